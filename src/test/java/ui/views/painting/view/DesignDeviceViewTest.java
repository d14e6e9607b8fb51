/*
 * Two event-thread tests of the device window in a fresh application window. The first writes a
 * checkpoint file for a two-tile part whose cell r0 sits on the second site. It checks that the
 * Device command is refused before the checkpoint opens, then paints the view into an image and
 * compares the centre pixels of the free and the placed site. It then clicks the popup's first
 * item so an added metric is shown. The second opens a checkpoint with two device layers, drives
 * the Show Device Layers dialog through layerList, and reads which layers the workspace view shows
 * after each OK.
 */
package ui.views.painting.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.data.device.site.Site;
import ui.data.metrics.Metric;
import ui.data.metrics.MetricStore;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;

/**
 * Window > Device with a checkpoint's design open paints the part and its placed cell's site; the
 * popup shows a metric.
 */
class DesignDeviceViewTest {

  @Test
  void windowDeviceShowsTheOpenDesignsPlacement() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContainer container = ctx[0].getViewContainer();
    java.nio.file.Path dir = Files.createTempDirectory("x4dev");
    // the user's checkpoint: a part of two tiles, the cell r0 on the second one's site
    java.nio.file.Path dcp = Files.writeString(dir.resolve("x4.dcp"), "part x4_dev_part\n"
        + "tile CLB_X4_0 ROW 0 COLUMN 0 INDEX 0\nsite CLB_X4_0/SLICE_X4_0\ntile CLB_X4_1 ROW 0 COLUMN 1 INDEX 1\n"
        + "site CLB_X4_1/SLICE_X4_1\ndesign top\ncell r0 LOC SLICE_X4_1\n");
    // A metric with no entries; the test only checks that it becomes shown.
    Metric metric = new Metric("x4_congestion", new ArrayList<>());
    AppController ac = AppController.getInstance();
    // Declared outside try so finally can release the part and its tiles; it stays null if a
    // command fails before the find.
    EngineObject part = null;
    try {
      assertEquals(0, ac.execute("create_project x4dev {" + dir + "} -part x4_dev_part"));
      // Lets event-thread work queued by create_project run before the command check.
      SwingUtilities.invokeAndWait(() -> { });
      assertFalse(container.runCommand(GuiCommand.DEVICE_VIEW), "no design open");
      assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
      part = Engine.find("part", "x4_dev_part");
      // The sites are looked up only after open_checkpoint has created them in the engine.
      Site[] sites = {new Site(Engine.find("site", "SLICE_X4_0").handle()), new Site(Engine.find("site", "SLICE_X4_1").handle())};
      SwingUtilities.invokeAndWait(() -> { });
      SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.DEVICE_VIEW)));
      DesignDeviceView view = (DesignDeviceView) container.getViewContext().getViewManager().getView(ViewType2.DEVICE);

      BufferedImage img = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
      SwingUtilities.invokeAndWait(() -> {
        // The view is sized to match the image, so site bounds and image pixels share coordinates.
        view.setSize(100, 50);
        Graphics2D g = img.createGraphics();
        view.paint(g);
        g.dispose();
      });
      Rectangle free = view.getSiteBounds(sites[0]);
      Rectangle placed = view.getSiteBounds(sites[1]);
      // The free site's centre serves as the background colour, and the placed site's centre must
      // differ from it.
      int background = img.getRGB((int) free.getCenterX(), (int) free.getCenterY());
      assertNotEquals(background, img.getRGB((int) placed.getCenterX(), (int) placed.getCenterY()));

      MetricStore.instance().add(metric);
      // The popup's first component is clicked after the metric is added to MetricStore, and the
      // view must then report that metric as shown.
      SwingUtilities.invokeAndWait(() -> ((AbstractButton) view.createPopup().getComponent(0)).doClick());
      assertTrue(view.isShown(metric));
    } finally {
      MetricStore.instance().remove(metric);
      ac.execute("close_project");
      // Tiles are released before the part; when part is null the loop runs over an empty list.
      for (EngineObject t : part == null ? new ArrayList<EngineObject>() : part.children("tile")) {
        Engine.release(t.handle());
      }
      Engine.release(part == null ? 0 : part.handle());
    }
  }

  /** View > Show Device Layers shows the chosen layers in Window > Device; the dialog reopens with them checked; one unchecked goes. */
  @Test
  void chosenDeviceLayersShowInTheDeviceWindow() throws Exception {
    PlanAhead.installParts();
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    java.nio.file.Path dcp = Files.writeString(Files.createTempDirectory("i39lay").resolve("l.dcp"),
        "part i39_lay_part\ndevice_layer die0 FILE d0.lay\ndevice_layer die1 FILE d1.lay\ndesign top\n");
    AppController ac = AppController.getInstance();
    try {
      assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
      SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.DEVICE_VIEW)));
      ui.utils.lists.checkbox.ResourceCheckBoxList<?> list = layerList(container);
      SwingUtilities.invokeAndWait(() -> {
        // Checks die1, at index 1, and presses OK on the dialog that holds the list.
        list.setCheckedIndex(1);
        ((ui.dialog.BaseDialog2) SwingUtilities.getWindowAncestor(list)).performOk();
      });
      // Drains the event work OK started before the view and its layers are read.
      SwingUtilities.invokeAndWait(() -> { });
      DesignDeviceView view = (DesignDeviceView) container.getViewContext().getViewManager().getView(ViewType2.DEVICE);
      ui.views.editor.WorkspaceView layers = ((ui.views.DesignView) container.getViewContext()).getWorkspaceView();
      assertTrue(SwingUtilities.isDescendingFrom(layers, view), "the device window holds the layers");
      assertEquals(java.util.Set.of(0, 1), layers.getShownLayers());
      ui.utils.lists.checkbox.ResourceCheckBoxList<?> again = layerList(container);
      assertEquals(2, again.getCheckedValues().size(), "reopened with die1 checked");
      // die1 unchecked, OK: the base layer alone is shown
      SwingUtilities.invokeAndWait(() -> {
        again.removeCheckBoxListSelectedIndex(1);
        ((ui.dialog.BaseDialog2) SwingUtilities.getWindowAncestor(again)).performOk();
      });
      SwingUtilities.invokeAndWait(() -> { });
      // Unchecking index 1 leaves only index 0 in the shown set.
      assertEquals(java.util.Set.of(0), layers.getShownLayers());
    } finally {
      ac.execute("close_project -quiet");
    }
  }

  private static ui.utils.lists.checkbox.ResourceCheckBoxList<?> layerList(ViewContainer container) throws Exception {
    // Posted with invokeLater so this thread does not wait for the command and can go on polling
    // the open windows.
    SwingUtilities.invokeLater(() -> container.getProjectView().runCommand(GuiCommand.FED_SHOW_DEVICE_LAYERS));
    // Up to 100 rounds of 50 ms, about five seconds, for a showing DeviceLayersDialog; the first
    // ResourceCheckBoxList inside it is returned. The caller must not be on the event thread, or
    // these sleeps would hold up the dialog they wait for.
    for (int i = 0; i < 100; i++) {
      Thread.sleep(50);
      for (java.awt.Window w : java.awt.Window.getWindows()) {
        if (w instanceof ui.views.p.devicelayers.DeviceLayersDialog && w.isShowing()) {
          return (ui.utils.lists.checkbox.ResourceCheckBoxList<?>) ui.utils.swing.ComponentFinder.findFirst(w, ui.utils.lists.checkbox.ResourceCheckBoxList.class);
        }
      }
    }
    throw new AssertionError("no Show Device Layers dialog");
  }
}
