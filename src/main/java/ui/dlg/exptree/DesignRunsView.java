package ui.dlg.exptree;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import ui.dlg.configruns.PartitionConfigurationTable;
import ui.frmwork.EventManager;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEventType;
import ui.resource.PAResourceCommand;
import ui.views.NamedViewCategory;
import ui.views.ViewCategory;
import ui.views.ViewContext;
import ui.views.log.ExpView;

/**
 * The Design Runs window (Window > Design Runs): the project's runs in a run tree table. The table
 * is rebuilt after each Tcl command, so launching, resetting, creating or deleting runs shows at
 * once. A project in the dynamic function exchange flow also gets a Configurations tab: its
 * partition configurations, rebuilt after each command as well.
 */
public class DesignRunsView extends CommandRefreshedView {

    private static final long serialVersionUID = 1L;

    /** The view type of the design runs window. */
    public static final ViewCategory TYPE = new NamedViewCategory("Design Runs", "design_runs",
            PAResourceCommand.PACommandNames_DESIGN_RUNS_WINDOW);

    private final ExpRunTreePanel panel;

    public DesignRunsView(ViewContext context) {
        super(TYPE, context);
        ExpView expView = new ExpView(context);
        panel = new ExpRunTreePanel(expView, false);
        expView.add(panel, BorderLayout.CENTER);
        add(expView, BorderLayout.CENTER);
        this.context = context;
        refreshConfigurations();
        panel.refreshTree();
        listenToCommands();
        // a run ends after its launch command: the table shows it when the engine says so
        EventManager.getInstance().addListener(TclEventType.RUN_COMPLETED, context.getProject(), runEnded);
        EventManager.getInstance().addListener(TclEventType.RUN_STEP_COMPLETED, context.getProject(), runEnded);
    }

    private final EventHandler2 runEnded = event -> rebuild();

    @Override
    public void cleanup() {
        EventManager.getInstance().removeListener(runEnded);
        super.cleanup();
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
    protected void rebuild() {
        if (context.getProjectModel() == null) {
            return; // the project was closed: no runs to show
        }
        panel.refreshTree();
        refreshConfigurations();
    }
}
