/*
 * Swaps in a fresh AppSettings backed by a temporary file and builds a TextEditorChooser on the
 * event thread, then checks what save stores. Picking a named outside editor keeps both its name
 * and its command line. Going back to the default editor, or starting from a stored name that
 * matches no entry, leaves getCustomEditor null. Each test restores the previous settings instance
 * in finally, so the shared singleton does not stay pointed at the temporary file.
 */
package ui.texteditor.parse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.frmwork.AppSettings;

/** The chosen outside editor and its command are kept; going back to the product's editor drops the choice. */
class TextEditorChooserTest {

  @Test
  void outsideEditorIsKeptAndTheOwnEditorClearsIt() throws Exception {
    AppSettings old = AppSettings.getInstance();
    AppSettings.setInstance(new AppSettings(new File(Files.createTempDirectory("p10_te").toFile(), "settings")));
    try {
      SwingUtilities.invokeAndWait(() -> {
        TextEditorChooser chooser = new TextEditorChooser();
        chooser.createPanel(null, null, null, Color.GRAY, true);
        // The entry selected right after createPanel is the default one; it is kept so the test
        // can return to it later.
        Object own = chooser.getSelectedEditor();
        chooser.selectEditorByName("Visual Studio Code");
        chooser.save();
        assertEquals("Visual Studio Code", chooser.getCustomEditor());
        // Backslashes are stripped before comparing, so the check holds whether or not the stored
        // command carries escaping backslashes.
        assertEquals("code -g [file name]:[line number]", chooser.getCustomArguments().replace("\\", ""));
        chooser.setSelectedEditor(own);
        chooser.save();
        assertNull(chooser.getCustomEditor());
      });
    } finally {
      AppSettings.setInstance(old);
    }
  }

  /** A stored editor name that is in no list leaves the product editor selected; building and saving work. */
  @Test
  void unknownStoredEditorKeepsTheOwnEditor() throws Exception {
    AppSettings old = AppSettings.getInstance();
    AppSettings.setInstance(new AppSettings(new File(Files.createTempDirectory("p10_te2").toFile(), "settings")));
    try {
      SwingUtilities.invokeAndWait(() -> {
        TextEditorChooser chooser = new TextEditorChooser();
        // The settings are applied before the panel is built, so createPanel is what has to cope
        // with a name that is absent from its list.
        chooser.applyEditorSettings("No Such Editor", "nse [file name]");
        chooser.createPanel(null, null, null, Color.GRAY, true);
        assertTrue(chooser.isDefaultEditor(chooser.getSelectedEditor()));
        chooser.save();
        assertNull(chooser.getCustomEditor());
      });
    } finally {
      AppSettings.setInstance(old);
    }
  }
}
