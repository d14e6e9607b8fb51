package ui.data.coregen.widgets;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;

/**
 * The main page of a customizer: its general parameters. The page shows the parameters its custom widget declares, each with the editor of its
 * widget type, in a form titled "Main" (see DescriptorRegistry.createForm and WidgetFactory.createWidget).
 */
public class MainPage extends PushyWidget {
    public MainPage(HACGCJModel model, HACGCGuiCustomWidget widget, DescriptorRegistry registry) {
        super(model, widget, registry);
        addComponent(registry.createForm("Main", widget, p -> WidgetFactory.createWidget(p.getWidget(), model, p)));
    }

    @Override
    public String getTypeName() {
        return "main";
    }
}
