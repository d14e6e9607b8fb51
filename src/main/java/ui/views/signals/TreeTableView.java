package ui.views.signals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableCellEditor;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.data.signal.Bus;
import ui.data.signal.Interface;
import ui.data.signal.Signal;
import ui.data.signal.SignalRoot;
import ui.data.signal.SignalTree;
import ui.utils.table.grid.TreeTable2;
import ui.views.DesignView;

/**
 * The grouped card of the ports view: the design's interfaces, buses and ports as a tree (an
 * interface holds its ports, buses and sub-interfaces, a bus its bits). The expansion is kept
 * across rebuilds and can be restored after a collapse.
 */
public class TreeTableView extends PortsPanel
{
    private final TreeTable2 treeTable;
    private Map<Object, Boolean> savedExpansion;

    public TreeTableView(DesignView floorplan)
    {
        super(floorplan);
        treeTable = new TreeTable2(model, null)
        {
            @Override
            public TableCellEditor getCellEditor(int column)
            {
                return getEditor(column);
            }
        };
        install(treeTable);
    }

    public TreeTable2 getTreeTable()
    {
        return treeTable;
    }

    @Override
    public TreeTable2 getTableComponent()
    {
        return treeTable;
    }

    @Override
    protected List<PortRow> buildRows(Design design, SignalTree tree)
    {
        List<PortRow> rows = new ArrayList<PortRow>();
        SignalRoot root = tree == null ? null : tree.getRoot();
        EngineObject top = root == null ? null : Engine.get(root.getHandle(), EngineObject.class);
        if (top != null)
            addChildren(top, null, rows, design, tree);
        return rows;
    }

    /** Adds the rows of the interfaces, buses and ports directly under an engine object. */
    private void addChildren(EngineObject parent, PortRow parentRow, List<PortRow> top, Design design, SignalTree tree)
    {
        for (EngineObject c : parent.children)
        {
            PortRow row;
            if (c.kind.equals(Interface.KIND))
                row = new PortRow(new Interface(c.handle()), design, tree);
            else if (c.kind.equals(Bus.KIND))
                row = new PortRow(new Bus(c.handle()), design, tree);
            else if (c.kind.equals("port"))
                row = new PortRow(new Signal(c.handle()), design, tree);
            else
                continue;
            if (parentRow == null)
                top.add(row);
            else
                parentRow.addChild(row);
            if (!c.kind.equals("port"))
                addChildren(c, row, top, design, tree);
        }
    }

    @Override
    public void rebuild()
    {
        Map<Object, Boolean> state = model.getExpansionState();
        super.rebuild();
        model.setExpansionState(byObject(state));
    }

    /** The expansion state keyed by the rows' objects, as rows of a new build. */
    private Map<Object, Boolean> byObject(Map<Object, Boolean> state)
    {
        Map<Object, Boolean> result = new java.util.HashMap<Object, Boolean>();
        for (Map.Entry<Object, Boolean> e : state.entrySet())
        {
            PortRow row = find(((PortRow) e.getKey()).getObject());
            if (row != null)
                result.put(row, e.getValue());
        }
        return result;
    }

    /** Rebuilds the tree from scratch (the hierarchy of the ports changed). */
    public void resetTree()
    {
        rebuild();
    }

    /** The interfaces, buses or ports changed shape: the rows are rebuilt, keeping the expansion. */
    public void updateStructure()
    {
        rebuild();
    }

    public void addInterface(Interface ifc)
    {
        rebuild();
    }

    public void removeInterface(Interface ifc)
    {
        PortRow row = find(ifc);
        if (row != null)
            model.removeRow(row);
    }

    public void expandAll()
    {
        model.expandAll();
    }

    /** Collapses all rows; the expansion before is kept for {@link #restoreExpansion()}. */
    public void collapseAll()
    {
        savedExpansion = model.getExpansionState();
        model.collapseAll();
    }

    /** Expands the top rows that were expanded before the last collapse. */
    public void restoreExpansion()
    {
        if (savedExpansion == null)
            return;
        Map<Object, Boolean> top = new java.util.HashMap<Object, Boolean>();
        for (PortRow row : model.getOriginalRows())
            if (Boolean.TRUE.equals(savedExpansion.get(row)))
                top.put(row, Boolean.TRUE);
        model.setExpansionState(top);
        savedExpansion = null;
    }
}
