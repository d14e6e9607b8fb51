/*
 * Stand-in for the simulator's elaboration: reads the modules of Verilog and VHDL sources plainly
 * (no preprocessing): each module's (entity's) ports with their direction and width, its internal
 * signals (Verilog reg/wire/logic, VHDL signal) and the instances of the other modules read. Widths
 * come from [msb:lsb] (downto/to) ranges whose bounds may use the module's parameters (generics)
 * with + - * /; anything else counts as one bit. It builds a source set's design graph from them too,
 * and tells where a cell of an open design is instantiated and its module declared (source).
 */
package engine;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HdlModules {

  /** A module (entity): its signals (name, direction or "" for an internal one, width) and instances (module, name, line). */
  static final class Module {
    final String name;
    final boolean vhdl;
    final List<String[]> signals = new ArrayList<>();
    final List<String[]> instances = new ArrayList<>();
    final Map<String, String> params = new LinkedHashMap<>();
    String body = "";
    String file;
    /** The lines (from 1) of its declaration and of the start of its body. */
    int line;
    int bodyLine;
    /** The value text the HDL gives a signal (its initial value or constant assignment), by lower-case name. */
    final Map<String, String> values = new LinkedHashMap<>();

    Module(String name, boolean vhdl) {
      this.name = name;
      this.vhdl = vhdl;
    }

    void add(String name, String dir, String range) {
      for (String[] s : signals) {
        if (s[0].equalsIgnoreCase(name)) {
          s[1] = s[1].isEmpty() ? dir : s[1];
          s[2] = range == null ? s[2] : String.valueOf(width(range));
          return;
        }
      }
      signals.add(new String[] {name, dir, String.valueOf(range == null ? 1 : width(range))});
    }

    int width(String range) {
      String[] b = range.replaceAll("[\\[\\]()]", "").trim().split("\\s*(:|\\bdownto\\b|\\bto\\b)\\s*");
      try {
        return b.length == 2 ? Math.abs(eval(b[0]) - eval(b[1])) + 1 : 1;
      } catch (RuntimeException e) {
        return 1;
      }
    }

    /**
     * The value the HDL gives a signal as its bits, the most significant first: a Verilog literal
     * (8'hA5, 4'b10x1, 3, a parameter) or a VHDL one ('1', "1010", x"A5", (others => '0')), or another
     * signal's value (its name, or a Verilog bit or part select [msb:lsb] of it); X bits without one.
     */
    String value(String name, int width) {
      return value(name, width, 0);
    }

    private String value(String name, int width, int depth) {
      String v = values.get(name.toLowerCase());
      String bits = v == null ? null : bits(v.trim(), width);
      bits = bits == null && v != null && depth < 32 ? select(v.trim(), depth) : bits;
      return bits == null ? "X".repeat(width) : fit(bits, width);
    }

    /** The bits of a signal named by v, or of its bit (part) select, bits numbered from 0; null when v is none. */
    private String select(String v, int depth) {
      Matcher m = Pattern.compile("(\\w+)\\s*(?:\\[([^\\]:]+)(?::([^\\]]+))?\\])?").matcher(v);
      for (String[] s : signals) {
        if (m.matches() && s[0].equalsIgnoreCase(m.group(1))) {
          int w = Integer.parseInt(s[2]);
          String bits = value(s[0], w, depth + 1);
          try {
            return m.group(2) == null ? bits : bits.substring(w - 1 - eval(m.group(2)), w - eval(m.group(3) == null ? m.group(2) : m.group(3)));
          } catch (RuntimeException e) {
            return null;
          }
        }
      }
      return null;
    }

    private String bits(String v, int width) {
      Matcher m = Pattern.compile("(\\d*)\\s*'[sS]?([bBoOdDhH])\\s*([0-9a-fA-FxXzZ_?]+)|([xX]?)\"([0-9a-fA-FuUxXzZ_-]+)\"").matcher(v);
      if (m.matches()) {
        String digits = (m.group(3) != null ? m.group(3) : m.group(5)).replace("_", "").replace('?', 'z').toUpperCase();
        char base = m.group(2) != null ? Character.toLowerCase(m.group(2).charAt(0)) : m.group(4).isEmpty() ? 'b' : 'h';
        if (base == 'd') {
          return digits.matches("\\d+") ? new java.math.BigInteger(digits).toString(2) : digits.substring(0, 1);
        }
        int per = base == 'b' ? 1 : base == 'o' ? 3 : 4;
        StringBuilder b = new StringBuilder();
        for (char c : digits.toCharArray()) {
          int d = Character.digit(c, 16);
          String one = d < 0 ? String.valueOf(c).repeat(per) : Integer.toBinaryString(d);
          b.append("0".repeat(Math.max(0, per - one.length()))).append(one.substring(Math.max(0, one.length() - per)));
        }
        return m.group(1) == null || m.group(1).isEmpty() ? b.toString() : fit(b.toString(), Integer.parseInt(m.group(1)));
      }
      m = Pattern.compile("\\(\\s*others\\s*=>\\s*'(.)'\\s*\\)|'(.)'", Pattern.CASE_INSENSITIVE).matcher(v);
      if (m.matches()) {
        return m.group(1) != null ? m.group(1).toUpperCase().repeat(width) : m.group(2).toUpperCase();
      }
      try {
        return Integer.toBinaryString(eval(v));
      } catch (RuntimeException e) {
        return null;
      }
    }

    /** Bits fitted to a width (a sized literal's own size). */
    private static String fit(String bits, int width) {
      String b = bits;
      while (b.length() < width) {
        b = (b.startsWith("X") || b.startsWith("Z") ? b.substring(0, 1) : "0") + b;
      }
      return b.substring(b.length() - width);
    }

    /** A bound: numbers and parameters joined by + - * / (left to right, * and / first). */
    int eval(String e) {
      int sum = 0;
      for (String term : e.replace("-", "+-").split("\\+")) {
        if (term.trim().isEmpty()) {
          continue;
        }
        boolean neg = term.trim().startsWith("-");
        int prod = 1;
        String[] f = term.replace("-", "").split("(?=[*/])|(?<=[*/])");
        for (int i = 0; i < f.length; i += 2) {
          String w = f[i].trim();
          String p = params.get(w.toLowerCase());
          int v = p != null ? eval(p) : Integer.parseInt(w);
          prod = i == 0 ? v : f[i - 1].trim().equals("*") ? prod * v : prod / v;
        }
        sum += neg ? -prod : prod;
      }
      return sum;
    }
  }

  private HdlModules() {
  }

  private static final Pattern VERILOG = Pattern.compile("\\bmodule\\s+(\\w+)(.*?)\\bendmodule\\b", Pattern.DOTALL);
  private static final Pattern PARAM = Pattern.compile("\\b(?:parameter|localparam)\\s+(?:\\w+\\s+)?(?:\\[[^\\]]*\\]\\s*)?(\\w+)\\s*=\\s*([^;,)]+)");
  private static final Pattern DECL = Pattern.compile("\\b(input|output|inout|reg|wire|logic)\\b((?:\\s*\\b(?:wire|reg|logic|signed|unsigned)\\b)*)\\s*(\\[[^\\]]*\\])?\\s*([^;]+);");
  private static final Pattern ENTITY = Pattern.compile("\\bentity\\s+(\\w+)\\s+is(.*?)\\bend\\b", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
  private static final Pattern ARCH = Pattern.compile("\\barchitecture\\s+\\w+\\s+of\\s+(\\w+)\\s+is", Pattern.CASE_INSENSITIVE);
  private static final Pattern VHDL_DECL = Pattern.compile("([\\w\\s,]+):\\s*(?:(inout|in|out|buffer)\\s+)?(\\w+)\\s*(\\([^;]*?\\))?\\s*(?::=([^;]*))?$", Pattern.CASE_INSENSITIVE);

  /** The modules of the files (Verilog .v .sv, VHDL .vhd .vhdl), by name in the order read. */
  static Map<String, Module> read(List<File> files) {
    Map<String, Module> out = new LinkedHashMap<>();
    for (File f : files) {
      String text;
      try {
        text = new String(Files.readAllBytes(f.toPath()));
      } catch (IOException e) {
        continue;
      }
      if (f.getName().matches(".*\\.(vhd|vhdl)$")) {
        readVhdl(text.replaceAll("--[^\n]*", ""), out);
      } else if (f.getName().matches(".*\\.(v|sv|vh)$")) {
        // a block comment keeps its line breaks, so that lines count as in the file
        readVerilog(Pattern.compile("(?s)/\\*.*?\\*/").matcher(text).replaceAll(c -> c.group().replaceAll("[^\n]", "")).replaceAll("//[^\n]*", ""), out);
      }
      for (Module m : out.values()) {
        m.file = m.file == null ? f.getPath() : m.file;
      }
    }
    for (Module m : out.values()) {
      Matcher i = (m.vhdl ? Pattern.compile("(\\w+)\\s*:\\s*(?:entity\\s+\\w+\\.)?(\\w+)", Pattern.CASE_INSENSITIVE)
          : Pattern.compile("\\b(\\w+)\\s*(?:#\\s*\\((?:[^()]|\\([^()]*\\))*\\)\\s*)?(\\w+)\\s*\\(")).matcher(m.body);
      while (i.find()) {
        String type = m.vhdl ? i.group(2) : i.group(1);
        String name = m.vhdl ? i.group(1) : i.group(2);
        if (out.containsKey(type) && !type.equals(m.name)) {
          m.instances.add(new String[] {type, name, String.valueOf(m.bodyLine + lines(m.body.substring(0, i.start())))});
        }
      }
    }
    return out;
  }

  private static void readVerilog(String text, Map<String, Module> out) {
    Matcher m = VERILOG.matcher(text);
    while (m.find()) {
      Module mod = new Module(m.group(1), false);
      String rest = m.group(2);
      Matcher p = PARAM.matcher(rest);
      while (p.find()) {
        mod.params.put(p.group(1).toLowerCase(), p.group(2).trim());
      }
      // the port list: the parentheses after the optional #( parameters )
      int at = 0;
      String head = rest.trim();
      if (head.startsWith("#")) {
        at = rest.indexOf('(');
        at = close(rest, at) + 1;
      }
      int open = rest.indexOf('(', at);
      int semi = rest.indexOf(';', at);
      String ports = "";
      if (open >= 0 && (semi < 0 || open < semi)) {
        int end = close(rest, open);
        ports = rest.substring(open + 1, end);
        at = end;
      }
      mod.body = rest.substring(Math.max(0, rest.indexOf(';', at) + 1));
      mod.line = 1 + lines(text.substring(0, m.start()));
      mod.bodyLine = 1 + lines(text.substring(0, m.start(2) + Math.max(0, rest.indexOf(';', at) + 1)));
      String dir = "";
      String range = null;
      for (String item : ports.split(",(?![^\\[]*\\])")) {
        Matcher d = Pattern.compile("^\\s*(input|output|inout)?\\s*((?:\\b(?:wire|reg|logic|signed|unsigned)\\b\\s*)*)(\\[[^\\]]*\\])?\\s*(\\w+)\\s*$").matcher(item);
        if (!d.find()) {
          continue;
        }
        if (d.group(1) != null) {
          dir = d.group(1);
          range = d.group(3);
        }
        mod.add(d.group(4), dir, range);
      }
      Matcher decl = DECL.matcher(mod.body);
      while (decl.find()) {
        String kind = decl.group(1);
        for (String name : decl.group(4).split(",")) {
          if (name.contains("=")) {
            mod.values.put(name.replaceAll("[=\\[].*", "").trim().toLowerCase(), name.substring(name.indexOf('=') + 1));
          }
          name = name.replaceAll("[=\\[].*", "").trim();
          if (name.matches("\\w+")) {
            mod.add(name, kind.matches("input|output|inout") ? kind : "", decl.group(3));
          }
        }
      }
      Matcher init = Pattern.compile("\\binitial\\s+(?:begin\\b(.*?)\\bend\\b|([^;]*;))", Pattern.DOTALL).matcher(mod.body);
      while (init.find()) {
        Matcher a = Pattern.compile("(\\w+)\\s*<?=\\s*([^;]+);").matcher(init.group(1) != null ? init.group(1) : init.group(2));
        while (a.find()) {
          mod.values.put(a.group(1).toLowerCase(), a.group(2));
        }
      }
      Matcher assign = Pattern.compile("\\bassign\\s+(\\w+)\\s*=\\s*([^;]+);").matcher(mod.body);
      while (assign.find()) {
        mod.values.put(assign.group(1).toLowerCase(), assign.group(2));
      }
      out.put(mod.name, mod);
    }
  }

  private static void readVhdl(String text, Map<String, Module> out) {
    Matcher m = ENTITY.matcher(text);
    while (m.find()) {
      Module mod = new Module(m.group(1), true);
      mod.line = 1 + lines(text.substring(0, m.start()));
      String decls = m.group(2);
      Matcher g = Pattern.compile("\\b(\\w+)\\s*:\\s*\\w+\\s*:=\\s*([^;)]+)").matcher(decls);
      while (g.find()) {
        mod.params.put(g.group(1).toLowerCase(), g.group(2).trim());
      }
      int port = decls.toLowerCase().indexOf("port");
      int open = port < 0 ? -1 : decls.indexOf('(', port);
      if (open >= 0) {
        vhdlDecls(mod, decls.substring(open + 1, close(decls, open)).split(";"));
      }
      out.put(mod.name, mod);
    }
    Matcher a = ARCH.matcher(text);
    List<int[]> starts = new ArrayList<>();
    List<String> names = new ArrayList<>();
    while (a.find()) {
      starts.add(new int[] {a.start(), a.end()});
      names.add(a.group(1));
    }
    for (int k = 0; k < starts.size(); k++) {
      Module mod = out.get(names.get(k));
      if (mod == null) {
        continue;
      }
      String arch = text.substring(starts.get(k)[1], k + 1 < starts.size() ? starts.get(k + 1)[0] : text.length());
      int begin = arch.toLowerCase().indexOf("begin");
      String head = begin < 0 ? arch : arch.substring(0, begin);
      List<String> signals = new ArrayList<>();
      for (String d : head.split(";")) {
        if (d.trim().toLowerCase().startsWith("signal")) {
          signals.add(d.trim().substring(6));
        }
      }
      vhdlDecls(mod, signals.toArray(new String[0]));
      mod.body = begin < 0 ? "" : arch.substring(begin);
      mod.bodyLine = 1 + lines(text.substring(0, starts.get(k)[1] + Math.max(0, begin)));
      // the concurrent assignments (outside processes) give their signals a value
      Matcher assign = Pattern.compile("(\\w+)\\s*<=\\s*([^;]+);").matcher(mod.body.replaceAll("(?is)\\bprocess\\b.*?\\bend\\s+process\\b", ""));
      while (assign.find()) {
        mod.values.put(assign.group(1).toLowerCase(), assign.group(2));
      }
    }
  }

  private static void vhdlDecls(Module mod, String[] decls) {
    for (String d : decls) {
      Matcher p = VHDL_DECL.matcher(d.trim());
      if (p.find()) {
        String dir = p.group(2) == null ? "" : p.group(2).toLowerCase();
        dir = dir.equals("in") ? "input" : dir.equals("out") || dir.equals("buffer") ? "output" : dir;
        for (String name : p.group(1).split(",")) {
          mod.add(name.trim(), dir, p.group(4));
          if (p.group(5) != null) {
            mod.values.put(name.trim().toLowerCase(), p.group(5));
          }
        }
      }
    }
  }

  /** The index of the parenthesis that closes the one at open (the end of the text when none). */
  private static int close(String s, int open) {
    int depth = 0;
    for (int i = Math.max(open, 0); i < s.length(); i++) {
      depth += s.charAt(i) == '(' ? 1 : s.charAt(i) == ')' ? -1 : 0;
      if (depth == 0) {
        return i;
      }
    }
    return s.length();
  }

  /** The number of line breaks in a text. */
  private static int lines(String s) {
    return s.length() - s.replace("\n", "").length();
  }

  /** The top: the first module that no other module instantiates, or null. */
  static Module top(Map<String, Module> modules) {
    for (Module m : modules.values()) {
      boolean used = false;
      for (Module other : modules.values()) {
        for (String[] i : other.instances) {
          used |= i[0].equals(m.name);
        }
      }
      if (!used) {
        return m;
      }
    }
    return null;
  }

  /** The name of the top of the files' modules (see top), or null. */
  public static String topName(List<File> files) {
    Module t = top(read(files));
    return t == null ? null : t.name;
  }

  /**
   * Where a cell of an open design comes from in the HDL files of its project's design source sets,
   * as {file, line from 1}: the line of its parent's module (the parent cell's REF_NAME, else the
   * design's TOP) that instantiates it or, with definition, the line that declares its module (its
   * REF_NAME); null when those files hold neither.
   */
  public static String[] source(EngineObject cell, boolean definition) {
    EngineObject design = cell;
    while (design != null && !design.kind.equals(DesignCommands.KIND)) {
      design = design.parent;
    }
    List<File> files = new ArrayList<>();
    for (EngineObject fs : design == null || design.parent == null ? List.<EngineObject>of() : design.parent.children("fileset")) {
      for (EngineObject f : fs.getString("FILESET_TYPE", "").equals("DesignSrcs") ? fs.children("file") : List.<EngineObject>of()) {
        if (!f.getString("IS_ENABLED", "1").matches("0|(?i:false)")) {
          files.add(new File(f.getString("PATH", f.name)));
        }
      }
    }
    Map<String, Module> modules = read(files);
    Module m = modules.get(cell.getString("REF_NAME", ""));
    if (definition) {
      return m == null ? null : new String[] {m.file, String.valueOf(m.line)};
    }
    Module parent = design == null ? null : modules.get(cell.parent == design ? design.getString("TOP", "") : cell.parent.getString("REF_NAME", ""));
    for (String[] i : parent == null ? List.<String[]>of() : parent.instances) {
      if (i[1].equals(cell.name)) {
        return new String[] {parent.file, i[2]};
      }
    }
    return null;
  }

  /**
   * Builds a design graph (an engine object of kind "design_entry" whose "file" children name the
   * set's HDL files) from the modules the files declare: each file's REFERENCED_BY lists the files
   * whose modules instantiate one of its modules, and the graph's "design_graph_node" child is its
   * top (the graph's TOP, else the module no other instantiates; MODULE, FILE its file's path) with
   * a node per instance below it. DG_UPDATE_GRAPH (pre and post) names the graph.
   */
  public static void graph(EngineObject entry) {
    for (EngineObject n : entry.children("design_graph_node")) {
      entry.children.remove(n);
      release(n);
    }
    List<File> files = new ArrayList<>();
    for (EngineObject f : entry.children("file")) {
      files.add(new File(f.getString("PATH", f.name)));
    }
    Map<String, Module> modules = read(files);
    for (EngineObject f : entry.children("file")) {
      StringBuilder by = new StringBuilder();
      for (Module m : modules.values()) {
        for (String[] i : m.instances) {
          if (new File(f.getString("PATH", f.name)).getPath().equals(modules.get(i[0]).file) && by.indexOf("{" + m.file + "}") < 0) {
            by.append(by.length() == 0 ? "" : " ").append("{").append(m.file).append("}");
          }
        }
      }
      f.set("REFERENCED_BY", by.toString());
    }
    String top = entry.getString("TOP", "");
    Module t = top.isEmpty() ? top(modules) : modules.get(top);
    if (t != null) {
      node(entry, t, t.name, modules, 0);
    }
    for (String phase : new String[] {"pre", "post"}) {
      Engine.fire(new EngineEvent("DG_UPDATE_GRAPH", phase, new long[] {entry.handle(), entry.handle()}, new String[0]));
    }
  }

  private static void node(EngineObject parent, Module m, String name, Map<String, Module> modules, int depth) {
    EngineObject n = Engine.create("design_graph_node", name, parent).set("MODULE", m.name).set("FILE", m.file);
    for (String[] i : depth < 32 ? m.instances : List.<String[]>of()) {
      node(n, modules.get(i[0]), i[1], modules, depth + 1);
    }
  }

  private static void release(EngineObject o) {
    for (EngineObject c : o.children) {
      release(c);
    }
    Engine.release(o.handle());
  }
}
