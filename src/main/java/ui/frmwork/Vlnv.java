/*
 * Wraps a native record of vendor, library, name and version strings held as a long address; each
 * accessor passes that address to a cedcmdi call, and getKey asks the native side for a key
 * string. This wrapper never frees native memory and defines no finalize.
 */
package ui.frmwork;

public class Vlnv {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public Vlnv(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Vlnv obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * An unowned wrapper just drops its address; an owned one clears its ownership flag and then
   * throws UnsupportedOperationException with the address still set.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }
  
  public String getKey() {
    return cedcmdi.HCEDVlnv_getKey(swigCPtr);
  }
  
  public void setVendor(String _vendor) {
    cedcmdi.set_HCEDVlnv_vendor(swigCPtr, _vendor);
  }
  
  public String getVendor() {
    return cedcmdi.get_HCEDVlnv_vendor(swigCPtr);
  }
  
  public void setLibrary(String _library) {
    cedcmdi.set_HCEDVlnv_library(swigCPtr, _library);
  }
  
  public String getLibrary() {
    return cedcmdi.get_HCEDVlnv_library(swigCPtr);
  }
  
  public void setName(String _name) {
    cedcmdi.set_HCEDVlnv_name(swigCPtr, _name);
  }
  
  public String getName() {
    return cedcmdi.get_HCEDVlnv_name(swigCPtr);
  }
  
  public void setVersion(String _version) {
    cedcmdi.set_HCEDVlnv_version(swigCPtr, _version);
  }
  
  public String getVersion() {
    return cedcmdi.get_HCEDVlnv_version(swigCPtr);
  }
}
