/*
 * Opens a window without a project and runs the Open Hardware Manager handler on the event thread.
 * The test then checks that the view context becomes a HardwareView and that a "Hardware" view
 * exists. It also checks that the current view reports itself as a hardware view and that ILA data
 * export stays off.
 */
package ui.views.hardware;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.HardwareView;
import ui.views.container.ViewContainer;

/** The start page's Open Hardware Manager opens the hardware manager without a project. */
class HardwareManagerStartTest {

  @Test
  void opensWithoutAProject() throws Exception {
    AppContext[] ctx = new AppContext[1];
    // Window creation and command installation run as two separate event-thread tasks, the second
    // using the context stored by the first.
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    ViewContainer c = ctx[0].getViewContainer();
    // Precondition: the new window has no project.
    assertNull(c.getProject());
    SwingUtilities.invokeAndWait(() -> assertTrue(c.getHandler(GuiCommand.OPEN_HARDWARE_MANAGER).execute()));
    assertTrue(c.getViewContext() instanceof HardwareView);
    assertNotNull(c.getViewManager().getView("Hardware"));
    assertTrue(c.getCurrentView().isHardwareView()); // Window > Dashboard shows
    assertFalse(c.getHandler(GuiCommand.EXPORT_ILA_DATA).canExecute()); // no project keeps no captures
  }
}
