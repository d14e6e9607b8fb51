/*
 * Builds small block designs with Tcl commands, takes an address path from the first network of
 * the design's network registry, and constructs AddrPathGraphPanel for it on the event thread. The
 * first test reads the labels of the panel's AddressGraphView graph and the panel's JLabel texts
 * before and after assign_bd_address, calling rebuildGraph in between. The second test picks the
 * uart path behind two chained interconnects and checks node tooltips and how often a pin label
 * appears. settle flushes the event queue twice, and find and texts collect components by type
 * from the whole Swing tree.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.yworks.yfiles.graph.ILabel;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.AddressPath;
import ui.data.model.BlockDesign;
import ui.utils.swing.Dialogs;

/**
 * The graph of one address path draws the master and the slave with their interfaces, and its
 * legend tells whether the path is assigned.
 */
class AddrPathGraphPanelTest {

    /**
     * Two empty invokeAndWait calls: work queued by handlers during the first flush gets its turn
     * before the second returns.
     */
    private static void settle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void drawsThePathAndTellsItsAssignment() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_path").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3path {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} path_1"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_0"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0"));
        assertEquals(0, ac.execute("connect_bd_intf_net /cpu_0/M_DATA /gpio_0/S_BUS"));
        settle();
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        // The registry is refreshed before it is read so its networks include the connection just
        // made. The two get(0) calls take the first network and its first path, which here is the
        // single cpu_0 to gpio_0 path.
        design.getNetworkRegistry().refresh();
        AddressPath path = design.getNetworkRegistry().getNetworks(false).get(0).getAddressPaths().get(0);

        // as the path window (AddrPathWindow) makes it
        AddrPathGraphPanel[] panel = new AddrPathGraphPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new AddrPathGraphPanel(view, path));
        AddrPathGraphPanel graph = panel[0];
        // texts gathers every JLabel in the panel, so the legend's Assigned entry is checked by
        // its text.
        assertFalse(texts(graph).contains("Assigned"), "an unassigned path has no Assigned entry");
        List<String> drawn = new ArrayList<>();
        // get(0) takes the first AddressGraphView found depth-first; its graph's labels carry the
        // cell and interface names.
        for (ILabel l : find(graph, ui.views.systembuilder.layout.AddressGraphView.class).get(0).getGraph().getLabels()) {
            drawn.add(l.getText());
        }
        assertTrue(drawn.contains("cpu_0") && drawn.contains("M_DATA"), "the master and its interface are drawn: " + drawn);
        assertTrue(drawn.contains("gpio_0") && drawn.contains("S_BUS"), "the slave and its interface are drawn: " + drawn);

        assertEquals(0, ac.execute("assign_bd_address"));
        // rebuildGraph runs on the event thread after assign_bd_address, so the legend and graph
        // are built again from the assigned state before they are read.
        SwingUtilities.invokeAndWait(graph::rebuildGraph);
        assertTrue(texts(graph).contains("Assigned"));
        assertTrue(texts(graph).contains("Address space"));
        // the master's pin is joined to the assignment's box, and that to the slave's pin
        List<String> edges = new ArrayList<>();
        // Each edge becomes a text of two first labels joined by an arrow. The expected list of
        // exactly two such texts matches the pin-to-box-to-pin chain described above.
        for (com.yworks.yfiles.graph.IEdge e : find(graph, ui.views.systembuilder.layout.AddressGraphView.class).get(0).getGraph().jC()) {
            edges.add(e.nZ().getLabels().first().getText() + "->" + e.oa().getLabels().first().getText());
        }
        assertEquals(List.of("M_DATA->M_DATA", "S_BUS->S_BUS"), edges);
    }

    /** The graph of the path to the second slave behind a fan-out shows that slave at each pin, each pin once. */
    @Test
    void fanOutPathShowsItsOwnSlave() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_fan").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3fan {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} fan_1"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_0"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:interconnect:2.1 ic_0"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:interconnect:2.1 xbar"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:bram_ctrl:4.1 mem_0"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:uart:2.0 uart_0"));
        assertEquals(0, ac.execute("connect_bd_intf_net /cpu_0/M_DATA /ic_0/S00"));
        assertEquals(0, ac.execute("connect_bd_intf_net /ic_0/M00 /xbar/S00"));
        assertEquals(0, ac.execute("connect_bd_intf_net /xbar/M00 /mem_0/S_BUS"));
        assertEquals(0, ac.execute("connect_bd_intf_net /xbar/M01 /uart_0/S_BUS"));
        // Addresses are assigned before the panel is built, so the node tooltips already carry
        // range sizes.
        assertEquals(0, ac.execute("assign_bd_address"));
        settle();
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        design.getNetworkRegistry().refresh();
        AddressPath path = null;
        // The last path whose name contains uart is kept. xbar fans out to mem_0 and uart_0, so
        // the network has one path per slave and only one of them names uart.
        for (AddressPath p : design.getNetworkRegistry().getNetworks(false).get(0).getAddressPaths()) {
            path = p.getName().contains("uart") ? p : path;
        }
        // The path is copied into an effectively final local so the event-thread lambda can use
        // it.
        AddressPath uart = path;
        List<String> drawn = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            AddrPathGraphPanel graph = new AddrPathGraphPanel(view, uart);
            for (com.yworks.yfiles.graph.INode n : find(graph, ui.views.systembuilder.layout.AddressGraphView.class).get(0).getGraph().jB()) {
                for (ILabel l : n.getLabels()) {
                    drawn.add(l.getText());
                }
                // A node's tag is read as a Pair2; when its second element is a TooltipHolder,
                // that element's tooltip text is collected for the range check.
                if (n.getTag() instanceof ui.utils.collections.pairs.Pair2
                        && ((ui.utils.collections.pairs.Pair2<?, ?>) n.getTag()).getSecond() instanceof ui.views.systembuilder.elements.TooltipHolder) {
                    tips.add(((ui.views.systembuilder.elements.TooltipHolder) ((ui.utils.collections.pairs.Pair2<?, ?>) n.getTag()).getSecond()).getTooltip());
                }
            }
        });
        // ic_0/M00 passes to both slaves: on the path to uart_0 it shows uart_0's 64K, not mem_0's 8K
        assertTrue(tips.stream().noneMatch(t -> t.contains("[8K]")), tips.toString());
        // a plain interconnect's box has no boundary markers drawn over its pins
        assertEquals(1, drawn.stream().filter("M00"::equals).count(), drawn.toString());
    }

    private static List<String> texts(Container c) {
        List<String> out = new ArrayList<>();
        for (JLabel l : find(c, JLabel.class)) {
            out.add(l.getText());
        }
        return out;
    }

    /**
     * Collects every match in depth-first order, including matches nested inside a matching
     * container, and returns an empty list when there are none.
     */
    private static <T> List<T> find(Container parent, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) {
                out.add(type.cast(c));
            }
            if (c instanceof Container) {
                out.addAll(find((Container) c, type));
            }
        }
        return out;
    }
}
