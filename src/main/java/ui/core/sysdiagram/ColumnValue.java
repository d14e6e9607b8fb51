package ui.core.sysdiagram;

import ui.data.SelectableObject;

/**
 * An object of the analyzer's diagrams and tables (a system diagram node, a tile, a graph element)
 * that is shown by name in a table column and can be selected.
 */
public interface ColumnValue extends SelectableObject {
}
