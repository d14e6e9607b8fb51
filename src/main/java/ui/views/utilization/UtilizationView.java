package ui.views.utilization;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import ui.data.reports.UtilizationReport;
import ui.frmwork.AppSettings;
import ui.project.DesignNode;
import ui.views.BaseView;
import ui.views.ViewContext;
import ui.views.ViewType2;

/**
 * The Utilization window of a design: one hierarchical table per utilization report of the open
 * design (report_utilization -hierarchical), the newest first. Whether the tables show percentages
 * and whether only the top level of the hierarchy is shown are kept in the settings.
 */
public class UtilizationView extends BaseView {

    private static final String SHOW_PERCENTAGE_KEY = "UTILIZATION_SHOW_PERCENTAGE";
    private static final String TOP_LEVEL_ONLY_KEY = "UTILIZATION_TOP_LEVEL_ONLY";

    private final ViewContext context;

    public UtilizationView(ViewContext context) {
        super(ViewType2.UTILIZATION_HIERARCHICAL_RESULTS, context);
        this.context = context;
        rebuild();
    }

    /** Shows the tables of the design's reports again. */
    private void rebuild() {
        for (java.awt.Component c : getComponents()) {
            if (c instanceof UtilizationHierView) {
                ((UtilizationHierView) c).cleanup();
            }
            if (c instanceof JTabbedPane) {
                for (java.awt.Component t : ((JTabbedPane) c).getComponents()) {
                    if (t instanceof UtilizationHierView) {
                        ((UtilizationHierView) t).cleanup();
                    }
                }
            }
        }
        removeAll();
        DesignNode design = context.getDesign();
        List<UtilizationReport> reports = design == null ? java.util.Collections.emptyList()
                : UtilizationReport.ofDesign(design.getHandle());
        if (reports.isEmpty()) {
            add(new JLabel(design == null ? "Open a design to see its utilization."
                    : "No utilization report. Run report_utilization -hierarchical.", SwingConstants.CENTER),
                    BorderLayout.CENTER);
        } else {
            JTabbedPane tabs = new JTabbedPane();
            for (int i = reports.size() - 1; i >= 0; i--) {
                UtilizationReport report = reports.get(i);
                report.setShowPercentage(isShowPercentage());
                UtilizationHierView table = new UtilizationHierView(context, this, report, report.getName());
                table.initComponents();
                tabs.addTab(report.getName(), table);
            }
            add(reports.size() == 1 ? tabs.getComponentAt(0) : tabs, BorderLayout.CENTER);
        }
        revalidate();
        repaint();
    }

    @Override
    public void refresh() {
        rebuild();
    }

    public boolean isShowPercentage() {
        return AppSettings.getInstance().getBoolean(SHOW_PERCENTAGE_KEY, false);
    }

    /** The tables show percentages (else counts); kept for the next tables. */
    public void setShowPercentage(boolean show) {
        AppSettings.getInstance().setBoolean(SHOW_PERCENTAGE_KEY, show);
    }

    /** Only the top level of the hierarchy is shown below the summary row. */
    public boolean isTopLevelOnly() {
        return AppSettings.getInstance().getBoolean(TOP_LEVEL_ONLY_KEY, false);
    }

    @Override
    public boolean isEmpty() {
        return context.getDesign() == null || UtilizationReport.ofDesign(context.getDesign().getHandle()).isEmpty();
    }
}
