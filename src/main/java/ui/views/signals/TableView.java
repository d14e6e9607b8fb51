package ui.views.signals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableCellEditor;

import ui.data.Design;
import ui.data.signal.Signal;
import ui.data.signal.SignalIterator;
import ui.data.signal.SignalRoot;
import ui.data.signal.SignalTree;
import ui.utils.table.grid.ResourceTable;
import ui.views.DesignView;

/** The flat card of the ports view: one row per port of the design (bus bits included), not grouped. */
public class TableView extends PortsPanel
{
    private final ResourceTable table;

    public TableView(DesignView floorplan)
    {
        super(floorplan);
        table = new ResourceTable(model, null)
        {
            @Override
            public TableCellEditor getCellEditor(int column)
            {
                return getEditor(column);
            }
        };
        install(table);
    }

    public ResourceTable getTable()
    {
        return table;
    }

    @Override
    protected List<PortRow> buildRows(Design design, SignalTree tree)
    {
        List<PortRow> rows = new ArrayList<PortRow>();
        SignalRoot root = tree == null ? null : tree.getRoot();
        if (root != null)
            for (SignalIterator it = root.iterator(); it.hasNext();)
                rows.add(new PortRow(it.nextSignal(), design, tree));
        return rows;
    }
}
