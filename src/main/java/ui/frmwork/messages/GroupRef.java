package ui.frmwork.messages;

/**
 * The fixed message groups of the Messages view (besides the groups of designs and packager
 * pages), by the name the tree shows.
 */
public enum GroupRef {
  GENERAL_GROUP("General Messages"),
  SYNTH_GROUP("Synthesis"),
  IMPL_GROUP("Implementation"),
  SIM_GROUP("Simulation"),
  RSB_GROUP("Block Design");

  private final String m_name;

  GroupRef(String name) {
    m_name = name;
  }

  public String getName() {
    return m_name;
  }
}
