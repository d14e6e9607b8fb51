/*
 * Wraps a native component object held through a long handle, forwarding each query and update to
 * a static call on xguifrmwrki with that handle. The swigCMemOwn flag decides whether delete frees
 * the native object. The name and copy constructors allocate natively and always take ownership,
 * while the raw-handle constructor uses the caller's choice.
 */
package ui.frmwork;

public class Component2 {
  /**
   * Native handle. It is 0 when there is no object or after delete has released it.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Component2(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so a missing component can be passed straight to a native call; the copy
   * constructor does this when other is null.
   */
  public static long getCPtr(Component2 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and repeat calls do nothing. Ownership is cleared before the native free and the
   * handle is then zeroed, so a second call or a later finalize finds 0 and skips both steps.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_HXComponent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Component2(String name) {
    this(xguifrmwrki.new_HXComponent__SWIG_0(name), true);
  }

  public Component2(Component2 other) {
    this(xguifrmwrki.new_HXComponent__SWIG_1(getCPtr(other)), true);
  }

  public Vlnv getVlnv() {
    return new Vlnv(xguifrmwrki.HXComponent_getVLNV(swigCPtr), true);
  }

  public String getDisplayName() {
    return xguifrmwrki.HXComponent_getDisplayName(swigCPtr);
  }

  public String getDescription() {
    return xguifrmwrki.HXComponent_getDescription(swigCPtr);
  }

  public String getImageFile() {
    return xguifrmwrki.HXComponent_getImageFile(swigCPtr);
  }

  public String getRootDir() {
    return xguifrmwrki.HXComponent_getRootDir(swigCPtr);
  }

  public String getTclFile() {
    return xguifrmwrki.HXComponent_getTclFile(swigCPtr);
  }

  public void dump(Dumper out) {
    xguifrmwrki.HXComponent_dump(swigCPtr, Dumper.getCPtr(out));
  }

  public void addParameter(Parameter parameter) {
    xguifrmwrki.HXComponent_addParameter(swigCPtr, Parameter.getCPtr(parameter));
  }

  /**
   * The map wrapper is built with cMemoryOwn false, so deleting it never frees the native map.
   */
  public ModuleEditDialog getParametersMap() {
    return new ModuleEditDialog(xguifrmwrki.HXComponent_getParametersMap(swigCPtr), false);
  }

  public void deleteConfiguration() {
    xguifrmwrki.HXComponent_deleteConfiguration(swigCPtr);
  }

  public void getParamValuesInString(String retString) {
    xguifrmwrki.HXComponent_getParamValuesInString(swigCPtr, retString);
  }

}
