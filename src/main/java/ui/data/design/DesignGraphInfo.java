package ui.data.design;

/**
 * What a file set's hierarchy graph shows: the design sources (a source graph), an IP or block
 * set (a block graph), or a set that is being edited (an edit graph, an IP project's sources).
 */
public class DesignGraphInfo {

  private final FileSetType m_type;
  private final boolean m_editing;

  public DesignGraphInfo(FileSetType type, boolean editing) {
    m_type = type;
    m_editing = editing;
  }

  /** The graph of a file set. */
  public static DesignGraphInfo of(FileSet set) {
    return new DesignGraphInfo(set == null ? null : set.getType(), set != null && set.isActive() && set.getType() != null && set.getType().isBlockSet());
  }

  public boolean isSourceGraph() {
    return m_type != null && m_type.isDesignSources();
  }

  public boolean isBlockGraph() {
    return m_type != null && m_type.isBlockSet();
  }

  public boolean isEditGraph() {
    return m_editing;
  }
}
