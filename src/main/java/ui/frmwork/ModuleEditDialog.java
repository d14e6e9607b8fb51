package ui.frmwork;

/**
 * A component's parameter values by name (its parameters map).
 */
public class ModuleEditDialog {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ModuleEditDialog(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ModuleEditDialog obj) {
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

  public int size() {
    return xguifrmwrki.StringMap_size(swigCPtr);
  }

  /** The value of a parameter, or null. */
  public String get(String name) {
    return xguifrmwrki.StringMap_get(swigCPtr, name);
  }
}
