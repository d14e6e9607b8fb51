/*
 * Stand-in for the design engine (the native library behind the JNI classes that the GUI calls).
 * It is not the engine: it keeps in memory the objects that the GUI creates or sets, under numeric
 * handles, runs the Tcl commands that the stand-ins register, and gives back what was stored.
 * Licence queries are always refused.
 */
package engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

public final class Engine {

  private static final AtomicLong nextHandle = new AtomicLong(0x1000);
  private static final Map<Long, Object> objects = new HashMap<>();
  private static final Map<String, TclCommand> commands = new LinkedHashMap<>();
  private static final List<String> history = new ArrayList<>();
  private static String result = "";
  private static final List<Consumer<EngineEvent>> eventSinks = new CopyOnWriteArrayList<>();
  private static final List<EngineEvent> events = new ArrayList<>();
  private static final List<Consumer<String>> outputSinks = new CopyOnWriteArrayList<>();
  /** Resolvers of object names in Tcl arguments (a project name, a file set...), by kind. */
  private static final List<java.util.function.Function<String, EngineObject>> resolvers = new CopyOnWriteArrayList<>();

  static {
    BuiltinCommands.register();
    ProjectCommands.register();
    DesignCommands.register();
    RunCommands.register();
    ReportCommands.register();
    ReportConfigCommands.register();
    TimingCommands.register();
    NetlistCommands.register();
    QorCommands.register();
    SimulationCommands.register();
    FileCommands.register();
    VsiCommands.register();
    PartitionCommands.register();
    PartCommands.register();
    ProjectTemplates.register();
    IpStatusCommands.ensureRegistered();
    ImportCommands.register();
    SchematicCommands.register();
    SelectionCommands.register();
    // the hardware server's commands (open_hw_target, program_hw_devices...) exist from the start
    HardwareCommands.ensureRegistered();
    // and the debug cores' commands (create_debug_core...), so that a script can make cores
    DebugCommands.ensureRegistered();
    // and the cluster configurations' (create_cluster_configuration...)
    ui.data.experiment.ClusterConfigStore.ensureRegistered();
    // and the runs table's (current_run, delete_runs), so that a script can make a run active
    ui.dlg.exptree.RunTableCommands.ensureRegistered();
    // and the pblocks' (create_pblock...)
    FloorplanCommands.ensureRegistered();
  }

  private Engine() {
  }

  // ---- handles -------------------------------------------------------------------------------

  /** Stores an object and returns its new handle (never 0). */
  public static synchronized long register(Object o) {
    long h = nextHandle.incrementAndGet();
    objects.put(h, o);
    if (o instanceof EngineObject) {
      ((EngineObject) o).handle = h;
    }
    return h;
  }

  /** The object stored under a handle, or null. */
  public static synchronized Object get(long handle) {
    return objects.get(handle);
  }

  /** The object stored under a handle if it has the given type, else null. */
  public static synchronized <T> T get(long handle, Class<T> type) {
    Object o = objects.get(handle);
    return type.isInstance(o) ? type.cast(o) : null;
  }

  public static synchronized void release(long handle) {
    objects.remove(handle);
  }

  /** Creates a generic engine object of a kind, registered under a new handle. */
  public static EngineObject create(String kind, String name, EngineObject parent) {
    EngineObject o = new EngineObject(kind, name, parent);
    register(o);
    if (parent != null) {
      parent.children.add(o);
    }
    return o;
  }

  /** All registered engine objects of a kind, in creation order. */
  public static synchronized List<EngineObject> all(String kind) {
    List<EngineObject> out = new ArrayList<>();
    objects.keySet().stream().sorted().forEach(h -> {
      Object o = objects.get(h);
      if (o instanceof EngineObject && ((EngineObject) o).kind.equals(kind)) {
        out.add((EngineObject) o);
      }
    });
    return out;
  }

  /** The engine object of a kind with a name, or null. */
  public static EngineObject find(String kind, String name) {
    for (EngineObject o : all(kind)) {
      if (o.name.equals(name)) {
        return o;
      }
    }
    return null;
  }

  // ---- licences ------------------------------------------------------------------------------

  /** No licence is ever granted by the stand-in. */
  public static boolean checkLicense(String feature) {
    return false;
  }

  // ---- events --------------------------------------------------------------------------------

  /** Adds a receiver of the events that the engine sends (the GUI's event manager). */
  public static void listen(Consumer<EngineEvent> sink) {
    eventSinks.add(sink);
  }

  public static void unlisten(Consumer<EngineEvent> sink) {
    eventSinks.remove(sink);
  }

