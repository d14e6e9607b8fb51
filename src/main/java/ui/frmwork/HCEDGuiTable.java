package ui.frmwork;

/**
 * Table element: a grid of cells with a number of rows and columns.
 */
public class HCEDGuiTable extends GuiElement {
  private transient long swigCPtr;

  public HCEDGuiTable(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiTable obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
