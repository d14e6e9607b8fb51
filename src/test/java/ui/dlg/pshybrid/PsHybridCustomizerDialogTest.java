/*
 * Drives the PS core customizer dialog on the event thread and checks it through its model and its
 * widgets. Each test except the first builds its dialog through open, which creates a project
 * whose block design holds a ps_0 and a psx_0 cell, runs the given script, and copies the chosen
 * cell's stored configuration into a fresh model. page then selects one page by its label, and
 * find searches that page's widgets. System properties switch optional pages on, so they are set
 * before the dialog is built and cleared at the end of the test.
 */
package ui.dlg.pshybrid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.Vlnv;
import ui.data.coregen.boot.PsParameters;
import ui.data.coregen.debugport.BasePage;
import ui.data.coregen.grid.measure.ParamTablePanel;
import ui.data.coregen.parameters.DrcModelBase;
import ui.data.coregen.parameters.NavigationPanel;
import ui.data.model.BlockDesign;
import ui.data.model.BlockNode;
import ui.dlg.customize.core.pshybrid.item.PsHybridItem;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.utils.ParamMapParser;
import ui.utils.swing.Dialogs;
import ui.utils.table.grid.TreeTable2;
import ui.views.ViewContext;

/**
 * Customize Block of a PS core: the registered handler is off without a selected PS core;
 * the customizer dialog applies the core's stored configuration (PS_PMC_CONFIG) to its pages'
 * model, and OK (validateComponents) stores the edited configuration back without every page
 * opened. Its pages show the engine's choices, refuse a bad value and rebuild their trees when
 * the engine reports an edit; the dialog fits the screen.
 */
class PsHybridCustomizerDialogTest {

    @Test
    void storedConfigurationIsAppliedAndWrittenBack() throws Exception {
        System.setProperty("ps.enableSysmon", "true"); // OK asks the Sysmon page, never opened, too
        // Suppressed dialogs keep any message box from blocking the event thread while the
        // customizer is built and validated.
        Dialogs.setSuppressed(true);
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> {
            ctx[0] = PlanAhead.getInstance().createWindow();
            AppCommands.installInto(ctx[0]);
        });
        File dir = Files.createTempDirectory("pa_pshybrid").toFile();
        // A status of 0 means the project was created; the window needs an open project for the
        // command handler below to exist.
        assertEquals(0, AppController.getInstance().execute("create_project ps {" + dir + "}"));
        SwingUtilities.invokeAndWait(() -> { });
        ViewContext vc = ctx[0].getViewContainer().getViewContext();

        CommandHandler customize = vc.findHandler(GuiCommand.CUSTOMIZE_RSB_BLOCK);
        assertNotNull(customize);
        // The new project has no PS core selected, so the handler must report that it cannot run.
        assertFalse(customize.canExecute(), "no PS core selected");

        HACGCJModel model = new HACGCJModel("ps_wizard_0", new Vlnv("test", "ip", "ps_wizard", "1.0"));
        String bank0 = new PsParameters().getPowerPmcBank0IO();
        // Declares the bank 0 IO parameter with both standards it may take, so the stored
        // configuration below has a valid value to set.
        model.getDRCModel().defineParam(bank0, "LVCMOS1.8", "LVCMOS1.8", "1.8 V", "LVCMOS3.3", "3.3 V");
        // The stored configuration is a flat key-value string; here it sets bank 0 to LVCMOS3.3,
        // away from the LVCMOS1.8 default, so the check below can tell that it was applied.
        model.getDRCModel().defineParam("PS_PMC_CONFIG", bank0 + " LVCMOS3.3");
        ArrayList<PsHybridItem> items = new ArrayList<>();
        items.add(new PsHybridItem("PS_PMC_CONFIG", "PS PMC", model));

