/*
 * Builds three TextEditorPanel instances on the event thread: from an existing file, from a
 * literal string and from a missing file. It checks each panel's text and that the file-based
 * panel does not allow editing.
 */
package ui.views.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.views.ViewType2;

/** The read-only text panel shows a file's text or the given text; a missing file leaves it empty. */
class TextEditorPanelTest {

    @TempDir
    Path dir;

    @Test
    void showsFileOrGivenTextReadOnly() throws Exception {
        File file = dir.resolve("run.log").toFile();
        Files.writeString(file.toPath(), "INFO: done\n");
        String[] text = new String[3];
        boolean[] editable = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            TextEditorPanel panel = new TextEditorPanel(null, ViewType2.CODE, file);
            text[0] = panel.getTextEditor().getText();
            editable[0] = panel.getTextEditor().isEditingEnabled();
            // With a String argument the panel shows that text as it is.
            text[1] = new TextEditorPanel(null, ViewType2.CODE, "given").getTextEditor().getText();
            // A file that does not exist gives an empty text, and the constructor is expected not
            // to throw.
            text[2] = new TextEditorPanel(null, ViewType2.CODE, new File(dir.toFile(), "none.log")).getTextEditor().getText();
        });
        assertEquals("INFO: done\n", text[0]);
        assertFalse(editable[0]);
        assertEquals("given", text[1]);
        assertEquals("", text[2]);
    }
}
