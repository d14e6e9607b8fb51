package ui.views.tools;

import java.util.ArrayList;
import java.util.List;

import ui.data.SelectableObject;
import ui.data.ahier.HierNet;
import ui.project.DesignNode;
import ui.views.ViewContext;
import ui.views.commands.base.TileCounters;

/**
 * The base of the debug commands of a design (mark nets for debug, assign nets to a debug core):
 * they work on the selected nets of an open synthesized design; the core is the one the command
 * assigns to (null for commands that only mark).
 */
public abstract class DebugCommand extends TileCounters {

  private final Object m_core;

  protected DebugCommand(ViewContext viewContext, Object core) {
    super(viewContext);
    m_core = core;
  }

  /** The debug core the command works with, or null. */
  public Object getCore() {
    return m_core;
  }

  protected boolean isDesignOpen() {
    return viewContext != null && viewContext.getDesignNode() != null;
  }

  /** The open design is a synthesized netlist (debug nets are marked there). */
  protected boolean isSynthesized() {
    DesignNode d = viewContext == null ? null : viewContext.getDesignNode();
    return d != null && d.isSynthesized();
  }

  /** The selected objects of the context, in selection order. */
  protected List<SelectableObject> getSelectedObjects() {
    return viewContext == null ? new ArrayList<>() : new ArrayList<>(viewContext.getSelectionManager().getSelection());
  }

  /** At least one selected net, in a design that can be changed (not read-only). */
  protected boolean hasDebuggableSelection() {
    if (!isDesignOpen() || viewContext.getNetlistModel() == null || viewContext.getNetlistModel().isReadOnly()) {
      return false;
    }
    for (SelectableObject o : getSelectedObjects()) {
      if (o instanceof HierNet) {
        return true;
      }
    }
    return false;
  }
}
