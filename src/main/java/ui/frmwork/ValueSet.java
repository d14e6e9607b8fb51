package ui.frmwork;

/**
 * Parameter values by name.
 */
public class ValueSet {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ValueSet(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ValueSet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /** Frees the native object when this wrapper owns it; later calls do nothing. */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_Object(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ValueSet() {
    this(xguifrmwrki.new_StringMap(), true);
  }

  public void put(String name, String value) {
    xguifrmwrki.StringMap_put(swigCPtr, name, value);
  }
}
