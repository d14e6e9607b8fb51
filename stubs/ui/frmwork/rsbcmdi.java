/*
 * Stand-in for the native block design interface of the design engine (JNI class rsbcmdi). It is
 * not the engine: it keeps the block designs that the GUI and the Tcl commands create in memory as
 * engine objects (see engine.Engine) and gives them back. Kinds: bd_design (child of its project)
 * with one top bd_cell named ""; bd_cell (TYPE ip/hier/module/container) with bd_pin, bd_intf_pin,
 * bd_net, bd_intf_net, bd_addr_space (masters) and bd_cell children; bd_port and bd_intf_port under
 * the top cell; bd_addr_block under a slave interface pin; bd_addr_seg under an address space.
 * Nets hold their endpoints in PINS (handles); an endpoint holds its net in NET (seen from the
 * scope around its cell) or NET_IN (seen from inside: boundary pins of a hierarchy, top ports).
 * Lists handed over by the GUI (AutomationList, BlockNodeList...) are bd_list objects (ITEMS).
 * The Tcl commands (create_bd_design, create_bd_cell, connect_bd_net...) are in BdEngineCommands.
 */
package ui.frmwork;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import engine.ProjectCommands;
import engine.TclError;

public final class rsbcmdi {

  public static final String DESIGN = "bd_design";
  public static final String CELL = "bd_cell";
  public static final String PIN = "bd_pin";
  public static final String INTF_PIN = "bd_intf_pin";
  public static final String PORT = "bd_port";
  public static final String INTF_PORT = "bd_intf_port";
  public static final String NET = "bd_net";
  public static final String INTF_NET = "bd_intf_net";
  public static final String ADDR_SPACE = "bd_addr_space";
  public static final String ADDR_BLOCK = "bd_addr_block";
  public static final String ADDR_SEG = "bd_addr_seg";
  public static final String LIST = "bd_list";
  public static final String COMMENT = "bd_comment";

  private static EngineObject currentDesign;
  private static EngineObject currentInstance;
  private static final Map<Long, List<Runnable>> listeners = new HashMap<>();
  private static final List<String> selectionNotices = new ArrayList<>();
  private static int batch;
  private static final Set<Long> pendingChanges = new LinkedHashSet<>();

  static {
    BdEngineCommands.register();
  }

  private rsbcmdi() {
  }

  /** Makes sure the block design Tcl commands are registered. */
  public static void init() {
    // the static initializer does the work
  }

  // ---- lists -----------------------------------------------------------------------------------

  /** A new empty list object (the native side of AutomationList, BlockNodeList...). */
  public static long HRSBList_create() {
    EngineObject l = new EngineObject(LIST, "", null);
    l.set("ITEMS", new ArrayList<Long>());
    return Engine.register(l);
  }

  @SuppressWarnings("unchecked")
  public static void HRSBList_add(long list, long item) {
    EngineObject l = Engine.get(list, EngineObject.class);
    if (l != null && item != 0) {
      ((List<Long>) l.get("ITEMS")).add(item);
    }
  }

  public static void HRSBList_addString(long list, String value) {
    EngineObject l = Engine.get(list, EngineObject.class);
    if (l != null) {
      l.children.add(new EngineObject("string", value, null));
    }
  }

  @SuppressWarnings("unchecked")
  public static long[] HRSBList_items(long list) {
    EngineObject l = Engine.get(list, EngineObject.class);
    if (l == null || l.get("ITEMS") == null) {
      return new long[0];
    }
    List<Long> items = (List<Long>) l.get("ITEMS");
    long[] out = new long[items.size()];
    for (int i = 0; i < out.length; i++) {
      out[i] = items.get(i);
    }
    return out;
  }

  public static List<String> HRSBList_strings(long list) {
    EngineObject l = Engine.get(list, EngineObject.class);
    List<String> out = new ArrayList<>();
    if (l != null) {
      for (EngineObject s : l.children) {
        out.add(s.name);
      }
    }
    // a list of names the GUI made (ArtifactRef) holds its strings itself
    List<?> names = Engine.get(list, List.class);
    if (names != null) {
      synchronized (names) {
        for (Object s : names) {
          out.add(String.valueOf(s));
        }
      }
    }
    return out;
  }

  public static void HRSBList_delete(long list) {
    Engine.release(list);
  }

  static List<EngineObject> items(long list) {
    List<EngineObject> out = new ArrayList<>();
    for (long h : HRSBList_items(list)) {
      EngineObject o = Engine.get(h, EngineObject.class);
      if (o != null) {
        out.add(o);
      }
    }
    return out;
  }

  // ---- object access (the model classes read through these) -----------------------------------

  static EngineObject obj(long handle) {
    return Engine.get(handle, EngineObject.class);
  }

  public static boolean HRSBObject_exists(long handle) {
    EngineObject o = obj(handle);
    return o != null && designOf(o) != null && designOf(o).get("CLOSED") == null;
  }

  public static String HRSBObject_getKind(long handle) {
    EngineObject o = obj(handle);
    return o == null ? "" : o.kind;
  }

  public static String HRSBObject_getName(long handle) {
    EngineObject o = obj(handle);
    return o == null ? "" : o.name;
  }

