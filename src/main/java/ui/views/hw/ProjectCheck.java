package ui.views.hw;

import ui.project.Project;
import ui.views.ViewContext;

/**
 * Checks on a project and on a hardware context: whether the design flow applies to the project
 * (not to a waveform or hardware-only project, nor one whose FLOW_DISABLED property is set), whether
 * an ILA core's settings can be changed, and the capture depths a core accepts.
 */
public final class ProjectCheck {

  private ProjectCheck() {
  }

  /** The Flow menu and navigator do not apply: a waveform project, or FLOW_DISABLED is true. */
  public static boolean isFlowDisabled(Project project) {
    if (project == null) {
      return false;
    }
    return project.isWaveformProject() || Boolean.parseBoolean(project.getProperty("FLOW_DISABLED"));
  }

  /**
   * A core's trigger and capture settings cannot be changed: no context, a busy or locked context,
   * no core, or the core reports itself read-only (an isReadOnly() or isArmed() that holds).
   */
  public static boolean isReadOnly(ViewContext parent, Object ilaCore) {
    if (parent == null || ilaCore == null || parent.isBusy() || parent.isLocked()) {
      return true;
    }
    for (String m : new String[] {"isReadOnly", "isArmed"}) {
      try {
        Object v = ilaCore.getClass().getMethod(m).invoke(ilaCore);
        if (Boolean.TRUE.equals(v)) {
          return true;
        }
      } catch (ReflectiveOperationException | RuntimeException e) {
        // the core has no such state
      }
    }
    return false;
  }

  /** The largest capture depth (a power of two) not above a number of samples; 1 at least. */
  public static int maxDepthFor(int samples) {
    return samples < 1 ? 1 : Integer.highestOneBit(samples);
  }

  /**
   * Whether a trigger position fits the capture window: the window depth is entry depthIndex of the
   * "Window data depth" box (entry i = 2^i samples); the position must lie in the window and, for a
   * DDR core (two samples per clock), be even.
   */
  public static boolean isValidTriggerPosition(int depthIndex, int position, boolean ddr) {
    if (depthIndex < 0 || depthIndex > 30 || position < 0) {
      return false;
    }
    if (position >= (1 << depthIndex)) {
      return false;
    }
    return !ddr || position % 2 == 0;
  }
}
