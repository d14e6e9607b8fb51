/*
 * Defines a customizer model's parameters through its DRC model, builds a presets panel on it and
 * inspects the panel by walking its whole Swing tree. labels gathers the text of every JLabel
 * under a container and is used to read the summary panel. The BOOT_MODE selector is found the
 * same way and set to index 0. The test then checks that both the model and the summary change.
 */
package ui.dlg.presets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.customizerjni.HACGCCustomDRCModel;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.Vlnv;
import ui.data.coregen.model.customizer.presets.PresetSelector;
import ui.utils.swing.Dialogs;

/**
 * The presets panel shows each sub-preset of the model; the summary lists the chosen
 * non-Custom presets with their descriptions, and picking Custom in a selector writes the model and
 * drops the row from the summary.
 */
class PresetsPanelTest {

    /**
     * Depth first, adding each child before its own children; the container passed in is not added
     * itself.
     */
    private static void collect(Container c, List<Component> out) {
        for (Component child : c.getComponents()) {
            out.add(child);
            if (child instanceof Container) {
                collect((Container) child, out);
            }
        }
    }

    /**
     * Returns label texts in tree order, including null texts.
     */
    private static List<String> labels(Container c) {
        List<Component> all = new ArrayList<>();
        collect(c, all);
        List<String> out = new ArrayList<>();
        for (Component x : all) {
            if (x instanceof JLabel) {
                out.add(((JLabel) x).getText());
            }
        }
        return out;
    }

    @Test
    void summaryFollowsTheSubPresets() throws Exception {
        Dialogs.setSuppressed(true);
        HACGCJModel model = new HACGCJModel("ps_0", new Vlnv("test", "ip", "ps_wizard", "1.0"));
        HACGCCustomDRCModel drc = model.getDRCModel();
        drc.defineParam("DESIGN_MODE", "1", "0", "PL Subsystem", "1", "Full System");
        drc.defineParam("PS_BOARD_INTERFACE", "Custom", "Custom", "Custom", "cips_fixed_io", "Fixed IO");
        // BOOT_MODE starts at JTAG, which its selector shows as JTAG Boot.
        drc.defineParam("BOOT_MODE", "JTAG", "Custom", "Custom", "JTAG", "JTAG Boot");
        for (String p : new String[] {"CLOCK_MODE", "DDR_MEMORY_MODE", "IO_CONFIG_MODE", "DEBUG_MODE",
                "PS_PL_CONNECTIVITY_MODE", "DEVICE_INTEGRITY_MODE"}) {
            drc.defineParam(p, "Custom", "Custom", "Custom");
        }

        PresetsPanel[] panel = new PresetsPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new PresetsPanel(model, null));
        // The chosen JTAG boot appears in the summary as Image Loaded over JTAG; the label list is
        // passed as the failure message.
        assertTrue(labels(panel[0].summaryPanel).contains("Image Loaded over JTAG"), labels(panel[0].summaryPanel).toString());

        List<Component> all = new ArrayList<>();
        collect(panel[0], all);
        PresetSelector boot = null;
        // If several selectors name BOOT_MODE, the last one found is kept.
        for (Component c : all) {
            if (c instanceof PresetSelector && ((PresetSelector) c).getParamName().equals("BOOT_MODE")) {
                boot = (PresetSelector) c;
            }
        }
        assertNotNull(boot);
        assertEquals("JTAG Boot", boot.getSelectedValue());

        PresetSelector bootSelector = boot;
        // Index 0 of the selector is Custom, as the model read next confirms, and choosing it
        // removes the JTAG line from the summary.
        SwingUtilities.invokeAndWait(() -> bootSelector.setSelectedIndex(0));
        assertEquals("Custom", model.getParamValue("BOOT_MODE"));
        assertFalse(labels(panel[0].summaryPanel).contains("Image Loaded over JTAG"));
    }
}