  public static long HRSBObject_getParent(long handle) {
    EngineObject o = obj(handle);
    return o == null || o.parent == null ? 0 : o.parent.handle();
  }

  public static long[] HRSBObject_getChildren(long handle, String kind) {
    EngineObject o = obj(handle);
    if (o == null) {
      return new long[0];
    }
    List<EngineObject> cs = kind == null ? new ArrayList<>(o.children) : o.children(kind);
    long[] out = new long[cs.size()];
    for (int i = 0; i < out.length; i++) {
      out[i] = cs.get(i).handle();
    }
    return out;
  }

  public static String HRSBObject_getProperty(long handle, String key) {
    EngineObject o = obj(handle);
    if (o == null) {
      return "";
    }
    Object v = o.get(key.toUpperCase());
    return v == null ? "" : v.toString();
  }

  /** The property names of an object. */
  public static String[] HRSBObject_getPropertyNames(long handle) {
    EngineObject o = obj(handle);
    if (o == null) {
      return new String[0];
    }
    List<String> out = new ArrayList<>();
    for (String k : o.properties.keySet()) {
      if (!(o.get(k) instanceof List)) {
        out.add(k);
      }
    }
    return out.toArray(new String[0]);
  }

  /** Sets a property and tells the design's listeners. */
  public static void HRSBObject_setProperty(long handle, String key, String value) {
    EngineObject o = obj(handle);
    if (o != null) {
      o.set(key.toUpperCase(), value);
      changed(designOf(o), "property");
    }
  }

  /** The path of an object in its design: "/cpu_0/M_DATA"; "/" for the top cell. */
  public static String HRSBObject_getPath(long handle) {
    EngineObject o = obj(handle);
    return o == null ? "" : path(o);
  }

  public static long HRSBObject_getDesign(long handle) {
    EngineObject d = designOf(obj(handle));
    return d == null ? 0 : d.handle();
  }

  /** The object of a path in a design ("/cpu_0/clk"), or 0. */
  public static long HRSBDesign_find(long design, String path) {
    EngineObject d = obj(design);
    EngineObject o = d == null ? null : find(d, path);
    return o == null ? 0 : o.handle();
  }

  public static long HRSBDesign_getTopCell(long design) {
    EngineObject d = obj(design);
    return d == null ? 0 : top(d).handle();
  }

  /** The open block designs of a project (all when project is 0). */
  public static long[] HRSBDesign_getDesigns(long project) {
    List<Long> out = new ArrayList<>();
    for (EngineObject d : Engine.all(DESIGN)) {
      if (d.get("CLOSED") == null && (project == 0 || d.parent != null && d.parent.handle() == project)) {
        out.add(d.handle());
      }
    }
    long[] a = new long[out.size()];
    for (int i = 0; i < a.length; i++) {
      a[i] = out.get(i);
    }
    return a;
  }

  /** The net of a pin or port seen from inside its cell (inner) or from the scope around it. */
  public static long HRSBPin_getNet(long pin, boolean inner) {
    EngineObject p = obj(pin);
    if (p == null) {
      return 0;
    }
    Object n = p.get(inner ? "NET_IN" : "NET");
    return n == null ? 0 : (Long) n;
  }

  public static long[] HRSBNet_getPins(long net) {
    EngineObject n = obj(net);
    if (n == null) {
      return new long[0];
    }
    List<Long> pins = pins(n);
    long[] out = new long[pins.size()];
    for (int i = 0; i < out.length; i++) {
      out[i] = pins.get(i);
    }
    return out;
  }

  /** Adds a listener called after each change of a design (cells, nets, properties...). */
  public static synchronized void HRSBDesign_addListener(long design, Runnable listener) {
    listeners.computeIfAbsent(design, k -> new CopyOnWriteArrayList<>()).add(listener);
  }

  public static synchronized void HRSBDesign_removeListener(long design, Runnable listener) {
    List<Runnable> l = listeners.get(design);
    if (l != null) {
      l.remove(listener);
    }
  }

  /** Holds the change notices until the matching end (the GUI's refresh suspension). */
  public static synchronized void HRSBDesign_beginBatch() {
    batch++;
  }

  public static void HRSBDesign_endBatch() {
    List<Long> fire = new ArrayList<>();
    synchronized (rsbcmdi.class) {
      batch = Math.max(0, batch - 1);
      if (batch == 0) {
        fire.addAll(pendingChanges);
        pendingChanges.clear();
      }
    }
    for (long d : fire) {
      notifyListeners(d);
    }
  }

  // ---- layout (comments the canvas places; they belong to the diagram, not to the netlist) ----------

  /** A comment box in a scope at a place; returns its handle. */
  public static long HRSBLayout_createComment(long scope, String text, int x, int y) {
    EngineObject s = obj(scope);
    if (s == null) {
      return 0;
    }
    int n = s.children(COMMENT).size();
    EngineObject c = Engine.create(COMMENT, "comment_" + n, s).set("TEXT", text).set("LOCATION", x + " " + y)
        .set("FONT_SIZE", "11").set("BORDER_WIDTH", "1");
    changed(designOf(s), "layout");
    return c.handle();
  }

