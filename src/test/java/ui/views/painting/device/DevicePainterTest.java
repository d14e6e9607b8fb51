/*
 * Builds a small device in the engine: two tiles in one row, each with a site, a bel and a cell
 * placed on it, with site congestion values 0.8 and 0.2. A DeviceLayoutView over that part shows
 * one metric whose two bands differ in their last flag, and DevicePainter draws the metrics into
 * an image. The centre pixel of each site must then be blue for the high site and the image's
 * black background for the low one. Each engine object goes into created so the after-each hook
 * releases it.
 */
package ui.views.painting.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.HighlightManager;
import ui.data.SelectionManager;
import ui.data.device.items.DeviceModel;
import ui.data.device.site.Site;
import ui.data.metrics.Metric;
import ui.data.metrics.MetricEntry;
import ui.data.metrics.MetricStore;
import ui.views.painting.context.DesignData;
import ui.views.painting.context.ViewContext;
import ui.views.painting.view.DeviceLayoutView;

/** The device painter draws a metric's colour on the site a cell is placed on. */
class DevicePainterTest {

  /**
   * Every object made through create, released after each test.
   */
  private final List<EngineObject> created = new ArrayList<>();
  private final Metric metric = new Metric("Congestion", Arrays.asList(
      new MetricEntry("high", 0.5, 1.0, Color.BLUE, true), new MetricEntry("low", 0.0, 0.5, Color.GREEN, false)));

  private EngineObject create(String kind, String name, EngineObject parent) {
    EngineObject o = Engine.create(kind, name, parent);
    created.add(o);
    return o;
  }

  @AfterEach
  void releaseEngineObjects() {
    created.forEach(o -> Engine.release(o.handle()));
    MetricStore.instance().remove(metric);
  }

  @Test
  void metricColoursOnlyTheSitesOfItsVisibleBand() {
    EngineObject part = create("part", "w5_painter_part", null);
    Site[] sites = new Site[2];
    for (int i = 0; i < 2; i++) {
      // Column i and index i place the tiles side by side in row 0, which the final bounds check
      // relies on.
      EngineObject tile = create("tile", "CLB_X" + i, part).set("ROW", 0).set("COLUMN", i).set("INDEX", i);
      // Site 0 gets 0.8, inside the high band from 0.5 to 1.0; site 1 gets 0.2, inside the low
      // band from 0.0 to 0.5.
      EngineObject site = create("site", "SLICE_W5_X" + i, tile).set("METRIC_CONGESTION", i == 0 ? "0.8" : "0.2");
      create("bel", "A6LUT", site);
      create("cell", "u" + i, null).set("LOC", "SLICE_W5_X" + i).set("BEL", "A6LUT");
      sites[i] = new Site(site.handle());
    }
    DeviceLayoutView view = new DeviceLayoutView(null, null, new DeviceModel("w5_painter_part"));
    // Set so the painted centre pixel can be compared with Color.BLUE exactly.
    view.highlightOpacity = 100;
    view.show(Collections.singletonList(metric));
    ViewContext ctx = new ViewContext(view, new DesignData(null, new SelectionManager(), view.deviceModel),
        HighlightManager::new);

    // A new TYPE_INT_RGB image starts all black, so a site that gets no paint reads Color.BLACK.
    BufferedImage img = new BufferedImage(100, 60, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    new DevicePainter(ctx).drawMetrics(g);
    g.dispose();

    Rectangle high = view.getSiteBounds(sites[0]);
    Rectangle low = view.getSiteBounds(sites[1]);
    assertEquals(Color.BLUE.getRGB(), img.getRGB((int) high.getCenterX(), (int) high.getCenterY()));
    assertEquals(Color.BLACK.getRGB(), img.getRGB((int) low.getCenterX(), (int) low.getCenterY()));
    // The high site starts inside the image and the low site lies wholly to its right, so the two
    // centre samples come from different sites.
    assertTrue(high.x >= 0 && low.x > high.x + high.width);
  }
}
