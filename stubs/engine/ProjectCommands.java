/*
 * Stand-in for the design engine: projects. The Tcl commands create_project, open_project,
 * close_project, current_project, get_projects and save_project_as keep the open projects as
 * engine objects of kind "project" (properties DIRECTORY, FILE, PART and whatever set_property
 * sets) and write / read a small project file <dir>/<name>.xpr that holds the name and the
 * properties. They send the events PROJECT_NEW, PROJECT_OPEN, PROJECT_CHANGE and PROJECT_CLOSE.
 */
package engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * current is the one project that the commands act on. setCurrent changes it and fires
 * PROJECT_CHANGE, and closing a project makes the last one in Engine.all current. Creating,
 * renaming or changing a property rewrites the .xpr through write, which skips in-memory projects
 * (empty FILE) and leaves out DIRECTORY and FILE, because open_project derives both from where the
 * file is found.
 */
public final class ProjectCommands {

  public static final String KIND = "project";
  public static final String EXTENSION = ".xpr";

  private static EngineObject current;

  private ProjectCommands() {
  }

  static void register() {
    Engine.addResolver(ProjectCommands::find);
    Engine.command("create_project", ProjectCommands::createProject);
    Engine.command("open_project", ProjectCommands::openProject);
    Engine.command("close_project", ProjectCommands::closeProject);
    Engine.command("current_project", ProjectCommands::currentProject);
    Engine.command("get_projects", args -> {
      List<String> a = BuiltinCommands.options(args);
      Pattern p = a.isEmpty() ? null : Pattern.compile(BuiltinCommands.globToRegex(a.get(0)));
      List<String> out = new ArrayList<>();
      for (EngineObject o : Engine.all(KIND)) {
        if (p == null || p.matcher(o.name).matches()) {
          out.add(Engine.quote(o.name));
        }
      }
      return String.join(" ", out);
    });
    Engine.command("save_project_as", ProjectCommands::saveProjectAs);
    // A project property set by set_property is written to its project file at once.
    Engine.listen(e -> {
      if (e.type.equals("PROPERTY_CHANGE") && e.handles.length > 0) {
        EngineObject o = Engine.get(e.handles[0], EngineObject.class);
        if (o != null && o.kind.equals(KIND)) {
          try {
            write(o);
          } catch (TclError err) {
            Engine.output(err.getMessage() + "\n");
          }
        }
      }
    });
  }

  /** The current project, or null. */
  public static synchronized EngineObject current() {
    return current;
  }

  /** The open project of a name, or null. */
  public static EngineObject find(String name) {
    return Engine.find(KIND, name);
  }

