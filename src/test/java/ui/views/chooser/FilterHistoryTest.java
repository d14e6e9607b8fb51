/*
 * Checks the filter panel's history, which is stored as a comma-separated setting: loading skips
 * blanks, saving moves the current text to the front without repeats or blanks, and a full history
 * stays at twenty entries. Each test saves the setting's old value and restores it in finally, so
 * the shared settings are left as they were found.
 */
package ui.views.chooser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import ui.frmwork.AppSettings;
import ui.utils.table.grid.ResourceTable;

/** The part/board filter keeps a history of the filter texts, newest first, without blanks or repeats. */
class FilterHistoryTest {

  private static final String KEY = "PART_CHOOSER_FILTER_HISTORY";

  @Test
  void usedFilterTextMovesToTheFrontOfTheHistory() throws Exception {
    AppSettings settings = AppSettings.getInstance();
    String old = settings.getProperty(KEY, "");
    try {
      // The stored value has an empty entry between kx7 and board_q, which loading drops.
      settings.setProperty(KEY, "kx7,,board_q");
      Object[] result = new Object[3];
      SwingUtilities.invokeAndWait(() -> {
        ResourceTable table = new ResourceTable(new DefaultTableModel(new Object[][] { { "kx7" } }, new Object[] { "Name" }), null);
        BoardConnectorDialogs.FilterPanel panel = BoardConnectorDialogs.createFilterPanel(table);
        result[0] = panel.loadFilterHistory();
        panel.getFilterField().setText("board_q");
        // Saving board_q, which is already in the history, moves it to the front rather than
        // adding a second copy.
        panel.saveFilterHistory();
        result[1] = settings.getProperty(KEY, "");
        panel.getFilterField().setText("  ");
        // Whitespace-only text is not saved, so the history stays board_q,kx7.
        panel.saveFilterHistory();
        result[2] = settings.getProperty(KEY, "");
      });
      assertEquals(List.of("kx7", "board_q"), result[0]);
      assertEquals("board_q,kx7", result[1]);
      assertEquals("board_q,kx7", result[2]);
    } finally {
      settings.setProperty(KEY, old);
    }
  }

  @Test
  void fullHistoryKeepsTwentyEntries() throws Exception {
    AppSettings settings = AppSettings.getInstance();
    String old = settings.getProperty(KEY, "");
    try {
      StringBuilder full = new StringBuilder("f0");
      // Builds f0,f1,...,f19, which is exactly twenty entries.
      for (int i = 1; i < 20; i++) {
        full.append(",f").append(i);
      }
      settings.setProperty(KEY, full.toString());
      SwingUtilities.invokeAndWait(() -> {
        ResourceTable table = new ResourceTable(new DefaultTableModel(new Object[][] { { "kx7" } }, new Object[] { "Name" }), null);
        BoardConnectorDialogs.FilterPanel panel = BoardConnectorDialogs.createFilterPanel(table);
        // The panel is put in a packed frame before saving, and the frame is disposed afterwards.
        JFrame frame = new JFrame();
        frame.add(panel);
        frame.pack();
        panel.getFilterField().setText("new");
        panel.saveFilterHistory();
        frame.dispose();
      });
      String[] saved = settings.getProperty(KEY, "").split(",");
      assertEquals(20, saved.length);
      assertEquals("new", saved[0]);
      // Saving "new" at the front pushes the oldest entry, f19, out, so f18 is now last.
      assertEquals("f18", saved[19]);
    } finally {
      settings.setProperty(KEY, old);
    }
  }
}
