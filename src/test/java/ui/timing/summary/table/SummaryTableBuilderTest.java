/*
 * Writes a pipe-delimited report with a title line, a header row and two data rows, describes its
 * three columns with ColumnSpecs, and runs SummaryTableBuilder.showReport on it. The builder's
 * first child component is then checked as a SummaryTableView holding two rows, with the third
 * column parsed as a Double. Finally, removeEmptyColumns on its SummaryTable is checked to drop
 * the blank-named column, leaving two columns.
 */
package ui.timing.summary.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import ui.Settings;
import ui.utils.swing.tables.base.TableViewBase;
import ui.utils.swing.tables.base.columns.spec.ColumnSpec;
import ui.utils.swing.tables.base.columns.spec.ColumnSpecs;
import ui.views.ViewType2;

/**
 * A timing summary report shown by the summary builder becomes a sortable summary table:
 * its table rows are read from the report (numbers as numbers), and the unnamed column without
 * values is dropped.
 */
class SummaryTableBuilderTest {

    @Test
    void reportRowsBecomeATableWithoutBlankColumns() throws Exception {
        File report = Files.createTempFile("timing_summary", ".rpt").toFile();
        Files.write(report.toPath(), Arrays.asList(
                "Design Timing Summary",
                "| Clock |  | WNS(ns) |",
                "| clk_a |  | 0.512 |",
                "| clk_b |  | -0.101 |"));
        // The three specs line up with the three cells of each row. Only the third gives a type,
        // Double.class, which is why -0.101 comes back as a number rather than as text.
        ColumnSpecs specs = new ColumnSpecs()
                .add(new ColumnSpec("Clock"))
                .add(new ColumnSpec(""))
                .add(new ColumnSpec("WNS(ns)", Double.class, 0));

        SummaryTableBuilder builder = new SummaryTableBuilder(ViewType2.values()[0], null, report.getPath());
        builder.showReport(new Settings("timing_summary"), specs, true, null);

        TableViewBase view = (TableViewBase) builder.getComponent(0);
        assertTrue(view instanceof SummaryTableView);
        assertEquals(2, view.getViewModel().getRowCount());
        // Row index 1 is the clk_b row and column index 2 is the WNS column, so the expected value
        // is -0.101, compared with a tolerance of 1e-9.
        assertEquals(-0.101, (Double) view.getViewModel().getValueAt(1, 2), 1e-9);

        SummaryTable table = (SummaryTable) view.getTable();
        // Three columns before the call and two after: the unnamed middle column holds only blank
        // cells.
        table.removeEmptyColumns();
        assertEquals(2, table.getColumnCount());
    }
}
