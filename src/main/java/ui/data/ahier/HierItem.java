package ui.data.ahier;

import ui.data.SelectableObject;

/** An item of a netlist hierarchy that views show and select (an instance, a net, a group...). */
public interface HierItem extends SelectableObject {

  /** The object to select for this item. */
  SelectableObject getSelectable();
}
