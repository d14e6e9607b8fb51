/*
 * These tests cover the compare tool bar of a waveform view: which of the compare link and the
 * compare combo is visible, how reports added to the view fill the combo, and how the updating
 * flag keeps close and time-offset events from reaching their handlers. Two tests override a
 * handler in an anonymous subclass and count its calls in a one-element array.
 */
package ui.views.waveform.difftoolbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ui.views.waveform.WaveformView;

class DiffToolBarPanelTest {

    @Test
    void compareLinkListsTheReportsAndOpensTheCompareBar() {
        WaveformView view = new WaveformView(null, false);
        DiffToolBarPanel panel = new DiffToolBarPanel(view);
        // Both reports are added after the panel was built, to show that the combo is filled from
        // the view when it is opened.
        view.addReport("run_a");
        view.addReport("run_b");
        panel.addTimeOffsetControls(true);
        // Visibility is checked on each control's parent: before the click the link's container
        // shows and the combo's is hidden.
        assertTrue(panel.getCompareButton().getParent().isVisible());
        assertFalse(panel.getCompareCombo().getParent().isVisible());

        panel.getCompareButton().doClick();

        // Reports added after construction are listed; the link gives way to the compare bar.
        assertEquals(2, panel.getCompareCombo().getItemCount());
        // The first report added becomes the selected item.
        assertEquals("run_a", panel.getCompareCombo().getSelectedItem());
        assertFalse(panel.getCompareButton().getParent().isVisible());
        assertTrue(panel.getCompareCombo().getParent().isVisible());

        // Hiding the tool bars brings the compare link back.
        panel.hideToolBars();
        assertTrue(panel.getCompareButton().getParent().isVisible());
    }

    /** The waveform view hosts its compare bar, shown while it has another report to compare to. */
    @Test
    void waveformViewShowsItsCompareBarWithAnotherReport() {
        WaveformView view = new WaveformView(null, false);
        // The bar stays hidden with no report and with a single report, and appears only once a
        // second report exists to compare with.
        assertFalse(view.getDiffToolBar().isVisible());
        view.setReport("run_a");
        assertFalse(view.getDiffToolBar().isVisible());
        view.addReport("run_b");
        assertTrue(view.getDiffToolBar().isVisible());
        view.getDiffToolBar().getCompareButton().doClick();
        assertEquals(2, view.getDiffToolBar().getCompareCombo().getItemCount());
        // Disposing the view hides its compare bar again.
        view.dispose();
        assertFalse(view.getDiffToolBar().isVisible());
    }

    @Test
    void closeIsIgnoredWhileTheOwnerUpdates() {
        int[] closes = {0};
        // The overridden handler only counts calls, so the test sees whether a click reached it.
        DiffToolBarPanel panel = new DiffToolBarPanel(new WaveformView(null, false)) {
            @Override
            public void onCloseClicked(java.awt.event.ActionEvent e) {
                closes[0]++;
            }
        };
        panel.addTimeOffsetControls(true);
        panel.setUpdating(true);
        // While updating is set the click does not reach onCloseClicked; after the flag is
        // cleared, the same click counts once.
        panel.closeButton.doClick();
        assertEquals(0, closes[0]);
        panel.setUpdating(false);
        panel.closeButton.doClick();
        assertEquals(1, closes[0]);
    }

    /** A time offset set by the owner while it updates is not reported as the user's change. */
    @Test
    void offsetSetWhileTheOwnerUpdatesIsSkipped() throws Exception {
        int[] changes = {0};
        DiffToolBarPanel panel = new DiffToolBarPanel(new WaveformView(null, false)) {
            @Override
            public void onTimeOffsetChanged(javax.swing.event.ChangeEvent e) {
                changes[0]++;
            }
        };
        // Setting the value between setUpdating(true) and setUpdating(false) inside one EDT task
        // marks this change as the owner's.
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            panel.addTimeOffsetControls(false);
            panel.setUpdating(true);
            panel.timeOffsetSpinner.setValue(5.0);
            panel.setUpdating(false);
        });
        // This flush runs any notification that was posted during the task, after the flag was
        // already cleared, and the count must still be 0.
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        assertEquals(0, changes[0]);
        // A later change made with updating off is counted exactly once.
        javax.swing.SwingUtilities.invokeAndWait(() -> panel.timeOffsetSpinner.setValue(6.0));
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, changes[0]);
    }
}
