package ui.data.coregen.debugport;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import ui.data.coregen.parameters.ComplexValue.WidgetType;
import ui.data.coregen.parameters.ConfigContext;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.panel.BorderPanel;

/**
 * A page of PS–PL fabric signals. The base shows the interrupts from the PL: the LPD, FPD and PMC
 * interrupt groups and the 16 PL-to-PS interrupt lines, each a check box; a subclass (the PL
 * interfaces page) builds its own content.
 */
public class FabricPanelBase extends BasePage {
    public FabricPanelBase(String id, ConfigContext ctx) {
        super(id, ctx);
    }

    @Override
    protected JComponent createContent() {
        FormPanel form = new FormPanel(true);
        FormPanel groups = createGroupPanel("Interrupt Groups");
        int row = 0;
        addRow(groups, row++, "LPD Interrupts", createWidget(params.getIrqLpdEnable(), WidgetType.CHECKBOX, (HResource) null));
        addRow(groups, row++, "FPD Interrupts", createWidget(params.getIrqFpdEnable(), WidgetType.CHECKBOX, (HResource) null));
        addRow(groups, row++, "PMC Interrupts", createWidget(params.getIrqPmcEnable(), WidgetType.CHECKBOX, (HResource) null));
        form.addComponent(0, 0, groups, true);

        FormPanel lines = createGroupPanel("PL to PS Interrupts");
        String[] ids = {params.getIrq0Enable(), params.getIrq1Enable(), params.getIrq2Enable(), params.getIrq3Enable(),
            params.getIrq4Enable(), params.getIrq5Enable(), params.getIrq6Enable(), params.getIrq7Enable(),
            params.getIrq8Enable(), params.getIrq9Enable(), params.getIrq10Enable(), params.getIrq11Enable(),
            params.getIrq12Enable(), params.getIrq13Enable(), params.getIrq14Enable(), params.getIrq15Enable()};
        for (int i = 0; i < ids.length; i++) {
            addLabeledComponent(lines, i / 8, i % 8, "IRQ " + i, createWidget(ids[i], WidgetType.CHECKBOX, (HResource) null), true);
        }
        form.addComponent(0, 1, lines, true);

        BorderPanel panel = new BorderPanel(new BorderLayout());
        panel.add(form, BorderLayout.WEST);
        return panel;
    }
}
