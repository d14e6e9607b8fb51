// Stand-in for the customizer JNI proxy of the customization GUI data of a packaged component.
package ui.customizerjni;

import engine.Engine;
import engine.EngineObject;

/**
 * The customization GUI of a packaged component: the user parameters it shows, one GUI parameter
 * each (the component's user parameters whose SHOW_IN_GUI is not "0").
 */
public class HACGCGuiData {

  private final long component;

  public HACGCGuiData(long componentHandle) {
    this.component = componentHandle;
  }

  /** The GUI parameter of a name, or null when the GUI does not show it (create: add it first). */
  public HACGPGuiParam getGuiParam(String name, boolean create) {
    EngineObject c = Engine.get(component, EngineObject.class);
    if (c == null) {
      return null;
    }
    for (EngineObject p : c.children("ipx_user_param")) {
      if (p.name.equals(name)) {
        if (create) {
          p.set("SHOW_IN_GUI", "1");
        }
        return "0".equals(p.getString("SHOW_IN_GUI", "1")) ? null
            : new HACGPGuiParam(name, HACGPGuiParam.HACGCGuiWidgetType.HACGC_GUI_TEXT_BOX);
      }
    }
    return null;
  }
}