  public static void HRSBLayout_deleteComment(long comment) {
    EngineObject c = obj(comment);
    if (c != null) {
      EngineObject d = designOf(c);
      c.reparent(null);
      Engine.release(comment);
      changed(d, "layout");
    }
  }

  // ---- addressing ---------------------------------------------------------------------------------

  /** Makes the (unmapped) segments of every slave each address space reaches; the editor lists them. */
  public static void HRSBAddress_refresh(long design) {
    EngineObject d = obj(design);
    if (d == null) {
      return;
    }
    boolean made = false;
    for (EngineObject c : BdEngineCommands.allCells(top(d))) {
      for (EngineObject space : c.children(ADDR_SPACE)) {
        made |= !BdEngineCommands.makeSegments(space).isEmpty();
      }
    }
    if (made) {
      changed(d, "address");
    }
  }

  /** The interface ends of a segment's path, master first, slave last (see BdEngineCommands.route). */
  public static long[] HRSBAddress_getRoute(long segment) {
    EngineObject s = obj(segment);
    List<EngineObject> r = s == null ? new ArrayList<>() : BdEngineCommands.route(s);
    long[] out = new long[r.size()];
    for (int i = 0; i < out.length; i++) {
      out[i] = r.get(i).handle();
    }
    return out;
  }

  // ---- automation -----------------------------------------------------------------------------------

  /** The automation rule available for an object ("" when none): clock, reset, bus or processor. */
  public static String HRSBAutomation_getRule(long object) {
    return BdEngineCommands.automationRule(obj(object));
  }

  /** The objects of a design with a block (cells) or connection (pins) automation available. */
  public static long[] HRSBAutomation_getCandidates(long design, boolean block) {
    EngineObject d = obj(design);
    if (d == null) {
      return new long[0];
    }
    List<EngineObject> c = BdEngineCommands.automationCandidates(d, block);
    long[] out = new long[c.size()];
    for (int i = 0; i < out.length; i++) {
      out[i] = c.get(i).handle();
    }
    return out;
  }

  /** A one-line description of what a rule does to an object. */
  public static String HRSBAutomation_getDescription(long object, String rule) {
    EngineObject o = obj(object);
    String p = o == null ? "" : path(o);
    switch (rule) {
      case "clock":
        return "Connect clock input " + p + " to a clock source (a new external port when none exists).";
      case "reset":
        return "Connect reset input " + p + " to a reset source (a new external port when none exists).";
      case "bus":
        return "Connect slave interface " + p + " to a memory-mapped master through an interconnect and assign its address.";
      case "processor":
        return "Add a reset generator for processor " + p + " and connect its clock and reset.";
      default:
        return "";
    }
  }

  /**
   * The options of an automation (an engine "block_options" object): the source to connect a clock
   * or reset to, the master of a bus slave. Values are the paths the engine will accept as -config.
   */
  @SuppressWarnings("unchecked")
  public static long HRSBAutomation_createOptions(long object, String rule) {
    EngineObject o = obj(object);
    EngineObject opts = new EngineObject("block_options", rule, null);
    List<Long> defs = new ArrayList<>();
    opts.set("definitions", defs).set("description", HRSBAutomation_getDescription(object, rule));
    Engine.register(opts);
    if (o == null) {
      return opts.handle();
    }
    String name = rule.equals("bus") ? "master" : rule.equals("processor") ? "local_reset" : "source";
    EngineObject def = new EngineObject("option_definition", name, null);
    List<String> values = new ArrayList<>();
    EngineObject scope = o.kind.equals(CELL) ? o.parent : o.parent == null ? null : o.parent.parent;
    if (scope != null) {
      for (EngineObject c : scope.children(CELL)) {
        for (EngineObject p : c.children) {
          boolean clkSrc = rule.equals("clock") && p.kind.equals(PIN) && "O".equals(p.get("DIR")) && "clk".equals(p.get("TYPE"));
          boolean rstSrc = rule.equals("reset") && p.kind.equals(PIN) && "O".equals(p.get("DIR")) && "rst".equals(p.get("TYPE"));
          boolean master = rule.equals("bus") && p.kind.equals(INTF_PIN) && "Master".equals(p.get("MODE"))
              && BdIpCatalog.AXIMM.equals(p.get("VLNV")) && c != o.parent;
          if (clkSrc || rstSrc || master) {
            values.add(path(p));
          }
        }
      }
      for (EngineObject p : scope.children) {
        if ((p.kind.equals(PORT) || p.kind.equals(PIN) && p.parent == scope) && "I".equals(p.get("DIR"))
            && (rule.equals("clock") && "clk".equals(p.get("TYPE")) || rule.equals("reset") && "rst".equals(p.get("TYPE")))) {
          values.add(path(p));
        }
      }
    }
    if (!rule.equals("bus")) {
      values.add("New External Port");
    }
    def.set("type", "enum").set("values", values).set("description",
        rule.equals("bus") ? "Master interface" : rule.equals("processor") ? "Reset" : "Source");
    if (!values.isEmpty()) {
      def.set("default", values.get(0));
    }
    defs.add(Engine.register(def));
    return opts.handle();
  }

