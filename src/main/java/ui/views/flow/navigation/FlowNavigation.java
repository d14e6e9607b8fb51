package ui.views.flow.navigation;

import javax.swing.JMenu;

import ui.AppController;
import ui.data.design.FileSet;
import ui.menu.ResourceMenu;
import ui.menu.ResourceMenuItem;
import ui.frmwork.GuiCommand;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/**
 * The simulation entries of the flow: a menu that runs (or resets) a simulation set in one of the
 * simulation modes, through the simulator's Tcl commands.
 */
public final class FlowNavigation {

  /** The simulation modes: label, -mode and -type of the Tcl command (no type for behavioral). */
  private static final String[][] MODES = {
    {"Behavioral Simulation", "behavioral", null},
    {"Post-Synthesis Functional Simulation", "post-synthesis", "functional"},
    {"Post-Synthesis Timing Simulation", "post-synthesis", "timing"},
    {"Post-Implementation Functional Simulation", "post-implementation", "functional"},
    {"Post-Implementation Timing Simulation", "post-implementation", "timing"},
  };

  private FlowNavigation() {
  }

  /**
   * A menu "Run Simulation" (or "Reset Simulation") with one item per mode for a simulation set.
   *
   * @param parent a menu to add it to, or null
   */
  public static ResourceMenu createSimulationItem(JMenu parent, ViewContext view, FileSet simSet, boolean reset) {
    String title = reset ? "Reset Simulation" : "Run Simulation";
    ResourceMenu menu = new ResourceMenu(title, (reset ? GuiCommand.SIMULATION_RESET : GuiCommand.SIMULATION_RUN).getResource());
    for (String[] mode : MODES) {
      String label = (reset ? "Reset " : "Run ") + mode[0];
      ResourceMenuItem item = new ResourceMenuItem(label, (ui.frmwork.resource.HResource) null);
      item.addActionListener(e -> {
        String command = simulationCommand(simSet, mode[1], mode[2], reset);
        if (AppController.getInstance().execute(command) != 0) {
          Dialogs.showMessage(view == null ? null : view.getFrame(), "'" + command + "' failed: " + engine.Engine.result(), title, 0);
        }
      });
      menu.add(item);
    }
    if (parent != null) {
      parent.add(menu);
    }
    return menu;
  }

  /** The Tcl command that runs or resets a simulation set in a mode (type null: none). */
  public static String simulationCommand(FileSet simSet, String mode, String type, boolean reset) {
    StringBuilder sb = new StringBuilder(reset ? "reset_simulation" : "launch_simulation");
    if (simSet != null) {
      sb.append(" -simset ").append(simSet.getName());
    }
    sb.append(" -mode ").append(mode);
    if (type != null) {
      sb.append(" -type ").append(type);
    }
    return sb.toString();
  }
}
