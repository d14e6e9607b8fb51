package ui.menu2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.PlanAhead;
import ui.data.ahier.HierInstance;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext;
import ui.views.container.ViewContainer;

/**
 * The commands of the menus reach their handlers in a window: the handlers join the window's view
 * container, every context of the window finds them, and each handler is made for the context the
 * window shows.
 */
class AppCommandsTest {

  @Test
  void menuCommandsReachTheirHandlersInAWindow() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContainer container = ctx[0].getViewContainer();
    ViewContext view = container.getViewContext();

    // Unmark All: found from the project view through the container (the handler itself, not the
    // wrapper that passes it on), disabled without marks.
    CommandHandler unmarkAll = view.findHandler(GuiCommand.UNMARK_ALL);
    assertTrue(unmarkAll instanceof ViewCommands.UnmarkAll);
    assertFalse(unmarkAll.canExecute());

    // With a mark it runs, made for the window's current context, and clears the marks.
    engine.EngineObject design = engine.Engine.create("cell", "top_d", null);
    HierInstance u1 = new HierInstance(engine.Engine.create("cell", "u1", design).handle());
    view.getSelectionManager().mark(Collections.singletonList(u1), Color.RED, this);
    assertTrue(view.getSelectionManager().hasMarks());
    assertTrue(unmarkAll.canExecute());
    int runs = CommandHandler.getUsageCounts().getOrDefault("UnmarkAll", 0);
    assertTrue(container.runCommand(GuiCommand.UNMARK_ALL));
    assertFalse(view.getSelectionManager().hasMarks());
    assertEquals(runs + 1, CommandHandler.getUsageCounts().get("UnmarkAll"), "one run counts once");

    // A Window menu command shows its view type; without a view factory it is disabled.
    CommandHandler linter = view.findHandler(GuiCommand.LINTER_WINDOW);
    assertNotNull(linter);
    assertEquals(ui.views.manager.ViewManager.hasFactory(ui.views.ViewType2.LINTER), linter.canExecute());

    // A handler that takes a kind of context the window has not (a hardware view) is off.
    AppCommands.registerHandler(GuiCommand.ABOUT, ui.views.HardwareView.class, ui.views.tools.ExportIlaCmd::new);
    assertFalse(view.findHandler(GuiCommand.ABOUT).canExecute());
    engine.Engine.release(u1.getHandle());
    engine.Engine.release(design.handle());
  }

  @Test
  void unselectAllClearsTheSelection() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ui.MenuBarBase bar = AppCommands.getMenuBar(ctx[0]);
    ViewContext view = ctx[0].getViewContainer().getViewContext();
    engine.EngineObject cell = engine.Engine.create("cell", "us_u1", null);
    try {
      assertFalse(bar.runCommand(ui.frmwork.cmd.StandardCommand.UNSELECT_ALL), "off with nothing selected");
      view.getSelectionManager().select(new HierInstance(cell.handle()), this);
      assertTrue(bar.runCommand(ui.frmwork.cmd.StandardCommand.UNSELECT_ALL));
      assertEquals(0, view.getSelectionManager().size());
    } finally {
      engine.Engine.release(cell.handle());
    }
  }
}
