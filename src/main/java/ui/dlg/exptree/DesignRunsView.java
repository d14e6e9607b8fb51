package ui.dlg.exptree;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import ui.AppController;
import ui.dlg.configruns.PartitionConfigurationTable;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceCommand;
import ui.views.BaseView;
import ui.views.ViewCategory;
import ui.views.ViewContext;
import ui.views.log.ExpView;

/**
 * The Design Runs window (Window > Design Runs): the project's runs in a run tree table. The table
 * is rebuilt after each Tcl command, so launching, resetting, creating or deleting runs shows at
 * once. A project in the dynamic function exchange flow also gets a Configurations tab: its
 * partition configurations, rebuilt after each command as well.
 */
public class DesignRunsView extends BaseView {

    private static final long serialVersionUID = 1L;

    /** The view type of the design runs window. */
    public static final ViewCategory TYPE = new ViewCategory() {
        @Override
        public String getName() {
            return "Design Runs";
        }

        @Override
        public String getLabel() {
            return "Design Runs";
        }

        @Override
        public String getCaption() {
            return "Design Runs";
        }

        @Override
        public String getShortName() {
            return "design_runs";
        }

        @Override
        public HResource getResource() {
            return PAResourceCommand.PACommandNames_DESIGN_RUNS_WINDOW;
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

    private final ExpRunTreePanel panel;
    private final AppController.CommandListener refresher = new AppController.CommandListener() {
        @Override
        public void commandStarted(String command) {
            // the table is rebuilt when the command is done
        }

        @Override
        public void commandFinished(String command) {
            SwingUtilities.invokeLater(() -> {
                panel.refreshTree();
                refreshConfigurations();
            });
        }

        @Override
        public void allCommandsFinished() {
            // each command already rebuilt the table
        }
    };

    public DesignRunsView(ViewContext context) {
        super(TYPE, context);
        ExpView expView = new ExpView(context);
        panel = new ExpRunTreePanel(expView, false);
        expView.add(panel, BorderLayout.CENTER);
        add(expView, BorderLayout.CENTER);
        this.context = context;
        refreshConfigurations();
        panel.refreshTree();
        AppController.getInstance().addCommandListener(refresher);
    }

    public ExpRunTreePanel getRunTreePanel() {
        return panel;
    }

    private final ViewContext context;
    private final JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);
    private PartitionConfigurationTable configurations;

    /** The Configurations tab, or null when the project is not in the DFX flow. */
    public PartitionConfigurationTable getConfigurationTable() {
        return configurations;
    }

    /** Shows the partition configurations of a DFX project in a second tab (made anew each time). */
    private void refreshConfigurations() {
        boolean dfx = context.getProject() != null && context.getProject().isDfxEnabled();
        java.awt.Component runs = panel.getParent();
        if (!dfx) {
            if (configurations != null) {
                remove(tabs);
                tabs.removeAll();
                add(runs, BorderLayout.CENTER);
                configurations = null;
                revalidate();
            }
            return;
        }
        int selected = tabs.getSelectedIndex();
        if (configurations == null) {
            remove(runs);
            tabs.addTab("Runs", runs);
            add(tabs, BorderLayout.CENTER);
        } else {
            tabs.remove(configurations);
        }
        configurations = new PartitionConfigurationTable(context);
        tabs.addTab("Configurations", configurations);
        tabs.setSelectedIndex(Math.max(0, selected));
        revalidate();
    }

    @Override
    public void cleanup() {
        AppController.getInstance().removeCommandListener(refresher);
        super.cleanup();
    }
}
