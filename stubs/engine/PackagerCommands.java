/*
 * Stand-in for the design engine's IP packager (ipx:: commands). It is not the engine: it reads an
 * IP-XACT component file (component.xml) into an engine object of kind "ipx_component" whose
 * children are its ports ("ipx_port"), bus interfaces ("ipx_bus_interface" with "ipx_port_map"
 * and "ipx_bus_param" children), parameters ("ipx_user_param", "ipx_hdl_param"), memory maps
 * ("ipx_memory_map" with "ipx_address_block" (with "ipx_register", parameters) and "ipx_subspace_map")
 * and address spaces ("ipx_address_space" with "ipx_segment" and parameters). It also
 * holds a small library of standard interface definitions ("bus_definition": clock, reset,
 * interrupt, AXI) for IPs whose repositories bring none.
 */
package engine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Every command shares two pieces of static state: current, the core that open made current last,
 * and EXTENSIONS, a weak map that keeps a component's vendorExtensions element only while the
 * component object is still referenced. open rebuilds the whole object tree from the XML, first
 * releasing any component read from the same absolute path, and then fires PACKAGER_OBJECT_ADD.
 * importPorts and importParameters add children to an existing component and fire that event only
 * when they added at least one.
 */
public final class PackagerCommands {

  public static final String COMPONENT_KIND = "ipx_component";
  public static final String LIBRARY_KIND = "bus_library";
  private static boolean registered;
  private static EngineObject current;
  private static final java.util.Map<EngineObject, Element> EXTENSIONS = new java.util.WeakHashMap<>();

  private PackagerCommands() {
  }

  /** Registers the commands once. */
  public static synchronized void ensureRegistered() {
    if (registered) {
      return;
    }
    registered = true;
    Engine.command("ipx::edit_ip_in_project", PackagerCommands::editIpInProject);
    Engine.command("ipx::open_core", PackagerCommands::openCore);
    Engine.command("ipx::current_core", args -> current == null ? "" : current.name);
    Engine.command("ipx::unload_core", args -> {
      current = null;
      return "";
    });
  }

  /** The component the packager edits now, or null. */
  public static synchronized EngineObject currentCore() {
    return current;
  }

  /** The vendorExtensions element read with a component (with the namespaces its file declared), or null. */
  public static synchronized Element vendorExtensions(EngineObject component) {
    return EXTENSIONS.get(component);
  }

  // ---- the standard interface library ------------------------------------------------------------

  /** Creates the library of standard interface definitions once. */
  public static synchronized void ensureLibrary() {
    if (!Engine.all(LIBRARY_KIND).isEmpty()) {
      return;
    }
    EngineObject lib = Engine.create(LIBRARY_KIND, "interfaces", null);
    EngineObject clock = define(lib, "signal:clock:1.0", "Signal", "Clock");
    recommend(clock, "FREQ_HZ", "Frequency of the clock in Hz");
    recommend(clock, "PHASE", "Phase of the clock");
    recommend(clock, "ASSOCIATED_BUSIF", "Interfaces that this clock drives");
    recommend(clock, "ASSOCIATED_RESET", "Reset associated with this clock");
    recommend(define(lib, "signal:reset:1.0", "Signal", "Reset"), "POLARITY", "ACTIVE_LOW or ACTIVE_HIGH");
    define(lib, "signal:clockenable:1.0", "Signal", "Clock Enable");
    define(lib, "signal:interrupt:1.0", "Signal", "Interrupt");
    define(lib, "signal:data:1.0", "Signal", "Data");
    EngineObject aximm = define(lib, "interface:aximm:1.0", "Bus", "AXI Memory Mapped");
    recommend(aximm, "DATA_WIDTH", "Width of the data bus");
    recommend(aximm, "PROTOCOL", "AXI4, AXI4LITE or AXI3");
    define(lib, "interface:axis:1.0", "Bus", "AXI Stream");
  }

  private static EngineObject define(EngineObject lib, String vl, String category, String display) {
    String vlnv = "std.org:" + vl;
    return Engine.create("bus_definition", vlnv, lib).set("VLNV", vlnv).set("CATEGORY", category).set("DISPLAY_NAME", display)
        .set("DESCRIPTION", display + " interface").set("DEFINITION_FILE", "");
  }

  /** A parameter the interfaces of a definition should have. */
  private static void recommend(EngineObject definition, String name, String description) {
    Engine.create("recommended_param", name, definition).set("DESCRIPTION", description);
  }

  // ---- commands ------------------------------------------------------------------------------------

