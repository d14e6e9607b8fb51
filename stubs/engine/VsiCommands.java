/*
 * Stand-in for the design engine: the system-level (VSI) flow commands that the platform and system
 * dialogs send. Each takes the path of a design file of the current project:
 * vsi_import_platform FILE makes the platform of a file below a vsi_platform folder the project's
 * platform (project property VSI_PLATFORM); vsi_compile_platform FILE compiles it: an engine object
 * of kind "vsi_platform" under the project, named by the file's base name (FILE, COMPILED 1);
 * vsi_compile_generate_system FILE does the same for a file below a vsi_system folder: an object of
 * kind "vsi_system" (FILE, PLATFORM the project's platform, GENERATED 1). A platform or system name
 * names its object in other commands (get_property). Nothing is read from or written to the files.
 * vsi::flow_menu describes the VSI mode's Flow menu (a list of {label L children {...}} / {label L
 * command TCL} entries): Platforms (each platform design: Import, Compile) and Systems (each system
 * design: Generate) of the current project; "" when it has none.
 */
package engine;

import java.io.File;
import java.util.List;

public final class VsiCommands {

  private VsiCommands() {
  }

  static void register() {
    Engine.addResolver(VsiCommands::find);
    Engine.command("vsi::flow_menu", args -> flowMenu());
    Engine.command("vsi_import_platform", args -> {
      EngineObject p = platform(design("vsi_import_platform", args, "vsi_platform"));
      ProjectCommands.current().set("VSI_PLATFORM", p.name);
      Engine.output("INFO: [VSI] Platform set to '" + p.name + "'\n");
      return p.name;
    });
    Engine.command("vsi_compile_platform", args -> {
      EngineObject p = platform(design("vsi_compile_platform", args, "vsi_platform"));
      p.set("COMPILED", "1");
      Engine.output("INFO: [VSI] Compiled platform '" + p.name + "'\n");
      return p.name;
    });
    Engine.command("vsi_compile_generate_system", args -> {
      EngineObject file = design("vsi_compile_generate_system", args, "vsi_system");
      EngineObject project = ProjectCommands.current();
      EngineObject s = object(project, "vsi_system", file);
      String platform = project.getString("VSI_PLATFORM", null);
      if (platform != null) {
        s.set("PLATFORM", platform);
      }
      s.set("GENERATED", "1");
      Engine.output("INFO: [VSI] Generated system '" + s.name + "'\n");
      return s.name;
    });
  }

  private static String flowMenu() {
    StringBuilder platforms = new StringBuilder();
    StringBuilder systems = new StringBuilder();
    EngineObject project = ProjectCommands.current();
    for (EngineObject f : project == null ? List.<EngineObject>of() : NetlistCommands.all(project, "file")) {
      String path = f.getString("PATH", f.name).replace('\\', '/');
      String item = " {label " + Engine.quote(new File(path).getName().replaceFirst("\\.[^.]*$", "")) + " children {";
      if (path.contains("/vsi_platform/")) {
        platforms.append(item).append("{label Import command {vsi_import_platform ").append(path)
            .append("}} {label Compile command {vsi_compile_platform ").append(path).append("}}}}");
      } else if (path.contains("/vsi_system/")) {
        systems.append(item).append("{label Generate command {vsi_compile_generate_system ").append(path).append("}}}}");
      }
    }
    return ((platforms.length() == 0 ? "" : "{label Platforms children {" + platforms.toString().trim() + "}}")
        + (systems.length() == 0 ? "" : " {label Systems children {" + systems.toString().trim() + "}}")).trim();
  }

  /** The platform or system object of a name in the current project, or null. */
  static EngineObject find(String word) {
    EngineObject project = ProjectCommands.current();
    if (project == null) {
      return null;
    }
    for (EngineObject o : project.children) {
      if ((o.kind.equals("vsi_platform") || o.kind.equals("vsi_system")) && o.name.equals(word)) {
        return o;
      }
    }
    return null;
  }

  /** The project's design file that the one argument names; it must lie below a folder of the kind. */
  private static EngineObject design(String cmd, List<String> args, String folder) throws TclError {
    List<String> a = BuiltinCommands.options(args);
    if (a.size() != 1) {
      throw new TclError("wrong # args: should be \"" + cmd + " file\"");
    }
    if (ProjectCommands.current() == null) {
      throw new TclError("ERROR: [Common 17-69] Command failed: No open project");
    }
    EngineObject file = FileCommands.find(new File(a.get(0)).toPath().normalize().toString());
    if (file == null) {
      file = FileCommands.find(a.get(0));
    }
    if (file == null) {
      throw new TclError("ERROR: [VSI] File '" + a.get(0) + "' is not a file of the project.");
    }
    if (!file.getString("PATH", file.name).replace('\\', '/').contains("/" + folder + "/")) {
      throw new TclError("ERROR: [VSI] File '" + a.get(0) + "' is not a " + folder.substring(4) + " design.");
    }
    return file;
  }

  private static EngineObject platform(EngineObject file) {
    return object(ProjectCommands.current(), "vsi_platform", file);
  }

  /** The object of a kind made from a file (one per file), made on first use. */
  private static EngineObject object(EngineObject project, String kind, EngineObject file) {
    String path = file.getString("PATH", file.name);
    for (EngineObject o : project.children(kind)) {
      if (path.equals(o.get("FILE"))) {
        return o;
      }
    }
    String name = new File(path).getName().replaceFirst("\\.[^.]*$", "");
    return Engine.create(kind, name, project).set("FILE", path);
  }
}
