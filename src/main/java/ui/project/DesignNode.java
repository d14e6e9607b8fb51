package ui.project;

/**
 * A design open in a project (an elaborated RTL design, a synthesized or implemented netlist, a
 * checkpoint), reached through its engine handle.
 */
public class DesignNode {

  /** What a design was opened from (the engine's TYPE property). */
  public enum Kind {
    RTL("rtl"), NETLIST("netlist"), SYNTHESIZED("synthesized"), IMPLEMENTED("implemented"), CHECKPOINT("checkpoint"),
    ELAB_RESULTS("elaborated"), DATAFLOW_RESULTS("dataflow");

    private final String m_type;

    Kind(String type) {
      m_type = type;
    }

    public String getType() {
      return m_type;
    }

    public static Kind fromType(String type) {
      for (Kind k : values()) {
        if (k.m_type.equalsIgnoreCase(type)) {
          return k;
        }
      }
      return NETLIST;
    }
  }

  /** The kinds of node a project lists (designs and block designs). */
  public enum NodeKind {
    DESIGN, IP_INTEGRATOR
  }

  private final Project m_project;
  private final long m_handle;
  private volatile boolean m_busy;
  private long m_simulationId;

  public DesignNode(Project project, long handle) {
    m_project = project;
    m_handle = handle;
  }

  public Project getProject() {
    return m_project;
  }

  public long getHandle() {
    return m_handle;
  }

  public long nativeHandle() {
    return m_handle;
  }

  /** The size of the design: the number of its leaf cells. */
  public SizeMetric getSizeMetric() {
    return new SizeMetric(countLeaves(engine.Engine.get(m_handle, engine.EngineObject.class)));
  }

  private static long countLeaves(engine.EngineObject o) {
    if (o == null) {
      return 0;
    }
    java.util.List<engine.EngineObject> cells = o.children("cell");
    if (cells.isEmpty()) {
      return "cell".equals(o.kind) ? 1 : 0;
    }
    long n = 0;
    for (engine.EngineObject c : cells) {
      n += countLeaves(c);
    }
    return n;
  }

  /** A size of a design. */
  public static final class SizeMetric {
    private final long m_value;

    public SizeMetric(long value) {
      m_value = value;
    }

    public long getValue() {
      return m_value;
    }
  }

  /** The design data of the node (its netlist, runs and properties), over the same engine object. */
  public ui.data.DesignModel getDesign() {
    return new ui.data.DesignModel(m_project, m_handle);
  }

  public String getName() {
    return projecti.Design_getName(m_handle);
  }

  public Kind getKind() {
    return Kind.fromType(projecti.Design_getProperty(m_handle, "TYPE"));
  }

  /** The node whose design is shown: this one. */
  public DesignNode getActiveNode() {
    return this;
  }

  /** The I/O signals (ports) of the design: the tree over its root engine object. */
  public ui.data.signal.SignalTree getSignalTree() {
    return new ui.data.signal.SignalTree(m_handle);
  }

  /** The block design this node is (an engine "bd_design"), or null for any other design. */
  public ui.data.model.SystemModel getSystemModel() {
    return ui.frmwork.rsbcmdi.DESIGN.equals(ui.frmwork.rsbcmdi.HRSBObject_getKind(m_handle))
        ? ui.data.model.SystemModel.forHandle(m_handle) : null;
  }

  /** Whether the engine still has the design open. */
  public boolean isLoaded() {
    return projecti.Design_isOpen(m_handle);
  }

  /** The sources changed after the design was opened (NEEDS_REFRESH). */
  public boolean isStale() {
    return projecti.Design_getProperty(m_handle, "NEEDS_REFRESH").equals("1");
  }

  /** The design was changed in memory and not saved (IS_MODIFIED). */
  public boolean isDirty() {
    return projecti.Design_getProperty(m_handle, "IS_MODIFIED").equals("1");
  }

  /** The design was never saved to a file of its own. */
  public boolean isSaveNeeded() {
    return isDirty() && projecti.Design_getProperty(m_handle, "FILE").isEmpty();
  }

  /** The checkpoint file the design was opened from or saved to, "" when none. */
  public String getFile() {
    return projecti.Design_getProperty(m_handle, "FILE");
  }

  public void setDirty(boolean dirty) {
    projecti.Design_setProperty(m_handle, "IS_MODIFIED", dirty ? "1" : "0");
  }

  public boolean isBusy() {
    return m_busy;
  }

  public void setBusy(boolean busy) {
    m_busy = busy;
  }

  /** Runs can be launched from synthesized and implemented designs. */
  public boolean isRunnable() {
    Kind k = getKind();
    return k == Kind.SYNTHESIZED || k == Kind.IMPLEMENTED;
  }

  public boolean isSynthesized() {
    Kind k = getKind();
    return k == Kind.SYNTHESIZED || k == Kind.IMPLEMENTED || k == Kind.CHECKPOINT;
  }

  /** The run configuration the design was opened from (its RUN property: the run's name), empty for a design of no run. */
  public String getConfig() {
    return projecti.Design_getProperty(m_handle, "RUN");
  }

  /** Whether the design reuses placement and routing of an incremental checkpoint (INCREMENTAL_CHECKPOINT set). */
  public boolean isReuseEnabled() {
    return !projecti.Design_getProperty(m_handle, "INCREMENTAL_CHECKPOINT").isEmpty();
  }

  /** What property readers of the design's objects take as their context: the design itself (its engine handle). */
  public Object getPropertyContext() {
    return this;
  }

  /** A design that went through implementation (placed and routed). */
  public boolean isImplemented() {
    return getKind() == Kind.IMPLEMENTED;
  }

  /** An elaborated RTL design shows one module, not the whole chip. */
  public boolean isModuleScope() {
    return getKind() == Kind.RTL || getKind() == Kind.ELAB_RESULTS;
  }

  /** Timing is computed on first use unless TIMING_INIT is set. */
  public boolean isTimingInitDeferred() {
    return !projecti.Design_getProperty(m_handle, "TIMING_INIT").equals("1");
  }

  public long getSimulationId() {
    return m_simulationId;
  }

  public void setSimulationId(long id) {
    m_simulationId = id;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DesignNode && ((DesignNode) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }

  @Override
  public String toString() {
    return getName();
  }

  /** The block design this node is, or null (the IP status panels' name for getSystemModel). */
  public ui.data.model.SystemModel getModel() {
    return getSystemModel();
  }

  /** The engine's messages of this design (the Messages view shows them in its group). */
  public ui.frmwork.messages.MessageHandle getMessageHandle() {
    return ui.frmwork.messages.MessageHandle.of(m_handle, getName());
  }

  /** The design whose timing constraints apply to this node's netlist: the active node's design. */
  public ui.data.Design getActiveDesign() {
    DesignNode active = getActiveNode();
    return active == null ? null : active.getDesign();
  }

  /** The netlist hierarchy of the design (keyed by the design's engine object). */
  public ui.data.ahier.Hierarchy getHierarchy() {
    return new ui.data.ahier.Hierarchy(m_handle);
  }
}
