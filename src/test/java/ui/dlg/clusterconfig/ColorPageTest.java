/*
 * Runs the Options dialog's Colors page in one event-thread task. It opens the dialog on that
 * page, finds the color tree's table and recolors the window background row, then checks that only
 * the page's own color settings change while the application settings do not. It then opens a gap
 * in the working copy's bundle net range and checks that applyPages refuses it with a message
 * naming the row, still without touching the application settings.
 */
package ui.dlg.clusterconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.dialog.OptionsPage;
import ui.frmwork.AppSettings;
import ui.utils.swing.Dialogs;

/**
 * Tools > Options opens the Colors page. A color picked in its tree changes only the page's
 * working copy, and the page refuses to apply bundle net rows that do not form one unbroken range.
 */
class ColorPageTest {

    @Test
    void colorsPageEditsACopyAndRefusesABrokenBundleRange() throws Exception {
        Dialogs.setSuppressed(true);
        SwingUtilities.invokeAndWait(() -> {
            OptionsDialog dialog = new OptionsCmd(null).createDialog();
            OptionsPage page = dialog.findPage("Colors");
            assertNotNull(page);
            dialog.selectPage(page);
            assertTrue(page.isInitialized(), "the shown page is built");
            ColorPage colors = (ColorPage) page;

            // the tree: pick the Windows background
            BusInterfaceEditor tree = find(colors, BusInterfaceEditor.class);
            JTable treeTable = find(tree, JTable.class);
            int row = -1;
            for (int i = 0; i < treeTable.getRowCount(); i++) {
                Object v = treeTable.getValueAt(i, 0);
                // Rows are matched by comparing the enum key with ==. Each matching row is
                // recolored, and row keeps the last matching index.
                if (v instanceof ColorTreeNode && ((ColorTreeNode) v).getKey() == AppSettings.ColorKey.WINDOW_BACKGROUND) {
                    row = i;
                    tree.setColor((ColorTreeNode) v, Color.PINK);
                }
            }
            assertTrue(row >= 0, "the tree lists the window background");
            assertTrue(page.isChanged());
            assertEquals(Color.PINK, colors.getColorSettings().getColor(AppSettings.ColorKey.WINDOW_BACKGROUND));
            assertFalse(Color.PINK.equals(AppSettings.getInstance().getColor(AppSettings.ColorKey.WINDOW_BACKGROUND)));

            // a bundle row that does not continue the range is refused
            colors.getColorSettings().setBundleFrom(2, colors.getColorSettings().getBundleTo(1) + 5);
            assertFalse(dialog.applyPages(), "a gap between bundle rows is refused");
            assertTrue(Dialogs.getLastMessage().contains("Bundle Net row 3"), Dialogs.getLastMessage());
            // Still not pink, so the refusal left every page unapplied, including the color picked
            // earlier.
            assertFalse(Color.PINK.equals(AppSettings.getInstance().getColor(AppSettings.ColorKey.WINDOW_BACKGROUND)),
                    "nothing was applied");
            dialog.dispose();
        });
    }

    /**
     * Returns the first component, starting with c itself and then depth-first, that is an
     * instance of type, or null.
     */
    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) return type.cast(c);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T t = find(child, type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
