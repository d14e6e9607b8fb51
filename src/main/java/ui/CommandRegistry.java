package ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

import ui.frmwork.AppSettings;
import ui.frmwork.cmd.custom.CommandGroup;
import ui.frmwork.cmd.custom.CommandInfo;

/**
 * The user's custom commands (Tools > Custom Commands), kept in the settings under CUSTOM_COMMANDS:
 * one entry per command, "group path TAB name TAB display name TAB Tcl script", where the group path
 * is empty for the root group and joins group names with '/'. The menu registers the action of each
 * command under its display name, so the bar's search finds it.
 */
public final class CommandRegistry {

  public static final String SETTINGS_KEY = "CUSTOM_COMMANDS";

  private static CommandRegistry instance;
  private static final Map<String, Action> actions = new LinkedHashMap<>();

  private CommandGroup rootGroup = new CommandGroup("Custom Commands");

  private CommandRegistry() {
  }

  public static synchronized CommandRegistry getInstance() {
    if (instance == null) {
      instance = new CommandRegistry();
      instance.loadGroups();
    }
    return instance;
  }

  public synchronized CommandGroup getRootGroup() {
    return rootGroup;
  }

  /** Reads the groups and commands from the settings again. Malformed entries are skipped. */
  public synchronized void loadGroups() {
    CommandGroup root = new CommandGroup("Custom Commands");
    for (String entry : AppSettings.getInstance().getListSetting(SETTINGS_KEY, Collections.emptyList())) {
      String[] f = entry.split("\t", 4);
      if (f.length < 4 || f[1].trim().isEmpty()) {
        continue;
      }
      group(root, f[0]).addCommand(new CommandInfo(f[1].trim(), f[2].isEmpty() ? f[1].trim() : f[2], unescape(f[3])));
    }
    rootGroup = root;
  }

  /** Adds (or replaces) a command in a group (path "" is the root) and stores the commands. */
  public synchronized void addCommand(String groupPath, CommandInfo info) {
    CommandGroup g = group(rootGroup, groupPath);
    g.removeCommand(info.getName());
    g.addCommand(info);
    save();
  }

  /** Removes a command by name from a group and stores the commands; false if it was not there. */
  public synchronized boolean removeCommand(String groupPath, String name) {
    boolean removed = group(rootGroup, groupPath).removeCommand(name);
    if (removed) {
      save();
    }
    return removed;
  }

  private void save() {
    List<String> out = new ArrayList<>();
    write(rootGroup, "", out);
    AppSettings.getInstance().setListSetting(SETTINGS_KEY, out);
  }

  private static void write(CommandGroup g, String path, List<String> out) {
    for (CommandInfo c : g.getCommands()) {
      out.add(path + "\t" + c.getName() + "\t" + c.getDisplayName() + "\t" + escape(c.getScript()));
    }
    for (CommandGroup sub : g.getGroups()) {
      write(sub, path.isEmpty() ? sub.getName() : path + "/" + sub.getName(), out);
    }
  }

  /** Scripts may hold tabs and new lines: they are stored as \t and \n (a backslash as \\). */
  static String escape(String script) {
    StringBuilder sb = new StringBuilder();
    for (char ch : (script == null ? "" : script).toCharArray()) {
      switch (ch) {
        case '\\': sb.append("\\\\"); break;
        case '\n': sb.append("\\n"); break;
        case '\t': sb.append("\\t"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }

  static String unescape(String text) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      if (ch == '\\' && i + 1 < text.length()) {
        char n = text.charAt(++i);
        sb.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
      } else {
        sb.append(ch);
      }
    }
    return sb.toString();
  }

  private static CommandGroup group(CommandGroup root, String path) {
    CommandGroup g = root;
    if (path == null || path.trim().isEmpty()) {
      return g;
    }
    for (String name : path.split("/")) {
      if (name.isEmpty()) {
        continue;
      }
      CommandGroup next = null;
      for (CommandGroup sub : g.getGroups()) {
        if (sub.getName().equals(name)) {
          next = sub;
        }
      }
      if (next == null) {
        next = new CommandGroup(name);
        g.addGroup(next);
      }
      g = next;
    }
    return g;
  }

  // ---- actions of the menu items ---------------------------------------------------------------

  public static synchronized void registerAction(String name, Action action) {
    actions.put(name, action);
  }

  public static synchronized void clearActions() {
    actions.clear();
  }

  public static synchronized Action getAction(String name) {
    return actions.get(name);
  }

  public static synchronized List<String> getActionNames() {
    return new ArrayList<>(actions.keySet());
  }
}
