package ui.views.clockpair;

import java.util.ArrayList;
import java.util.List;

import engine.EngineObject;
import ui.AppController;
import ui.data.Design;
import ui.data.timing.ClockInteraction;
import ui.views.BaseView;
import ui.views.DesignView;
import ui.views.command.DesignViewCommandHandler;
import ui.views.manager.ViewManager;

/**
 * Reports > Report Clock Interaction on the open design: runs report_clock_interaction, gives the
 * clock pairs it leaves on the design to the design's timing data and shows the Clock Interaction
 * window.
 */
public class ReportClockInteractionCmd extends DesignViewCommandHandler {

    /** The name of the report. */
    static final String REPORT_NAME = "clock_interaction_1";
    /** The kind of the pairs the report leaves under the design. */
    static final String PAIR_KIND = "clock_interaction";


    public ReportClockInteractionCmd(DesignView view) {
        super(view);
    }

    @Override
    public String getHandlerName() {
        return "ReportClockInteraction";
    }

    @Override
    protected void run() {
        Design design = view.getDesignLanguage();
        if (design == null || AppController.getInstance().sendCommand("report_clock_interaction -name " + REPORT_NAME) != 0) {
            return;
        }
        design.getTimingData().setClockInteractions(readPairs(design.getEngineObject()));
        ViewManager vm = view.getViewManager();
        if (vm != null) {
            BaseView v = vm.getView(ClockInteractionView.TYPE);
            if (!(v instanceof ClockInteractionView)) {
                vm.addView(new ClockInteractionView(view), true);
            } else {
                ((ClockInteractionView) v).refresh();
            }
        }
    }

    /** The pairs of the design's last report, in report order. */
    static List<ClockInteraction> readPairs(EngineObject design) {
        List<ClockInteraction> pairs = new ArrayList<>();
        if (design == null) {
            return pairs;
        }
        for (EngineObject p : design.children(PAIR_KIND)) {
            ClockInteraction pair = new ClockInteraction(p.getString("SOURCE", ""), p.getString("DESTINATION", ""));
            pair.setClassification(p.getString("CLASSIFICATION", ""));
            pair.setEdges(p.getString("EDGES", ""));
            pair.setSetup(number(p, "WNS"), number(p, "TNS"), count(p, "TNS_FAILING"), count(p, "TNS_TOTAL"), number(p, "REQUIREMENT"));
            pair.setHold(number(p, "WHS"), number(p, "THS"), count(p, "THS_FAILING"), count(p, "THS_TOTAL"), number(p, "HOLD_REQUIREMENT"));
            pairs.add(pair);
        }
        return pairs;
    }

    private static Double number(EngineObject o, String key) {
        try {
            String v = o.getString(key, "");
            return v.isEmpty() ? null : Double.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int count(EngineObject o, String key) {
        Double d = number(o, key);
        return d == null ? 0 : d.intValue();
    }
}
