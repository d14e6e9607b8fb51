/*
 * Wraps a native indent element. It extends GuiElement directly rather than the container wrapper,
 * so it has no add methods; it only reports its type and dumps itself.
 */
package ui.frmwork;

public class HCEDGuiIndent extends GuiElement {
  private transient long swigCPtr;

  public HCEDGuiIndent(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiIndent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiIndent obj) {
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
        cedcmdi.delete_HCEDGuiIndent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public HCEDGuiIndent(GuiElement parent) {
    this(cedcmdi.new_HCEDGuiIndent(GuiElement.getCPtr(parent)), true);
  }

  @Override
  public int getElementType() {
    return cedcmdi.HCEDGuiIndent_getElementType(swigCPtr);
  }

  public void dump(Dumper out) {
    cedcmdi.HCEDGuiIndent_dump(swigCPtr, Dumper.getCPtr(out));
  }

}
