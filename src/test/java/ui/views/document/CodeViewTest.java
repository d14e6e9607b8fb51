/*
 * Builds CodeView objects directly on the event thread over files in a JUnit temporary directory.
 * It reads back editability, tab titles, saved file contents, toolbar check boxes, the save error
 * message and the project flag of a copy. Readings are stored in arrays inside the lambdas and
 * asserted afterwards on the test thread.
 */
package ui.views.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A code view shows its file; an edit marks the tab title with '*' until the view saves the file.
 * The four-argument form opens a read-only view.
 */
class CodeViewTest {

    @TempDir
    Path dir;

    @Test
    void editingMarksTheTitleUntilSaved() throws Exception {
        File file = dir.resolve("top.v").toFile();
        Files.write(file.toPath(), "module top;\nendmodule\n".getBytes(StandardCharsets.UTF_8));
        String[] seen = new String[3];
        boolean[] editable = new boolean[2];
        SwingUtilities.invokeAndWait(() -> {
            // The five-argument form with all flags false gives an editable view.
            CodeView view = new CodeView(null, file.getPath(), false, false, false);
            // The content is loaded first, so the appended line lands after the file's text and
            // the saved file ends with it.
            view.loadContent();
            editable[0] = view.isEditable();
            seen[0] = view.getTitle();
            view.getTextEditor().append("// changed\n");
            // refreshLabel is called so that the title reflects the edit before it is read.
            view.refreshLabel();
            seen[1] = view.getTitle();
            view.save();
            seen[2] = view.getTitle();
            // The four-argument form is built without loading content and is only asked whether it
            // can be edited.
            editable[1] = new CodeView(null, file.getPath(), false, false).isEditable();
        });
        assertTrue(editable[0]);
        assertEquals("top.v", seen[0]);
        assertEquals("top.v*", seen[1]);
        assertEquals("top.v", seen[2]);
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).endsWith("// changed\n"));
        assertFalse(editable[1]);
    }
    /**
     * && binds tighter than ||, so a component matches when it is a check box with exactly this
     * text or a container holding such a box at any depth.
     */
    private static boolean hasCheckBox(java.awt.Container c, String text) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof javax.swing.JCheckBox && text.equals(((javax.swing.JCheckBox) k).getText())
                    || k instanceof java.awt.Container && hasCheckBox((java.awt.Container) k, text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    void toolbarHasTheShowFilePathOption() throws Exception {
        File file = dir.resolve("opt.v").toFile();
        Files.write(file.toPath(), "module opt;\nendmodule\n".getBytes(StandardCharsets.UTF_8));
        boolean[] found = new boolean[1];
        // The whole view is searched, toolbar included.
        SwingUtilities.invokeAndWait(() -> found[0] = hasCheckBox(new CodeView(null, file.getPath(), false, false, false), "Show File Path"));
        assertTrue(found[0]);
    }

    /** Save in the editor when the file cannot be written says so. */
    @Test
    void failedSaveIsReported() throws Exception {
        File file = dir.resolve("gone.v").toFile();
        Files.write(file.toPath(), "module gone;\nendmodule\n".getBytes(StandardCharsets.UTF_8));
        ui.utils.swing.Dialogs.setSuppressed(true);
        try {
            SwingUtilities.invokeAndWait(() -> {
                CodeView view = new CodeView(null, file.getPath(), false, false, false);
                view.loadContent();
                view.getTextEditor().append("// changed\n");
                try {
                    // The file is replaced by a directory of the same name after loading, so
                    // writing to that path fails.
                    Files.delete(file.toPath());
                    Files.createDirectory(file.toPath());
                } catch (java.io.IOException e) {
                    throw new RuntimeException(e);
                }
                // Save is fired through the editor's "save" action, as a key binding would fire
                // it, not through view.save().
                view.getTextEditor().getAction("save").actionPerformed(new java.awt.event.ActionEvent(view, 0, "save"));
            });
            // The expected message is "Cannot save " followed by the File's toString, which is its
            // path.
            assertEquals("Cannot save " + file, ui.utils.swing.Dialogs.getLastMessage());
        } finally {
            ui.utils.swing.Dialogs.setSuppressed(false);
        }
    }

    /** A copy of a view of a file outside the project is again a view of a non-project file. */
    @Test
    void copyKeepsTheProjectFlag() throws Exception {
        File file = dir.resolve("copy.v").toFile();
        Files.write(file.toPath(), "module copy;\nendmodule\n".getBytes(StandardCharsets.UTF_8));
        boolean[] project = new boolean[1];
        // The copy is made from a view built with the project flag false and must keep that flag
        // false.
        SwingUtilities.invokeAndWait(() -> project[0] = new CodeView(null, file.getPath(), false, false, false).createCopy().isProjectFile());
        assertFalse(project[0]);
    }
}
