/*
 * Holds up to three related selectable objects under one name. The public constructor fixes the
 * kind to a probe set, while the protected one lets subclasses such as a node pass their own kind
 * with the same three slots.
 */
package ui.data.labtools.probe;

import ui.data.SelectableObject;

/** A set of related objects: a primary, a secondary and a tertiary one (any may be null). */
public class ProbeSet extends ProbeObject {

  private final SelectableObject m_primary;
  private final SelectableObject m_secondary;
  private final SelectableObject m_tertiary;

  public ProbeSet(String name, SelectableObject primary, SelectableObject secondary, SelectableObject tertiary) {
    // Delegates to the protected constructor so the three slots are always stored by one path.
    this(name, ProbeObjectType.PROBE_SET, primary, secondary, tertiary);
  }

  protected ProbeSet(String name, ProbeObjectType type, SelectableObject primary, SelectableObject secondary,
      SelectableObject tertiary) {
    super(name, type);
    m_primary = primary;
    m_secondary = secondary;
    m_tertiary = tertiary;
  }

  public SelectableObject getPrimary() {
    return m_primary;
  }

  public SelectableObject getSecondary() {
    return m_secondary;
  }

  public SelectableObject getTertiary() {
    return m_tertiary;
  }
}
