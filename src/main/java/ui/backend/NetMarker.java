package ui.backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ui.AppController;
import ui.data.ahier.HierNet;
import ui.data.ahier.Hierarchy;
import ui.project.Project;

/**
 * Marks nets for debug (MARK_DEBUG): the selected nets, and for a selected instance or net
 * segment the nets it stands for, get the property through Tcl (set_property, one command per
 * call so that it is one undo step), which marks the design modified.
 */
public class NetMarker {

  /**
   * @param project the project of the design
   * @param netlist the netlist the objects are in (their nets are resolved in it), or null
   * @param objects the selected nets (others are skipped)
   * @param mark true to mark, false to unmark
   * @return the number of nets changed
   */
  public int markDebug(Project project, Object netlist, Collection<?> objects, boolean mark) {
    Set<Long> nets = new LinkedHashSet<>();
    Hierarchy h = netlist instanceof Hierarchy ? (Hierarchy) netlist : null;
    for (Object o : objects == null ? new ArrayList<>() : objects) {
      if (o instanceof HierNet) {
        HierNet net = (HierNet) o;
        HierNet resolved = h == null ? net : net.resolveIn(h);
        nets.add((resolved == null ? net : resolved).getHandle());
      }
    }
    if (nets.isEmpty()) {
      return 0;
    }
    List<String> words = new ArrayList<>();
    for (long n : nets) {
      words.add(Long.toString(n));
    }
    AppController ac = AppController.getInstance();
    int rc = ac.execute("set_property MARK_DEBUG " + mark + " " + String.join(" ", words));
    if (rc != 0) {
      throw new IllegalStateException(ac.getResult());
    }
    return nets.size();
  }
}
