package ui.views.simulation.run;

import java.awt.Component;
import java.util.Collection;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import ui.AppController;
import ui.frmwork.AppContext;
import ui.frmwork.cmd.CommandHandler;
import ui.project.Project;
import ui.views.ViewContext;
import ui.views.flow.navigation.FlowNavigation;
import ui.views.container.ViewContainer;

/** What the main menus show for simulation: the Run Simulation entries of the simulation sets. */
public final class SimulationRunMenus {

  /** Marks the entries that populate adds, so that the next populate replaces them. */
  public static final String ENTRY_KEY = "simulation_set_entry";

  /** The simulation modes and the Tcl mode names of launch_simulation. */
  private static final String[][] MODES = {
    {"Run Behavioral Simulation", "behavioral"},
    {"Run Post-Synthesis Functional Simulation", "post-synthesis -type functional"},
    {"Run Post-Implementation Timing Simulation", "post-implementation -type timing"},
  };

  private SimulationRunMenus() {
  }

  /** The Flow menu gives way to the Run menu while the current design set has a live simulation. */
  public static boolean hidesFlowMenu(ViewContainer container) {
    if (container == null) {
      return false;
    }
    ViewContext vc = container.getViewContext();
    return vc != null && vc.getDesignSet() != null && vc.getDesignSet().hasLiveSimulation();
  }

  /**
   * Puts one submenu per simulation set at the top of a menu (replacing those of an earlier call),
   * each with the simulation modes; choosing one launches that simulation in the engine. The items
   * added by others stay below.
   */
  public static void populate(JMenu menu, Collection<?> simulationSets, Project project) {
    for (Component c : menu.getMenuComponents()) {
      if (c instanceof JMenuItem && Boolean.TRUE.equals(((JMenuItem) c).getClientProperty(ENTRY_KEY))) {
        menu.remove(c);
      }
    }
    if (simulationSets == null || project == null) {
      return;
    }
    int at = 0;
    for (Object set : simulationSets) {
      String name = String.valueOf(set);
      JMenu setMenu = new JMenu(name);
      setMenu.putClientProperty(ENTRY_KEY, Boolean.TRUE);
      setMenu.setName("simset_" + name);
      for (String[] mode : MODES) {
        JMenuItem item = new JMenuItem(mode[0]);
        String tcl = "launch_simulation -simset [get_filesets {" + name + "}] -mode " + mode[1];
        item.addActionListener(e -> {
          AppController ac = AppController.getInstance();
          if (ac.execute(tcl) != 0) {
            AppContext.showWarning(ac.getResult(), mode[0]);
          }
        });
        setMenu.add(item);
      }
      menu.insert(setMenu, at++);
    }
  }

  /**
   * Flow > Run Simulation > Run ... Simulation (the items below the sets' submenus): launches the
   * current simulation set of the project in a mode (type null: none).
   */
  public static final class RunCmd extends CommandHandler {
    private final ViewContext context;
    private final String mode;
    private final String type;

    public RunCmd(ViewContext context, String mode, String type) {
      super(context);
      this.context = context;
      this.mode = mode;
      this.type = type;
    }

    @Override
    protected boolean checkEnabled() {
      return context.getProject() != null;
    }

    @Override
    protected void run() {
      AppController ac = AppController.getInstance();
      if (ac.execute(FlowNavigation.simulationCommand(null, mode, type, false)) != 0) {
        AppContext.showWarning(ac.getResult(), "Run Simulation");
      }
    }

    @Override
    public String getHandlerName() {
      return "RunSimulation";
    }
  }
}
