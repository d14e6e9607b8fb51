/*
 * Wraps a native GUI container of child elements, forwarding each call to cedcmdi with its own
 * handle while the GuiElement base holds the upcast handle. Every add method that returns an
 * element wraps it without ownership, or returns null when the native call gives 0, so deleting
 * those wrappers does not free the child. Page, group, image, custom widget and GUI data wrappers
 * extend this class and inherit these methods.
 */
package ui.frmwork;

public class HCEDGuiCommonParent extends GuiElement {
  /**
   * Handle to the container as its own type. It is separate from the base handle produced by the
   * upcast.
   */
  private transient long swigCPtr;

  public HCEDGuiCommonParent(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiCommonParent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiCommonParent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cedcmdi.delete_HCEDGuiCommonParent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Returns a non-owning wrapper typed as a plain GuiElement whatever kind the element is, or null
   * when the native lookup returns 0.
   */
  public GuiElement findElement(String name, int elementType, boolean recursive, boolean exactMatch) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_findElement(swigCPtr, name, elementType, recursive, exactMatch);
    return (cPtr == 0) ? null : new GuiElement(cPtr, false);
  }

  public void addGuiElement(GuiElement element) {
    cedcmdi.HCEDGuiCommonParent_addGuiElement(swigCPtr, GuiElement.getCPtr(element));
  }

  public void removeAllGuiElements() {
    cedcmdi.HCEDGuiCommonParent_removeAllGuiElements(swigCPtr);
  }

  /**
   * Always returns a wrapper here, never null. It is built with cMemoryOwn false, so deleting it
   * leaves the native collection in place.
   */
  public GuiElements getGuiElements() {
    return new GuiElements(cedcmdi.HCEDGuiCommonParent_getGuiElements(swigCPtr), false);
  }

  public HCEDGuiPage addPage(String name, boolean visible) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_addPage(swigCPtr, name, visible);
    return (cPtr == 0) ? null : new HCEDGuiPage(cPtr, false);
  }

  public HCEDGuiGroup addGroup(String name, boolean visible) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_addGroup(swigCPtr, name, visible);
    return (cPtr == 0) ? null : new HCEDGuiGroup(cPtr, false);
  }

  public Panel addPanel(String name, boolean visible) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_addPanel(swigCPtr, name, visible);
    return (cPtr == 0) ? null : new Panel(cPtr, false);
  }

  /**
   * The widget string and visibility go straight to the native add. The parameter is passed by
   * handle, so a null param sends 0.
   */
  public HCEDGuiParam addParam(Param param, String widget, boolean visible) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_addParam(swigCPtr, Param.getCPtr(param), widget, visible);
    return (cPtr == 0) ? null : new HCEDGuiParam(cPtr, false);
  }

  public HCEDGuiText addText(String name, String text, boolean visible) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_addText(swigCPtr, name, text, visible);
    return (cPtr == 0) ? null : new HCEDGuiText(cPtr, false);
  }

  public HCEDGuiCustomWidget addCustomWidget(String widgetClass, String widgetName, String hierParamName) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_addCustomWidget(swigCPtr, widgetClass, widgetName, hierParamName);
    return (cPtr == 0) ? null : new HCEDGuiCustomWidget(cPtr, false);
  }

  public void addRow() {
    cedcmdi.HCEDGuiCommonParent_addRow(swigCPtr);
  }

  public void addIndent() {
    cedcmdi.HCEDGuiCommonParent_addIndent(swigCPtr);
  }

  public HCEDGuiImage addImage(String file, int width, int height, boolean visible) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_addImage(swigCPtr, file, width, height, visible);
    return (cPtr == 0) ? null : new HCEDGuiImage(cPtr, false);
  }

  /**
   * The row and column counts are passed unchecked to the native call.
   */
  public HCEDGuiTable addTable(String name, int rows, int columns, boolean visible, boolean editable) {
    long cPtr = cedcmdi.HCEDGuiCommonParent_addTable(swigCPtr, name, rows, columns, visible, editable);
    return (cPtr == 0) ? null : new HCEDGuiTable(cPtr, false);
  }

  public void setParamControlledPane(boolean controlled) {
    cedcmdi.HCEDGuiCommonParent_setParamControlledPane(swigCPtr, controlled);
  }

  public boolean paramControlledPaneExists() {
    return cedcmdi.HCEDGuiCommonParent_paramControlledPaneExists(swigCPtr);
  }

  public void dump(Dumper out) {
    cedcmdi.HCEDGuiCommonParent_dump(swigCPtr, Dumper.getCPtr(out));
  }

}
