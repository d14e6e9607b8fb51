/*
 * Builds a small two-column tree of Node rows and checks ExpandableTreeModel and the tables shown
 * over it. Expansion is saved as keys, the model is cleared and rebuilt, and the keys are applied
 * again. A spanning row gets a cell span, and TreeTable2 filters and sorts the rows. In a
 * ResourceTable, TrailingRowSortModel keeps the last row in place. The model lists only top-level
 * rows until a row is expanded; expanding a row places its children after it, and those children
 * stay closed.
 */
package ui.utils.table.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.QuickTableFilterField;

/**
 * Expandable tree-table rows. Expansion is saved by the rows' dot paths and given back to
 * rebuilt rows; the quick filter of a TreeTable2 keeps the path to a match, wants every word of
 * the text, and matches numbers as the plain number format shows them.
 */
class ExpandableTreeModelTest
{
    /**
     * Tree row with a name for column 0 and a number for column 1; children passed in are appended
     * in order by adding each one at the current child count.
     */
    static class Node extends ExpandableDataRow<Node>
    {
        private final String name;
        private final double value;

        Node(String name, double value, Node... children)
        {
            this.name = name;
            this.value = value;
            for (Node child : children)
                addChild(getChildren().size(), child);
        }

        @Override
        public String getDisplayText(boolean fullyQualified)
        {
            // The fully qualified text is the base name, which the restore test reads as a dotted
            // path such as a.a1.a1x.
            return fullyQualified ? getBaseName() : name;
        }

        @Override
        public Object getCellValue(int columnIndex)
        {
            // Any column other than 0 gives the value, boxed as a Double to match the model's
            // second column class.
            return columnIndex == 0 ? name : value;
        }
    }

    /**
     * Two columns, typed String for the name and Double for the value.
     */
    static class Model extends ExpandableTreeModel<Node>
    {
        @Override
        public int getColumnCount()
        {
            return 2;
        }

        @Override
        public Class<?> getColumnClass(int column)
        {
            return column == 0 ? String.class : Double.class;
        }
    }

    private static void build(Model model)
    {
        // Two top-level rows: a with a1 (which holds a1x) and a2, and b with b1. That is six rows
        // when everything is open.
        model.addRow(new Node("a", 1.0, new Node("a1", 2.5, new Node("a1x", 3.0)), new Node("a2", 4.0)));
        model.addRow(new Node("b", 5.0, new Node("b1", 6.0)));
    }

    private static List<String> names(javax.swing.JTable table)
    {
        List<String> names = new ArrayList<String>();
        for (int r = 0; r < table.getRowCount(); r++)
            names.add(String.valueOf(table.getValueAt(r, 0)));
        return names;
    }

    @Test
    void expansionIsGivenBackToRebuiltRowsByPath()
    {
        Model model = new Model();
        build(model);
        // Row 0 is a; opening it gives a, a1, a2, b, so row 1 becomes a1, not b.
        model.expandRow((Node) model.getRowAt(0), true);
        // Row 1 is now a1, so this opens a1x: a, a1, a1x, a2, b makes five rows.
        model.expandRow((Node) model.getRowAt(1), true);
        assertEquals(5, model.getRowCount());

        // The keys are saved before clear, because the rebuilt rows are new objects and can only
        // be matched by key.
        model.saveExpandedKeys();
        model.clear();
        build(model);
        // Just after the rebuild the rows are still closed, so the saved expansion has not been
        // applied by build.
        assertEquals(2, model.getRowCount());
        model.endExpandBatch();

        List<String> shown = new ArrayList<String>();
        for (int r = 0; r < model.getRowCount(); r++)
            shown.add(((Node) model.getRowAt(r)).getBaseName());
        // b stays closed, since only a and a1 were expanded before the save.
        assertEquals(List.of("a", "a.a1", "a.a1.a1x", "a.a2", "b"), shown);
    }

