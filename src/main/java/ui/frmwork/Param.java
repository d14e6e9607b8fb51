package ui.frmwork;

/**
 * A parameter with a value, shown by a param element.
 */
public class Param {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Param(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Param obj) {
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
        cedcmdi.delete_Object(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /** A new parameter with a value (owned by this wrapper). */
  public Param(String name, String value) {
    this(cedcmdi.new_HCEDParam(name, value), true);
  }

  public String getValue() {
    return cedcmdi.HCEDParam_getValue(swigCPtr);
  }

  public void setValue(String value) {
    cedcmdi.HCEDParam_setValue(swigCPtr, value);
  }

  /** Marks the value invalid with a message (the description's invalid page then names it). */
  public void setError(String message) {
    cedcmdi.HCEDParam_setError(swigCPtr, message);
  }
}
