/*
 * Checks that the board chooser's vendor filter narrows its board list, and that each table row
 * reports install and update status against the board catalog. The test registers engine boards
 * and catalog items directly, then builds and queries the chooser on the event thread.
 */
package ui.views.boardchooser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.Board;
import ui.utils.Catalogs;

/** Boards are filtered by vendor; catalog boards show their install status. */
class BoardChooserTest {

  @Test
  void vendorFilterAndCatalogStatus() throws Exception {
    Engine.create("board", "bct_a.com:x:part0:1.0", null).set("vendor", "bct_a.com")
        .set("display_name", "BCT X").set("revision", "1.0");
    Engine.create("board", "bct_b.com:y:part0:1.0", null).set("vendor", "bct_b.com")
        .set("display_name", "BCT Y").set("revision", "1.0");
    // The board catalog may already exist in the shared engine from earlier tests, so it is looked
    // up first and created only if it is absent.
    EngineObject cat = Engine.find("xhub_catalog", Catalogs.BOARD_CATALOG);
    if (cat == null) cat = Engine.create("xhub_catalog", Catalogs.BOARD_CATALOG, null);
    // A catalog item with the same name as board X but revision 1.1 against the board's 1.0,
    // followed by Z, a board that exists only in the catalog.
    Engine.create("xhub_item", "bct_a.com:x:part0:1.0", cat).set("vendor", "bct_a.com").set("revision", "1.1");
    Engine.create("xhub_item", "bct_a.com:z:part0:1.0", cat).set("vendor", "bct_a.com")
        .set("display_name", "BCT Z").set("revision", "1.0");
    List<String> names = new ArrayList<>();
    List<String> status = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      BoardChooser chooser = new BoardChooser(null, false);
      chooser.reset();
      chooser.vendorCombo.setSelectedItem("bct_a.com");
      for (Board b : chooser.getBoardList()) names.add(b.getDisplayName());
      for (BoardTable.BoardTreeModel.BoardNode n : chooser.getTable().getTreeModel().getRows(false)) {
        BoardTable.BoardRow row = (BoardTable.BoardRow) n.m_object;
        // A row without a catalog entry is recorded as "-"; any other row is recorded as
        // installed/needs-update.
        status.add(row.getCatalogEntry() == null ? "-" : row.isInstalled() + "/" + row.needsUpdate());
      }
    });
    // The board list holds only BCT X, while the table has a row for X, installed and flagged for
    // update, and one for Z, which is neither.
    assertEquals(List.of("BCT X"), names);
    assertEquals(List.of("true/true", "false/false"), status);
  }
}
