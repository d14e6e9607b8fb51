/*
 * Stand-in for the design engine: the hardware manager's debug cores. A programmed device is an
 * engine object of kind "hw_device"; its logic-analyzer cores are children of kind "hw_ila" whose
 * properties are the core's settings (CONTROL.TRIGGER_MODE, CONTROL.DATA_DEPTH...) and what the
 * core offers (MAX_DATA_DEPTH, HAS_ADVANCED_TRIGGER, HAS_TRIG_IN, HAS_TRIG_OUT...). The cores are
 * made by whoever stands for the hardware (a test, a device scan); get_hw_devices and get_hw_ilas
 * list them, set_property changes them, and each change of a core's property sends HW_ILA_CHANGE
 * about it. The commands are registered by the first use of the GUI's hardware classes
 * (IlaCore, IlaCoreRegistry, IlaControl), see ensureRegistered.
 */
package engine;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class HardwareCommands {

  public static final String DEVICE = "hw_device";
  public static final String ILA = "hw_ila";

  private static boolean registered;

  private HardwareCommands() {
  }

  /** Registers the hardware commands, event forwarding and name resolver once. */
  public static synchronized void ensureRegistered() {
    if (!registered) {
      registered = true;
      register();
    }
  }

  private static void register() {
    Engine.addResolver(name -> {
      for (EngineObject o : Engine.all(ILA)) {
        if (o.name.equals(name) || o.path().equals(name)) {
          return o;
        }
      }
      return Engine.find(DEVICE, name);
    });
    Engine.command("get_hw_devices", args -> names(Engine.all(DEVICE), pattern(BuiltinCommands.options(args))));
    Engine.command("get_hw_ilas", args -> {
      List<String> a = BuiltinCommands.options(args);
      List<EngineObject> cores = Engine.all(ILA);
      int of = a.indexOf("-of_objects");
      if (of >= 0 && of + 1 < a.size()) {
        EngineObject dev = Engine.resolve(a.get(of + 1));
        cores = dev.children(ILA);
        a.remove(of + 1);
        a.remove(of);
      }
      return names(cores, pattern(a));
    });
    Engine.listen(e -> {
      if (e.type.equals("PROPERTY_CHANGE") && e.handles.length > 0) {
        EngineObject o = Engine.get(e.handles[0], EngineObject.class);
        if (o != null && o.kind.equals(ILA)) {
          Engine.fire(EngineEvent.post("HW_ILA_CHANGE", o.handle(), e.args));
        }
      }
    });
  }

  /** A new core on a device (made when the device is scanned), with its default settings. */
  public static EngineObject createIla(EngineObject device, String name) {
    ensureRegistered();
    EngineObject ila = Engine.create(ILA, name, device);
    ila.set("CONTROL.TRIGGER_MODE", "BASIC_ONLY");
    ila.set("CONTROL.TRIG_OUT_MODE", "DISABLED");
    ila.set("CONTROL.CAPTURE_MODE", "ALWAYS");
    ila.set("CONTROL.WINDOW_COUNT", "1");
    ila.set("CONTROL.TRIGGER_POSITION", "0");
    ila.set("CONTROL.TSM_FILE", "");
    ila.set("CORE_REFRESH_RATE_MS", "500");
    ila.set("MAX_DATA_DEPTH", "1024");
    ila.set("CONTROL.DATA_DEPTH", "1024");
    return ila;
  }

  private static Pattern pattern(List<String> args) {
    for (String a : args) {
      if (!a.startsWith("-")) {
        return Pattern.compile(BuiltinCommands.globToRegex(a));
      }
    }
    return null;
  }

  private static String names(List<EngineObject> objects, Pattern p) {
    List<String> out = new ArrayList<>();
    for (EngineObject o : objects) {
      if (p == null || p.matcher(o.name).matches() || p.matcher(o.path()).matches()) {
        out.add(Engine.quote(o.path()));
      }
    }
    return String.join(" ", out);
  }
}
