/*
 * Stand-in for the engine's message manager (native interface class). It is not the engine: it
 * keeps in memory the messages that commands send, in message sources (the root source of the
 * session and one source per engine object that has messages: a run, an open design...), with
 * their id, severity, text and whether they are suppressed, of a changed severity or sent by the
 * user. The Tcl commands send_msg_id, set_msg_config and reset_msg_config change them, and a failed
 * command's error is one of the root source; each change
 * sends MSGMGR_REFRESH_MSG about the source.
 */
package ui.data.msgmgr;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import engine.Engine;
import engine.EngineEvent;
import engine.TclError;

public final class messagemanageri {

  /** Severity bits, as the GUI's message types use them. */
  public static final int ERROR = 0x01;
  public static final int CRITICAL_WARNING = 0x02;
  public static final int WARNING = 0x04;
  public static final int ADVISORY = 0x08;
  public static final int INFO = 0x10;
  public static final int STATUS = 0x20;

  /** A message source: a key and its messages in the order they were sent. */
  static final class Source {
    final String key;
    final List<Long> messages = new ArrayList<>();

    Source(String key) {
      this.key = key;
    }
  }

  /** One message. */
  static final class Msg {
    final String id;
    final int severity;
    final String text;
    final boolean user;
    final String filterKey;

    Msg(String id, int severity, String text, boolean user, String filterKey) {
      this.id = id;
      this.severity = severity;
      this.text = text;
      this.user = user;
      this.filterKey = filterKey == null ? "" : filterKey;
    }
  }

  private static long root;
  private static final Map<Long, Long> sourceOfObject = new LinkedHashMap<>();
  private static final Set<String> suppressedIds = new LinkedHashSet<>();
  private static final Map<String, Integer> newSeverity = new LinkedHashMap<>();
  private static boolean registered;

  private messagemanageri() {
  }

  /** Registers the message commands once (a start hook of the application). */
  public static synchronized void register() {
    if (registered) {
      return;
    }
    registered = true;
    Engine.command("send_msg_id", args -> {
      if (args.size() < 3) {
        throw new TclError("ERROR: [Common 17-163] Missing value for option 'msg', please type 'send_msg_id -help' for usage info.");
      }
      int sev = parseSeverity(args.get(1));
      if (sev == 0) {
        throw new TclError("ERROR: [Common 17-161] Invalid option value '" + args.get(1) + "' specified for 'severity'.");
      }
      sendMessage(getRootMsgSrcHandle(), args.get(0), sev, args.get(2), true, "");
      String label = severityName(effectiveSeverity(args.get(0), sev));
      Engine.output(label + ": [" + args.get(0) + "] " + args.get(2) + "\n");
      return "";
    });
    Engine.command("set_msg_config", args -> {
      String id = option(args, "-id");
      if (id == null) {
        throw new TclError("ERROR: [Common 17-163] Missing value for option 'id'");
      }
      if (args.contains("-suppress")) {
        suppressId(id, true);
      } else if (option(args, "-new_severity") != null) {
        int sev = parseSeverity(option(args, "-new_severity"));
        if (sev == 0) {
          throw new TclError("ERROR: [Common 17-161] Invalid option value '" + option(args, "-new_severity") + "' specified for 'new_severity'.");
        }
        setNewSeverity(id, sev);
      } else {
        throw new TclError("ERROR: [Common 17-165] Too few options: give -suppress or -new_severity");
      }
      return "";
    });
    Engine.command("reset_msg_config", args -> {
      String id = option(args, "-id");
      if (id == null) {
        throw new TclError("ERROR: [Common 17-163] Missing value for option 'id'");
      }
      if (args.contains("-suppress")) {
        suppressId(id, false);
      } else {
        setNewSeverity(id, 0);
      }
      return "";
    });
  }

  private static String option(List<String> args, String name) {
    int i = args.indexOf(name);
    return i >= 0 && i + 1 < args.size() ? args.get(i + 1) : null;
  }

  /** The bit of a severity name (ERROR, "CRITICAL WARNING", WARNING, ADVISORY, INFO, STATUS); 0 if unknown. */
  public static int parseSeverity(String name) {
    String n = name == null ? "" : name.trim().toUpperCase(Locale.ROOT).replace('_', ' ');
    switch (n) {
      case "ERROR":
        return ERROR;
      case "CRITICAL WARNING":
        return CRITICAL_WARNING;
      case "WARNING":
        return WARNING;
      case "ADVISORY":
        return ADVISORY;
      case "INFO":
        return INFO;
      case "STATUS":
        return STATUS;
      default:
        return 0;
    }
  }

  public static String severityName(int severity) {
    switch (severity) {
      case ERROR:
        return "ERROR";
      case CRITICAL_WARNING:
        return "CRITICAL WARNING";
      case WARNING:
        return "WARNING";
      case ADVISORY:
        return "ADVISORY";
      case STATUS:
        return "STATUS";
      default:
        return "INFO";
    }
  }

  // ---- sources -------------------------------------------------------------------------------

  /** The session's root source (messages of commands run outside any run or design). */
  public static synchronized long getRootMsgSrcHandle() {
    if (root == 0) {
      root = Engine.register(new Source("root"));
    }
    return root;
  }

