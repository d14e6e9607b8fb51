/*
 * The test gives a part available counts, synthesizes a design, and builds the hierarchy top/core,
 * with 25 LUT cells under core and 2 RAM cells directly under top. It generates the hierarchical
 * report u1 and builds UtilizationHierView on the EDT. Column names, cell values and
 * over-utilization flags are copied into arrays there, and they are asserted after invokeAndWait
 * returns. At the end the design is closed and the part is released.
 */
package ui.views.utilization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.reports.UtilizationReport;
import ui.project.DesignNode;
import ui.views.ViewContext;

/**
 * A hierarchical utilization report becomes a tree table with one column per site type: a summary
 * row for the design and a row per cell; a cell that uses all of a site type is over-utilized, and
 * the cells show counts or percentages as the report says.
 */
class UtilizationHierViewTest {

    @Test
    void reportRowsFollowTheHierarchy() throws Exception {
        EngineObject part = Engine.create("part", "util_test_part", null);
        // There are 100 LUTs and 2 RAM tiles available; the two RAM cells use both tiles, which is
        // what makes the summary row over-utilized.
        part.set("AVAILABLE:CLB LUTs", "100").set("AVAILABLE:Block RAM Tile", "2");
        assertEquals(0, Engine.eval("synth_design -name util_test"));
        EngineObject design = engine.DesignCommands.current();
        // The design is tied to the part by its name, and that is where the report takes its
        // available counts.
        design.set("PART", part.name);
        EngineObject top = Engine.create("cell", "top", design);
        EngineObject core = Engine.create("cell", "core", top);
        for (int i = 0; i < 25; i++) Engine.create("cell", "lut" + i, core).set("SITE_TYPE", "CLB LUTs");
        for (int i = 0; i < 2; i++) Engine.create("cell", "ram" + i, top).set("SITE_TYPE", "Block RAM Tile");
        // only hierarchical reports are kept
        assertEquals(1, Engine.eval("report_utilization"));
        assertEquals(0, Engine.eval("report_utilization -hierarchical -name u1"));
        // The report is the first one held for the design, which is u1, since the plain report was
        // not kept.
        UtilizationReport report = UtilizationReport.ofDesign(design.handle()).get(0);

        String[] seen = new String[5];
        boolean[] over = new boolean[2];
        SwingUtilities.invokeAndWait(() -> {
            ViewContext context = new ViewContext(null, null, new DesignNode(null, design.handle()));
            UtilizationView parent = new UtilizationView(context);
            UtilizationHierView view = new UtilizationHierView(context, parent, report, "u1");
            // getExpansionState returns the tree table model, and it is cast to reach rows and
            // column names.
            HierTableModel model = (HierTableModel) view.getExpansionState();
            seen[0] = model.getColumnName(1) + "," + model.getColumnName(2);
            UtilizationRow summary = (UtilizationRow) model.getRowAt(0);
            // The summary row counts the whole design: 25 LUTs and 2 RAM tiles.
            seen[1] = summary.getCellValue(1) + "," + summary.getCellValue(2);
            over[0] = summary.isOverUtilized();
            UtilizationRow topRow = (UtilizationRow) summary.getChildren().get(0);
            UtilizationRow coreRow = (UtilizationRow) topRow.getChildren().get(0);
            seen[2] = topRow.getDisplayText(false) + "/" + coreRow.getDisplayText(false);
            // The core row shows 25 LUTs and 0 RAM tiles, because the RAM cells sit under top, not
            // under core.
            seen[3] = coreRow.getCellValue(1) + "," + coreRow.getCellValue(2);
            over[1] = coreRow.isOverUtilized();
            // The flag is switched on the report itself, and the rows that already exist follow
            // it: 25 of 100 gives 25.00%, and 2 of 2 gives 100.00%.
            report.setShowPercentage(true);
            seen[4] = coreRow.getCellValue(1) + "," + summary.getCellValue(2);
        });
        assertEquals("CLB LUTs,Block RAM Tile", seen[0]);
        assertEquals("25,2", seen[1]);
        assertTrue(over[0]);
        assertEquals("top/core", seen[2]);
        assertEquals("25,0", seen[3]);
        assertFalse(over[1]);
        assertEquals("25.00%,100.00%", seen[4]);
        assertEquals(0, Engine.eval("close_design"));
        // The part was created outside the design, so it is released on its own after
        // close_design.
        Engine.release(part.handle());
    }
}
