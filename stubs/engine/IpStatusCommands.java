/*
 * Stand-in for the design engine's IP catalog, IP status and upgrade commands (report_ip_status,
 * get_ips, upgrade_ip, update_ip_catalog, create_ip). It is not the engine: the catalog is read from
 * the component.xml files (IP-XACT) found in the project's IP repositories (IP_REPO_PATHS), named by
 * the component's own displayName (not a parameter's); the project's IPs are its "file" objects of
 * FILE_TYPE IP with their IP_DEF (the VLNV they instantiate), and the IP cells of its block designs
 * (bd_cell of TYPE ip, against the catalog or the block design's IP definitions). A status report is
 * an engine object of kind "ip_status" whose "ip" children describe each IP against the catalog;
 * it is announced with the IP_SUMMARY_RESULTS event (handles: the report, the project).
 */
package engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class IpStatusCommands {

  public static final String REPORT_KIND = "ip_status";
  private static boolean registered;

  private IpStatusCommands() {
  }

  /** Registers the commands once. */
  public static synchronized void ensureRegistered() {
    if (registered) {
      return;
    }
    registered = true;
    Engine.command("report_ip_status", IpStatusCommands::reportIpStatus);
    Engine.command("get_ips", IpStatusCommands::getIps);
    Engine.command("upgrade_ip", IpStatusCommands::upgradeIp);
    // update_ip_catalog here ignores all its arguments and only checks for an open project and
    // rescans the catalog, while the real command also takes options such as -rebuild or -add_ip.
    Engine.command("update_ip_catalog", args -> {
      project();
      ui.frmwork.ipcmds.updateIPCatalog(false, false);
      return "";
    });
    Engine.command("create_ip", IpStatusCommands::createIp);
  }

  // ---- the catalog -----------------------------------------------------------------------------

  /** The component's own part of an IP-XACT file: without its parameters, ports, interfaces... (their names and descriptions). */
  private static String own(String xml) {
    return xml.replaceAll("(?s)<((?:[A-Za-z0-9]+:)?(?:parameters|busInterfaces|model|memoryMaps|addressSpaces|choices|fileSets"
        + "|componentGenerators|otherClockDrivers|cpus|channels|remapStates|whiteboxElements))[\\s>].*?</\\1>", "");
  }

  private static String tag(String xml, String name) {
    Matcher m = Pattern.compile("<(?:[A-Za-z0-9]+:)?" + name + "(?:\\s[^>]*)?>([^<]*)</").matcher(xml);
    return m.find() ? m.group(1).trim() : "";
  }

  /**
   * Reads the IP definitions of the project's repositories into its catalog (its "ip" children,
   * with VLNV, DISPLAY_NAME, COMPONENT_FILE and PATH); definitions already there are kept.
   */
  public static void loadCatalog(EngineObject project) {
    if (project == null) {
      return;
    }
    List<String> repos = Engine.split(project.getString("IP_REPO_PATHS", ""));
    // repositories no longer in the paths leave the catalog
    for (EngineObject r : new ArrayList<>(project.children(REPOSITORY_KIND))) {
      if (!repos.contains(r.getString("LOCATION", ""))) {
        project.children.remove(r);
        Engine.release(r.handle());
      }
    }
    for (String repo : repos) {
      EngineObject repository = repository(project, repo);
      Path root = new File(repo).toPath();
      if (!Files.isDirectory(root)) {
        repository.set("ERROR_MESSAGE", "Repository folder '" + repo + "' does not exist");
        continue;
      }
      repository.set("ERROR_MESSAGE", "");
      try (Stream<Path> walk = Files.walk(root, 6)) {
        for (Path p : (Iterable<Path>) walk::iterator) {
          if (p.getFileName().toString().equals("component.xml")) {
            addDefinition(project, repository, p.toFile());
          } else if (p.getFileName().toString().endsWith(".xml")) {
            addBusDefinition(repository, p.toFile());
          }
        }
      } catch (IOException e) {
        Engine.output("WARNING: cannot read the IP repository " + repo + ": " + e.getMessage() + "\n");
      }
    }
  }

  /** The kind of the catalog's repositories (children of the project). */
  public static final String REPOSITORY_KIND = "ip_repository";

  private static EngineObject repository(EngineObject project, String location) {
    for (EngineObject r : project.children(REPOSITORY_KIND)) {
      if (location.equals(r.getString("LOCATION", ""))) {
        return r;
      }
    }
    return Engine.create(REPOSITORY_KIND, new File(location).getName(), project).set("LOCATION", location).set("TYPE", "0");
  }

  /** An interface (bus) definition file of a repository becomes its "bus_definition" child. */
  private static void addBusDefinition(EngineObject repository, File xml) {
    String text;
    try {
      text = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      return;
    }
    if (!Pattern.compile("<(?:[A-Za-z0-9]+:)?busDefinition[\\s>]").matcher(text).find()) {
      return;
    }
    String vlnv = tag(text, "vendor") + ":" + tag(text, "library") + ":" + tag(text, "name") + ":" + tag(text, "version");
    if (vlnv.startsWith(":") || vlnv.endsWith(":")) {
      return;
    }
    for (EngineObject b : repository.children("bus_definition")) {
      if (vlnv.equals(b.getString("VLNV", ""))) {
        return;
      }
    }
    String category = tag(text, "category");
    Engine.create("bus_definition", vlnv, repository).set("VLNV", vlnv).set("DESCRIPTION", tag(text, "description"))
        .set("CATEGORY", category).set("DEFINITION_FILE", xml.getAbsolutePath()).set("EDITABLE", "1");
  }

  /** Reads the catalog of the project of a handle once (later reads come with update_ip_catalog). */
  public static synchronized void ensureCatalog(long projectHandle) {
    EngineObject p = Engine.get(projectHandle, EngineObject.class);
    if (p != null && !"1".equals(p.getString("IP_CATALOG_LOADED", ""))) {
      p.set("IP_CATALOG_LOADED", "1");
      loadCatalog(p);
    }
  }

  /**
   * An IP definition of a repository: the project's "ip" child, also listed under the repository,
   * with the repository's name (REPOSITORY), its description, its taxonomies (TAXONOMY) and the
   * families it supports (SUPPORTED_FAMILIES).
   */
  private static void addDefinition(EngineObject project, EngineObject repository, File componentXml) {
    addDefinition(project, componentXml);
    String xml;
    try {
      xml = new String(Files.readAllBytes(componentXml.toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      return;
    }
    String vlnv = tag(xml, "vendor") + ":" + tag(xml, "library") + ":" + tag(xml, "name") + ":" + tag(xml, "version");
    List<String> taxonomies = new ArrayList<>();
    Matcher m = Pattern.compile("<(?:[A-Za-z0-9]+:)?taxonomy(?:\\s[^>]*)?>([^<]*)</").matcher(xml);
    while (m.find()) {
      taxonomies.add(m.group(1).trim());
    }
    for (EngineObject ip : project.children("ip")) {
      if (vlnv.equals(ip.getString("VLNV", ""))) {
        ip.set("REPOSITORY", repository.name).set("DESCRIPTION", tag(own(xml), "description")).set("TAXONOMY", String.join(" ", taxonomies))
            .set("SUPPORTED_FAMILIES", families(xml));
        if (!repository.children.contains(ip)) {
          repository.children.add(ip);
        }
      }
    }
  }

  /** The families (or parts) that the family elements of a supportedFamilies element name, space-separated. */
  private static String families(String xml) {
    List<String> out = new ArrayList<>();
    Matcher s = Pattern.compile("(?s)<((?:[A-Za-z0-9]+:)?supportedFamilies)[\\s>](.*?)</\\1>").matcher(xml);
    Matcher m = Pattern.compile("<(?:[A-Za-z0-9]+:)?family(?:\\s[^>]*)?>([^<]*)</").matcher(s.find() ? s.group(2) : "");
    while (m.find()) {
      out.add(m.group(1).trim());
    }
    return String.join(" ", out);
  }

  private static void addDefinition(EngineObject project, File componentXml) {
    String xml;
    try {
      xml = new String(Files.readAllBytes(componentXml.toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      return;
    }
    String vlnv = tag(xml, "vendor") + ":" + tag(xml, "library") + ":" + tag(xml, "name") + ":" + tag(xml, "version");
    if (vlnv.startsWith(":") || vlnv.endsWith(":")) {
      return;
    }
    for (EngineObject ip : project.children("ip")) {
      if (vlnv.equals(ip.getString("VLNV", ""))) {
        return;
      }
    }
    String display = tag(own(xml), "displayName");
    Engine.create("ip", vlnv, project).set("VLNV", vlnv).set("DISPLAY_NAME", display.isEmpty() ? tag(xml, "name") : display)
        .set("COMPONENT_FILE", componentXml.getAbsolutePath()).set("PATH", componentXml.getAbsoluteFile().getParent());
  }

  private static String vln(String vlnv) {
    int i = vlnv.lastIndexOf(':');
    return i < 0 ? vlnv : vlnv.substring(0, i);
  }

  private static String version(String vlnv) {
    int i = vlnv.lastIndexOf(':');
    return i < 0 ? "" : vlnv.substring(i + 1);
  }

  private static int compareVersions(String a, String b) {
    String[] x = a.split("\\.");
    String[] y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int p = i < x.length ? parse(x[i]) : 0;
      int q = i < y.length ? parse(y[i]) : 0;
      if (p != q) {
        return Integer.compare(p, q);
      }
    }
    return 0;
  }

  private static int parse(String s) {
    try {
      return Integer.parseInt(s.replaceAll("[^0-9]", ""));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** The newest definition in the catalog of an IP's vendor:library:name, or null. */
  public static EngineObject latestDefinition(EngineObject project, String vlnv) {
    EngineObject best = null;
    for (EngineObject d : project.children("ip")) {
      String v = d.getString("VLNV", "");
      if (vln(v).equals(vln(vlnv)) && (best == null || compareVersions(version(v), version(best.getString("VLNV", ""))) > 0)) {
        best = d;
      }
    }
    return best;
  }

  // ---- the project's IPs -------------------------------------------------------------------------

  private static List<EngineObject> projectIps(EngineObject project) {
    List<EngineObject> out = new ArrayList<>();
    for (EngineObject fs : project.children("fileset")) {
      for (EngineObject f : fs.children("file")) {
        if ("IP".equalsIgnoreCase(f.getString("FILE_TYPE", "")) || !f.getString("IP_DEF", "").isEmpty()) {
          out.add(f);
        }
      }
    }
    // the IP cells of the open block designs count too (PARENT: their design's file; CELL: the cell, which
    // keeps their UPGRADE_SELECTED and VLNV)
    for (long h : ui.frmwork.rsbcmdi.HRSBDesign_getDesigns(project.handle())) {
      EngineObject bd = Engine.get(h, EngineObject.class);
      for (EngineObject c : NetlistCommands.all(bd, ui.frmwork.rsbcmdi.CELL)) {
        if (c.getString("TYPE", "").equals("ip")) {
          String name = bd.name + "_" + c.name;
          File bdFile = new File(bd.getString("FILE_NAME", bd.name));
          out.add(new EngineObject("file", name, null).set("IP_NAME", name).set("IP_DEF", c.getString("VLNV", ""))
              .set("PARENT", bdFile.getPath()).set("PATH", new File(bdFile.getParentFile(), "ip/" + name + "/" + name + ".xci").getPath())
              .set("CELL", c.handle()).set("UPGRADE_SELECTED", c.getString("UPGRADE_SELECTED", "0")));
        }
      }
    }
    return out;
  }

  private static String ipName(EngineObject f) {
    String n = f.getString("IP_NAME", "");
    return n.isEmpty() ? new File(f.name).getName().replaceFirst("\\.xcix?$", "") : n;
  }

  private static EngineObject project() throws TclError {
    EngineObject p = ProjectCommands.current();
    if (p == null) {
      throw new TclError("ERROR: [Common 17-69] Command failed: No open project.");
    }
    return p;
  }

  private static File changeLogOf(EngineObject definition) {
    if (definition == null || definition.get("PATH") == null) {
      return null;
    }
    File dir = new File(definition.getString("PATH", ""));
    try (Stream<Path> walk = Files.walk(dir.toPath(), 2)) {
      return walk.filter(p -> p.getFileName().toString().toLowerCase().contains("changelog")).map(Path::toFile).findFirst().orElse(null);
    } catch (IOException | RuntimeException e) {
      return null;
    }
  }

  /**
   * create_ip -vlnv V (or -vendor -library -name -version; no version: the newest) -module_name M ?-dir D?:
   * an IP of the project (its file D/M/M.xci, by default under <project>.srcs/sources_1/ip) of a
   * definition of the catalog.
   */
  static String createIp(List<String> args) throws TclError {
    java.util.Map<String, String> o = new java.util.HashMap<>();
    for (int i = 0; i + 1 < args.size(); i++) {
      if (args.get(i).startsWith("-") && !args.get(i + 1).startsWith("-")) {
        o.put(args.get(i), args.get(++i));
      }
    }
    EngineObject project = project();
    loadCatalog(project);
    String vlnv = o.getOrDefault("-vlnv", String.join(":", o.getOrDefault("-vendor", ""), o.getOrDefault("-library", ""),
        o.getOrDefault("-name", "")) + (o.containsKey("-version") ? ":" + o.get("-version") : ""));
    EngineObject def = vlnv.split(":").length == 3 ? latestDefinition(project, vlnv + ":0") : null;
    for (EngineObject d : project.children("ip")) {
      def = vlnv.equals(d.getString("VLNV", "")) ? d : def;
    }
    if (def == null) {
      throw new TclError("ERROR: [Coretcl 2-1133] Requested IP '" + vlnv + "' cannot be created: its definition is not in the IP catalog.");
    }
    String module = o.getOrDefault("-module_name", "");
    if (!module.matches("[A-Za-z][A-Za-z0-9_]*")) {
      throw new TclError("ERROR: [Coretcl 2-1134] Invalid -module_name '" + module + "': a letter, then letters, digits or '_'.");
    }
    for (EngineObject f : projectIps(project)) {
      if (ipName(f).equals(module)) {
        throw new TclError("ERROR: [Coretcl 2-1135] An IP named '" + module + "' is already in the project.");
      }
    }
    File dir = new File(o.getOrDefault("-dir", project.getString("DIRECTORY", ".") + "/" + project.name + ".srcs/sources_1/ip"), module);
    File xci = new File(dir, module + ".xci").getAbsoluteFile();
    try {
      Files.createDirectories(dir.toPath());
      // The .xci written here holds only the IP's name and VLNV in a single element, while the
      // real create_ip writes the IP's whole configuration into it.
      Files.write(xci.toPath(), ("<ip name=\"" + module + "\" vlnv=\"" + def.getString("VLNV", "") + "\"/>\n").getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new TclError("ERROR: [Coretcl 2-1136] Cannot write '" + xci + "': " + e.getMessage());
    }
    String[] v = def.getString("VLNV", "").split(":");
    ui.frmwork.ipcmds.createIP(FileCommands.fileSet(project, "sources_1").handle(), xci.getPath(), module, v[2], v[3], def.getString("VLNV", ""), "");
    return module;
  }

  /** report_ip_status [-name key] [-return_string]: the IP of the project against the catalog. */
  static String reportIpStatus(List<String> args) throws TclError {
    String key = "ip_status_1";
    boolean returnString = false;
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      if (a.equals("-name") && i + 1 < args.size()) {
        key = args.get(++i);
      } else if (a.equals("-return_string")) {
        returnString = true;
      } else if (a.startsWith("-")) {
        // Any option other than -name and -return_string fails here, including -file, which the
        // real report_ip_status accepts for writing the report to a file.
        throw new TclError("ERROR: [Common 17-170] Unknown option '" + a + "', please type 'report_ip_status -help' for usage info.");
      }
    }
    EngineObject project = project();
    loadCatalog(project);
    EngineObject report = Engine.create(REPORT_KIND, key, null);
    StringBuilder text = new StringBuilder("IP Status Summary\n\n");
    List<EngineObject> ips = projectIps(project);
    for (EngineObject f : ips) {
      String vlnv = f.getString("IP_DEF", "");
      EngineObject latest = latestDefinition(project, vlnv);
      ui.frmwork.BdIpCatalog.Ip bdIp = latest == null ? ui.frmwork.BdIpCatalog.find(vln(vlnv)) : null;
      if (bdIp != null) {
        latest = new EngineObject("ip", bdIp.vlnv, null).set("VLNV", bdIp.vlnv);
      }
      // IS_GENERATED and LICENSE are fixed values in this stub, the same for every IP, while the
      // real status reflects each IP's own state.
      EngineObject ip = Engine.create("ip", ipName(f), report).set("IP_DEF", vlnv).set("DISPLAY_NAME", ipName(f))
          .set("FILE", f.getString("PATH", f.name)).set("SOURCE_PATH", new File(f.getString("PATH", f.name)).getAbsoluteFile().getParent())
          .set("CURRENT_VERSION", version(vlnv)).set("LATEST_VERSION", latest == null ? "" : version(latest.getString("VLNV", "")))
          .set("IS_LOCKED", f.getString("IS_LOCKED", "0")).set("IS_GENERATED", "1").set("LICENSE", "Included");
      File log = changeLogOf(latest);
      if (log != null) {
        ip.set("CHANGE_LOG", log.getAbsolutePath());
      }
      for (String k : new String[] {"GROUP", "PARENT", "PARENT_GROUP", "UPGRADE_LOG", "PRODUCT_GUIDE", "CELL"}) {
        if (!f.getString(k, "").isEmpty()) {
          ip.set(k, f.getString(k, ""));
        }
      }
      // the report selects an IP behind the catalog and not locked for upgrade (UPGRADE_SELECTED), and a
      // shown report the IP itself: its Upgrade box, ticked at first, then sets the IP's, which Upgrade Selected takes
      String to = ip.getString("LATEST_VERSION", "");
      ip.set("UPGRADE_SELECTED", !to.isEmpty() && !to.equals(version(vlnv)) && !ip.getString("IS_LOCKED", "0").matches("1|true") ? "1" : "0");
      if (!returnString) {
        (f.get("CELL") == null ? f : Engine.get((Long) f.get("CELL"), EngineObject.class)).set("UPGRADE_SELECTED", ip.getString("UPGRADE_SELECTED", "0"));
      }
      text.append(String.format("%-30s %-40s %-10s %s%n", ipName(f), vlnv, version(vlnv),
          latest == null ? "IP definition not found" : "latest " + version(latest.getString("VLNV", ""))));
    }
    if (returnString) {
      Engine.release(report.handle());
      return text.toString();
    }
    Engine.fire(new EngineEvent("IP_SUMMARY_RESULTS", "post", new long[] {report.handle(), project.handle()}, new String[] {key}));
    return "";
  }

  private static boolean matches(String value, String op, String pattern) {
    if (op.equals("==")) {
      return value.equals(pattern);
    }
    if (op.equals("!=")) {
      return !value.equals(pattern);
    }
    String regex = pattern.replace(".", "\\.").replace("*", ".*").replace("?", ".");
    boolean m = value.matches(regex);
    return op.equals("=~") == m;
  }

  /** get_ips [-filter {PROP op value}] [patterns]: the names of the project's IPs. */
  static String getIps(List<String> args) throws TclError {
    String filter = null;
    List<String> patterns = new ArrayList<>();
    for (int i = 0; i < args.size(); i++) {
      if (args.get(i).equals("-filter") && i + 1 < args.size()) {
        filter = args.get(++i);
      } else if (!args.get(i).startsWith("-")) {
        patterns.addAll(Engine.split(args.get(i)));
      }
    }
    String prop = null;
    String op = null;
    String value = null;
    if (filter != null) {
      // This stub accepts exactly one PROP op value comparison, so a filter that joins comparisons
      // with && or ||, which the real get_ips accepts, fails to parse here and raises the error.
      Matcher m = Pattern.compile("\\s*([A-Za-z_]+)\\s*(==|!=|=~|!~)\\s*\"?([^\"]*)\"?\\s*").matcher(filter);
      if (!m.matches()) {
        throw new TclError("ERROR: [Common 17-9] Error parsing filter expression '" + filter + "'.");
      }
      prop = m.group(1).toUpperCase().replace("IPDEF", "IP_DEF");
      op = m.group(2);
      value = m.group(3).trim();
    }
    List<String> out = new ArrayList<>();
    for (EngineObject f : projectIps(project())) {
      String name = ipName(f);
      boolean named = patterns.isEmpty();
      for (String p : patterns) {
        named |= matches(name, "=~", p);
      }
      String v = prop == null ? "" : prop.equals("NAME") ? name : f.getString(prop, "");
      if (named && (prop == null || matches(v, op, value))) {
        out.add(Engine.quote(name));
      }
    }
    return String.join(" ", out);
  }

  /** upgrade_ip [-vlnv vlnv] ips: moves the IPs to the catalog's newest (or the given) version. */
  static String upgradeIp(List<String> args) throws TclError {
    String target = null;
    List<String> names = new ArrayList<>();
    for (int i = 0; i < args.size(); i++) {
      if (args.get(i).equals("-vlnv") && i + 1 < args.size()) {
        target = args.get(++i);
      } else if (!args.get(i).startsWith("-")) {
        names.addAll(Engine.split(args.get(i)));
      }
    }
    if (names.isEmpty()) {
      throw new TclError("ERROR: [Coretcl 2-1134] No IPs were found to upgrade.");
    }
    EngineObject project = project();
    loadCatalog(project);
    List<String> messages = new ArrayList<>();
    long messagesHandle = Engine.register(messages);
    int upgraded = 0;
    try {
      for (String name : names) {
        EngineObject f = null;
        for (EngineObject ip : projectIps(project)) {
          if (ipName(ip).equals(name)) {
            f = ip;
          }
        }
        if (f == null) {
          messages.add("ERROR: IP '" + name + "' not found");
          continue;
        }
        String vlnv = f.getString("IP_DEF", "");
        EngineObject latest = target != null && vln(target).equals(vln(vlnv)) ? null : latestDefinition(project, vlnv);
        String to = target != null && vln(target).equals(vln(vlnv)) ? version(target) : latest == null ? "" : version(latest.getString("VLNV", ""));
        if (to.isEmpty()) {
          messages.add("WARNING: IP '" + name + "': its definition " + vlnv + " is not in the IP catalog");
        } else if (to.equals(version(vlnv))) {
          messages.add("INFO: IP '" + name + "' is up-to-date");
        } else if (f.get("CELL") != null) {
          Engine.setProperty(Engine.get((Long) f.get("CELL"), EngineObject.class), "VLNV", vln(vlnv) + ":" + to);
          messages.add("INFO: Upgraded " + name + " to version " + to);
          upgraded++;
        } else if (ui.frmwork.ipcmds.upgradeIP(0, name, to, messagesHandle)) {
          upgraded++;
        }
      }
    } finally {
      Engine.release(messagesHandle);
    }
    for (String m : messages) {
      Engine.output(m + "\n");
    }
    if (upgraded > 0) {
      Engine.fire(new EngineEvent("REPORT_IP_STATUS_STALE", "post", new long[] {project.handle()}, new String[0]));
    }
    for (String m : messages) {
      if (m.startsWith("ERROR")) {
        throw new TclError(m);
      }
    }
    return String.valueOf(upgraded);
  }
}
