package ui.data.coregen.psconfig.tree;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.widgets.DescriptorRegistry;

/**
 * The parameter descriptors of one customizer model for the configuration trees, one per
 * parameter of the model's DRC model. They come from the model's DescriptorRegistry (the one the
 * model keeps in its object slot, else a new one), so trees and widget pages describe a parameter
 * alike.
 */
public class GuiRegistry {

  private static final Map<HACGCJModel, WeakReference<GuiRegistry>> INSTANCES =
      new WeakHashMap<HACGCJModel, WeakReference<GuiRegistry>>();

  private final HACGCJModel model;

  private GuiRegistry(HACGCJModel model) {
    this.model = model;
  }

  public static synchronized GuiRegistry getInstance(HACGCJModel model) {
    WeakReference<GuiRegistry> ref = INSTANCES.get(model);
    GuiRegistry r = ref == null ? null : ref.get();
    if (r == null) {
      r = new GuiRegistry(model);
      INSTANCES.put(model, new WeakReference<GuiRegistry>(r));
    }
    return r;
  }

  /** The descriptors of the model's parameters by name, read now. */
  public HashMap<String, ParamDescriptor> getParamDescriptors() {
    DescriptorRegistry registry = model.getObject() instanceof DescriptorRegistry
        ? (DescriptorRegistry) model.getObject() : new DescriptorRegistry(model);
    HashMap<String, ParamDescriptor> map = new HashMap<String, ParamDescriptor>();
    for (String name : model.getDRCModel().getParamNames()) {
      map.put(name, registry.getEntry(name));
    }
    return map;
  }
}
