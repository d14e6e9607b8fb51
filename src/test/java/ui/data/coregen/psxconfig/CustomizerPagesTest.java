package ui.data.coregen.psxconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.Vlnv;
import ui.data.coregen.boot.PsParameters;
import ui.data.coregen.debugport.BasePage;
import ui.data.coregen.grid.measure.SupplyConfigView;
import ui.data.coregen.parameters.NavigationPanel;
import ui.dlg.customize.core.pshybrid.item.PsHybridItem;
import ui.data.model.BlockDesign;
import ui.data.model.BlockNode;
import ui.dlg.pshybrid.CustomizePsHybridCmd;
import ui.dlg.pshybrid.PsHybridCustomizerDialog;
import ui.dlg.pshybrid.PsHybridPanel;
import ui.frmwork.AppContext;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.BlockDesignViewFactory;

/**
 * Customize Block is on for a PS wizard cell of a block design; with every
 * page's feature flag on, the customizer dialog of a PS wizard core and of
 * a PSX core creates and builds each configuration page; a parameter out of its range on the PSX
 * NoC page stops OK (the configuration is not written) until it is put back in range.
 */
class CustomizerPagesTest {
    static final String[] FLAGS = ("ps.debugGui ps.enableXilSem ps.enableSysmon ps.enableGlitchConfig ps.enableTamper "
        + "psx.enableXilSem psx.enableSysmon psx.enableGlitchConfig psx.enableTamperConfig psx.enableCMN").split(" ");

    @AfterAll
    static void flagsOff() {
        for (String f : FLAGS) System.clearProperty(f);
    }

    static PsHybridPanel open(ViewContext vc, HACGCJModel model, String key, String... params) throws Exception {
        model.getDRCModel().defineParam("SMON_MEASUREMENT_COUNT", "1");
        model.getDRCModel().defineParam("SMON_MEAS0_NAME", "VCCINT");
        model.getDRCModel().defineParam(new PsParameters().getSysMonEnableIntVolMonitor(), "0", "0", "off", "1", "on");
        model.getDRCModel().defineParam(new PsxlParameters().getSysMonEnableIntVolMonitor(), "0", "0", "off", "1", "on");
        for (String p : params) model.getDRCModel().defineParam(p, "0", "0", "off", "1", "on");
        ArrayList<PsHybridItem> items = new ArrayList<>();
        items.add(new PsHybridItem(key, key, model));
        PsHybridCustomizerDialog[] d = new PsHybridCustomizerDialog[1];
        SwingUtilities.invokeAndWait(() -> d[0] = new PsHybridCustomizerDialog(null, vc, model, items, 0));
        for (BasePage p : d[0].getPanel().getPages()) {
            SwingUtilities.invokeAndWait(p::ensureBuilt); // each page builds its content
        }
        return d[0].getPanel();
    }

    static <T> T find(Component c, Class<T> k) {
        if (k.isInstance(c)) return k.cast(c);
        for (Component ch : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            T t = find(ch, k);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    void everyPageOfBothLayoutsIsBuiltAndAnOutOfRangeValueStopsOk() throws Exception {
        for (String f : FLAGS) System.setProperty(f, "true");
        Dialogs.setSuppressed(true);
        AppContext[] ctx = new AppContext[1];
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("pa_pages").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project pages {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} ps_bd"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:ps_wizard:1.0 ps_0"));
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView bd = BlockDesignViewFactory.getView(design);
        SwingUtilities.invokeAndWait(() -> bd.getSelectionManager().select(design.getTopCell().findChild("ps_0")));
        assertTrue(new CustomizePsHybridCmd(bd).canExecute(), "Customize Block on a PS core opens its customizer");
        ViewContext vc = ctx[0].getViewContainer().getViewContext();

        // The cell's own customizer model (as Customize Block makes it, nothing defined by hand);
        // selecting Sysmon builds the page and shows its supply table
        BlockNode cell = design.getTopCell().findChild("ps_0");
        HACGCJModel cellModel = new HACGCJModel(cell.getName(), Vlnv.parse(cell.getVlnv()));
        cellModel.getDRCModel().setUserModifiedParams("SMON_MEASUREMENT_LIST {Volt:Core-VCCINT,VCCAUX} "
            + "SMON_MEASUREMENT_COUNT 2 SMON_MEAS0_NAME VCCINT SMON_MEAS1_NAME VCCAUX");
        ArrayList<PsHybridItem> own = new ArrayList<>();
        own.add(new PsHybridItem("PS_PMC_CONFIG", cell.getName(), cellModel));
        SwingUtilities.invokeAndWait(() -> {
            PsHybridCustomizerDialog d = new PsHybridCustomizerDialog(null, vc, cellModel, own, 0);
            d.pack();
            BasePage sysmon = d.getPanel().getPages().stream().filter(p -> p.getLabel().equals("Sysmon")).findFirst().get();
            find(d, NavigationPanel.class).selectEntry(sysmon);
            assertEquals(4, find(find(sysmon, SupplyConfigView.class), JTable.class).getRowCount(),
                "the on-chip supply table: group, type and the two measurements the settings name");
            // 39-12: a measurement's Mode offers its choices; a threshold that is no number is a problem of the page
            // the frozen Name column is in the row header: Mode is the fourth column of the table
            JTable supply = find(find(sysmon, SupplyConfigView.class), JTable.class);
            assertEquals(2, ((javax.swing.JComboBox<?>) supply.getCellEditor(2, 3)
                .getTableCellEditorComponent(supply, supply.getValueAt(2, 3), true, 2, 3)).getItemCount());
            assertFalse(sysmon.hasProblems());
            supply.setValueAt("abc", 2, 4);
            assertTrue(sysmon.hasProblems());
            d.dispose();
        });

        PsHybridPanel ps = open(vc, new HACGCJModel("ps_0", new Vlnv("test", "ip", "ps_wizard", "1.0")), "PS_PMC_CONFIG");
        assertEquals(11, ps.getPages().size());
        assertEquals("NoC", ps.getPages().get(10).getLabel());

        String fpdToNoc = new PsxlParameters().getPsToNoCCci();
        HACGCJModel model = new HACGCJModel("psx_0", new Vlnv("test", "ip", "psx_wizard", "1.0"));
        PsHybridPanel psx = open(vc, model, "PSX_PMCX_CONFIG", fpdToNoc);
        assertEquals(13, psx.getPages().size());
        assertTrue(psx.getPages().stream().anyMatch(p -> p.getLabel().equals("CMN")));

        model.getDRCModel().setValue(fpdToNoc, "2");
        boolean[] ok = new boolean[1];
        SwingUtilities.invokeAndWait(() -> ok[0] = psx.validateComponents());
        assertFalse(ok[0], "a value out of range stops OK");
        assertEquals("", model.getParamValue("PSX_PMCX_CONFIG"), "and nothing is written");
        model.getDRCModel().setValue(fpdToNoc, "1");
        SwingUtilities.invokeAndWait(() -> ok[0] = psx.validateComponents());
        assertTrue(ok[0]);
        assertTrue(model.getParamValue("PSX_PMCX_CONFIG").contains(fpdToNoc + " 1"), model.getParamValue("PSX_PMCX_CONFIG"));
        ac.execute("close_project");
    }
}
