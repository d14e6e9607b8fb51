package ui.views.tools.debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import engine.DebugCommands;
import engine.Engine;
import engine.EngineObject;
import engine.TclError;
import ui.data.SelectableObject;
import ui.data.ahier.HierNet;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/**
 * Remove from Unassigned Debug Nets: the selected nets marked for debug (MARK_DEBUG) that no debug
 * channel probes lose the mark, so they leave the list of nets still to be assigned to a port.
 */
public class RemoveUnassignedCommand {

  private final ViewContext m_view;
  private final Collection<? extends SelectableObject> m_selection;

  public RemoveUnassignedCommand(ViewContext view, Collection<? extends SelectableObject> selection) {
    m_view = view;
    m_selection = selection;
    DebugCommands.ensureRegistered();
  }

  /** Shown when the selection holds a net marked for debug. */
  public boolean isVisible() {
    for (SelectableObject o : m_selection) {
      if (o instanceof HierNet && isMarked((HierNet) o)) {
        return true;
      }
    }
    return false;
  }

  /** Enabled in a writable project when a selected marked net is assigned to no debug port. */
  public boolean canRun() {
    return !m_view.isReadOnly() && !unassignedNets().isEmpty();
  }

  public void run() {
    List<String> handles = new ArrayList<>();
    for (HierNet net : unassignedNets()) {
      handles.add(Long.toString(net.getHandle()));
    }
    if (handles.isEmpty()) {
      return;
    }
    try {
      Engine.run("set_property MARK_DEBUG false " + String.join(" ", handles));
    } catch (TclError e) {
      Dialogs.showMessage(m_view.getWindow(), e.getMessage(), "Remove from Unassigned Debug Nets", JOptionPane.ERROR_MESSAGE);
    }
  }

  private List<HierNet> unassignedNets() {
    Set<String> probed = new HashSet<>();
    for (EngineObject c : Engine.all(DebugCommands.CHANNEL)) {
      probed.add(c.getString("PROBE_NET", ""));
    }
    List<HierNet> out = new ArrayList<>();
    for (SelectableObject o : m_selection) {
      if (o instanceof HierNet && isMarked((HierNet) o) && !probed.contains(Long.toString(((HierNet) o).getHandle()))) {
        out.add((HierNet) o);
      }
    }
    return out;
  }

  private static boolean isMarked(HierNet net) {
    EngineObject o = Engine.get(net.getHandle(), EngineObject.class);
    return o != null && Boolean.parseBoolean(o.getString("MARK_DEBUG", "false"));
  }
}
