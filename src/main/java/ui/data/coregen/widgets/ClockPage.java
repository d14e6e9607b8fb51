package ui.data.coregen.widgets;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;

/**
 * The clock page of a customizer: reference clock and clock output parameters. The page shows the parameters its custom widget declares, each with the editor of its
 * widget type, in a form titled "Clock Configuration" (see DescriptorRegistry.createForm and WidgetFactory.createWidget).
 */
public class ClockPage extends PushyWidget {
    public ClockPage(HACGCJModel model, HACGCGuiCustomWidget widget, DescriptorRegistry registry) {
        super(model, widget, registry);
        addComponent(registry.createForm("Clock Configuration", widget, p -> WidgetFactory.createWidget(p.getWidget(), model, p)));
    }

    @Override
    public String getTypeName() {
        return "clock";
    }
}
