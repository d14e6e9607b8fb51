package ui.frmwork;

/**
 * A parameter of a component, with a name and a value.
 */
public class Parameter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Parameter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Parameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /** Frees the native object when this wrapper owns it; later calls do nothing. */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_Object(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Parameter(String name, String value) {
    this(xguifrmwrki.new_HXParameter(name, value), true);
  }

  public String getName() {
    return xguifrmwrki.HXParameter_getName(swigCPtr);
  }

  public String getValue() {
    return xguifrmwrki.HXParameter_getValue(swigCPtr);
  }
}
