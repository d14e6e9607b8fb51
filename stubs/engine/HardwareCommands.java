/*
 * Stand-in for the design engine: the hardware manager's debug cores. A programmed device is an
 * engine object of kind "hw_device"; its logic-analyzer cores are children of kind "hw_ila" whose
 * properties are the core's settings (CONTROL.TRIGGER_MODE, CONTROL.DATA_DEPTH...) and what the
 * core offers (MAX_DATA_DEPTH, HAS_ADVANCED_TRIGGER, HAS_TRIG_IN, HAS_TRIG_OUT...). The cores are
 * made by whoever stands for the hardware (a test, a device scan); get_hw_devices and get_hw_ilas
 * list them, set_property changes them, and each change of a core's property sends HW_ILA_CHANGE
 * about it. The commands are registered by the first use of the GUI's hardware classes
 * (IlaCore, IlaCoreRegistry, IlaControl), see ensureRegistered. A stand-in for the hardware server:
 * open_hw_target makes a target ("hw_target") with one device; program_hw_devices checks that the
 * device's file (PROGRAM.DESIGN_FILE, else PROGRAM.FILE) exists and records it (PROGRAMMED_FILE);
 * refresh_hw_device sends HW_DEVICE_REFRESH about the device.
 */
package engine;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class HardwareCommands {

  public static final String DEVICE = "hw_device";
  public static final String ILA = "hw_ila";
  public static final String TARGET = "hw_target";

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
      for (EngineObject o : Engine.all(DEVICE)) {
        if (o.name.equals(name) || o.path().equals(name)) {
          return o;
        }
      }
      return Engine.find(TARGET, name);
    });
    Engine.command("open_hw_target", args -> {
      List<String> a = BuiltinCommands.options(args);
      String target = a.isEmpty() ? "localhost:3121" : a.get(a.size() - 1);
      EngineObject t = Engine.find(TARGET, target);
      if (t == null) {
        t = Engine.create(TARGET, target, null);
        createDevice(t, "device_0");
      }
      return Engine.quote(t.path());
    });
    Engine.command("program_hw_devices", args -> {
      List<String> a = BuiltinCommands.options(args);
      boolean verify = a.remove("-verify");
      if (a.isEmpty()) {
        throw new TclError("ERROR: [Labtools 27-3] program_hw_devices expects a hardware device");
      }
      List<String> done = new ArrayList<>();
      for (String word : a) {
        for (String d : Engine.split(word)) {
          EngineObject dev = Engine.resolve(d);
          String design = dev.getString("PROGRAM.DESIGN_FILE", "");
          String file = design.isEmpty() ? dev.getString("PROGRAM.FILE", "") : design;
          if (file.isEmpty()) {
            throw new TclError("ERROR: [Labtools 27-3] No programming file is set for device " + dev.name);
          }
          if (!new java.io.File(file).isFile()) {
            throw new TclError("ERROR: [Labtools 27-3] Programming file not found: " + file);
          }
          Engine.setProperty(dev, "PROGRAMMED_FILE", file);
          Engine.setProperty(dev, "PROGRAM.VERIFIED", verify ? "1" : "0");
          done.add(dev.path());
        }
      }
      return String.join(" ", done);
    });
    Engine.command("refresh_hw_device", args -> {
      List<String> a = BuiltinCommands.options(args);
      a.remove("-update_hw_probes");
      if (a.isEmpty()) {
        throw new TclError("ERROR: [Labtools 27-3] refresh_hw_device expects a hardware device");
      }
      for (String d : Engine.split(a.get(a.size() - 1))) {
        EngineObject dev = Engine.resolve(d);
        Engine.fire(EngineEvent.post("HW_DEVICE_REFRESH", dev.handle(), new String[0]));
      }
      return "";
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

  /** A new device of a target (found when the target opens): programmable, connected, not programmed. */
  public static EngineObject createDevice(EngineObject target, String name) {
    ensureRegistered();
    EngineObject dev = Engine.create(DEVICE, name, target);
    dev.set("IS_CONNECTED", "1");
    dev.set("PROGRAM.IS_SUPPORTED", "1");
    dev.set("PART", name);
    dev.set("PROGRAM.FILE", "");
    dev.set("PROBES.FILE", "");
    dev.set("PROGRAM.DESIGN_FILE", "");
    return dev;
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
