package ui.project;

/** Handle of a native simulator entry that a SimulatorIter hands out. */
public class ProjectRef {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ProjectRef(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ProjectRef obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public String getName() {
    return unifiedsimi.Simulator_getName(swigCPtr);
  }

  public String getDescription() {
    return unifiedsimi.Simulator_getDescription(swigCPtr);
  }
}
