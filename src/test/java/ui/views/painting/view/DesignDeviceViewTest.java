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

/** P11-23, P2-21: Window > Device with a design open paints its placed cell's site; the popup shows a metric. */
class DesignDeviceViewTest {

  @Test
  void windowDeviceShowsTheOpenDesignsPlacement() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContainer container = ctx[0].getViewContainer();
    EngineObject part = Engine.create("part", "x4_dev_part", null);
    Site[] sites = new Site[2];
    for (int i = 0; i < 2; i++) {
      EngineObject tile = Engine.create("tile", "CLB_X4_" + i, part).set("ROW", 0).set("COLUMN", i).set("INDEX", i);
      sites[i] = new Site(Engine.create("site", "SLICE_X4_" + i, tile).handle());
    }
    Metric metric = new Metric("x4_congestion", new ArrayList<>());
    AppController ac = AppController.getInstance();
    try {
      assertEquals(0, ac.execute("create_project x4dev {" + Files.createTempDirectory("x4dev") + "} -part x4_dev_part"));
      SwingUtilities.invokeAndWait(() -> { });
      assertFalse(container.runCommand(GuiCommand.DEVICE_VIEW), "no design open");
      assertEquals(0, ac.execute("link_design -name top"));
      Engine.create("cell", "r0", engine.DesignCommands.current()).set("LOC", "SLICE_X4_1");
      SwingUtilities.invokeAndWait(() -> { });
      SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.DEVICE_VIEW)));
      DesignDeviceView view = (DesignDeviceView) container.getViewContext().getViewManager().getView(ViewType2.DEVICE);

      BufferedImage img = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
      SwingUtilities.invokeAndWait(() -> {
        view.setSize(100, 50);
        Graphics2D g = img.createGraphics();
        view.paint(g);
        g.dispose();
      });
      Rectangle free = view.getSiteBounds(sites[0]);
      Rectangle placed = view.getSiteBounds(sites[1]);
      int background = img.getRGB((int) free.getCenterX(), (int) free.getCenterY());
      assertNotEquals(background, img.getRGB((int) placed.getCenterX(), (int) placed.getCenterY()));

      MetricStore.instance().add(metric);
      SwingUtilities.invokeAndWait(() -> ((AbstractButton) view.createPopup().getComponent(0)).doClick());
      assertTrue(view.isShown(metric));
    } finally {
      MetricStore.instance().remove(metric);
      ac.execute("close_project");
      Engine.all("tile").stream().filter(t -> t.parent == part).forEach(t -> Engine.release(t.handle()));
      Engine.release(part.handle());
    }
  }
}
