/*
 * Wraps a native page element. Apart from its type and dump, everything a page offers comes from
 * the inherited container methods.
 */
package ui.frmwork;

public class HCEDGuiPage extends HCEDGuiCommonParent {
  private transient long swigCPtr;

  public HCEDGuiPage(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiPage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiPage obj) {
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
        cedcmdi.delete_HCEDGuiPage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Allocates natively under the parent handle and owns the result.
   */
  public HCEDGuiPage(GuiElement parent, String name, boolean visible) {
    this(cedcmdi.new_HCEDGuiPage(GuiElement.getCPtr(parent), name, visible), true);
  }

  @Override
  public int getElementType() {
    return cedcmdi.HCEDGuiPage_getElementType(swigCPtr);
  }

  @Override
  public void dump(Dumper out) {
    cedcmdi.HCEDGuiPage_dump(swigCPtr, Dumper.getCPtr(out));
  }

}
