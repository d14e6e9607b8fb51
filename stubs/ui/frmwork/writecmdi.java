/*
 * Stand-in for the native port read/write helpers of the design engine (JNI class writecmdi). It is
 * not the engine: it writes the I/O ports of the current design (engine objects of kind "port",
 * under the design or under its buses "bus" and interfaces "interface"; DIRECTION, PACKAGE_PIN,
 * IOSTANDARD, DRIVE, SLEW, PULLTYPE, DIFF_PAIR_PORT) to real CSV, XDC, UCF, Verilog and VHDL files,
 * and reads CSV, XDC placement and HDL port lists back into ports of the current design.
 */
package ui.frmwork;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;

public final class writecmdi {

  /** The CSV columns, in order, with the port property each holds. */
  static final String[][] CSV_COLUMNS = {
    {"Port Name", ""}, {"Direction", "DIRECTION"}, {"Package Pin", "PACKAGE_PIN"}, {"I/O Std", "IOSTANDARD"},
    {"Drive", "DRIVE"}, {"Slew", "SLEW"}, {"Pull Type", "PULLTYPE"}, {"Diff Pair", "DIFF_PAIR_PORT"},
  };

  /** Other names a CSV header gives the columns (an I/O pin table's), with the column each one is. */
  static final String[][] CSV_ALIASES = {{"Signal Name", "Port Name"}, {"Pin Number", "Package Pin"}};

  private writecmdi() {
  }

  private static EngineObject design() {
    return engine.DesignCommands.current();
  }

  /** The ports of the current design, in tree order (bits of a bus after each other). */
  public static List<EngineObject> ports() {
    List<EngineObject> out = new ArrayList<>();
    EngineObject d = design();
    if (d != null) {
      collect(d, out);
    }
    return out;
  }

  private static void collect(EngineObject o, List<EngineObject> out) {
    for (EngineObject c : o.children) {
      if (c.kind.equals("port")) {
        out.add(c);
      } else if (c.kind.equals("bus") || c.kind.equals("interface")) {
        collect(c, out);
      }
    }
  }

  private static EngineObject findPort(String name) {
    for (EngineObject p : ports()) {
      if (p.name.equals(name)) {
        return p;
      }
    }
    return null;
  }

  private static EngineObject newPort(String name, String direction) {
    EngineObject d = design();
    if (d == null) {
      return null;
    }
    EngineObject p = Engine.create("port", name, d).set("DIRECTION", direction.isEmpty() ? "IN" : direction.toUpperCase());
    return p;
  }

  private static void write(String file, String text) {
    try {
      File f = new File(file);
      if (f.getAbsoluteFile().getParentFile() != null) {
        f.getAbsoluteFile().getParentFile().mkdirs();
      }
      Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      Engine.output("ERROR: [Common 17-69] Command failed: cannot write '" + file + "': " + e.getMessage() + "\n");
    }
  }

  private static List<String> read(String file) {
    try {
      return Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      Engine.output("ERROR: [Common 17-69] Command failed: File '" + file + "' does not exist\n");
      return new ArrayList<>();
    }
  }

  private static void changed() {
    EngineObject d = design();
    if (d != null) {
      Engine.fire(new EngineEvent("PORT_CHANGE", "post", new long[] {d.handle()}, new String[0]));
    }
  }

  private static String csv(String s) {
    return s.contains(",") || s.contains("\"") ? "\"" + s.replace("\"", "\"\"") + "\"" : s;
  }

  private static List<String> csvFields(String line) {
    List<String> out = new ArrayList<>();
    StringBuilder cur = new StringBuilder();
    boolean quoted = false;
    for (int i = 0; i < line.length(); i++) {
      char c = line.charAt(i);
      if (c == '"') {
        if (quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
          cur.append('"');
          i++;
        } else {
          quoted = !quoted;
        }
      } else if (c == ',' && !quoted) {
        out.add(cur.toString().trim());
        cur.setLength(0);
      } else {
        cur.append(c);
      }
    }
    out.add(cur.toString().trim());
    return out;
  }

  // ---- export ----------------------------------------------------------------------------------

