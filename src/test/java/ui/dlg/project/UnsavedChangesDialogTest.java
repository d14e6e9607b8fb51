/*
 * Three end-to-end checks of the save prompts with real, unsuppressed dialogs. Each test starts
 * the close or exit command through invokeLater, because a modal prompt does not return until
 * answered. It then finds the prompt by title among the showing windows and clicks a button by its
 * text. Empty invokeAndWait calls between steps let the effects of each click run before the
 * engine state is checked.
 */
package ui.dlg.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.DesignCommands;
import engine.Engine;
import engine.ProjectCommands;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.icon.Icons;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.BaseView;
import ui.views.ViewType2;
import ui.views.document.EditorDocument;

/**
 * File > Close Design (the view context's close-design action) asks whether to save a
 * modified design (Cancel keeps it, No closes it); Close Project asks to save the text
 * editors' changes (Cancel keeps the project, Yes saves them).
 */
class UnsavedChangesDialogTest {

  /**
   * Polls all windows up to 100 times, 50 ms apart, so about five seconds, for a showing Dialog
   * whose title equals the given one; null if none appeared in time.
   */
  private static Dialog showing(String title) throws Exception {
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows()) {
        if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
          return (Dialog) w;
        }
      }
      Thread.sleep(50);
    }
    return null;
  }

  /**
   * Depth-first search for the first button whose text equals the given text exactly, taken in
   * child order; null if none matches.
   */
  private static AbstractButton button(Container c, String text) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
        return (AbstractButton) child;
      }
      AbstractButton b = child instanceof Container ? button((Container) child, text) : null;
      if (b != null) {
        return b;
      }
    }
    return null;
  }

  /**
   * Fails the test if no dialog with the title shows; the click runs on the event thread, and the
   * extra empty task lets whatever the click queued finish first.
   */
  private static void answer(String title, String text) throws Exception {
    Dialog d = showing(title);
    assertNotNull(d, title);
    SwingUtilities.invokeAndWait(() -> button(d, text).doClick());
    SwingUtilities.invokeAndWait(() -> { });
  }

  /**
   * Opens a new main window with the application commands installed, built on the event thread.
   */
  private static AppContext window() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    return ctx[0];
  }

  @Test
  void closeDesignAsksAboutChangesOfADesignWithoutAProjectOnDisk() throws Exception {
    // Prompts must really show in this test, since it clicks their buttons.
    Dialogs.setSuppressed(false);
    AppContext ctx = window();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project -in_memory unsaved_mem; link_design -name unsaved_d"));
    // an edit of the design's port marks the design modified
    Engine.create("port", "din", Engine.find(DesignCommands.KIND, "unsaved_d"));
    assertEquals(0, ac.execute("set_property PACKAGE_PIN C3 [get_ports din]"));
    // Syncing, then two empty tasks, give the view container time to pick up the in-memory project
    // and the modified design before the File menu is read.
    SwingUtilities.invokeAndWait(() -> ctx.getViewContainer().syncProject());
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });

    // File > Close <design kind> is shown while the design is open
    SwingUtilities.invokeAndWait(() -> {
      boolean shown = false;
      // Only the File menu of the main menu bar is scanned; any visible button whose text matches
      // Close ... Design counts.
      for (Component m : ((ui.menu2.MainMenuBar) AppCommands.getMenuBar(ctx)).getMenuBar().getComponents()) {
        for (Component c : m instanceof javax.swing.JMenu && "File".equals(((javax.swing.JMenu) m).getText()) ? ((javax.swing.JMenu) m).getMenuComponents() : new Component[0]) {
          shown |= c.isVisible() && c instanceof AbstractButton && ((AbstractButton) c).getText().matches("Close .* Design");
        }
      }
      assertTrue(shown);
    });
    SwingUtilities.invokeLater(() -> ctx.getViewContainer().runCommand(GuiCommand.CLOSE_DESIGN));
    // Cancel must keep the design, which is still found by name; No on the second run must close
    // it without saving.
    answer("Save Design", "Cancel");
    assertNotNull(Engine.find(DesignCommands.KIND, "unsaved_d"));

    SwingUtilities.invokeLater(() -> ctx.getViewContainer().runCommand(GuiCommand.CLOSE_DESIGN));
    answer("Save Design", "No");
    assertNull(Engine.find(DesignCommands.KIND, "unsaved_d"));
    ac.execute("close_project");
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** An editor with unsaved text. */
  static final class Edited extends BaseView implements EditorDocument {
    boolean dirty = true;

    Edited() {
      super(ViewType2.CODE, null, "top.v");
    }

    @Override public void setText(String text) { }
    @Override public void refresh() { }
    @Override public File getFile() { return new File("top.v"); }
    @Override public void gotoLine(int line) { }
    @Override public void setHighlighter(Icons language) { }
    @Override public String getDisplayName() { return "top.v"; }
    @Override public boolean isDirty() { return dirty; }
    @Override public void save() { dirty = false; }
    @Override public boolean canEdit() { return true; }
    @Override public EditorDocument copyView() { return null; }
  }

  @Test
  void closeProjectAsksToSaveTheTextEditors() throws Exception {
    Dialogs.setSuppressed(false);
    // The text-edit prompt is forced on here so the Text Changed dialog really shows.
    AppSettings.getInstance().setBoolean("CONFIRM_SAVE_TEXT_EDITS", true);
    AppContext ctx = window();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project -in_memory unsaved_text"));
    Edited editor = new Edited();
    SwingUtilities.invokeAndWait(() -> {
      ctx.getViewContainer().syncProject();
      // Adding the editor to the view manager is what lets Close Project see its unsaved text.
      ctx.getViewContainer().getViewManager().addView(editor, false);
    });
    SwingUtilities.invokeAndWait(() -> { });

    SwingUtilities.invokeLater(() -> ctx.getViewContainer().runCommand(GuiCommand.CLOSE_PROJECT));
    answer("Text Changed", "Cancel");
    // After Cancel the project is still found and the editor still dirty; after Yes the project is
    // gone and save has cleared dirty.
    assertNotNull(ProjectCommands.find("unsaved_text"));
    assertTrue(editor.dirty);

    SwingUtilities.invokeLater(() -> ctx.getViewContainer().runCommand(GuiCommand.CLOSE_PROJECT));
    answer("Text Changed", "Yes");
    assertNull(ProjectCommands.find("unsaved_text"));
    assertEquals(false, editor.dirty);
  }

  /** Exit > Save Project As... saves the in-memory project under the new name; the exit question comes after it. */
  @Test
  void exitSavesTheProjectAsANewOne() throws Exception {
    Dialogs.setSuppressed(false);
    AppContext ctx = window();
    AppController ac = AppController.getInstance();
    // IS_MODIFIED set directly marks the design changed, so Exit asks before quitting.
    assertEquals(0, ac.execute("create_project -in_memory unsaved_exit; link_design -name exit_d; set_property IS_MODIFIED 1 [current_design]"));
    SwingUtilities.invokeAndWait(() -> ctx.getViewContainer().syncProject());
    SwingUtilities.invokeLater(() -> ctx.getViewContainer().runCommand(GuiCommand.EXIT));
    Dialog question = showing("Unsaved Changes");
    // invokeLater, since this button opens the modal Save Project As dialog and would not return
    // until it closes.
    SwingUtilities.invokeLater(() -> button(question, "Save Project As...").doClick());
    Dialog save = showing("Save Project As");
    File dir = java.nio.file.Files.createTempDirectory("unsaved_exit").toFile();
    SwingUtilities.invokeAndWait(() -> {
      // The first two TextFields found are taken as the project name and the location, in that
      // order.
      java.util.List<?> fields = ui.utils.swing.ComponentFinder.findComponents(save, ui.utils.swing.text.TextField.class);
      ((ui.utils.swing.text.TextField) fields.get(0)).setText("kept");
      ((ui.utils.swing.text.TextField) fields.get(1)).setText(dir.getPath());
    });
    // confirm also goes through invokeLater, because the exit question that follows it is modal.
    SwingUtilities.invokeLater(((ui.h.l.project.SaveProjectAsDialog) save)::confirm);
    answer("Exit " + ui.utils.AppEnvironment.getProductName(), "Cancel");
    // The project lands at <location>/<name>/<name>.xpr, here dir/kept/kept.xpr, and the window's
    // project now carries the new name.
    assertTrue(new File(dir, "kept/kept.xpr").isFile());
    assertEquals("kept", ctx.getViewContainer().getProject().getName());
    ac.execute("close_project");
  }
}
