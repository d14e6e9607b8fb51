package ui.data.labtools.probe;

/** A block of probes of one core: a primary probe (whose trigger use is the block's) and a secondary one. */
public class ProbeBlock extends ProbeObject {

  private final ProbeItem m_primary;
  private final ProbeItem m_secondary;

  public ProbeBlock(String name, ProbeItem primary, ProbeItem secondary) {
    super(name, ProbeObjectType.PROBE_BLOCK);
    m_primary = primary;
    m_secondary = secondary;
  }

  public ProbeItem getPrimary() {
    return m_primary;
  }

  public ProbeItem getSecondary() {
    return m_secondary;
  }
}
