/*
 * Wraps a native image element with a width, a height and a grid cell placement, each forwarded to
 * cedcmdi. It extends the container wrapper, so the inherited add methods are also available on
 * it.
 */
package ui.frmwork;

public class HCEDGuiImage extends HCEDGuiCommonParent {
  private transient long swigCPtr;

  public HCEDGuiImage(long cPtr, boolean cMemoryOwn) {
    super(cedcmdi.HCEDGuiImage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(HCEDGuiImage obj) {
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
        cedcmdi.delete_HCEDGuiImage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Owns the newly allocated image. The width and height go to the native side unchecked.
   */
  public HCEDGuiImage(GuiElement parent, String file, int width, int height, boolean visible) {
    this(cedcmdi.new_HCEDGuiImage(GuiElement.getCPtr(parent), file, width, height, visible), true);
  }

  @Override
  public int getElementType() {
    return cedcmdi.HCEDGuiImage_getElementType(swigCPtr);
  }

  @Override
  public void dump(Dumper out) {
    cedcmdi.HCEDGuiImage_dump(swigCPtr, Dumper.getCPtr(out));
  }

  public int getWidth() {
    return cedcmdi.HCEDGuiImage_getWidth(swigCPtr);
  }

  public void setWidth(int width) {
    cedcmdi.HCEDGuiImage_setWidth(swigCPtr, width);
  }

  public int getHeight() {
    return cedcmdi.HCEDGuiImage_getHeight(swigCPtr);
  }

  public void setHeight(int height) {
    cedcmdi.HCEDGuiImage_setHeight(swigCPtr, height);
  }

  /**
   * All four values are passed unchecked in a single native call.
   */
  public void setCellLocation(int row, int column, int rowSpan, int columnSpan) {
    cedcmdi.HCEDGuiImage_setCellLocation(swigCPtr, row, column, rowSpan, columnSpan);
  }

}
