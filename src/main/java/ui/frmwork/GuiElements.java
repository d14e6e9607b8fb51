package ui.frmwork;

/**
 * The children of a GUI element, in order.
 */
public class GuiElements {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GuiElements(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GuiElements obj) {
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

  public int size() {
    return cedcmdi.GuiElements_size(swigCPtr);
  }

  /** The child at an index, or null outside the list. Not owned. */
  public GuiElement get(int index) {
    long cPtr = cedcmdi.GuiElements_get(swigCPtr, index);
    return (cPtr == 0) ? null : new GuiElement(cPtr, false);
  }
}
