/*
 * Opens the browser-based editor over a VHDL file on the event thread and toggles a line comment
 * to make it dirty. It copies the view before saving, then checks the dirty flags, the saved file,
 * the copy's text and the file path reached through an EditorPair. A second test checks that a
 * read-only view refuses editing both through canEdit and in the text component its browser UI
 * wraps.
 */
package ui.views.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The browser-based editor view: an edit (a VHDL line comment) makes it dirty, save writes the
 * file, and a copied view keeps the unsaved text. The browser needs a display.
 */
class MonacoEditorViewTest {

    @TempDir
    Path dir;

    @Test
    void editSaveAndCopy() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        File file = dir.resolve("top.vhd").toFile();
        Files.write(file.toPath(), "entity top is\nend top;\n".getBytes(StandardCharsets.UTF_8));
        boolean[] dirty = new boolean[3];
        String[] text = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            MonacoEditorView view = new MonacoEditorView(null, file.getPath(), false, false);
            dirty[0] = view.isDirty();
            // Toggling comments on the first line prefixes it with "-- ", giving "-- entity top
            // is".
            view.getMonaco().toggleLineComments();
            dirty[1] = view.isDirty();
            // The copy is taken before save, so it must already hold the unsaved edited text.
            EditorDocument copy = view.copyView();
            try {
                text[1] = ((MonacoEditorView) copy).getMonaco().getContents();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            view.save();
            dirty[2] = view.isDirty();
            // The pair is built with the same view on both sides; the editor it yields must report
            // the file path the view was opened with.
            text[0] = new EditorPair(view, view).getMonaco().get().getFilePath();
        });
        assertFalse(dirty[0]);
        assertTrue(dirty[1]);
        assertFalse(dirty[2]);
        assertEquals("-- entity top is\nend top;\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals("-- entity top is\nend top;\n", text[1]);
        assertEquals(file.getPath(), text[0]);
    }
    @Test
    void readOnlyViewCannotBeEdited() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        File file = dir.resolve("ro.vhd").toFile();
        Files.write(file.toPath(), "entity ro is\nend ro;\n".getBytes(StandardCharsets.UTF_8));
        boolean[] editable = new boolean[2];
        SwingUtilities.invokeAndWait(() -> {
            // The third argument true gives the read-only case.
            MonacoEditorView view = new MonacoEditorView(null, file.getPath(), true, false);
            editable[0] = view.canEdit();
            // The browser UI is a scroll pane whose viewport holds a text component, and that
            // component must refuse edits too.
            javax.swing.JScrollPane ui = (javax.swing.JScrollPane) view.getMonaco().createBrowserUI();
            editable[1] = ((javax.swing.text.JTextComponent) ui.getViewport().getView()).isEditable();
        });
        assertFalse(editable[0]);
        assertFalse(editable[1]);
    }
}
