/*
 * Gives each hardware debug object one fixed name and kind. Subclasses only pass both to the
 * constructor, and every name query (selectable name, info, toString) returns that same name.
 */
package ui.data.labtools.probe;

import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/** A hardware debug object the hardware manager shows and selects: a name and a kind. */
public abstract class ProbeObject implements SelectableObject {

  private final String m_name;
  private final ProbeObjectType m_type;

  protected ProbeObject(String name, ProbeObjectType type) {
    m_name = name;
    m_type = type;
  }

  @Override
  public String getName() {
    return m_name;
  }

  @Override
  public String getSelectableName(Object on) {
    return m_name;
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return m_type;
  }

  @Override
  public String getTypeName() {
    return m_type.getName();
  }

  @Override
  public String getInfo(boolean word) {
    // With word true, a probe named clk gives "Probe clk"; otherwise it gives just "clk".
    return word ? getTypeName() + " " + m_name : m_name;
  }

  @Override
  public String toString() {
    return m_name;
  }
}
