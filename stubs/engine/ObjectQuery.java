/*
 * Stand-in for the design engine: the options its object queries (get_cells, get_pins, get_ports,
 * get_nets, get_iobanks, get_clocks) share. Patterns are globs, with -regexp regular expressions
 * (-nocase: ignoring case), matched against the whole name (with -hierarchical also the object's
 * own name). -filter keeps the objects whose properties satisfy an expression of terms
 * PROPERTY op value (op one of == != =~ !~ < <= > >=; =~ and !~ match a pattern as above, == and
 * != a value with * or ? as a glob; the others compare numbers when both sides are numbers,
 * TRUE/FALSE and 1/0 as booleans, else texts)
 * joined with && and ||, in parentheses where needed. -of_objects and -top_net_of_hierarchical_group
 * are kept here for the netlist queries to answer (see NetlistCommands).
 */
package engine;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

final class ObjectQuery {

  private static final Pattern TOKEN = Pattern.compile(
      "\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|==|!=|=~|!~|<=|>=|<|>|&&|\\|\\||\\(|\\)|[^\\s()=!<>&|\"]+)");
  private static final List<String> OPERATORS = List.of("==", "!=", "=~", "!~", "<=", ">=", "<", ">");

  final String cmd;
  boolean hierarchical;
  boolean quiet;
  boolean regexp;
  boolean nocase;
  boolean topNets;
  /** The -of_objects list, or null. */
  String of;
  final List<String> patterns = new ArrayList<>();
  private Predicate<EngineObject> filter;
  private List<String> tokens;
  private int pos;

