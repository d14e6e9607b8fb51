/*
 * Stand-in for the design engine's write_project_tcl: writes a Tcl script that recreates the
 * current project. The script creates the project in the directory it is run from ("./<name>"),
 * sets the project properties (all of them with -all_properties, else those other than DIRECTORY
 * and FILE), and adds the files of each file set (kind "fileset" below the project, "file"
 * children named by path); -no_copy_sources makes it reference the files where they are instead
 * of importing copies. -use_bd_files adds block designs as files rather than rebuilding them (the
 * engine's rebuild script is not modelled), -dump_project_info writes the object values as
 * comments. An existing file is only replaced with -force.
 */
package ui.dlg.project;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import engine.Engine;
import engine.EngineObject;
import engine.ProjectCommands;
import engine.TclError;

public final class ProjectTclWriter {

  private static boolean registered;

  private ProjectTclWriter() {
  }

  public static synchronized void ensureRegistered() {
    if (!registered) {
      registered = true;
      Engine.command("write_project_tcl", ProjectTclWriter::write);
    }
  }

  private static String write(List<String> args) throws TclError {
    boolean all = false;
    boolean noCopy = false;
    boolean dump = false;
    boolean force = false;
    String out = null;
    for (String a : args) {
      switch (a) {
        case "-all_properties": all = true; break;
        case "-no_copy_sources": noCopy = true; break;
        case "-dump_project_info": dump = true; break;
        case "-force": force = true; break;
        case "-use_bd_files": case "-quiet": case "-verbose": break;
        default:
          if (a.startsWith("-")) {
            throw new TclError("ERROR: [Common 17-170] Unknown option '" + a + "'");
          }
          out = a;
      }
    }
    EngineObject project = ProjectCommands.current();
    if (project == null) {
      throw new TclError("ERROR: [Common 17-53] User Exception: No open project");
    }
    if (out == null) {
      throw new TclError("ERROR: [Common 17-163] Missing value for option 'file'");
    }
    File file = new File(out);
    if (file.exists() && !force) {
      throw new TclError("ERROR: Script file '" + out + "' exists, use -force to overwrite");
    }
    StringBuilder sb = new StringBuilder();
    sb.append("# Recreates project '").append(project.name).append("'\n");
    String part = project.getString("PART", "");
    sb.append("create_project ").append(project.name).append(" ./").append(project.name);
    if (!part.isEmpty()) {
      sb.append(" -part ").append(part);
    }
    sb.append("\n");
    for (Map.Entry<String, Object> p : project.properties.entrySet()) {
      String key = p.getKey();
      if (!all && (key.equals("DIRECTORY") || key.equals("FILE") || key.equals("PART"))) {
        continue;
      }
      sb.append("set_property ").append(key).append(" {").append(p.getValue()).append("} [current_project]\n");
    }
    for (EngineObject fs : project.children("fileset")) {
      for (EngineObject f : fs.children("file")) {
        sb.append(noCopy ? "add_files" : "import_files").append(" -fileset ").append(fs.name)
            .append(" {").append(f.name).append("}\n");
      }
    }
    if (dump) {
      sb.append("# project ").append(project.name).append(": ").append(project.properties).append("\n");
    }
    try {
      Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new TclError("ERROR: cannot write '" + out + "': " + e.getMessage());
    }
    return "";
  }
}
