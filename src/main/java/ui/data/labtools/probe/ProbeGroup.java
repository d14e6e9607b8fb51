package ui.data.labtools.probe;

/** Probes shown together: a primary probe (whose trigger use is the group's) and a secondary one. */
public class ProbeGroup extends ProbeObject {

  private final ProbeItem m_primary;
  private final ProbeItem m_secondary;

  public ProbeGroup(String name, ProbeItem primary, ProbeItem secondary) {
    super(name, ProbeObjectType.PROBE_GROUP);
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
