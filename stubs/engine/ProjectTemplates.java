/*
 * Stand-in for the design engine: its catalogue of example project templates (File > Project > Open
 * Example), read from the folder that the parameter project.templateDir names (set_param
 * project.templateDir DIR, or -Dparam.project.templateDir=DIR at start). Each file NAME.template of
 * the folder is one template, one KEY VALUE pair a line as Tcl words, a '#' starting a word
 * (not one inside braces or quotes) starts a comment:
 *   name NAME               the template's name (else the file's NAME)
 *   description TEXT        what it makes
 *   part PART | board BOARD the part (PART: the wizard's first choice of part, used when none is
 *                           picked) or board (BOARD_PART: the wizard's first choice of board when the
 *                           board is installed) the project gets
 *   script FILE             the Tcl script that fills the new project (relative to the folder)
 * Each becomes a "project_template" with DESCRIPTION, PART, BOARD_PART and SCRIPT (the Tcl the wizard's Finish
 * runs in the new project: the board, then source FILE). A file with an unknown key, without a
 * script or naming a missing script is left out with a warning.
 */
package engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ui.data.common.Params;

public final class ProjectTemplates {

  public static final String PARAM = "project.templateDir";

  private static final List<EngineObject> made = new ArrayList<>();

  private ProjectTemplates() {
  }

  static void register() {
    String dir = Params.getInstance().get(PARAM);
    if (dir != null) {
      load(dir);
    }
  }

  /** Reads the templates of a folder in place of those read before (see the class comment). */
  public static synchronized void load(String dir) {
    for (EngineObject o : made) {
      Engine.release(o.handle());
    }
    made.clear();
    File[] files = new File(dir).listFiles((d, n) -> n.endsWith(".template"));
    if (files == null) {
      Engine.output("WARNING: [Project 1-900] The template folder '" + dir + "' does not exist.\n");
      return;
    }
    java.util.Arrays.sort(files);
    for (File f : files) {
      try {
        Map<String, String> t = read(f);
        String script = script(f, t).getAbsolutePath();
        String set = t.containsKey("board") ? "set_property BOARD_PART " + Engine.quote(t.get("board")) + " [current_project]\n" : "";
        made.add(Engine.create("project_template", t.getOrDefault("name", f.getName().replaceFirst("\\.template$", "")), null)
            .set("DESCRIPTION", t.getOrDefault("description", "")).set("PART", t.getOrDefault("part", "")).set("BOARD_PART", t.getOrDefault("board", ""))
            .set("SCRIPT", set + "source " + Engine.quote(script)));
      } catch (TclError e) {
        Engine.output("WARNING: [Project 1-901] " + f + ": " + e.getMessage() + "; the template is left out.\n");
      }
    }
  }

  private static Map<String, String> read(File f) throws TclError {
    Map<String, String> t = new TreeMap<>();
    List<String> lines;
    try {
      lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new TclError("cannot be read");
    }
    for (int n = 0; n < lines.size(); n++) {
      String line = lines.get(n).trim();
      if (line.isEmpty() || line.startsWith("#")) {
        continue;
      }
      int cut = line.length(); // a '#' that starts a word outside braces and quotes starts a comment
      boolean quoted = false;
      for (int i = 0, depth = 0; i < cut; i++) {
        char c = line.charAt(i);
        if (c == '#' && depth == 0 && !quoted && Character.isWhitespace(line.charAt(i - 1))) {
          cut = i;
        } else if (c == '"' && depth == 0) {
          quoted = !quoted;
        } else if (!quoted && (c == '{' || c == '}' && depth > 0)) {
          depth += c == '{' ? 1 : -1;
        }
      }
      List<String> w = Engine.split(line.substring(0, cut));
      if (w.size() != 2 || !List.of("name", "description", "part", "board", "script").contains(w.get(0))) {
        throw new TclError("line " + (n + 1) + ": expected name, description, part, board or script and one value");
      }
      t.put(w.get(0), w.get(1));
    }
    if (!t.containsKey("script") || !script(f, t).isFile()) {
      throw new TclError("no script, or its script '" + t.getOrDefault("script", "") + "' does not exist");
    }
    return t;
  }

  private static File script(File template, Map<String, String> t) {
    File s = new File(t.get("script"));
    return s.isAbsolute() ? s : new File(template.getParentFile(), t.get("script"));
  }
}
