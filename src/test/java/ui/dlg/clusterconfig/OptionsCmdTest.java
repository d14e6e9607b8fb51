/*
 * Checks that the Options dialog saves its pages to the settings file. AppSettings is pointed at a
 * fresh file in a temporary directory, and the recent projects list is touched first. The window
 * background is recolored and applied, then EMACS is chosen on the Text Editor page and the dialog
 * confirmed. A new AppSettings read from the same file must show both values.
 */
package ui.dlg.clusterconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.PlanAhead;
import ui.frmwork.AppSettings;
import ui.utils.swing.Dialogs;

/** Tools > Options: Apply and OK apply and save the Colors page and the Text Editor page's editor choice. */
class OptionsCmdTest {

    @Test
    void applyAndOkSaveThePagesWhileTheRecentListsListen() throws Exception {
        Dialogs.setSuppressed(true);
        File file = new File(Files.createTempDirectory("opt").toFile(), "settings");
        AppSettings.setInstance(new AppSettings(file));
        PlanAhead.getInstance().getRecentProjects(); // File > Open Recent follows the settings
        SwingUtilities.invokeAndWait(() -> {
            OptionsDialog dialog = new OptionsCmd(null).createDialog();
            ColorPage colors = (ColorPage) dialog.findPage("Colors");
            dialog.selectPage(colors);
            BusInterfaceEditor tree = find(colors, BusInterfaceEditor.class, null);
            JTable table = find(tree, JTable.class, null);
            for (int i = 0; i < table.getRowCount(); i++) {
                Object v = table.getValueAt(i, 0);
                if (v instanceof ColorTreeNode && ((ColorTreeNode) v).getKey() == AppSettings.ColorKey.WINDOW_BACKGROUND) {
                    tree.setColor((ColorTreeNode) v, Color.PINK);
                }
            }
            // The color change is applied before switching pages; the editor choice is committed
            // later by confirm.
            dialog.onApply();
            TextEditorOptionsPage editor = (TextEditorOptionsPage) dialog.findPage("Text Editor");
            dialog.selectPage(editor);
            JComboBox<?> editors = find(editor, JComboBox.class, "Editors");
            for (int i = 0; i < editors.getItemCount(); i++) {
                // The item is matched by its string form "EMACS", yet the saved CODE_EDITOR value
                // checked below is "Emacs (xterm)", so the stored text differs from the item's
                // string form.
                if (String.valueOf(editors.getItemAt(i)).equals("EMACS")) {
                    editors.setSelectedIndex(i);
                }
            }
            dialog.confirm();
        });
        // A fresh instance read from the file proves the values were written to disk, not just
        // held in memory.
        AppSettings saved = new AppSettings(file);
        assertEquals(Color.PINK, saved.getColor(AppSettings.ColorKey.WINDOW_BACKGROUND));
        assertEquals("Emacs (xterm)", saved.getString("CODE_EDITOR", ""));
    }

    /**
     * Same depth-first search as in ColorPageTest, with an optional component-name filter; a null
     * name matches any component of the type.
     */
    private static <T> T find(Component c, Class<T> type, String name) {
        if (type.isInstance(c) && (name == null || name.equals(c.getName()))) return type.cast(c);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T t = find(child, type, name);
                if (t != null) return t;
            }
        }
        return null;
    }
}
