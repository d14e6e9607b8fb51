/*
 * Builds the clock SignalTreePanel for a design's view and reads every node label through a
 * depth-first walk of its tree model. It then drives the CPU's clock pin from a new top-level port
 * and checks that the label is gone once the panel is told the system changed. The same TreeModel
 * instance is read before and after, so the refresh must update that model in place.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.frmwork.BdIpCatalog;
import ui.utils.swing.Dialogs;

/**
 * The clock tree pane of a block design window lists the clock pins that no net drives under
 * "Unconnected", and drops a pin from there once a net drives it.
 */
class SignalTreePanelTest {

    /**
     * Adds labels in pre-order into out and returns that same list. String.valueOf turns a null
     * node into "null" instead of throwing.
     */
    private static List<String> labels(TreeModel m, Object node, List<String> out) {
        out.add(String.valueOf(node));
        for (int i = 0; i < m.getChildCount(node); i++) {
            labels(m, m.getChild(node, i), out);
        }
        return out;
    }

    @Test
    void clockTreeListsUnconnectedClocks() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_sig").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3sig {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} sig_1"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv " + BdIpCatalog.all().get(0).vlnv + " cpu_0"));
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesignView view = BlockDesignViewFactory.getView(BlockDesign.getCurrent());

        SignalTreePanel[] panel = new SignalTreePanel[1];
        // The panel is built on the event thread and passed out through a one-element array.
        SwingUtilities.invokeAndWait(() -> panel[0] = new SignalTreePanel(view, SignalTreeModel.SignalTreeType.CLOCK));
        TreeModel m = panel[0].tree.getModel();
        List<String> before = labels(m, m.getRoot(), new ArrayList<>());
        // A substring match finds the pin whatever else its label holds.
        assertTrue(before.stream().anyMatch(s -> s.contains("cpu_0/clk")), "the cpu's clock pin is listed: " + before);

        assertEquals(0, ac.execute("create_bd_port -dir I clk_in"));
        // Bracketed command substitution resolves the port and the pin objects that the net
        // connects.
        assertEquals(0, ac.execute("connect_bd_net [get_bd_ports clk_in] [get_bd_pins /cpu_0/clk]"));
        // The panel is refreshed by hand on the event thread, so the labels are read only after
        // the rebuild.
        SwingUtilities.invokeAndWait(() -> panel[0].notifyRSBSystemChange(false));
        List<String> after = labels(m, m.getRoot(), new ArrayList<>());
        assertTrue(after.stream().noneMatch(s -> s.contains("cpu_0/clk")), "a driven clock is no longer unconnected: " + after);
    }
}
