package ui.utils.swing.html.cef;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.web.WebView;
import ui.views.document.CefAppHolder;

class CefBrowserPanelTest {

  /**
   * A panel made and shown in one event in a window already on screen gets its browser laid out once
   * the deferred add has run. The JavaFX thread is held meanwhile, so the stand-in's page cannot bring
   * a layout of its own.
   */
  @Test
  void browserIsLaidOutInAShownPanel() throws Exception {
    CefAppHolder.getInstance();
    CountDownLatch hold = new CountDownLatch(1);
    Platform.runLater(() -> {
      try {
        hold.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    });
    JFrame[] frame = new JFrame[1];
    CefBrowserPanel[] panel = new CefBrowserPanel[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        frame[0] = new JFrame();
        frame[0].setSize(400, 300);
        frame[0].setVisible(true);
      });
      Thread.sleep(500);
      SwingUtilities.invokeAndWait(() -> {
        panel[0] = new CefBrowserPanel("about:blank");
        frame[0].add(panel[0]);
        frame[0].validate();
      });
      for (int i = 0; i < 5; i++) {
        Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> { });
      }
      SwingUtilities.invokeAndWait(() -> {
        assertEquals(1, panel[0].getComponentCount());
        assertTrue(panel[0].getComponent(0).getWidth() > 0, panel[0].getComponent(0).getBounds().toString());
      });
    } finally {
      hold.countDown();
      SwingUtilities.invokeAndWait(() -> frame[0].dispose());
    }
  }

  /** The page the panel's browser shows, or "" before it has one. */
  private static String location(JFXPanel fx) throws Exception {
    CompletableFuture<String> page = new CompletableFuture<>();
    Platform.runLater(() -> page.complete(fx.getScene() == null ? ""
        : String.valueOf(((WebView) fx.getScene().getRoot()).getEngine().getLocation())));
    return page.get(5, TimeUnit.SECONDS);
  }

  /** Cleaning a panel up closes its browser, so the page is unloaded. */
  @Test
  void cleanupClosesTheBrowser() throws Exception {
    CefAppHolder.getInstance();
    File file = File.createTempFile("page", ".html");
    file.deleteOnExit();
    Files.writeString(file.toPath(), "<html><body>page</body></html>");
    CefBrowserPanel[] panel = new CefBrowserPanel[1];
    SwingUtilities.invokeAndWait(() -> panel[0] = new CefBrowserPanel(file.toURI().toString()));
    SwingUtilities.invokeAndWait(() -> { });
    JFXPanel fx = (JFXPanel) panel[0].getComponent(0);
    for (int i = 0; i < 50 && !location(fx).contains(file.getName()); i++) Thread.sleep(100);
    String shown = location(fx);
    assertTrue(shown.contains(file.getName()), shown);
    SwingUtilities.invokeAndWait(() -> panel[0].cleanup());
    for (int i = 0; i < 50 && location(fx).equals(shown); i++) Thread.sleep(100);
    assertNotEquals(shown, location(fx));
  }
}
