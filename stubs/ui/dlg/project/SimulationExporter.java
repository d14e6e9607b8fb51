/*
 * Stand-in for the design engine's simulation export: the Tcl commands get_ips, export_ip_user_files
 * and export_simulation on the current project. IPs are the project's files that are .xci files or
 * carry an IP_NAME. export_ip_user_files makes the project's <name>.ip_user_files folder.
 * export_simulation writes <directory>/<simulator>/<top>.sh, a script that compiles the sources
 * (the given IPs' files with -of_objects, else every file of the simulation set and of the design
 * source set) and names the compiled library folder, the top and the options it was given; with
 * -export_source_files the sources are copied to <directory>/<simulator>/srcs and the script uses
 * those copies. An existing script is only replaced with -force. Unknown options, an unknown
 * simulator or a missing -simulator are errors.
 */
package ui.dlg.project;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import engine.Engine;
import engine.EngineObject;
import engine.ProjectCommands;
import engine.TclError;
import ui.project.unifiedsimi;

/**
 * Registers get_ips, export_ip_user_files and export_simulation with the engine once per process,
 * and each command first looks up the open project. export_simulation reads its options in order,
 * resolves a relative -directory against the project's DIRECTORY, and gathers the source files. It
 * names the script after -top, else after the single IP given, else after the project, and writes
 * it as UTF-8 text. The script holds only comment lines and one "compile" line per source. It has
 * no elaborate or simulate steps, and no simulator-specific commands like those in the engine's
 * generated scripts. Simulator names are matched without regard to case against the simulators
 * listed in the registry.
 */
public final class SimulationExporter {

  private static boolean registered;

  private SimulationExporter() {
  }

  public static synchronized void ensureRegistered() {
    if (!registered) {
      registered = true;
      Engine.command("get_ips", SimulationExporter::getIps);
      Engine.command("export_ip_user_files", SimulationExporter::exportIpUserFiles);
      Engine.command("export_simulation", SimulationExporter::exportSimulation);
    }
  }

  private static EngineObject project() throws TclError {
    EngineObject p = ProjectCommands.current();
    if (p == null) {
      throw new TclError("ERROR: [Common 17-53] User Exception: No open project");
    }
    return p;
  }

  /** The IP of a file, "" when it is none. */
  private static String ipName(EngineObject file) {
    String ip = file.getString("IP_NAME", "");
    String base = new File(file.name).getName();
    if (ip.isEmpty() && base.toLowerCase().endsWith(".xci")) {
      ip = base.substring(0, base.length() - 4);
    }
    return ip;
  }

  private static String getIps(List<String> args) throws TclError {
    Set<String> wanted = new LinkedHashSet<>();
    for (String a : args) {
      wanted.addAll(Engine.split(a));
    }
    Set<String> out = new LinkedHashSet<>();
    for (EngineObject fs : project().children("fileset")) {
      for (EngineObject f : fs.children("file")) {
        String ip = ipName(f);
        if (!ip.isEmpty() && (wanted.isEmpty() || wanted.contains(ip))) {
          out.add(ip);
        }
      }
    }
    return String.join(" ", out);
  }

