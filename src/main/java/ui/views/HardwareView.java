package ui.views;

import ui.frmwork.AppContext;
import ui.project.Project;
import ui.views.design.DesignKind;

/**
 * The context of the hardware manager of a window (Flow > Open Hardware Manager): the views and
 * commands of program and debug (targets, devices, logic-analyzer captures) work in it.
 */
public class HardwareView extends ViewContext {

  private final java.util.List<Runnable> m_hardwareListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  public HardwareView(AppContext appContext, Project project) {
    super(appContext, project, null);
    // the hardware popup's commands, and Window > Hardware (the hardware tree)
    ui.views.tools.HardwareMenuCmds.register(this);
    registerHandler(ui.frmwork.GuiCommand.HARDWARE_WINDOW, new ui.frmwork.cmd.CommandHandler(this) {
      @Override
      protected boolean checkEnabled() {
        return getViewContainer() != null;
      }

      @Override
      public String getHandlerName() {
        return "HardwareWindow";
      }

      @Override
      protected void run() {
        ui.views.hardware.HardwareTreeView.show(getViewContainer(), HardwareView.this);
      }
    });
  }

  /** Runs when a hardware command changed the hardware (the hardware tree rebuilds). */
  public void addHardwareListener(Runnable listener) {
    m_hardwareListeners.add(listener);
  }

  public void removeHardwareListener(Runnable listener) {
    m_hardwareListeners.remove(listener);
  }

  /** Tells the listeners that the hardware changed. */
  public void hardwareChanged() {
    for (Runnable r : m_hardwareListeners) {
      r.run();
    }
  }

  @Override
  public DesignKind getDesignKind() {
    return DesignKind.PROGRAM_DEBUG;
  }

  @Override
  public boolean isHardwareView() {
    return true;
  }

  /** The dashboards of this hardware manager. */
  public ui.views.base.DashboardEditor getDashboardManager() {
    return ui.views.base.DashboardEditor.of(this);
  }

  @Override
  public String toString() {
    return "Hardware Manager";
  }
}
