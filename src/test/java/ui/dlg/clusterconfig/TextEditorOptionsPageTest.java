/*
 * Checks that one apply of the Text Editor page keeps both a syntax style change and a general
 * option. With AppSettings on a fresh temporary file, the test flips bold for Comment and toggles
 * line number display on the event thread, then applies. It checks the live style and line number
 * setting, then rereads the file to confirm the style was saved.
 */
package ui.dlg.clusterconfig;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.frmwork.AppSettings;
import ui.views.editor.popup.EditorFontsAndColors;

/** Tools > Options > Text Editor applies its styles and its general options together. */
class TextEditorOptionsPageTest {

    @Test
    void styleAndGeneralOptionsSurviveApply() throws Exception {
        File file = new File(Files.createTempDirectory("te").toFile(), "settings");
        AppSettings.setInstance(new AppSettings(file));
        EditorFontsAndColors.refresh();
        // The starting bold state is recorded, and later checks compare with !=, so the test holds
        // whatever the default style is.
        boolean bold = EditorFontsAndColors.getCurrent().getStyles().getStyle("Comment").isBold();
        SwingUtilities.invokeAndWait(() -> {
            OptionsDialog dialog = new OptionsDialog((Object) null);
            TextEditorOptionsPage page = new TextEditorOptionsPage(dialog);
            dialog.addPage(page);
            dialog.selectPage(page);
            // The style tab is selected before syntaxPanel's list and Bold button are used.
            page.selectTab(TextEditorOptionsPage.tabIndexFontAndStyles);
            page.syntaxPanel.getStyleList().setSelectedValue("Comment", false);
            button(page.syntaxPanel, "Bold").doClick();
            // The later assertFalse on isLineNumbersDisplayed means the fresh settings start with
            // line numbers shown.
            button(page, "Display line numbers").doClick();
            assertTrue(page.apply());
            dialog.dispose();
        });
        assertTrue(bold != EditorFontsAndColors.getCurrent().getStyles().getStyle("Comment").isBold());
        assertFalse(AppSettings.isLineNumbersDisplayed(), "not undone by the colour copy");
        AppSettings reread = new AppSettings(file);
        // Installing the reread instance and refreshing makes EditorFontsAndColors rebuild its
        // styles from what was saved.
        AppSettings.setInstance(reread);
        EditorFontsAndColors.refresh();
        assertTrue(bold != EditorFontsAndColors.getCurrent().getStyles().getStyle("Comment").isBold(), "saved");
    }

    /**
     * Returns the first AbstractButton with the given text, depth-first, checking each child
     * before its descendants, or null.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
