package aie.compile.solution.view;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.IFilterableTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ui.aie.graph.CascadeStall;
import ui.aie.graph.CounterEvent;
import ui.aie.graph.SolutionGraph;
import ui.core.reports.base.ReportBase;
import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;
import ui.utils.swing.combo.ComboBox;
import ui.utils.table.grid.ExpandableDataRow;

/**
 * The "Stalls" tab: the cascade and stream stalls of a simulation run (the stall index of the
 * solution graph), one row each in a StreamStallPanel under its tool bar. This class owns the base
 * columns 0 to 5 (stall, tile, start time, stall cycles, stall count, port); the panel adds the
 * port columns after them. The stall and tile columns are links that select their objects.
 */
public class StallTable extends JPanel
{
    static final int STALL_COLUMN = 0;
    static final int TILE_COLUMN = 1;
    static final int START_TIME_COLUMN = 2;
    static final int CYCLES_COLUMN = 3;
    static final int COUNT_COLUMN = 4;
    static final int PORT_COLUMN = 5;
    private static final int BASE_COLUMN_COUNT = 6;

    private static final String ALL_STALLS = "All Stalls";
    private static final String STALLED_ONLY = "Stalled Only";

    private final ReportBase report;
    private final SolutionGraph solution;
    private StreamStallPanel stallPanel;

    public StallTable(ReportBase report, SolutionGraph solution, HResource resource)
    {
        super(new BorderLayout());
        this.report = report;
        this.solution = solution;
        // a stall is still stalled when it never ended (the trace marks it); its count is the number of stalls of its tile and port
        java.util.Map<String, Integer> counts = new java.util.HashMap<>();
        List<CascadeStall> stalls = solution.getStallIndex().getCascadeStalls();
        for (CascadeStall s : stalls) counts.merge(s.getCell() + "/" + s.getPortName(), 1, Integer::sum);
        for (CascadeStall s : stalls)
            s.setStall(s.isStalled(), counts.get(s.getCell() + "/" + s.getPortName()));
        stallPanel = new StreamStallPanel(this, resource);
        add(stallPanel.getPanel(), BorderLayout.NORTH);
        add(stallPanel, BorderLayout.CENTER);
    }

    public SolutionGraph getSolutionGraph()
    {
        return solution;
    }

    /** The report the stalls were read from. */
    public ReportBase getReport()
    {
        return report;
    }

    public void cleanup()
    {
        if (stallPanel != null)
        {
            stallPanel.cleanup();
            remove(stallPanel);
            stallPanel = null;
        }
    }

    public boolean isBaseColumn(int col)
    {
        return col >= 0 && col < BASE_COLUMN_COUNT;
    }

    public boolean isStallLinkColumn(int col)
    {
        return col == STALL_COLUMN || col == TILE_COLUMN;
    }

    public String getColumnName(int col)
    {
        switch (col)
        {
            case STALL_COLUMN: return "Stall";
            case TILE_COLUMN: return "Tile";
            case START_TIME_COLUMN: return "Start Time";
            case CYCLES_COLUMN: return "Stall Cycles";
            case COUNT_COLUMN: return "Stall Count";
            case PORT_COLUMN: return "Port";
        }
        return "";
    }

    /** The objects a click on a base link cell selects: the stall itself, or its tile. */
    public Collection<SelectableObject> findBaseSelection(CascadeStall stall, int column, int row)
    {
        if (stall == null) return Collections.emptyList();
        if (column == TILE_COLUMN && stall.getCell() != null) return Collections.singletonList(stall.getCell());
        return Collections.singletonList(stall);
    }

    /**
     * "All Stalls" or "Stalled Only": the second hides the rows of stalls that are no longer
     * stalled (the stall column holds the row, so the filter reads its stall).
     */
    public ComboBox createFilterField()
    {
        final ComboBox filter = new ComboBox("aie_stream_stall_filter", new Object[] { ALL_STALLS, STALLED_ONLY }, null);
        filter.addActionListener(e -> applyFilter(STALLED_ONLY.equals(filter.getSelectedItem())));
        return filter;
    }

