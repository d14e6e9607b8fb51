package ui.dlg.exptree;

import java.awt.BorderLayout;

import ui.MainWindow;
import ui.resource.PAResourceCommand;
import ui.views.NamedViewCategory;
import ui.views.ViewCategory;
import ui.views.ViewContext;
import ui.views.container.ViewContainer;

/**
 * The Reports window (Window > Reports): the reports of the project's runs in the run reports
 * tree. The tree is rebuilt after each Tcl command, so added, removed, enabled or generated
 * reports show at once.
 */
public class RunReportsView extends CommandRefreshedView {

    private static final long serialVersionUID = 1L;

    /** The view type of the reports window. */
    public static final ViewCategory TYPE = new NamedViewCategory("Reports", "reports",
            PAResourceCommand.PACommandNames_REPORTS_WINDOW);

    private final ExpReportTreePanel panel;

    public RunReportsView(ViewContext context) {
        super(TYPE, context);
        MainWindow window = context.getMainWindow();
        ViewContainer container = window != null ? window.getViewContainer() : null;
        panel = new ExpReportTreePanel(container);
        add(panel, BorderLayout.CENTER);
        refresh();
        listenToCommands();
    }

    public ExpReportTreePanel getReportTreePanel() {
        return panel;
    }

    /** Rebuilds the tree from the project's runs (empty without a project). */
    public void refresh() {
        if (panel.context != null && panel.context.getProject() != null) {
            panel.init();
        }
    }

    @Override
    protected void rebuild() {
        refresh();
    }
}
