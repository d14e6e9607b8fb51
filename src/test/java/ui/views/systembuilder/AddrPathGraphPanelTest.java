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
 * P3-10: the graph of one address path draws the master and the slave with their interfaces, and its
 * legend tells whether the path is assigned.
 */
class AddrPathGraphPanelTest {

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
        design.getNetworkRegistry().refresh();
        AddressPath path = design.getNetworkRegistry().getNetworks(false).get(0).getAddressPaths().get(0);

        // as the path window (AddrPathWindow) makes it
        AddrPathGraphPanel[] panel = new AddrPathGraphPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new AddrPathGraphPanel(view, path));
        AddrPathGraphPanel graph = panel[0];
        assertFalse(texts(graph).contains("Assigned"), "an unassigned path has no Assigned entry");
        List<String> drawn = new ArrayList<>();
        for (ILabel l : find(graph, ui.views.systembuilder.layout.AddressGraphView.class).get(0).getGraph().getLabels()) {
            drawn.add(l.getText());
        }
        assertTrue(drawn.contains("cpu_0") && drawn.contains("M_DATA"), "the master and its interface are drawn: " + drawn);
        assertTrue(drawn.contains("gpio_0") && drawn.contains("S_BUS"), "the slave and its interface are drawn: " + drawn);

        assertEquals(0, ac.execute("assign_bd_address"));
        SwingUtilities.invokeAndWait(graph::rebuildGraph);
        assertTrue(texts(graph).contains("Assigned"));
        assertTrue(texts(graph).contains("Address space"));
    }

    private static List<String> texts(Container c) {
        List<String> out = new ArrayList<>();
        for (JLabel l : find(c, JLabel.class)) {
            out.add(l.getText());
        }
        return out;
    }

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
