package ui.views.clockpair;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

import ui.data.Design;
import ui.data.timing.TimingData;
import ui.frmwork.GuiCommand;
import ui.resource.PAResourceCommand;
import ui.views.BaseView;
import ui.views.NamedViewCategory;
import ui.views.ViewCategory;
import ui.views.DesignView;
import ui.views.ViewContext;
import ui.views.timing.report.ReportTimingCommand;

/**
 * The Clock Interaction window of a design (Reports > Report Clock Interaction): the clock pairs
 * of the design's last clock interaction report in a ClockPairTable, shown again whenever the
 * design's timing data changes.
 */
public class ClockInteractionView extends BaseView {

    private static final long serialVersionUID = 1L;

    /** The view type of the clock interaction window. */
    public static final ViewCategory TYPE = new NamedViewCategory("Clock Interaction", "clock_interaction",
            PAResourceCommand.PACommandNames_REPORT_CLOCK_INTERACTION);

    /** The number of fraction digits of the slack columns. */
    static final int SIGNIFICANT_DIGITS = 3;

    private final ClockPairTable table;
    private final TimingData timing;
    private final Runnable refresher = () -> SwingUtilities.invokeLater(this::refresh);

    public ClockInteractionView(ViewContext context) {
        super(TYPE, context);
        // the table's Report Timing item runs the context's own ReportTimingCommand
        if (context instanceof DesignView && !(context.getCommand(GuiCommand.REPORT_TIMING) instanceof ReportTimingCommand)) {
            context.registerHandler(GuiCommand.REPORT_TIMING, new ReportTimingCommand((DesignView) context));
        }
        table = new ClockPairTable(context);
        add(table, BorderLayout.CENTER);
        Design design = context.getDesignLanguage();
        timing = design == null ? null : design.getTimingData();
        if (timing != null) {
            timing.addListener(refresher);
        }
        refresh();
    }

    public ClockPairTable getClockPairTable() {
        return table;
    }

    /** Shows the pairs of the timing data again. */
    @Override
    public void refresh() {
        table.updateTiming(timing, SIGNIFICANT_DIGITS);
        super.refresh();
    }

    @Override
    public void cleanup() {
        if (timing != null) {
            timing.removeListener(refresher);
        }
        super.cleanup();
    }
}