  /** The -config text of an options object: {name value ...} of the values set. */
  @SuppressWarnings("unchecked")
  static String config(long options) {
    EngineObject o = obj(options);
    if (o == null) {
      return "";
    }
    List<String> kv = new ArrayList<>();
    for (Map.Entry<String, Object> e : o.properties.entrySet()) {
      if (e.getKey().startsWith("value:")) {
        kv.add(Engine.quote(e.getKey().substring(6)));
        kv.add(Engine.quote(String.valueOf(e.getValue())));
      }
    }
    return String.join(" ", kv);
  }

  // ---- the Tcl-level natives the GUI calls ------------------------------------------------------

  public static long HRSBTcCommands_getCurrentDesign() {
    return currentDesign == null || currentDesign.get("CLOSED") != null ? 0 : currentDesign.handle();
  }

  public static void HRSBTcCommands_currentDesign(long design, boolean open) {
    EngineObject d = obj(design);
    if (d != null && d.kind.equals(DESIGN)) {
      setCurrent(d);
    }
  }

  public static void HRSBTcCommands_currentInstance(long cell) {
    EngineObject c = obj(cell);
    if (c != null && c.kind.equals(CELL)) {
      currentInstance = c;
    }
  }

  public static void HRSBTcCommands_createDesign(String name, String directory, String parentFileSet, boolean dontLock) {
    run("create_bd_design " + (directory.isEmpty() ? "" : "-dir " + Engine.quote(directory) + " ")
        + (parentFileSet.isEmpty() ? "" : "-srcset " + Engine.quote(parentFileSet) + " ") + Engine.quote(name));
  }

  public static void HRSBTcCommands_openDesign(long designFile) {
    EngineObject f = obj(designFile);
    if (f != null) {
      run("open_bd_design " + Engine.quote(f.getString("PATH", f.name)));
    }
  }

  public static void HRSBTcCommands_saveDesign(String name) {
    run("save_bd_design" + (name.isEmpty() ? "" : " " + Engine.quote(name)));
  }

  public static void HRSBTcCommands_saveDesignAs(String name, String directory, String fileSet, boolean makePrivate,
      boolean defaultLayout, boolean validate) {
    run("save_bd_design_as " + (directory.isEmpty() ? "" : "-dir " + Engine.quote(directory) + " ") + Engine.quote(name));
  }

  public static void HRSBTcCommands_closeDesign(long design) {
    EngineObject d = obj(design);
    if (d != null) {
      run("close_bd_design " + Engine.quote(d.name));
    }
  }

  public static void HRSBTcCommands_openScopedBD(long cell) {
    EngineObject c = obj(cell);
    if (c != null) {
      currentInstance = c;
    }
  }

  public static void HRSBTcCommands_createCell(String vlnv, String type, String reference, String name) {
    run("create_bd_cell -type " + type + (type.equals("ip") ? " -vlnv " + vlnv : "")
        + (reference.isEmpty() ? "" : " -reference " + reference) + " " + Engine.quote(name));
  }

  public static void HRSBTcCommands_addModule(long module, String name) {
    EngineObject m = obj(module);
    run("create_bd_cell -type module -reference " + Engine.quote(m == null ? name : m.name) + " " + Engine.quote(name));
  }

  /**
   * Turns a hierarchy into a partition: a partition definition (kind "partition_def" under the
   * project) named after the hierarchy with one reconfigurable module, and the hierarchy becomes a
   * container that references the module.
   */
  public static void HRSBTcCommands_CreatePartitionBlk(long cell, String name, String rmName) {
    EngineObject c = obj(cell);
    EngineObject d = designOf(c);
    if (c == null || d == null) {
      return;
    }
    EngineObject project = d.parent;
    if (project != null) {
      EngineObject def = Engine.create("partition_def", name, project);
      Engine.create("rm", rmName, def);
    }
    c.set("TYPE", "container").set("REFERENCE", rmName).set("CONFIG.ENABLE_DFX", "1");
    changed(d, "partition");
  }

  public static void HRSBTcCommands_CreateBlockContainer(long parent, String name) {
    EngineObject p = obj(parent);
    String base = p == null || isTop(p) ? name : path(p) + "/" + name;
    run("create_bd_cell -type container -reference " + Engine.quote(name) + " " + Engine.quote(base));
  }

  /** Adds a reconfigurable module to a partition definition. */
  public static void HRSBTcCommands_CreateNewRM(long partitionDef, String name) {
    EngineObject p = obj(partitionDef);
    if (p != null) {
      Engine.create("rm", name, p);
    }
  }

  public static void HRSBTcCommands_CreateNewRMForBlkContainer(long cell, String name) {
    EngineObject c = obj(cell);
    if (c != null) {
      appendList(c, "CONFIG.LIST_SYNTH_BD", name + ".bd");
      changed(designOf(c), "property");
    }
  }

  public static void HRSBTcCommands_createPort(String dir, String name, String type, boolean enabled, long freq) {
    run("create_bd_port -dir " + dir + (type.isEmpty() ? "" : " -type " + type)
        + (freq > 0 ? " -freq_hz " + freq : "") + " " + Engine.quote(name));
  }