  private static String exportIpUserFiles(List<String> args) throws TclError {
    EngineObject p = project();
    for (String a : args) {
      if (!a.equals("-no_script") && !a.equals("-force") && a.startsWith("-")) {
        throw new TclError("ERROR: [Common 17-170] Unknown option '" + a + "'");
      }
    }
    File dir = new File(p.getString("DIRECTORY", "."), p.name + ".ip_user_files");
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new TclError("ERROR: cannot create '" + dir + "'");
    }
    return "";
  }

  private static String exportSimulation(List<String> args) throws TclError {
    EngineObject p = project();
    String simulator = null;
    String directory = ".";
    String libMap = "";
    String simSet = null;
    String sourceSet = null;
    String top = "";
    String defines = "";
    String includes = "";
    String generics = "";
    List<String> ips = new ArrayList<>();
    boolean force = false;
    boolean absolute = false;
    boolean copy = false;
    boolean ofObjects = false;
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      ofObjects = ofObjects && !a.startsWith("-");
      if (ofObjects) {
        ips.addAll(Engine.split(a));
        continue;
      }
      switch (a) {
        case "-force": force = true; break;
        case "-absolute_path": absolute = true; break;
        case "-export_source_files": copy = true; break;
        case "-of_objects": ofObjects = true; break;
        case "-simulator": simulator = value(args, ++i, a); break;
        case "-directory": directory = value(args, ++i, a); break;
        case "-lib_map_path": libMap = value(args, ++i, a); break;
        case "-simset": simSet = value(args, ++i, a); break;
        case "-source_set": sourceSet = value(args, ++i, a); break;
        case "-top": top = value(args, ++i, a); break;
        case "-define": defines = value(args, ++i, a); break;
        case "-include_dirs": includes = value(args, ++i, a); break;
        case "-generic": generics = value(args, ++i, a); break;
        default:
          throw new TclError("ERROR: [Common 17-170] Unknown option '" + a + "'");
      }
    }
    if (simulator == null) {
      throw new TclError("ERROR: [Common 17-163] Missing value for option 'simulator'");
    }
    if (!isSimulator(simulator)) {
      throw new TclError("ERROR: [exportsim-Tcl-003] Unsupported simulator '" + simulator + "'");
    }
    File projectDir = new File(p.getString("DIRECTORY", "."));
    File base = new File(directory);
    if (!base.isAbsolute()) {
      base = new File(projectDir, directory);
    }
    File simDir = new File(base, simulator);
    List<File> sources = new ArrayList<>();
    for (EngineObject fs : p.children("fileset")) {
      boolean inSets = fs.name.equals(simSet == null ? "sim_1" : simSet)
          || fs.name.equals(sourceSet == null ? "sources_1" : sourceSet);
      for (EngineObject f : fs.children("file")) {
        if (ips.isEmpty() ? inSets : ips.contains(ipName(f))) {
          sources.add(new File(f.name));
        }
      }
      if (top.isEmpty() && fs.name.equals(simSet)) {
        top = fs.getString("TOP", "");
      }
    }
    String name = top.isEmpty() ? (ips.size() == 1 ? ips.get(0) : p.name) : top;
    File script = new File(simDir, name + ".sh");
    if (script.exists() && !force) {
      throw new TclError("ERROR: [exportsim-Tcl-034] Script file exists: '" + script + "'. Use -force to overwrite");
    }
    if (!simDir.isDirectory() && !simDir.mkdirs()) {
      throw new TclError("ERROR: cannot create '" + simDir + "'");
    }
    StringBuilder sb = new StringBuilder();
    sb.append("#!/bin/sh\n# Simulation script for ").append(simulator).append(", project ").append(p.name).append("\n");
    if (!libMap.isEmpty()) {
      sb.append("# compiled libraries: ").append(libMap).append("\n");
    }
    appendIf(sb, "# top: ", top);
    appendIf(sb, "# defines: ", defines);
    appendIf(sb, "# include dirs: ", includes);
    appendIf(sb, "# generics: ", generics);
    File srcDir = new File(simDir, "srcs");
    for (File f : sources) {
      File used = f;
      if (copy) {
        srcDir.mkdirs();
        used = new File(srcDir, f.getName());
        try {
          if (f.isFile()) {
            Files.copy(f.toPath(), used.toPath(), StandardCopyOption.REPLACE_EXISTING);
          }
        } catch (IOException e) {
          throw new TclError("ERROR: cannot copy '" + f + "': " + e.getMessage());
        }
      }
      String path = absolute ? used.getAbsolutePath() : simDir.toPath().relativize(used.getAbsoluteFile().toPath()).toString();
      sb.append("compile ").append(path).append("\n");
    }
    try {
      Files.write(script.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new TclError("ERROR: cannot write '" + script + "': " + e.getMessage());
    }
    Engine.output("INFO: [exportsim-Tcl-029] Script generated: '" + script.getPath() + "'\n");
    return script.getPath();
  }

  private static void appendIf(StringBuilder sb, String label, String value) {
    if (!value.isEmpty()) {
      sb.append(label).append(value).append("\n");
    }
  }

  private static String value(List<String> args, int i, String option) throws TclError {
    if (i >= args.size()) {
      throw new TclError("ERROR: [Common 17-163] Missing value for option '" + option.substring(1) + "'");
    }
    return args.get(i);
  }

  private static boolean isSimulator(String name) {
    long it = unifiedsimi.SimulatorRegistry_createIter();
    try {
      while (unifiedsimi.SimulatorIter_hasNext(it)) {
        if (unifiedsimi.Simulator_getName(unifiedsimi.SimulatorIter_next(it)).equalsIgnoreCase(name)) {
          return true;
        }
      }
      return false;
    } finally {
      unifiedsimi.delete_SimulatorIter(it);
    }
  }
}
