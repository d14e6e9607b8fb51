package ui.data.netlist;

import ui.data.SelectableObject;

/**
 * A row of the instance tables: a node of the hierarchy (ui.data.HierNode) or a netlist cell. Both
 * are selectable objects of the open design.
 */
public interface NetlistLeaf extends SelectableObject {
}