  /**
   * Unlike createPort, this stub drops enabled and freq, so a vector port never gets a -freq_hz
   * option even when freq is positive.
   */
  public static void HRSBTcCommands_createPortVec(String dir, int left, int right, String name, String type,
      boolean enabled, long freq) {
    run("create_bd_port -dir " + dir + " -from " + left + " -to " + right + (type.isEmpty() ? "" : " -type " + type)
        + " " + Engine.quote(name));
  }

  public static void HRSBTcCommands_createPin(String dir, String name) {
    run("create_bd_pin -dir " + dir + " " + Engine.quote(name));
  }

  public static void HRSBTcCommands_createPinVec(String dir, int left, int right, String name) {
    run("create_bd_pin -dir " + dir + " -from " + left + " -to " + right + " " + Engine.quote(name));
  }

  /** The caller (BdTclCommands.createInterfacePort) passes the VLNV first, then the mode and the port's name. */
  public static void HRSBTcCommands_createIntfPort(String vlnv, String mode, String name) {
    run("create_bd_intf_port -mode " + mode + " -vlnv " + vlnv + " " + Engine.quote(name));
  }

  public static void HRSBTcCommands_createIntfPin(String vlnv, String mode, String name) {
    run("create_bd_intf_pin -mode " + mode + " -vlnv " + vlnv + " " + Engine.quote(name));
  }

  /** Connects the ports and pins to the net of a name (a new net when it does not exist yet). */
  public static void HRSBTcCommands_connectNet(String netName, long externalPorts, long pins) {
    List<String> ends = new ArrayList<>();
    for (EngineObject o : items(externalPorts)) {
      ends.add(Engine.quote(path(o)));
    }
    for (EngineObject o : items(pins)) {
      ends.add(Engine.quote(path(o)));
    }
    String net = netName;
    if (net.startsWith("[get_bd_nets ")) {
      net = net.substring("[get_bd_nets ".length(), net.length() - 1).trim();
    }
    run("connect_bd_net " + (net.isEmpty() ? "" : "-net " + Engine.quote(net) + " ") + String.join(" ", ends));
  }

  public static void HRSBTcCommands_reconnectNet(long net, long pins) {
    EngineObject n = obj(net);
    if (n == null) {
      return;
    }
    List<String> ends = new ArrayList<>();
    for (EngineObject o : items(pins)) {
      ends.add(Engine.quote(path(o)));
    }
    run("connect_bd_net -net " + Engine.quote(path(n)) + " " + String.join(" ", ends));
  }

  public static void HRSBTcCommands_connectIntfNet(String netName, long a, long b) {
    EngineObject oa = obj(a);
    EngineObject ob = obj(b);
    if (oa == null) {
      return;
    }
    run("connect_bd_intf_net " + (netName.isEmpty() ? "" : "-intf_net " + Engine.quote(netName) + " ")
        + Engine.quote(path(oa)) + (ob == null ? "" : " " + Engine.quote(path(ob))));
  }

  public static void HRSBTcCommands_disconnectNet(long net, long externalPorts, long pins) {
    EngineObject n = obj(net);
    if (n == null) {
      return;
    }
    List<String> ends = new ArrayList<>();
    for (EngineObject o : items(externalPorts)) {
      ends.add(Engine.quote(path(o)));
    }
    for (EngineObject o : items(pins)) {
      ends.add(Engine.quote(path(o)));
    }
    run("disconnect_bd_net " + Engine.quote(path(n)) + " " + String.join(" ", ends));
  }

  public static void HRSBTcCommands_disconnectIntfNet(long net, long pins) {
    EngineObject n = obj(net);
    if (n == null) {
      return;
    }
    List<String> ends = new ArrayList<>();
    for (EngineObject o : items(pins)) {
      ends.add(Engine.quote(path(o)));
    }
    run("disconnect_bd_intf_net " + Engine.quote(path(n)) + " " + String.join(" ", ends));
  }

  public static void HRSBTcCommands_deleteObjects(long objects) {
    List<String> paths = new ArrayList<>();
    for (EngineObject o : items(objects)) {
      paths.add(Engine.quote(path(o)));
    }
    if (!paths.isEmpty()) {
      run("delete_bd_objs " + String.join(" ", paths));
    }
  }

  /**
   * The stub ignores leafName, so group_bd_cells receives only the hierarchy name and the cell
   * paths.
   */
  public static void HRSBTcCommands_groupCells(String leafName, String hierName, long cells) {
    List<String> paths = new ArrayList<>();
    for (EngineObject o : items(cells)) {
      paths.add(Engine.quote(path(o)));
    }
    run("group_bd_cells " + Engine.quote(hierName) + " " + String.join(" ", paths));
  }

  public static void HRSBTcCommands_ungroupCells(String base, long cells) {
    List<String> paths = new ArrayList<>();
    for (EngineObject o : items(cells)) {
      paths.add(Engine.quote(path(o)));
    }
    run("ungroup_bd_cells " + String.join(" ", paths));
  }

