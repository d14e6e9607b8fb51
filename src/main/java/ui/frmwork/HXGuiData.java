package ui.frmwork;

/**
 * The GUI description a controller built for its component.
 */
public class HXGuiData extends HCEDGuiData {
  private transient long swigCPtr;

  public HXGuiData(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HXGuiData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
