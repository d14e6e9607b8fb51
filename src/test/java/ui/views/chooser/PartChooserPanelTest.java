/*
 * Checks that the part chooser holds one selection at a time: selecting a board also gives the
 * board's part, while selecting a part clears the board. A second test shows that an unrecognized
 * PartEntry is accepted without error and leaves no selection.
 */
package ui.views.chooser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.Board;
import ui.data.device.card.DaughterCard;
import ui.views.chooser.board.entry.PartEntry;

/** The part/board chooser reports one selection, a part or a board, and the board's part. */
class PartChooserPanelTest {

  @Test
  void boardAndPartSelectionsExcludeEachOther() throws Exception {
    // The board names pcp_part_a, the part created just before it, so the chooser can resolve the
    // board's part.
    EngineObject part = Engine.create("part", "pcp_part_a", null);
    Engine.create("board", "pcp.com:pb:part0:1.0", null).set("vendor", "pcp.com")
        .set("display_name", "PCP Board").set("revision", "1.0").set("part", "pcp_part_a");
    Object[] r = new Object[5];
    SwingUtilities.invokeAndWait(() -> {
      PartChooserPanel pc = new PartChooserPanel(null);
      Board board = null;
      // The board is found by name among all the boards the chooser lists.
      for (Board b : pc.getBoards()) {
        if (b.getName().equals("pcp.com:pb:part0:1.0")) board = b;
      }
      pc.setSelectedObject(board);
      r[0] = pc.getSelectedBoard();
      r[1] = pc.getSelectedPart();
      // Selecting a part afterwards clears the board selection, and the chooser reports no pin
      // assignments for it.
      pc.setSelectedObject(new DaughterCard(part.handle()));
      r[2] = pc.getSelectedBoard();
      r[3] = pc.getSelectedObject();
      r[4] = pc.getPinAssignments().isEmpty();
    });
    assertEquals("PCP Board", String.valueOf(r[0]));
    assertEquals("pcp_part_a", ((DaughterCard) r[1]).getName());
    assertNull(r[2]);
    assertTrue(r[3] instanceof DaughterCard);
    assertEquals(Boolean.TRUE, r[4]);
  }

  @Test
  void aPartEntryIsAcceptedWithoutACast() throws Exception {
    Object[] r = new Object[1];
    SwingUtilities.invokeAndWait(() -> {
      PartChooserPanel pc = new PartChooserPanel(null);
      // An anonymous PartEntry is neither a board nor a part, and getSelectedObject reports null
      // for it.
      pc.setSelectedObject(new PartEntry() { });
      r[0] = pc.getSelectedObject();
    });
    assertNull(r[0]);
  }
}
