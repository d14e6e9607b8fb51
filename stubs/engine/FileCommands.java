/*
 * Stand-in for the design engine: the files of a project and the tool parameters.
 * add_files ?-fileset S? ?-norecurse? ?-scan_for_includes? ?-copy_to DIR? files-or-folders adds each
 * file (a folder: the files of a known type in it, and below it unless -norecurse) to a file set of
 * the current project (default: sources_1, constrs_1 for constraint files; the default sets are made
 * on first use) as an engine object of kind "file" named by its absolute path (PATH the same,
 * FILE_TYPE the type of its extension, IS_ENABLED 1), and posts FILE_SET_CHANGE. import_files does
 * the same after copying the files into <project dir>/<project>.srcs/<set>/imports (IMPORTED 1).
 * get_files ?-of_objects sets? ?-all? ?-filter F? ?patterns? gives the files of the project (or of the
 * sets) whose path or file name matches. A file's path or name names it in other commands.
 * set_param NAME VALUE / get_param NAME keep the parameters in the GUI's parameter store (Params).
 * set_param part.listFile FILE also reads that part list (PartCommands). current_fileset gives sources_1, and
 * a file set's name names it in other commands. create_fileset ?-srcset|-constrset|-simset? NAME makes
 * an empty set (FILESET_TYPE DesignSrcs, Constrs or SimulationSrcs) and posts FILE_SET_CHANGE.
 * write_edif ?-force? FILE writes the current design as a flat EDIF netlist: its ports (DIRECTION),
 * its leaf cells (cell type REF_NAME) and its nets joining the ports and cell pins on them (NET).
 * Nothing is read from the files.
 */
package engine;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import ui.data.common.Params;
import ui.data.design.DesignLanguage;

public final class FileCommands {

  private FileCommands() {
  }

  static void register() {
    Engine.addResolver(FileCommands::find);
    // a file set of the current project is named by its name (get_filesets, current_fileset)
    Engine.addResolver(w -> ProjectCommands.current() == null ? null : ProjectCommands.current().children("fileset").stream()
        .filter(fs -> fs.name.equals(w)).findFirst().orElse(null));
    Engine.command("current_fileset", args -> {
      if (ProjectCommands.current() == null) {
        throw new TclError("ERROR: [Common 17-69] Command failed: No open project");
      }
      return fileSet(ProjectCommands.current(), "sources_1").name;
    });
    Engine.command("add_files", args -> add("add_files", args, false));
    Engine.command("import_files", args -> add("import_files", args, true));
    Engine.command("get_files", FileCommands::getFiles);
    Engine.command("create_fileset", FileCommands::createFileset);
    Engine.command("write_edif", FileCommands::writeEdif);
    Engine.command("set_param", args -> {
      List<String> a = BuiltinCommands.options(args);
      if (a.size() != 2) {
        throw new TclError("wrong # args: should be \"set_param name value\"");
      }
      if (a.get(0).equals(PartCommands.PARAM)) {
        PartCommands.load(a.get(1));
      }
      if (a.get(0).equals(ProjectTemplates.PARAM)) {
        ProjectTemplates.load(a.get(1));
      }
      Params.getInstance().set(a.get(0), a.get(1));
      return "";
    });
    Engine.command("get_param", args -> {
      List<String> a = BuiltinCommands.options(args);
      if (a.size() != 1) {
        throw new TclError("wrong # args: should be \"get_param name\"");
      }
      String v = Params.getInstance().get(a.get(0));
      if (v == null) {
        throw new TclError("ERROR: [Common 17-62] Parameter '" + a.get(0) + "' does not exist.");
      }
      return v;
    });
  }

  /** The file object that a word names (its path, or its file name when only one file has it), or null. */
  static EngineObject find(String word) {
    EngineObject byName = null;
    int named = 0;
    for (EngineObject f : Engine.all("file")) {
      if (f.parent != null && f.parent.kind.equals("design_entry")) {
        continue; // a design graph's copy of a set's file
      }
      String path = f.getString("PATH", f.name);
      if (f.name.equals(word) || path.equals(word)) {
        return f;
      }
      if (new File(path).getName().equals(word)) {
        byName = f;
        named++;
      }
    }
    return named == 1 ? byName : null;
  }

