/*
 * Creates a window with its commands installed, places a ProfileChart with a 0 to 100 x axis in a
 * view added to the view manager, opens the chart's context menu with a right-click event, then
 * drives zoom through ZoomMenu items built on that view manager. All steps run in one
 * invokeAndWait block on the event thread.
 */
package ui.profile.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.range.NumericRange;

import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.menu.ZoomMenu;
import ui.menu2.AppCommands;
import ui.views.BaseView;

/** A2 audit: right-click on a profile chart builds its popup; Zoom In halves the visible x range, Zoom Fit shows it all. */
class ProfileChartZoomTest {

    @Test
    void popupZoomsTheChartOfTheActiveView() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            AppContext ctx = PlanAhead.getInstance().createWindow();
            AppCommands.installInto(ctx);
            ProfileChart chart = new ProfileChart(false, null);
            // The 0 to 100 range set here is the one Zoom Fit brings back at the end.
            chart.setXAxisWithSnapshot(new Axis(new NumericRange(0, 100)));
            BaseView view = new BaseView(null, ctx.getViewContainer());
            view.add(chart);
            ctx.getViewContainer().getViewManager().addView(view, true);
            // A mouse press at (5, 5), one click, popup trigger true, right button.
            chart.showContextMenu(new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
            ZoomMenu zoom = new ZoomMenu(ctx.getViewContainer().getViewManager());
            // Zoom Fit is disabled while the full range is already shown.
            assertFalse(zoom.getZoomFitItem().isEnabled());
            zoom.getZoomInItem().doClick();
            // Trace: the range is 100 wide around 50; halving it gives 50 wide around 50, so 25 to
            // 75.
            assertEquals(25.0, chart.getXAxis().minimum());
            assertEquals(75.0, chart.getXAxis().maximum());
            // Zoom Fit undoes the zoom-in and restores the full 0 to 100 range.
            new ZoomMenu(ctx.getViewContainer().getViewManager()).getZoomFitItem().doClick();
            assertEquals(0.0, chart.getXAxis().minimum());
            assertEquals(100.0, chart.getXAxis().maximum());
        });
    }
}
