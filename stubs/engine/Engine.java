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
import java.util.concurrent.atomic.AtomicLong;

public final class Engine {

  private static final AtomicLong nextHandle = new AtomicLong(0x1000);
  private static final Map<Long, Object> objects = new HashMap<>();
  private static final Map<String, TclCommand> commands = new LinkedHashMap<>();
  private static final List<String> history = new ArrayList<>();
  private static String result = "";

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

  // ---- Tcl -----------------------------------------------------------------------------------

  /** Registers the handler of a Tcl command. */
  public static synchronized void command(String name, TclCommand handler) {
    commands.put(name, handler);
  }

  /** Evaluates a script (commands separated by newlines or ';'): 0 on success, 1 on error. */
  public static int eval(String script) {
    String last = "";
    for (String line : splitCommands(script)) {
      List<String> words = split(line);
      if (words.isEmpty()) {
        continue;
      }
      TclCommand handler;
      synchronized (Engine.class) {
        history.add(line.trim());
        handler = commands.get(words.get(0));
      }
      if (handler == null) {
        result = "invalid command name \"" + words.get(0) + "\"";
        return 1;
      }
      try {
        last = handler.run(words.subList(1, words.size()));
        last = last == null ? "" : last;
      } catch (TclError e) {
        result = e.getMessage();
        return 1;
      }
    }
    result = last;
    return 0;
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
    if (word.isEmpty() || word.matches(".*[\\s{}\"\\[\\]$;].*")) {
      return "{" + word + "}";
    }
    return word;
  }

  private static List<String> splitCommands(String script) {
    List<String> out = new ArrayList<>();
    StringBuilder cur = new StringBuilder();
    int depth = 0;
    boolean quoted = false;
    for (char c : script.toCharArray()) {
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