  public static void HRSBTcCommands_moveCells(String prefix, long hier, long cells) {
    EngineObject h = obj(hier);
    List<String> paths = new ArrayList<>();
    for (EngineObject o : items(cells)) {
      paths.add(Engine.quote(path(o)));
    }
    run("move_bd_cells " + Engine.quote(h == null ? "/" : path(h)) + " " + String.join(" ", paths));
  }

  public static void HRSBTcCommands_copyObjects(String prefix, long design, long hier, long sourceDesign, long objects) {
    EngineObject h = obj(hier);
    List<String> paths = new ArrayList<>();
    for (EngineObject o : items(objects)) {
      paths.add(Engine.quote(path(o)));
    }
    EngineObject src = obj(sourceDesign);
    run("copy_bd_objs " + (src == null ? "" : "-from_design " + Engine.quote(src.name) + " ")
        + Engine.quote(h == null ? "/" : path(h)) + " " + String.join(" ", paths));
  }

  public static boolean HRSBTcCommands_canMakeExternal(long objects) {
    for (EngineObject o : items(objects)) {
      if ((o.kind.equals(PIN) || o.kind.equals(INTF_PIN)) && o.get("NET") == null) {
        return true;
      }
    }
    return false;
  }

  public static void HRSBTcCommands_makeExternal(long objects) {
    List<String> pins = new ArrayList<>();
    List<String> intfPins = new ArrayList<>();
    for (EngineObject o : items(objects)) {
      if (o.kind.equals(PIN)) {
        pins.add(Engine.quote(path(o)));
      } else if (o.kind.equals(INTF_PIN)) {
        intfPins.add(Engine.quote(path(o)));
      }
    }
    if (!pins.isEmpty()) {
      run("make_bd_pins_external " + String.join(" ", pins));
    }
    if (!intfPins.isEmpty()) {
      run("make_bd_intf_pins_external " + String.join(" ", intfPins));
    }
  }

  public static void HRSBTcCommands_makeBlkPortExternal(long pin, String name, String type, boolean enabled, long freq) {
    EngineObject p = obj(pin);
    if (p != null) {
      run("make_bd_pins_external -name " + Engine.quote(name) + " " + Engine.quote(path(p)));
    }
  }

  public static void HRSBTcCommands_makeBlkIntfPortExternal(long intfPin, String name, String mode) {
    EngineObject p = obj(intfPin);
    if (p != null) {
      run("make_bd_intf_pins_external -name " + Engine.quote(name) + " " + Engine.quote(path(p)));
    }
  }

  public static void HRSBTcCommands_refreshModules(long cells) {
    for (EngineObject c : items(cells)) {
      c.set("OUT_OF_DATE", "0");
      changed(designOf(c), "refresh");
    }
  }

  public static void HRSBTcCommands_excludeAddrSegments(long segs) {
    for (EngineObject s : items(segs)) {
      setExcluded(s, true);
    }
  }

  public static void HRSBTcCommands_includeAddrSegments(long segs) {
    for (EngineObject s : items(segs)) {
      setExcluded(s, false);
    }
  }

  /** True when a segment of an address space maps the address block (and is not excluded). */
  public static boolean HRSBAddressBlock_isMapped(long block) {
    for (EngineObject seg : Engine.all(ADDR_SEG)) {
      if (block == handleProp(seg, "SLAVE_BLOCK") && !"1".equals(seg.get("EXCLUDED"))) {
        return true;
      }
    }
    return false;
  }

  /** Excludes the segments of the address blocks from the address spaces. */
  public static void HRSBTcCommands_excludeAddrBlocks(long spaces, long blocks) {
    for (EngineObject space : items(spaces)) {
      for (EngineObject block : items(blocks)) {
        for (EngineObject seg : space.children(ADDR_SEG)) {
          if (block.handle() == handleProp(seg, "SLAVE_BLOCK")) {
            setExcluded(seg, true);
          }
        }
      }
    }
  }

  public static void HRSBTcCommands_setCellParams(long cell, long names, long values) {
    EngineObject c = obj(cell);
    if (c == null) {
      return;
    }
    List<String> n = HRSBList_strings(names);
    List<String> v = HRSBList_strings(values);
    for (int i = 0; i < n.size() && i < v.size(); i++) {
      String key = n.get(i).toUpperCase();
      c.set(key.startsWith("CONFIG.") ? key : "CONFIG." + key, v.get(i));
    }
    changed(designOf(c), "property");
  }

  public static void HRSBTcCommands_setPresets(String cell, String preset) {
    EngineObject d = currentDesign;
    EngineObject c = d == null ? null : find(d, cell);
    if (c != null) {
      c.set("CONFIG.PRESET", preset);
      changed(d, "property");
    }
  }

  public static void HRSBTcCommands_syncVariants(String preset, long cells) {
    for (EngineObject c : items(cells)) {
      c.set("CONFIG.PRESET", preset);
      changed(designOf(c), "property");
    }
  }

