package ui.data.coregen.widgets;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;

/**
 * The on-chip supply monitor page of a customizer: the monitored internal supplies and their thresholds. The page shows the parameters its custom widget declares, each with the editor of its
 * widget type, in a form titled "On-Chip Supply Monitor" (see DescriptorRegistry.createForm and WidgetFactory.createWidget).
 */
public class OcSupplyMonitorPage extends PushyWidget {
    public OcSupplyMonitorPage(HACGCJModel model, HACGCGuiCustomWidget widget, DescriptorRegistry registry) {
        super(model, widget, registry);
        addComponent(registry.createForm("On-Chip Supply Monitor", widget, p -> WidgetFactory.createWidget(p.getWidget(), model, p)));
    }

    @Override
    public String getTypeName() {
        return "oc_supply_monitor";
    }
}
