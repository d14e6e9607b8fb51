package ui.data.debug;

import java.util.List;

import engine.DebugCommands;
import engine.Engine;
import engine.EngineObject;
import ui.data.SelectableObject;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreSet;
import ui.data.chipscope.DebugPort;
import ui.views.ViewContext;

/**
 * The debug cores of a view's design as the debug menus see them: read-only when the view's
 * project is, the active core (the chosen one, else the first the engine holds) and the core set a core belongs to.
 */
public class DebugData {

  private final ViewContext m_view;
  private final NameFormatter m_formatter = new NameFormatter();

  public DebugData(ViewContext view) {
    m_view = view;
    DebugCommands.ensureRegistered();
  }

  public boolean isReadOnly() {
    return m_view.isReadOnly();
  }

  /** The chosen core (a picked core, or the core of a picked port), else the first live core; null without one. */
  public DebugCore getActiveCore() {
    for (SelectableObject o : m_view.getSelectionManager() == null ? List.<SelectableObject>of() : m_view.getSelectionManager().getSelection()) {
      DebugCore core = o instanceof DebugPort ? ((DebugPort) o).getCore() : o instanceof DebugCore ? (DebugCore) o : null;
      if (core != null && !core.isRemoved()) {
        return core;
      }
    }
    for (EngineObject o : Engine.all(DebugCoreSet.CORE_KIND)) {
      return new DebugCore(o.handle());
    }
    return null;
  }

  /** The cores of the design that holds the core, or null for no or a removed core. */
  public DebugCoreSet findCoreSet(DebugCore core) {
    EngineObject o = core == null ? null : Engine.get(core.getHandle(), EngineObject.class);
    return o == null ? null : new DebugCoreSet(o.parent);
  }

  public NameFormatter getNameFormatter() {
    return m_formatter;
  }
}
