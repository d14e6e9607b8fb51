/*
 * A Swing wizard dialog whose three pages all work on one ModuleAssociationModel built from the
 * project: a reconfigurable-module panel, a read-only configurations table and a
 * configuration-runs panel. The pages are stacked in a CardLayout, and Back and Next step through
 * them by enum ordinal. openWizard shows the dialog only after the DFX licence check passes.
 * Finish first checks the runs panel. If the checks pass, it sends project commands in a fixed
 * order: removed modules, then new modules and descriptions, then run creation and run properties.
 * runsPanel is assigned only in createContent, so onOk depends on that method having run first.
 */
package ui.views.dialogs.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ui.AppController;
import ui.data.common.artifact.ArtifactRef;
import ui.dialog.BaseDialog;
import ui.dlg.configruns.ConfigRunsPanel;
import ui.dlg.configruns.ConfigRunsPanel.ConfigRun;
import ui.dlg.configruns.ConfigRunsPanel.ConfigRunColumn;
import ui.dlg.configruns.Configuration;
import ui.dlg.configruns.ModuleAssociation;
import ui.dlg.configruns.ModuleAssociationModel;
import ui.dlg.configruns.PRCommands;
import ui.dlg.configruns.ReconfigurableModuleAssociationPanel;
import ui.dlg.configruns.WizardPages;
import ui.project.Project;
import ui.utils.collections.pairs.Pair2;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/**
 * The Dynamic Function eXchange wizard (Tools > Dynamic Function eXchange Wizard): its pages edit
 * the reconfigurable modules of the partition definitions, show the configurations (which module
 * each partition instance gets) and edit the configuration runs. Back and Next move between the
 * pages; Finish applies the module and run changes to the project.
 */
public class ReconfigurationWizard extends BaseDialog {

    private static final String TITLE = "Dynamic Function eXchange Wizard";

