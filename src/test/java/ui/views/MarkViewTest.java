/*
 * Checks that the mark view keeps one tab per mark colour. It builds an engine design with two
 * cells and marks both blue through the selection manager. It then expects one tab titled with the
 * colour and the count, and expects no tabs after unmarking.
 */
package ui.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.PlanAhead;
import ui.data.ahier.HierInstance;
import ui.frmwork.AppContext;

/**
 * Window > Mark: one tab per mark colour with the number of marked objects; unmarking
 * removes the tab.
 */
class MarkViewTest {

  /**
   * Depth-first over nested containers; gives the first JTabbedPane found, or null when there is
   * none.
   */
  private static JTabbedPane tabs(Container c) {
    for (Component k : c.getComponents()) {
      if (k instanceof JTabbedPane) {
        return (JTabbedPane) k;
      }
      if (k instanceof Container) {
        JTabbedPane t = tabs((Container) k);
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }

  private static List<String> titles(JTabbedPane t) {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < t.getTabCount(); i++) {
      out.add(t.getTitleAt(i));
    }
    return out;
  }

  @Test
  void tabsFollowTheMarks() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContext view = ctx[0].getViewContainer().getViewContext();
    EngineObject design = Engine.create("design", "mv_top", null);
    HierInstance a = new HierInstance(Engine.create("cell", "a", design).handle());
    HierInstance b = new HierInstance(Engine.create("cell", "b", design).handle());

    MarkView[] mv = new MarkView[1];
    SwingUtilities.invokeAndWait(() -> mv[0] = new MarkView(view));
    JTabbedPane t = tabs(mv[0]);
    assertNotNull(t);
    assertEquals(0, t.getTabCount());

    SwingUtilities.invokeAndWait(() -> view.getSelectionManager().mark(Arrays.asList(a, b), Color.BLUE, this));
    // Waiting on an empty task lets any updates the mark queued on the event thread run before the
    // titles are read.
    SwingUtilities.invokeAndWait(() -> { });
    // Color.BLUE gives red, green and blue values 0, 0, 255, and the two marked cells give the
    // bracketed (2).
    assertEquals(List.of("0, 0, 255 (2)"), titles(t));

    SwingUtilities.invokeAndWait(() -> view.getSelectionManager().unmark(Arrays.asList(a, b).iterator(), this));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(0, t.getTabCount());
    // Frees the engine design built for this test.
    Engine.release(design.handle());
  }
}
