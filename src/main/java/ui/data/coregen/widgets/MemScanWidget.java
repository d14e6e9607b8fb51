package ui.data.coregen.widgets;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;

/**
 * The memory-scan widget of a customizer: the scanned memories and scan settings. The page shows the parameters its custom widget declares, each with the editor of its
 * widget type, in a form titled "Memory Scan" (see DescriptorRegistry.createForm and WidgetFactory.createWidget).
 */
public class MemScanWidget extends PushyWidget {
    public MemScanWidget(HACGCJModel model, HACGCGuiCustomWidget widget, DescriptorRegistry registry) {
        super(model, widget, registry);
        addComponent(registry.createForm("Memory Scan", widget, p -> WidgetFactory.createWidget(p.getWidget(), model, p)));
    }

    @Override
    public String getTypeName() {
        return "mem_scan";
    }
}
