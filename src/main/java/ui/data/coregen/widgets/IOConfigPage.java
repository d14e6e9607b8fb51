package ui.data.coregen.widgets;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;

/**
 * The I/O configuration page of a customizer: the parameters of its I/O (MIO/EMIO) settings. The page shows the parameters its custom widget declares, each with the editor of its
 * widget type, in a form titled "I/O Configuration" (see DescriptorRegistry.createForm and WidgetFactory.createWidget).
 */
public class IOConfigPage extends PushyWidget {
    public IOConfigPage(HACGCJModel model, HACGCGuiCustomWidget widget, DescriptorRegistry registry) {
        super(model, widget, registry);
        addComponent(registry.createForm("I/O Configuration", widget, p -> WidgetFactory.createWidget(p.getWidget(), model, p)));
    }

    @Override
    public String getTypeName() {
        return "io_config";
    }
}
