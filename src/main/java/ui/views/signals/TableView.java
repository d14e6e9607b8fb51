/*
 * Builds a flat list of port rows by walking the signal tree's root iterator, and gives the shared
 * panel a PortsTable whose hooks lead back to this panel. Cell editors, port lookup, design and
 * signal tree all come from PortsPanel, so edits in this card take the same path through getEditor
 * and PortModel.setValueAt as in the grouped card.
 */
package ui.views.signals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableCellEditor;

import ui.data.Design;
import ui.data.signal.Signal;
import ui.data.signal.SignalIterator;
import ui.data.signal.SignalRoot;
import ui.data.signal.SignalTree;
import ui.views.DesignView;
import ui.views.ports.PortsTable;

/** The flat card of the ports view: one row per port of the design (bus bits included), not grouped. */
public class TableView extends PortsPanel
{
    private final PortsTable table;

    public TableView(DesignView floorplan)
    {
        super(floorplan);
        // The anonymous subclass routes every table hook to the panel, so both cards share one set
        // of editors and one source of design and tree.
        table = new PortsTable(model)
        {
            @Override
            public TableCellEditor getCellEditor(int column)
            {
                return getEditor(column);
            }

            @Override
            public Signal getPortAt(int row)
            {
                // The row is a view index; converting it to a model index keeps the lookup right
                // when the table is sorted or filtered.
                Object o = ((PortRow) model.getRowAt(convertRowIndexToModel(row))).getObject();
                return o instanceof Signal ? (Signal) o : null;
            }

            @Override
            protected Design getDesign()
            {
                return TableView.this.getDesign();
            }

            @Override
            protected SignalTree getSignalTree()
            {
                return TableView.this.getSignalTree();
            }
        };
        // Runs after the table exists, because install adds the scroll pane and the listener that
        // turns selected rows into the design's selection.
        install(table);
    }

    public PortsTable getTable()
    {
        return table;
    }

    @Override
    protected List<PortRow> buildRows(Design design, SignalTree tree)
    {
        List<PortRow> rows = new ArrayList<PortRow>();
        // Without a signal tree or root the list stays empty, so the table shows no rows.
        SignalRoot root = tree == null ? null : tree.getRoot();
        if (root != null)
            for (SignalIterator it = root.iterator(); it.hasNext();)
                rows.add(new PortRow(it.nextSignal(), design, tree));
        return rows;
    }
}
