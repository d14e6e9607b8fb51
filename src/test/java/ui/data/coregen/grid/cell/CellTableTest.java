package ui.data.coregen.grid.cell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;

import java.awt.Component;
import java.io.File;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import ui.data.coregen.parameters.ComplexValue;
import ui.data.coregen.parameters.ComplexValue.WidgetType;
import ui.data.coregen.parameters.MemoryConfigContext;
import ui.utils.columns.ColumnDescriptor;

/** A sorted table takes each cell's renderer and editor from the cell it shows. */
class CellTableTest {

    static class Model extends ObjectTableModel {
        Model(Object[][] rows) {
            super(rows);
        }

        @Override
        protected void initColumns() {
            columnModel.addColumn(new ColumnDescriptor(0, String.class, "Name"));
            columnModel.addColumn(new ColumnDescriptor(1, String.class, "Value"));
        }
    }

    @Test
    void aSortedRowIsPaintedAndEditedFromItsOwnCell() {
        MemoryConfigContext ctx = new MemoryConfigContext(new File("."));
        ctx.store().defineParam("P", "1");
        ComplexValue check = new ComplexValue(ctx.getSource(), "P", WidgetType.CHECKBOX);
        CellTable table = new CellTable(new Model(new Object[][] {{"b", check}, {"a", "plain"}}), null);

        table.sortColumn(0); // view row 0 now shows model row 1

        Component c = table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1);
        assertTrue(c instanceof JLabel, "the plain cell gets a label, not the check box of the other row");
        assertEquals("plain", ((JLabel) c).getText());
        assertTrue(table.getCellEditor(1, 1) instanceof BooleanCheckBoxCellEditor, "the check box row gets its value's editor");
    }
}
