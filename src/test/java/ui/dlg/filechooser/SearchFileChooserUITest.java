/*
 * Installs SearchFileChooserUI as the chooser UI class only while each chooser is built on the
 * event thread, then inspects the directory model that UI creates. The first test checks three
 * things: validating an unchanged directory does not reread it, invalidating forces a reread, and
 * refreshContents fires one contents-changed event. The second test builds choosers on two
 * temporary directories and checks that a filter change re-lists the first chooser's own
 * directory. Every listing is read through names, which waits for the model's loader first.
 */
package ui.dlg.filechooser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.plaf.basic.BasicDirectoryModel;

import org.junit.jupiter.api.Test;

/**
 * A chooser with SearchFileChooserUI lists an unchanged directory once (a new file shows only after the cache
 * is invalidated); refreshContents tells the list to show the model again.
 */
class SearchFileChooserUITest {

    @Test
    void unchangedDirectoryKeepsItsListing() throws Exception {
        File dir = Files.createTempDirectory("p10_fc").toFile();
        Files.writeString(new File(dir, "a.txt").toPath(), "a");
        JFileChooser[] fc = new JFileChooser[1];
        // The previous UI class is put back in finally, so the override does not outlive chooser
        // construction even if that throws.
        Object was = UIManager.get("FileChooserUI");
        UIManager.put("FileChooserUI", SearchFileChooserUI.class.getName());
        try {
            SwingUtilities.invokeAndWait(() -> fc[0] = new JFileChooser(dir));
        } finally {
            UIManager.put("FileChooserUI", was);
        }
        // getUI returns the instance made from the class name registered above, so the cast holds.
        SearchFileChooserUI ui = (SearchFileChooserUI) fc[0].getUI();
        BasicDirectoryModel model = ui.getModel();
        assertTrue(model instanceof CachedDirectoryModel);
        assertEquals(List.of("a.txt"), names(model));

        // Restoring the directory's modification time after writing b.txt makes the directory look
        // unchanged, so b.txt can only appear through an explicit invalidation.
        long modified = dir.lastModified();
        Files.writeString(new File(dir, "b.txt").toPath(), "b");
        dir.setLastModified(modified);
        SwingUtilities.invokeAndWait(model::validateFileCache);
        assertEquals(List.of("a.txt"), names(model), "same directory, unchanged: not read again");
        // Invalidating and validating in one event-thread task forces the reread that picks up
        // b.txt.
        SwingUtilities.invokeAndWait(() -> {
            model.invalidateFileCache();
            model.validateFileCache();
        });
        assertEquals(List.of("a.txt", "b.txt"), names(model));

        // A one-element array lets the anonymous listener count events; refreshContents must fire
        // exactly one contentsChanged.
        int[] changed = new int[1];
        model.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) { }
            public void intervalRemoved(ListDataEvent e) { }
            public void contentsChanged(ListDataEvent e) { changed[0]++; }
        });
        SwingUtilities.invokeAndWait(ui::refreshContents);
        assertEquals(1, changed[0]);
    }

    @Test
    void eachChooserListsItsOwnDirectoryAndFollowsItsFilter() throws Exception {
        File dir1 = Files.createTempDirectory("p10_fc1").toFile();
        File dir2 = Files.createTempDirectory("p10_fc2").toFile();
        Files.writeString(new File(dir1, "a.txt").toPath(), "a");
        Files.writeString(new File(dir1, "b.log").toPath(), "b");
        Files.writeString(new File(dir2, "c.txt").toPath(), "c");
        JFileChooser[] fc = new JFileChooser[2];
        Object was = UIManager.get("FileChooserUI");
        UIManager.put("FileChooserUI", SearchFileChooserUI.class.getName());
        try {
            SwingUtilities.invokeAndWait(() -> {
                fc[0] = new JFileChooser(dir1);
                fc[1] = new JFileChooser(dir2);
            });
        } finally {
            UIManager.put("FileChooserUI", was);
        }
        BasicDirectoryModel model = ((SearchFileChooserUI) fc[0].getUI()).getModel();
        assertEquals(List.of("a.txt", "b.log"), names(model));
        // The filter is set on the event thread; afterwards b.log drops out and a.txt stays.
        SwingUtilities.invokeAndWait(() -> fc[0].setFileFilter(new FileNameExtensionFilter("Text", "txt")));
        assertEquals(List.of("a.txt"), names(model), "the new filter applies to the same directory");
    }

    /** The model's files once its loader has finished. */
    private static List<String> names(BasicDirectoryModel model) throws Exception {
        // Forty rounds of a 50 ms sleep plus an empty event-thread task give the loader about two
        // seconds and let its queued updates run. Sorting makes the result independent of load
        // order.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        return model.getFiles().stream().map(File::getName).sorted().collect(Collectors.toList());
    }
}
