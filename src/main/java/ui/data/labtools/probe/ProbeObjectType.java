/*
 * Each constant carries the label its kind is shown under, plus a resource the framework attaches
 * after construction. The constant's identifier serves as its lookup key.
 */
package ui.data.labtools.probe;

import ui.data.ResourceBackedObject;
import ui.frmwork.resource.HResource;

/** The kinds of hardware debug objects the hardware manager selects (their type names label them). */
public enum ProbeObjectType implements ResourceBackedObject {
  PROBE("Probe"),
  PROBE_GROUP("Probe Group"),
  PROBE_BLOCK("Probe Block"),
  PROBE_SET("Probe Set"),
  PROBE_NODE("Node"),
  PROBE_CONTAINER("Link"),
  TRIGGER("Trigger");

  private final String m_name;
  private HResource m_resource;

  ProbeObjectType(String name) {
    m_name = name;
  }

  @Override
  public String getName() {
    return m_name;
  }

  @Override
  public Object getTypeKey() {
    // The key is the identifier, for example "PROBE_NODE", not the label "Node".
    return name();
  }

  @Override
  public void setResource(HResource resource) {
    m_resource = resource;
  }

  @Override
  public HResource getResource() {
    return m_resource;
  }
}
