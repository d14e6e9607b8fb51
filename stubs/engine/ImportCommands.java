/*
 * Stand-in for the design engine: reading I/O port files and the project files of older tools.
 * read_csv FILE makes (or updates) the I/O ports of a CSV file with a header row (Port Name, Direction,
 * Package Pin, I/O Std...) in the current design; read_xdc FILE adds the file to constrs_1 and sets the
 * port properties it sets (set_property NAME VALUE / -dict {NAME VALUE...} [get_ports names]) on the
 * ports of the current design; in an I/O planning project (PROJECT_TYPE IO_PLANNING) it makes the ports
 * it names that the design lacks (INOUT). With no design open both open the project's I/O design
 * (link_design -name <project>_io). import_synplify / import_xst / import_ise FILE add to the project the
 * sources that a Synplify project (add_file ...), an XST script (-ifn: its project file of
 * "verilog|vhdl LIB FILE" lines) or an ISE project (<file xil_pn:name=...>) names, relative to the file's
 * folder, and make its top module (-top_module, -top, "Implementation Top") the top of sources_1.
 */
package engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ImportCommands {

  private static final Pattern XDC = Pattern.compile(
      "set_property\\s+(?:-dict\\s+\\{([^}]*)\\}|(\\S+)\\s+(\\S+))\\s+\\[get_ports\\s+(\\{[^}]*\\}|[^\\]\\s]+)\\s*\\]");

  private ImportCommands() {
  }

  static void register() {
    Engine.command("read_csv", args -> readPorts("read_csv", args));
    Engine.command("read_xdc", args -> readPorts("read_xdc", args));
    for (String cmd : new String[] {"import_synplify", "import_xst", "import_ise"}) {
      Engine.command(cmd, args -> importProject(cmd, args));
    }
  }

  private static File file(String cmd, List<String> args) throws TclError {
    List<String> a = BuiltinCommands.options(args);
    if (a.size() != 1) {
      throw new TclError("wrong # args: should be \"" + cmd + " file\"");
    }
    File f = new File(a.get(0)).getAbsoluteFile();
    if (!f.isFile()) {
      throw new TclError("ERROR: [Common 17-69] Command failed: File '" + a.get(0) + "' does not exist");
    }
    return f;
  }

  private static String text(File f) throws TclError {
    try {
      return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new TclError("ERROR: [Common 17-69] Command failed: cannot read '" + f + "': " + e.getMessage());
    }
  }

  private static String readPorts(String cmd, List<String> args) throws TclError {
    File f = file(cmd, args);
    EngineObject project = ProjectCommands.current();
    if (cmd.equals("read_xdc") && project != null) {
      Engine.run("add_files -fileset constrs_1 " + Engine.quote(f.getPath()));
    }
    if (DesignCommands.current() == null) {
      Engine.run("link_design -name " + (project == null ? "io_1" : project.name + "_io"));
    }
    EngineObject design = DesignCommands.current();
    if (cmd.equals("read_csv")) {
      ui.frmwork.writecmdi.ReadHelper_importPortsFromCSV(f.getPath());
      return "";
    }
    boolean make = project != null && project.getString("PROJECT_TYPE", "").equals("IO_PLANNING");
    Matcher m = XDC.matcher(text(f));
    while (m.find()) {
      List<String> kv = m.group(1) != null ? Engine.split(m.group(1)) : List.of(m.group(2), m.group(3));
      for (String name : Engine.split(m.group(4).replaceAll("^\\{|\\}$", ""))) {
        EngineObject port = ui.frmwork.writecmdi.ports().stream().filter(p -> p.name.equals(name)).findFirst().orElse(null);
        if (port == null && make) {
          port = Engine.create("port", name, design).set("DIRECTION", "INOUT");
        } else if (port == null) {
          Engine.output("WARNING: [Constraints 18-619] " + f.getName() + ": no port matched '" + name + "'\n");
          continue;
        }
        for (int i = 0; i + 1 < kv.size(); i += 2) {
          port.set(kv.get(i).toUpperCase(), kv.get(i + 1));
        }
      }
    }
    Engine.fire(new EngineEvent("PORT_CHANGE", "post", new long[] {design.handle()}, new String[0]));
    return "";
  }

  private static List<String> all(String regex, String text) {
    List<String> out = new ArrayList<>();
    Matcher m = Pattern.compile(regex, Pattern.MULTILINE).matcher(text);
    while (m.find()) {
      out.add(m.group(1));
    }
    return out;
  }

  private static String importProject(String cmd, List<String> args) throws TclError {
    File f = file(cmd, args);
    EngineObject project = ProjectCommands.current();
    if (project == null) {
      throw new TclError("ERROR: [Common 17-69] Command failed: No open project");
    }
    String text = text(f);
    List<String> files;
    List<String> top;
    if (cmd.equals("import_synplify")) {
      files = all("^\\s*add_file\\s.*?\"?([^\"\\s]+)\"?\\s*$", text);
      top = all("set_option\\s+-top_module\\s+\"?([^\"\\s]+)", text);
    } else if (cmd.equals("import_xst")) {
      List<String> prj = all("-ifn\\s+\"?([^\"\\s]+)", text);
      files = prj.isEmpty() ? prj : all("^\\s*(?:verilog|vhdl)\\s+\\S+\\s+\"?([^\"\\s]+)\"?", text(new File(f.getParentFile(), prj.get(0))));
      top = all("-top\\s+\"?([^\"\\s]+)", text);
    } else {
      files = all("<file\\s+xil_pn:name=\"([^\"]+)\"", text);
      top = all("xil_pn:name=\"Implementation Top\"\\s+xil_pn:value=\"(?:[^\"|]*\\|)?([^\"]+)\"", text);
    }
    if (files.isEmpty()) {
      throw new TclError("ERROR: [Project 1-10] " + f.getName() + " names no source files to import");
    }
    StringBuilder add = new StringBuilder("add_files -norecurse");
    for (String s : files) {
      File source = new File(s).isAbsolute() ? new File(s) : new File(f.getParentFile(), s);
      add.append(' ').append(Engine.quote(source.getPath()));
    }
    Engine.run(add.toString());
    if (!top.isEmpty()) {
      Engine.setProperty(FileCommands.fileSet(project, "sources_1"), "TOP", top.get(0));
    }
    return "";
  }
}
