package ui.frmwork;

/**
 * The parameters an IP is configured with (for a controller).
 */
public class OptionHolder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public OptionHolder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OptionHolder obj) {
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

  /** An option holder for a component: a VLNV key or a name (owned by this wrapper). */
  public OptionHolder(String component) {
    this(xguifrmwrki.new_HXOptionHolder(component), true);
  }

  /** Adds a parameter with its default value and type ("string", "int" or "bool"). */
  public void addParameter(String name, String defaultValue, String type) {
    xguifrmwrki.HXOptionHolder_addParameter(swigCPtr, name, defaultValue, type);
  }
}
