package ui.views.navigation;

import java.io.File;

import ui.AppController;
import ui.data.model.BlockDesign;
import ui.utils.CommandArgs;
import ui.views.ViewContext2;
import ui.views.systembuilder.BlockDesignViewFactory;

/**
 * Opens the window of a design object from another view (a report's link): a block design that is
 * open is brought forward; one that is not is opened with open_bd_design, and the engine's open
 * event then shows it.
 */
public final class ViewOpener {

  private ViewOpener() {
  }

  /** @return whether the design's window is shown or the design was opened */
  public static boolean openBlockDesign(ViewContext2 parent, BlockDesign design) {
    if (design == null) {
      return false;
    }
    if (BlockDesignViewFactory.getView(design) != null) {
      return BlockDesignViewFactory.show(design) != null;
    }
    String file = design.getFileName();
    if (file == null || file.isEmpty()) {
      return false;
    }
    return AppController.getTclRunner().runCommand("open_bd_design " + CommandArgs.quote(new File(file).getPath())) == 0;
  }
}
