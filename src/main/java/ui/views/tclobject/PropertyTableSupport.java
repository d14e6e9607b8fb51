package ui.views.tclobject;

import java.util.List;

import ui.data.common.PropertyOwner;

/** What the Properties view asks of its flat table and of its tree table (rows are table rows). */
interface PropertyTableSupport {

  void setObject(PropertyOwner owner);

  PropertyOwner getObject();

  /** The full names of the selected properties. */
  List<String> getSelectedNames();

  void resetProperty(String key);

  boolean isResettable(String key);

  /** The description of the property at a row ("" for a group). */
  String getDescription(int row);

  /** The row of a property (by full name, else by the name shown), or -1. */
  int indexOf(String key);

  /** The values the property at a row may take. */
  Object[] getChoices(int row);
}
