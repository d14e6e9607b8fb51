/*
 * Builds a project with two clock generators and a gpio block, plus a second design, and
 * constructs PinConnectionDialog for a selected pin without showing it. The test reads the
 * candidate pins from the dialog's tree by looking for the pin object among the tree nodes. It
 * checks one with CheckTree.setPathState, calls connect and reads the resulting nets back from the
 * model. In the third case the checked driver is deleted by a command before connect, and the
 * recorded message must start with ERROR. settle drains the event queue, and pathOf and
 * findComponent search trees and component hierarchies.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.data.model.NamedPortItem;
import ui.frmwork.AppContext;
import ui.utils.lang.types.CheckState;
import ui.utils.swing.Dialogs;
import ui.utils.swing.tree.check.CheckTree;
import ui.views.BaseView;

/**
 * Make Connection on a selected receiver pin lists the pins of its design that can drive it
 * (of a fitting type); checking one and connecting joins both pins in one net. With a second design
 * open, the first design's tab brought to front makes its window act on its own design. A driven
 * input is offered to no other driver, and a connect the engine refuses is shown to the user.
 */
class PinConnectionDialogTest {

    /**
     * Two empty event-thread tasks let queued work, and work that it queues in turn, finish before
     * the model is read.
     */
    private static void settle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static PinConnectionDialog dialogOf(BlockDesignView view, Object pin) throws Exception {
        // The pin is selected before the dialog is built because the constructor takes only the
        // view. getSelectedObject is later expected to return this same pin.
        view.getSelectionManager().select((ui.data.SelectableObject) pin, PinConnectionDialogTest.class);
        // the way MakeConnectionAction makes it (showDialog would wait for the user)
        PinConnectionDialog[] dialog = new PinConnectionDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new PinConnectionDialog(view));
        return dialog[0];
    }

    @Test
    void connectsTheCheckedDriverToTheSelectedPin() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        SwingUtilities.invokeAndWait(() -> ((java.awt.Window) ctx[0].getViewContainer().getMainWindow()).setVisible(true));
        File dir = Files.createTempDirectory("p3_conn").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3conn {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} conn_1"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:clock_gen:6.0 clk_gen_0"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:clock_gen:6.0 clk_gen_1"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0"));
        settle();
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        assertNotNull(view);
        // Creating a second design after conn_1's view was fetched gives the activation below
        // another design to switch away from.
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} conn_2"));
        settle();
        SwingUtilities.invokeAndWait(() -> {
            // Finds the DesignPanel that holds conn_1's view among all views and activates it.
            for (BaseView v : ctx[0].getViewContainer().getViewManager().getViews()) {
                if (v instanceof DesignPanel && ((DesignPanel) v).getView() == view) {
                    ctx[0].getViewContainer().getViewManager().activate(v);
                }
            }
        });
        assertEquals("conn_1", view.getBlockDesign().getName(), "the window in front acts on its own design");

        NamedPortItem receiver = design.getTopCell().findChild("gpio_0").findPin("s_aclk");
        NamedPortItem driver = design.getTopCell().findChild("clk_gen_0").findPin("clk_out1");
        assertNull(receiver.getNet());
        PinConnectionDialog dialog = dialogOf(view, receiver);
        assertSame(receiver, dialog.getSelectedObject());
        // The Connect button starts disabled and is checked again once a driver path is checked.
        assertTrue(!dialog.getConnectButton().isEnabled(), "nothing to connect before a target is checked");

        // The first CheckTree in the content pane is taken as the list of candidate drivers.
        CheckTree tree = (CheckTree) findComponent(dialog.getContentPane(), CheckTree.class);
        TreePath driverPath = pathOf(tree, driver);
        assertNotNull(driverPath, "the clock output is offered as a driver of the clock input");
        assertNull(pathOf(tree, design.getTopCell().findChild("gpio_0").findPin("ip2intc_irpt")),
                "an interrupt output cannot drive a clock input");

        // Changes the tree's check state on the event thread, as Swing requires.
        SwingUtilities.invokeAndWait(() -> tree.setPathState(driverPath, CheckState.True));
        assertTrue(dialog.getConnectButton().isEnabled());
        SwingUtilities.invokeAndWait(() -> dialog.connect());
        settle();
        assertNotNull(receiver.getNet(), "the pins are connected");
        // Equal net names on both pins show that a single net joins them.
        assertEquals(receiver.getNet().getName(), driver.getNet().getName());

        // the driven clock input is no load for another clock output
        NamedPortItem other = design.getTopCell().findChild("clk_gen_1").findPin("clk_out1");
        PinConnectionDialog second = dialogOf(view, other);
        // For an output pin the tree lists inputs it could drive. Only membership is checked, so a
        // plain JTree lookup is enough.
        javax.swing.JTree loads = (javax.swing.JTree) findComponent(second.getContentPane(), javax.swing.JTree.class);
        assertNotNull(pathOf(loads, design.getTopCell().findChild("clk_gen_0").findPin("clk_in1")), "an undriven clock input is offered");
        assertNull(pathOf(loads, receiver), "a driven input is not offered");

        // a connect the engine refuses (its driver went away meanwhile) is shown to the user
        NamedPortItem reset = design.getTopCell().findChild("gpio_0").findPin("s_aresetn");
        PinConnectionDialog third = dialogOf(view, reset);
        CheckTree resets = (CheckTree) findComponent(third.getContentPane(), CheckTree.class);
        // clk_gen_1's locked pin is checked as the reset's driver. Deleting clk_gen_1 afterwards
        // makes connect refer to a pin that no longer exists.
        TreePath locked = pathOf(resets, design.getTopCell().findChild("clk_gen_1").findPin("locked"));
        SwingUtilities.invokeAndWait(() -> resets.setPathState(locked, CheckState.True));
        assertEquals(0, ac.execute("delete_bd_objs /clk_gen_1"));
        SwingUtilities.invokeAndWait(() -> third.connect());
        settle();
        assertTrue(Dialogs.getLastMessage().startsWith("ERROR"), Dialogs.getLastMessage());
    }

    /**
     * Casts the root to DefaultMutableTreeNode and walks its subtree depth first. Returns the path
     * of the first node whose user object equals item, or null when the pin is not listed.
     */
    private static TreePath pathOf(javax.swing.JTree tree, Object item) {
        Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (item.equals(node.getUserObject())) {
                return new TreePath(node.getPath());
            }
        }
        return null;
    }

    /**
     * Returns the first descendant that is an instance of type, testing each child before its own
     * children; returns null when none matches.
     */
    private static java.awt.Component findComponent(java.awt.Container parent, Class<?> type) {
        for (java.awt.Component c : parent.getComponents()) {
            if (type.isInstance(c)) {
                return c;
            }
            if (c instanceof java.awt.Container) {
                java.awt.Component found = findComponent((java.awt.Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
