/*
 * Holds a native simulator iterator pointer and steps it through unifiedsimi calls. delete frees
 * the native object only when this wrapper owns it, and finalize calls delete.
 */
package ui.project;

public class SimulatorIter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SimulatorIter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SimulatorIter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native delete, so a later delete or finalize cannot free
        // it again.
        swigCMemOwn = false;
        unifiedsimi.delete_SimulatorIter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ProjectRef next() {
    long cPtr = unifiedsimi.SimulatorIter_next(swigCPtr);
    return (cPtr == 0) ? null : new ProjectRef(cPtr, false);
  }

  /** The next simulator as a registry entry (null at the end). */
  public SimulatorEntry nextEntry() {
    // This is the same native step as next, so mixing next and nextEntry consumes one shared
    // sequence.
    long cPtr = unifiedsimi.SimulatorIter_next(swigCPtr);
    return (cPtr == 0) ? null : new SimulatorEntry(cPtr, false);
  }

  public boolean hasNext() {
    return unifiedsimi.SimulatorIter_hasNext(swigCPtr);
  }

}
