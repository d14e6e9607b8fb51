package ui.views;

import java.util.List;
import java.util.Locale;

import ui.project.DesignNode;
import ui.project.Project;

/**
 * The designs of a view context as the menus ask about them: the designs open in its project, the
 * one the context shows (none at project level), whether a simulation is live, and the device of
 * the design.
 */
public class DesignSet {

  /** The target device of a design (its part) as the menus ask about it. */
  public static final class Device {
    private final String m_part;

    public Device(String part) {
      m_part = part == null ? "" : part.toLowerCase(Locale.ROOT);
    }

    public String getPart() {
      return m_part;
    }

    /**
     * Whether the device has the advanced I/O planner (banks with I/O interface tiles: the
     * families below).
     */
    public boolean hasAdvancedIoPlanner() {
      for (String family : new String[] {"xcku", "xcvu", "xczu", "xcau", "xcvc", "xcvm", "xcvp", "xcve", "xcvh", "xqzu", "xqku", "xqvu"}) {
        if (m_part.startsWith(family)) {
          return true;
        }
      }
      return false;
    }
  }

  private final ViewContext m_context;

  public DesignSet(ViewContext context) {
    m_context = context;
  }

  private List<DesignNode> designs() {
    Project p = m_context.getProject();
    return p == null ? java.util.Collections.emptyList() : p.getDesignNodes();
  }

  /** No design is open in the project (or there is no project). */
  public boolean isEmpty() {
    return designs().isEmpty();
  }

  /** The context shows the project, not one of its designs (nor a block design's window). */
  public boolean isProjectLevel() {
    return m_context.getDesignNode() == null && m_context.getDesignKind() != ui.views.design.DesignKind.IP_INTEGRATOR;
  }

  /** A simulation of one of the open designs is running (it has a simulation id). */
  public boolean hasLiveSimulation() {
    for (DesignNode n : designs()) {
      if (n.getSimulationId() != 0) {
        return true;
      }
    }
    // the simulations of the window's simulation task (each shows a design node with its id)
    ui.views.container.ViewContainer c = m_context.getProject() == null ? null : m_context.getViewContainer();
    ui.views.task.TaskView sims = c == null ? null : c.getTaskView(ui.views.design.DesignKind.SIMULATION);
    for (ViewContext v : sims == null || sims.getChildViews() == null ? List.<ViewContext>of() : sims.getChildViews()) {
      if (v.getDesignNode() != null && v.getDesignNode().getSimulationId() != 0) {
        return true;
      }
    }
    return false;
  }

  /** The I/O ports of the context's design (else of the project's first open design), or null. */
  public ui.data.signal.SignalTree getSignalTree() {
    DesignNode n = m_context.getDesignNode();
    if (n == null && !designs().isEmpty()) {
      n = designs().get(0);
    }
    return n == null ? null : n.getSignalTree();
  }

  /** The device of the project's part. */
  public Device getDevice() {
    Project p = m_context.getProject();
    return new Device(p == null ? "" : p.getCurrentPartId());
  }
}
