package ui.data.coregen.widgets;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.psconfig.tree.SupplyMonitorWidget;

/**
 * The panels of one customizer model that custom pages embed, made on demand by name. One
 * registry per model at a time (kept while it is in use).
 */
public class WidgetRegistry
{
    private static final Map<HACGCJModel, WeakReference<WidgetRegistry>> REGISTRIES = new WeakHashMap<HACGCJModel, WeakReference<WidgetRegistry>>();

    private final HACGCJModel m_model;

    private WidgetRegistry(HACGCJModel model)
    {
        m_model = model;
    }

    public static synchronized WidgetRegistry getInstance(HACGCJModel model)
    {
        WeakReference<WidgetRegistry> ref = REGISTRIES.get(model);
        WidgetRegistry registry = ref == null ? null : ref.get();
        if (registry == null)
        {
            registry = new WidgetRegistry(model);
            REGISTRIES.put(model, new WeakReference<WidgetRegistry>(registry));
        }
        return registry;
    }

    /** A new panel of the given name: "SupplyMonitorPanel" is the supply monitor table. */
    public SupplyMonitorWidget createPanel(String name, DescriptorRegistry descriptors)
    {
        if ("SupplyMonitorPanel".equalsIgnoreCase(name))
        {
            return new SupplyMonitorWidget(m_model);
        }
        throw new IllegalArgumentException("No customizer panel named " + name);
    }
}