  /** Sends an event to every receiver, in the calling thread, and records it. */
  public static void fire(EngineEvent event) {
    synchronized (Engine.class) {
      events.add(event);
    }
    for (Consumer<EngineEvent> sink : eventSinks) {
      sink.accept(event);
    }
  }

  /** Every event sent so far. */
  public static synchronized List<EngineEvent> events() {
    return Collections.unmodifiableList(new ArrayList<>(events));
  }

  // ---- output and object names ---------------------------------------------------------------

  /** Adds a receiver of the text that commands print (puts). */
  public static void listenOutput(Consumer<String> sink) {
    outputSinks.add(sink);
  }

  public static void unlistenOutput(Consumer<String> sink) {
    outputSinks.remove(sink);
  }

  /** Sends printed text to the output receivers (or to standard output when there is none). */
  public static void output(String text) {
    if (outputSinks.isEmpty()) {
      System.out.print(text);
    }
    for (Consumer<String> sink : outputSinks) {
      sink.accept(text);
    }
  }

  /** The names of the registered Tcl commands. */
  public static synchronized List<String> commandNames() {
    return new ArrayList<>(commands.keySet());
  }

  /** Adds a way to find the object that a Tcl argument names (tried in order). */
  public static void addResolver(java.util.function.Function<String, EngineObject> resolver) {
    resolvers.add(resolver);
  }

  /** The object that a Tcl argument names: a handle number or a name a resolver knows. */
  public static EngineObject resolve(String word) throws TclError {
    String w = word.trim();
    if (w.matches("\\d+")) {
      EngineObject o = get(Long.parseLong(w), EngineObject.class);
      if (o != null) {
        return o;
      }
    }
    for (java.util.function.Function<String, EngineObject> r : resolvers) {
      EngineObject o = r.apply(w);
      if (o != null) {
        return o;
      }
    }
    throw new TclError("ERROR: [Common 17-55] 'get_property' expects at least one object: no object named '" + w + "'");
  }

  /** Sets a property (upper-case key) and sends a property-change event about the object. */
  public static void setProperty(EngineObject o, String key, String value) {
    o.set(key.toUpperCase(), value);
    fire(new EngineEvent("PROPERTY_CHANGE", "post", new long[] {o.handle()}, new String[] {key.toUpperCase(), value}));
    if (key.equalsIgnoreCase("PART")) {
      fire(EngineEvent.post("PART_MODIFIED", o.handle(), value)); // a change of the object's part: the views that follow the part hear of it
    }
    if (o.kind.equals(ui.frmwork.designcmds.FILESET) || key.equalsIgnoreCase("IS_ENABLED") && o.parent != null && o.parent.kind.equals(ui.frmwork.designcmds.FILESET)) {
      ui.frmwork.designcmds.changed(o.kind.equals(ui.frmwork.designcmds.FILESET) ? o : o.parent); // a change of the set (e.g. its TOP, a file's IS_ENABLED): FILE_SET_CHANGE, its design graph again
    }
    // an edit of an object in a design marks the design modified; a block design's through rsbcmdi.changed
    // (its listeners hear of it, and its NoC solution is out of date until it is validated again)
    for (EngineObject d = o.parent; d != null; d = d.parent) {
      if (d.kind.equals(DesignCommands.KIND)) {
        d.set("IS_MODIFIED", "1");
      } else if (d.kind.equals(ui.frmwork.rsbcmdi.DESIGN)) {
        ui.frmwork.rsbcmdi.changed(d, "property");
      }
    }
  }

  // ---- Tcl -----------------------------------------------------------------------------------

  /** Registers the handler of a Tcl command. */
  public static synchronized void command(String name, TclCommand handler) {
    commands.put(name, handler);
  }

  /** Evaluates a script (commands separated by newlines or ';'): 0 on success, 1 on error. */
  public static int eval(String script) {
    try {
      result = run(script);
      return 0;
    } catch (TclError e) {
      result = e.getMessage();
      return 1;
    }
  }

  /**
   * Runs a script and returns the result of its last command. Lines starting with '#' are
   * comments; a bracketed command [cmd args] outside braces is run first and replaced by its
   * result.
   */
  public static String run(String script) throws TclError {
    String last = "";
    for (String line : splitCommands(script)) {
      String trimmed = line.trim();
      if (trimmed.isEmpty() || trimmed.startsWith("#")) {
        continue;
      }
      synchronized (Engine.class) {
        history.add(trimmed);
      }
      List<String> words = split(substitute(trimmed));
      if (words.isEmpty()) {
        continue;
      }
      TclCommand handler;
      synchronized (Engine.class) {
        handler = commands.get(words.get(0));
      }
      if (handler == null) {
        throw new TclError("invalid command name \"" + words.get(0) + "\"");
      }
      last = handler.run(words.subList(1, words.size()));
      last = last == null ? "" : last;
    }
    return last;
  }

