/*
 * Builds the Settings dialog on the event thread and edits its Bundle Nets table through the table
 * model, checking the clamp on widths and that a color change reaches only the dialog's working
 * copy until it is applied. The Device, Highlight and Clock Interaction Chart pages are then built
 * to show that they build, and the Highlight table's size is checked against the shared color
 * keys.
 */
package ui.dlg.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import ui.frmwork.AppSettings;
import ui.views.settings.SettingsView;

/**
 * The Settings dialog's Bundle Nets and Device color pages edit the dialog's working copy of
 * the settings; the shared settings change only when the dialog applies.
 */
class ColorPagesTest {

    @Test
    void bundleAndDevicePagesEditTheWorkingCopy() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The cast picks the createDialog overload that takes a dialog owner; null means no
            // owner.
            SettingsDialog dialog = new SettingsView(null).createDialog((java.awt.Dialog) null);
            SettingsPage bundles = dialog.findPage("Bundle Nets");
            assertNotNull(bundles, "the dialog has the Bundle Nets page");
            // Pages build their widgets only on ensureBuilt, so the table does not exist before
            // this call.
            bundles.ensureBuilt();
            TableModel rows = findTable(bundles).getModel();
            // One row for each bundle net.
            assertEquals(AppSettings.getBundleNetCount(), rows.getRowCount());
            assertFalse(rows.isCellEditable(0, 0), "the first row starts at 1");
            // The last row's range column reads (max) instead of a number.
            assertEquals("(max)", rows.getValueAt(rows.getRowCount() - 1, 1));

            // Writes width 0 into row 1, column 3.
            rows.setValueAt(0, 1, 3);
            // The width 0 written above reads back as 1.
            assertEquals(1, rows.getValueAt(1, 3), "a width below 1 is stored as 1");
            // Column 4 holds the color; row 2 maps to bundle color 2 of the working copy.
            rows.setValueAt(Color.MAGENTA, 2, 4);
            assertEquals(Color.MAGENTA, dialog.getSettings().getBundleColor(2));
            assertTrue(dialog.isModified());
            // The shared settings still lack the new color until the dialog applies.
            assertFalse(Color.MAGENTA.equals(AppSettings.getInstance().getBundleColor(2)), "not applied yet");

            SettingsPage device = dialog.findPage("Device");
            assertNotNull(device);
            device.ensureBuilt();
            SettingsPage highlight = dialog.findPage("Highlight");
            highlight.ensureBuilt();
            // One Highlight row for each highlight color key.
            assertEquals(AppSettings.getHighlightColorKeys().size(), findTable(highlight).getRowCount());
            // Built only to show that the page builds without an exception.
            dialog.findPage("Clock Interaction Chart").ensureBuilt();
            dialog.dispose();
        });
    }

    /**
     * Depth-first search that starts at c itself and returns the first JTable found, or null when
     * there is none.
     */
    private static JTable findTable(Component c) {
        if (c instanceof JTable) return (JTable) c;
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JTable t = findTable(child);
                if (t != null) return t;
            }
        }
        return null;
    }
}
