/*
 * Stand-in for the design engine: the hardware manager's debug cores. A programmed device is an
 * engine object of kind "hw_device"; its logic-analyzer cores are children of kind "hw_ila" whose
 * properties are the core's settings (CONTROL.TRIGGER_MODE, CONTROL.DATA_DEPTH...) and what the
 * core offers (MAX_DATA_DEPTH, HAS_ADVANCED_TRIGGER, HAS_TRIG_IN, HAS_TRIG_OUT...). The cores are
 * made from the device's target description (see TargetDescription) when it is programmed;
 * get_hw_devices and get_hw_ilas list them, set_property changes them, and each change of a core's
 * property sends HW_ILA_CHANGE about it. The commands are registered by the first use of the GUI's hardware classes
 * (IlaCore, IlaCoreRegistry, IlaControl), see ensureRegistered. A stand-in for the hardware server:
 * open_hw_target makes a target ("hw_target") with one device; program_hw_devices checks that the
 * device's file (PROGRAM.DESIGN_FILE, else PROGRAM.FILE) exists, records it (PROGRAMMED_FILE) and
 * gives the device the cores of its PROBES.FILE (with -bbr_key FILE it programs the file's AES key
 * instead, see programBbrKey); refresh_hw_device (-update_hw_probes: reads that
 * file again) sends HW_DEVICE_REFRESH about the device; run_hw_ila captures (the core's newest
 * hw_ila_data), refresh_hw_ddrmc calibrates again.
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
        List<EngineObject> servers = Engine.all(SERVER);
        t = Engine.create(TARGET, target, servers.isEmpty() ? null : servers.get(0));
        createDevice(t, "device_0");
      }
      t.set("IS_OPENED", "1");
      refreshTarget(t);
      return Engine.quote(t.path());
    });
    Engine.command("program_hw_devices", args -> {
      List<String> a = BuiltinCommands.options(args);
      boolean verify = a.remove("-verify");
      int k = a.indexOf("-bbr_key");
      String keyFile = k < 0 || k + 1 >= a.size() ? null : a.remove(k + 1);
      a.remove("-bbr_key");
      if (a.isEmpty()) {
        throw new TclError("ERROR: [Labtools 27-3] program_hw_devices expects a hardware device");
      }
      List<String> done = new ArrayList<>();
      for (String word : a) {
        for (String d : Engine.split(word)) {
          EngineObject dev = Engine.resolve(d);
          if (keyFile != null) {
            programBbrKey(dev, keyFile);
            done.add(dev.path());
            continue;
          }
          String design = dev.getString("PROGRAM.DESIGN_FILE", "");
          String file = design.isEmpty() ? dev.getString("PROGRAM.FILE", "") : design;
          if (file.isEmpty()) {
            throw new TclError("ERROR: [Labtools 27-3] No programming file is set for device " + dev.name);
          }
          if (!new java.io.File(file).isFile()) {
            throw new TclError("ERROR: [Labtools 27-3] Programming file not found: " + file);
          }
          TargetDescription.load(dev);
          Engine.setProperty(dev, "PROGRAMMED_FILE", file);
          Engine.setProperty(dev, "PROGRAM.VERIFIED", verify ? "1" : "0");
          done.add(dev.path());
        }
      }
      return String.join(" ", done);
    });
    Engine.command("refresh_hw_device", args -> {
      List<String> a = BuiltinCommands.options(args);
      boolean probes = a.remove("-update_hw_probes");
      if (a.isEmpty()) {
        throw new TclError("ERROR: [Labtools 27-3] refresh_hw_device expects a hardware device");
      }
      for (String d : Engine.split(a.get(a.size() - 1))) {
        EngineObject dev = Engine.resolve(d);
        if (probes && !dev.getString("PROGRAMMED_FILE", "").isEmpty()) {
          TargetDescription.load(dev);
        }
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
    registerSession();
    Engine.listen(e -> {
      if (e.type.equals("PROPERTY_CHANGE") && e.handles.length > 0) {
        EngineObject o = Engine.get(e.handles[0], EngineObject.class);
        if (o != null && o.kind.equals(ILA)) {
          Engine.fire(EngineEvent.post("HW_ILA_CHANGE", o.handle(), e.args));
        }
      }
    });
  }

  /** The kinds of the other hardware objects that Tcl arguments may name (by name or path). */
  public static final String SERVER = "hw_server";
  private static final String[] OTHER_KINDS = {SERVER, "hw_vio", "hw_probe", "hw_ila_data", "hw_sysmon", "hw_cfgmem", "hw_sio_link",
      "hw_sio_scan", "hw_sio_sweep", "hw_ddrmc", "hw_softmc", "hw_hbm", "hw_pcie"};

  /**
   * The hardware session's commands: servers (connect/refresh/disconnect_hw_server), targets
   * (close/refresh_hw_target; open_hw_target puts a target under the connected server), device
   * verification, the logic-analyzer run state (run_hw_ila, -trigger_now, stop_hw_ila set
   * STATUS.CORE_STATUS), configuration memories (create_hw_cfgmem), scans (run/stop set STATUS) and
   * the refresh, commit and reset commands of the other cores, which send an event about each
   * object named.
   */
  private static void registerSession() {
    Engine.addResolver(name -> {
      List<String> kinds = new ArrayList<>(java.util.Arrays.asList(OTHER_KINDS));
      kinds.add(TARGET);
      for (String kind : kinds) {
        for (EngineObject o : Engine.all(kind)) {
          if (o.name.equals(name) || o.path().equals(name)) {
            return o;
          }
        }
      }
      return null;
    });
    Engine.command("connect_hw_server", args -> {
      List<String> a = BuiltinCommands.options(args);
      int url = a.indexOf("-url");
      String name = url >= 0 && url + 1 < a.size() ? a.get(url + 1) : "localhost:3121";
      EngineObject s = Engine.find(SERVER, name);
      if (s == null) {
        s = Engine.create(SERVER, name, null);
      }
      return Engine.quote(s.path());
    });
    Engine.command("disconnect_hw_server", args -> {
      List<EngineObject> servers = objects(args, SERVER);
      for (EngineObject s : servers.isEmpty() ? Engine.all(SERVER) : servers) {
        remove(s);
      }
      return "";
    });
    Engine.command("refresh_hw_server", args -> {
      for (EngineObject s : objects(args, SERVER)) {
        for (EngineObject t : s.children(TARGET)) {
          refreshTarget(t);
        }
        Engine.fire(EngineEvent.post("HW_SERVER_REFRESH", s.handle(), new String[0]));
      }
      return "";
    });
    Engine.command("close_hw_target", args -> {
      List<EngineObject> targets = objects(args, TARGET);
      for (EngineObject t : targets.isEmpty() ? Engine.all(TARGET) : targets) {
        for (EngineObject d : t.children(DEVICE)) {
          remove(d);
        }
        Engine.setProperty(t, "IS_OPENED", "0");
      }
      return "";
    });
    Engine.command("create_hw_target", args -> {
      List<String> a = BuiltinCommands.options(args);
      List<EngineObject> servers = Engine.all(SERVER);
      if (a.isEmpty() || servers.isEmpty()) {
        throw new TclError("ERROR: [Labtools 27-3] create_hw_target expects a target name and a connected server");
      }
      EngineObject t = Engine.create(TARGET, a.get(a.size() - 1), servers.get(0));
      t.set("IS_OPENED", "0");
      return Engine.quote(t.path());
    });
    Engine.command("refresh_hw_target", args -> {
      for (EngineObject t : objects(args, TARGET)) {
        refreshTarget(t);
        Engine.fire(EngineEvent.post("HW_TARGET_REFRESH", t.handle(), new String[0]));
      }
      return "";
    });
    Engine.command("verify_hw_devices", args -> {
      for (EngineObject dev : objects(args, DEVICE)) {
        String design = dev.getString("PROGRAM.DESIGN_FILE", "");
        String file = design.isEmpty() ? dev.getString("PROGRAM.FILE", "") : design;
        if (file.isEmpty() || !file.equals(dev.getString("PROGRAMMED_FILE", ""))) {
          throw new TclError("ERROR: [Labtools 27-3] Verify failed: device " + dev.name + " is not programmed with " + file);
        }
        Engine.setProperty(dev, "PROGRAM.VERIFIED", "1");
      }
      return "";
    });
    Engine.command("run_hw_ila", args -> {
      for (EngineObject ila : objects(args, ILA)) {
        TargetDescription.run(ila, args.contains("-trigger_now"));
      }
      return "";
    });
    Engine.command("stop_hw_ila", args -> {
      for (EngineObject ila : objects(args, ILA)) {
        Engine.setProperty(ila, "STATUS.CORE_STATUS", "IDLE");
      }
      return "";
    });
    Engine.command("create_hw_cfgmem", args -> {
      List<String> a = BuiltinCommands.options(args);
      int of = a.indexOf("-hw_device");
      if (of < 0 || of + 1 >= a.size()) {
        throw new TclError("ERROR: [Labtools 27-3] create_hw_cfgmem expects -hw_device");
      }
      EngineObject dev = Engine.resolve(a.get(of + 1));
      EngineObject mem = Engine.create("hw_cfgmem", "cfgmem_" + dev.name, dev);
      Engine.setProperty(dev, "CFGMEM", mem.name);
      return Engine.quote(mem.path());
    });
    Engine.command("write_hw_sio_scan", args -> {
      List<String> a = BuiltinCommands.options(args);
      if (a.size() != 2) {
        throw new TclError("wrong # args: should be \"write_hw_sio_scan file scan\"");
      }
      List<String> lines = new ArrayList<>();
      for (java.util.Map.Entry<String, Object> e : Engine.resolve(a.get(1)).properties.entrySet()) {
        lines.add(e.getKey() + "=" + e.getValue());
      }
      try {
        java.nio.file.Files.write(new java.io.File(a.get(0)).toPath(), lines);
      } catch (java.io.IOException e) {
        throw new TclError("ERROR: [Labtools 27-3] Cannot write " + a.get(0) + ": " + e.getMessage());
      }
      return "";
    });
    Engine.command("read_hw_sio_scan", args -> {
      List<String> a = BuiltinCommands.options(args);
      if (a.size() != 2) {
        throw new TclError("wrong # args: should be \"read_hw_sio_scan file object\"");
      }
      java.io.File file = new java.io.File(a.get(0));
      List<String> lines;
      try {
        lines = java.nio.file.Files.readAllLines(file.toPath());
      } catch (java.io.IOException e) {
        throw new TclError("ERROR: [Labtools 27-3] Cannot read " + a.get(0) + ": " + e.getMessage());
      }
      EngineObject scan = Engine.create("hw_sio_scan", file.getName().replaceFirst("\\.[^.]*$", ""), Engine.resolve(a.get(1)));
      for (String line : lines) {
        int eq = line.indexOf('=');
        if (eq > 0) {
          scan.set(line.substring(0, eq), line.substring(eq + 1));
        }
      }
      return Engine.quote(scan.path());
    });
    for (String scan : new String[] {"scan", "sweep"}) {
      Engine.command("run_hw_sio_" + scan, args -> setAll(args, "STATUS", "Running"));
      Engine.command("stop_hw_sio_" + scan, args -> setAll(args, "STATUS", "Stopped"));
    }
    for (String c : new String[] {"refresh_hw_vio", "commit_hw_vio", "reset_hw_vio_activity", "reset_hw_vio_outputs",
        "refresh_hw_sysmon", "refresh_hw_ddrmc", "refresh_hw_softmc", "refresh_hw_hbm", "refresh_hw_pcie", "reset_hw_pcie",
        "refresh_hw_sio", "commit_hw_sio", "detect_hw_sio_links", "boot_hw_device"}) {
      // a memory controller's refresh is the event its dashboard follows
      String event = c.equals("refresh_hw_ddrmc") ? "HW_DDRMC_REFRESH" : c.toUpperCase();
      Engine.command(c, args -> {
        for (EngineObject o : objects(args, null)) {
          if (o.kind.equals("hw_ddrmc")) {
            TargetDescription.calibrate(o);
          }
          Engine.fire(EngineEvent.post(event, o.handle(), new String[0]));
        }
        return "";
      });
    }
  }

  /** The objects that the non-option arguments name; of the kind when given (others are refused). */
  private static List<EngineObject> objects(List<String> args, String kind) throws TclError {
    List<EngineObject> out = new ArrayList<>();
    String previous = "";
    for (String word : BuiltinCommands.options(args)) {
      boolean optionValue = previous.startsWith("-") && word.matches("\\d+");
      previous = word;
      if (word.startsWith("-") || optionValue) {
        continue;
      }
      for (String w : Engine.split(word)) {
        EngineObject o = kind == null ? null : Engine.find(kind, w);
        if (o == null) {
          o = Engine.resolve(w);
        }
        if (kind != null && !o.kind.equals(kind)) {
          throw new TclError("ERROR: [Labtools 27-3] '" + w + "' is not a " + kind);
        }
        out.add(o);
      }
    }
    return out;
  }

  private static String setAll(List<String> args, String key, String value) throws TclError {
    for (EngineObject o : objects(args, null)) {
      Engine.setProperty(o, key, value);
    }
    return "";
  }

  /** An open target that lost its device finds it again. */
  private static void refreshTarget(EngineObject t) {
    if (!t.getString("IS_OPENED", "1").equals("0") && t.children(DEVICE).isEmpty()) {
      createDevice(t, "device_0");
    }
  }

  /** Drops an object and everything under it. */
  static void remove(EngineObject o) {
    for (EngineObject c : new ArrayList<>(o.children)) {
      remove(c);
    }
    if (o.parent != null) {
      o.parent.children.remove(o);
    }
    Engine.release(o.handle());
  }

  /** A new device of a target (found when the target opens): programmable, connected, not programmed. */
  /**
   * Programs the first AES key of a key file ("Key NAME HEX64;" lines, see LabToolsUtils) into the
   * device's battery-backed RAM: BBR_KEY.FILE and BBR_KEY.NAME name it; a file without a key is refused.
   */
  static void programBbrKey(EngineObject dev, String keyFile) throws TclError {
    List<String> lines;
    try {
      lines = java.nio.file.Files.readAllLines(new java.io.File(keyFile).toPath());
    } catch (java.io.IOException e) {
      throw new TclError("ERROR: [Labtools 27-3] Cannot read the key file " + keyFile);
    }
    for (String line : lines) {
      java.util.regex.Matcher m = Pattern.compile("^\\s*Key\\s+(\\S+)\\s+[0-9A-Fa-f]{64}\\s*;?\\s*$").matcher(line);
      if (m.matches()) {
        Engine.setProperty(dev, "BBR_KEY.FILE", keyFile);
        Engine.setProperty(dev, "BBR_KEY.NAME", m.group(1));
        return;
      }
    }
    throw new TclError("ERROR: [Labtools 27-3] The key file " + keyFile + " holds no AES key");
  }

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

  /**
   * A new memory controller (DDRMC) core on a device (made when the device is scanned): its
   * calibration status and results are properties that the calibration sets (CAL_STATUS,
   * DDRMC_STATUS, GATE_TRACKING_STATUS, CAL_MESSAGE, CAL_ERROR, STAGES: the frequencies calibrated,
   * MARGINS.f.READ/WRITE: left center right per bit; BYTES, NIBBLES_PER_BYTE, BITS_PER_BYTE).
   */
  public static EngineObject createDdrmc(EngineObject device, String name) {
    ensureRegistered();
    EngineObject mc = Engine.create("hw_ddrmc", name, device);
    mc.set("CAL_STATUS", "");
    mc.set("DDRMC_STATUS", "");
    mc.set("GATE_TRACKING_STATUS", "");
    mc.set("STAGES", "");
    return mc;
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
