/*
 * Creates a design with three cells and builds a chooser limited to ports and timing cells. It
 * opens the chooser's find dialog three times through a polling helper: OK replaces the field
 * text, hiding the dialog keeps it, and Append adds to it. Each dialog is driven on the event
 * thread. An empty invokeAndWait after each step lets the chooser update its field before the text
 * is read, and the design is released in finally.
 */
package ui.dlg.timing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.ObjectType;

/**
 * The timing-cell chooser's "..." opens its find dialog (timing cells first, only the allowed types); OK puts the
 * selected cells into the field, Append adds to them; closed without OK, the field stays.
 */
class TimingCellChooserTest {

    @Test
    void okConfirmsTheFoundCellsIntoTheField() throws Exception {
        EngineObject top = Engine.create("design", "tc_top", null);
        Engine.create("cell", "tc_ff0", top);
        Engine.create("cell", "tc_ff1", top);
        Engine.create("cell", "tc_lut", top);
        // A one-element array lets the lambda on the event thread hand the chooser back to the
        // test thread.
        TimingCellChooser[] chooser = new TimingCellChooser[1];
        // Allowed types are PORT and TIMING_CELL, with TIMING_CELL preselected; the dialog's type
        // checks below expect exactly these back.
        SwingUtilities.invokeAndWait(() -> chooser[0] = new TimingCellChooser(null,
                new ArrayList<>(List.of(ObjectType.PORT, ObjectType.TIMING_CELL)), ObjectType.TIMING_CELL, false, "Cells", null, null,
                null, null, false));
        try {
            TimingCellFindDialog dialog = open(chooser[0]);
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(ObjectType.TIMING_CELL, dialog.getSelectedType());
                assertTrue(dialog.isTypeAllowed(ObjectType.PORT) && !dialog.isTypeAllowed(ObjectType.NET));
                // The pattern tc_ff* finds only tc_ff0 and tc_ff1. tc_lut is also named in the
                // selection, yet the field gets only the two, so a name outside the search results
                // is not selected.
                dialog.setPattern("tc_ff*");
                dialog.search();
                dialog.selectNames(List.of("tc_ff0", "tc_ff1", "tc_lut"));
                dialog.getOkButton().doClick();
            });
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals("tc_ff0 tc_ff1", chooser[0].getText());

            // mistake: closed without OK, the field keeps its cells
            TimingCellFindDialog again = open(chooser[0]);
            SwingUtilities.invokeAndWait(() -> {
                again.setPattern("tc_lut");
                again.search();
                again.selectNames(List.of("tc_lut"));
                // Hidden without OK, so the field must still read "tc_ff0 tc_ff1".
                again.setVisible(false);
            });
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals("tc_ff0 tc_ff1", chooser[0].getText());

            // Append adds the found cell to those in the field
            TimingCellFindDialog more = open(chooser[0]);
            SwingUtilities.invokeAndWait(() -> {
                more.setPattern("tc_lut");
                more.search();
                more.selectNames(List.of("tc_lut"));
                more.getAppendButton().doClick();
            });
            SwingUtilities.invokeAndWait(() -> { });
            // Append joins the new cell after the existing text with a single space.
            assertEquals("tc_ff0 tc_ff1 tc_lut", chooser[0].getText());
        } finally {
            Engine.release(top.handle());
        }
    }

    /**
     * Queues choose with invokeLater rather than waiting on it, which leaves the test thread free
     * to poll. It checks every 50 ms, up to 100 times (about five seconds), for a showing find
     * dialog.
     */
    private static TimingCellFindDialog open(TimingCellChooser chooser) throws Exception {
        SwingUtilities.invokeLater(chooser::choose);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof TimingCellFindDialog && w.isShowing()) {
                    return (TimingCellFindDialog) w;
                }
            }
        }
        // Fails with the message when no dialog appeared; the return after it is there only
        // because the method must return a value.
        assertNotNull(null, "no find dialog");
        return null;
    }
}
