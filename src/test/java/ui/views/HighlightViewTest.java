/*
 * Builds application windows and engine objects to test HighlightView and the highlight and mark
 * commands. Cells are made under a design object, wrapped as HierInstance, and highlighted through
 * a view context's highlight manager. The view's tabs, table and buttons are then found with the
 * recursive search helpers. Swing work goes through invokeAndWait, and an extra empty
 * invokeAndWait lets queued updates run before the titles are read. Each test ends by releasing
 * its design handle or closing its project.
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
 * Window > Highlight: the view shows one tab per highlight colour, titled with the colour and
 * the number of objects, and follows the highlights as they change.
 */
class HighlightViewTest {

  /**
   * Depth-first search that returns the first JTabbedPane below c, or null. c itself is not
   * tested.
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

  /**
   * Depth-first search for the first component of the given type, also matched by component name
   * when name is non-null. A type match with the wrong name is still searched below. Returns null
   * if nothing matches.
   */
  private static <T extends Component> T find(Container c, Class<T> type, String name) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k) && (name == null || name.equals(k.getName()))) {
        return type.cast(k);
      }
      T t = k instanceof Container ? find((Container) k, type, name) : null;
      if (t != null) {
        return t;
      }
    }
    return null;
  }

  /**
   * Tab titles in tab order.
   */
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
    // a and b are highlighted in red before the view exists, so the view must pick up highlights
    // already present.
    view.getHighlightManager().highlight(Arrays.asList(a, b), Color.RED);

    HighlightView[] hv = new HighlightView[1];
    SwingUtilities.invokeAndWait(() -> hv[0] = new HighlightView(view));
    JTabbedPane t = tabs(hv[0]);
    assertNotNull(t);
    // One tab, for red holding two objects.
    assertEquals(List.of("255, 0, 0 2"), titles(t));

    // Highlighting c in green should add a second tab; the empty event that follows lets the
    // view's update run.
    SwingUtilities.invokeAndWait(() -> view.getHighlightManager().highlight(Arrays.asList(c), Color.GREEN));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(List.of("0, 255, 0 (1)", "255, 0, 0 (2)"), titles(t)); // newest colour first

    // Once all three cells are unhighlighted, no tab is left.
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
    // Creates a project and a synthesized design in one command string.
    assertEquals(0, ac.execute("create_project hv_menu {" + java.nio.file.Files.createTempDirectory("hv") + "}; synth_design -name hv_d"));
    SwingUtilities.invokeAndWait(() -> { });
    // design is the container's view context; menuView is the window's current view, which the
    // menu reads.
    ViewContext design = ctx[0].getViewContainer().getViewContext();
    ViewContext menuView = ctx[0].getCurrentView();
    // The cell is made under the engine object of the open design, which is looked up by its
    // handle.
    HierInstance a = new HierInstance(Engine.create("cell", "a", Engine.get(design.getDesign().getHandle(), EngineObject.class)).handle());
    // menuView reports no highlights or marks to act on until a cell is selected in design. This
    // shows that it follows the open design's selection.
    assertEquals(false, menuView.hasHighlights());
    SwingUtilities.invokeAndWait(() -> design.getSelectionManager().select(Arrays.asList(a), this));
    assertEquals(true, menuView.hasHighlights());
    assertEquals(true, menuView.hasMarks());
    SwingUtilities.invokeAndWait(() -> {
      // Highlight and Mark in the default colours act on the selected cell; then the Highlight
      // window is opened.
      menuView.getHandler(ui.frmwork.GuiCommand.HIGHLIGHT_DEFAULT_COLOR).execute();
      menuView.getHandler(ui.frmwork.GuiCommand.MARK_DEFAULT_COLOR).execute();
      ctx[0].getViewContainer().runCommand(ui.frmwork.GuiCommand.HIGHLIGHT_WINDOW);
    });
    SwingUtilities.invokeAndWait(() -> { });
    // One tab: the default highlight colour with one object.
    assertEquals(List.of("255, 255, 0 1"), titles(tabs((HighlightView) ctx[0].getViewContainer().getViewManager().getView(ViewType2.HIGHLIGHT))));
    // The marks map is keyed by colour and holds a under the default mark colour.
    assertEquals(List.of(a), design.getSelectionManager().getMarks().get(design.getSelectionManager().getDefaultMarkColor()));
    ac.execute("close_project");
  }

  /** A right-click on a row offers Unhighlight; selecting rows enables the Unhighlight tool button. */
  @Test
  void rowPopupAndUnhighlightButtonActOnTheSelectedRows() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContext view = ctx[0].getViewContainer().getViewContext();
    EngineObject design = Engine.create("design", "hv_rows", null);
    HierInstance a = new HierInstance(Engine.create("cell", "a", design).handle());
    HierInstance b = new HierInstance(Engine.create("cell", "b", design).handle());
    view.getHighlightManager().highlight(Arrays.asList(a, b), Color.RED);
    javax.swing.JFrame frame = new javax.swing.JFrame();
    SwingUtilities.invokeAndWait(() -> {
      frame.add(new HighlightView(view));
      frame.setSize(600, 400);
      frame.setVisible(true);
    });
    // The first JTable and the button named HighlightView_UNHIGHLIGHT are found in the shown
    // frame.
    javax.swing.JTable table = find(frame.getContentPane(), javax.swing.JTable.class, null);
    javax.swing.AbstractButton unhighlight = find(frame.getContentPane(), javax.swing.AbstractButton.class, "HighlightView_UNHIGHLIGHT");
    List<String> items = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      // The rectangle of row 1, column 1 is used to aim the press a few pixels inside that cell.
      java.awt.Rectangle r = table.getCellRect(1, 1, true);
      // A button-3 press with the popup trigger set is dispatched straight to the table.
      table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
          java.awt.event.InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
      // The first element of the menu selection path is read as the popup, and each of its
      // children as a menu item.
      for (Component k : ((Container) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponents()) {
        items.add(((javax.swing.JMenuItem) k).getText());
      }
      // Clearing the path closes the popup before the next steps.
      javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
    });
    assertEquals(List.of("Unhighlight", "Unhighlight All"), items);
    SwingUtilities.invokeAndWait(() -> table.clearSelection());
    // With no rows selected the button is off; selecting both rows must turn it on.
    assertEquals(false, unhighlight.isEnabled());
    SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 1));
    assertEquals(true, unhighlight.isEnabled());
    SwingUtilities.invokeAndWait(() -> frame.dispose());
    Engine.release(design.handle());
  }

  /** View > Unhighlight Color > a colour takes that colour's highlight away and no other. */
  @Test
  void unhighlightColorTakesThatColourAway() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContext view = ctx[0].getViewContainer().getViewContext();
    EngineObject design = Engine.create("design", "hv_colour", null);
    HierInstance a = new HierInstance(Engine.create("cell", "a", design).handle());
    HierInstance b = new HierInstance(Engine.create("cell", "b", design).handle());
    // The second preset highlight colour; its menu item is expected to read Color 2.
    Color second = ui.frmwork.AppSettings.getInstance().getPresetHighlightColors()[1];
    // a gets the default highlight colour and b the second preset, so the two highlights differ
    // only by colour.
    view.getHighlightManager().highlight(Arrays.asList(a), ui.frmwork.AppSettings.getInstance().getHighlightColorSetting());
    view.getHighlightManager().highlight(Arrays.asList(b), second);
    SwingUtilities.invokeAndWait(() -> view.getSelectionManager().select(Arrays.asList(a), this));
    // The colour items are built for the current selection, which holds a. Only the Color 2 item
    // is clicked, with no press delay.
    SwingUtilities.invokeAndWait(() -> new ui.menu.SelectionMenuBuilder(view, view.getSelectionManager().getSelection())
        .createColorChoiceItems().forEachRemaining(i -> { if (i.getText().equals("Color 2")) i.doClick(0); }));
    // b loses its highlight even though only a is selected, so the colour item acts by colour.
    assertEquals(null, view.getHighlightManager().getHighlight(b));
    // a keeps the default colour, so only the chosen colour was taken away.
    assertEquals(ui.frmwork.AppSettings.getInstance().getHighlightColorSetting(), view.getHighlightManager().getHighlight(a));
    Engine.release(design.handle());
  }
}
