package ui.project;

/**
 * A design open in a project, seen by what it was opened from (the engine's TYPE property of the
 * design object): an elaborated RTL design, a synthesized or implemented netlist, a checkpoint.
 */
public class OpenDesign {

  /** What a design was opened from. */
  public enum Kind {
    ELAB_RESULTS, RTL, NETLIST, SYNTHESIZED, IMPLEMENTED, CHECKPOINT, DATAFLOW_RESULTS;

    /** The kind of a design node. */
    public static Kind of(DesignNode.Kind kind) {
      return valueOf(kind.name());
    }
  }

  private final Project m_project;
  private final long m_handle;

  public OpenDesign(Project project, long designHandle) {
    m_project = project;
    m_handle = designHandle;
  }

  public Project getProject() {
    return m_project;
  }

  public long getHandle() {
    return m_handle;
  }

  public Kind getKind() {
    return Kind.of(DesignNode.Kind.fromType(projecti.Design_getProperty(m_handle, "TYPE")));
  }

  /** An elaborated RTL design (opened from the sources, not from a netlist). */
  public boolean isElaborated() {
    Kind k = getKind();
    return k == Kind.ELAB_RESULTS || k == Kind.RTL;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof OpenDesign && ((OpenDesign) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }
}
