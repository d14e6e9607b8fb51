package ui.data.coregen.widgets;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;

/**
 * The golden-ECC widget of a customizer: memories checked against golden ECC values. The page shows the parameters its custom widget declares, each with the editor of its
 * widget type, in a form titled "Memory Golden ECC" (see DescriptorRegistry.createForm and WidgetFactory.createWidget).
 */
public class MemGoldenECCWidget extends PushyWidget {
    public MemGoldenECCWidget(HACGCJModel model, HACGCGuiCustomWidget widget, DescriptorRegistry registry) {
        super(model, widget, registry);
        addComponent(registry.createForm("Memory Golden ECC", widget, p -> WidgetFactory.createWidget(p.getWidget(), model, p)));
    }

    @Override
    public String getTypeName() {
        return "mem_golden_ecc";
    }
}
