// Stand-in for the customizer JNI proxy of a native IP GUI view (its GUI parameters).
package ui.customizerjni;

import java.util.LinkedHashMap;
import java.util.Map;

/** The GUI parameters of a customizer, by name. */
public class HACGCIpView {
  private final HACGCComponent component;
  private final Map<String, HACGPGuiParam> params = new LinkedHashMap<>();

  public HACGCIpView(HACGCComponent component) {
    this.component = component;
  }

  /** Declares a GUI parameter with its widget kind. */
  public HACGCGuiParam addGuiParam(String name, HACGPGuiParam.HACGCGuiWidgetType widget) {
    HACGCGuiParam p = new HACGCGuiParam(component, name, widget);
    params.put(name, p);
    return p;
  }

  /** The GUI parameter named name, or null; with create set an unknown name gets a text-box param. */
  public HACGPGuiParam getGuiParam(String name, boolean create) {
    HACGPGuiParam p = params.get(name);
    if (p == null && create) {
      p = addGuiParam(name, HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_TEXT_BOX);
    }
    return p;
  }
}
