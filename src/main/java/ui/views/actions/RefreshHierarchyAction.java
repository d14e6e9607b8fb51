/*
 * Recomputes the compile order of the project's current design file set through DesignCommands. It
 * is enabled only while a project with a current design exists.
 */
package ui.views.actions;

import java.awt.event.ActionEvent;

import ui.bdcmd.DesignCommands;
import ui.data.design.FileSet;
import ui.views.ViewContext;

/** Rebuilds the source hierarchy and compile order of the project's source set. */
@SuppressWarnings("serial")
public class RefreshHierarchyAction extends ViewAction {

  public RefreshHierarchyAction(ViewContext view) {
    super(view, "Refresh Hierarchy");
  }

  @Override
  public boolean isEnabled() {
    return super.isEnabled() && view.getProject() != null && view.getProject().getCurrentDesign() != null;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Checks the project and set again so that a missing project or design does nothing instead of
    // raising a null dereference.
    FileSet set = view.getProject() == null ? null : view.getProject().getCurrentDesign();
    if (set != null) {
      DesignCommands.updateCompileOrderEcho(view.getProject(), set);
    }
  }
}
