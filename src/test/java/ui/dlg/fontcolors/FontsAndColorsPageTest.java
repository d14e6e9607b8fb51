/*
 * Points the application settings at a new file in a temporary directory and refreshes the editor
 * fonts and colours from it. It then builds a settings dialog holding only the fonts and colours
 * page. One test changes the size spinner and checks that the shared editor font keeps its old
 * size until applyChanges, then takes the new size and the settings file exists. The other test
 * picks a background colour and sees it at once in the page's preview editor, and after applying
 * in a newly made editor.
 */
package ui.dlg.fontcolors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.jidesoft.combobox.ColorExComboBox;

import ui.dlg.settings.SettingsDialog;
import ui.frmwork.AppSettings;
import ui.utils.swing.ComponentFinder;
import ui.views.editor.popup.BaseEditor;
import ui.views.editor.popup.EditorFontsAndColors;

/** Settings > Fonts and Colors changes the editor font only when the dialog applies. */
class FontsAndColorsPageTest {

    @Test
    void sizeChangeReachesTheEditorFontOnApply() throws Exception {
        // Each test uses its own settings file, so the starting size read below comes from the
        // refresh on that file.
        File file = new File(Files.createTempDirectory("fc").toFile(), "settings");
        AppSettings.setInstance(new AppSettings(file));
        EditorFontsAndColors.refresh();
        int size = EditorFontsAndColors.getInstance().getFont().getSize();
        SwingUtilities.invokeAndWait(() -> {
            SettingsDialog dialog = new SettingsDialog((Object) null);
            FontsAndColorsPage page = new FontsAndColorsPage(dialog);
            dialog.addPage(page);
            dialog.selectPage(page);
            JSpinner spinner = (JSpinner) ComponentFinder.findFirst(page, JSpinner.class);
            // The first JSpinner on the page is the size control; size + 5 differs from the start,
            // so the before and after checks can tell the sizes apart.
            spinner.setValue(size + 5);
            assertEquals(size, EditorFontsAndColors.getInstance().getFont().getSize(), "not applied yet");
            assertTrue(page.applyChanges());
            assertEquals(size + 5, EditorFontsAndColors.getInstance().getFont().getSize());
            dialog.dispose();
        });
        // Checked after the event-thread task has applied the page and disposed the dialog.
        assertTrue(file.isFile(), "the settings were saved");
    }

    @Test
    void pickedBackgroundShowsInThePreviewAndTheEditors() throws Exception {
        AppSettings.setInstance(new AppSettings(new File(Files.createTempDirectory("fc").toFile(), "settings")));
        EditorFontsAndColors.refresh();
        Color picked = new Color(0xAB, 0xCD, 0xEF);
        SwingUtilities.invokeAndWait(() -> {
            SettingsDialog dialog = new SettingsDialog((Object) null);
            FontsAndColorsPage page = new FontsAndColorsPage(dialog);
            dialog.addPage(page);
            dialog.selectPage(page);
            ((ColorExComboBox) ComponentFinder.findFirst(page, ColorExComboBox.class)).setSelectedColor(picked);
            // The preview editor on the page shows the picked colour before anything is applied.
            assertEquals(picked, ((BaseEditor) ComponentFinder.findFirst(page, BaseEditor.class)).getPainter().getBackground());
            assertTrue(page.applyChanges());
            // A new editor reads the current settings through updateSettings, so its background
            // shows what applyChanges stored.
            BaseEditor editor = new BaseEditor();
            editor.updateSettings();
            assertEquals(picked, editor.getPainter().getBackground(), "an editor takes the applied colour");
            dialog.dispose();
        });
    }
}
