package ui.views.items;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.AppController;
import ui.data.design.DesignFile;
import ui.frmwork.AppContext;
import ui.menu.ResourceMenuItem;
import ui.utils.CommandArgs;
import ui.data.model.BlockDesign;
import ui.views.systembuilder.BlockDesignViewFactory;
import ui.views.container.ViewContainer;

/**
 * The items of Flow > Open Block Design and of the VSI platform/system lists: choosing one opens
 * the design in the engine and shows the diagram.
 */
public final class SystemBuilderDesigns {

  private SystemBuilderDesigns() {
  }

  /** One item per block design file (.bd) of the project, open or closed. */
  public static Collection<ResourceMenuItem> getBlockDesignItems(ViewContainer container) {
    List<ResourceMenuItem> out = new ArrayList<>();
    if (container == null || container.getProject() == null) {
      return out;
    }
    for (DesignFile f : container.getProject().getSourceManager().getDesignFiles()) {
      String name = f.getFile().getName().replaceFirst("\\.bd$", "");
      ResourceMenuItem item = new ResourceMenuItem(name, (ui.frmwork.resource.HResource) null);
      item.setName("open_bd_" + name);
      item.addActionListener(e -> openFile(container, f.getPath()));
      out.add(item);
    }
    return out;
  }

  /** Opens a block design file (open or closed: open_bd_design) and brings its window forward. */
  public static void openFile(ViewContainer container, String path) {
    open(container, "open_bd_design " + CommandArgs.quote(path), new File(path).getName());
  }

  /** One item per design file of a list (platform or system files), named after the file. */
  public static Collection<ResourceMenuItem> getDesignItems(ViewContainer container, ArrayList files) {
    List<ResourceMenuItem> out = new ArrayList<>();
    if (container == null || files == null) {
      return out;
    }
    for (Object f : files) {
      String path = String.valueOf(f);
      String name = new File(path).getName();
      ResourceMenuItem item = new ResourceMenuItem(name, (ui.frmwork.resource.HResource) null);
      item.setToolTipText(path);
      item.addActionListener(e -> open(container, "open_bd_design " + CommandArgs.quote(path), name));
      out.add(item);
    }
    return out;
  }

  private static void open(ViewContainer container, String tcl, String name) {
    AppController ac = AppController.getInstance();
    if (ac.execute(tcl) != 0) {
      AppContext.showWarning(ac.getResult(), "Open Block Design " + name);
      return;
    }
    // the chosen design's own window comes forward (not the first design's diagram)
    BlockDesignViewFactory.setContainer(container);
    BlockDesignViewFactory.show(BlockDesign.getCurrent());
  }
}
