package ui.frmwork;

/**
 * Parameter values as a list of (name, value) pairs.
 */
public class ValueList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ValueList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ValueList obj) {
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

  public ValueList() {
    this(xguifrmwrki.new_StringList(), true);
  }

  public void add(String name, String value) {
    xguifrmwrki.StringList_add(swigCPtr, name);
    xguifrmwrki.StringList_add(swigCPtr, value);
  }
}
