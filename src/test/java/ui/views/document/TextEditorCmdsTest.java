/*
 * Drives File > Open File... and Save File in a real window. The open command is queued on the
 * event thread while the test thread polls the open windows for the file chooser, selects the file
 * and approves it. The test then edits the opened CodeView and runs Save File. Save File's enabled
 * state is read before the edit, after it and after saving.
 */
package ui.views.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.StandardCommand;
import ui.menu2.AppCommands;
import ui.views.ViewContext;

/**
 * File > Text Editor in a window: a file opened with Open File... and edited is written by Save
 * File, which is off again once the editor is clean.
 */
class TextEditorCmdsTest {

    @TempDir
    Path dir;

    @Test
    void saveFileWritesTheEditedFileAndIsOffWhenClean() throws Exception {
        File file = dir.resolve("top.v").toFile();
        Files.write(file.toPath(), "module top;\nendmodule\n".getBytes(StandardCharsets.UTF_8));
        AppContext[] ctx = new AppContext[1];
        CodeViewOpener.install(); // as at the program's start
        SwingUtilities.invokeAndWait(() -> {
            ctx[0] = PlanAhead.getInstance().createWindow();
            // The window gets the application's commands so runCommand can reach OPEN_FILE and
            // SAVE_FILE.
            AppCommands.installInto(ctx[0]);
        });
        ViewContext view = ctx[0].getViewContainer().getViewContext();
        // invokeLater leaves the test thread free to find and answer the chooser while the command
        // waits on it.
        SwingUtilities.invokeLater(() -> view.runCommand(GuiCommand.OPEN_FILE));
        JFileChooser chooser = null;
        // The loop polls up to 100 times at 100 ms, about ten seconds; if no chooser shows,
        // chooser stays null and the next step throws.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                // A chooser is recognised as a showing JDialog whose content pane's first
                // component is a JFileChooser.
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                    chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                }
            }
        }
        // The lambda below needs an effectively final copy of the found chooser.
        JFileChooser open = chooser;
        SwingUtilities.invokeAndWait(() -> {
            open.setSelectedFile(file);
            // approveSelection acts as the Open button, which lets the queued command open the
            // file.
            open.approveSelection();
        });
        boolean[] enabled = new boolean[3];
        String[] title = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            CodeView code = (CodeView) ctx[0].getViewContainer().getViewManager().getActiveView();
            enabled[0] = view.isEnabled(StandardCommand.SAVE_FILE);
            javax.swing.JTextArea area = code.getTextEditor().getTextArea();
            // The caret moves to the end, so the typed line lands after the existing text, as the
            // endsWith check requires.
            area.setCaretPosition(area.getDocument().getLength());
            area.replaceSelection("// changed\n"); // as typing does
            enabled[1] = view.isEnabled(StandardCommand.SAVE_FILE);
            // Saving must turn Save File off again and drop the '*' from the title.
            view.runCommand(StandardCommand.SAVE_FILE);
            enabled[2] = view.isEnabled(StandardCommand.SAVE_FILE);
            title[0] = code.getTitle();
        });
        assertFalse(enabled[0]);
        assertTrue(enabled[1]);
        assertFalse(enabled[2]);
        assertEquals("top.v", title[0]);
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).endsWith("// changed\n"));
    }
}
