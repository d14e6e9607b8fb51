/*
 * Tests FilteredTableModel, which shows the columns of its ColumnTableModel minus the hidden ones,
 * and ColumnChooserTable, whose table model wraps a FilteredTableModel. Every change to the column
 * list is followed by fireTableStructureChanged before the visible columns are read. The chooser
 * tests run on the event thread because they build Swing tables. They check that dotted names are
 * regrouped and shown under nested headers, with one group per prefix segment.
 */
package ui.table.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.TableModelWrapperUtils;

/**
 * The layer column chooser shows the property columns that are not hidden; "Name" can never
 * be hidden, and a hidden name that no longer names a column is forgotten.
 */
class FilteredTableModelTest
{
    /**
     * Collects the visible column names in view order.
     */
    private static List<String> shown(FilteredTableModel model)
    {
        List<String> names = new ArrayList<String>();
        for (int c = 0; c < model.getColumnCount(); c++)
            names.add(model.getColumnName(c));
        return names;
    }

    /**
     * The chooser's table model wraps the FilteredTableModel; getActualTableModel unwraps it so
     * that a structure change can be fired after column infos were added directly.
     */
    private static void refresh(ColumnChooserTable chooser)
    {
        TableModel model = TableModelWrapperUtils.getActualTableModel(chooser.getTable().getModel(), FilteredTableModel.class);
        ((FilteredTableModel) model).fireTableStructureChanged();
    }

    @Test
    void hiddenColumnsLeaveTheViewButNameStays()
    {
        FilteredTableModel model = new FilteredTableModel();
        ColumnTableModel columns = model.getTableModel();
        columns.getColumns().add(new ColumnChooserTable.ColumnInfo("latency", "cycles", Integer.class));
        columns.getColumns().add(new ColumnChooserTable.ColumnInfo("width", "", Integer.class));
        model.fireTableStructureChanged();
        // Name leads, followed by the property columns in the order they were added.
        assertEquals(List.of("Name", "latency", "width"), shown(model));

        // Hiding Name is requested together with latency, but only latency ends up hidden.
        model.setColumnsHidden(List.of("latency", ColumnTableModel.NAME_COLUMN), true);
        model.fireTableStructureChanged();
        assertEquals(List.of("Name", "width"), shown(model));
        assertTrue(model.isColumnHidden("latency"));
        assertFalse(model.isColumnHidden(ColumnTableModel.NAME_COLUMN));

        // Index 1 is latency, since getColumns starts with the Name column; once latency is gone,
        // its hidden flag is dropped on the next structure change.
        columns.getColumns().remove(1);
        model.fireTableStructureChanged();
        assertFalse(model.isColumnHidden("latency"));
        assertEquals(List.of("Name", "width"), shown(model));
    }

    @Test
    void columnClassIsThatOfTheVisibleColumn()
    {
        FilteredTableModel model = new FilteredTableModel();
        ColumnTableModel columns = model.getTableModel();
        columns.getColumns().add(new ColumnChooserTable.ColumnInfo("latency", "cycles", Integer.class));
        columns.getColumns().add(new ColumnChooserTable.ColumnInfo("site", "", String.class));
        model.setColumnsHidden(List.of("latency"), true);
        model.fireTableStructureChanged();
        // With latency hidden, view index 1 is site, and the class comes from that visible column,
        // not from the hidden column at the same model position.
        assertEquals("site", model.getColumnName(1));
        assertEquals(String.class, model.getColumnClass(1));
    }

    @Test
    void chooserReportsAHiddenColumnAsHidden() throws Exception
    {
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            ColumnChooserTable chooser = new ColumnChooserTable(new ui.flexml.graph.Network());
            chooser.getColumnInfos().add(new ColumnChooserTable.ColumnInfo("latency", "cycles", Integer.class));
            // Hiding through the chooser reaches the same hidden state that the model tests set
            // directly.
            chooser.setColumnVisible("latency", false);
            assertTrue(chooser.isColumnHidden("latency"));
            assertFalse(chooser.isColumnHidden(ColumnTableModel.NAME_COLUMN));
        });
    }

    @Test
    void dottedColumnsAreMovedNextToTheirGroup() throws Exception
    {
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            ColumnChooserTable chooser = new ColumnChooserTable(new ui.flexml.graph.Network());
            chooser.getColumnInfos().add(new ColumnChooserTable.ColumnInfo("A.c", "", Integer.class));
            chooser.getColumnInfos().add(new ColumnChooserTable.ColumnInfo("b", "", Integer.class));
            chooser.getColumnInfos().add(new ColumnChooserTable.ColumnInfo("A.d", "", Integer.class));
            refresh(chooser);
            // A.d is moved up next to A.c so that columns sharing a prefix stay together; b
            // follows the group.
            assertEquals(List.of("Name", "A.c", "A.d", "b"), chooser.getColumnNames());
        });
    }

    @Test
    void dottedColumnsAreGroupedUnderTheirPrefix() throws Exception
    {
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            ColumnChooserTable chooser = new ColumnChooserTable(new ui.flexml.graph.Network());
            chooser.getColumnInfos().add(new ColumnChooserTable.ColumnInfo("A.c", "", Integer.class));
            refresh(chooser);
            JTable table = chooser.getTable();
            NestedTableHeader header = (NestedTableHeader) table.getTableHeader();
            // The group path holds the prefix segments, and the header shows only the last
            // segment, "c".
            assertEquals("[A]", header.getColumnGroupPath(table.getColumnModel().getColumn(1)).toString());
            assertEquals("c", table.getColumnModel().getColumn(1).getHeaderValue());
        });
    }

    @Test
    void sameMiddleNameUnderAnotherParentGetsItsOwnGroup() throws Exception
    {
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            ColumnChooserTable chooser = new ColumnChooserTable(new ui.flexml.graph.Network());
            chooser.getColumnInfos().add(new ColumnChooserTable.ColumnInfo("A.X.c", "", Integer.class));
            chooser.getColumnInfos().add(new ColumnChooserTable.ColumnInfo("B.X.d", "", Integer.class));
            refresh(chooser);
            JTable table = chooser.getTable();
            NestedTableHeader header = (NestedTableHeader) table.getTableHeader();
            // B.X.d gets the path [B, X] instead of joining the X group made under A.
            assertEquals("[B, X]", header.getColumnGroupPath(table.getColumn("B.X.d")).toString());
        });
    }

    @Test
    void aLongerNameWithTheSamePrefixIsNotMovedIntoTheGroup() throws Exception
    {
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            ColumnChooserTable chooser = new ColumnChooserTable(new ui.flexml.graph.Network());
            chooser.getColumnInfos().add(new ColumnChooserTable.ColumnInfo("A.c", "", Integer.class));
            chooser.getColumnInfos().add(new ColumnChooserTable.ColumnInfo("AB.z", "", Integer.class));
            chooser.getColumnInfos().add(new ColumnChooserTable.ColumnInfo("A.d", "", Integer.class));
            refresh(chooser);
            // AB is not the prefix A, so AB.z stays out of the A group, while A.d still moves up
            // next to A.c.
            assertEquals(List.of("Name", "A.c", "A.d", "AB.z"), chooser.getColumnNames());
        });
    }
}
