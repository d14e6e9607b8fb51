package ui.data.labtools.probe;

import ui.data.SelectableObject;

/** The use of a probe in a trigger (or compare) setup: the object of that setup. */
public class ProbeTrigger extends ProbeObject {

  private final SelectableObject m_triggerObject;

  public ProbeTrigger(String name, SelectableObject triggerObject) {
    super(name, ProbeObjectType.TRIGGER);
    m_triggerObject = triggerObject;
  }

  /** The setup (core, trigger condition) the probe is used in. */
  public SelectableObject getTriggerObject() {
    return m_triggerObject;
  }
}
