package ui.frmwork;

/**
 * Options of applying a value set (e.g. "reset" = "true" resets the other values first).
 */
public class ValueOptions {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ValueOptions(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ValueOptions obj) {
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

  public ValueOptions() {
    this(xguifrmwrki.new_StringMap(), true);
  }

  public void set(String option, String value) {
    xguifrmwrki.StringMap_put(swigCPtr, option, value);
  }
}
