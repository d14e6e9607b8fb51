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
 * P2-27, Window > Highlight: the view shows one tab per highlight colour, titled with the colour and
 * the number of objects, and follows the highlights as they change.
 */
class HighlightViewTest {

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
  void tabsFollowTheHighlightColours() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContext view = ctx[0].getViewContainer().getViewContext();
    EngineObject design = Engine.create("design", "hv_top", null);
    HierInstance a = new HierInstance(Engine.create("cell", "a", design).handle());
    HierInstance b = new HierInstance(Engine.create("cell", "b", design).handle());
    HierInstance c = new HierInstance(Engine.create("cell", "c", design).handle());
    view.getHighlightManager().highlight(Arrays.asList(a, b), Color.RED);

    HighlightView[] hv = new HighlightView[1];
    SwingUtilities.invokeAndWait(() -> hv[0] = new HighlightView(view));
    JTabbedPane t = tabs(hv[0]);
    assertNotNull(t);
    assertEquals(List.of("255, 0, 0 2"), titles(t));

    SwingUtilities.invokeAndWait(() -> view.getHighlightManager().highlight(Arrays.asList(c), Color.GREEN));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(List.of("0, 255, 0 (1)", "255, 0, 0 (2)"), titles(t)); // newest colour first

    SwingUtilities.invokeAndWait(() -> view.getHighlightManager().unhighlight(Arrays.asList(a, b, c)));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(0, t.getTabCount());
    SwingUtilities.invokeAndWait(() -> hv[0].cleanup());
    Engine.release(design.handle());
  }

  /** View > Highlight and Mark (read on the window's project view) act on the open design's selection; the views list it. */
  @Test
  void viewMenuHighlightsAndMarksTheSelectionOfTheOpenDesign() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ui.menu2.AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ui.AppController ac = ui.AppController.getInstance();
    assertEquals(0, ac.execute("create_project hv_menu {" + java.nio.file.Files.createTempDirectory("hv") + "}; synth_design -name hv_d"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext design = ctx[0].getViewContainer().getViewContext();
    ViewContext menuView = ctx[0].getCurrentView();
    HierInstance a = new HierInstance(Engine.create("cell", "a", Engine.get(design.getDesign().getHandle(), EngineObject.class)).handle());
    assertEquals(false, menuView.hasHighlights());
    SwingUtilities.invokeAndWait(() -> design.getSelectionManager().select(Arrays.asList(a), this));
    assertEquals(true, menuView.hasHighlights());
    assertEquals(true, menuView.hasMarks());
    SwingUtilities.invokeAndWait(() -> {
      menuView.getHandler(ui.frmwork.GuiCommand.HIGHLIGHT_DEFAULT_COLOR).execute();
      menuView.getHandler(ui.frmwork.GuiCommand.MARK_DEFAULT_COLOR).execute();
      ctx[0].getViewContainer().runCommand(ui.frmwork.GuiCommand.HIGHLIGHT_WINDOW);
    });
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(List.of("255, 255, 0 1"), titles(tabs((HighlightView) ctx[0].getViewContainer().getViewManager().getView(ViewType2.HIGHLIGHT))));
    assertEquals(List.of(a), design.getSelectionManager().getMarks().get(design.getSelectionManager().getDefaultMarkColor()));
    ac.execute("close_project");
  }
}
