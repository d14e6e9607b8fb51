package ui.views.manager;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

import ui.views.BaseView;
import ui.views.ViewType2;
import ui.views.ViewType2.Pane;

/**
 * The docked panes: the results pane is hidden while it is empty; the first view docked there
 * after the window is laid out gets the pane's share of the height (not the divider at the edge).
 */
class ViewManagerTest {

  private static void layout(Component c) {
    c.doLayout();
    if (c instanceof Container) {
      for (Component k : ((Container) c).getComponents()) {
        layout(k);
      }
    }
  }

  @Test
  void viewDockedInHiddenResultsPaneGetsHeight() {
    ViewManager vm = new ViewManager(null, null);
    vm.getComponent().setSize(1000, 800);
    layout(vm.getComponent());
    // painted once, as a shown window is: the splits keep their dividers from then on
    vm.getComponent().paint(new BufferedImage(1000, 800, BufferedImage.TYPE_INT_RGB).getGraphics());
    JTabbedPane results = vm.getPane(Pane.RESULTS);
    assertTrue(!results.isVisible());

    vm.addView(new BaseView(ViewType2.MESSAGES, null), false);
    layout(vm.getComponent());
    assertTrue(results.isVisible());
    assertTrue(results.getHeight() >= 150, "results pane height " + results.getHeight());
  }

  @Test
  void showViewDocksTheHiddenViewAgain() {
    ViewManager vm = new ViewManager(null, null);
    BaseView view = vm.addView(new BaseView(ViewType2.MESSAGES, null), false);
    vm.hideView(ViewType2.MESSAGES);
    assertSame(view, vm.showView(ViewType2.MESSAGES, false));
    assertSame(view, vm.getView(ViewType2.MESSAGES));
  }
}