    private final ViewContext context;
    private final Project project;
    private final ModuleAssociationModel model;
    /**
     * Pages are kept in an EnumMap, so adding them to the card panel follows the enum's
     * declaration order whatever order the puts use.
     */
    private final Map<WizardPages.Page, Component> pages = new EnumMap<>(WizardPages.Page.class);
    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);
    private final JLabel pageTitle = new JLabel();
    private final JButton backButton = new JButton("< Back");
    private final JButton nextButton = new JButton("Next >");
    private ReconfigurableModuleAssociationPanel modulesPanel;
    private ConfigRunsPanel runsPanel;
    /**
     * This is the page showPage last displayed; move computes the next page from its ordinal.
     */
    private WizardPages.Page current = WizardPages.Page.MODULES_PAGE;

    public ReconfigurationWizard(ViewContext context) {
        super(context.getParentFrame(), TITLE);
        this.context = context;
        this.project = context.getProject();
        this.model = new ModuleAssociationModel(project);
        initDialog();
    }

    @Override
    protected String getDescription() {
        return "Define the reconfigurable modules of the partition definitions, check the configurations and set up the configuration runs.";
    }

    @Override
    protected Component createContent() {
        // All three pages share one model. The configurations table is built once here, from the
        // model's state at this moment.
        modulesPanel = new ReconfigurableModuleAssociationPanel(context, model, 0, 0);
        runsPanel = new ConfigRunsPanel(context, model);
        pages.put(WizardPages.Page.MODULES_PAGE, modulesPanel);
        pages.put(WizardPages.Page.CONFIGS_PAGE, new JScrollPane(createConfigurationsTable()));
        pages.put(WizardPages.Page.RUNS_PAGE, runsPanel);
        // Each card is registered under its enum constant's name, which is the key showPage passes
        // to cards.show.
        for (Map.Entry<WizardPages.Page, Component> e : pages.entrySet()) {
            cardPanel.add(e.getValue(), e.getKey().name());
        }
        backButton.addActionListener(e -> move(-1));
        nextButton.addActionListener(e -> move(1));
        JPanel nav = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        nav.add(backButton);
        nav.add(nextButton);
        JPanel panel = new JPanel(new BorderLayout(0, 6));
        panel.add(pageTitle, BorderLayout.NORTH);
        panel.add(cardPanel, BorderLayout.CENTER);
        panel.add(nav, BorderLayout.SOUTH);
        panel.setPreferredSize(new Dimension(900, 460));
        // Showing the first page here sets the title and the Back/Next enabled states before the
        // dialog is displayed.
        showPage(WizardPages.Page.MODULES_PAGE);
        return panel;
    }

    /** One row per configuration, one column per partition instance: the module it gets. */
    private JTable createConfigurationsTable() {
        List<String> instances = model.getInstanceNames();
        // Column 0 holds the configuration name and each partition instance gets one column after
        // it. For instances [a, b] there are 3 columns: Configuration, a, b.
        DefaultTableModel tm = new DefaultTableModel(0, instances.size() + 1) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        List<String> header = new ArrayList<>();
        header.add("Configuration");
        header.addAll(instances);
        tm.setColumnIdentifiers(header.toArray());
        for (Configuration cfg : model.getConfigurations()) {
            Object[] row = new Object[instances.size() + 1];
            row[0] = cfg.getName();
            for (Pair2<String, ModuleAssociation> p : cfg.getModuleAssignments()) {
                // An assignment for an instance that is not in the list is skipped (indexOf gives
                // -1). A null module shows as an empty string, and an instance with no assignment
                // leaves its cell null.
                int col = instances.indexOf(p.getFirst());
                if (col >= 0) {
                    row[col + 1] = p.getSecond() == null ? "" : p.getSecond().getName();
                }
            }
            tm.addRow(row);
        }
        return new JTable(tm);
    }

    /** Shows a page of the wizard. */
    public void showPage(WizardPages.Page page) {
        current = page;
        cards.show(cardPanel, page.name());
        pageTitle.setText(page.getTitle());
        // Back is disabled on the page with ordinal 0 and Next on the last enum constant, so move
        // never receives an out-of-range step from the buttons.
        backButton.setEnabled(page.ordinal() > 0);
        nextButton.setEnabled(page.ordinal() < WizardPages.Page.values().length - 1);
    }

    public WizardPages.Page getCurrentPage() {
        return current;
    }

    /** The wizard can be used: a project with an active run is open and no task runs. */
    public boolean isAvailable() {
        // The wizard needs an open project with an active design and a context that is not busy.
        return project != null && project.getActiveDesign() != null && !context.isBusy();
    }

    /** Shows the wizard on its current page once the licence check passes. */
    public void openWizard() {
        // showDialog runs only when checkLicence returns true; otherwise checkLicence has already
        // shown an error.
        if (checkLicence(getOwner(), project)) {
            showDialog();
        }
    }

    /** Asks the DFX licence check that the wizard's entries pass first; a refusal is shown over owner. */
    public static boolean checkLicence(Component owner, Project project) {
        // A passing check returns at once, with no message.
        if (PRCommands.checkPRLicense(project)) {
            return true;
        }
        Dialogs.showMessage(owner, "No Dynamic Function eXchange licence is available: the wizard cannot be used.", TITLE,
                JOptionPane.ERROR_MESSAGE);
        return false;
    }

    private void move(int step) {
        // The step is -1 for Back or +1 for Next. An index outside the enum's range is ignored and
        // the page stays as it is.
        int i = current.ordinal() + step;
        if (i >= 0 && i < WizardPages.Page.values().length) {
            showPage(WizardPages.Page.values()[i]);
        }
    }

    /** Finish: the runs are checked first; then the module and run changes are applied. */
    @Override
    public void onOk() {
        // The two checks run in this order. Each failure shows its message, switches to the runs
        // page and returns before super.onOk and before any command is sent.
        if (!runsPanel.allChildrenValid()) {
            Dialogs.showMessage(this, "Every child run of an abstract shell run needs an RM instance.", TITLE, JOptionPane.ERROR_MESSAGE);
            showPage(WizardPages.Page.RUNS_PAGE);
            return;
        }
        if (runsPanel.hasNoneConfiguration()) {
            Dialogs.showMessage(this, "Every configuration run needs a configuration; define one on the Edit Configurations page.", TITLE,
                    JOptionPane.ERROR_MESSAGE);
            showPage(WizardPages.Page.RUNS_PAGE);
            return;
        }
        // The base dialog's OK handling runs first; the module and run commands are sent after it.
        super.onOk();
        // Modules are applied before runs, so the modules created here already exist when the
        // runs' MODULES property names them.
        applyModules();
        applyRuns(runsPanel.getModifiedRuns());
    }

    private void applyModules() {
        // Removed associations are deleted first. Each one passes its own delete-files choice from
        // the model.
        for (ModuleAssociation removed : model.getRemovedAssociations()) {
            PRCommands.removeResourceModule(project, removed.getName(), model.isDeleteFiles(removed), "");
        }
        for (ModuleAssociation a : model.getAssociations()) {
            // Only new associations are created and given source files. Every association, new or
            // not, gets its DESCRIPTION set, with null sent as "".
            if (a.isNew()) {
                PRCommands.createResourceModule(project, a.getName(), "", a.getPartitionDefName(), "", a.isAddToProject(),
                        a.isCopySources() ? "1" : "");
                List<String> files = new ArrayList<>();
                for (File f : a.getSourceFiles()) {
                    files.add(f.getPath());
                }
                // addFilesToRM is called only when the new module has at least one source file;
                // the files are passed as path strings.
                if (!files.isEmpty()) {
                    PRCommands.addFilesToRM(project, new ArtifactRef(files), a.getName(), true, a.isAddToProject());
                }
            }
            PRCommands.setRMProperty(project, a.getName(), "DESCRIPTION", a.getDescription() == null ? "" : a.getDescription());
        }
    }

    /** Runs that do not exist yet are created; every new or changed run gets its configuration, modules, DFX mode and strategy. */
    public void applyRuns(List<ConfigRun> runs) {
        AppController ac = AppController.getInstance();
        for (ConfigRun run : runs) {
            String name = String.valueOf(run.getValueFor(ConfigRunColumn.NAME_COL));
            Object parent = run.getValueFor(ConfigRunColumn.PARENT);
            Object strategy = run.getValueFor(ConfigRunColumn.STRATEGY);
            String parentName = parent == null ? "" : parent.toString();
            // A run is created only when it is new and no design of that name is found yet. For
            // name impl_2 with parent impl_1 the command is "create_run impl_2 -flow
            // {implementation} -parent_run impl_1". The -parent_run part is left out when the
            // parent is null or empty.
            if (run.isNew() && ui.data.experiment.ExperimentColumns.getInstance().findDesign(project, name) == null) {
                ac.execute("create_run " + name + " -flow {implementation}" + (parentName.isEmpty() ? "" : " -parent_run " + parentName));
            }
            Configuration cfg = run.getConfiguration();
            StringBuilder modules = new StringBuilder();
            if (cfg != null) {
                // The pairs become space-separated instance:module entries. For example,
                // "inst_a:rm1 inst_b:" results when inst_b has a null module.
                for (Pair2<String, ModuleAssociation> p : cfg.getModuleAssignments()) {
                    modules.append(modules.length() == 0 ? "" : " ").append(p.getFirst()).append(':')
                            .append(p.getSecond() == null ? "" : p.getSecond().getName());
                }
            }
            // Each set_property below ends with this run selector, e.g. "set_property DFX_MODE
            // {...} [get_runs impl_2]".
            String run_ = " [get_runs " + name + "]";
            // PR_CONFIGURATION, MODULES, DFX_MODE and RM_INSTANCE are set on every run in the
            // list. A run without a configuration gets empty braces for both PR_CONFIGURATION and
            // MODULES.
            ac.execute("set_property PR_CONFIGURATION {" + (cfg == null ? "" : cfg.getName()) + "}" + run_);
            ac.execute("set_property MODULES {" + modules + "}" + run_);
            ac.execute("set_property DFX_MODE {" + run.getDfxMode() + "}" + run_);
            ac.execute("set_property RM_INSTANCE {" + run.getRmInstance() + "}" + run_);
            // STRATEGY is sent only when the run's strategy value is non-null.
            if (strategy != null) {
                ac.execute("set_property STRATEGY {" + strategy + "}" + run_);
            }
        }
    }
}
