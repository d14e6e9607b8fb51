package ui.data.labtools.probe;

import ui.data.SelectableObject;

/** A node of the hardware (a link end point and what it connects): primary, secondary, tertiary. */
public class ProbeNode extends ProbeSet {

  public ProbeNode(String name, SelectableObject primary, SelectableObject secondary, SelectableObject tertiary) {
    super(name, ProbeObjectType.PROBE_NODE, primary, secondary, tertiary);
  }
}
