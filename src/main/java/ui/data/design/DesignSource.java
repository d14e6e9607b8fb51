package ui.data.design;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.project.Project;

/**
 * A source of the project as the source lists and export dialogs see it: a file of a file set (see
 * DesignFile), which may be the file of an IP (its IP_NAME property, else the file's base name for
 * .xci files) and which knows its language.
 */
public class DesignSource extends DesignFile {

  public DesignSource(long handle) {
    super(handle);
  }

  /** The number of languages a source can have. */
  public static int getLanguageCount() {
    return DesignLanguage.allLanguageArray().length;
  }

  /** The display name of a language by its index in DesignLanguage.allLanguageArray(). */
  public static String getLanguageName(int index) {
    return DesignLanguage.allLanguageArray()[index].getDisplayName();
  }

  /** The IP the source belongs to; "" for a source that is not an IP. */
  public String getIpName() {
    EngineObject o = Engine.get(getHandle(), EngineObject.class);
    String ip = o == null ? "" : o.getString("IP_NAME", "");
    if (ip.isEmpty() && getLanguage() != null && getLanguage().isIp()) {
      String name = getFile().getName();
      int dot = name.lastIndexOf('.');
      ip = dot > 0 ? name.substring(0, dot) : name;
    }
    return ip;
  }

  /** The open design of the source's project (the engine's current design under that project), or null. */
  public Design getDesign() {
    EngineObject d = engine.DesignCommands.current();
    EngineObject o = Engine.get(getHandle(), EngineObject.class);
    EngineObject project = o;
    while (project != null && !project.kind.equals("project")) {
      project = project.parent;
    }
    if (d == null || project == null || d.parent != project) {
      return null;
    }
    return new Design(new Project(project.handle()), d.handle());
  }
}
