/*
 * Checks SignalTreeModel's clock view against a small design built through commands: a clock
 * generator output drives a GPIO clock input, and a timer's clock input is left undriven. The
 * model is populated straight from the BlockDesign, with no window view. findNode looks up tree
 * nodes by the design's pin objects, so the checks go by parent links rather than labels. A second
 * populate on the same model must rebuild the tree rather than append to it.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.data.model.NamedPortItem;
import ui.utils.swing.Dialogs;
import ui.utils.swing.tree.model.TreeNodeBase;
import ui.views.systembuilder.SignalTreeModel.SignalTreeType;

/**
 * The clock tree of a block design: each clock source with the pins it drives, then
 * "Unconnected Clocks" with the clock inputs nothing drives.
 */
class SignalTreeModelTest {

    @Test
    void listsClockSourcesAndTheUnconnectedClockInputs() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_sig").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3sig {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} sig_1"));
        // These are fixed VLNVs rather than the first catalog entry, because the test needs the
        // named pins clk_out1 and s_aclk.
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:clock_gen:6.0 clk_gen_0"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:timer:2.0 timer_0"));
        // This is the only net, so timer_0/s_aclk stays undriven.
        assertEquals(0, ac.execute("connect_bd_net clk_gen_0/clk_out1 gpio_0/s_aclk"));
        BlockDesign design = BlockDesign.getCurrent();
        // The pin objects are the keys findNode uses, so they are fetched through top cell, child
        // cell and pin name.
        NamedPortItem source = design.getTopCell().findChild("clk_gen_0").findPin("clk_out1");
        NamedPortItem driven = design.getTopCell().findChild("gpio_0").findPin("s_aclk");
        NamedPortItem idle = design.getTopCell().findChild("timer_0").findPin("s_aclk");

        SignalTreeModel model = new SignalTreeModel(SignalTreeType.CLOCK);
        model.populate(design, false);

        TreeNodeBase sourceNode = model.findNode(source);
        assertNotNull(sourceNode, "the clock output is a source of the tree");
        // A clock source sits directly under the root.
        assertEquals(model.getRootNode(), sourceNode.getParent());
        TreeNodeBase drivenNode = model.findNode(driven);
        assertEquals(sourceNode, drivenNode.getParent(), "the driven input hangs under its source");

        TreeNodeBase unconnected = model.getUnconnectedNode();
        assertEquals("Unconnected Clocks", unconnected.toString());
        // The timer's pin must be recognised as unconnected while the driven GPIO pin must not.
        assertTrue(model.isUnconnectedNode(model.findNode(idle)), "nothing drives the timer's clock");
        assertFalse(model.isUnconnectedNode(drivenNode));

        // a second populate rebuilds the tree instead of adding to it
        model.populate(design, false);
        // Exactly one root child holds the source; a populate that appended would leave two.
        assertEquals(1, countChildrenHolding(model.getRootNode(), source));
        // The top cell itself never becomes a node, so findNode returns null for it.
        assertNull(model.findNode(design.getTopCell()));
    }

    /**
     * Counts only direct children whose user object equals the item, so a leaf parent gives 0.
     */
    private static int countChildrenHolding(TreeNodeBase parent, Object item) {
        int n = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (item.equals(((TreeNodeBase) parent.getChildAt(i)).getUserObject())) {
                n++;
            }
        }
        return n;
    }
}
