package ui.views.panes.load;

import java.awt.Component;

import javax.swing.JOptionPane;

import ui.data.Design;
import ui.data.design.NetDelayAnalyzer;
import ui.utils.swing.Dialogs;

/**
 * Checks made before the views load data that only some designs have, such as net delays, which
 * exist only once a design has route data.
 */
public final class DelayLoadChecker {

    private DelayLoadChecker() {
    }

    /**
     * After the netlist of a design view changed (an ECO edit): the delays its views loaded no
     * longer match the netlist, so the views of the window show their data again.
     */
    public static void checkView(ui.views.DesignView view) {
        if (view == null || view.getViewContainer() == null) {
            return;
        }
        for (ui.views.BaseView v : view.getViewContainer().getViews()) {
            v.refresh();
        }
    }

    /**
     * Whether the delay checks apply to a design: there is one and, when route data is required, it
     * has route data (pins then show whether they drive their net).
     */
    public static boolean isEnabled(Design design, boolean needsRouteData) {
        return design != null && (!needsRouteData || design.hasRouteData());
    }

    /**
     * Whether loading the net delays of a design should be skipped: there is no design, or it has no
     * route data yet (the user is told why).
     */
    public static boolean shouldSkip(Component parent, NetDelayAnalyzer analyzer) {
        if (analyzer == null || analyzer.getDesignHandle() == 0) {
            Dialogs.showMessage(parent, "There is no open design to load net delays from.", "Load Net Delays",
                    JOptionPane.INFORMATION_MESSAGE);
            return true;
        }
        if (!new Design(analyzer.getDesignHandle()).hasRouteData()) {
            Dialogs.showMessage(parent, "Net delays are available only for a routed design. Route the design first.",
                    "Load Net Delays", JOptionPane.INFORMATION_MESSAGE);
            return true;
        }
        return false;
    }
}
