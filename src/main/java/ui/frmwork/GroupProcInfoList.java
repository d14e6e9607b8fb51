package ui.frmwork;

/**
 * The Tcl procedures of parameter groups ("group:proc" entries).
 */
public class GroupProcInfoList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GroupProcInfoList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GroupProcInfoList obj) {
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

  public GroupProcInfoList() {
    this(xguifrmwrki.new_StringList(), true);
  }

  public int size() {
    return xguifrmwrki.StringList_size(swigCPtr);
  }

  public String get(int index) {
    return xguifrmwrki.StringList_get(swigCPtr, index);
  }
}
