package ui.data.labtools.probe;

import ui.data.SelectableObject;

/** Two objects joined (a link between a transmitter A and a receiver B). */
public class ProbeContainer extends ProbeObject {

  private final SelectableObject m_itemA;
  private final SelectableObject m_itemB;

  public ProbeContainer(String name, SelectableObject itemA, SelectableObject itemB) {
    super(name, ProbeObjectType.PROBE_CONTAINER);
    m_itemA = itemA;
    m_itemB = itemB;
  }

  public SelectableObject getTransmitter() {
    return m_itemA;
  }

  public SelectableObject getReceiver() {
    return m_itemB;
  }
}