  public static void HRSBTcCommands_setAxiClk(long interfaces, long clockPort) {
    EngineObject clk = obj(clockPort);
    if (clk == null) {
      return;
    }
    List<String> names = new ArrayList<>();
    for (EngineObject i : items(interfaces)) {
      names.add(i.name);
    }
    clk.set("CONFIG.ASSOCIATED_BUSIF", String.join(":", names));
    changed(designOf(clk), "property");
  }

  public static void HRSBTcCommands_setResetPorts(long resets, long clockPort) {
    EngineObject clk = obj(clockPort);
    if (clk == null) {
      return;
    }
    List<String> names = new ArrayList<>();
    for (EngineObject i : items(resets)) {
      names.add(i.name);
    }
    clk.set("CONFIG.ASSOCIATED_RESET", String.join(":", names));
    changed(designOf(clk), "property");
  }

  public static void HRSBTcCommands_setBlkPfmInterfaces(long cell, String mode, long names, long options) {
    EngineObject c = obj(cell);
    if (c != null) {
      c.set("PFM." + mode.toUpperCase(), String.join(" ", HRSBList_strings(names)));
      changed(designOf(c), "property");
    }
  }

  public static void HRSBTcCommands_setExtPortPfmInterfaces(long port, String mode, boolean enable, long options) {
    EngineObject p = obj(port);
    if (p != null) {
      p.set("PFM." + mode.toUpperCase(), enable ? "1" : "0");
      changed(designOf(p), "property");
    }
  }

  public static void HRSBTcCommands_unObserveConnections(long intfNets, long nets) {
    for (EngineObject n : items(intfNets)) {
      n.set("HDL_ATTRIBUTE.DEBUG", "false");
    }
    for (EngineObject n : items(nets)) {
      n.set("HDL_ATTRIBUTE.DEBUG", "false");
    }
    if (currentDesign != null) {
      changed(currentDesign, "property");
    }
  }

  /** The engine keeps no upgrade locks in this stand-in. */
  public static boolean HRSBTcCommands_hasUpgradeLockedIPs(long designFile) {
    EngineObject f = obj(designFile);
    return f != null && "1".equals(f.getString("UPGRADE_LOCKED", "0"));
  }

  /** Fills the list with the objects of the current design of a Tcl type (bd_cell...). */
  public static void HRSBTcCommands_getTclAnyObjectsOfType(String type, long result) {
    if (currentDesign == null) {
      return;
    }
    collect(top(currentDesign), type, result);
  }

  private static void collect(EngineObject o, String kind, long result) {
    for (EngineObject c : o.children) {
      if (c.kind.equals(kind)) {
        HRSBList_add(result, c.handle());
      }
      collect(c, kind, result);
    }
  }

  public static void HRSBTcCommands_applyBdAutomation(String rule, long options, long items) {
    List<String> paths = new ArrayList<>();
    for (EngineObject o : items(items)) {
      paths.add(Engine.quote(path(o)));
    }
    String config = config(options);
    run("apply_bd_automation -rule " + rule + (config.isEmpty() ? "" : " -config " + Engine.quote(config)) + " "
        + String.join(" ", paths));
  }

  public static void HRSBTcCommands_applyBdAutomationAll(long rules, long options, long items, long newItems, long errors) {
    List<String> r = HRSBList_strings(rules);
    List<EngineObject> objs = items(items);
    for (int i = 0; i < objs.size(); i++) {
      String rule = i < r.size() ? r.get(i) : "";
      String cmd = "apply_bd_automation " + (rule.isEmpty() ? "" : "-rule " + rule + " ") + Engine.quote(path(objs.get(i)));
      if (Engine.eval(cmd) != 0) {
        HRSBList_addString(errors, Engine.result());
      }
    }
  }

  public static void HRSBTcCommands_applyBdAutomationStr(String config, String cell, String rule) {
    run("apply_bd_automation -rule " + rule + (config.isEmpty() ? "" : " -config " + Engine.quote(config)) + " "
        + Engine.quote(cell));
  }

  /** Records the selection the GUI sends to the web server (pairs of type and full name). */
  public static synchronized void HRSBTcCommands_notifySelectionChanged(String project, String names) {
    selectionNotices.add(project + ": " + names);
  }

  /** The selections sent so far (for the web pages that follow the GUI's selection). */
  public static synchronized List<String> HRSBTcCommands_getSelectionNotices() {
    return new ArrayList<>(selectionNotices);
  }

  // ---- store internals (shared with BdEngineCommands) ------------------------------------------

  static void run(String tcl) {
    if (Engine.eval(tcl) != 0) {
      Engine.output(Engine.result() + "\n");
    }
  }

  static synchronized EngineObject current() {
    return currentDesign == null || currentDesign.get("CLOSED") != null ? null : currentDesign;
  }

  static synchronized void setCurrent(EngineObject d) {
    if (currentDesign != d) {
      currentDesign = d;
      currentInstance = d == null ? null : top(d);
    }
  }

  static synchronized EngineObject instance() {
    EngineObject d = current();
    if (d == null) {
      return null;
    }
    if (currentInstance == null || designOf(currentInstance) != d) {
      currentInstance = top(d);
    }
    return currentInstance;
  }

  static synchronized void setInstance(EngineObject cell) {
    currentInstance = cell;
  }

