/*
 * Stand-in for the design engine: the block design Tcl commands (create_bd_design, create_bd_cell,
 * create_bd_port, connect_bd_net, connect_bd_intf_net, delete_bd_objs, get_bd_*, assign_bd_address,
 * group_bd_cells, make_bd_pins_external, apply_bd_automation, validate_bd_design (with the NoC compile,
 * BdNocCompiler), save_bd_design,
 * open_bd_design, write_bd_tcl, write_bd_layout...). They work on the in-memory block designs of
 * rsbcmdi (see there for the object kinds). A saved design file (.bd) is the Tcl script that
 * rebuilds the design; open_bd_design runs it.
 */
package ui.frmwork;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import engine.TclError;

import static ui.frmwork.rsbcmdi.ADDR_BLOCK;
import static ui.frmwork.rsbcmdi.ADDR_SEG;
import static ui.frmwork.rsbcmdi.ADDR_SPACE;
import static ui.frmwork.rsbcmdi.CELL;
import static ui.frmwork.rsbcmdi.DESIGN;
import static ui.frmwork.rsbcmdi.INTF_NET;
import static ui.frmwork.rsbcmdi.INTF_PIN;
import static ui.frmwork.rsbcmdi.INTF_PORT;
import static ui.frmwork.rsbcmdi.NET;
import static ui.frmwork.rsbcmdi.PIN;
import static ui.frmwork.rsbcmdi.PORT;

public final class BdEngineCommands {

  /** The first address a segment is assigned to when nothing is assigned yet. */
  static final long BASE_ADDRESS = 0x40000000L;

  private BdEngineCommands() {
  }

  /** Parsed options of a command: the -name value pairs, the flags and the positional words. */
  static final class Args {
    final Map<String, String> values = new LinkedHashMap<>();
    final Set<String> flags = new HashSet<>();
    final List<String> words = new ArrayList<>();
    /** The positional words as given: a file name with a space stays one word. */
    final List<String> given = new ArrayList<>();

    Args(List<String> args, String valued, String flagged) throws TclError {
      List<String> v = List.of(valued.split(" "));
      List<String> f = List.of(flagged.split(" "));
      for (int i = 0; i < args.size(); i++) {
        String a = args.get(i);
        if (a.startsWith("-") && v.contains(a.substring(1))) {
          if (i + 1 >= args.size()) {
            throw new TclError("ERROR: [Common 17-163] Missing value for option '" + a.substring(1) + "'");
          }
          values.put(a.substring(1), args.get(++i));
        } else if (a.startsWith("-") && (f.contains(a.substring(1)) || a.equals("-quiet") || a.equals("-verbose"))) {
          flags.add(a.substring(1));
        } else if (a.startsWith("-") && a.length() > 1 && !Character.isDigit(a.charAt(1))) {
          throw new TclError("ERROR: [Common 17-170] Unknown option '" + a + "', please type '" + "help' for usage info.");
        } else {
          // a Tcl list word ({a b}) stands for its elements
          words.addAll(Engine.split(a));
          given.add(a);
        }
      }
    }

    String get(String key, String dflt) {
      String s = values.get(key);
      return s == null ? dflt : s;
    }
  }

  static void register() {
    // set_property NAME on a block design object renames it (as the Rename commands of the views do)
    Engine.listen(BdEngineCommands::renameOnNameChange);
    // a project's BOARD_PART brings the board (its interfaces and connectors) from its board file
    Engine.listen(e -> {
      if (e.type.equals("PROPERTY_CHANGE") && e.args.length > 1 && e.args[0].equals("BOARD_PART") && !e.args[1].isEmpty()) {
        loadBoard(e.args[1]);
      }
    });
    Engine.addResolver(word -> {
      EngineObject d = rsbcmdi.current();
      if (d != null && word.startsWith("/")) {
        return rsbcmdi.find(d, word);
      }
      // a design by its name (current_bd_design gives it)
      for (long h : rsbcmdi.HRSBDesign_getDesigns(0)) {
        if (rsbcmdi.obj(h).name.equals(word)) {
          return rsbcmdi.obj(h);
        }
      }
      return null;
    });
    Engine.command("create_bd_design", BdEngineCommands::createDesign);
    Engine.command("current_bd_design", BdEngineCommands::currentDesign);
    Engine.command("get_bd_designs", args -> {
      List<String> out = new ArrayList<>();
      for (long h : rsbcmdi.HRSBDesign_getDesigns(0)) {
        out.add(Engine.quote(rsbcmdi.obj(h).name));
      }
      return String.join(" ", out);
    });
    Engine.command("close_bd_design", BdEngineCommands::closeDesign);
    Engine.command("save_bd_design", BdEngineCommands::saveDesign);
    Engine.command("save_bd_design_as", BdEngineCommands::saveDesignAs);
    Engine.command("open_bd_design", BdEngineCommands::openDesign);
    Engine.command("current_bd_instance", BdEngineCommands::currentInstance);
    Engine.command("create_bd_cell", BdEngineCommands::createCell);
    Engine.command("create_bd_port", args -> createPort(args, false, false));
    Engine.command("create_bd_pin", args -> createPort(args, true, false));
    Engine.command("create_bd_intf_port", args -> createPort(args, false, true));
    Engine.command("apply_board_connection", BdEngineCommands::applyBoardConnection);
    Engine.command("create_bd_intf_pin", args -> createPort(args, true, true));
    Engine.command("connect_bd_net", args -> connect(args, false));
    Engine.command("connect_bd_intf_net", args -> connect(args, true));
    Engine.command("disconnect_bd_net", args -> disconnect(args));
    Engine.command("disconnect_bd_intf_net", args -> disconnect(args));
    Engine.command("delete_bd_objs", BdEngineCommands::deleteObjects);
    Engine.command("get_bd_cells", args -> get(args, CELL));
    Engine.command("get_bd_pins", args -> get(args, PIN));
    Engine.command("get_bd_intf_pins", args -> get(args, INTF_PIN));
    Engine.command("get_bd_ports", args -> get(args, PORT));
    Engine.command("get_bd_intf_ports", args -> get(args, INTF_PORT));
    Engine.command("get_bd_nets", args -> get(args, NET));
    Engine.command("get_bd_intf_nets", args -> get(args, INTF_NET));
    Engine.command("get_bd_addr_spaces", args -> get(args, ADDR_SPACE));
    Engine.command("get_bd_addr_segs", args -> get(args, ADDR_SEG));
    Engine.command("assign_bd_address", BdEngineCommands::assignAddress);
    Engine.command("unassign_bd_address", args -> {
      for (EngineObject s : objects(new Args(args, "", "").words, ADDR_SEG)) {
        delete(s);
      }
      changed("address");
      return "";
    });
    Engine.command("exclude_bd_addr_seg", args -> {
      for (EngineObject s : objects(new Args(args, "target_address_space", "").words, ADDR_SEG)) {
        rsbcmdi.setExcluded(s, true);
      }
      return "";
    });
    Engine.command("include_bd_addr_seg", args -> {
      for (EngineObject s : objects(new Args(args, "", "").words, ADDR_SEG)) {
        rsbcmdi.setExcluded(s, false);
      }
      return "";
    });
    Engine.command("group_bd_cells", BdEngineCommands::groupCells);
    Engine.command("ungroup_bd_cells", BdEngineCommands::ungroupCells);
    Engine.command("move_bd_cells", BdEngineCommands::moveCells);
    Engine.command("copy_bd_objs", BdEngineCommands::copyObjects);
    Engine.command("make_bd_pins_external", args -> makeExternal(args, false));
    Engine.command("make_bd_intf_pins_external", args -> makeExternal(args, true));
    Engine.command("apply_bd_automation", BdEngineCommands::applyAutomation);
    Engine.command("validate_bd_design", BdEngineCommands::validate);
    Engine.command("write_bd_tcl", BdEngineCommands::writeTcl);
    Engine.command("write_bd_layout", BdEngineCommands::writeLayout);
    Engine.command("regenerate_bd_layout", args -> {
      // No layout is computed here: each cell's LOCATION is dropped and LAYOUT_GENERATION goes up
      // by one. The real regenerate_bd_layout places the cells anew.
      EngineObject d = rsbcmdi.currentOrFail();
      d.set("LAYOUT_GENERATION", String.valueOf(Integer.parseInt(d.getString("LAYOUT_GENERATION", "0")) + 1));
      for (EngineObject c : allCells(rsbcmdi.top(d))) {
        c.properties.remove("LOCATION");
      }
      changed("layout");
      return "";
    });
    // the web server's pages read the design as it is when they load: an update names an open design
    Engine.command("::web::schedule_update", args -> {
      List<String> w = new Args(args, "", "").words;
      if (w.size() != 1) {
        throw new TclError("ERROR: [Common 17-165] Too many or too few positional options: ::web::schedule_update design");
      }
      return designNamed(w.get(0)).name;
    });
    Engine.command("vsi_is_valid_ip", args -> {
      List<String> a = new Args(args, "", "").words;
      return a.size() == 1 && BdIpCatalog.find(a.get(0)) != null ? "1" : "0";
    });
    Engine.command("get_ipdefs", args -> {
      List<String> a = new Args(args, "filter", "all").words;
      Pattern p = a.isEmpty() ? null : glob(a.get(0));
      List<String> out = new ArrayList<>();
      for (BdIpCatalog.Ip ip : BdIpCatalog.all()) {
        if (p == null || p.matcher(ip.vlnv).matches() || p.matcher(ip.getName()).matches()) {
          out.add(ip.vlnv);
        }
      }
      return String.join(" ", out);
    });
  }

  /**
   * Sends RSB_ADD_OBJECT or RSB_REMOVE_OBJECT about objects: the event's first handle is a list of
   * the objects (their handles, and their full names for removed ones), the second the design.
   */
  static void fireObjects(String type, EngineObject design, List<EngineObject> objects) {
    if (design == null || objects.isEmpty()) {
      return;
    }
    long list = rsbcmdi.HRSBList_create();
    for (EngineObject o : objects) {
      rsbcmdi.HRSBList_add(list, o.handle());
      rsbcmdi.HRSBList_addString(list, rsbcmdi.path(o));
    }
    Engine.fire(new EngineEvent(type, "post", new long[] {list, design.handle()}, new String[0]));
  }