  private static String createProject(List<String> args) throws TclError {
    String part = null;
    boolean force = false;
    boolean inMemory = false;
    List<String> pos = new ArrayList<>();
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      if (a.equals("-part")) {
        if (++i >= args.size()) {
          throw new TclError("ERROR: [Common 17-163] Missing value for option 'part'");
        }
        part = args.get(i);
      } else if (a.equals("-force")) {
        force = true;
      } else if (a.equals("-in_memory")) {
        inMemory = true;
      } else if (a.startsWith("-")) {
        continue; // -ip, -rtl_kernel, -quiet: no difference here
      } else {
        pos.add(a);
      }
    }
    if (pos.isEmpty() || pos.size() > 2) {
      throw new TclError("ERROR: [Common 17-165] Too many or too few positional options: create_project name ?dir?");
    }
    String name = pos.get(0);
    if (!name.matches("[A-Za-z0-9_.\\-]+")) {
      throw new TclError("ERROR: [Project 1-1] Invalid project name '" + name + "'");
    }
    if (find(name) != null) {
      throw new TclError("ERROR: [Project 1-2] A project named '" + name + "' is already open");
    }
    File dir = new File(pos.size() > 1 ? pos.get(1) : "./" + name).getAbsoluteFile();
    File file = new File(dir, name + EXTENSION);
    if (!inMemory) {
      if (file.exists() && !force) {
        throw new TclError("ERROR: [Project 1-3] Project '" + name + "' already exists at '" + dir + "', use -force to overwrite");
      }
      if (!dir.isDirectory() && !dir.mkdirs()) {
        throw new TclError("ERROR: [Project 1-4] Cannot create directory '" + dir + "'");
      }
    }
    EngineObject p = Engine.create(KIND, name, null);
    p.set("DIRECTORY", dir.getPath());
    p.set("FILE", inMemory ? "" : file.getPath());
    p.set("PART", part == null ? "" : part);
    p.set("IS_READONLY", "0");
    if (!inMemory) {
      write(p);
    }
    setCurrent(p);
    Engine.fire(EngineEvent.post("PROJECT_NEW", p.handle(), name));
    return name;
  }

  private static String openProject(List<String> args) throws TclError {
    List<String> a = BuiltinCommands.options(args);
    if (a.size() != 1) {
      throw new TclError("ERROR: [Common 17-165] Too many or too few positional options: open_project file");
    }
    File file = new File(a.get(0)).getAbsoluteFile();
    if (file.isDirectory()) {
      File[] xprs = file.listFiles((d, n) -> n.endsWith(EXTENSION));
      if (xprs != null && xprs.length == 1) {
        file = xprs[0];
      }
    }
    if (!file.isFile()) {
      throw new TclError("ERROR: [Project 1-5] File or directory '" + a.get(0) + "' does not exist");
    }
    String text;
    try {
      text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new TclError("ERROR: [Project 1-6] Cannot read '" + file + "': " + e.getMessage());
    }
    Matcher m = Pattern.compile("<Project[^>]*\\bName=\"([^\"]*)\"").matcher(text);
    if (!m.find()) {
      throw new TclError("ERROR: [Project 1-7] '" + file + "' is not a project file");
    }
    String name = unescape(m.group(1));
    EngineObject open = find(name);
    if (open != null) {
      throw new TclError("ERROR: [Project 1-2] A project named '" + name + "' is already open");
    }
    EngineObject p = Engine.create(KIND, name, null);
    Matcher o = Pattern.compile("<Option Name=\"([^\"]*)\" Val=\"([^\"]*)\"/>").matcher(text);
    while (o.find()) {
      p.set(unescape(o.group(1)), unescape(o.group(2)));
    }
    p.set("DIRECTORY", file.getParentFile().getPath());
    p.set("FILE", file.getPath());
    setCurrent(p);
    Engine.fire(EngineEvent.post("PROJECT_OPEN", p.handle(), name));
    return name;
  }

  private static String closeProject(List<String> args) throws TclError {
    EngineObject p = current();
    if (p == null) {
      if (args.contains("-quiet")) {
        return "";
      }
      throw new TclError("ERROR: [Common 17-53] User Exception: No open project. Please create or open a project before executing this command.");
    }
    Engine.fire(new EngineEvent("PROJECT_CLOSE", "pre", new long[] {p.handle()}, new String[] {p.name}));
    for (EngineObject d : new ArrayList<>(p.children(DesignCommands.KIND))) {
      DesignCommands.close(d);
    }
    Engine.release(p.handle());
    List<EngineObject> rest = Engine.all(KIND);
    setCurrent(rest.isEmpty() ? null : rest.get(rest.size() - 1));
    Engine.fire(new EngineEvent("PROJECT_CLOSE", "post", new long[] {p.handle()}, new String[] {p.name}));
    return "";
  }

  private static String currentProject(List<String> args) throws TclError {
    List<String> a = BuiltinCommands.options(args);
    if (!a.isEmpty()) {
      EngineObject p = find(a.get(0));
      if (p == null) {
        throw new TclError("ERROR: [Common 17-55] No project named '" + a.get(0) + "'");
      }
      setCurrent(p);
      return p.name;
    }
    EngineObject p = current();
    if (p == null) {
      if (args.contains("-quiet")) {
        return "";
      }
      throw new TclError("ERROR: [Common 17-53] User Exception: No open project. Please create or open a project before executing this command.");
    }
    return p.name;
  }

  private static String saveProjectAs(List<String> args) throws TclError {
    boolean force = args.contains("-force");
    List<String> pos = new ArrayList<>();
    for (String a : args) {
      if (!a.startsWith("-")) {
        pos.add(a);
      }
    }
    EngineObject p = current();
    if (p == null) {
      throw new TclError("ERROR: [Common 17-53] User Exception: No open project.");
    }
    if (pos.isEmpty()) {
      throw new TclError("ERROR: [Common 17-165] Too many or too few positional options: save_project_as name ?dir?");
    }
    String name = pos.get(0);
    File dir = new File(pos.size() > 1 ? pos.get(1) : "./" + name).getAbsoluteFile();
    File file = new File(dir, name + EXTENSION);
    if (file.exists() && !force) {
      throw new TclError("ERROR: [Project 1-3] Project '" + name + "' already exists at '" + dir + "', use -force to overwrite");
    }
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new TclError("ERROR: [Project 1-4] Cannot create directory '" + dir + "'");
    }
    // Only the renamed project file is written at the new place, and the old one stays where it
    // was. The engine's save_project_as copies the project's files into the new directory, but
    // this stub copies nothing else.
    String old = p.name;
    p.name = name;
    p.set("DIRECTORY", dir.getPath());
    p.set("FILE", file.getPath());
    write(p);
    Engine.fire(new EngineEvent("PROJECT_RENAME", "post", new long[] {p.handle()}, new String[] {name, old}));
    return name;
  }

  private static void setCurrent(EngineObject p) {
    synchronized (ProjectCommands.class) {
      current = p;
    }
    Engine.fire(EngineEvent.post("PROJECT_CHANGE", p == null ? 0 : p.handle(), p == null ? "" : p.name));
  }

  /** Writes the project file of a project: its name and properties. */
  public static void write(EngineObject p) throws TclError {
    String path = p.getString("FILE", "");
    if (path.isEmpty()) {
      return;
    }
    StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    b.append("<Project Version=\"7\" Name=\"").append(escape(p.name)).append("\">\n  <Configuration>\n");
    for (Map.Entry<String, Object> e : p.properties.entrySet()) {
      if (e.getKey().equals("DIRECTORY") || e.getKey().equals("FILE")) {
        continue;
      }
      b.append("    <Option Name=\"").append(escape(e.getKey())).append("\" Val=\"")
          .append(escape(String.valueOf(e.getValue()))).append("\"/>\n");
    }
    b.append("  </Configuration>\n</Project>\n");
    try {
      Files.write(new File(path).toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new TclError("ERROR: [Project 1-8] Cannot write '" + path + "': " + e.getMessage());
    }
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
  }

  private static String unescape(String s) {
    return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
  }
}
