package ui.views.ddrmc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import ui.data.labtools.device.LabtoolsDevice;
import ui.frmwork.AppContext;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.views.ViewContext;
import ui.views.calibration.StageMarginsView;
import ui.views.calibration.StatusStyles;

/**
 * P7-18: the DDRMC dashboard shows a device's stages and status; after the device reports a failed
 * calibration, the DDRMC refresh event rebuilds the view, which shows FAIL in the fail colour.
 */
class DdrMcDashboardViewTest {

    @Test
    void showsStatusAndRebuildsOnRefresh() throws Exception {
        LabtoolsDevice dev = new LabtoolsDevice("DDRMC_1", 1, 2, 4);
        dev.addStage("Read DQS", "Write DQ");
        dev.setStatus("PASS", "GOOD", "RUNNING", "", "");
        dev.setMargins(0, true, LabtoolsDevice.DQ, 0, List.of(new int[] {20, 40, 22}, new int[] {18, 38, 20}));
        DdrMcDashboardView[] view = new DdrMcDashboardView[1];
        SwingUtilities.invokeAndWait(() -> view[0] = new DdrMcDashboardView(new ViewContext(null, null, null), dev));
        StageMarginsView first = (StageMarginsView) view[0].getView();
        assertEquals("Write DQ", first.getStageNames().get(0));
        assertEquals(StatusStyles.PASS_COLOR, field(view[0], "PASS").getForeground());

        // a bit with no margin left: the calibration fails (the stage still has read results)
        dev.setMargins(0, true, LabtoolsDevice.DQ, 0, List.of(new int[] {0, 40, 0}));
        assertTrue(dev.hasReadError(0));
        dev.setStatus("FAIL", "GOOD", "RUNNING", "", "Byte 0 has no read margin");
        SwingUtilities.invokeAndWait(() -> view[0].handleTclEvent(new TclEvent(TclEventType.HW_DDRMC_REFRESH, AppContext.getInstance(), 0)));
        assertNotSame(first, view[0].getView(), "the refresh event rebuilt the view");
        assertEquals(StatusStyles.FAIL_COLOR, field(view[0], "FAIL").getForeground());
    }

    private static JTextComponent field(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof JTextComponent && text.equals(((JTextComponent) k).getText())) return (JTextComponent) k;
            if (k instanceof Container) {
                JTextComponent t = field((Container) k, text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
