package ui.views.propertytable;

import java.util.List;

/**
 * Where a property table reads and writes the properties of the object it shows: the names, the
 * values, the choices of a property and what a description pane says about it.
 */
public interface PropertySource {

  /** The names of the object's properties, in display order. */
  List<String> getKeys(Object o);

  Object getValue(Object o, String key);

  /** Writes a value the user entered. */
  void setValue(Object o, String key, Object value);

  /** Gives a property its default value again. */
  void resetValue(Object o, String key);

  /** Whether a reset would change the property. */
  boolean isResettable(Object o, String key);

  /** Whether the user may change the property. */
  boolean isEditable(Object o, String key);

  /** The values the property may take (empty when any value goes). */
  Object[] getValidValues(Object o, String key);

  /** The text of the description pane. */
  String getDescription(Object o, String key);
}