  /**
   * The board that a board part "vendor:board:component:version" names. When the engine holds no such
   * "board", it is read from the board file (board.xml) of the board repositories (the parameter
   * board.repoPaths, paths separated by spaces or the path separator) whose board has that vendor, name
   * and file_version: the interfaces of the named component become its "board_interface" objects (MODE,
   * VLNV from the type, OF_COMPONENT, PRESET_PROC), and the board's connectors its "board_connector"
   * objects (category: the connector type). Null when no board file has it.
   */
  static EngineObject loadBoard(String boardPart) {
    EngineObject board = Engine.find("board", boardPart);
    String[] key = boardPart.split(":");
    String repos = ui.data.common.Params.getInstance().get("board.repoPaths");
    if (board != null || key.length != 4 || repos == null) {
      return board;
    }
    for (String repo : repos.trim().split("[\\s" + File.pathSeparator + "]+")) {
      List<java.nio.file.Path> files = new ArrayList<>();
      try (java.util.stream.Stream<java.nio.file.Path> all = Files.walk(new File(repo).toPath())) {
        all.filter(f -> f.getFileName().toString().equals("board.xml")).forEach(files::add);
      } catch (IOException | java.io.UncheckedIOException e) {
        continue;
      }
      for (java.nio.file.Path f : files) {
        org.w3c.dom.Element b;
        try {
          b = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile()).getDocumentElement();
        } catch (IOException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
          Engine.output("WARNING: [Board 49-71] Board file '" + f + "' cannot be read: " + e.getMessage());
          continue;
        }
        org.w3c.dom.NodeList v = b.getElementsByTagName("file_version");
        String version = v.getLength() == 0 ? "" : v.item(0).getTextContent().trim();
        if (!key[0].equals(b.getAttribute("vendor")) || !key[1].equals(b.getAttribute("name")) || !key[3].equals(version)) {
          continue;
        }
        board = Engine.create("board", boardPart, null).set("vendor", key[0]).set("board_name", key[1])
            .set("display_name", b.getAttribute("display_name")).set("revision", version).set("version", version);
        for (org.w3c.dom.Element c : elements(b, "component")) {
          if (c.getAttribute("name").equals(key[2])) {
            board.set("part", c.getAttribute("part_name"));
            for (org.w3c.dom.Element i : elements(c, "interface")) {
              Engine.create("board_interface", i.getAttribute("name"), board).set("MODE", i.getAttribute("mode"))
                  .set("VLNV", i.getAttribute("type")).set("OF_COMPONENT", i.getAttribute("of_component"))
                  .set("PRESET_PROC", i.getAttribute("preset_proc"));
            }
          }
        }
        for (org.w3c.dom.Element c : elements(b, "connector")) {
          Engine.create("board_connector", c.getAttribute("name"), board).set("category", c.getAttribute("type"))
              .set("description", c.getAttribute("display_name"));
        }
        return board;
      }
    }
    return null;
  }

  private static List<org.w3c.dom.Element> elements(org.w3c.dom.Element parent, String tag) {
    List<org.w3c.dom.Element> out = new ArrayList<>();
    org.w3c.dom.NodeList l = parent.getElementsByTagName(tag);
    for (int i = 0; i < l.getLength(); i++) {
      out.add((org.w3c.dom.Element) l.item(i));
    }
    return out;
  }

  /**
   * apply_board_connection -board_interface NAME|preferred -ip_intf PIN|all [design]: connects interfaces of
   * the project's board (engine objects of kind "board_interface" under the "board" named by the project's
   * BOARD_PART) to the design. Each connected board interface gets an external interface port of the same
   * name whose BOARD_INTERFACE property names it; "preferred" connects every one not yet connected.
   */
  static String applyBoardConnection(List<String> args) throws TclError {
    Args a = new Args(args, "board_interface ip_intf diagram", "");
    EngineObject d = rsbcmdi.currentOrFail();
    String boardPart;
    try {
      boardPart = Engine.run("get_property BOARD_PART [current_project]").trim();
    } catch (TclError e) {
      boardPart = "";
    }
    EngineObject board = boardPart.isEmpty() ? null : loadBoard(boardPart);
    if (board == null) {
      throw new TclError("ERROR: [BD 5-233] No board part is set for the project, so there are no board interfaces.");
    }
    String wanted = a.get("board_interface", "preferred");
    EngineObject top = rsbcmdi.top(d);
    List<EngineObject> done = new ArrayList<>();
    boolean found = false;
    for (EngineObject bi : board.children("board_interface")) {
      if (!wanted.equals("preferred") && !wanted.equals(bi.name)) {
        continue;
      }
      found = true;
      boolean connected = false;
      for (EngineObject p : top.children(INTF_PORT)) {
        connected |= bi.name.equals(p.getString("BOARD_INTERFACE", ""));
      }
      for (EngineObject p : top.children(PORT)) {
        connected |= bi.name.equals(p.getString("BOARD_INTERFACE", ""));
      }
      if (connected) {
        continue;
      }
      String mode = "slave".equalsIgnoreCase(bi.getString("MODE", "")) ? "Master" : "Slave";
      EngineObject port = Engine.create(INTF_PORT, unique(top, bi.name), top).set("MODE", mode)
          .set("VLNV", bi.getString("VLNV", "")).set("BOARD_INTERFACE", bi.name);
      done.add(port);
    }
    if (!found) {
      throw new TclError("ERROR: [BD 5-234] The board '" + boardPart + "' has no interface '" + wanted + "'.");
    }
    if (!done.isEmpty()) {
      changed("board");
    }
    List<String> out = new ArrayList<>();
    for (EngineObject p : done) {
      out.add(Engine.quote(rsbcmdi.path(p)));
    }
    return String.join(" ", out);
  }

  /**
   * A NAME property set on a cell, port, interface port, net or interface net renames the object
   * when the name is a valid one that no sibling of the same kind has; otherwise the name stays.
   */
  static void renameOnNameChange(EngineEvent e) {
    if (!e.type.equals("PROPERTY_CHANGE") || e.handles.length == 0 || e.args.length < 2 || !e.args[0].equals("NAME")) {
      return;
    }
    EngineObject o = rsbcmdi.obj(e.handles[0]);
    if (o == null || !(o.kind.equals(CELL) || o.kind.equals(PORT) || o.kind.equals(INTF_PORT) || o.kind.equals(NET)
        || o.kind.equals(INTF_NET))) {
      return;
    }
    String name = e.args[1];
    if (name.equals(o.name) || !name.matches("[A-Za-z][A-Za-z0-9_]*")) {
      return;
    }
    if (o.parent != null) {
      for (EngineObject sibling : o.parent.children(o.kind)) {
        if (sibling != o && sibling.name.equals(name)) {
          return;
        }
      }
    }
    o.name = name;
    o.properties.remove("NAME");
    rsbcmdi.changed(rsbcmdi.designOf(o), "rename");
  }

  static void changed(String what) {
    rsbcmdi.changed(rsbcmdi.current(), what);
  }

  static Pattern glob(String g) {
    StringBuilder b = new StringBuilder();
    for (char c : g.toCharArray()) {
      b.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
    }
    return Pattern.compile(b.toString());
  }

  // ---- designs -----------------------------------------------------------------------------------

  private static String createDesign(List<String> args) throws TclError {
    Args a = new Args(args, "dir srcset", "");
    if (a.words.size() != 1) {
      throw new TclError("ERROR: [Common 17-165] Too many or too few positional options: create_bd_design name");
    }
    String name = a.words.get(0);
    String error = nameError(name);
    if (error != null) {
      throw new TclError("ERROR: [BD 5-7] " + error);
    }
    EngineObject project = rsbcmdi.project();
    for (long h : rsbcmdi.HRSBDesign_getDesigns(project == null ? 0 : project.handle())) {
      if (rsbcmdi.obj(h).name.equals(name)) {
        throw new TclError("ERROR: [BD 5-148] Cannot create block design '" + name + "' as it already exists.");
      }
    }
    String dir = a.get("dir", "");
    if (dir.isEmpty()) {
      String projectDir = project == null ? System.getProperty("java.io.tmpdir") : project.getString("DIRECTORY", ".");
      String projectName = project == null ? "bd" : project.name;
      dir = projectDir + File.separator + projectName + ".srcs" + File.separator + a.get("srcset", "sources_1")
          + File.separator + "bd";
    }
    File file = new File(new File(dir, name), name + ".bd");
    EngineObject d = Engine.create(DESIGN, name, project);
    d.set("FILE_NAME", file.getPath()).set("IS_MODIFIED", "0").set("IS_LOCKED", "0");
    rsbcmdi.top(d);
    if (project != null) {
      addToFileSet(project, a.get("srcset", "sources_1"), file, d);
      BdIpCatalog.installBusDefinitions(project);
    }
    rsbcmdi.setCurrent(d);
    saveTo(d, file);
    Engine.fire(EngineEvent.post("RSB_DESIGN_OPEN", d.handle(), name));
    return name;
  }

  /** Adds the design file to a file set of the project (made when missing). */
  private static void addToFileSet(EngineObject project, String fileSet, File file, EngineObject design) {
    EngineObject fs = null;
    for (EngineObject f : project.children("fileset")) {
      if (f.name.equals(fileSet)) {
        fs = f;
      }
    }
    if (fs == null) {
      fs = Engine.create("fileset", fileSet, project).set("FILESET_TYPE", "DesignSrcs");
    }
    for (EngineObject f : fs.children("file")) {
      if (f.getString("PATH", "").equals(file.getPath())) {
        return;
      }
    }
    Engine.create("file", file.getPath(), fs).set("PATH", file.getPath()).set("FILE_TYPE", "Block Designs")
        .set("IS_ENABLED", "1").set("BD_DESIGN", design.handle());
    Engine.fire(EngineEvent.post("FILESET_CHANGE", fs.handle(), fileSet));
  }

  private static EngineObject designNamed(String name) throws TclError {
    for (long h : rsbcmdi.HRSBDesign_getDesigns(0)) {
      EngineObject d = rsbcmdi.obj(h);
      if (d.name.equals(name)) {
        return d;
      }
    }
    throw new TclError("ERROR: [BD 5-106] Arguments to the current_bd_design command cannot be empty: no block design named '"
        + name + "'");
  }

  private static String currentDesign(List<String> args) throws TclError {
    Args a = new Args(args, "", "");
    if (!a.words.isEmpty()) {
      rsbcmdi.setCurrent(designNamed(a.words.get(0)));
    }
    EngineObject d = rsbcmdi.current();
    if (d == null) {
      if (a.flags.contains("quiet")) {
        return "";
      }
      throw new TclError("ERROR: [BD 5-102] No open block design. Please create or open a block design.");
    }
    return d.name;
  }

  private static String closeDesign(List<String> args) throws TclError {
    Args a = new Args(args, "", "");
    EngineObject d = a.words.isEmpty() ? rsbcmdi.currentOrFail() : designNamed(a.words.get(0));
    d.set("CLOSED", "1");
    if (rsbcmdi.current() == null || rsbcmdi.current() == d) {
      rsbcmdi.setCurrent(null);
      for (long h : rsbcmdi.HRSBDesign_getDesigns(0)) {
        rsbcmdi.setCurrent(rsbcmdi.obj(h));
      }
    }
    Engine.fire(EngineEvent.post("RSB_DESIGN_CLOSE", d.handle(), d.name));
    return "";
  }

  private static String saveDesign(List<String> args) throws TclError {
    Args a = new Args(args, "", "");
    EngineObject d = a.words.isEmpty() ? rsbcmdi.currentOrFail() : designNamed(a.words.get(0));
    saveTo(d, new File(d.getString("FILE_NAME", d.name + ".bd")));
    d.set("IS_MODIFIED", "0");
    Engine.fire(EngineEvent.post("RSB_DESIGN_SAVE", d.handle(), d.name));
    rsbcmdi.changed(d, "save");
    d.set("IS_MODIFIED", "0");
    return "";
  }

  private static String saveDesignAs(List<String> args) throws TclError {
    Args a = new Args(args, "dir", "");
    if (a.words.size() != 1) {
      throw new TclError("ERROR: [Common 17-165] Too many or too few positional options: save_bd_design_as name");
    }
    EngineObject d = rsbcmdi.currentOrFail();
    String name = a.words.get(0);
    String dir = a.get("dir", new File(d.getString("FILE_NAME", "")).getAbsoluteFile().getParentFile().getParent());
    File file = new File(new File(dir, name), name + ".bd");
    saveTo(d, file);
    return file.getPath();
  }

  private static void saveTo(EngineObject d, File file) throws TclError {
    // The .bd file is written as the Tcl script that script() builds, and open_bd_design later
    // runs its text as Tcl. The real design engine stores a block design file as JSON, so a .bd
    // file it wrote cannot be opened by this stub.
    rsbcmdi.writeFile(file, script(d));
  }

  private static String openDesign(List<String> args) throws TclError {
    // the file is one word, spaces and all (not a list of words)
    List<String> files = new Args(args, "", "").given;
    if (files.size() != 1) {
      throw new TclError("ERROR: [Common 17-165] Too many or too few positional options: open_bd_design file");
    }
    File file = new File(files.get(0));
    if (!file.isFile()) {
      throw new TclError("ERROR: [BD 5-153] File '" + files.get(0) + "' does not exist.");
    }
    String name = file.getName().replaceFirst("\\.bd$", "");
    for (EngineObject d : Engine.all(DESIGN)) {
      if (d.getString("FILE_NAME", "").equals(file.getPath())) {
        rsbcmdi.setCurrent(d);
        if (d.properties.remove("CLOSED") != null) { // a closed design opens again as the same object
          Engine.fire(EngineEvent.post("RSB_DESIGN_OPEN", d.handle(), d.name));
        }
        return d.name;
      }
    }
    String text;
    try {
      text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new TclError("ERROR: [BD 5-153] Cannot read '" + file + "': " + e.getMessage());
    }
    EngineObject d = Engine.create(DESIGN, name, rsbcmdi.project());
    d.set("FILE_NAME", file.getPath()).set("IS_LOCKED", "0");
    rsbcmdi.top(d);
    rsbcmdi.setCurrent(d);
    rsbcmdi.HRSBDesign_beginBatch();
    try {
      Engine.run(text);
    } finally {
      rsbcmdi.HRSBDesign_endBatch();
    }
    d.set("IS_MODIFIED", "0");
    Engine.fire(EngineEvent.post("RSB_DESIGN_OPEN", d.handle(), name));
    return name;
  }

  private static String currentInstance(List<String> args) throws TclError {
    Args a = new Args(args, "", "");
    EngineObject d = rsbcmdi.currentOrFail();
    if (!a.words.isEmpty()) {
      EngineObject c = rsbcmdi.find(d, a.words.get(0));
      if (c == null || !c.kind.equals(CELL) || !isHier(c)) {
        throw new TclError("ERROR: [BD 5-157] '" + a.words.get(0) + "' is not a hierarchical cell.");
      }
      rsbcmdi.setInstance(c);
    }
    return rsbcmdi.path(rsbcmdi.instance());
  }

  /** The error of a name that may not name a design or a cell, or null when it is valid. */
  public static String nameError(String name) {
    if (name == null || name.isEmpty()) {
      return "The name cannot be empty.";
    }
    if (!name.matches("[A-Za-z][A-Za-z0-9_]*")) {
      return "The name '" + name
          + "' is not valid: it must start with a letter and hold only letters, digits and underscores.";
    }
    return null;
  }

  // ---- cells and ports -----------------------------------------------------------------------

  static boolean isHier(EngineObject cell) {
    String t = cell.getString("TYPE", "");
    return t.equals("hier") || t.equals("container");
  }

  /** The scope (a hierarchical cell) and the base name of a path like "/hier_0/gpio_0". */
  private static Object[] scopeAndName(EngineObject d, String path) throws TclError {
    int slash = path.lastIndexOf('/');
    EngineObject scope = slash < 0 ? rsbcmdi.instance() : rsbcmdi.find(d, slash == 0 ? "/" : path.substring(0, slash));
    if (scope == null || !scope.kind.equals(CELL) || !isHier(scope) && !rsbcmdi.isTop(scope)) {
      throw new TclError("ERROR: [BD 5-157] Parent of '" + path + "' is not a hierarchical cell.");
    }
    return new Object[] {scope, path.substring(slash + 1)};
  }

  private static String createCell(List<String> args) throws TclError {
    Args a = new Args(args, "type vlnv reference", "");
    if (a.words.size() != 1) {
      throw new TclError("ERROR: [Common 17-165] Too many or too few positional options: create_bd_cell name");
    }
    EngineObject d = rsbcmdi.currentOrFail();
    Object[] sn = scopeAndName(d, a.words.get(0));
    EngineObject scope = (EngineObject) sn[0];
    String name = (String) sn[1];
    String error = nameError(name);
    if (error != null) {
      throw new TclError("ERROR: [BD 5-7] " + error);
    }
    if (child(scope, name) != null) {
      throw new TclError("ERROR: [BD 5-19] An object named '" + name + "' already exists in '" + rsbcmdi.path(scope)
          + "'.");
    }
    String type = a.get("type", "ip");
    EngineObject cell;
    if (type.equals("ip")) {
      BdIpCatalog.Ip ip = BdIpCatalog.find(a.get("vlnv", ""));
      if (ip == null) {
        throw new TclError("ERROR: [BD 5-390] IP definition not found for VLNV: " + a.get("vlnv", ""));
      }
      cell = instantiate(scope, name, ip);
    } else if (type.equals("hier") || type.equals("module") || type.equals("container")) {
      cell = Engine.create(CELL, name, scope).set("TYPE", type);
      if (!a.get("reference", "").isEmpty()) {
        cell.set("REFERENCE", a.get("reference", ""));
        cell.set("VLNV", "example.org:module_ref:" + a.get("reference", "") + ":1.0");
      }
    } else {
      throw new TclError("ERROR: [BD 5-23] Unknown cell type '" + type + "': expected ip, hier, module or container.");
    }
    fireObjects("RSB_ADD_OBJECT", d, List.of(cell));
    changed("cell");
    return rsbcmdi.path(cell);
  }

  /** Makes a cell of an IP with its pins, interface pins, address blocks and address spaces. */
  static EngineObject instantiate(EngineObject scope, String name, BdIpCatalog.Ip ip) {
    EngineObject cell = Engine.create(CELL, name, scope).set("TYPE", "ip").set("VLNV", ip.vlnv)
        .set("DISPLAY_NAME", ip.displayName);
    if (ip.routes) {
      cell.set("ROUTES", "1");
    }
    if (ip.blockAutomation) {
      cell.set("BLOCK_AUTOMATION", "1");
    }
    for (Map.Entry<String, String> p : ip.params.entrySet()) {
      cell.set("CONFIG." + p.getKey(), p.getValue());
    }
    cell.set("EST_LUT", String.valueOf(ip.estimate[0])).set("EST_FF", String.valueOf(ip.estimate[1]))
        .set("EST_BRAM", String.valueOf(ip.estimate[2]));
    for (BdIpCatalog.Pin p : ip.pins) {
      EngineObject pin = Engine.create(PIN, p.name, cell).set("DIR", p.dir).set("TYPE", p.type);
      if (p.left >= 0) {
        pin.set("LEFT", String.valueOf(p.left)).set("RIGHT", String.valueOf(p.right));
      }
      if (!p.freqHz.isEmpty()) {
        pin.set("CONFIG.FREQ_HZ", p.freqHz);
      }
      if (p.type.equals("clk") && p.dir.equals("O")) {
        EngineObject d = rsbcmdi.designOf(scope);
        pin.set("CLK_DOMAIN", (d == null ? "" : d.name + "_") + name + "_" + p.name);
      }
    }
    for (BdIpCatalog.IntfPin p : ip.intfPins) {
      EngineObject pin = Engine.create(INTF_PIN, p.name, cell).set("MODE", p.mode).set("VLNV", p.vlnv);
      if (!p.clock.isEmpty()) {
        pin.set("CLOCK", p.clock);
      }
      if (p.mode.equals("Slave") && p.range > 0) {
        Engine.create(ADDR_BLOCK, p.addrName, pin).set("RANGE", String.valueOf(p.range)).set("USAGE",
            p.addrName.startsWith("Mem") ? "memory" : "register");
      } else if (p.mode.equals("Master") && p.range > 0) {
        Engine.create(ADDR_SPACE, p.addrName, cell).set("RANGE", String.valueOf(p.range))
            .set("WIDTH", String.valueOf(p.width)).set("MASTER_INTF", pin.handle());
      }
    }
    for (BdIpCatalog.Pin p : ip.pins) {
      if (p.type.equals("clk")) {
        List<String> busifs = new ArrayList<>();
        for (BdIpCatalog.IntfPin i : ip.intfPins) {
          if (i.clock.equals(p.name)) {
            busifs.add(i.name);
          }
        }
        if (!busifs.isEmpty()) {
          child(cell, p.name).set("CONFIG.ASSOCIATED_BUSIF", String.join(":", busifs));
        }
      }
    }
    return cell;
  }

  static EngineObject child(EngineObject o, String name) {
    for (EngineObject c : o.children) {
      if (c.name.equals(name)) {
        return c;
      }
    }
    return null;
  }

  /** A name free in a scope: base, base_1, base_2... */
  static String unique(EngineObject scope, String base) {
    String name = base;
    int i = 1;
    while (child(scope, name) != null) {
      name = base + "_" + i++;
    }
    return name;
  }

  private static String createPort(List<String> args, boolean pin, boolean intf) throws TclError {
    Args a = new Args(args, "dir from to type freq_hz mode vlnv", "");
    if (a.words.size() != 1) {
      throw new TclError("ERROR: [Common 17-165] Too many or too few positional options: name");
    }
    EngineObject d = rsbcmdi.currentOrFail();
    Object[] sn = scopeAndName(d, a.words.get(0));
    EngineObject scope = (EngineObject) sn[0];
    String name = (String) sn[1];
    if (pin && rsbcmdi.isTop(scope)) {
      throw new TclError("ERROR: [BD 5-158] Pins can only be created on a hierarchical cell; use create_bd_"
          + (intf ? "intf_port" : "port") + " at the top.");
    }
    if (!pin && !rsbcmdi.isTop(scope)) {
      scope = rsbcmdi.top(d);
    }
    String error = nameError(name);
    if (error != null) {
      throw new TclError("ERROR: [BD 5-7] " + error);
    }
    if (child(scope, name) != null) {
      throw new TclError("ERROR: [BD 5-19] An object named '" + name + "' already exists in '" + rsbcmdi.path(scope)
          + "'.");
    }
    EngineObject o;
    if (intf) {
      String mode = a.get("mode", "");
      if (!List.of("Master", "Slave", "System", "MirroredMaster", "MirroredSlave", "MirroredSystem", "Monitor")
          .contains(mode)) {
        throw new TclError("ERROR: [BD 5-24] Invalid interface mode '" + mode + "'.");
      }
      o = Engine.create(pin ? INTF_PIN : INTF_PORT, name, scope).set("MODE", mode).set("VLNV", a.get("vlnv", ""));
      if (!pin && mode.equals("Master") && a.get("vlnv", "").equals(BdIpCatalog.AXIMM)) {
        Engine.create(ADDR_BLOCK, "Reg", o).set("RANGE", String.valueOf(64 * 1024)).set("USAGE", "register");
      }
    } else {
      String dir = a.get("dir", "");
      if (!List.of("I", "O", "IO").contains(dir)) {
        throw new TclError("ERROR: [BD 5-25] Invalid direction '" + dir + "': expected I, O or IO.");
      }
      o = Engine.create(pin ? PIN : PORT, name, scope).set("DIR", dir).set("TYPE", a.get("type", "data"));
      if (a.values.containsKey("from")) {
        o.set("LEFT", a.get("from", "0")).set("RIGHT", a.get("to", "0"));
      }
      if (a.values.containsKey("freq_hz")) {
        o.set("CONFIG.FREQ_HZ", a.get("freq_hz", ""));
      } else if (o.getString("TYPE", "").equals("clk")) {
        o.set("CONFIG.FREQ_HZ", "100000000");
      }
      if (o.getString("TYPE", "").equals("clk") && (dir.equals("I") == !pin || pin)) {
        o.set("CLK_DOMAIN", d.name + "_" + name);
      }
    }
    fireObjects("RSB_ADD_OBJECT", d, List.of(o));
    changed("port");
    return rsbcmdi.path(o);
  }

  // ---- connections -------------------------------------------------------------------------

  private static boolean endpointKind(EngineObject o, boolean intf) {
    return intf ? o.kind.equals(INTF_PIN) || o.kind.equals(INTF_PORT) : o.kind.equals(PIN) || o.kind.equals(PORT);
  }

  /** The scope in which all endpoints meet: each is a pin of a cell in it or a boundary pin of it. */
  static EngineObject commonScope(List<EngineObject> ends) {
    List<EngineObject> candidates = new ArrayList<>();
    EngineObject inst = rsbcmdi.instance();
    if (inst != null) {
      candidates.add(inst);
    }
    EngineObject first = ends.get(0);
    if (first.parent != null) {
      if (first.parent.parent != null && first.parent.parent.kind.equals(CELL)) {
        candidates.add(first.parent.parent);
      }
      candidates.add(first.parent);
    }
    for (EngineObject s : candidates) {
      boolean ok = true;
      for (EngineObject e : ends) {
        boolean boundary = e.parent == s && (isHier(s) || rsbcmdi.isTop(s));
        boolean inner = e.parent != null && e.parent.parent == s && e.parent.kind.equals(CELL);
        if (!boundary && !inner) {
          ok = false;
        }
      }
      if (ok) {
        return s;
      }
    }
    return null;
  }

  static EngineObject netOf(EngineObject scope, EngineObject end) {
    long h = rsbcmdi.handleProp(end, rsbcmdi.netKey(scope, end));
    return h == 0 ? null : rsbcmdi.obj(h);
  }

  static void attach(EngineObject scope, EngineObject net, EngineObject end) {
    EngineObject old = netOf(scope, end);
    if (old == net) {
      return;
    }
    if (old != null) {
      detach(scope, old, end);
    }
    rsbcmdi.pins(net).add(end.handle());
    end.set(rsbcmdi.netKey(scope, end), net.handle());
  }

  static void detach(EngineObject scope, EngineObject net, EngineObject end) {
    rsbcmdi.pins(net).remove(Long.valueOf(end.handle()));
    end.properties.remove(rsbcmdi.netKey(scope, end));
    if (rsbcmdi.pins(net).isEmpty()) {
      net.reparent(null);
      Engine.release(net.handle());
    }
  }

  /** The name of a new net: the driver's "cell_pin", or the port's name. */
  private static String netName(EngineObject scope, List<EngineObject> ends) {
    EngineObject driver = ends.get(0);
    for (EngineObject e : ends) {
      boolean boundary = e.parent == scope;
      String dir = e.getString("DIR", e.getString("MODE", ""));
      boolean drives = boundary ? dir.equals("I") || dir.equals("Slave") : dir.equals("O") || dir.equals("Master");
      if (drives) {
        driver = e;
        break;
      }
    }
    String base = driver.parent == scope ? driver.name : driver.parent.name + "_" + driver.name;
    return unique(scope, base);
  }

  private static String connect(List<String> args, boolean intf) throws TclError {
    Args a = new Args(args, intf ? "intf_net" : "net", "boundary_type");
    EngineObject d = rsbcmdi.currentOrFail();
    List<EngineObject> ends = new ArrayList<>();
    for (String w : a.words) {
      EngineObject o = rsbcmdi.find(d, w);
      if (o == null || !endpointKind(o, intf)) {
        throw new TclError("ERROR: [BD 5-106] Arguments to the connect_bd_" + (intf ? "intf_" : "") + "net command "
            + "cannot be empty or of another type: '" + w + "'.");
      }
      ends.add(o);
    }
    String netArg = a.get(intf ? "intf_net" : "net", "");
    if (ends.isEmpty() || ends.size() < 2 && netArg.isEmpty()) {
      throw new TclError("ERROR: [BD 5-104] A net connection needs at least two objects, or one and a net name.");
    }
    EngineObject scope = commonScope(ends);
    if (scope == null) {
      throw new TclError("ERROR: [BD 5-4] The objects are not in the same hierarchy and cannot be connected.");
    }
    if (intf && ends.size() == 2) {
      String va = ends.get(0).getString("VLNV", "");
      String vb = ends.get(1).getString("VLNV", "");
      if (!va.isEmpty() && !vb.isEmpty() && !va.equals(vb)) {
        throw new TclError("ERROR: [BD 5-106] Interfaces '" + rsbcmdi.path(ends.get(0)) + "' (" + va + ") and '"
            + rsbcmdi.path(ends.get(1)) + "' (" + vb + ") are of different types.");
      }
    }
    EngineObject net = null;
    if (!netArg.isEmpty()) {
      EngineObject named = netArg.startsWith("/") ? rsbcmdi.find(d, netArg) : child(scope, netArg);
      if (named != null && named.kind.equals(intf ? INTF_NET : NET)) {
        net = named;
      } else if (named != null) {
        throw new TclError("ERROR: [BD 5-19] An object named '" + netArg + "' already exists.");
      } else {
        net = Engine.create(intf ? INTF_NET : NET, netArg.substring(netArg.lastIndexOf('/') + 1), scope);
      }
    }
    if (net == null) {
      for (EngineObject e : ends) {
        EngineObject n = netOf(scope, e);
        if (n != null && !intf) {
          net = n;
          break;
        }
      }
    }
    if (net == null) {
      net = Engine.create(intf ? INTF_NET : NET, netName(scope, ends), scope);
    }
    List<EngineObject> merged = new ArrayList<>();
    for (EngineObject e : ends) {
      EngineObject n = netOf(scope, e);
      if (!intf && n != null && n != net && !merged.contains(n)) {
        merged.add(n);
      }
    }
    for (EngineObject n : merged) {
      for (long h : new ArrayList<>(rsbcmdi.pins(n))) {
        attach(scope, net, rsbcmdi.obj(h));
      }
    }
    for (EngineObject e : ends) {
      attach(scope, net, e);
    }
    changed("net");
    return rsbcmdi.path(net);
  }

  private static String disconnect(List<String> args) throws TclError {
    Args a = new Args(args, "", "");
    EngineObject d = rsbcmdi.currentOrFail();
    if (a.words.isEmpty()) {
      throw new TclError("ERROR: [Common 17-165] Too few positional options: disconnect net objects");
    }
    EngineObject net = rsbcmdi.find(d, a.words.get(0));
    if (net == null || !net.kind.equals(NET) && !net.kind.equals(INTF_NET)) {
      throw new TclError("ERROR: [BD 5-106] '" + a.words.get(0) + "' is not a net.");
    }
    EngineObject scope = net.parent;
    List<String> ends = a.words.subList(1, a.words.size());
    if (ends.isEmpty()) {
      for (long h : new ArrayList<>(rsbcmdi.pins(net))) {
        detach(scope, net, rsbcmdi.obj(h));
      }
    }
    for (String w : ends) {
      EngineObject e = rsbcmdi.find(d, w);
      if (e != null && netOf(scope, e) == net) {
        detach(scope, net, e);
      }
    }
    changed("net");
    return "";
  }

  // ---- delete ------------------------------------------------------------------------------

  private static String deleteObjects(List<String> args) throws TclError {
    Args a = new Args(args, "", "");
    EngineObject d = rsbcmdi.currentOrFail();
    List<EngineObject> objs = new ArrayList<>();
    for (String w : a.words) {
      EngineObject o = rsbcmdi.find(d, w);
      if (o == null) {
        throw new TclError("ERROR: [BD 5-106] Arguments to the delete_bd_objs command cannot be empty: no object '" + w
            + "'.");
      }
      objs.add(o);
    }
    fireObjects("RSB_REMOVE_OBJECT", d, objs);
    for (EngineObject o : objs) {
      if (o.parent != null || rsbcmdi.designOf(o) != null) {
        delete(o);
      }
    }
    changed("delete");
    return "";
  }

  /** Deletes an object, its contents, its connections and the address segments of its blocks. */
  static void delete(EngineObject o) {
    if (o.kind.equals(NET) || o.kind.equals(INTF_NET)) {
      EngineObject scope = o.parent;
      for (long h : new ArrayList<>(rsbcmdi.pins(o))) {
        EngineObject e = rsbcmdi.obj(h);
        if (e != null) {
          e.properties.remove(rsbcmdi.netKey(scope, e));
        }
      }
      o.reparent(null);
      Engine.release(o.handle());
      return;
    }
    if (o.kind.equals(ADDR_SEG)) {
      o.reparent(null);
      Engine.release(o.handle());
      return;
    }
    for (EngineObject c : new ArrayList<>(o.children)) {
      delete(c);
    }
    if (o.kind.equals(PIN) || o.kind.equals(INTF_PIN) || o.kind.equals(PORT) || o.kind.equals(INTF_PORT)) {
      for (String key : List.of("NET", "NET_IN")) {
        long h = rsbcmdi.handleProp(o, key);
        EngineObject net = h == 0 ? null : rsbcmdi.obj(h);
        if (net != null) {
          detach(net.parent, net, o);
        }
      }
    }
    if (o.kind.equals(ADDR_BLOCK)) {
      EngineObject d = rsbcmdi.designOf(o);
      if (d != null) {
        for (EngineObject seg : segments(d)) {
          if (rsbcmdi.handleProp(seg, "SLAVE_BLOCK") == o.handle()) {
            seg.reparent(null);
            Engine.release(seg.handle());
          }
        }
      }
    }
    if (o.kind.equals(CELL) && rsbcmdi.instance() == o) {
      rsbcmdi.setInstance(rsbcmdi.scopeOf(o));
    }
    o.reparent(null);
    Engine.release(o.handle());
  }

  // ---- queries -----------------------------------------------------------------------------

  static List<EngineObject> allCells(EngineObject scope) {
    List<EngineObject> out = new ArrayList<>();
    for (EngineObject c : scope.children(CELL)) {
      out.add(c);
      out.addAll(allCells(c));
    }
    return out;
  }

  static List<EngineObject> segments(EngineObject d) {
    List<EngineObject> out = new ArrayList<>();
    for (EngineObject c : allCells(rsbcmdi.top(d))) {
      for (EngineObject s : c.children(ADDR_SPACE)) {
        out.addAll(s.children(ADDR_SEG));
      }
    }
    return out;
  }

  /** The objects of a kind that the words name (paths or name patterns). */
  static List<EngineObject> objects(List<String> words, String kind) throws TclError {
    EngineObject d = rsbcmdi.currentOrFail();
    List<EngineObject> out = new ArrayList<>();
    for (String w : words) {
      EngineObject o = rsbcmdi.find(d, w);
      if (o != null && o.kind.equals(kind)) {
        out.add(o);
      } else {
        for (EngineObject c : all(d, kind)) {
          if (glob(w).matcher(rsbcmdi.path(c)).matches() || glob(w).matcher(c.name).matches()) {
            out.add(c);
          }
        }
      }
    }
    return out;
  }

  static List<EngineObject> all(EngineObject d, String kind) {
    List<EngineObject> out = new ArrayList<>();
    addAll(rsbcmdi.top(d), kind, out);
    return out;
  }

  private static void addAll(EngineObject o, String kind, List<EngineObject> out) {
    for (EngineObject c : o.children) {
      if (c.kind.equals(kind)) {
        out.add(c);
      }
      addAll(c, kind, out);
    }
  }

  private static String get(List<String> args, String kind) throws TclError {
    Args a = new Args(args, "of_objects filter", "hierarchical excluded");
    EngineObject d = rsbcmdi.currentOrFail();
    List<EngineObject> candidates = new ArrayList<>();
    if (a.values.containsKey("of_objects")) {
      for (String w : Engine.split(a.get("of_objects", ""))) {
        EngineObject of = rsbcmdi.find(d, w);
        if (of == null) {
          throw new TclError("ERROR: [BD 5-106] No object '" + w + "' for -of_objects.");
        }
        candidates.addAll(related(d, of, kind));
      }
    } else {
      EngineObject scope = rsbcmdi.instance();
      if (a.flags.contains("hierarchical") || kind.equals(ADDR_SEG) || kind.equals(ADDR_SPACE)) {
        addAll(scope, kind, candidates);
      } else {
        for (EngineObject c : scope.children) {
          if (c.kind.equals(kind)) {
            candidates.add(c);
          }
        }
        if (kind.equals(PIN) || kind.equals(INTF_PIN)) {
          for (EngineObject c : scope.children(CELL)) {
            candidates.addAll(c.children(kind));
          }
        }
      }
    }
    List<String> out = new ArrayList<>();
    for (EngineObject c : candidates) {
      boolean match = a.words.isEmpty();
      for (String w : a.words) {
        Pattern p = glob(w);
        if (p.matcher(rsbcmdi.path(c)).matches() || p.matcher(c.name).matches()) {
          match = true;
        }
      }
      // -excluded (address segments): only the segments excluded from their address space
      if (a.flags.contains("excluded") && !c.getString("EXCLUDED", "0").equals("1")) {
        match = false;
      }
      if (match && filter(c, a.get("filter", ""))) {
        out.add(Engine.quote(rsbcmdi.path(c)));
      }
    }
    return String.join(" ", out);
  }

  /** The objects of a kind related to another one (-of_objects). */
  private static List<EngineObject> related(EngineObject d, EngineObject of, String kind) {
    List<EngineObject> out = new ArrayList<>();
    if (kind.equals(CELL)) {
      if (of.kind.equals(PIN) || of.kind.equals(INTF_PIN) || of.kind.equals(ADDR_SPACE)) {
        out.add(of.parent);
      } else if (of.kind.equals(ADDR_SEG)) {
        EngineObject block = rsbcmdi.obj(rsbcmdi.handleProp(of, "SLAVE_BLOCK"));
        if (block != null && block.parent != null && block.parent.parent != null) {
          out.add(block.parent.parent);
        }
      }
    } else if (kind.equals(PIN) || kind.equals(INTF_PIN) || kind.equals(PORT) || kind.equals(INTF_PORT)) {
      if (of.kind.equals(CELL)) {
        out.addAll(of.children(kind));
      } else if (of.kind.equals(NET) || of.kind.equals(INTF_NET)) {
        for (long h : rsbcmdi.pins(of)) {
          EngineObject e = rsbcmdi.obj(h);
          if (e != null && e.kind.equals(kind)) {
            out.add(e);
          }
        }
      }
    } else if (kind.equals(NET) || kind.equals(INTF_NET)) {
      for (String key : List.of("NET", "NET_IN")) {
        EngineObject n = rsbcmdi.obj(rsbcmdi.handleProp(of, key));
        if (n != null && n.kind.equals(kind) && !out.contains(n)) {
          out.add(n);
        }
      }
    } else if (kind.equals(ADDR_SEG)) {
      if (of.kind.equals(ADDR_SPACE)) {
        out.addAll(of.children(ADDR_SEG));
      } else if (of.kind.equals(CELL)) {
        for (EngineObject s : segments(d)) {
          EngineObject block = rsbcmdi.obj(rsbcmdi.handleProp(s, "SLAVE_BLOCK"));
          if (s.parent.parent == of || block != null && block.parent.parent == of) {
            out.add(s);
          }
        }
      } else if (of.kind.equals(INTF_PIN) || of.kind.equals(INTF_PORT)) {
        for (EngineObject s : segments(d)) {
          EngineObject block = rsbcmdi.obj(rsbcmdi.handleProp(s, "SLAVE_BLOCK"));
          if (block != null && block.parent == of) {
            out.add(s);
          }
        }
      }
    } else if (kind.equals(ADDR_SPACE) && of.kind.equals(CELL)) {
      out.addAll(of.children(ADDR_SPACE));
    }
    return out;
  }

  /** A filter "KEY == value" / "KEY != value" / "NAME =~ glob" joined by &&; empty matches all. */
  static boolean filter(EngineObject o, String filter) {
    if (filter.isBlank()) {
      return true;
    }
    // Only ==, != and =~ terms joined by && are understood, each compared as text. The real filter
    // language also has ||, parentheses and numeric comparisons such as < and >, and none of these
    // are handled here.
    for (String term : filter.split("&&")) {
      String t = term.trim();
      String op = t.contains("!=") ? "!=" : t.contains("=~") ? "=~" : "==";
      int i = t.indexOf(op);
      if (i < 0) {
        continue;
      }
      String key = t.substring(0, i).trim().toUpperCase(Locale.ROOT);
      String value = t.substring(i + 2).trim().replaceAll("^[\"{]|[\"}]$", "");
      String actual = key.equals("NAME") ? o.name : o.getString(key, "");
      boolean m = op.equals("=~") ? glob(value).matcher(actual).matches() : actual.equalsIgnoreCase(value);
      if (op.equals("!=") == m) {
        return false;
      }
    }
    return true;
  }

  // ---- addresses ---------------------------------------------------------------------------

  /** The address blocks that a master interface reaches through nets, hierarchies and interconnects. */
  static List<EngineObject> reachableBlocks(EngineObject masterIntf) {
    List<EngineObject> out = new ArrayList<>();
    Set<Long> seen = new HashSet<>();
    Deque<EngineObject[]> todo = new ArrayDeque<>();
    // {endpoint, scope from which its net is taken}
    todo.add(new EngineObject[] {masterIntf, masterIntf.parent.parent});
    while (!todo.isEmpty()) {
      EngineObject[] t = todo.poll();
      EngineObject net = t[1] == null ? null : netOf(t[1], t[0]);
      if (net == null || !seen.add(net.handle())) {
        continue;
      }
      EngineObject scope = net.parent;
      for (long h : rsbcmdi.pins(net)) {
        EngineObject e = rsbcmdi.obj(h);
        if (e == null || e == t[0]) {
          continue;
        }
        if (e.parent == scope) {
          // a boundary pin of the scope: continue outside (a top port ends here)
          if (e.kind.equals(INTF_PORT)) {
            out.addAll(e.children(ADDR_BLOCK));
          } else if (scope.parent != null && scope.parent.kind.equals(CELL)) {
            todo.add(new EngineObject[] {e, scope.parent});
          }
        } else {
          EngineObject cell = e.parent;
          if (isHier(cell)) {
            todo.add(new EngineObject[] {e, cell});
          } else if (cell.get("ROUTES") != null && e.getString("MODE", "").equals("Slave")) {
            for (EngineObject m : cell.children(INTF_PIN)) {
              if (m.getString("MODE", "").equals("Master")) {
                todo.add(new EngineObject[] {m, scope});
              }
            }
          } else if (e.getString("MODE", "").equals("Slave")) {
            out.addAll(e.children(ADDR_BLOCK));
          }
        }
      }
    }
    return out;
  }

  /**
   * The interface ends an address segment's path goes through, from its master interface to the
   * slave interface of its block: master, then pairs of ends of each interface connection and
   * of each interconnect crossed, the slave last. Empty when the slave is no longer reached.
   */
  static List<EngineObject> route(EngineObject segment) {
    EngineObject space = segment.parent;
    EngineObject master = space == null ? null : rsbcmdi.obj(rsbcmdi.handleProp(space, "MASTER_INTF"));
    EngineObject block = rsbcmdi.obj(rsbcmdi.handleProp(segment, "SLAVE_BLOCK"));
    List<EngineObject> out = new ArrayList<>();
    if (master == null || block == null) {
      return out;
    }
    EngineObject slave = block.parent;
    Map<EngineObject, EngineObject> from = new java.util.HashMap<>();
    Deque<EngineObject[]> todo = new ArrayDeque<>();
    Set<Long> seen = new HashSet<>();
    todo.add(new EngineObject[] {master, master.parent.parent});
    from.put(master, null);
    while (!todo.isEmpty()) {
      EngineObject[] t = todo.poll();
      EngineObject net = t[1] == null ? null : netOf(t[1], t[0]);
      if (net == null || !seen.add(net.handle())) {
        continue;
      }
      EngineObject scope = net.parent;
      for (long h : rsbcmdi.pins(net)) {
        EngineObject e = rsbcmdi.obj(h);
        if (e == null || e == t[0] || from.containsKey(e)) {
          continue;
        }
        from.put(e, t[0]);
        if (e == slave) {
          for (EngineObject x = e; x != null; x = from.get(x)) {
            out.add(0, x);
          }
          return out;
        }
        if (e.parent == scope) {
          if (scope.parent != null && scope.parent.kind.equals(CELL)) {
            todo.add(new EngineObject[] {e, scope.parent});
          }
        } else if (isHier(e.parent)) {
          todo.add(new EngineObject[] {e, e.parent});
        } else if (e.parent.get("ROUTES") != null && e.getString("MODE", "").equals("Slave")) {
          for (EngineObject m : e.parent.children(INTF_PIN)) {
            if (m.getString("MODE", "").equals("Master") && !from.containsKey(m)) {
              from.put(m, e);
              todo.add(new EngineObject[] {m, scope});
            }
          }
        }
      }
    }
    return out;
  }

  static long parseNumber(String s) {
    String t = s.trim().toUpperCase(Locale.ROOT);
    long mult = 1;
    if (t.endsWith("K")) {
      mult = 1024;
    } else if (t.endsWith("M")) {
      mult = 1024 * 1024;
    } else if (t.endsWith("G")) {
      mult = 1024L * 1024 * 1024;
    }
    if (mult > 1) {
      t = t.substring(0, t.length() - 1);
    }
    return (t.startsWith("0X") ? Long.parseLong(t.substring(2), 16) : Long.parseLong(t)) * mult;
  }

  static String hex(long v) {
    return String.format("0x%08X", v);
  }

  /** The next free address for a range in a space, aligned to the range. */
  static long nextFree(EngineObject space, long range) {
    long addr = BASE_ADDRESS;
    boolean moved = true;
    while (moved) {
      moved = false;
      addr = (addr + range - 1) / range * range;
      for (EngineObject s : space.children(ADDR_SEG)) {
        if (s.getString("OFFSET", "").isEmpty()) {
          continue;
        }
        long o = parseNumber(s.getString("OFFSET", "0"));
        long r = parseNumber(s.getString("RANGE", "0"));
        if (addr < o + r && o < addr + range) {
          addr = o + r;
          moved = true;
        }
      }
    }
    return addr;
  }

  /** Makes the segments of the blocks that a space reaches; returns the new ones. */
  static List<EngineObject> makeSegments(EngineObject space) {
    List<EngineObject> made = new ArrayList<>();
    EngineObject master = rsbcmdi.obj(rsbcmdi.handleProp(space, "MASTER_INTF"));
    if (master == null) {
      return made;
    }
    for (EngineObject block : reachableBlocks(master)) {
      boolean has = false;
      for (EngineObject s : space.children(ADDR_SEG)) {
        if (rsbcmdi.handleProp(s, "SLAVE_BLOCK") == block.handle()) {
          has = true;
        }
      }
      if (!has) {
        EngineObject owner = block.parent.parent;
        String name = unique(space, "SEG_" + owner.name + "_" + block.name);
        made.add(Engine.create(ADDR_SEG, name, space).set("SLAVE_BLOCK", block.handle())
            .set("RANGE", block.getString("RANGE", "65536")).set("OFFSET", "").set("EXCLUDED", "0")
            .set("LOCK_TYPE", "0"));
      }
    }
    return made;
  }

  private static String assignAddress(List<String> args) throws TclError {
    Args a = new Args(args, "target_address_space offset range export_to_file import_from_file", "force");
    EngineObject d = rsbcmdi.currentOrFail();
    List<EngineObject> spaces = new ArrayList<>();
    for (EngineObject c : allCells(rsbcmdi.top(d))) {
      spaces.addAll(c.children(ADDR_SPACE));
    }
    for (EngineObject s : spaces) {
      makeSegments(s);
    }
    if (a.values.containsKey("export_to_file")) {
      List<EngineObject> segs = a.words.isEmpty() ? segments(d) : objects(a.words, ADDR_SEG);
      File f = new File(a.get("export_to_file", ""));
      if (f.exists() && !a.flags.contains("force")) {
        throw new TclError("ERROR: [BD 41-1273] File '" + f + "' exists; use -force to overwrite it.");
      }
      StringBuilder b = new StringBuilder("Cell,Slave Interface,Base Name,Offset Address,Range,Master\n");
      for (EngineObject s : segs) {
        EngineObject block = rsbcmdi.obj(rsbcmdi.handleProp(s, "SLAVE_BLOCK"));
        b.append(block == null ? "" : rsbcmdi.path(block.parent.parent)).append(',')
            .append(block == null ? "" : block.parent.name).append(',').append(block == null ? "" : block.name)
            .append(',').append(s.getString("OFFSET", "")).append(',').append(s.getString("RANGE", "")).append(',')
            .append(rsbcmdi.path(s.parent)).append('\n');
      }
      rsbcmdi.writeFile(f, b.toString());
      return f.getPath();
    }
    if (a.values.containsKey("import_from_file")) {
      File f = new File(a.get("import_from_file", ""));
      List<String> lines;
      try {
        lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
      } catch (IOException e) {
        throw new TclError("ERROR: [BD 41-1274] Cannot read '" + f + "'.");
      }
      int n = 0;
      for (String line : lines.subList(Math.min(1, lines.size()), lines.size())) {
        String[] p = line.split(",", -1);
        if (p.length < 6) {
          continue;
        }
        for (EngineObject s : segments(d)) {
          EngineObject block = rsbcmdi.obj(rsbcmdi.handleProp(s, "SLAVE_BLOCK"));
          if (block != null && rsbcmdi.path(block.parent.parent).equals(p[0]) && block.parent.name.equals(p[1])
              && block.name.equals(p[2]) && rsbcmdi.path(s.parent).equals(p[5])) {
            s.set("OFFSET", p[3]).set("RANGE", p[4]);
            n++;
          }
        }
      }
      changed("address");
      return String.valueOf(n);
    }
    List<EngineObject> targets = a.words.isEmpty() ? segments(d) : objects(a.words, ADDR_SEG);
    if (!a.words.isEmpty() && targets.isEmpty()) {
      throw new TclError("ERROR: [BD 41-1275] No address segments match " + a.words + ".");
    }
    for (EngineObject s : targets) {
      if (a.values.containsKey("range")) {
        s.set("RANGE", String.valueOf(parseNumber(a.get("range", "0"))));
      }
      if (a.values.containsKey("offset")) {
        long off = parseNumber(a.get("offset", "0"));
        long range = parseNumber(s.getString("RANGE", "0"));
        if (range > 0 && off % range != 0) {
          throw new TclError("ERROR: [BD 41-1276] Offset " + hex(off) + " is not aligned to the range " + hex(range)
              + " of '" + rsbcmdi.path(s) + "'.");
        }
        s.set("OFFSET", hex(off));
      } else if (s.getString("OFFSET", "").isEmpty() && !"1".equals(s.getString("EXCLUDED", "0"))) {
        s.set("OFFSET", "");
        s.set("OFFSET", hex(nextFree(s.parent, parseNumber(s.getString("RANGE", "65536")))));
      }
    }
    changed("address");
    return "";
  }

  // ---- hierarchy ---------------------------------------------------------------------------

  /** Moves cells of one scope into a hierarchical cell of the same scope, making boundary pins. */
  static void moveInto(EngineObject hier, List<EngineObject> cells) throws TclError {
    EngineObject scope = hier.parent;
    for (EngineObject c : cells) {
      if (c.parent != scope) {
        throw new TclError("ERROR: [BD 5-4] Cell '" + rsbcmdi.path(c) + "' is not in the scope of '"
            + rsbcmdi.path(hier) + "'.");
      }
    }
    Set<EngineObject> nets = new java.util.LinkedHashSet<>();
    for (EngineObject c : cells) {
      for (EngineObject p : c.children) {
        EngineObject n = netOf(scope, p);
        if (n != null) {
          nets.add(n);
        }
      }
    }
    for (EngineObject c : cells) {
      c.reparent(hier);
    }
    for (EngineObject net : nets) {
      List<EngineObject> inside = new ArrayList<>();
      List<EngineObject> outside = new ArrayList<>();
      for (long h : rsbcmdi.pins(net)) {
        EngineObject e = rsbcmdi.obj(h);
        (e.parent.parent == hier ? inside : outside).add(e);
      }
      net.reparent(hier);
      if (outside.isEmpty()) {
        continue;
      }
      // the net stays inside with a new boundary pin; the outside endpoints get a net of their own
      boolean intf = net.kind.equals(INTF_NET);
      EngineObject first = inside.get(0);
      EngineObject pin = Engine.create(intf ? INTF_PIN : PIN, unique(hier, first.name), hier);
      if (intf) {
        pin.set("MODE", first.getString("MODE", "Slave")).set("VLNV", first.getString("VLNV", ""));
      } else {
        pin.set("DIR", first.getString("DIR", "I")).set("TYPE", first.getString("TYPE", "data"));
      }
      for (EngineObject e : outside) {
        rsbcmdi.pins(net).remove(Long.valueOf(e.handle()));
        e.properties.remove(rsbcmdi.netKey(scope, e));
      }
      rsbcmdi.pins(net).add(pin.handle());
      pin.set("NET_IN", net.handle());
      EngineObject outer = Engine.create(net.kind, unique(scope, net.name), scope);
      rsbcmdi.pins(outer).add(pin.handle());
      pin.set("NET", outer.handle());
      for (EngineObject e : outside) {
        rsbcmdi.pins(outer).add(e.handle());
        e.set(rsbcmdi.netKey(scope, e), outer.handle());
      }
    }
  }

  private static String groupCells(List<String> args) throws TclError {
    Args a = new Args(args, "", "");
    EngineObject d = rsbcmdi.currentOrFail();
    if (a.words.size() < 2) {
      throw new TclError("ERROR: [Common 17-165] Too few positional options: group_bd_cells name cells");
    }
    List<EngineObject> cells = objects(a.words.subList(1, a.words.size()), CELL);
    if (cells.isEmpty()) {
      throw new TclError("ERROR: [BD 5-106] No cells to group.");
    }
    EngineObject scope = cells.get(0).parent;
    String name = a.words.get(0);
    if (nameError(name) != null || child(scope, name) != null) {
      throw new TclError("ERROR: [BD 5-19] Cannot group cells into '" + name + "': "
          + (nameError(name) != null ? nameError(name) : "the name is taken."));
    }
    EngineObject hier = Engine.create(CELL, name, scope).set("TYPE", "hier");
    moveInto(hier, cells);
    changed("group");
    return rsbcmdi.path(hier);
  }

  private static String moveCells(List<String> args) throws TclError {
    Args a = new Args(args, "prefix", "");
    EngineObject d = rsbcmdi.currentOrFail();
    if (a.words.size() < 2) {
      throw new TclError("ERROR: [Common 17-165] Too few positional options: move_bd_cells hier cells");
    }
    EngineObject hier = rsbcmdi.find(d, a.words.get(0));
    if (hier == null || !isHier(hier) && !rsbcmdi.isTop(hier)) {
      throw new TclError("ERROR: [BD 5-157] '" + a.words.get(0) + "' is not a hierarchical cell.");
    }
    List<EngineObject> cells = objects(a.words.subList(1, a.words.size()), CELL);
    if (!cells.isEmpty() && cells.get(0).parent == hier.parent) {
      moveInto(hier, cells);
    } else {
      for (EngineObject c : cells) {
        for (EngineObject p : c.children) {
          EngineObject n = netOf(c.parent, p);
          if (n != null) {
            detach(c.parent, n, p);
          }
        }
        c.reparent(hier);
      }
    }
    changed("move");
    return "";
  }

  private static String ungroupCells(List<String> args) throws TclError {
    Args a = new Args(args, "prefix", "");
    for (EngineObject hier : objects(a.words, CELL)) {
      if (!isHier(hier)) {
        throw new TclError("ERROR: [BD 5-157] '" + rsbcmdi.path(hier) + "' is not a hierarchical cell.");
      }
      EngineObject scope = hier.parent;
      for (EngineObject pin : new ArrayList<>(hier.children)) {
        if (!pin.kind.equals(PIN) && !pin.kind.equals(INTF_PIN)) {
          continue;
        }
        EngineObject inner = rsbcmdi.obj(rsbcmdi.handleProp(pin, "NET_IN"));
        EngineObject outer = rsbcmdi.obj(rsbcmdi.handleProp(pin, "NET"));
        if (inner != null) {
          detach(hier, inner, pin);
        }
        if (outer != null) {
          detach(scope, outer, pin);
        }
        if (inner != null && inner.parent != null) {
          List<Long> ends = new ArrayList<>(rsbcmdi.pins(inner));
          EngineObject target = outer != null && outer.parent != null ? outer : inner;
          for (long h : ends) {
            EngineObject e = rsbcmdi.obj(h);
            e.properties.remove(rsbcmdi.netKey(hier, e));
            if (target != inner) {
              rsbcmdi.pins(inner).remove(Long.valueOf(h));
              rsbcmdi.pins(target).add(h);
            }
          }
          if (target == inner) {
            inner.reparent(scope);
            inner.name = unique(scope, inner.name);
          } else {
            inner.reparent(null);
          }
          for (long h : ends) {
            rsbcmdi.obj(h).set("NET", target.handle());
          }
        }
        pin.reparent(null);
      }
      for (EngineObject c : new ArrayList<>(hier.children)) {
        c.name = child(scope, c.name) != null ? unique(scope, c.name) : c.name;
        c.reparent(scope);
      }
      hier.reparent(null);
    }
    changed("ungroup");
    return "";
  }

  private static String copyObjects(List<String> args) throws TclError {
    Args a = new Args(args, "from_design prefix", "");
    EngineObject d = rsbcmdi.currentOrFail();
    if (a.words.isEmpty()) {
      throw new TclError("ERROR: [Common 17-165] Too few positional options: copy_bd_objs hier objects");
    }
    EngineObject hier = rsbcmdi.find(d, a.words.get(0));
    EngineObject src = a.values.containsKey("from_design") ? designNamed(a.get("from_design", "")) : d;
    List<String> made = new ArrayList<>();
    for (String w : a.words.subList(1, a.words.size())) {
      EngineObject o = rsbcmdi.find(src, w);
      if (o != null && o.kind.equals(CELL)) {
        BdIpCatalog.Ip ip = BdIpCatalog.find(o.getString("VLNV", ""));
        EngineObject c = ip != null ? instantiate(hier, unique(hier, o.name), ip)
            : Engine.create(CELL, unique(hier, o.name), hier).set("TYPE", o.getString("TYPE", "hier"));
        for (Map.Entry<String, Object> p : o.properties.entrySet()) {
          if (p.getKey().startsWith("CONFIG.")) {
            c.set(p.getKey(), p.getValue());
          }
        }
        made.add(rsbcmdi.path(c));
      }
    }
    changed("copy");
    return String.join(" ", made);
  }

  private static String makeExternal(List<String> args, boolean intf) throws TclError {
    Args a = new Args(args, "name", "");
    EngineObject d = rsbcmdi.currentOrFail();
    List<String> made = new ArrayList<>();
    for (String w : a.words) {
      EngineObject pin = rsbcmdi.find(d, w);
      if (pin == null || !pin.kind.equals(intf ? INTF_PIN : PIN)) {
        throw new TclError("ERROR: [BD 5-106] '" + w + "' is not a " + (intf ? "interface pin" : "pin") + ".");
      }
      EngineObject scope = pin.parent.parent;
      boolean top = rsbcmdi.isTop(scope);
      String name = unique(scope, a.get("name", pin.name + (a.words.size() > 1 || a.values.isEmpty() ? "_0" : "")));
      EngineObject port = Engine.create(top ? (intf ? INTF_PORT : PORT) : (intf ? INTF_PIN : PIN), name, scope);
      for (Map.Entry<String, Object> p : pin.properties.entrySet()) {
        if (!p.getKey().startsWith("NET") && !(p.getValue() instanceof List)) {
          port.set(p.getKey(), p.getValue());
        }
      }
      if (intf) {
        port.set("MODE", pin.getString("MODE", "Slave"));
      } else {
        port.set("DIR", pin.getString("DIR", "I"));
      }
      EngineObject net = netOf(scope, pin);
      if (net == null) {
        net = Engine.create(intf ? INTF_NET : NET, unique(scope, name), scope);
        attach(scope, net, pin);
      }
      attach(scope, net, port);
      made.add(rsbcmdi.path(port));
    }
    changed("external");
    return String.join(" ", made);
  }

  // ---- automation ----------------------------------------------------------------------------

  /**
   * The connection automation rule available for an object, or "": "clock" / "reset" for an
   * unconnected clock or reset input of a cell, "bus" for an unconnected memory-mapped slave,
   * "processor" (block automation) for a processor cell with an unconnected clock.
   */
  public static String automationRule(EngineObject o) {
    if (o == null || o.parent == null || !o.parent.kind.equals(CELL) || isHier(o.parent) && !o.kind.equals(CELL)) {
      return "";
    }
    if (o.kind.equals(CELL)) {
      if (o.get("BLOCK_AUTOMATION") == null) {
        return "";
      }
      EngineObject clk = child(o, "clk");
      return clk != null && clk.get("NET") == null ? "processor" : "";
    }
    if (o.get("NET") != null) {
      return "";
    }
    if (o.kind.equals(PIN) && o.getString("DIR", "").equals("I")) {
      String t = o.getString("TYPE", "");
      return t.equals("clk") ? "clock" : t.equals("rst") ? "reset" : "";
    }
    if (o.kind.equals(INTF_PIN) && o.getString("MODE", "").equals("Slave")
        && o.getString("VLNV", "").equals(BdIpCatalog.AXIMM) && o.parent.get("ROUTES") == null) {
      return "bus";
    }
    return "";
  }

  /** The objects of a design for which an automation is available (block or connection). */
  public static List<EngineObject> automationCandidates(EngineObject d, boolean block) {
    List<EngineObject> out = new ArrayList<>();
    for (EngineObject c : allCells(rsbcmdi.top(d))) {
      if (block) {
        if (!automationRule(c).isEmpty()) {
          out.add(c);
        }
        continue;
      }
      for (EngineObject p : c.children) {
        if ((p.kind.equals(PIN) || p.kind.equals(INTF_PIN)) && !automationRule(p).isEmpty()) {
          out.add(p);
        }
      }
    }
    return out;
  }

  /** A source of a signal type in a scope: an output pin of a cell but except (no cell when null) or an input port. */
  private static EngineObject source(EngineObject scope, String type, EngineObject except) {
    for (EngineObject c : except == null ? new ArrayList<EngineObject>() : scope.children(CELL)) {
      if (c == except) {
        continue;
      }
      for (EngineObject p : c.children(PIN)) {
        if (p.getString("DIR", "").equals("O") && p.getString("TYPE", "").equals(type)) {
          return p;
        }
      }
    }
    for (EngineObject p : scope.children) {
      if ((p.kind.equals(PORT) || p.kind.equals(PIN)) && p.getString("DIR", "").equals("I")
          && p.getString("TYPE", "").equals(type)) {
        return p;
      }
    }
    return null;
  }

  private static void connectSignal(EngineObject scope, EngineObject pin, String type) {
    connectSignal(scope, pin, type, "");
  }

  private static void connectSignal(EngineObject scope, EngineObject pin, String type, String chosen) {
    EngineObject src = chosen.isEmpty() ? source(scope, type, pin.parent) : null;
    if (!chosen.isEmpty() && !chosen.equals("New External Port")) {
      src = rsbcmdi.find(rsbcmdi.designOf(scope), chosen);
    }
    if (src == null) {
      // the new port is named after the pin it feeds (and a clock keeps the pin's frequency)
      src = rsbcmdi.isTop(scope) ? Engine.create(PORT, unique(scope, pin.name), scope)
          : Engine.create(PIN, unique(scope, pin.name), scope);
      src.set("DIR", "I").set("TYPE", type);
      if (type.equals("clk")) {
        src.set("CONFIG.FREQ_HZ", pin.getString("CONFIG.FREQ_HZ", "100000000"));
        EngineObject d = rsbcmdi.designOf(scope);
        src.set("CLK_DOMAIN", (d == null ? "" : d.name + "_") + src.name);
      }
    }
    EngineObject net = netOf(scope, src);
    if (net == null) {
      net = Engine.create(NET, unique(scope, src.parent == scope ? src.name : src.parent.name + "_" + src.name), scope);
      attach(scope, net, src);
    }
    attach(scope, net, pin);
  }

  private static void connectIntf(EngineObject scope, EngineObject a, EngineObject b) {
    EngineObject net = Engine.create(INTF_NET, unique(scope, a.parent.name + "_" + a.name), scope);
    attach(scope, net, a);
    attach(scope, net, b);
  }

  private static void connectBus(EngineObject scope, EngineObject slave, String chosen) throws TclError {
    EngineObject master = chosen.isEmpty() ? null : rsbcmdi.find(rsbcmdi.designOf(scope), chosen);
    for (EngineObject c : scope.children(CELL)) {
      if (c.get("ROUTES") != null || c == slave.parent) {
        continue;
      }
      for (EngineObject p : c.children(INTF_PIN)) {
        if (master == null && p.getString("MODE", "").equals("Master")
            && p.getString("VLNV", "").equals(BdIpCatalog.AXIMM) && !p.children.isEmpty()
            || master == null && p.getString("MODE", "").equals("Master")
            && p.getString("VLNV", "").equals(BdIpCatalog.AXIMM) && !c.children(ADDR_SPACE).isEmpty()) {
          master = p;
        }
      }
    }
    if (master == null) {
      throw new TclError("ERROR: [BD 5-231] No memory-mapped master found to connect '" + rsbcmdi.path(slave) + "' to.");
    }
    EngineObject net = netOf(scope, master);
    if (net == null) {
      connectIntf(scope, master, slave);
    } else {
      EngineObject other = null;
      for (long h : rsbcmdi.pins(net)) {
        if (h != master.handle()) {
          other = rsbcmdi.obj(h);
        }
      }
      EngineObject ic;
      if (other != null && other.parent.get("ROUTES") != null) {
        ic = other.parent;
      } else {
        // put an interconnect between the master and what it drove
        ic = instantiate(scope, unique(scope, "bus_interconnect"), BdIpCatalog.find("interconnect"));
        detach(scope, net, master);
        if (other != null) {
          EngineObject m00 = child(ic, "M00");
          detach(scope, netOf(scope, other), other);
          connectIntf(scope, m00, other);
        }
        connectIntf(scope, master, child(ic, "S00"));
        for (EngineObject p : ic.children(PIN)) {
          String t = p.getString("TYPE", "");
          if (t.equals("clk") || t.equals("rst")) {
            connectSignal(scope, p, t);
          }
        }
      }
      EngineObject free = null;
      int count = 0;
      for (EngineObject p : ic.children(INTF_PIN)) {
        if (p.getString("MODE", "").equals("Master")) {
          count++;
          if (free == null && p.get("NET") == null) {
            free = p;
          }
        }
      }
      if (free == null) {
        free = Engine.create(INTF_PIN, String.format("M%02d", count), ic).set("MODE", "Master")
            .set("VLNV", BdIpCatalog.AXIMM);
        ic.set("CONFIG.NUM_MI", String.valueOf(count + 1));
      }
      connectIntf(scope, free, slave);
    }
    for (EngineObject c : allCells(rsbcmdi.top(rsbcmdi.designOf(scope)))) {
      for (EngineObject s : c.children(ADDR_SPACE)) {
        for (EngineObject seg : makeSegments(s)) {
          seg.set("OFFSET", hex(nextFree(s, parseNumber(seg.getString("RANGE", "65536")))));
        }
      }
    }
  }

  private static String applyAutomation(List<String> args) throws TclError {
    Args a = new Args(args, "rule config", "");
    EngineObject d = rsbcmdi.currentOrFail();
    if (a.words.isEmpty()) {
      throw new TclError("ERROR: [Common 17-165] Too few positional options: apply_bd_automation object");
    }
    for (String w : a.words) {
      EngineObject o = rsbcmdi.find(d, w);
      String rule = automationRule(o);
      if (o == null || rule.isEmpty()) {
        throw new TclError("ERROR: [BD 5-232] No automation is available for '" + w + "'.");
      }
      String asked = a.get("rule", "");
      if (!asked.isEmpty() && !asked.endsWith(rule) && !asked.contains(rule)) {
        throw new TclError("ERROR: [BD 5-233] Rule '" + asked + "' does not apply to '" + w + "' (available: " + rule
            + ").");
      }
      EngineObject scope = o.kind.equals(CELL) ? o.parent : o.parent.parent;
      Map<String, String> config = new LinkedHashMap<>();
      List<String> kv = Engine.split(a.get("config", ""));
      for (int i = 0; i + 1 < kv.size(); i += 2) {
        config.put(kv.get(i), kv.get(i + 1));
      }
      switch (rule) {
        case "clock":
          connectSignal(scope, o, "clk", config.getOrDefault("source", ""));
          break;
        case "reset":
          connectSignal(scope, o, "rst", config.getOrDefault("source", ""));
          break;
        case "bus":
          connectBus(scope, o, config.getOrDefault("master", ""));
          break;
        default:
          // processor: a reset generator for the processor, clock and reset from the board
          EngineObject rst = instantiate(scope, unique(scope, "rst_" + o.name), BdIpCatalog.find("reset_gen"));
          connectSignal(scope, child(o, "clk"), "clk");
          connectSignal(scope, child(rst, "slowest_sync_clk"), "clk");
          EngineObject board = source(scope, "rst", null);
          connectSignal(scope, child(rst, "ext_reset_in"), "rst",
              board == null ? "New External Port" : rsbcmdi.path(board));
          EngineObject net = Engine.create(NET, unique(scope, rst.name + "_mb_reset"), scope);
          attach(scope, net, child(rst, "mb_reset"));
          attach(scope, net, child(o, "reset"));
          break;
      }
      Engine.output("INFO: [BD 5-230] Applied automation '" + rule + "' on '" + w + "'.\n");
    }
    changed("automation");
    return "";
  }

  // ---- validate, write ---------------------------------------------------------------------------

  /** The problems validation finds: unconnected clocks and resets, unassigned segments. */
  public static List<String> problems(EngineObject d) {
    List<String> out = new ArrayList<>();
    for (EngineObject c : allCells(rsbcmdi.top(d))) {
      if (isHier(c)) {
        continue;
      }
      for (EngineObject p : c.children(PIN)) {
        if (p.getString("DIR", "").equals("I") && p.get("NET") == null) {
          String t = p.getString("TYPE", "");
          if (t.equals("clk")) {
            out.add("CRITICAL WARNING: [BD 41-758] The following clock pins are not connected to a valid clock source: "
                + rsbcmdi.path(p));
          } else if (t.equals("rst")) {
            out.add("WARNING: [BD 41-759] The input pins (listed below) are either not connected or do not have a "
                + "source port, and they don't have a tie-off specified: " + rsbcmdi.path(p));
          }
        }
      }
    }
    for (EngineObject s : segments(d)) {
      if (s.getString("OFFSET", "").isEmpty() && !"1".equals(s.getString("EXCLUDED", "0"))) {
        out.add("CRITICAL WARNING: [BD 41-1356] Address block <" + s.name + "> is not mapped into <"
            + rsbcmdi.path(s.parent) + ">. Please use Address Editor to either map or exclude it.");
      }
    }
    return out;
  }

  private static String validate(List<String> args) throws TclError {
    new Args(args, "", "force");
    EngineObject d = rsbcmdi.currentOrFail();
    for (EngineObject c : allCells(rsbcmdi.top(d))) {
      for (EngineObject s : c.children(ADDR_SPACE)) {
        makeSegments(s);
      }
    }
    // Only the checks in problems() run here, followed by the NoC compile. The real validation
    // also propagates parameters across connections and checks matters such as clock frequencies
    // that disagree, and none of that happens in this stub.
    List<String> problems = problems(d);
    for (String p : problems) {
      Engine.output(p + "\n");
    }
    d.set("VALIDATED", "1").set("VALIDATION_PROBLEMS", String.valueOf(problems.size())).set("NEEDS_VALIDATION", "0");
    Engine.output("INFO: [BD 5-320] Validation of '" + d.name + "' finished with " + problems.size() + " problem(s).\n");
    rsbcmdi.changed(d, "validate");
    BdNocCompiler.compile(d);
    return "";
  }

  /** The Tcl script that rebuilds a design (its saved form and write_bd_tcl's output). */
  static String script(EngineObject d) {
    StringBuilder b = new StringBuilder("# Block design " + d.name + "\n");
    EngineObject top = rsbcmdi.top(d);
    writeScope(b, top);
    writeNets(b, top);
    for (EngineObject s : segments(d)) {
      if (!s.getString("OFFSET", "").isEmpty()) {
        b.append("assign_bd_address -offset ").append(s.getString("OFFSET", "")).append(" -range ")
            .append(s.getString("RANGE", "")).append(' ').append(Engine.quote(rsbcmdi.path(s))).append('\n');
      }
      if ("1".equals(s.getString("EXCLUDED", "0"))) {
        b.append("exclude_bd_addr_seg ").append(Engine.quote(rsbcmdi.path(s))).append('\n');
      }
    }
    return b.toString();
  }

  private static void writeProps(StringBuilder b, EngineObject o, String... keep) {
    List<String> kv = new ArrayList<>();
    for (Map.Entry<String, Object> p : o.properties.entrySet()) {
      boolean wanted = p.getKey().startsWith("CONFIG.") || p.getKey().startsWith("HDL_ATTRIBUTE.")
          || List.of(keep).contains(p.getKey());
      if (wanted && !(p.getValue() instanceof List) && !(p.getValue() instanceof Long)) {
        kv.add(Engine.quote(p.getKey()));
        kv.add(Engine.quote(p.getValue().toString()));
      }
    }
    if (!kv.isEmpty()) {
      b.append("set_property -dict ").append(Engine.quote(String.join(" ", kv))).append(' ')
          .append(Engine.quote(rsbcmdi.path(o))).append('\n');
    }
  }

  private static void writeScope(StringBuilder b, EngineObject scope) {
    for (EngineObject p : scope.children) {
      String path = Engine.quote(rsbcmdi.path(p));
      if (p.kind.equals(PORT) || p.kind.equals(PIN) && !rsbcmdi.isTop(scope)) {
        b.append(p.kind.equals(PORT) ? "create_bd_port" : "create_bd_pin").append(" -dir ").append(p.getString("DIR", "I"));
        if (p.get("LEFT") != null) {
          b.append(" -from ").append(p.get("LEFT")).append(" -to ").append(p.get("RIGHT"));
        }
        b.append(" -type ").append(p.getString("TYPE", "data")).append(' ').append(path).append('\n');
        writeProps(b, p);
      } else if (p.kind.equals(INTF_PORT) || p.kind.equals(INTF_PIN) && !rsbcmdi.isTop(scope)) {
        b.append(p.kind.equals(INTF_PORT) ? "create_bd_intf_port" : "create_bd_intf_pin").append(" -mode ")
            .append(p.getString("MODE", "Slave")).append(" -vlnv ").append(p.getString("VLNV", "")).append(' ')
            .append(path).append('\n');
      }
    }
    for (EngineObject c : scope.children(CELL)) {
      String type = c.getString("TYPE", "ip");
      b.append("create_bd_cell -type ").append(type);
      if (type.equals("ip")) {
        b.append(" -vlnv ").append(c.getString("VLNV", ""));
      } else if (!c.getString("REFERENCE", "").isEmpty()) {
        b.append(" -reference ").append(Engine.quote(c.getString("REFERENCE", "")));
      }
      b.append(' ').append(Engine.quote(rsbcmdi.path(c))).append('\n');
      writeProps(b, c, "LOCATION", "ORIENTATION", "PINNED", "COLLAPSED", "COMMENT");
      if (isHier(c)) {
        writeScope(b, c);
      } else {
        // interface pins an interconnect grew
        BdIpCatalog.Ip ip = BdIpCatalog.find(c.getString("VLNV", ""));
        for (EngineObject p : c.children(INTF_PIN)) {
          boolean known = false;
          for (BdIpCatalog.IntfPin ip2 : ip == null ? List.<BdIpCatalog.IntfPin>of() : ip.intfPins) {
            known |= ip2.name.equals(p.name);
          }
          if (!known) {
            b.append("create_bd_intf_pin -mode ").append(p.getString("MODE", "")).append(" -vlnv ")
                .append(p.getString("VLNV", "")).append(' ').append(Engine.quote(rsbcmdi.path(p))).append('\n');
          }
        }
      }
    }
  }

  private static void writeNets(StringBuilder b, EngineObject scope) {
    for (EngineObject n : scope.children) {
      if (n.kind.equals(NET) || n.kind.equals(INTF_NET)) {
        b.append(n.kind.equals(NET) ? "connect_bd_net -net " : "connect_bd_intf_net -intf_net ")
            .append(Engine.quote(n.name));
        for (long h : rsbcmdi.pins(n)) {
          b.append(' ').append(Engine.quote(rsbcmdi.path(rsbcmdi.obj(h))));
        }
        b.append('\n');
      }
    }
    for (EngineObject c : scope.children(CELL)) {
      if (isHier(c)) {
        b.append("current_bd_instance ").append(Engine.quote(rsbcmdi.path(c))).append('\n');
        writeNets(b, c);
        b.append("current_bd_instance /\n");
      }
    }
  }

  private static String writeTcl(List<String> args) throws TclError {
    Args a = new Args(args, "bd_name", "force include_layout no_ip_version");
    EngineObject d = rsbcmdi.currentOrFail();
    if (a.given.size() != 1) {
      throw new TclError("ERROR: [Common 17-165] Too many or too few positional options: write_bd_tcl file");
    }
    File f = new File(a.given.get(0));
    if (f.exists() && !a.flags.contains("force")) {
      throw new TclError("ERROR: [BD 5-148] Tcl file '" + f + "' already exists. Use -force option to overwrite.");
    }
    // The output is only the rebuild script, framed by create_bd_design and save_bd_design. The
    // script the real write_bd_tcl writes also holds version checks and wraps the design in
    // procedures, which are left out here. The -include_layout and -no_ip_version flags are
    // accepted but change nothing.
    rsbcmdi.writeFile(f, "create_bd_design " + Engine.quote(a.get("bd_name", d.name)) + "\n" + script(d)
        + "save_bd_design\n");
    return f.getPath();
  }

  /**
   * write_bd_layout: writes the diagram as a one-page document (PDF or SVG) listing its cells,
   * ports and nets in the chosen orientation; the GUI's canvas is what draws it on screen.
   */
  private static String writeLayout(List<String> args) throws TclError {
    Args a = new Args(args, "format orientation scope hierarchy", "force verbose");
    EngineObject d = rsbcmdi.currentOrFail();
    if (a.given.size() != 1) {
      throw new TclError("ERROR: [Common 17-165] Too many or too few positional options: write_bd_layout file");
    }
    File f = new File(a.given.get(0));
    if (f.exists() && !a.flags.contains("force")) {
      throw new TclError("ERROR: [BD 5-148] File '" + f + "' already exists. Use -force option to overwrite.");
    }
    String format = a.get("format", "pdf");
    if (!List.of("pdf", "svg", "native").contains(format)) {
      throw new TclError("ERROR: [BD 5-149] Unknown format '" + format + "': expected pdf, svg or native.");
    }
    boolean portrait = a.get("orientation", "landscape").equals("portrait");
    EngineObject scope = rsbcmdi.top(d);
    if (a.values.containsKey("hierarchy")) {
      List<String> h = Engine.split(a.get("hierarchy", ""));
      EngineObject hc = h.isEmpty() ? null : rsbcmdi.find(d, h.get(0));
      if (hc != null) {
        scope = hc;
      }
    }
    // the design's diagram window draws the file (RSB_WRITE_DIAGRAM: the hierarchy cell, then the list of
    // file, format, orientation and diagram that comes back holding the errors); with no window to draw
    // it, the engine writes a listing of the hierarchy
    List<String> request = List.of(f.getPath(), format, portrait ? "portrait" : "landscape",
        a.get("scope", "all").equals("visible") ? "visible" : "all");
    List<String> reply = java.util.Collections.synchronizedList(new ArrayList<>(request));
    long ref = Engine.register(reply);
    try {
      Engine.fire(new EngineEvent("RSB_WRITE_DIAGRAM", "post", new long[] {scope.handle(), ref, d.handle()}, new String[0]));
    } finally {
      Engine.release(ref);
    }
    if (!format.equals("native") && !reply.equals(request)) {
      if (!reply.isEmpty()) {
        throw new TclError("ERROR: [BD 5-150] " + String.join(" ", reply));
      }
      return f.getPath();
    }
    List<String> lines = new ArrayList<>();
    lines.add("Block design " + d.name + (rsbcmdi.isTop(scope) ? "" : " " + rsbcmdi.path(scope)));
    for (EngineObject c : scope.children) {
      if (c.kind.equals(CELL)) {
        lines.add("cell " + c.name + " (" + c.getString("VLNV", c.getString("TYPE", "")) + ")");
      } else if (c.kind.equals(PORT) || c.kind.equals(INTF_PORT) || c.kind.equals(PIN) || c.kind.equals(INTF_PIN)) {
        lines.add("port " + c.name);
      } else if (c.kind.equals(NET) || c.kind.equals(INTF_NET)) {
        lines.add("net " + c.name);
      }
    }
    int w = portrait ? 612 : 792;
    int h = portrait ? 792 : 612;
    if (format.equals("svg")) {
      StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + w + "\" height=\"" + h
          + "\">\n");
      for (int i = 0; i < lines.size(); i++) {
        svg.append("<text x=\"20\" y=\"").append(30 + 14 * i).append("\" font-size=\"12\">")
            .append(lines.get(i).replace("&", "&amp;").replace("<", "&lt;")).append("</text>\n");
      }
      rsbcmdi.writeFile(f, svg.append("</svg>\n").toString());
    } else {
      rsbcmdi.writeFile(f, pdf(lines, w, h));
    }
    return f.getPath();
  }

  /** A minimal one-page PDF with the lines in Helvetica. */
  static String pdf(List<String> lines, int w, int h) {
    StringBuilder content = new StringBuilder("BT /F1 10 Tf 14 TL 36 " + (h - 40) + " Td\n");
    for (String l : lines) {
      content.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
    }
    content.append("ET\n");
    List<String> objs = List.of("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h
            + "] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
    StringBuilder b = new StringBuilder("%PDF-1.4\n");
    List<Integer> offsets = new ArrayList<>();
    for (int i = 0; i < objs.size(); i++) {
      offsets.add(b.length());
      b.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
    }
    int xref = b.length();
    b.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
    for (int o : offsets) {
      b.append(String.format("%010d 00000 n \n", o));
    }
    b.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref)
        .append("\n%%EOF\n");
    return b.toString();
  }
}
