package ui.frmwork;

/**
 * The template of a component that a GUI description is built from.
 */
public class Template {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Template(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Template obj) {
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

  /** A template for a component (owned by this wrapper). */
  public Template(String componentName) {
    this(cedcmdi.new_HCEDTemplate(componentName), true);
  }
}
