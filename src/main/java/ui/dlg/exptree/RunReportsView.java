package ui.dlg.exptree;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

import ui.AppController;
import ui.MainWindow;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceCommand;
import ui.views.BaseView;
import ui.views.ViewCategory;
import ui.views.ViewContext;
import ui.views.container.ViewContainer;

/**
 * The Reports window (Window > Reports): the reports of the project's runs in the run reports
 * tree. The tree is rebuilt after each Tcl command, so added, removed, enabled or generated
 * reports show at once.
 */
public class RunReportsView extends BaseView {

    private static final long serialVersionUID = 1L;

    /** The view type of the reports window. */
    public static final ViewCategory TYPE = new ViewCategory() {
        @Override
        public String getName() {
            return "Reports";
        }

        @Override
        public String getLabel() {
            return "Reports";
        }

        @Override
        public String getCaption() {
            return "Reports";
        }

        @Override
        public String getShortName() {
            return "reports";
        }

        @Override
        public HResource getResource() {
            return PAResourceCommand.PACommandNames_REPORTS_WINDOW;
        }

        @Override
        public boolean isHidden() {
            return false;
        }

        @Override
        public String toString() {
            return getName();
        }
    };

    private final ExpReportTreePanel panel;
    private final AppController.CommandListener refresher = new AppController.CommandListener() {
        @Override
        public void commandStarted(String command) {
            // the tree is rebuilt when the command is done
        }

        @Override
        public void commandFinished(String command) {
            SwingUtilities.invokeLater(() -> refresh());
        }

        @Override
        public void allCommandsFinished() {
            // each command already rebuilt the tree
        }
    };

    public RunReportsView(ViewContext context) {
        super(TYPE, context);
        MainWindow window = context.getMainWindow();
        ViewContainer container = window != null ? window.getViewContainer() : null;
        panel = new ExpReportTreePanel(container);
        add(panel, BorderLayout.CENTER);
        refresh();
        AppController.getInstance().addCommandListener(refresher);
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
    public void cleanup() {
        AppController.getInstance().removeCommandListener(refresher);
        super.cleanup();
    }
}