  public static void WriteHelper_exportPortsToCsv(String file) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < CSV_COLUMNS.length; i++) {
      sb.append(i == 0 ? "" : ",").append(CSV_COLUMNS[i][0]);
    }
    sb.append('\n');
    for (EngineObject p : ports()) {
      for (int i = 0; i < CSV_COLUMNS.length; i++) {
        sb.append(i == 0 ? "" : ",").append(csv(i == 0 ? p.name : p.getString(CSV_COLUMNS[i][1], "")));
      }
      sb.append('\n');
    }
    write(file, sb.toString());
  }

  public static void WriteHelper_exportPortsToXdc(String file) {
    StringBuilder sb = new StringBuilder();
    for (EngineObject p : ports()) {
      String pin = p.getString("PACKAGE_PIN", "");
      if (!pin.isEmpty()) {
        sb.append("set_property PACKAGE_PIN ").append(pin).append(" [get_ports {").append(p.name).append("}]\n");
      }
      String std = p.getString("IOSTANDARD", "");
      if (!std.isEmpty()) {
        sb.append("set_property IOSTANDARD ").append(std).append(" [get_ports {").append(p.name).append("}]\n");
      }
    }
    write(file, sb.toString());
  }

  public static void WriteHelper_exportPortsToUcf(String file) {
    StringBuilder sb = new StringBuilder();
    for (EngineObject p : ports()) {
      List<String> parts = new ArrayList<>();
      String pin = p.getString("PACKAGE_PIN", "");
      if (!pin.isEmpty()) {
        parts.add("LOC = \"" + pin + "\"");
      }
      String std = p.getString("IOSTANDARD", "");
      if (!std.isEmpty()) {
        parts.add("IOSTANDARD = " + std);
      }
      if (!parts.isEmpty()) {
        sb.append("NET \"").append(p.name).append("\" ").append(String.join(" | ", parts)).append(";\n");
      }
    }
    write(file, sb.toString());
  }

  /** Ports grouped by base name: a bus "d[3]".."d[0]" becomes one entry with its range. */
  private static Map<String, int[]> hdlPorts(Map<String, String> dirs) {
    Map<String, int[]> out = new TreeMap<>();
    Pattern bit = Pattern.compile("(.*)\\[(\\d+)\\]");
    for (EngineObject p : ports()) {
      Matcher m = bit.matcher(p.name);
      String base = m.matches() ? m.group(1) : p.name;
      dirs.put(base, p.getString("DIRECTION", "IN").toUpperCase());
      if (m.matches()) {
        int i = Integer.parseInt(m.group(2));
        int[] r = out.get(base);
        out.put(base, r == null || r.length == 0 ? new int[] {i, i} : new int[] {Math.max(r[0], i), Math.min(r[1], i)});
      } else {
        out.put(base, new int[0]);
      }
    }
    return out;
  }

  private static String moduleName() {
    EngineObject d = design();
    String n = d == null ? "top" : d.getString("TOP", d.name);
    return n.replaceAll("[^A-Za-z0-9_]", "_");
  }

  public static void WriteHelper_exportPortsToVerilog(String file) {
    Map<String, String> dirs = new TreeMap<>();
    Map<String, int[]> ports = hdlPorts(dirs);
    StringBuilder sb = new StringBuilder("module ").append(moduleName()).append(" (\n");
    int n = 0;
    for (Map.Entry<String, int[]> e : ports.entrySet()) {
      String dir = dirs.get(e.getKey());
      String kw = dir.equals("OUT") ? "output" : dir.equals("INOUT") ? "inout" : "input";
      int[] r = e.getValue();
      sb.append("    ").append(kw).append(r.length == 2 ? " [" + r[0] + ":" + r[1] + "]" : "").append(' ').append(e.getKey())
          .append(++n < ports.size() ? ",\n" : "\n");
    }
    sb.append(");\nendmodule\n");
    write(file, sb.toString());
  }

  public static void WriteHelper_exportPortsToVhdl(String file) {
    Map<String, String> dirs = new TreeMap<>();
    Map<String, int[]> ports = hdlPorts(dirs);
    String name = moduleName();
    StringBuilder sb = new StringBuilder("library ieee;\nuse ieee.std_logic_1164.all;\n\nentity ").append(name).append(" is\n");
    if (!ports.isEmpty()) {
      sb.append("  port (\n");
      int n = 0;
      for (Map.Entry<String, int[]> e : ports.entrySet()) {
        String dir = dirs.get(e.getKey());
        String kw = dir.equals("OUT") ? "out" : dir.equals("INOUT") ? "inout" : "in";
        int[] r = e.getValue();
        sb.append("    ").append(e.getKey()).append(" : ").append(kw).append(' ')
            .append(r.length == 2 ? "std_logic_vector(" + r[0] + " downto " + r[1] + ")" : "std_logic")
            .append(++n < ports.size() ? ";\n" : "\n");
      }
      sb.append("  );\n");
    }
    sb.append("end ").append(name).append(";\n\narchitecture rtl of ").append(name).append(" is\nbegin\nend rtl;\n");
    write(file, sb.toString());
  }

  // ---- import ----------------------------------------------------------------------------------

  /**
   * Reads a CSV with a header row: each row makes (or updates) a port with the named columns (in
   * any order; columns of other names are skipped). A file without a port name column is an error.
   */
  public static void ReadHelper_importPortsFromCSV(String file) {
    List<String> lines = read(file);
    List<String> header = null;
    int nameColumn = -1;
    List<EngineObject> added = new ArrayList<>();
    for (String line : lines) {
      if (line.trim().isEmpty() || line.startsWith("#")) {
        continue;
      }
      List<String> f = csvFields(line);
      if (header == null) {
        header = f;
        for (String[] alias : CSV_ALIASES) {
          header.replaceAll(h -> h.equalsIgnoreCase(alias[0]) ? alias[1] : h);
        }
        nameColumn = header.indexOf(CSV_COLUMNS[0][0]);
        if (nameColumn < 0) {
          Engine.output("ERROR: [Designutils 20-4] '" + new File(file).getName() + "' has no '" + CSV_COLUMNS[0][0]
              + "' or '" + CSV_ALIASES[0][0] + "' column\n");
          return;
        }
        continue;
      }
      String name = nameColumn < f.size() ? f.get(nameColumn) : "";
      if (name.isEmpty()) {
        continue;
      }
      String dir = "";
      for (int i = 0; i < f.size() && i < header.size(); i++) {
        if (header.get(i).equalsIgnoreCase("Direction")) {
          dir = f.get(i);
        }
      }
      EngineObject p = findPort(name);
      if (p == null && (p = newPort(name, dir)) != null) {
        added.add(p);
      }
      if (p == null) {
        continue;
      }
      for (int i = 0; i < f.size() && i < header.size(); i++) {
        for (String[] col : CSV_COLUMNS) {
          // the Diff Pair column pairs nothing here: the pairs are made by inferring them (below)
          if (col[0].equalsIgnoreCase(header.get(i)) && !col[1].isEmpty() && !col[1].equals("DIFF_PAIR_PORT") && !f.get(i).isEmpty()) {
            p.set(col[1], col[0].equals("Direction") ? f.get(i).toUpperCase() : f.get(i));
          }
        }
      }
    }
    for (EngineObject p : added) {
      Engine.fire(EngineEvent.post("SIGNAL_ADD", p.handle())); // the I/O Ports view adds the port
    }
    EngineObject d = design();
    if (d != null) {
      Engine.fire(EngineEvent.post("LOC_CONSTRAINT_MODIFY", d.handle())); // and shows the placed ones again
    }
  }

  /**
   * Creates the ports of the import list (name, direction pairs, flattened) that the design does
   * not have, and deletes those of the remove list.
   */
  public static void ReadHelper_importPortsFromHDL(long importPairs, long removePairs) {
    List<String> add = strings(importPairs);
    for (int i = 0; i + 1 < add.size(); i += 2) {
      if (findPort(add.get(i)) == null) {
        newPort(add.get(i), add.get(i + 1));
      }
    }
    List<String> remove = strings(removePairs);
    for (int i = 0; i < remove.size(); i += 2) {
      EngineObject p = findPort(remove.get(i));
      if (p != null) {
        p.reparent(null);
        Engine.release(p.handle());
      }
    }
    changed();
  }

  /** Reads "set_property PACKAGE_PIN|IOSTANDARD value [get_ports name]" lines onto the ports. */
  public static void ReadHelper_importPlacement(String file, int first, int second) {
    Pattern p = Pattern.compile("set_property\\s+(\\S+)\\s+(\\S+)\\s+\\[get_ports\\s+\\{?([^}\\]]+)\\}?\\]");
    for (String line : read(file)) {
      Matcher m = p.matcher(line.trim());
      if (m.find()) {
        EngineObject port = findPort(m.group(3).trim());
        if (port != null) {
          port.set(m.group(1).toUpperCase(), m.group(2));
        }
      }
    }
    changed();
  }

  /**
   * Pairs named in a file: in a CSV (language CSV) each row whose "Diff Pair" column names another
   * port (the first row of the two is P), else lines "P_name N_name". A pair with a port the design
   * does not have gives a warning instead.
   */
  private static List<String[]> pairs(String file, long language, List<String> messages) {
    boolean csv = "CSV".equals(String.valueOf(Engine.get(language)));
    List<String[]> out = new ArrayList<>();
    List<String> header = null;
    List<String> seen = new ArrayList<>();
    for (String line : read(file)) {
      String[] w = line.trim().split("[\\s,]+");
      if (w.length < 2 || line.trim().startsWith("#") || line.trim().startsWith("--") || line.trim().startsWith("//")) {
        continue;
      }
      if (csv) {
        List<String> f = csvFields(line);
        if (header == null) {
          header = f;
          continue;
        }
        int col = header.indexOf("Diff Pair");
        if (col < 1 || col >= f.size() || f.get(col).isEmpty() || seen.contains(f.get(0))) {
          continue;
        }
        w = new String[] {f.get(0), f.get(col)};
        seen.add(w[1]);
      }
      EngineObject a = findPort(w[0]);
      EngineObject b = findPort(w[1]);
      if (a == null || b == null) {
        messages.add("WARNING: [Designutils 20-1] Cannot pair '" + w[0] + "' and '" + w[1] + "': port not found");
        continue;
      }
      out.add(new String[] {w[0], w[1]});
    }
    return out;
  }

  /** One message listing the pairs the file names that are not pairs yet, then the warnings. */
  @SuppressWarnings("unchecked")
  public static void ReadHelper_getInferDiffPairsMessages(String file, long language, long messages) {
    List<String> msg = new ArrayList<>();
    StringBuilder found = new StringBuilder();
    for (String[] pr : pairs(file, language, msg)) {
      if (!findPort(pr[0]).getString("DIFF_PAIR_PORT", "").equals(pr[1])) {
        found.append("<br>").append(pr[0]).append(" (P) and ").append(pr[1]).append(" (N)");
      }
    }
    if (found.length() > 0) {
      msg.add(0, "INFO: [Designutils 20-2] The file names differential pairs:" + found);
    }
    List<String> l = Engine.get(messages, List.class);
    if (l != null) {
      l.addAll(msg);
    }
  }

  public static void ReadHelper_inferDiffPairs(String file, long language) {
    for (String[] pr : pairs(file, language, new ArrayList<>())) {
      EngineObject a = findPort(pr[0]);
      EngineObject b = findPort(pr[1]);
      a.set("DIFF_PAIR_PORT", b.name).set("DIFF_PAIR_TYPE", "P");
      b.set("DIFF_PAIR_PORT", a.name).set("DIFF_PAIR_TYPE", "N");
    }
    changed();
  }

  private static List<String> strings(long handle) {
    List<String> out = new ArrayList<>();
    List<?> l = Engine.get(handle, List.class);
    if (l != null) {
      synchronized (l) {
        for (Object o : l) {
          out.add(String.valueOf(o));
        }
      }
    }
    return out;
  }
}
