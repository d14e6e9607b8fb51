/*
 * Chooses the browser code editor while JavaFX cannot load, then opens a Tcl file in a new window.
 * It checks that the suppressed dialog's message explains the failure and that the active view is
 * a CodeView of that file.
 */
package ui.views.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.utils.swing.Dialogs;
import ui.views.BaseView;

/** The browser code editor (app.codeEditor=monaco) that cannot start says why, and the file opens in the text editor. */
class CodeViewOpenerTest {

    @TempDir
    Path dir;

    @Test
    void aBrowserEditorThatCannotStartSaysWhy() throws Exception {
        // Creating a window needs a display, so the test is skipped when headless.
        assumeFalse(GraphicsEnvironment.isHeadless());
        System.setProperty("glass.platform", "NoSuchPlatform"); // JavaFX cannot start in this test's JVM
        // This property selects the browser editor, so opening the file has to try it first.
        System.setProperty("app.codeEditor", "monaco");
        // With dialogs suppressed, the message is kept where getLastMessage can read it back,
        // instead of being shown.
        Dialogs.setSuppressed(true);
        File file = dir.resolve("notes.tcl").toFile();
        Files.writeString(file.toPath(), "puts hi\n");
        AppContext[] ctx = new AppContext[1];
        CodeViewOpener.install(); // as at the program's start
        BaseView[] shown = new BaseView[1];
        SwingUtilities.invokeAndWait(() -> {
            ctx[0] = PlanAhead.getInstance().createWindow();
            AppContext.openFile(file);
            shown[0] = ctx[0].getViewContainer().getViewManager().getActiveView();
        });
        assertTrue(Dialogs.getLastMessage().startsWith("The browser code editor cannot start (JavaFX cannot start: "),
                Dialogs.getLastMessage());
        // Both sides are made absolute so that different path forms of the same file compare
        // equal.
        assertEquals(file.getAbsoluteFile(), ((CodeView) shown[0]).getFile().getAbsoluteFile());
    }
}
