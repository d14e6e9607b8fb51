/*
 * Places an .xutil file and a .rpt text file with the same base name side by side in a temporary
 * folder, then opens the .xutil through ReportFiles.createReport. The result must be a
 * UtilizationReport whose view is a UtilizationReportView. Its tree root and first two children
 * are checked by label and child count. Selecting the .rpt file must then show that file's text
 * unchanged.
 */
package ui.utilization.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.core.reports.base.ReportBase;
import ui.core.reports.base.util.ReportFiles;

/** An .xutil file opens as a utilization report whose view is the report-contents tree. */
class UtilizationReportTest {

    @Test
    void xutilFileOpensAsSectionTree(@TempDir Path dir) throws Exception {
        File xutil = dir.resolve("link_system_estimate.xutil").toFile();
        File rpt = dir.resolve("link_system_estimate.rpt").toFile();
        // The three bytes only need to exist; none of the assertions below reads this content.
        Files.write(xutil.toPath(), new byte[] {1, 2, 3});
        Files.write(rpt.toPath(), "| LUT | 42 |".getBytes(StandardCharsets.UTF_8));

        ReportBase report = ReportFiles.createReport(xutil);
        assertInstanceOf(UtilizationReport.class, report);
        UtilizationReportView view = assertInstanceOf(UtilizationReportView.class, report.getView());

        // root.getChildAt(1) has to exist, so the root has at least two sections: the first holds
        // one entry and the second is empty.
        TreeNode root = (TreeNode) view.getTree().getModel().getRoot();
        assertEquals("Report Contents", root.toString());
        assertEquals("Accelerator Utilization", root.getChildAt(0).toString());
        assertEquals(1, root.getChildAt(0).getChildCount());
        assertEquals(0, root.getChildAt(1).getChildCount());

        // the system estimate section reads the text report of the pair
        assertTrue(view.selectFile(rpt));
        // The shown text equals the .rpt content exactly, with nothing added before or after it.
        assertEquals("| LUT | 42 |", view.getShownText());
    }
}
