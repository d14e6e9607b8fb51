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
        Files.write(dir.resolve("aiesim_trace.wdb"), new byte[] { 0 });
        File run = Files.writeString(dir.resolve("nav.run_summary"), "{\"files\":[{\"name\":\"aiesim_trace.wdb\",\"type\":\"WAVEFORM_DATABASE\"}]}").toFile();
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
                Object holder = ((DefaultMutableTreeNode) path.getPathComponent(1)).getUserObject();
                if (item instanceof ReportBase && ((ReportHolder) holder).getFile().equals(run)) {
                    tree.setSelectionPath(path);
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
}
