/*
 * Opens a project through the engine's "open_project" request, builds the document panel on the
 * event thread, and finds the part panel inside the panel registered as "device" by walking the
 * component tree. It records the part text shown, checks that the apply button starts disabled,
 * then selects the last entry of the first combo box found. An empty event-thread task afterwards
 * lets the work queued by that selection run before the part text is compared.
 */
package ui.report.parts;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.pdm.calculation.incremental.IncrementalCalculation;
import ui.pdm.model.data.PdmModel;
import ui.pdm.panel.PdmDocumentPanel;
import ui.pdm.panel.PdmProjectView;
import ui.pdm.project.StatusHelper;
import ui.report.tab.NavigableReportTab;
import ui.utils.swing.toggle.DialogButton;

/** The Device section's part panel: choosing another value pushes it to the engine and shows the new part. */
class PartSelectionPanelTest {

    @TempDir
    Path dir;

    @Test
    void aChosenDeviceBecomesThePartShown() throws Exception {
        Path pdm = Files.write(dir.resolve("t.pdm"), "name=t\n".getBytes());
        // The request's argument is the path of a project file holding a single name line.
        PdmModel reply = StatusHelper.cloneMessage(IncrementalCalculation.request("open_project", pdm.toString()));
        PartSelectionPanel[] part = new PartSelectionPanel[1];
        String[] before = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            NavigableReportTab tab = new PdmDocumentPanel(new PdmProjectView(null, null, null), reply).getTabs();
            part[0] = find(((ReportSectionPanel2) tab.getSectionRegistry().findPanel("device")).getSectionPanel(), PartSelectionPanel.class);
            before[0] = part[0].getPartText();
            // nothing to apply before a choice is made
            assertFalse(find(part[0], DialogButton.class).isEnabled());
            JComboBox<?> device = find(part[0], JComboBox.class);
            device.setSelectedIndex(device.getItemCount() - 1);
        });
        // Runs only after the events already queued by the selection, so the text read next
        // reflects the chosen device.
        SwingUtilities.invokeAndWait(() -> { });
        assertNotEquals(before[0], part[0].getPartText());
    }

    /**
     * Depth-first search that returns the first match in getComponents order, the component itself
     * included, or null when nothing in the tree has the type.
     */
    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                T found = find(k, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
