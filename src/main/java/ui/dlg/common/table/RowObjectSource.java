package ui.dlg.common.table;

import javax.swing.Icon;

import ui.data.SelectableObject;

/**
 * What a CellRenderer asks its owner: the object shown at a view row and the icon of an object.
 */
public interface RowObjectSource
{
    SelectableObject getObjectAt(int row);

    Icon getRowIcon(SelectableObject object);
}
