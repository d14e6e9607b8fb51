package ui.frmwork;

/**
 * An element of an IP customization GUI description (page, group, param, text...).
 */
public class GuiElement {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GuiElement(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GuiElement obj) {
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
        cedcmdi.delete_HCEDGuiElement(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /** The element's type code (cedcmdi.PAGE, GROUP, PARAM...). */
  public int getElementType() {
    return cedcmdi.HCEDGuiElement_getElementType(swigCPtr);
  }

  public String getName() {
    return cedcmdi.HCEDGuiElement_getName(swigCPtr);
  }

  public boolean isVisible() {
    return cedcmdi.HCEDGuiElement_isVisible(swigCPtr);
  }

  public void setVisible(boolean visible) {
    cedcmdi.HCEDGuiElement_setVisible(swigCPtr, visible);
  }

  /** The element that holds this one, or null for a root. Not owned. */
  public GuiElement getParent() {
    long cPtr = cedcmdi.HCEDGuiElement_getParent(swigCPtr);
    return (cPtr == 0) ? null : new GuiElement(cPtr, false);
  }

  public void dump(Dumper out) {
    cedcmdi.HCEDGuiElement_dump(swigCPtr, Dumper.getCPtr(out));
  }
}
