/*
 * Fixes the first two columns of a TreeTable2 and reads the headers of the row-header table that
 * the scroll pane shows. The count is set twice, to check that the columns are not added twice. A
 * new model with the same column names then checks that the fixed table keeps A and B and the main
 * table holds only the rest.
 */
package ui.utils.table.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import org.junit.jupiter.api.Test;

/** Frozen columns of a TreeTable2 keep their order and are not doubled when the columns are made again. */
class TreeTable2Test
{
    private static List<Object> headers(TableColumnModel columns)
    {
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < columns.getColumnCount(); i++)
            out.add(columns.getColumn(i).getHeaderValue());
        return out;
    }

    @Test
    void frozenColumnsKeepOrderAndAreNotDoubled() throws Exception
    {
        List<List<Object>> seen = new ArrayList<List<Object>>();
        SwingUtilities.invokeAndWait(() ->
        {
            TreeTable2 table = new TreeTable2(null);
            table.setModel(new DefaultTableModel(new Object[] { "A", "B", "C" }, 1));
            // The table goes into a scroll pane first, because the fixed table is read from the
            // pane's row header view.
            JScrollPane scroll = new JScrollPane(table);
            table.setFixedColumnCount(2);
            // The same count set a second time must not add the columns again.
            table.setFixedColumnCount(2);
            JTable fixed = (JTable) scroll.getRowHeader().getView();
            seen.add(headers(fixed.getColumnModel()));
            // A new model with the same names makes the columns again.
            table.setModel(new DefaultTableModel(new Object[] { "A", "B", "C" }, 1));
            seen.add(headers(fixed.getColumnModel()));
            seen.add(headers(table.getColumnModel()));
        });
        assertEquals(List.of("A", "B"), seen.get(0));
        assertEquals(List.of("A", "B"), seen.get(1));
        // C alone remains in the main table, so A and B do not show in both tables.
        assertEquals(List.of("C"), seen.get(2));
    }
}