  /** The source of an engine object's messages (made on first use). */
  public static synchronized long getMsgSrcOf(long objectHandle, String key) {
    Long h = sourceOfObject.get(objectHandle);
    if (h == null) {
      h = Engine.register(new Source(key == null || key.isEmpty() ? "object_" + objectHandle : key));
      sourceOfObject.put(objectHandle, h);
    }
    return h;
  }

  public static String getMsgSrcKey(long src) {
    Source s = Engine.get(src, Source.class);
    return s == null ? "" : s.key;
  }

  /** A failed command's error ("ERROR: [id] text") as an error of the session's root source. */
  public static void commandFailed(String result) {
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?s)(?:ERROR: )?(?:\\[([^\\]]+)\\] )?(.*)").matcher(result == null ? "" : result.trim());
    if (m.matches() && !m.group(2).isEmpty()) {
      sendMessage(getRootMsgSrcHandle(), m.group(1) == null ? "" : m.group(1), ERROR, m.group(2), false, "");
    }
  }

  /** Adds a message to a source and sends MSGMGR_REFRESH_MSG about it; returns the message handle. */
  public static long sendMessage(long src, String id, int severity, String text, boolean user, String filterKey) {
    Source s = Engine.get(src, Source.class);
    if (s == null) {
      return 0;
    }
    long m = Engine.register(new Msg(id, severity, text, user, filterKey));
    synchronized (messagemanageri.class) {
      s.messages.add(m);
    }
    refreshed(src);
    return m;
  }

  /**
   * The messages of a source whose effective severity is in the mask, suppressed or not as asked,
   * and whose filter key is empty or the given one.
   */
  public static synchronized long[] getMessages(long src, int severityMask, boolean unsuppressed, boolean suppressed, String filterKey) {
    Source s = Engine.get(src, Source.class);
    if (s == null) {
      return new long[0];
    }
    List<Long> out = new ArrayList<>();
    for (long m : s.messages) {
      Msg msg = Engine.get(m, Msg.class);
      if (msg == null || (effectiveSeverity(msg.id, msg.severity) & severityMask) == 0) {
        continue;
      }
      if (!msg.filterKey.isEmpty() && filterKey != null && !filterKey.isEmpty() && !msg.filterKey.equals(filterKey)) {
        continue;
      }
      boolean sup = suppressedIds.contains(msg.id);
      if (sup ? suppressed : unsuppressed) {
        out.add(m);
      }
    }
    long[] a = new long[out.size()];
    for (int i = 0; i < a.length; i++) {
      a[i] = out.get(i);
    }
    return a;
  }

  /** Removes the user's messages of a source; returns how many were removed. */
  public static int clearUserMessages(long src) {
    Source s = Engine.get(src, Source.class);
    if (s == null) {
      return 0;
    }
    int removed = 0;
    synchronized (messagemanageri.class) {
      for (java.util.Iterator<Long> it = s.messages.iterator(); it.hasNext();) {
        Msg msg = Engine.get(it.next(), Msg.class);
        if (msg != null && msg.user) {
          it.remove();
          removed++;
        }
      }
    }
    if (removed > 0) {
      refreshed(src);
    }
    return removed;
  }

  // ---- messages ------------------------------------------------------------------------------

  private static Msg msg(long m) {
    Msg msg = Engine.get(m, Msg.class);
    return msg == null ? new Msg("", INFO, "", false, "") : msg;
  }

  public static String getMsgId(long m) {
    return msg(m).id;
  }

  public static String getMsgText(long m) {
    return msg(m).text;
  }

  /** The severity the message is shown with (a changed severity if one is set for its id). */
  public static synchronized int getMsgSeverity(long m) {
    Msg msg = msg(m);
    return effectiveSeverity(msg.id, msg.severity);
  }

  public static synchronized boolean isMsgModified(long m) {
    Msg msg = msg(m);
    return effectiveSeverity(msg.id, msg.severity) != msg.severity;
  }

  public static synchronized boolean isMsgSuppressed(long m) {
    return suppressedIds.contains(msg(m).id);
  }

  public static boolean isMsgUser(long m) {
    return msg(m).user;
  }

  private static synchronized int effectiveSeverity(String id, int severity) {
    Integer s = newSeverity.get(id);
    return s == null ? severity : s;
  }

  // ---- message configuration -----------------------------------------------------------------

  public static void suppressId(String id, boolean suppress) {
    synchronized (messagemanageri.class) {
      if (suppress) {
        suppressedIds.add(id);
      } else {
        suppressedIds.remove(id);
      }
    }
    refreshed(getRootMsgSrcHandle());
  }

  public static synchronized List<String> getSuppressedIds() {
    return new ArrayList<>(suppressedIds);
  }

  /** Shows the messages of an id with another severity; 0 restores their own severity. */
  public static void setNewSeverity(String id, int severity) {
    synchronized (messagemanageri.class) {
      if (severity == 0) {
        newSeverity.remove(id);
      } else {
        newSeverity.put(id, severity);
      }
    }
    refreshed(getRootMsgSrcHandle());
  }

  private static void refreshed(long src) {
    Engine.fire(EngineEvent.post("MSGMGR_REFRESH_MSG", src));
  }
}
