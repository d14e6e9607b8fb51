package ui.data.coregen.widgets;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;

/**
 * The system-monitor page of a customizer: temperature and voltage monitoring parameters. The page shows the parameters its custom widget declares, each with the editor of its
 * widget type, in a form titled "System Monitor" (see DescriptorRegistry.createForm and WidgetFactory.createWidget).
 */
public class SysmonPage extends PushyWidget {
    public SysmonPage(HACGCJModel model, HACGCGuiCustomWidget widget, DescriptorRegistry registry) {
        super(model, widget, registry);
        addComponent(registry.createForm("System Monitor", widget, p -> WidgetFactory.createWidget(p.getWidget(), model, p)));
    }

    @Override
    public String getTypeName() {
        return "sysmon";
    }
}
