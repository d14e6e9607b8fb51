/*
 * Builds two device views in a view manager that a DesignView subclass hands out, then drives
 * MetricSpecMenu's Show and Hide submenus, its Hide All item and its Restore Defaults item. The
 * Show and Hide submenus hold one item per device view plus one for all device views, and each
 * view tracks which metrics it shows. Restore Defaults must put back an entry's colour and
 * visibility and the metric's hidden flag, and post a single METRIC_CHANGED event to MetricStore
 * listeners, which is why the listener is removed in finally.
 */
package ui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;

import ui.data.metrics.Metric;
import ui.data.metrics.MetricEntry;
import ui.data.metrics.MetricStore;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.views.DesignView;
import ui.views.ViewType2;
import ui.views.device.view.DeviceView;
import ui.views.manager.ViewManager;

/**
 * With two device views the Show/Hide submenus act per view and on all views; Restore
 * Defaults puts entries and display settings back and tells the metric listeners.
 */
class MetricSpecMenuTest {

  /**
   * Views added to this manager are the ones the menu finds through design.getViewManager.
   */
  private final ViewManager views = new ViewManager(null, null);
  /**
   * The DesignView is built with null arguments, and getViewManager is overridden so it returns
   * the views field above.
   */
  private final DesignView design = new DesignView((ui.frmwork.AppContext) null, null, null) {
    @Override
    public ViewManager getViewManager() {
      return views;
    }
  };

  private DeviceView deviceView(String name) {
    DeviceView v = new DeviceView(ViewType2.DEVICE, design) {
      private static final long serialVersionUID = 1L;
    };
    v.setName(name);
    views.addView(v, false);
    return v;
  }

  @Test
  void showAndHidePerViewAndOnAllViews() {
    DeviceView a = deviceView("Device A");
    DeviceView b = deviceView("Device B");
    Metric m1 = new Metric("congestion", new ArrayList<>());
    Metric m2 = new Metric("utilization", new ArrayList<>());
    MetricSpecMenu menu = new MetricSpecMenu(design, Arrays.asList(m1, m2));

    JPopupMenu popup = new JPopupMenu();
    // addShowItems puts the Show submenu into the popup as its first component.
    menu.addShowItems(popup);
    JMenu show = (JMenu) popup.getComponent(0);
    // Items follow the order in which views were added, so item 0 is Device A, item 1 is Device B,
    // and item 2 acts on all device views.
    assertEquals(3, show.getItemCount(), "one item per view and All Device Views");
    // Clicking Device A's item shows both metrics in A only.
    show.getItem(0).doClick();
    assertTrue(a.isShown(m1) && a.isShown(m2));
    assertFalse(b.isShown(m1));

    popup = new JPopupMenu();
    menu.addHideItems(popup);
    JMenu hide = (JMenu) popup.getComponent(0);
    // A Hide item is enabled only for a view that shows a metric: A shows both after the earlier
    // click, and B shows none.
    assertTrue(hide.getItem(0).isEnabled());
    assertFalse(hide.getItem(1).isEnabled(), "nothing shown in B");
    // Item 2, for all device views, hides both metrics in A.
    hide.getItem(2).doClick();
    assertFalse(a.isShown(m1) || a.isShown(m2));
  }

  @Test
  void hideAllIsEnabledWhileAViewShowsAMetric() {
    DeviceView a = deviceView("Device A");
    MetricStore.instance().add(new Metric("congestion", new ArrayList<>()));
    a.show(MetricStore.instance().getMetrics()); // every metric shown, none hidden
    MetricSpecMenu menu = new MetricSpecMenu(design, MetricStore.instance().getMetrics());
    // Enabled while view A shows a metric; after a.hideAll, a newly created item is disabled.
    assertTrue(menu.createHideAllItem().isEnabled());
    a.hideAll();
    assertFalse(menu.createHideAllItem().isEnabled(), "only hidden metrics left");
  }

  @Test
  void restoreDefaultsResetsEntriesAndPostsAnEvent() {
    // The entry starts red and visible; below it is changed to blue and hidden, and the metric is
    // hidden, so that Restore Defaults has each of these to undo.
    MetricEntry entry = new MetricEntry("high", 0.8, 1.0, Color.RED, true);
    Metric metric = new Metric("congestion", new ArrayList<>(List.of(entry)));
    metric.getEntries().get(0).setColor(Color.BLUE);
    metric.getEntries().get(0).setVisible(false);
    metric.setHidden(true);
    List<Event2> events = new ArrayList<>();
    EventListener2 l = events::add;
    MetricStore.instance().addListener(l);
    try {
      // The listener is removed in finally so it does not stay on the store even if the click
      // throws.
      new MetricSpecMenu(design, metric).createRestoreDefaultsItem().doClick();
    } finally {
      MetricStore.instance().removeListener(l);
    }
    assertEquals(Color.RED, metric.getEntries().get(0).getColor());
    assertTrue(metric.getEntries().get(0).isVisible());
    assertFalse(metric.isHidden());
    // The whole restore posts exactly one event.
    assertEquals(1, events.size());
    assertEquals(MetricStore.METRIC_CHANGED, events.get(0).getId());
  }
}
