package ui.frmwork;

/**
 * Names of user parameters (filled by the controller).
 */
public class UserParamList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public UserParamList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(UserParamList obj) {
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

  public UserParamList() {
    this(xguifrmwrki.new_StringList(), true);
  }

  public int size() {
    return xguifrmwrki.StringList_size(swigCPtr);
  }

  public String get(int index) {
    return xguifrmwrki.StringList_get(swigCPtr, index);
  }
}
