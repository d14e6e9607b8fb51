package ui.data.labtools.probe;

/** Probes shown together: a primary probe (whose trigger use is the group's) and a secondary one. */
public class ProbeGroup extends ProbePair {

  public ProbeGroup(String name, ProbeItem primary, ProbeItem secondary) {
    super(name, ProbeObjectType.PROBE_GROUP, primary, secondary);
  }
}
