package ui.data.coregen.widgets;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;

/**
 * The error-handling widget of a customizer: the errors and the action taken on each. The page shows the parameters its custom widget declares, each with the editor of its
 * widget type, in a form titled "Error Handling" (see DescriptorRegistry.createForm and WidgetFactory.createWidget).
 */
public class ErrHandleWidget extends PushyWidget {
    public ErrHandleWidget(HACGCJModel model, HACGCGuiCustomWidget widget, DescriptorRegistry registry) {
        super(model, widget, registry);
        addComponent(registry.createForm("Error Handling", widget, p -> WidgetFactory.createWidget(p.getWidget(), model, p)));
    }

    @Override
    public String getTypeName() {
        return "err_handle";
    }
}