  /** Replaces each [command] outside braces by its result, quoted as one word. */
  private static String substitute(String line) throws TclError {
    if (line.indexOf('[') < 0) {
      return line;
    }
    StringBuilder out = new StringBuilder();
    int braces = 0;
    int i = 0;
    int n = line.length();
    while (i < n) {
      char c = line.charAt(i);
      if (c == '{') {
        braces++;
      } else if (c == '}' && braces > 0) {
        braces--;
      } else if (c == '[' && braces == 0) {
        int depth = 1;
        int j = i + 1;
        int innerBraces = 0;
        while (j < n && depth > 0) {
          char d = line.charAt(j);
          if (d == '{') {
            innerBraces++;
          } else if (d == '}' && innerBraces > 0) {
            innerBraces--;
          } else if (innerBraces == 0 && d == '[') {
            depth++;
          } else if (innerBraces == 0 && d == ']') {
            depth--;
          }
          j++;
        }
        if (depth != 0) {
          throw new TclError("missing close-bracket");
        }
        String value = run(line.substring(i + 1, j - 1));
        boolean inWord = out.length() > 0 && !Character.isWhitespace(out.charAt(out.length() - 1))
            || j < n && !Character.isWhitespace(line.charAt(j));
        out.append(inWord ? value : quote(value));
        i = j;
        continue;
      }
      out.append(c);
      i++;
    }
    return out.toString();
  }

  /** The result (or error message) of the last eval. */
  public static String result() {
    return result;
  }

  /** Every command line evaluated so far. */
  public static synchronized List<String> history() {
    return Collections.unmodifiableList(new ArrayList<>(history));
  }

  /** Splits a Tcl list or command line into words, honouring braces, quotes and brackets. */
  public static List<String> split(String text) {
    List<String> words = new ArrayList<>();
    int i = 0;
    int n = text.length();
    while (i < n) {
      while (i < n && Character.isWhitespace(text.charAt(i))) {
        i++;
      }
      if (i >= n) {
        break;
      }
      char c = text.charAt(i);
      StringBuilder w = new StringBuilder();
      if (c == '{') {
        int depth = 1;
        i++;
        while (i < n && depth > 0) {
          char d = text.charAt(i);
          if (d == '{') {
            depth++;
          } else if (d == '}') {
            depth--;
            if (depth == 0) {
              break;
            }
          }
          w.append(d);
          i++;
        }
        i++;
      } else if (c == '"') {
        i++;
        while (i < n && text.charAt(i) != '"') {
          if (text.charAt(i) == '\\' && i + 1 < n) {
            i++;
          }
          w.append(text.charAt(i));
          i++;
        }
        i++;
      } else {
        int depth = 0;
        while (i < n && (depth > 0 || !Character.isWhitespace(text.charAt(i)))) {
          char d = text.charAt(i);
          if (d == '[') {
            depth++;
          } else if (d == ']') {
            depth--;
          }
          w.append(d);
          i++;
        }
      }
      words.add(w.toString());
    }
    return words;
  }

  /** Quotes a word for a Tcl list when it needs it. */
  public static String quote(String word) {
    if (word.isEmpty() || word.matches("(?s).*[\\s{}\"\\[\\]$;].*")) {
      return "{" + word + "}";
    }
    return word;
  }

  private static List<String> splitCommands(String script) {
    List<String> out = new ArrayList<>();
    StringBuilder cur = new StringBuilder();
    int depth = 0;
    boolean quoted = false;
    boolean comment = false;
    for (char c : script.toCharArray()) {
      if (c == '#' && depth == 0 && !quoted && cur.toString().trim().isEmpty()) {
        comment = true;
      }
      if (comment) {
        // a comment runs to the end of its line, whatever it holds (';', quotes, braces)
        if (c == '\n') {
          comment = false;
          out.add(cur.toString());
          cur.setLength(0);
        } else {
          cur.append(c);
        }
        continue;
      }
      if (c == '{' || c == '[') {
        depth++;
      } else if ((c == '}' || c == ']') && depth > 0) {
        depth--;
      } else if (c == '"' && depth == 0) {
        quoted = !quoted;
      }
      if ((c == '\n' || c == ';') && depth == 0 && !quoted) {
        out.add(cur.toString());
        cur.setLength(0);
      } else {
        cur.append(c);
      }
    }
    out.add(cur.toString());
    return out;
  }
}
