package ui.data.coregen.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGPGuiParam.HACGCGuiWidgetType;
import ui.data.coregen.Vlnv;
import ui.data.coregen.model.ComboItem;

/**
 * A CIPS combo widget of a GUI parameter lists the parameter's choices, writes the user's
 * pick to the model, and its tooltip shows the parameter's description while valid and the DRC
 * error once the value is out of range.
 */
class ComboParamWidgetTest {

    @Test
    void pickIsWrittenAndTooltipFollowsValidation() {
        HACGCJModel model = new HACGCJModel("ps_0", new Vlnv("test", "ip", "ps_wizard", "1.0"));
        model.getDRCModel().defineParam("BOOT_MODE", "JTAG", "JTAG", "JTAG Boot", "QSPI", "QSPI x4");
        model.getDRCModel().info("BOOT_MODE").properties.put("description", "Boot device of the PMC");
        HACGCGuiParam param = new HACGCGuiParam(model.getCustomizer().getComponent(), "BOOT_MODE",
                HACGCGuiWidgetType.HACGC_GUI_CIPS_COMBO_BOX);
        DescriptorRegistry registry = new DescriptorRegistry(model);

        ComboParamWidget widget = new ComboParamWidget(model, param, registry, null);
        assertEquals(2, widget.getItemCount());
        assertEquals("JTAG", widget.getValue());

        widget.setSelectedItem(widget.getItemAt(1));
        assertEquals("QSPI", model.getParamValue("BOOT_MODE"), "the pick reached the model");

        model.setParamValue("BOOT_MODE", "SD9");
        widget.updateToolTip(model);
        assertTrue(widget.getToolTipText().contains("SD9"), widget.getToolTipText());

        model.setParamValue("BOOT_MODE", "JTAG");
        widget.updateToolTip(model);
        assertEquals("<html> Boot device of the PMC </html>", widget.getToolTipText());
        assertEquals("JTAG", ((ComboItem) widget.getSelectedItem()).getPair().getFirst());
    }

    @Test
    void checkBoxWidgetTellsItsValue() {
        HACGCJModel model = new HACGCJModel("ps_0", new Vlnv("test", "ip", "ps_wizard", "1.0"));
        model.getDRCModel().defineParam("PMC_USE_NOC", "true");
        HACGCGuiParam param = new HACGCGuiParam(model.getCustomizer().getComponent(), "PMC_USE_NOC",
                HACGCGuiWidgetType.HACGC_GUI_CHECK_BOX);

        ComboParamWidget widget = new ComboParamWidget(model, param, new DescriptorRegistry(model), null);
        assertEquals("true", widget.getValue());
    }
}