  /** ipx::edit_ip_in_project [-upgrade b] [-name n] [-directory d] component.xml: opens the IP's component. */
  private static String editIpInProject(List<String> args) throws TclError {
    String file = null;
    // The values of -upgrade, -name and -directory are skipped and have no effect, and the last
    // bare word is taken as the component file. The engine's command opens a separate project for
    // editing the IP, but this stub makes no project and only reads the component and makes it
    // current.
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      if (a.equals("-upgrade") || a.equals("-name") || a.equals("-directory")) {
        i++;
      } else if (!a.startsWith("-")) {
        file = a;
      }
    }
    if (file == null) {
      throw new TclError("ERROR: [Ipptcl 7-1] ipx::edit_ip_in_project: no component file given");
    }
    return open(new File(file)).name;
  }

  private static String openCore(List<String> args) throws TclError {
    if (args.isEmpty()) {
      throw new TclError("ERROR: [Ipptcl 7-2] ipx::open_core: no component file given");
    }
    return open(new File(args.get(args.size() - 1))).name;
  }

  /** Reads a component file and makes it the current core (a component read before is read again). */
  public static synchronized EngineObject open(File xml) throws TclError {
    if (!xml.isFile()) {
      throw new TclError("ERROR: [Ipptcl 7-3] Component file '" + xml + "' does not exist");
    }
    Document doc;
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(false);
      f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      doc = f.newDocumentBuilder().parse(xml);
    } catch (Exception e) {
      throw new TclError("ERROR: [Ipptcl 7-4] Cannot read '" + xml + "': " + e.getMessage());
    }
    Element root = doc.getDocumentElement();
    if (!local(root).equals("component")) {
      throw new TclError("ERROR: [Ipptcl 7-5] '" + xml + "' is not an IP-XACT component");
    }
    String name = text(root, "name");
    for (EngineObject old : Engine.all(COMPONENT_KIND)) {
      if (xml.getAbsolutePath().equals(old.getString("XML_FILE_NAME", ""))) {
        Engine.release(old.handle());
      }
    }
    EngineObject c = Engine.create(COMPONENT_KIND, name, null);
    c.set("VLNV", text(root, "vendor") + ":" + text(root, "library") + ":" + name + ":" + text(root, "version"));
    c.set("DISPLAY_NAME", text(root, "displayName")).set("DESCRIPTION", text(root, "description"));
    c.set("ROOT_DIRECTORY", xml.getAbsoluteFile().getParent()).set("XML_FILE_NAME", xml.getAbsolutePath()).set("REVISION", "1");
    Element ext = direct(root, "vendorExtensions");
    if (ext != null) {
      c.set("REVISION", deep(ext, "coreRevision").isEmpty() ? "1" : deep(ext, "coreRevision")).set("CORE_CREATION_DATE_TIME", deep(ext, "coreCreationDateTime"));
      for (int i = 0; i < root.getAttributes().getLength(); i++) {
        Node a = root.getAttributes().item(i);
        if (a.getNodeName().startsWith("xmlns") && !ext.hasAttribute(a.getNodeName())) {
          ext.setAttribute(a.getNodeName(), a.getNodeValue());
        }
      }
      EXTENSIONS.put(c, ext);
    }
    for (Element p : all(root, "port")) {
      EngineObject port = Engine.create("ipx_port", text(p, "name"), c).set("DISPLAY_NAME", text(p, "displayName"));
      Element wire = first(p, "wire");
      String dir = wire == null ? "" : text(wire, "direction");
      port.set("DIRECTION", dir).set("TYPE_NAME", wire == null ? "" : text(wire, "typeName"));
      Element vector = wire == null ? null : first(wire, "vector");
      port.set("SIZE_LEFT", vector == null ? "0" : text(vector, "left")).set("SIZE_RIGHT", vector == null ? "0" : text(vector, "right"));
      port.set("IS_VECTOR", Boolean.toString(vector != null)).set("DRIVER_VALUE", wire == null ? "" : text(wire, "defaultValue"));
    }
    for (Element b : all(root, "busInterface")) {
      EngineObject bus = Engine.create("ipx_bus_interface", text(b, "name"), c);
      bus.set("BUS_TYPE", vlnvOf(first(b, "busType"))).set("ABSTRACTION_TYPE", vlnvOf(first(b, "abstractionType")));
      for (String mode : new String[] {"master", "slave", "mirroredMaster", "mirroredSlave", "monitor"}) {
        Element m = first(b, mode);
        if (m != null) {
          bus.set("MODE", mode.toLowerCase());
          Element ref = first(m, "memoryMapRef");
          if (ref != null) {
            bus.set("MEMORY_MAP_REF", attr(ref, "memoryMapRef"));
          }
          ref = first(m, "addressSpaceRef");
          if (ref != null) {
            bus.set("ADDRESS_SPACE_REF", attr(ref, "addressSpaceRef"));
          }
        }
      }
      for (Element map : all(b, "portMap")) {
        Element logical = first(map, "logicalPort");
        Element physical = first(map, "physicalPort");
        String phys = physical == null ? "" : text(physical, "name");
        Engine.create("ipx_port_map", phys, bus).set("LOGICAL_NAME", logical == null ? "" : text(logical, "name")).set("PHYSICAL_NAME", phys);
      }
      for (Element param : all(b, "parameter")) {
        Engine.create("ipx_bus_param", text(param, "name"), bus).set("VALUE", text(param, "value"));
      }
    }
    for (Element m : all(root, "memoryMap")) {
      EngineObject map = Engine.create("ipx_memory_map", text(m, "name"), c);
      for (Element a : all(m, "addressBlock")) {
        EngineObject block = Engine.create("ipx_address_block", text(a, "name"), map).set("BASE_ADDRESS", text(a, "baseAddress"))
            .set("RANGE", text(a, "range")).set("WIDTH", text(a, "width")).set("USAGE", text(a, "usage"));
        for (Element r : all(a, "register")) {
          EngineObject reg = Engine.create("ipx_register", text(r, "name"), block).set("ADDRESS_OFFSET", text(r, "addressOffset"))
              .set("SIZE", text(r, "size"));
          readParameters(r, "ipx_register_param", reg);
        }
        readParameters(a, "ipx_address_block_param", block);
      }
      for (Element sub : all(m, "subspaceMap")) {
        Engine.create("ipx_subspace_map", text(sub, "name"), map).set("MASTER_REF", attr(sub, "masterRef"))
            .set("BASE_ADDRESS", text(sub, "baseAddress"));
      }
    }
    for (Element s : all(root, "addressSpace")) {
      EngineObject space = Engine.create("ipx_address_space", text(s, "name"), c).set("RANGE", text(s, "range")).set("WIDTH", text(s, "width"));
      for (Element seg : all(s, "segment")) {
        Engine.create("ipx_segment", text(seg, "name"), space).set("ADDRESS_OFFSET", text(seg, "addressOffset"))
            .set("RANGE", text(seg, "range"));
      }
      readParameters(s, "ipx_address_space_param", space);
    }
    for (Element p : all(root, "modelParameter")) {
      Engine.create("ipx_hdl_param", text(p, "name"), c).set("VALUE", text(p, "value")).set("DISPLAY_NAME", text(p, "displayName"));
    }
    Element params = direct(root, "parameters");
    if (params != null) {
      for (Element p : all(params, "parameter")) {
        Engine.create("ipx_user_param", text(p, "name"), c).set("VALUE", text(p, "value")).set("DISPLAY_NAME", text(p, "displayName"));
      }
    }
    current = c;
    Engine.fire(EngineEvent.post("PACKAGER_OBJECT_ADD", c.handle()));
    return c;
  }

  /** The parameters (a direct "parameters" element) of an addressing element, as children of a kind. */
  private static void readParameters(Element e, String kind, EngineObject parent) {
    Element params = direct(e, "parameters");
    if (params != null) {
      for (Element p : all(params, "parameter")) {
        Engine.create(kind, text(p, "name"), parent).set("VALUE", text(p, "value"));
      }
    }
  }

  // ---- importing ports -----------------------------------------------------------------------------

  private static final java.util.regex.Pattern PORT_DECL = java.util.regex.Pattern.compile(
      "\\b(input|output|inout)\\s+(?:wire\\s+|reg\\s+|logic\\s+)?(?:\\[\\s*(\\d+)\\s*:\\s*(\\d+)\\s*\\]\\s*)?([A-Za-z_][A-Za-z0-9_$]*)");

  /**
   * Adds the ports declared in a Verilog file (input/output/inout, with an optional [left:right]
   * range) that the component does not have yet; returns how many were added.
   */
  public static synchronized int importPorts(EngineObject component, File hdl) throws TclError {
    String text;
    try {
      text = new String(java.nio.file.Files.readAllBytes(hdl.toPath()), java.nio.charset.StandardCharsets.UTF_8);
    } catch (java.io.IOException e) {
      throw new TclError("ERROR: [Ipptcl 7-6] Cannot read '" + hdl + "': " + e.getMessage());
    }
    text = text.replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("//[^\\n]*", " ");
    int added = 0;
    java.util.regex.Matcher m = PORT_DECL.matcher(text);
    while (m.find()) {
      String name = m.group(4);
      boolean exists = false;
      for (EngineObject p : component.children("ipx_port")) {
        exists |= p.name.equals(name);
      }
      if (exists) {
        continue;
      }
      String dir = m.group(1).equals("input") ? "in" : m.group(1).equals("output") ? "out" : "inout";
      Engine.create("ipx_port", name, component).set("DIRECTION", dir).set("SIZE_LEFT", m.group(2) == null ? "0" : m.group(2))
          .set("SIZE_RIGHT", m.group(3) == null ? "0" : m.group(3)).set("IS_VECTOR", Boolean.toString(m.group(2) != null));
      added++;
    }
    if (added > 0) {
      Engine.fire(EngineEvent.post("PACKAGER_OBJECT_ADD", component.handle()));
    }
    return added;
  }

  private static final java.util.regex.Pattern PARAM_DECL = java.util.regex.Pattern.compile(
      "\\bparameter\\s+(?:integer\\s+|\\[[^\\]]*\\]\\s*)?([A-Za-z_][A-Za-z0-9_$]*)\\s*=\\s*([^,;)\\n]+)");

  /**
   * Adds the parameters declared in a Verilog file (parameter NAME = value) that the component does
   * not have yet, each as an HDL parameter and a user parameter shown in the customization GUI;
   * returns how many were added.
   */
  public static synchronized int importParameters(EngineObject component, File hdl) throws TclError {
    String text;
    try {
      text = new String(java.nio.file.Files.readAllBytes(hdl.toPath()), java.nio.charset.StandardCharsets.UTF_8);
    } catch (java.io.IOException e) {
      throw new TclError("ERROR: [Ipptcl 7-6] Cannot read '" + hdl + "': " + e.getMessage());
    }
    text = text.replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("//[^\\n]*", " ");
    int added = 0;
    java.util.regex.Matcher m = PARAM_DECL.matcher(text);
    while (m.find()) {
      String name = m.group(1);
      boolean exists = false;
      for (EngineObject p : component.children("ipx_hdl_param")) {
        exists |= p.name.equals(name);
      }
      if (exists) {
        continue;
      }
      String value = m.group(2).trim();
      Engine.create("ipx_hdl_param", name, component).set("VALUE", value);
      boolean user = false;
      for (EngineObject p : component.children("ipx_user_param")) {
        user |= p.name.equals(name);
      }
      if (!user) {
        Engine.create("ipx_user_param", name, component).set("VALUE", value).set("SHOW_IN_GUI", "1");
      }
      added++;
    }
    if (added > 0) {
      Engine.fire(EngineEvent.post("PACKAGER_OBJECT_ADD", component.handle()));
    }
    return added;
  }

  // ---- reading XML ---------------------------------------------------------------------------------

  private static String local(Node n) {
    String l = n.getLocalName();
    return l != null ? l : n.getNodeName().replaceFirst("^[^:]*:", "");
  }

  /** The element children of a node of a local name, at any depth. */
  private static List<Element> all(Element e, String name) {
    List<Element> out = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        if (local(n).equals(name)) {
          out.add((Element) n);
        } else {
          out.addAll(all((Element) n, name));
        }
      }
    }
    return out;
  }

  private static Element first(Element e, String name) {
    List<Element> l = all(e, name);
    return l.isEmpty() ? null : l.get(0);
  }

  /** The direct child element of a local name, or null. */
  private static Element direct(Element e, String name) {
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && local(n).equals(name)) {
        return (Element) n;
      }
    }
    return null;
  }

  /** The text of a direct child element, "" when there is none. */
  private static String text(Element e, String name) {
    Element c = direct(e, name);
    return c == null ? "" : c.getTextContent().trim();
  }

  /** The text of an element of a local name at any depth, "" when there is none. */
  private static String deep(Element e, String name) {
    Element c = first(e, name);
    return c == null ? "" : c.getTextContent().trim();
  }

  private static String attr(Element e, String name) {
    for (int i = 0; i < e.getAttributes().getLength(); i++) {
      Node a = e.getAttributes().item(i);
      if (local(a).equals(name)) {
        return a.getNodeValue();
      }
    }
    return "";
  }

  private static String vlnvOf(Element e) {
    if (e == null) {
      return "";
    }
    return attr(e, "vendor") + ":" + attr(e, "library") + ":" + attr(e, "name") + ":" + attr(e, "version");
  }
}
