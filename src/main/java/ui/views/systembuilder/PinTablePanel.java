/*
 * Shows the block ports on a net as a three-column table of name, block and direction. The model
 * that createTableModel builds keeps only the BlockPortItem entries of the iterator it is fed, and
 * it answers each cell from that port.
 */
package ui.views.systembuilder;

import java.util.Iterator;

import javax.swing.event.TableModelEvent;

import ui.data.SelectableObject;
import ui.data.model.BlockPortItem;
import ui.data.model.NamedPortItem;

/**
 * The pins page of a net's properties: the pins and ports on the net, their block and direction.
 */
public class PinTablePanel extends BaseTablePanel {

    public PinTablePanel(BlockDesignView view) {
        super(view, null);
        columnCount = 3;
        setModel(createTableModel());
    }

    @Override
    protected ItemTableModel createTableModel() {
        return new ItemTableModel(3) {
            @Override
            public void populate(Iterator i) {
                items.clear();
                while (i.hasNext()) {
                    Object o = i.next();
                    // Anything in the iterator that is not a BlockPortItem is dropped, so the row
                    // count is the number of ports only.
                    if (o instanceof BlockPortItem) {
                        items.add((SelectableObject) o);
                    }
                }
                // Fired once, after the list is rebuilt, so the table rereads every row; an empty
                // iterator leaves an empty table.
                fireTableChanged(new TableModelEvent(this));
            }

            @Override
            public String getColumnName(int c) {
                // Any column other than 0 or 1 is labelled Direction.
                return c == 0 ? "Name" : c == 1 ? "Block" : "Direction";
            }

            @Override
            public Object getValueAt(int r, int c) {
                // populate admits only BlockPortItem, so this cast holds for every row it filled.
                BlockPortItem p = (BlockPortItem) items.get(r);
                if (c == 0) {
                    return p.getName();
                }
                if (c == 1) {
                    // Only a NamedPortItem has a cell to name; any other port shows the text
                    // "(port)" in the Block column.
                    return p instanceof NamedPortItem ? ((NamedPortItem) p).getCell().getFullName() : "(port)";
                }
                return p.getDirection().toString();
            }
        };
    }

    @Override
    protected String getColumnsResourceKey() {
        return "RSBPinTable_Columns";
    }
}
