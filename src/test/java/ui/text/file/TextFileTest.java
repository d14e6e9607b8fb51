/*
 * Writes small files into a temporary folder and checks which report ReportFiles.createReport
 * builds for each. A .txt file gives a TextFile whose title carries the file name in brackets and
 * whose view holds the file's exact text in a JTextArea. An .html file and a .cpp file give their
 * own report types, and a path with no file behind it gives null. The text area is found by
 * walking the view's component tree with find, and it is read on the event thread.
 */
package ui.text.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.core.reports.base.ReportBase;
import ui.core.reports.base.util.ReportFiles;

/** A text file opens as a text report whose tab shows the file's text. */
class TextFileTest {

    /**
     * Depth-first search that returns the first JTextArea met in pre-order: first the component
     * itself, then each child in getComponents order, searched recursively. Returns null when the
     * subtree holds none, so a caller that reads getText from the result relies on the view
     * containing one.
     */
    private static JTextArea find(Component c) {
        if (c instanceof JTextArea) {
            return (JTextArea) c;
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                JTextArea t = find(k);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    void textFileOpensAsTextReport(@TempDir File dir) throws Exception {
        File notes = new File(dir, "notes.txt");
        Files.writeString(notes.toPath(), "first line\nsecond line\n");
        ReportBase report = ReportFiles.createReport(notes);
        assertTrue(report instanceof TextFile);
        assertEquals("Text File [notes.txt]", report.getTitle(false, false));
        // The view is a Swing component, so it is read on the event dispatch thread. invokeAndWait
        // rethrows a failing assertion wrapped in an InvocationTargetException, and that fails the
        // test.
        SwingUtilities.invokeAndWait(() -> assertEquals("first line\nsecond line\n", find(report.getView()).getText()));
        // HTML and source files open as their own reports
        File page = new File(dir, "page.html");
        Files.writeString(page.toPath(), "<html><body>hi</body></html>");
        assertTrue(ReportFiles.createReport(page) instanceof ui.html.file.HtmlFile);
        File source = new File(dir, "kernel.cpp");
        Files.writeString(source.toPath(), "int main() { return 0; }\n");
        assertTrue(ReportFiles.createReport(source) instanceof ui.source.file.SourceFile);
        // a file that is gone opens nothing
        assertNull(ReportFiles.createReport(new File(dir, "gone.txt")));
    }
}
