package ui.data.labtools.probe;

/** A block of probes of one core: a primary probe (whose trigger use is the block's) and a secondary one. */
public class ProbeBlock extends ProbePair {

  public ProbeBlock(String name, ProbeItem primary, ProbeItem secondary) {
    super(name, ProbeObjectType.PROBE_BLOCK, primary, secondary);
  }
}
