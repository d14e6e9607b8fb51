package ui.data.labtools.probe;

/** Two probes shown as one: a primary probe (whose trigger use is the pair's) and a secondary one. */
public abstract class ProbePair extends ProbeObject {

  private final ProbeItem m_primary;
  private final ProbeItem m_secondary;

  protected ProbePair(String name, ProbeObjectType type, ProbeItem primary, ProbeItem secondary) {
    super(name, type);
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
