/*
 * Builds a LogReportPanel over a four-line log and checks its level filter check boxes. There is
 * one box per level, but only levels that have lines are visible, each labelled with the level
 * text and its count. Clicking a box hides that level in the model. The second test passes a
 * drive-letter path of a file that does not exist to onClick, and passes as long as no exception
 * is thrown.
 */
package app.log.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.logreport.LogLevel;
import ui.utils.swing.checkbox.LabeledCheckBox;

class LogReportPanelTest {

    /**
     * Collects every LabeledCheckBox depth-first and does not look inside a box once it is found.
     */
    private static void collect(Component c, List<LabeledCheckBox> out) {
        if (c instanceof LabeledCheckBox) {
            out.add((LabeledCheckBox) c);
        } else if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                collect(k, out);
            }
        }
    }

    /**
     * Returns the text of the first JLabel found depth-first, without descending into buttons. An
     * empty result lets the search move on to the next child, and "" is returned when no label is
     * found.
     */
    private static String labelOf(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof javax.swing.JLabel && !(k instanceof javax.swing.AbstractButton)) {
                return String.valueOf(((javax.swing.JLabel) k).getText());
            }
            if (k instanceof Container && !(k instanceof javax.swing.AbstractButton)) {
                String t = labelOf((Container) k);
                if (!t.isEmpty()) {
                    return t;
                }
            }
        }
        return "";
    }

    @Test
    void levelFiltersFollowTheLogAndSwitchTheirLevel(@TempDir File dir) throws Exception {
        File log = new File(dir, "compile.log");
        // The log has one ERROR line, two INFO lines and one line without a level, so only the
        // ERROR and INFO filters should be visible.
        Files.writeString(log.toPath(), "INFO: start\nERROR: kernel failed\nplain\nINFO: done\n");
        LogReport report = new LogReport(log, null);
        // The model is rebuilt first, so the panel's controls can read the level counts.
        report.getModel().rebuild();
        LogReportPanel panel = new LogReportPanel(null, report);
        panel.setReport(report);
        List<LabeledCheckBox> filters = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            panel.build();
            panel.refreshControls();
            collect(panel, filters);
        });
        // Errors, warnings, infos, statuses: a level without lines is hidden.
        assertEquals(4, filters.size());
        LabeledCheckBox errors = null;
        for (LabeledCheckBox f : filters) {
            // The error filter is recognised by its label, the ERROR level text followed by the
            // count " (1)".
            if (labelOf(f).equals(LogLevel.ERROR.getText() + " (1)")) {
                errors = f;
            }
        }
        assertEquals(2, filters.stream().filter(Component::isVisible).count());
        assertTrue(errors != null && errors.isVisible());

        LabeledCheckBox errorFilter = errors;
        SwingUtilities.invokeAndWait(errorFilter::doClick);
        // An empty invokeAndWait lets any events queued by the click run before the model is
        // checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(report.getModel().isLevelShown(LogLevel.ERROR));
        // Hiding the one ERROR line leaves 3 of the 4 lines.
        assertEquals(3, report.getModel().getCount());
    }

    @Test
    void aLinkWhosePathHasADriveLetterIsIgnoredWhenTheFileIsMissing(@TempDir File dir) throws Exception {
        File log = new File(dir, "compile.log");
        Files.writeString(log.toPath(), "INFO: start\n");
        LogReportPanel panel = new LogReportPanel(null, new LogReport(log, null));

        // There is no assertion: the test passes as long as the click on a missing file does not
        // throw.
        panel.onClick("C:/missing/run.txt:42");
    }
}
