package ui.data.coregen.widgets;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;

/**
 * The tamper page of a customizer: tamper events and the response to each. The page shows the parameters its custom widget declares, each with the editor of its
 * widget type, in a form titled "Tamper Response" (see DescriptorRegistry.createForm and WidgetFactory.createWidget).
 */
public class TamperWidget extends PushyWidget {
    public TamperWidget(HACGCJModel model, HACGCGuiCustomWidget widget, DescriptorRegistry registry) {
        super(model, widget, registry);
        addComponent(registry.createForm("Tamper Response", widget, p -> WidgetFactory.createWidget(p.getWidget(), model, p)));
    }

    @Override
    public String getTypeName() {
        return "tamper";
    }
}
