package ui.data.labtools.probe;

/** A debug probe of a core, used in a trigger setup or not. */
public class ProbeItem extends ProbeObject implements ProbeLike {

  private ProbeTrigger m_trigger;

  public ProbeItem(String name) {
    super(name, ProbeObjectType.PROBE);
  }

  @Override
  public ProbeTrigger getTrigger() {
    return m_trigger;
  }

  public void setTrigger(ProbeTrigger trigger) {
    m_trigger = trigger;
  }
}