  ObjectQuery(String cmd, List<String> args) throws TclError {
    this.cmd = cmd;
    String filterText = null;
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      if (a.equals("-hierarchical") || a.equals("-hier")) {
        hierarchical = true;
      } else if (a.equals("-quiet")) {
        quiet = true;
      } else if (a.equals("-regexp")) {
        regexp = true;
      } else if (a.equals("-nocase")) {
        nocase = true;
      } else if (a.equals("-top_net_of_hierarchical_group")) {
        topNets = true;
      } else if ((a.equals("-filter") || a.equals("-of_objects") || a.equals("-of_object")) && i + 1 < args.size()) {
        if (a.equals("-filter")) {
          filterText = args.get(++i);
        } else {
          of = args.get(++i);
        }
      } else if (a.startsWith("-")) {
        throw new TclError("ERROR: " + cmd + ": unknown option '" + a + "'");
      } else {
        patterns.addAll(Engine.split(a));
      }
    }
    if (filterText != null) {
      filter = compile(filterText);
    }
  }

  /** A name pattern of the query: a glob, or with -regexp a regular expression. */
  Pattern pattern(String p) throws TclError {
    try {
      return Pattern.compile(regexp ? p : BuiltinCommands.globToRegex(p), nocase ? Pattern.CASE_INSENSITIVE : 0);
    } catch (PatternSyntaxException e) {
      throw new TclError("ERROR: " + cmd + ": bad regular expression '" + p + "'");
    }
  }

  /**
   * The names (quoted list) of the candidates that a pattern selects (all without patterns) and
   * the filter keeps; a pattern that selects nothing prints a warning (none with -quiet).
   */
  String select(List<EngineObject> candidates) throws TclError {
    List<EngineObject> chosen = new ArrayList<>();
    if (patterns.isEmpty()) {
      chosen.addAll(candidates);
    }
    for (String p : patterns) {
      Pattern re = pattern(p);
      boolean found = false;
      for (EngineObject o : candidates) {
        if (re.matcher(NetlistCommands.hierName(o)).matches() || hierarchical && re.matcher(o.name).matches()) {
          found = true;
          if (!chosen.contains(o)) {
            chosen.add(o);
          }
        }
      }
      if (!found && !quiet) {
        Engine.output("WARNING: " + cmd + ": no " + cmd.substring(4) + " matched '" + p + "'.\n");
      }
    }
    List<String> out = new ArrayList<>();
    NetlistCommands.lastQuery = new ArrayList<>();
    for (EngineObject o : chosen) {
      if (filter == null || filter.test(o)) {
        out.add(Engine.quote(NetlistCommands.hierName(o)));
        NetlistCommands.lastQuery.add(o);
      }
    }
    return String.join(" ", out);
  }

  // ---- the -filter expression ----------------------------------------------------------------

  private Predicate<EngineObject> compile(String text) throws TclError {
    tokens = new ArrayList<>();
    Matcher m = TOKEN.matcher(text);
    int at = 0;
    while (!text.substring(at).isBlank()) {
      if (!m.find(at) || m.start() != at) {
        throw parseError(text);
      }
      tokens.add(m.group(1));
      at = m.end();
    }
    pos = 0;
    Predicate<EngineObject> p = or(text);
    if (pos != tokens.size()) {
      throw parseError(text);
    }
    return p;
  }

  private TclError parseError(String text) {
    return new TclError("ERROR: [Common 17-9] Error parsing filter expression '" + text.trim() + "'.");
  }

  private boolean accept(String token) {
    if (pos < tokens.size() && tokens.get(pos).equals(token)) {
      pos++;
      return true;
    }
    return false;
  }

  private String next(String text) throws TclError {
    if (pos >= tokens.size()) {
      throw parseError(text);
    }
    return tokens.get(pos++);
  }

  private Predicate<EngineObject> or(String text) throws TclError {
    Predicate<EngineObject> p = and(text);
    while (accept("||")) {
      p = p.or(and(text));
    }
    return p;
  }

  private Predicate<EngineObject> and(String text) throws TclError {
    Predicate<EngineObject> p = primary(text);
    while (accept("&&")) {
      p = p.and(primary(text));
    }
    return p;
  }

  private Predicate<EngineObject> primary(String text) throws TclError {
    if (accept("(")) {
      Predicate<EngineObject> p = or(text);
      if (!accept(")")) {
        throw parseError(text);
      }
      return p;
    }
    String key = next(text);
    String op = next(text);
    String value = next(text);
    if (!OPERATORS.contains(op) || key.startsWith("\"") || OPERATORS.contains(value) || value.matches("&&|\\|\\||\\(|\\)")) {
      throw parseError(text);
    }
    if (value.startsWith("\"")) {
      value = value.substring(1, value.length() - 1).replaceAll("\\\\(.)", "$1");
    }
    String property = key.toUpperCase();
    if (op.equals("=~") || op.equals("!~")) {
      Pattern re = pattern(value);
      boolean negated = op.equals("!~");
      return o -> re.matcher(NetlistCommands.property(o, property)).matches() != negated;
    }
    String v = value;
    if ((op.equals("==") || op.equals("!=")) && number(v) == null && (v.contains("*") || v.contains("?"))) {
      Pattern glob = Pattern.compile(BuiltinCommands.globToRegex(v), nocase ? Pattern.CASE_INSENSITIVE : 0);
      return o -> glob.matcher(NetlistCommands.property(o, property)).matches() == op.equals("==");
    }
    return o -> compare(NetlistCommands.property(o, property), op, v);
  }

  private static boolean compare(String a, String op, String b) {
    int c;
    Double x = number(a);
    Double y = number(b);
    Boolean p = bool(a);
    Boolean q = bool(b);
    if (x != null && y != null) {
      c = Double.compare(x, y);
    } else if (p != null && q != null) {
      c = Boolean.compare(p, q);
    } else {
      c = a.compareTo(b);
    }
    switch (op) {
      case "==":
        return c == 0;
      case "!=":
        return c != 0;
      case "<":
        return c < 0;
      case "<=":
        return c <= 0;
      case ">":
        return c > 0;
      default:
        return c >= 0;
    }
  }

  private static Double number(String s) {
    try {
      return Double.valueOf(s.trim());
    } catch (NumberFormatException e) {
      return null;
    }
  }

  private static Boolean bool(String s) {
    String t = s.trim().toLowerCase();
    return t.equals("true") || t.equals("1") ? Boolean.TRUE : t.equals("false") || t.equals("0") ? Boolean.FALSE : null;
  }
}
