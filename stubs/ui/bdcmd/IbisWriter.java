/*
 * Stand-in for the design engine's IBIS writer: the Tcl command write_ibis. It writes an IBIS file
 * for the current design with one [Pin] line per top-level port (signal names cut to the -truncate
 * length, 0 = no limit) and the component comment, and refuses to overwrite without -force. The
 * buffer models themselves are the engine's and are not modelled here: every pin names the
 * generic model "IO".
 */
package ui.bdcmd;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import engine.DesignCommands;
import engine.Engine;
import engine.EngineObject;
import engine.TclError;

public final class IbisWriter {

  private static boolean registered;

  private IbisWriter() {
  }

  public static synchronized void ensureRegistered() {
    if (!registered) {
      registered = true;
      Engine.command("write_ibis", IbisWriter::writeIbis);
    }
  }

  private static String writeIbis(List<String> args) throws TclError {
    boolean force = false;
    int truncate = 40;
    String comment = "";
    String file = null;
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      switch (a) {
        case "-force": force = true; break;
        case "-allmodels": case "-no_pinmodel": break;
        case "-truncate": truncate = Integer.parseInt(args.get(++i).trim()); break;
        case "-ibs": case "-pkg":
          String f = args.get(++i);
          if (!new File(f).isFile()) {
            throw new TclError("ERROR: [Ibis] file '" + f + "' does not exist");
          }
          break;
        case "-component_comment": comment = args.get(++i); break;
        default:
          if (a.startsWith("-")) {
            throw new TclError("ERROR: unknown option '" + a + "'");
          }
          file = a;
      }
    }
    EngineObject design = DesignCommands.current();
    if (design == null) {
      throw new TclError("ERROR: [Common 17-53] No open design. Please open an elaborated, synthesized or implemented design first.");
    }
    if (file == null) {
      throw new TclError("ERROR: write_ibis needs a file name");
    }
    if (!file.toLowerCase().endsWith(".ibs")) {
      file = file + ".ibs";
    }
    File out = new File(file);
    if (out.exists() && !force) {
      throw new TclError("ERROR: file '" + file + "' exists; use -force to overwrite it");
    }
    List<String> lines = new ArrayList<>();
    lines.add("[IBIS Ver]      4.2");
    lines.add("[File Name]     " + out.getName());
    if (!comment.isEmpty()) {
      lines.add("[Comment char]  |_char");
      lines.add("| " + comment);
    }
    lines.add("[Component]     " + design.name);
    lines.add("[Manufacturer]  unknown");
    lines.add("[Pin]  signal_name          model_name");
    List<EngineObject> ports = new ArrayList<>();
    collectPorts(design, ports);
    int n = 1;
    for (EngineObject p : ports) {
      String name = truncate > 0 && p.name.length() > truncate ? p.name.substring(0, truncate) : p.name;
      lines.add(String.format("%-6s %-20s %s", "P" + n++, name, "IO"));
    }
    lines.add("[End]");
    try {
      if (out.getAbsoluteFile().getParentFile() != null) {
        out.getAbsoluteFile().getParentFile().mkdirs();
      }
      Files.write(out.toPath(), lines, StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new TclError("ERROR: cannot write '" + file + "': " + e.getMessage());
    }
    return out.getPath();
  }

  /** The ports of the design's top level (ports directly under the design or its top cell). */
  private static void collectPorts(EngineObject design, List<EngineObject> out) {
    out.addAll(design.children("port"));
  }
}
