package ui.views.design.results;

import java.util.ArrayList;

import ui.data.Design;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu.ResourceCheckBoxMenuItem;
import ui.project.DesignNode;
import ui.resource.PAResourceItoN;
import ui.views.DesignView;
import ui.views.ViewContext;
import ui.views.container.ViewContainer;
import ui.views.design.DesignKind;
import ui.views.results.analysis.viewer.ResultsViewer;

/**
 * The items of Flow > Open Implemented Design ("results"): one check item per implemented design
 * open in the window's project, checked for the one the window shows; choosing an item makes the
 * window show that design. With none open, the project's finished implementation run is the item,
 * and choosing it opens that run's design (Open Implemented Design).
 */
public final class PlanDesignLister {

  private PlanDesignLister() {
  }

  /** The items of the open results designs of a window, in opening order (empty without a project). */
  public static ArrayList<ResourceCheckBoxMenuItem> getResultItems(ViewContainer container) {
    ArrayList<ResourceCheckBoxMenuItem> items = new ArrayList<>();
    if (container == null || container.getProject() == null) {
      return items;
    }
    ViewContext current = container.getViewContext();
    for (DesignView dv : container.getDesignViews()) {
      DesignNode node = dv.getDesignNode();
      if (node == null || DesignKind.forDesign(node) != DesignKind.RESULTS_ANALYSIS) {
        continue;
      }
      ResourceCheckBoxMenuItem item = new ResourceCheckBoxMenuItem(node.getName(), dv == current,
          PAResourceItoN.MainMenuMgr_OPEN);
      item.addActionListener(e -> container.showDesign(dv));
      items.add(item);
    }
    CommandHandler open = container.findHandler(GuiCommand.GOTO_IMPLEMENTED_DESIGN);
    Design run = ResultsViewer.runFor(DesignKind.RESULTS_ANALYSIS, container.getProject());
    if (items.isEmpty() && run != null && open != null && open.canExecute()) {
      ResourceCheckBoxMenuItem item = new ResourceCheckBoxMenuItem(run.getName(), false, PAResourceItoN.MainMenuMgr_OPEN);
      item.addActionListener(e -> open.execute());
      items.add(item);
    }
    return items;
  }
}
