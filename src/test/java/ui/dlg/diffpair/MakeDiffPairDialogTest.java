/*
 * Makes differential pairs from ports through MakeDiffPairDialog on a design opened in a real
 * window. onOk first checks that both ports have the same direction and reports a message if they
 * do not. A valid pair sets the first port to POS, and pressing OK on the same pair again swaps
 * the P and N roles. All steps run in one event-thread task with dialogs suppressed, and the
 * project is closed in finally.
 */
package ui.dlg.diffpair;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.data.device.diff.DiffPairType;
import ui.data.signal.SignalTree;
import ui.frmwork.AppContext;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.DesignView;

/** Two ports of one direction become a P/N pair; OK on the pair again reverses it; mixed directions are refused. */
class MakeDiffPairDialogTest {

  @Test
  void pairsThenReversesAndRefusesMixedDirections() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project mdp {" + Files.createTempDirectory("p10_mdp") + "}; link_design -name top"));
    EngineObject d = engine.DesignCommands.current();
    // d_p and d_n are both IN, while led is OUT and forms the refused pair.
    Engine.create("port", "d_p", d).set("DIRECTION", "IN");
    Engine.create("port", "d_n", d).set("DIRECTION", "IN");
    Engine.create("port", "led", d).set("DIRECTION", "OUT");
    // The empty invokeAndWait lets the queued updates for the new ports run before the signal tree
    // is read.
    SwingUtilities.invokeAndWait(() -> { });
    DesignView view = (DesignView) ctx[0].getViewContainer().getViewContext();
    SignalTree tree = view.getDesign().getSignalTree();
    Dialogs.setSuppressed(true);
    try {
      SwingUtilities.invokeAndWait(() -> {
        // The refused pair leaves d_p as NONE, so a failed pairing has no side effect.
        new MakeDiffPairDialog(view, tree.findPort("d_p"), tree.findPort("led")).onOk();
        assertTrue(Dialogs.getLastMessage().contains("different directions"), Dialogs.getLastMessage());
        assertEquals(DiffPairType.NONE, tree.getDiffPairType(tree.findPort("d_p")));
        new MakeDiffPairDialog(view, tree.findPort("d_p"), tree.findPort("d_n")).onOk();
        assertEquals(DiffPairType.POS, tree.getDiffPairType(tree.findPort("d_p")));
        // The second OK on the same ports swaps the roles: d_p becomes NEG and d_n becomes POS.
        new MakeDiffPairDialog(view, tree.findPort("d_p"), tree.findPort("d_n")).onOk();
        assertEquals(DiffPairType.NEG, tree.getDiffPairType(tree.findPort("d_p")));
        assertEquals(DiffPairType.POS, tree.getDiffPairType(tree.findPort("d_n")));
      });
    } finally {
      Dialogs.setSuppressed(false);
      ac.execute("close_project");
    }
  }
}
