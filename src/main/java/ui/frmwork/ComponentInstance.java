/*
 * Wraps a native component instance. It keeps its own handle to the derived native object, while
 * the Component2 base holds the handle returned by HXComponentInst_SWIGUpcast.
 */
package ui.frmwork;

public class ComponentInstance extends Component2 {
  private transient long swigCPtr;

  public ComponentInstance(long cPtr, boolean cMemoryOwn) {
    super(xguifrmwrki.HXComponentInst_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(ComponentInstance obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Frees the derived object first and clears swigCMemOwn, so the super.delete that follows only
   * zeroes the base handle and does not free anything a second time.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXComponentInst(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ComponentInstance(Component2 component) {
    this(xguifrmwrki.new_HXComponentInst(Component2.getCPtr(component)), true);
  }

  public void copyFrom(Component2 component) {
    xguifrmwrki.HXComponentInst_copyFrom(swigCPtr, Component2.getCPtr(component));
  }

  @Override
  public void dump(Dumper out) {
    xguifrmwrki.HXComponentInst_dump(swigCPtr, Dumper.getCPtr(out));
  }

}
