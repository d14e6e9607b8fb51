package ui.frmwork;

/**
 * Panel element: a container laid out inside a page or group.
 */
public class Panel extends HCEDGuiCommonParent {
  private transient long swigCPtr;

  public Panel(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(Panel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
