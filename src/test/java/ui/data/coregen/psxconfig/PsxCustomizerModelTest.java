package ui.data.coregen.psxconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.Vlnv;

/**
 * The PSX customizer's model runs its pages through PsxDrcModel and the pspmc natives:
 * an edit on one page is stored in the native DRC model and read back by another page.
 */
class PsxCustomizerModelTest {

    private static JCheckBox find(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (child instanceof JCheckBox && name.equals(child.getName())) {
                return (JCheckBox) child;
            }
            if (child instanceof Container) {
                JCheckBox b = find((Container) child, name);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    void anEditOnOnePageGoesThroughTheNativeModelAndAnotherPageReadsItBack() {
        HACGCJModel core = new HACGCJModel("psx_0", new Vlnv("test", "ip", "psx_wizard", "1.0"));
        String fpdToNoc = new PsxlParameters().getPsToNoCCci();
        core.getDRCModel().defineParam(fpdToNoc, "0");
        core.getDRCModel().defineParam("PMCX_ONLY", "0");

        PsxCustomizerModel ctx = new PsxCustomizerModel(core, null);
        assertFalse(ctx.isPsWizard());
        assertTrue(ctx.getSource() instanceof PsxDrcModel);
        assertTrue(ctx.getParameters() instanceof PsxlParameters);

        InterfacePage editor = new InterfacePage("PSX NoC Interfaces", ctx);
        InterfacePage viewer = new InterfacePage("PSX NoC Interfaces", ctx);
        editor.ensureBuilt();
        viewer.ensureBuilt();
        JCheckBox edit = find(editor, fpdToNoc);
        JCheckBox shown = find(viewer, fpdToNoc);
        assertNotNull(edit);
        assertNotNull(shown);
        assertFalse(shown.isSelected());

        edit.doClick();

        assertEquals("1", core.getParamValue(fpdToNoc), "the edit reached the native DRC model");
        assertEquals("1", ctx.getSource().getParamValue(fpdToNoc), "and is read back through pspmc");
        viewer.onParamsChanged(new ArrayList<>(Arrays.asList(fpdToNoc)));
        assertTrue(shown.isSelected(), "the other page shows the edit");
    }
}
