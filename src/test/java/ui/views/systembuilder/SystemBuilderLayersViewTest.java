/*
 * Opens the canvas's layers window from a DesignPanel on the design's top cell and inspects it
 * only through its component tree. A generic depth-first search finds the SystemBuilderLayersView
 * and its JTree, and a collector gathers every button. The first test reads the labels of the tree
 * root's direct children. The second clicks "Show objects with no visible connections" and
 * requires its three named boxes to end up all on or all off. Each test disposes the window it
 * opened.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.frmwork.BdIpCatalog;
import ui.utils.swing.Dialogs;

/**
 * The canvas' "View Options..." window (the Layers/Colors/General view) lists the layers of
 * the hierarchy shown: the attribute, net and interface connection groups.
 */
class SystemBuilderLayersViewTest {

    /**
     * Returns the first component of the given type in depth-first order, or null. The container
     * passed in is not itself tested.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                return type.cast(k);
            }
            if (k instanceof Container) {
                T t = find((Container) k, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    void viewOptionsListTheLayerGroups() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_layers").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3lay {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} lay_1"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv " + BdIpCatalog.all().get(0).vlnv + " cpu_0"));
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesignView view = BlockDesignViewFactory.getView(BlockDesign.getCurrent());

        JDialog[] window = new JDialog[1];
        // showLayersView returns the dialog it opens; it is created on the event thread and passed
        // out through the array.
        SwingUtilities.invokeAndWait(() -> window[0] = new DesignPanel(view, view.getBlockDesign().getTopCell()).showLayersView());
        SystemBuilderLayersView layers = find(window[0].getContentPane(), SystemBuilderLayersView.class);
        assertNotNull(layers, "the options window shows the layers view");
        // Takes the first JTree under the layers view.
        JTree tree = find(layers, JTree.class);
        TreeModel m = tree.getModel();
        List<String> groups = new ArrayList<>();
        // Only the root's direct children, the layer groups, are read; the layers nested under
        // them are not.
        for (int i = 0; i < m.getChildCount(m.getRoot()); i++) {
            groups.add(String.valueOf(m.getChild(m.getRoot(), i)));
        }
        // Membership checks leave the order and any other groups free.
        assertTrue(groups.contains("Attributes") && groups.contains("Interface Connections"), groups.toString());
        SwingUtilities.invokeAndWait(window[0]::dispose);
    }

    /** A click on "Show objects with no visible connections" sets every box under it alike. */
    @Test
    void objectsWithoutConnectionsSetsEveryBoxUnderIt() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_layers2").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3lay2 {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} lay_2"));
        // No cell is created here, since only the checkbox states are read.
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesignView view = BlockDesignViewFactory.getView(BlockDesign.getCurrent());

        JDialog[] window = new JDialog[1];
        SwingUtilities.invokeAndWait(() -> window[0] = new DesignPanel(view, view.getBlockDesign().getTopCell()).showLayersView());
        List<javax.swing.AbstractButton> boxes = new ArrayList<>();
        // Gathers every button in the window, checkboxes and others alike, before any click.
        collect(window[0].getContentPane(), boxes);
        SwingUtilities.invokeAndWait(() -> {
            for (javax.swing.AbstractButton b : boxes) {
                if ("Show objects with no visible connections".equals(b.getText())) {
                    // The click runs on the event thread, so its listeners finish before the
                    // states are read below.
                    b.doClick();
                }
            }
        });
        List<String> states = new ArrayList<>();
        for (javax.swing.AbstractButton b : boxes) {
            // String.valueOf keeps a button with null text from throwing in the lookup.
            if (List.of("blocks", "external ports", "external interfaces").contains(String.valueOf(b.getText()))) {
                states.add(b.getText() + "=" + b.isSelected());
            }
        }
        // Exactly one button is expected per label, giving three entries.
        assertEquals(3, states.size(), states.toString());
        // Each state is mapped to true or false, and a single distinct value means all three
        // agree. For example, true, true, false gives 2 and fails.
        assertEquals(1, states.stream().map(t -> t.endsWith("true")).distinct().count(), states.toString());
        SwingUtilities.invokeAndWait(window[0]::dispose);
    }

    /**
     * Unlike find, this keeps every match and also descends into buttons, since they are
     * containers too.
     */
    private static void collect(Container c, List<javax.swing.AbstractButton> out) {
        for (Component k : c.getComponents()) {
            if (k instanceof javax.swing.AbstractButton) {
                out.add((javax.swing.AbstractButton) k);
            }
            if (k instanceof Container) {
                collect((Container) k, out);
            }
        }
    }
}
