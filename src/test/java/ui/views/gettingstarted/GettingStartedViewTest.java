/*
 * Creates a project-less window on the event thread, then shows and hides the start page. After
 * each step it records the Getting Started view, expecting a GettingStartedView first and null
 * after the page is hidden.
 */
package ui.views.gettingstarted;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.MainFrame;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.menu2.AppCommands;
import ui.views.BaseView;
import ui.views.ViewType2;
import ui.views.manager.ViewManager;

/** A window without a project shows the Getting Started page (the start page's view factory), and drops it again. */
class GettingStartedViewTest {

  @Test
  void windowWithoutProjectShowsTheGettingStartedPage() throws Exception {
    // Slot 0 holds the view after showing the start page and slot 1 the view after hiding it; the
    // array lets the lambda pass both out.
    BaseView[] shown = new BaseView[2];
    SwingUtilities.invokeAndWait(() -> {
      AppContext ctx = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx);
      MainFrame frame = AppContext.getMainFrame();
      ViewManager vm = ctx.getViewManager();
      frame.showStartPage(true);
      shown[0] = vm.getView(ViewType2.GETTING_STARTED);
      frame.showStartPage(false);
      shown[1] = vm.getView(ViewType2.GETTING_STARTED);
    });
    assertTrue(shown[0] instanceof GettingStartedView, String.valueOf(shown[0]));
    assertNull(shown[1]);
  }
}