    void applyFilter(boolean stalledOnly)
    {
        IFilterableTableModel model = stallPanel == null ? null : stallPanel.getFilterableModel();
        if (model == null) return;
        model.removeAllFilters();
        if (stalledOnly)
        {
            model.addFilter(STALL_COLUMN, new AbstractFilter<Object>()
            {
                @Override
                public boolean isValueFiltered(Object value)
                {
                    return value instanceof CascadeRow && !((CascadeStall) ((CascadeRow) value).getData()).isStalled();
                }
            });
        }
        model.setFiltersApplied(true);
    }

    /** Items that select the stall path and the related stalls of the selected rows. */
    public void populatePopupMenu(final StreamStallPanel panel, JPopupMenu menu)
    {
        final List<SelectableObject> path = new ArrayList<>();
        final List<SelectableObject> related = new ArrayList<>();
        for (SelectableObject o : panel.getSelectedNodes())
        {
            if (o instanceof CascadeStall)
            {
                path.addAll(((CascadeStall) o).getPathObjects(solution));
                related.addAll(((CascadeStall) o).getCounterEvents());
            }
        }
        JMenuItem pathItem = new JMenuItem("Select Stall Path");
        pathItem.setEnabled(!path.isEmpty());
        pathItem.addActionListener(e -> panel.getSelectionManager().select(path, panel));
        menu.add(pathItem);
        JMenuItem relatedItem = new JMenuItem("Select Related Stalls");
        relatedItem.setEnabled(!related.isEmpty());
        relatedItem.addActionListener(e -> panel.getSelectionManager().select(related, panel));
        menu.add(relatedItem);
    }

    /** Shows the row of a stall (selects it), when the stall is one of this table's. */
    public void showCounterEvent(CounterEvent event)
    {
        if (stallPanel != null && event != null && stallPanel.hasNode(event)) stallPanel.selectNode(event);
    }

    /** A row of one cascade stall, with the base column values. */
    public static class CascadeRow extends ExpandableDataRow
    {
        private final CascadeStall stall;

        public CascadeRow(CascadeStall stall)
        {
            this.stall = stall;
        }

        @Override
        public SelectableObject getData()
        {
            return stall;
        }

        @Override
        public String getDisplayText(boolean fullyQualified)
        {
            return stall.getName();
        }

        @Override
        public Object getCellValue(int col)
        {
            switch (col)
            {
                case STALL_COLUMN: return this;
                case TILE_COLUMN: return stall.getCell() != null ? stall.getCell().getName() : "";
                case START_TIME_COLUMN: return stall.getStartTime();
                case CYCLES_COLUMN: return stall.getStallTime();
                case COUNT_COLUMN: return stall.getStallCount();
                case PORT_COLUMN: return stall.getPortName();
            }
            return "";
        }
    }

    /**
     * A link cell: when it is shown for a cell, collectSelection fills the shared list with the
     * objects of that cell; a click selects them and empties the list.
     */
    public abstract static class ListEditor extends HyperlinkTableCellEditorRenderer
    {
        protected final int column;
        protected final ArrayList<SelectableObject> selection;
        protected final StallTable source;

        public ListEditor(int column, ArrayList<SelectableObject> selection, StallTable source)
        {
            this.column = column;
            this.selection = selection;
            this.source = source;
            setActionListener(e -> {
                if (!selection.isEmpty() && source.stallPanel != null)
                    source.stallPanel.getSelectionManager().select(new ArrayList<>(selection), source.stallPanel);
                selection.clear();
            });
        }

        /** Puts the objects of the cell (view row, model column) into the shared list. */
        protected abstract void collectSelection(int row, int column);

        @Override
        public Component createTableCellEditorRendererComponent(JTable table, int row, int col)
        {
            collectSelection(row, table.convertColumnIndexToModel(col));
            return super.createTableCellEditorRendererComponent(table, row, col);
        }
    }
}