        PsHybridCustomizerDialog[] dialog = new PsHybridCustomizerDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new PsHybridCustomizerDialog(null, vc, model, items, 0));
        PsHybridPanel panel = dialog[0].getPanel();

        // The dialog constructor has applied the stored string, so the parameter now reads
        // LVCMOS3.3 rather than its default.
        assertEquals("LVCMOS3.3", model.getParamValue(bank0), "the stored configuration reached the core");
        assertEquals("Boot Mode", panel.getPages().get(0).getLabel());
        assertTrue(panel.getPages().stream().anyMatch(p -> p.getLabel().equals("IO")));

        // The edit goes straight to the model, not through a page widget, so a write-back that
        // reads the model is what the check below proves.
        model.getDRCModel().setValue(bank0, "LVCMOS1.8");
        boolean[] ok = new boolean[1];
        SwingUtilities.invokeAndWait(() -> ok[0] = panel.validateComponents());
        assertTrue(ok[0]);
        // Parsing the rewritten PS_PMC_CONFIG gives a map whose bank 0 entry must now be
        // LVCMOS1.8, the value set just above.
        assertEquals("LVCMOS1.8", ParamMapParser.parse(model.getParamValue("PS_PMC_CONFIG")).get(bank0));
        AppController.getInstance().execute("close_project");
        System.clearProperty("ps.enableSysmon");
    }

    /** The customizer of a block design's PS (PSX) cell, as Customize Block opens it. */
    static PsHybridCustomizerDialog open(String script, String cell) throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("pa_psx").toFile();
        // Closes any project left by an earlier test, so the create_project below starts clean.
        AppController.getInstance().execute("close_project");
        // Both cells are made in one command string, and the caller's script runs after them, so
        // it can set properties on either cell.
        assertEquals(0, AppController.getInstance().execute("create_project psx {" + dir + "}; create_bd_design -dir {" + dir
                + "} bd; create_bd_cell -type ip -vlnv example.org:ip:ps_wizard:1.0 ps_0; create_bd_cell -type ip -vlnv "
                + "example.org:ip:psx_wizard:1.0 psx_0; " + script));
        // Finds the requested cell directly under the top cell of the block design that is current
        // now.
        BlockNode block = BlockDesign.getCurrent().getTopCell().findChild(cell);
        HACGCJModel model = new HACGCJModel(block.getName(), Vlnv.parse(block.getVlnv()));
        // The configuration parameter's name comes from the model, so open serves both the PS and
        // the PSX cell.
        String key = DrcModelBase.getParamKey(model);
        // Copies the cell's CONFIG.<key> property into the model as the stored configuration the
        // dialog applies when it is built.
        model.getDRCModel().defineParam(key, block.getProperty("CONFIG." + key));
        ArrayList<PsHybridItem> items = new ArrayList<>();
        items.add(new PsHybridItem(key, cell, model));
        PsHybridCustomizerDialog[] d = new PsHybridCustomizerDialog[1];
        SwingUtilities.invokeAndWait(() -> d[0] = new PsHybridCustomizerDialog(null, ctx[0].getViewContainer().getViewContext(), model, items, 0));
        // Flushes events the constructor queued, so the pages are ready before a test reads them.
        SwingUtilities.invokeAndWait(() -> { });
        return d[0];
    }

    /**
     * Depth-first search that starts at c itself and returns the first component of the given type
     * whose name matches, or of any name when name is null. Components that are not containers
     * have no children to search.
     */
    static <T extends Component> T find(Component c, Class<T> type, String name) {
        if (type.isInstance(c) && (name == null || name.equals(c.getName()))) return type.cast(c);
        for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            T t = find(k, type, name);
            if (t != null) return t;
        }
        return null;
    }

    static BasePage page(PsHybridCustomizerDialog d, String label) throws Exception {
        // get() throws if no page carries this label, which fails the test with that exception.
        BasePage page = d.getPanel().getPages().stream().filter(p -> p.getLabel().equals(label)).findFirst().get();
        // The page is selected in the navigation panel before its widgets are searched, as a user
        // opening it would do.
        SwingUtilities.invokeAndWait(() -> find(d, NavigationPanel.class, null).selectEntry(page));
        return page;
    }

    /** Boot Mode offers each mode and shows the stored one; "abc" PL resets stop OK, nothing is written. */
    @Test
    void bootModeShowsTheStoredModeAndTheEngineRefusesABadNumber() throws Exception {
        // The script stores Dual Parallel as the QSPI mode of ps_0, so the combo box must show it.
        PsHybridCustomizerDialog d = open("set_property CONFIG.PS_PMC_CONFIG {PS_QSPI_MODE {Dual Parallel}} [get_bd_cells ps_0]", "ps_0");
        JComboBox<?> mode = find(page(d, "Boot Mode"), JComboBox.class, "PS_QSPI_MODE");
        // The combo box lists three modes.
        assertEquals(3, mode.getItemCount());
        assertEquals("Dual Parallel", String.valueOf(mode.getSelectedItem()));

        JTextField resets = find(page(d, "PS PL Interfaces"), JTextField.class, "PS_PS_FABRIC_RESETS");
        boolean[] ok = new boolean[1];
        // Typing the text, firing its action and validating all happen in one event-thread task,
        // so nothing else runs between the edit and the OK check.
        SwingUtilities.invokeAndWait(() -> {
            resets.setText("abc");
            resets.postActionEvent();
            ok[0] = d.getPanel().validateComponents();
        });
        assertFalse(ok[0], "a PL reset count that is no number stops OK (nothing is written)");
    }

    /** Choosing another CMN mode in the tree rebuilds the tree (the engine reports the change). */
    @Test
    void cmnTreeRebuildsAfterTheEditThatShowsAnotherGroup() throws Exception {
        // Set before open, since the CMN page is built only when this property is on.
        System.setProperty("psx.enableCMN", "true");
        PsHybridCustomizerDialog d = open("", "psx_0");
        TreeTable2 tree = find(page(d, "CMN"), ParamTablePanel.class, null).getTreeTable();
        // The row count before the edit is the baseline for the growth checked below.
        int rows = tree.getRowCount();
        SwingUtilities.invokeAndWait(() -> {
            // The row count is read again on each pass because the edit can rebuild the tree and
            // change the number of rows while the loop runs.
            for (int r = 0; r < tree.getRowCount(); r++) {
                if (String.valueOf(tree.getValueAt(r, 0)).contains("Configuration Mode")) tree.setValueAt("CUSTOM", r, 1);
            }
        });
        assertTrue(tree.getRowCount() > rows, "the Mesh group is shown");
        System.clearProperty("psx.enableCMN");
    }

    /** With every PSX page on, the customizer fits the screen and shows its whole page list. */
    @Test
    void customizerFitsTheScreen() throws Exception {
        // Five properties, each switching on one optional PSX page, so the dialog is measured with
        // its largest page list.
        String[] flags = "psx.enableXilSem psx.enableSysmon psx.enableGlitchConfig psx.enableTamperConfig psx.enableCMN".split(" ");
        for (String f : flags) System.setProperty(f, "true");
        PsHybridCustomizerDialog d = open("", "psx_0");
        JList<?> pages = find(d, JList.class, null);
        // Lays the dialog out before its sizes are read.
        SwingUtilities.invokeAndWait(d::validate);
        assertTrue(d.getWidth() <= Toolkit.getDefaultToolkit().getScreenSize().width, "width " + d.getWidth());
        // A page list at least as tall as its preferred height shows every entry.
        assertTrue(pages.getHeight() >= pages.getPreferredSize().height, "the page list is not cut");
        for (String f : flags) System.clearProperty(f);
    }
}
