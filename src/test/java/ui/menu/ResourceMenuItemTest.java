/*
 * Tests ResourceMenuItem against a real window: the window is built and its command handlers are
 * installed on the event thread, then items are made for the window's view context and their text
 * and enabled state are checked. The first test moves the enabled state through three inputs in
 * order: no marks, one mark, and a running background task while the item is gated. A click then
 * clears the marks. The second test shows that a command with no handler yields a disabled item.
 */
package ui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.PlanAhead;
import ui.data.ahier.HierInstance;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.AppEnvironment;
import ui.views.ViewContext;

/**
 * A menu item bound to a command of a window (View > Unmark All): labelled by the command, enabled
 * when its handler can run, a click runs the handler; a gated item is off while a background task
 * runs.
 */
class ResourceMenuItemTest {

  @Test
  void commandItemRunsItsHandlerAndIsGatedByBackgroundTasks() throws Exception {
    // The one-element array lets the lambda run by invokeAndWait hand the new window back to the
    // test thread, because a lambda can only write into an effectively final holder.
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContext view = ctx[0].getViewContainer().getViewContext();

    // Built before anything is marked, so Unmark All has nothing to act on and the item starts
    // disabled.
    ResourceMenuItem off = new ResourceMenuItem(GuiCommand.UNMARK_ALL, view);
    assertEquals(GuiCommand.UNMARK_ALL.getLabel(), off.getText());
    assertFalse(off.isEnabled());

    engine.EngineObject design = engine.Engine.create("cell", "top_d", null);
    HierInstance u1 = new HierInstance(engine.Engine.create("cell", "u1", design).handle());
    view.getSelectionManager().mark(Collections.singletonList(u1), Color.BLUE, this);
    // A new item is made after marking, so the check does not depend on the first item picking up
    // the change.
    ResourceMenuItem item = new ResourceMenuItem(GuiCommand.UNMARK_ALL, view);
    assertTrue(item.isEnabled());

    // Gating is switched on before the task starts, so the disabled state below comes from the
    // running task and not from the handler.
    item.setGated(true);
    AppEnvironment.backgroundTaskStarted();
    try {
      assertFalse(item.isEnabled());
    } finally {
      AppEnvironment.backgroundTaskFinished();
    }
    // Once the task has finished, the gated item is enabled again.
    assertTrue(item.isEnabled());

    SwingUtilities.invokeAndWait(item::doClick);
    assertFalse(view.getSelectionManager().hasMarks());
    engine.Engine.release(u1.getHandle());
    engine.Engine.release(design.handle());
  }

  @Test
  void commandWithoutAHandlerGivesADisabledItem() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContext view = ctx[0].getViewContainer().getViewContext();
    // Precondition: the window has no handler for this command, so the disabled item below is
    // caused by the missing handler alone.
    assertEquals(null, view.findHandler(GuiCommand.SET_PROHIBIT));

    ResourceMenuItem item = new ResourceMenuItem(GuiCommand.SET_PROHIBIT, view);
    assertFalse(item.isEnabled());
  }
}
