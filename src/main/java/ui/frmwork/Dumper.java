package ui.frmwork;

/**
 * Text buffer that the native dump methods write into.
 */
public class Dumper {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Dumper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Dumper obj) {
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
        cedcmdi.delete_Object(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /** A new, empty buffer owned by this wrapper. */
  public Dumper() {
    this(cedcmdi.new_Dumper(), true);
  }

  /** What the dumps wrote so far. */
  public String getText() {
    return cedcmdi.Dumper_getText(swigCPtr);
  }

  @Override
  public String toString() {
    return getText();
  }
}
