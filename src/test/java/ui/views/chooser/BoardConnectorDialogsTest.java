/*
 * Checks that the board connections dialog keeps a connection map whose connectors are all on one
 * board and reports an error when they span two boards, and that the switch-part dialog picks up
 * the board's current part. Errors are captured by registering a listener with ErrorReporter.
 */
package ui.views.chooser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.Board;
import ui.data.BoardComponentPart;
import ui.utils.debug.ErrorReporter;

/** The board connections and switch-part dialogs of the board chooser. */
class BoardConnectorDialogsTest {

  @Test
  void connectionsOfOneBoardOnlyAndThePartToSwitchTo() throws Exception {
    // Board a has the current part pa1 and the parts pa1 and pa2; board b has neither property
    // set.
    EngineObject ao = Engine.create("board", "bcd.com:a:part0:1.0", null).set("part", "pa1").set("parts", List.of("pa1", "pa2"));
    EngineObject bo = Engine.create("board", "bcd.com:b:part0:1.0", null);
    Board a = new Board(ao);
    BoardComponentPart fmc = new BoardComponentPart(a, Engine.create("board_connector", "fmc_hpc", ao));
    BoardComponentPart card = new BoardComponentPart(new Board(bo), Engine.create("board_connector", "fmc_lpc", bo));
    List<String> errors = new ArrayList<>();
    ErrorReporter.register(e -> errors.add(e.getMessage()));
    Map<BoardComponentPart, BoardComponentPart> one = new HashMap<>();
    one.put(fmc, card);
    Map<BoardComponentPart, BoardComponentPart> two = new HashMap<>(one);
    // Map two adds b's connector, so it mixes connectors from boards a and b.
    two.put(card, null);
    Object[] r = new Object[2];
    SwingUtilities.invokeAndWait(() -> {
      r[0] = new BoardConnectorDialogs.BoardConnectionsDialog(null, null, one, "ctx").getConnections();
      // This dialog is built only for the error it reports; its result is not read.
      new BoardConnectorDialogs.BoardConnectionsDialog(null, null, two, "ctx");
      // The part changes to pa2 before the switch-part dialog is built, and the dialog reports
      // pa2.
      ao.set("part", "pa2");
      r[1] = new BoardConnectorDialogs.SwitchPartDialog(null, a).getSelectedPart();
    });
    assertEquals(one, r[0]);
    assertEquals(List.of("all connectors must be on the same Board"), errors);
    assertEquals("pa2", r[1]);
  }
}
