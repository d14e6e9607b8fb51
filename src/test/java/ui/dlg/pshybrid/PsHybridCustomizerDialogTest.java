package ui.dlg.pshybrid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.Vlnv;
import ui.data.coregen.boot.PsParameters;
import ui.dlg.customize.core.pshybrid.item.PsHybridItem;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.utils.ParamMapParser;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/**
 * P10-16 / Customize Block of a PS core: the registered handler is off without a selected PS core;
 * the customizer dialog applies the core's stored configuration (PS_PMC_CONFIG) to its pages'
 * model, and OK (validateComponents) stores the edited configuration back without every page
 * opened.
 */
class PsHybridCustomizerDialogTest {

    @Test
    void storedConfigurationIsAppliedAndWrittenBack() throws Exception {
        System.setProperty("ps.enableSysmon", "true"); // OK asks the Sysmon page, never opened, too
        Dialogs.setSuppressed(true);
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> {
            ctx[0] = PlanAhead.getInstance().createWindow();
            AppCommands.installInto(ctx[0]);
        });
        File dir = Files.createTempDirectory("pa_pshybrid").toFile();
        assertEquals(0, AppController.getInstance().execute("create_project ps {" + dir + "}"));
        SwingUtilities.invokeAndWait(() -> { });
        ViewContext vc = ctx[0].getViewContainer().getViewContext();

        CommandHandler customize = vc.findHandler(GuiCommand.CUSTOMIZE_RSB_BLOCK);
        assertNotNull(customize);
        assertFalse(customize.canExecute(), "no PS core selected");

        HACGCJModel model = new HACGCJModel("ps_wizard_0", new Vlnv("test", "ip", "ps_wizard", "1.0"));
        String bank0 = new PsParameters().getPowerPmcBank0IO();
        model.getDRCModel().defineParam(bank0, "LVCMOS1.8", "LVCMOS1.8", "1.8 V", "LVCMOS3.3", "3.3 V");
        model.getDRCModel().defineParam("PS_PMC_CONFIG", bank0 + " LVCMOS3.3");
        ArrayList<PsHybridItem> items = new ArrayList<>();
        items.add(new PsHybridItem("PS_PMC_CONFIG", "PS PMC", model));

        PsHybridCustomizerDialog[] dialog = new PsHybridCustomizerDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new PsHybridCustomizerDialog(null, vc, model, items, 0));
        PsHybridPanel panel = dialog[0].getPanel();

        assertEquals("LVCMOS3.3", model.getParamValue(bank0), "the stored configuration reached the core");
        assertEquals("Boot Mode", panel.getPages().get(0).getLabel());
        assertTrue(panel.getPages().stream().anyMatch(p -> p.getLabel().equals("IO")));

        model.getDRCModel().setValue(bank0, "LVCMOS1.8");
        boolean[] ok = new boolean[1];
        SwingUtilities.invokeAndWait(() -> ok[0] = panel.validateComponents());
        assertTrue(ok[0]);
        assertEquals("LVCMOS1.8", ParamMapParser.parse(model.getParamValue("PS_PMC_CONFIG")).get(bank0));
        AppController.getInstance().execute("close_project");
        System.clearProperty("ps.enableSysmon");
    }
}
