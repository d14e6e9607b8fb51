/*
 * Opens a new application window with its commands installed and runs the HTML view command twice.
 * On the first run dialogs are suppressed, the chooser returns nothing, and the number of views
 * must stay the same. On the second run the test polls the open windows until a file chooser
 * shows, selects a freshly written HTML file and approves it. The new view is expected at the
 * index equal to the old view count, as an HtmlViewerPanel whose viewer holds that file.
 */
package ui.views.filecmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.cmd.StandardCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.utils.swing.html.fx.HtmlFxViewer;
import ui.utils.swing.html.pane.HtmlViewerPanel;
import ui.views.BaseView;
import ui.views.container.ViewContainer;

/**
 * Tools > Internal > HTML Viewer: a cancelled file choice opens nothing; a chosen HTML file
 * opens in the HTML viewer (HtmlViewerPanel).
 */
class HtmlOpenCmdTest {

  @TempDir
  Path dir;

  /**
   * Returns the component itself when it has the type, else the first match in a depth-first walk
   * of its children; a non-container is given an empty child array, so the walk ends there.
   */
  private static <T> T find(Component c, Class<T> type) {
    if (type.isInstance(c)) {
      return type.cast(c);
    }
    for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
      T t = find(k, type);
      if (t != null) {
        return t;
      }
    }
    return null;
  }

  @Test
  void chosenHtmlFileOpensInAView() throws Exception {
    System.setProperty("app.internal", "true");
    Path html = Files.write(dir.resolve("notes.html"), "<html><body><h1>Hello notes</h1></body></html>".getBytes());
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContainer container = ctx[0].getViewContainer();
    // Views are appended, so a newly opened view is expected at exactly this index.
    int before = container.getViewManager().getViews().size();

    // no file chosen (the chooser gives nothing back): no view
    Dialogs.setSuppressed(true);
    SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(StandardCommand.SHOW_HTML_VIEW)));
    assertEquals(before, container.getViewManager().getViews().size());

    Dialogs.setSuppressed(false);
    // The command is queued without waiting, because it stays inside the open chooser until a file
    // is approved; the loop below meanwhile searches for that chooser from the test thread.
    SwingUtilities.invokeLater(() -> container.runCommand(StandardCommand.SHOW_HTML_VIEW));
    JFileChooser[] chooser = new JFileChooser[1];
    // Polls up to 100 times at 100 ms, about ten seconds in all; if no showing window holds a
    // chooser, chooser[0] stays null and the next step fails with a NullPointerException.
    for (int i = 0; i < 100 && chooser[0] == null; i++) {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> {
        for (Window w : Window.getWindows()) {
          if (w.isShowing() && find(w, JFileChooser.class) != null) {
            chooser[0] = find(w, JFileChooser.class);
          }
        }
      });
    }
    SwingUtilities.invokeAndWait(() -> {
      chooser[0].setSelectedFile(html.toFile());
      chooser[0].approveSelection();
    });
    // An empty event-thread task lets the events queued by approving the file run before the new
    // view is looked up.
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> {
      BaseView view = container.getViewManager().getViews().get(before);
      assertTrue(view instanceof HtmlViewerPanel, view.toString());
      assertEquals(html.toFile(), find(view, HtmlFxViewer.class).getFile());
    });
  }
}
