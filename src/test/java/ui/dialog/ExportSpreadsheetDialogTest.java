/*
 * Drives ExportSpreadsheetDialog without user input. The test finds the path field and the check
 * box inside the dialog's content pane, sets them, and calls onConfirm once for an .xls path and
 * once for a .csv path. It then compares the written files.
 */
package ui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Export to Spreadsheet writes the selected rows of a table as a workbook (numbers as numbers) or as CSV. */
class ExportSpreadsheetDialogTest {

    @Test
    void writesTheSelectedRows(@TempDir Path dir) throws Exception {
        JTable table = new JTable(new Object[][] {{"a", "1"}, {"b, c", "x"}, {"d", "2.5"}}, new Object[] {"Name", "Value"});
        // Rows 1 and 2 are selected, so row a/1 must appear in neither output.
        table.setRowSelectionInterval(1, 2);
        Path xls = dir.resolve("t.xls");
        Path csv = dir.resolve("t.csv");
        // Both dialogs are built and confirmed on the event thread, and invokeAndWait returns only
        // after both onConfirm calls have returned.
        SwingUtilities.invokeAndWait(() -> {
            for (Path p : new Path[] {xls, csv}) {
                ExportSpreadsheetDialog d = new ExportSpreadsheetDialog(table);
                find(d.getContentPane(), PathChooserField.class).setPath(p.toString());
                // The first JCheckBox in the dialog is ticked before confirming. The expected
                // files hold only the selected rows.
                find(d.getContentPane(), javax.swing.JCheckBox.class).setSelected(true);
                d.onConfirm();
            }
        });
        // The CSV keeps the header and quotes "b, c" because it contains a comma. Carriage returns
        // are stripped so either line ending passes.
        assertEquals("Name,Value\n\"b, c\",x\nd,2.5\n", Files.readString(csv).replace("\r", ""));
        String sheet = Files.readString(xls);
        // In the workbook, 2.5 is typed Number while x stays String.
        assertTrue(sheet.contains("<Data ss:Type=\"Number\">2.5</Data>") && sheet.contains("<Data ss:Type=\"String\">x</Data>"), sheet);
        assertTrue(!sheet.contains(">a<"), sheet);
    }

    /**
     * Depth-first search that returns the first component of the given type, descending into
     * nested containers. It returns null when there is none.
     */
    private static <T> T find(java.awt.Container c, Class<T> type) {
        for (java.awt.Component k : c.getComponents()) {
            T f = type.isInstance(k) ? type.cast(k) : k instanceof java.awt.Container ? find((java.awt.Container) k, type) : null;
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
