/*
 * Writes a one-line project file and sends its path to the engine with an "open_project" request.
 * The reply is built into a document panel on the event thread, and its navigable tab is taken.
 * The test then checks the node with id 1 and the panel registered as "summary" against the
 * reply's contents.
 */
package ui.report.tab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.pdm.calculation.incremental.IncrementalCalculation;
import ui.pdm.model.data.PdmModel;
import ui.pdm.panel.PdmDocumentPanel;
import ui.pdm.panel.PdmProjectView;
import ui.pdm.project.StatusHelper;
import ui.report.parts.ReportSectionPanel2;

/** The engine's report becomes a navigation tree (sections, their tables) beside the section panels. */
class NavigableReportTabTest {

    @TempDir
    Path dir;

    @Test
    void buildsTheTreeAndPanelsOfTheReport() throws Exception {
        Path pdm = Files.write(dir.resolve("t.pdm"), "name=t\n".getBytes());
        PdmModel reply = StatusHelper.cloneMessage(IncrementalCalculation.request("open_project", pdm.toString()));
        NavigableReportTab[] tab = new NavigableReportTab[1];
        SwingUtilities.invokeAndWait(() -> tab[0] = new PdmDocumentPanel(new PdmProjectView(null, null, null), reply).getTabs());

        // the summary section: its table node, then its two subsections
        assertEquals(3, tab[0].getNodeById(1L).getChildCount());
        // The registry finds panels by section key; the cast holds only if "summary" is shown by
        // the report-section panel type.
        ReportSectionPanel2 summary = (ReportSectionPanel2) tab[0].getSectionRegistry().findPanel("summary");
        assertEquals(1, summary.getSectionPanel().getTables().size());
        assertEquals("On-Chip Power", summary.getSectionPanel().getTables().get(0).getTitle());
        // Ids are node ids of the tree, not child positions: id 3 must exist somewhere in it.
        assertNotNull(tab[0].getNodeById(3L));
    }
}
