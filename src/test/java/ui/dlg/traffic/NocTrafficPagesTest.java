/*
 * Sets the NoC lock system property and builds a project and a block design through commands: a
 * CPU, a NoC and a GPIO joined through the NoC. It wraps the first NoC connection in a Traffic. On
 * the event thread it binds the write net to a net page and reads its label names, then binds the
 * traffic to a path page. It checks the direction nodes there and toggles the Locked box against
 * the QoS model. Components are found by walking the Swing tree with collect.
 */
package ui.dlg.traffic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.common.LabelNode;
import ui.data.model.BlockDesign;
import ui.data.noc.Net;
import ui.data.noc.NocConnection;
import ui.data.noc.NocDesign;
import ui.data.noc.PathDirection;
import ui.data.noc.Traffic;
import ui.dlg.props.widgets.ObjectSelector;
import ui.frmwork.AppContext;
import ui.views.ViewContext;

/**
 * The NoC net page lists the channels of a net of the block design's NoC; the path page's "Locked" box locks and unlocks the
 * path's route (QoS lock) and marks the block design modified.
 */
class NocTrafficPagesTest {

    /**
     * Depth-first walk that adds each component before its children, so out holds the whole tree
     * in pre-order.
     */
    private static void collect(Component c, List<Component> out) {
        out.add(c);
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) collect(k, out);
        }
    }

    /**
     * Returns the component names, not the text, of labels that have a name; the assertions
     * compare against these names, such as "/M00/M_DATA".
     */
    private static List<String> labels(Component root) {
        List<Component> all = new ArrayList<>();
        collect(root, all);
        List<String> out = new ArrayList<>();
        for (Component c : all) if (c instanceof JLabel && c.getName() != null) out.add(c.getName());
        return out;
    }

    @Test
    void netPageListsChannelsAndPathPageLocksTheRoute() throws Exception {
        // The path page's Locked checks below run with this property set to true; it is cleared at
        // the end of the test.
        System.setProperty("app.lockNocConnections", "true");
        PlanAhead.installParts();
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p10_noc").toFile();
        AppController ac = AppController.getInstance();
        // Each command must return 0; a non-zero result fails at the first command that reports
        // it.
        assertEquals(0, ac.execute("create_project p10noc {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} noc_1"));
        // Several commands in one string separated by semicolons. The write class ISOCHRONOUS and
        // write bandwidth 200 set on /noc/S00 reappear in the net page labels, for example "Write
        // (ISOCHRONOUS, 200 MB/s)".
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 M00; "
                + "create_bd_cell -type ip -vlnv example.org:ip:noc:1.0 noc; create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 S00; "
                + "connect_bd_intf_net /M00/M_DATA /noc/S00; connect_bd_intf_net /noc/M00 /S00/S_BUS; set_property -dict "
                + "{CONFIG.READ_BANDWIDTH 100 CONFIG.WRITE_TRAFFIC_CLASS ISOCHRONOUS CONFIG.WRITE_BANDWIDTH 200} [get_bd_intf_pins /noc/S00]"));
        // Drains events posted by the commands before the NoC model is read.
        SwingUtilities.invokeAndWait(() -> { });
        NocDesign noc = NocDesign.forContext(this, BlockDesign.getCurrent());
        assertTrue(noc.hasNocModel());
        // The write net of this connection is expected to list both endpoints, /M00/M_DATA and
        // /S00/S_BUS.
        NocConnection c = noc.getNocModel().getConnections().get(0);
        Traffic traffic = new Traffic(c);

        SwingUtilities.invokeAndWait(() -> {
            ViewContext view = ctx[0].getViewContainer().getViewContext();
            NetPropPage netPage = new NetPropPage(view, null);
            netPage.bind(new Net(traffic, PathDirection.WRITE));
            List<String> shown = labels(netPage.getTabPanel(0));
            assertTrue(shown.contains("/M00/M_DATA") && shown.contains("/S00/S_BUS"), shown.toString());
            assertTrue(shown.contains("Write (ISOCHRONOUS, 200 MB/s)"), shown.toString());
            // The write response channel is expected to show the same class and bandwidth as the
            // write channel.
            assertTrue(shown.contains("Write Response (ISOCHRONOUS, 200 MB/s)"), shown.toString());

            PathPropPage pathPage = new PathPropPage(view, null);
            pathPage.bind(traffic);
            List<Component> all = new ArrayList<>();
            collect(pathPage.getTabPanel(0), all);
            // each net is listed under the node of its own direction
            List<String> nodes = new ArrayList<>();
            for (Component k : all) {
                // Only selectors whose object is a LabelNode count. Each node's name must be its
                // first child's direction name plus " Path", and the nodes must come in the order
                // Read, then Write.
                if (k instanceof ObjectSelector && ((ObjectSelector) k).getObject() instanceof LabelNode) {
                    LabelNode node = (LabelNode) ((ObjectSelector) k).getObject();
                    nodes.add(node.getName());
                    assertEquals(((Net) node.getChildren().get(0)).getDirection().getName() + " Path", node.getName());
                }
            }
            assertEquals(List.of("Read Path", "Write Path"), nodes);
            AbstractButton locked = null;
            // Keeps the last button whose text is exactly "Locked".
            for (Component k : all) if (k instanceof AbstractButton && "Locked".equals(((AbstractButton) k).getText())) locked = (AbstractButton) k;
            assertNotNull(locked);
            assertFalse(locked.isSelected());
            // The first click locks the connection in the QoS model and marks the block design
            // modified; the second click unlocks it.
            locked.doClick();
            assertTrue(noc.getQosModel().isLocked(c), "the route is locked");
            assertTrue(BlockDesign.getCurrent().isModified());
            locked.doClick();
            assertFalse(noc.getQosModel().isLocked(c), "and unlocked again");
        });
        System.clearProperty("app.lockNocConnections");
    }
}