    @Test
    void savedKeysPassedBackAreNotLost()
    {
        Model model = new Model();
        build(model);
        model.expandRow((Node) model.getRowAt(0), true);
        assertEquals(4, model.getRowCount());

        // Here the saved keys are kept outside the model and passed back through
        // restoreExpandedKeys.
        java.util.Collection<String> keys = model.saveExpandedKeys();
        model.clear();
        build(model);
        model.restoreExpandedKeys(keys);
        model.endExpandBatch();

        // Four rows again: a is open with a1 and a2, and a1 is still closed.
        assertEquals(4, model.getRowCount());
    }

    @Test
    void spanningRowCoversAllColumns()
    {
        Model model = new Model()
        {
        };
        // This anonymous Node reports itself as spanning.
        model.addRow(new Node("s", 0.0)
        {
            @Override
            public boolean isCellSpanning()
            {
                return true;
            }
        });
        // Asked at column 1, the span starts at column 0 and covers both columns.
        CellSpan span = model.getCellSpanAt(0, 1);
        assertEquals(0, span.getColumn());
        assertEquals(2, span.getColumnSpan());
    }

    @Test
    void quickFilterKeepsPathWantsAllWordsAndMatchesNumbers() throws Exception
    {
        List<List<String>> seen = new ArrayList<List<String>>();
        SwingUtilities.invokeAndWait(() ->
        {
            Model model = new Model();
            build(model);
            // Every row is opened first, so the filter can see all six rows.
            model.expandAll();
            TreeTable2 table = new TreeTable2(null);
            table.setModel(model);
            QuickTableFilterField field = table.getFilterField();
            // Both words must match, so only a1x qualifies; its ancestors a and a1 stay in the
            // list to show its path.
            field.setText("a1 x");
            seen.add(names(table));
            // The expected match is a1, whose value is 2.5, kept under its parent a.
            field.setText("2.500");
            seen.add(names(table));
            field.setText("");
            seen.add(names(table));
        });
        assertEquals(List.of("a", "a1", "a1x"), seen.get(0));
        assertEquals(List.of("a", "a1"), seen.get(1));
        // Empty text shows all six rows again.
        assertEquals(6, seen.get(2).size());
    }

    @Test
    void sortingKeepsChildrenUnderParentsAndTheSelection() throws Exception
    {
        List<Object> seen = new ArrayList<Object>();
        SwingUtilities.invokeAndWait(() ->
        {
            Model model = new Model();
            build(model);
            model.expandAll();
            TreeTable2 table = new TreeTable2(null);
            table.setModel(model);
            // After expandAll, row 2 is a1x.
            table.getSelectionModel().setSelectionInterval(2, 2);
            // In the expected result, higher values come first at each level: b (5) before a (1),
            // and a2 (4) before a1 (2.5). Each child stays under its parent.
            table.sortColumn(1, true, false);
            seen.add(names(table));
            seen.add(table.getValueAt(table.getSelectedRow(), 0));
        });
        assertEquals(List.of("b", "b1", "a", "a2", "a1", "a1x"), seen.get(0));
        // The selection follows a1x to its new row instead of staying on row 2.
        assertEquals("a1x", seen.get(1));
    }

    @Test
    void trailingRowsStayLastWhenSorted() throws Exception
    {
        List<String> seen = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() ->
        {
            javax.swing.table.DefaultTableModel data = new javax.swing.table.DefaultTableModel(
                new Object[][] {{"b", 2}, {"c", 3}, {"a", 1}, {"Total", 6}}, new Object[] {"Name", "Count"});
            ResourceTable table = new ResourceTable(data, null)
            {
                @Override
                protected com.jidesoft.grid.ISortableTableModel createSortableTableModel(javax.swing.table.TableModel model)
                {
                    TrailingRowSortModel sorter = new TrailingRowSortModel(model);
                    // One trailing row: the final model row, Total, is kept at the end whatever
                    // the sort.
                    sorter.setTrailingRows(1);
                    return sorter;
                }
            };
            table.sortColumn(0, true, true);
            seen.addAll(names(table));
        });
        // a, b and c are sorted by name, and Total stays last.
        assertEquals(List.of("a", "b", "c", "Total"), seen);
    }
}
