package ui.frmwork;

/**
 * Param element: shows one parameter with a widget.
 */
public class HCEDGuiParam extends GuiElement {
  private transient long swigCPtr;

  public HCEDGuiParam(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