  private static String add(String cmd, List<String> args, boolean copy) throws TclError {
    EngineObject project = ProjectCommands.current();
    if (project == null) {
      throw new TclError("ERROR: [Common 17-69] Command failed: No open project");
    }
    String setName = null;
    String copyTo = null;
    boolean recurse = true;
    List<File> files = new ArrayList<>();
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      if ((a.equals("-fileset") || a.equals("-copy_to")) && i + 1 < args.size()) {
        if (a.equals("-copy_to")) {
          copyTo = args.get(++i);
        } else {
          setName = args.get(++i);
        }
      } else if (a.equals("-norecurse")) {
        recurse = false;
      } else if (a.startsWith("-")) {
        continue; // -scan_for_includes, -force, -quiet, -verbose, -relative_to...: no difference here
      } else {
        for (String p : Engine.split(a)) {
          File f = new File(p).getAbsoluteFile();
          if (!f.exists()) {
            throw new TclError("ERROR: [filemgmt 56-12] File '" + p + "' does not exist.");
          }
          collect(f, recurse, files, true);
        }
      }
    }
    if (files.isEmpty()) {
      throw new TclError("ERROR: [filemgmt 56-11] " + cmd + ": no files given");
    }
    if (copy && copyTo == null) {
      copyTo = project.getString("DIRECTORY", ".") + File.separator + project.name + ".srcs" + File.separator
          + (setName == null ? "sources_1" : setName) + File.separator + "imports";
    }
    List<String> out = new ArrayList<>();
    List<EngineObject> changed = new ArrayList<>();
    for (File f : files) {
      DesignLanguage type = DesignLanguage.detect(f);
      EngineObject fs = fileSet(project, setName != null ? setName
          : type.getCategory() == DesignLanguage.Category.CONSTRS ? "constrs_1" : "sources_1");
      if (copyTo != null) {
        File target = new File(copyTo, f.getName()).getAbsoluteFile();
        try {
          Files.createDirectories(target.getParentFile().toPath());
          Files.copy(f.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
          throw new TclError("ERROR: [filemgmt 56-13] Cannot copy '" + f + "' to '" + target + "': " + e.getMessage());
        }
        f = target;
      }
      String path = f.toPath().normalize().toString();
      EngineObject file = null;
      for (EngineObject c : fs.children("file")) {
        if (c.getString("PATH", c.name).equals(path)) {
          file = c;
        }
      }
      if (file == null) {
        file = Engine.create("file", path, fs).set("PATH", path).set("IS_ENABLED", "1");
        if (type != DesignLanguage.UNKNOWN) {
          file.set("FILE_TYPE", type.getLabel());
        }
      }
      file.set("IMPORTED", copy ? "1" : "0");
      out.add(Engine.quote(path));
      if (!changed.contains(fs)) {
        changed.add(fs);
      }
    }
    for (EngineObject fs : changed) {
      ui.frmwork.designcmds.changed(fs); // FILE_SET_CHANGE, and the set's design graph built again (the Hierarchy follows it)
    }
    return String.join(" ", out);
  }

  /** A file, or the files of a known type in a folder (and below it when recurse). */
  private static void collect(File f, boolean recurse, List<File> out, boolean top) {
    if (f.isFile()) {
      if (top || DesignLanguage.detect(f) != DesignLanguage.UNKNOWN) {
        out.add(f);
      }
      return;
    }
    File[] children = f.listFiles();
    if (children == null || !top && !recurse) {
      return;
    }
    java.util.Arrays.sort(children);
    for (File c : children) {
      if (c.isFile() || recurse) {
        collect(c, recurse, out, false);
      }
    }
  }

  /** The project's file set of a name; the default sets are made on first use. */
  static EngineObject fileSet(EngineObject project, String name) throws TclError {
    for (EngineObject fs : project.children("fileset")) {
      if (fs.name.equals(name)) {
        return fs;
      }
    }
    String type = name.equals("sources_1") ? "DesignSrcs" : name.equals("constrs_1") ? "Constrs"
        : name.equals("sim_1") ? "SimulationSrcs" : name.equals("utils_1") ? "Utils" : null;
    if (type == null) {
      throw new TclError("ERROR: [Common 17-55] No fileset named '" + name + "'");
    }
    return Engine.create("fileset", name, project).set("FILESET_TYPE", type);
  }

  /** create_fileset ?-srcset|-constrset|-simset? NAME: a new, empty file set of the current project. */
  private static String createFileset(List<String> args) throws TclError {
    EngineObject project = ProjectCommands.current();
    if (project == null) {
      throw new TclError("ERROR: [Common 17-69] Command failed: No open project");
    }
    List<String> a = BuiltinCommands.options(args);
    String type = a.remove("-constrset") ? "Constrs" : a.remove("-simset") ? "SimulationSrcs" : "DesignSrcs";
    a.remove("-srcset");
    if (a.size() != 1 || a.get(0).startsWith("-")) {
      throw new TclError("wrong # args: should be \"create_fileset ?-srcset|-constrset|-simset? name\"");
    }
    for (EngineObject fs : project.children("fileset")) {
      if (fs.name.equals(a.get(0))) {
        throw new TclError("ERROR: create_fileset: a file set named '" + a.get(0) + "' already exists");
      }
    }
    EngineObject fs = Engine.create("fileset", a.get(0), project).set("FILESET_TYPE", type);
    Engine.fire(new EngineEvent("FILE_SET_CHANGE", "post", new long[] {fs.handle(), fs.handle()}, new String[] {fs.name}));
    return fs.name;
  }

