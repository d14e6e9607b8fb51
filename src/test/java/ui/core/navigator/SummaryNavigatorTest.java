/*
 * Opens report files into a real window's summary navigator and drives its JTree as a user would.
 * Rows are scanned and one is selected, then the tree's own Enter binding or open_item action is
 * fired, and the document tabs are inspected. Tree work runs inside invokeAndWait, and results
 * leave through small arrays that are asserted afterwards. ReportFiles.install is called before
 * every openFile. The link summary JSON comes from a shared helper whose timing file each test may
 * or may not write.
 */
package ui.core.navigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.app.reports.model.holders.ReportHolder;
import ui.core.reports.base.ReportBase;
import ui.core.reports.base.util.ReportFiles;
import ui.frmwork.AppContext;
import ui.views.manager.ViewManager;

/** The analyzer's summary tree: an opened run summary lists its report items; Enter on the trace item opens the trace view. */
class SummaryNavigatorTest {

    @TempDir
    Path dir;

    @Test
    void enterOnATraceItemOpensTheTraceReport() throws Exception {
        // A one-byte file is written so the summary's WAVEFORM_DATABASE entry names a file that
        // exists.
        Files.write(dir.resolve("aiesim_trace.wdb"), new byte[] { 0 });
        File run = Files.writeString(dir.resolve("nav.run_summary"), "{\"files\":[{\"name\":\"aiesim_trace.wdb\",\"type\":\"WAVEFORM_DATABASE\"}]}").toFile();
        // opened[0] receives the opened item's class name, opened[1] whether its view is among the
        // document tabs.
        String[] opened = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            ViewManager vm = PlanAhead.getInstance().createWindow().getViewManager();
            // the analyzer's start shows the tree; opening the summary lists it
            ReportFiles.install();
            ReportFiles.openFile(run);
            JTree tree = ((SummaryNavigator) vm.getView(SummaryNavigator.TYPE)).getTree();
            for (int i = 0; i < tree.getRowCount(); i++) {
                TreePath path = tree.getPathForRow(i);
                Object item = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                // Path component 1, just below the root, is read as the ReportHolder of the file
                // the row belongs to.
                Object holder = ((DefaultMutableTreeNode) path.getPathComponent(1)).getUserObject();
                // Only report rows under this run's holder are acted on, so rows of other open
                // summaries are skipped.
                if (item instanceof ReportBase && ((ReportHolder) holder).getFile().equals(run)) {
                    tree.setSelectionPath(path);
                    // Finds the action bound to ENTER in the tree's input map and fires it, as a
                    // key press would.
                    tree.getActionMap().get(tree.getInputMap().get(javax.swing.KeyStroke.getKeyStroke("ENTER"))).actionPerformed(null);
                    opened[0] = item.getClass().getSimpleName();
                    opened[1] = String.valueOf(vm.getDocumentTabs().getViews().contains(((ReportBase) item).getView()));
                }
            }
        });
        assertEquals("AieTraceReport", opened[0]);
        assertEquals("true", opened[1]);
        // selecting in the tree made the run the active summary
        assertTrue(run.equals(((ReportHolder) AppContext.getActiveHolder()).getFile()));
    }
    /** An opened link summary lists its build's strategy; Enter opens it with its timing summary tab. */
    @Test
    void enterOnALinkStrategyOpensItsTimingSummary() throws Exception {
        // The timing file is written before the link summary is opened, so the strategy has slack
        // values to read.
        Files.writeString(dir.resolve("timing.txt"), "wns=0.125\ntns=0.000\nths=0.000\nconstraintsMetMsg=met\n");
        File link = linkSummary();
        Object[] doc = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            ViewManager vm = PlanAhead.getInstance().createWindow().getViewManager();
            ReportFiles.install();
            ReportFiles.openFile(link);
            JTree tree = ((SummaryNavigator) vm.getView(SummaryNavigator.TYPE)).getTree();
            for (int i = 0; i < tree.getRowCount(); i++) {
                Object item = ((DefaultMutableTreeNode) tree.getPathForRow(i).getLastPathComponent()).getUserObject();
                if (item instanceof ui.buildsummary.LinkStrategySelectable) {
                    // getNextMatch from row 0 must land on this row, so typing impl_1 selects the
                    // step.
                    assertEquals(tree.getPathForRow(i), tree.getNextMatch("impl_1", 0, javax.swing.text.Position.Bias.Forward), "typing its name finds the step");
                    tree.setSelectionPath(tree.getPathForRow(i));
                    // Here the open_item action is fired directly instead of going through the
                    // ENTER binding.
                    tree.getActionMap().get("open_item").actionPerformed(null);
                    doc[0] = tree.getPathForRow(i).getPathCount() + " " + ((ui.buildsummary.LinkStrategySelectable) item).getDisplayName();
                    doc[1] = AppContext.findDocumentFor((ui.buildsummary.LinkStrategySelectable) item);
                }
            }
        });
        // Path count 3 means root, holder and strategy; the display name is the step name, " - "
        // and the build target name x.
        assertEquals("3 impl_1 - x", doc[0]);
        // The list grows while it is iterated: each container's children are appended, so every
        // component below the document is visited.
        java.util.List<java.awt.Component> all = new java.util.ArrayList<>(java.util.List.of((java.awt.Component) doc[1]));
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof java.awt.Container) {
                all.addAll(java.util.List.of(((java.awt.Container) all.get(i)).getComponents()));
            }
        }
        assertTrue(all.stream().anyMatch(c -> c instanceof ui.timing.summary.table.TimingSummaryPanel));
    }

    /** A link summary whose timing summary file is missing: the strategy's slacks stay unknown. */
    @Test
    void aMissingTimingSummaryLeavesTheSlacksUnknown() throws Exception {
        File link = linkSummary();
        // No timing.txt is written for this test, so the step's timing file is absent; the report
        // is created without a window.
        SwingUtilities.invokeAndWait(() -> ReportFiles.createReport(link));
        // The first selectable of this link summary's holder is the strategy for impl_1.
        var s = (ui.buildsummary.LinkStrategySelectable) ReportFiles.getHolders().stream().filter(h -> h.getFile().equals(link))
                .findFirst().get().getReportData().getSelectables().get(0);
        // An unknown slack reads N/A, and constraints-met is false, not true, when nothing is
        // known.
        assertEquals("N/A", s.getSetupWorstSlack());
        assertTrue(!s.isSlackKnown() && !s.isConstraintsMet());
    }

    /** An imported runtime status (the Xbutil import's update) shows at once in the tree, recorded as JSON. */
    @Test
    void anImportedStatusShowsAtOnceInTheTree() throws Exception {
        // The runtime status JSON carries one graph_set entry.
        Files.writeString(dir.resolve("xbutil.json"), "{\"details\":[{\"graph_set\":{\"g\":{}}}]}");
        File run = Files.writeString(dir.resolve("imp.run_summary"), "{\"flags\":[\"aie\"],\"files\":[]}").toFile();
        String[] rows = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            ViewManager vm = PlanAhead.getInstance().createWindow().getViewManager();
            ReportFiles.install();
            ReportFiles.openFile(run);
            // The holder's report data owner is cast to RunSummaryData, the object that takes the
            // attachment.
            ui.buildsummary.RunSummaryData data = (ui.buildsummary.RunSummaryData) ReportFiles.getHolders().stream().filter(h -> h.getFile().equals(run)).findFirst().get()
                    .getReportData().getOwner();
            // Rows are read right after this call with no extra event-queue wait, so the tree must
            // already show the new entry.
            data.attachXbutil(dir.resolve("xbutil.json").toFile());
            JTree tree = ((SummaryNavigator) vm.getView(SummaryNavigator.TYPE)).getTree();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tree.getRowCount(); i++) {
                sb.append(tree.getPathForRow(i).getLastPathComponent()).append('\n');
            }
            rows[0] = sb.toString();
            // The summary began with an empty files list, so the attachment is report 0, and it is
            // recorded with file type JSON.
            assertEquals(com.xilinx.frank.frameworks.Report.FileType.JSON, data.getRunSummary().getReports().get(0).getFileType());
        });
        assertTrue(rows[0].contains("xbutil.json"), rows[0]);
    }

    private File linkSummary() throws Exception {
        return Files.writeString(dir.resolve("x.link_summary"), "{\"build_target\":{\"name\":\"x\",\"steps\":[{\"name\":\"impl_1\","
                + "\"build_dir\":\".\",\"files\":[{\"name\":\"timing.txt\",\"type\":\"GLOBAL_REPORT_TIMING_SUMMARY\",\"file_type\":\"TEXT\"}]}]}}").toFile();
    }
}
