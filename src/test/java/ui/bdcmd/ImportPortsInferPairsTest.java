/*
 * Imports ports from a CSV through the menu command and answers the diff-pair prompt. The command
 * runs on the event thread, where the modal InferPairsDialog waits, while the test thread finds
 * the prompt among the open windows. The test then checks that the ports are still unpaired,
 * clicks Yes on the event thread and checks the pair types.
 */
package ui.bdcmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.device.diff.DiffPairType;
import ui.data.signal.SignalTree;
import ui.dlg.diffpair.InferPairsDialog;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.DesignView;
import ui.views.container.ViewContainer;

/** File > Import I/O Ports of a CSV that names diff pairs offers to infer them; Yes pairs the ports. */
class ImportPortsInferPairsTest {

  @Test
  void importOffersToInferTheNamedPairs() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContainer container = ctx[0].getViewContainer();
    File dir = Files.createTempDirectory("p10_infer").toFile();
    AppController ac = AppController.getInstance();
    // link_design opens a design named top, which supplies the signal tree the ports are imported
    // into.
    assertEquals(0, ac.execute("create_project inf {" + dir + "}; link_design -name top"));
    SwingUtilities.invokeAndWait(() -> { });
    File csv = new File(dir, "io.csv");
    // clk_p and clk_n name each other in the Diff Pair column; rst names none and must stay
    // unpaired.
    Files.write(csv.toPath(), "Port Name,Direction,Diff Pair\nclk_p,IN,clk_n\nclk_n,IN,clk_p\nrst,IN,\n"
        .getBytes(StandardCharsets.UTF_8));
    // The chooser is replaced, so the command reads this CSV without showing a file dialog.
    PortFileCommands.fileChooser = (view, save) -> csv;
    // as from the menu: on the event thread, where the modal prompt waits
    SwingUtilities.invokeLater(() -> container.runCommand(GuiCommand.IMPORT_PORTS));

    InferPairsDialog prompt = null;
    // Polls up to 100 times, 50 ms apart; if several prompts are showing, the last one found is
    // taken.
    for (int i = 0; i < 100 && prompt == null; i++) {
      Thread.sleep(50);
      for (Window w : Window.getWindows()) {
        if (w instanceof InferPairsDialog && w.isShowing()) {
          prompt = (InferPairsDialog) w;
        }
      }
    }
    assertNotNull(prompt);
    SignalTree tree = ((DesignView) container.getViewContext()).getDesign().getSignalTree();
    // imported, not yet paired
    assertNull(tree.getDiffPairSignal(tree.findPort("clk_p")));
    // A final copy of the prompt so the lambda can capture it.
    InferPairsDialog yes = prompt;
    SwingUtilities.invokeAndWait(() -> yes.getYesButton().doClick());
    // Flushes the events queued by the Yes click before the tree is read.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("clk_n", tree.getDiffPairSignal(tree.findPort("clk_p")).getName());
    // clk_p becomes the positive side and clk_n the negative side, while rst gets NONE.
    assertEquals(DiffPairType.POS, tree.getDiffPairType(tree.findPort("clk_p")));
    assertEquals(DiffPairType.NEG, tree.getDiffPairType(tree.findPort("clk_n")));
    assertEquals(DiffPairType.NONE, tree.getDiffPairType(tree.findPort("rst")));
    ac.execute("close_project");
  }
}
