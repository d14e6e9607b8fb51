/*
 * Builds a one-section spec with a title, two named header columns and a single row of two cells.
 * It then checks that the table in the row SizedComponent creates from that spec has one row, two
 * columns and "12" in the second cell.
 */
package ui.utils.swing.tables.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import ui.utils.swing.tables.grid.spec.proto.CellSpec;
import ui.utils.swing.tables.grid.spec.proto.ColumnSpec;
import ui.utils.swing.tables.grid.spec.proto.HeaderSpec;
import ui.utils.swing.tables.grid.spec.proto.RowSpec;
import ui.utils.swing.tables.grid.spec.proto.SectionSpec;

class SizedComponentTest {

    @Test
    void tableRowShowsTheSectionCells() {
        SectionSpec spec = SectionSpec.newBuilder().setTitle("Summary")
            .setHeader(HeaderSpec.newBuilder().addColumn(ColumnSpec.newBuilder().setName("Site"))
                .addColumn(ColumnSpec.newBuilder().setName("Used")))
            .addRows(RowSpec.newBuilder().setIndex(0)
                .addCell(CellSpec.newBuilder().setColumn(0).setText("LUT"))
                .addCell(CellSpec.newBuilder().setColumn(1).setText("12")))
            .build();
        // Every argument but the spec and the boolean is null here.
        JTable table = new SizedComponent(null).createRow(null, null, spec, true, null).getTable();
        assertEquals(1, table.getRowCount());
        assertEquals(2, table.getColumnCount());
        assertEquals("12", table.getValueAt(0, 1));
    }
}
