/*
 * Wraps a native custom widget element that records a widget class, a widget name and a
 * hierarchical parameter name, and returns each through a getter on cedcmdi. The public
 * constructor allocates natively and owns the result, unlike the wrappers returned by
 * HCEDGuiCommonParent.addCustomWidget.
 */
package ui.frmwork;

public class HCEDGuiCustomWidget extends HCEDGuiCommonParent {
  private transient long swigCPtr;

  public HCEDGuiCustomWidget(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiCustomWidget_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiCustomWidget obj) {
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
        cedcmdi.delete_HCEDGuiCustomWidget(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * The parent is passed by handle, so a null parent is sent as 0.
   */
  public HCEDGuiCustomWidget(GuiElement parent, String widgetClass, String widgetName, String hierParamName) {
    this(cedcmdi.new_HCEDGuiCustomWidget(GuiElement.getCPtr(parent), widgetClass, widgetName, hierParamName), true);
  }

  public String getCustomWidgetClass() {
    return cedcmdi.HCEDGuiCustomWidget_getCustomWidgetClass(swigCPtr);
  }

  public String getCustomWidgetName() {
    return cedcmdi.HCEDGuiCustomWidget_getCustomWidgetName(swigCPtr);
  }

  public String getHierParamName() {
    return cedcmdi.HCEDGuiCustomWidget_getHierParamName(swigCPtr);
  }

  @Override
  public int getElementType() {
    return cedcmdi.HCEDGuiCustomWidget_getElementType(swigCPtr);
  }

  @Override
  public void dump(Dumper out) {
    cedcmdi.HCEDGuiCustomWidget_dump(swigCPtr, Dumper.getCPtr(out));
  }

}