  private static String getFiles(List<String> args) throws TclError {
    List<String> rest = new ArrayList<>();
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      if (a.equals("-used_in") || a.equals("-compile_order")) {
        i++; // which tool uses the file: every file is used by all here
      } else if (!a.equals("-all") && !a.equals("-norecurse")) {
        rest.add(a);
      }
    }
    ObjectQuery q = new ObjectQuery("get_files", rest);
    EngineObject project = ProjectCommands.current();
    List<EngineObject> sets = new ArrayList<>();
    if (q.of != null) {
      for (String w : Engine.split(q.of)) {
        sets.add(project == null || w.matches("\\d+") ? Engine.resolve(w) : fileSet(project, w));
      }
    } else if (project != null) {
      sets.addAll(project.children("fileset"));
    }
    List<EngineObject> candidates = new ArrayList<>();
    for (EngineObject fs : sets) {
      candidates.addAll(fs.children("file"));
    }
    List<EngineObject> chosen = new ArrayList<>();
    for (String p : q.patterns) {
      Pattern re = q.pattern(p);
      boolean found = false;
      for (EngineObject f : candidates) {
        String path = f.getString("PATH", f.name);
        if (re.matcher(path).matches() || re.matcher(new File(path).getName()).matches() || re.matcher(f.name).matches()) {
          found = true;
          if (!chosen.contains(f)) {
            chosen.add(f);
          }
        }
      }
      if (!found && !q.quiet) {
        Engine.output("WARNING: get_files: no files matched '" + p + "'\n");
      }
    }
    if (q.patterns.isEmpty()) {
      chosen.addAll(candidates);
    }
    q.patterns.clear();
    return q.select(chosen);
  }

  private static String writeEdif(List<String> args) throws TclError {
    List<String> a = BuiltinCommands.options(args);
    boolean force = a.remove("-force");
    if (a.size() != 1) {
      throw new TclError("ERROR: [Common 17-165] Too many or too few positional options: write_edif file");
    }
    EngineObject design = DesignCommands.current();
    if (design == null) {
      throw new TclError("ERROR: [Common 17-53] User Exception: No open design. Please open an elaborated, synthesized or implemented design before executing this command.");
    }
    File f = new File(a.get(0));
    if (f.exists() && !force) {
      throw new TclError("ERROR: [Common 17-1] File '" + f + "' exists, use -force to overwrite it");
    }
    String top = edifName(design.name);
    StringBuilder sb = new StringBuilder("(edif ").append(top).append("\n (edifVersion 2 0 0)\n (edifLevel 0)\n")
        .append(" (keywordMap (keywordLevel 0))\n (library work (edifLevel 0) (technology (numberDefinition))\n")
        .append("  (cell ").append(top).append(" (cellType GENERIC)\n   (view netlist (viewType NETLIST)\n    (interface\n");
    for (EngineObject p : NetlistCommands.all(design, "port")) {
      String dir = p.getString("DIRECTION", "IN").toUpperCase();
      sb.append("     (port ").append(edifName(p.name)).append(" (direction ")
          .append(dir.startsWith("OUT") ? "OUTPUT" : dir.startsWith("INOUT") ? "INOUT" : "INPUT").append("))\n");
    }
    sb.append("    )\n    (contents\n");
    List<EngineObject> leaves = new ArrayList<>();
    for (EngineObject c : NetlistCommands.all(design, "cell")) {
      if (c.children("cell").isEmpty()) {
        leaves.add(c);
        sb.append("     (instance ").append(edifName(NetlistCommands.hierName(c))).append(" (viewRef netlist (cellRef ")
            .append(edifName(c.getString("REF_NAME", c.name))).append(" (libraryRef primitives))))\n");
      }
    }
    for (EngineObject n : NetlistCommands.all(design, "net")) {
      StringBuilder joined = new StringBuilder();
      for (EngineObject p : NetlistCommands.all(design, "port")) {
        if (NetlistCommands.netOf(design, p) == n) {
          joined.append(" (portRef ").append(edifName(p.name)).append(')');
        }
      }
      for (EngineObject c : leaves) {
        for (EngineObject p : c.children("pin")) {
          if (NetlistCommands.netOf(design, p) == n) {
            joined.append(" (portRef ").append(edifName(p.name)).append(" (instanceRef ")
                .append(edifName(NetlistCommands.hierName(c))).append("))");
          }
        }
      }
      sb.append("     (net ").append(edifName(NetlistCommands.hierName(n))).append(" (joined").append(joined).append("))\n");
    }
    sb.append("    )))\n )\n (design ").append(top).append(" (cellRef ").append(top).append(" (libraryRef work))))\n");
    try {
      Files.write(f.toPath(), sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new TclError("ERROR: [Common 17-70] Cannot write '" + f + "': " + e.getMessage());
    }
    return "";
  }

  /** An EDIF identifier: the name itself when it is one, else (rename legal "name"). */
  private static String edifName(String name) {
    if (name.matches("[A-Za-z][A-Za-z0-9_]*")) {
      return name;
    }
    return "(rename &" + name.replaceAll("[^A-Za-z0-9_]", "_") + " \"" + name.replace("\"", "%34%") + "\")";
  }
}