  static EngineObject currentOrFail() throws TclError {
    EngineObject d = current();
    if (d == null) {
      throw new TclError("ERROR: [BD 5-102] No open block design. Please create or open a block design.");
    }
    return d;
  }

  static EngineObject top(EngineObject design) {
    List<EngineObject> cells = design.children(CELL);
    if (cells.isEmpty()) {
      return Engine.create(CELL, "", design).set("TYPE", "hier");
    }
    return cells.get(0);
  }

  static boolean isTop(EngineObject cell) {
    return cell != null && cell.kind.equals(CELL) && cell.parent != null && cell.parent.kind.equals(DESIGN);
  }

  static EngineObject designOf(EngineObject o) {
    while (o != null && !o.kind.equals(DESIGN)) {
      o = o.parent;
    }
    return o;
  }

  /** The cell or design scope an object sits in: the cell of a pin, the scope cell of a net. */
  static EngineObject scopeOf(EngineObject o) {
    EngineObject p = o.parent;
    while (p != null && !p.kind.equals(CELL)) {
      p = p.parent;
    }
    return p;
  }

  static String path(EngineObject o) {
    if (o == null || o.kind.equals(DESIGN)) {
      return "";
    }
    if (isTop(o)) {
      return "/";
    }
    EngineObject p = o.parent;
    String prefix = p == null || p.kind.equals(DESIGN) || isTop(p) ? "" : path(p);
    return prefix + "/" + o.name;
  }

  /** The object of a path: absolute ("/a/b") or relative to the current instance ("b"). */
  static EngineObject find(EngineObject design, String path) {
    if (path == null) {
      return null;
    }
    String p = path.trim();
    if (p.startsWith("{") && p.endsWith("}")) {
      p = p.substring(1, p.length() - 1).trim();
    }
    EngineObject o = p.startsWith("/") ? top(design) : (current() == design ? instance() : top(design));
    if (p.equals("/") || p.isEmpty()) {
      return o;
    }
    for (String name : p.split("/")) {
      if (name.isEmpty()) {
        continue;
      }
      EngineObject next = null;
      for (EngineObject c : o.children) {
        if (c.name.equals(name) && !c.kind.equals(LIST)) {
          next = c;
          break;
        }
      }
      if (next == null && o.kind.equals(INTF_PIN)) {
        // address blocks under a slave interface: /gpio_0/S_BUS/Reg
        for (EngineObject c : o.children(ADDR_BLOCK)) {
          if (c.name.equals(name)) {
            next = c;
          }
        }
      }
      if (next == null) {
        return null;
      }
      o = next;
    }
    return o;
  }

  @SuppressWarnings("unchecked")
  static List<Long> pins(EngineObject net) {
    Object v = net.get("PINS");
    if (v == null) {
      List<Long> l = new ArrayList<>();
      net.set("PINS", l);
      return l;
    }
    return (List<Long>) v;
  }

  static long handleProp(EngineObject o, String key) {
    Object v = o.get(key);
    return v instanceof Long ? (Long) v : 0;
  }

  /** The net property that a scope uses for an endpoint: NET_IN for its own boundary pins. */
  static String netKey(EngineObject scope, EngineObject endpoint) {
    return endpoint.parent == scope ? "NET_IN" : "NET";
  }

  @SuppressWarnings("unchecked")
  static void appendList(EngineObject o, String key, String value) {
    String old = o.getString(key, "");
    o.set(key, old.isEmpty() ? value : old + " " + value);
  }

  static void setExcluded(EngineObject seg, boolean excluded) {
    seg.set("EXCLUDED", excluded ? "1" : "0");
    changed(designOf(seg), "address");
  }

  /** Marks a design modified and tells its listeners (or holds the notice during a batch). */
  public static void changed(EngineObject design, String what) {
    if (design == null) {
      return;
    }
    design.set("IS_MODIFIED", "1");
    if (!List.of("validate", "save", "layout", "refresh").contains(what) && !BdNocCompiler.nocCells(design).isEmpty()) {
      design.set("NEEDS_VALIDATION", "1"); // its NoC solution is out of date until it is validated
    }
    Engine.fire(new EngineEvent("RSB_DESIGN_CHANGE", "post", new long[] {design.handle()}, new String[] {what}));
    synchronized (rsbcmdi.class) {
      if (batch > 0) {
        pendingChanges.add(design.handle());
        return;
      }
    }
    notifyListeners(design.handle());
  }

  private static void notifyListeners(long design) {
    List<Runnable> l;
    synchronized (rsbcmdi.class) {
      l = listeners.get(design);
      l = l == null ? Collections.emptyList() : new ArrayList<>(l);
    }
    for (Runnable r : l) {
      r.run();
    }
  }

  /** The project object a new design goes under: the current project, or none. */
  static EngineObject project() {
    return ProjectCommands.current();
  }

  static void writeFile(File f, String text) throws TclError {
    try {
      File dir = f.getAbsoluteFile().getParentFile();
      if (dir != null) {
        dir.mkdirs();
      }
      Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new TclError("ERROR: [Common 17-69] Command failed: cannot write '" + f + "': " + e.getMessage());
    }
  }
}
