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
import ui.utils.lang.types.CheckState;
import ui.utils.swing.Dialogs;
import ui.utils.swing.tree.check.CheckTree;

/**
 * P3-14: Make Connection on a selected receiver pin lists the pins that can drive it; checking one
 * and connecting joins both pins in one net.
 */
class PinConnectionDialogTest {

    private static void settle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void connectsTheCheckedDriverToTheSelectedPin() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_conn").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3conn {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} conn_1"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:clock_gen:6.0 clk_gen_0"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0"));
        settle();
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        assertNotNull(view);

        NamedPortItem receiver = design.getTopCell().findChild("gpio_0").findPin("s_aclk");
        NamedPortItem driver = design.getTopCell().findChild("clk_gen_0").findPin("clk_out1");
        assertNull(receiver.getNet());
        view.getSelectionManager().select(receiver, this);

        // the way MakeConnectionAction makes it (showDialog would wait for the user)
        PinConnectionDialog[] dialog = new PinConnectionDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new PinConnectionDialog(view));
        assertSame(receiver, dialog[0].getSelectedObject());
        assertTrue(!dialog[0].getConnectButton().isEnabled(), "nothing to connect before a target is checked");

        CheckTree tree = (CheckTree) findComponent(dialog[0].getContentPane(), CheckTree.class);
        TreePath driverPath = pathOf(tree, driver);
        assertNotNull(driverPath, "the clock output is offered as a driver of the clock input");
        assertNull(pathOf(tree, design.getTopCell().findChild("gpio_0").findPin("ip2intc_irpt")),
                "an interrupt output cannot drive a clock input");

        SwingUtilities.invokeAndWait(() -> tree.setPathState(driverPath, CheckState.True));
        assertTrue(dialog[0].getConnectButton().isEnabled());
        SwingUtilities.invokeAndWait(() -> dialog[0].connect());
        settle();
        assertNotNull(receiver.getNet(), "the pins are connected");
        assertEquals(receiver.getNet().getName(), driver.getNet().getName());
    }

    private static TreePath pathOf(CheckTree tree, Object item) {
        Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (item.equals(node.getUserObject())) {
                return new TreePath(node.getPath());
            }
        }
        return null;
    }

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
