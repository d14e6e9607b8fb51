/*
 * Puts three labels in a CellTypeListBox and wraps the list in a TocScrollPane. It then checks
 * that a filter set on the pane lowers the list's match count.
 */
package ui.utils.toc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.jidesoft.filter.AbstractFilter;

import ui.utils.swing.list.CellTypeListBox;

/** The table of contents hides the entries that its filter filters out. */
class TocScrollPaneTest {

  @Test
  void aFilterSetOnThePaneHidesItsEntriesFromTheList() {
    CellTypeListBox list = new CellTypeListBox(new Object[] { "General", "Board", "Clocks" }, null);
    TocScrollPane pane = new TocScrollPane(list, null);
    assertEquals(3, list.getMatchCount());

    pane.setFilter(new AbstractFilter<Object>("no_b") {
      @Override
      public boolean isValueFiltered(Object value) {
        // Board starts with B, so General and Clocks remain, with Clocks at index 1.
        return value.toString().startsWith("B");
      }
    });
    assertEquals(2, list.getMatchCount());
    assertEquals("Clocks", list.getFilteredItems().get(1));
  }
}
