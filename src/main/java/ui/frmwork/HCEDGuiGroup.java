/*
 * Wraps a native group element that can be collapsible and can carry a parameter shown as its
 * header. setCollapsible sets collapsibility and the initial collapsed state together, and two
 * separate getters read them back.
 */
package ui.frmwork;

public class HCEDGuiGroup extends HCEDGuiCommonParent {
  private transient long swigCPtr;

  public HCEDGuiGroup(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiGroup_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiGroup obj) {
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
        cedcmdi.delete_HCEDGuiGroup(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HCEDGuiGroup(GuiElement parent, String name, boolean visible) {
    this(cedcmdi.new_HCEDGuiGroup(GuiElement.getCPtr(parent), name, visible), true);
  }

  @Override
  public int getElementType() {
    return cedcmdi.HCEDGuiGroup_getElementType(swigCPtr);
  }

  public boolean isCollapsible() {
    return cedcmdi.HCEDGuiGroup_isCollapsible(swigCPtr);
  }

  public boolean startCollapsed() {
    return cedcmdi.HCEDGuiGroup_startCollapsed(swigCPtr);
  }

  /**
   * Both flags travel in one native call, and startCollapsed is passed even when collapsible is
   * false.
   */
  public void setCollapsible(boolean collapsible, boolean startCollapsed) {
    cedcmdi.HCEDGuiGroup_setCollapsible(swigCPtr, collapsible, startCollapsed);
  }

  /**
   * Returns a non-owning wrapper, or null when the native call returns 0.
   */
  public HCEDGuiParam getParamHeader() {
    long cPtr = cedcmdi.HCEDGuiGroup_getParamHeader(swigCPtr);
    return (cPtr == 0) ? null : new HCEDGuiParam(cPtr, false);
  }

  public void setParamHeader(HCEDGuiParam param) {
    cedcmdi.HCEDGuiGroup_setParamHeader(swigCPtr, HCEDGuiParam.getCPtr(param));
  }

  @Override
  public void dump(Dumper out) {
    cedcmdi.HCEDGuiGroup_dump(swigCPtr, Dumper.getCPtr(out));
  }

}
