package ui.views;

import ui.frmwork.AppContext;
import ui.project.Project;
import ui.views.design.DesignKind;

/**
 * The context of the hardware manager of a window (Flow > Open Hardware Manager): the views and
 * commands of program and debug (targets, devices, logic-analyzer captures) work in it.
 */
public class HardwareView extends ViewContext {

  public HardwareView(AppContext appContext, Project project) {
    super(appContext, project, null);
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
