package ui.frmwork;

/**
 * Text element: a static text of a page or group.
 */
public class HCEDGuiText extends GuiElement {
  private transient long swigCPtr;

  public HCEDGuiText(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiText obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
