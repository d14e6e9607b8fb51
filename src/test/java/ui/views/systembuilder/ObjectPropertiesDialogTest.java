/*
 * Opens the Properties dialog through the view's PROPERTIES command, for blocks and for address
 * paths; each test first builds its project and block design with commands. The block tests rename
 * a cell through the General page's name field and check that the dialog is released when its
 * design closes. The path tests read the table on tab 1: they flatten its first two columns into a
 * string, count rows rendered in bold and, with app.addrPathGraph set, collect the group nodes
 * drawn in the last tab's AddressGraphView. findDialog locates the dialog among visible windows,
 * and the find helpers search component trees depth first.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.data.model.BlockNode;
import ui.frmwork.BdIpCatalog;
import ui.frmwork.cmd.StandardCommand;
import ui.utils.swing.Dialogs;

/**
 * The block design's "Properties" command opens the block's property pages (General, the
 * common Properties page, IP); renaming on the General page renames the cell, a name with an
 * illegal character is refused with a message, and the open dialog follows the selection.
 */
class ObjectPropertiesDialogTest {

    @Test
    void propertiesOfABlockRenameItAndRefuseABadName() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_props").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3props {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} props_1"));
        // Uses the first catalog IP, whichever it is, because renaming does not depend on the IP
        // type.
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv " + BdIpCatalog.all().get(0).vlnv + " cpu_0"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv " + BdIpCatalog.all().get(0).vlnv + " cpu_1"));
        // Drains the event queue so the design's view exists before it is fetched.
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        assertNotNull(view);
        BlockNode cell = design.getTopCell().findChild("cpu_0");
        assertNotNull(cell);

        // All dialog work runs in one event-thread task. findDialog can succeed only after execute
        // has made the dialog visible.
        SwingUtilities.invokeAndWait(() -> {
            view.getSelectionManager().select(cell);
            assertTrue(view.getCommand(StandardCommand.PROPERTIES).execute());
            ObjectPropertiesDialog dialog = findDialog();
            assertNotNull(dialog, "the Properties dialog is open");
            JTabbedPane tabs = dialog.getActiveSet().getPages().getTabbedPane();
            assertEquals("General", tabs.getTitleAt(0));
            assertEquals("Properties", tabs.getTitleAt(1));

            // The name field is found by its text, so this relies on the General page showing
            // cpu_0's current name in a text component.
            JTextComponent name = findField(tabs.getComponentAt(0), "cpu_0");
            assertNotNull(name, "the General page shows the name");
            // apply must refuse this name, leaving a message and keeping the cell named cpu_0.
            name.setText("bad name!");
            dialog.apply();
            assertTrue(Dialogs.getLastMessage() != null, "a bad name is refused");
            assertNotNull(design.getTopCell().findChild("cpu_0"));

            // The same field is edited again after the refused apply, so the page keeps its
            // component across a failed apply.
            name.setText("cpu_main");
            dialog.apply();

            // Selecting another cell while the dialog is open changes its active page set. The new
            // pages are searched for a field holding cpu_1.
            view.getSelectionManager().select(design.getTopCell().findChild("cpu_1"));
            assertNotNull(findField(dialog.getActiveSet().getPages(), "cpu_1"), "the dialog follows the selection");
            dialog.dispose();
        });
        // Read back from the model after the task, so it confirms that the second apply took
        // effect.
        assertNotNull(design.getTopCell().findChild("cpu_main"), "the cell was renamed");
    }

    @Test
    void closingTheDesignDisposesItsHiddenPropertiesDialog() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_propsclose").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3propsclose {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} propsclose_1"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv " + BdIpCatalog.all().get(0).vlnv + " cpu_0"));
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        // The array lets the event-thread lambda hand the dialog back to the test thread.
        ObjectPropertiesDialog[] dialog = new ObjectPropertiesDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            view.getSelectionManager().select(design.getTopCell().findChild("cpu_0"));
            assertTrue(view.getCommand(StandardCommand.PROPERTIES).execute());
            dialog[0] = findDialog();
            dialog[0].setVisible(false); // closing the dialog only hides it
        });
        // Closing the design is the only step left that can dispose the hidden dialog.
        assertEquals(0, ac.execute("close_bd_design propsclose_1"));
        // Waits for any disposal queued on the event thread.
        SwingUtilities.invokeAndWait(() -> { });
        // isDisplayable becomes false once a window is disposed. Hiding alone leaves it true, so
        // this tells a release apart from the earlier setVisible(false).
        assertTrue(!dialog[0].isDisplayable(), "the closed design's Properties dialog is released");
    }

    @Test
    void addressPathPropertiesListThePathOnItsPathTab() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_pathprops").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3pathprops {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} pathprops_1"));
        // These two IP types are named explicitly because the next command connects the cpu's
        // M_DATA interface to the gpio's S_BUS.
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_0"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0"));
        assertEquals(0, ac.execute("connect_bd_intf_net /cpu_0/M_DATA /gpio_0/S_BUS"));
        assertEquals(0, ac.execute("assign_bd_address"));
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        // Refreshes so the registry reflects the connection. The first network's first path is
        // then the one examined.
        design.getNetworkRegistry().refresh();
        ui.data.model.AddressPath path = design.getNetworkRegistry().getNetworks(false).get(0).getAddressPaths().get(0);
        SwingUtilities.invokeAndWait(() -> {
            view.getSelectionManager().select(path);
            assertTrue(view.getCommand(StandardCommand.PROPERTIES).execute());
            ObjectPropertiesDialog dialog = findDialog();
            JTabbedPane tabs = dialog.getActiveSet().getPages().getTabbedPane();
            // For a path, tab 1 is titled Path rather than Properties.
            assertEquals("Path", tabs.getTitleAt(1));
            javax.swing.JTable table = findTable(tabs.getComponentAt(1));
            StringBuilder rows = new StringBuilder();
            for (int r = 0; r < table.getRowCount(); r++) {
                // Each row is flattened as "first second;" so one string check can look for both
                // Source and gpio_0.
                rows.append(table.getValueAt(r, 0)).append(' ').append(table.getValueAt(r, 1)).append(';');
            }
            // Disposed before the assertion, so a failure does not leave the dialog open for later
            // tests.
            dialog.dispose();
            assertTrue(rows.toString().contains("Source") && rows.toString().contains("gpio_0"), rows.toString());
        });
    }

    @Test
    void pathTabBoldsTheMatchingAperturesOfAnAssignedPathOnly() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_pathbold").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3pathbold {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} pathbold_1"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_0"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0"));
        assertEquals(0, ac.execute("connect_bd_intf_net /cpu_0/M_DATA /gpio_0/S_BUS"));
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesign design = BlockDesign.getCurrent();
        // boldRows runs before and after assignment on the same design. Each call opens and
        // disposes its own dialog.
        assertEquals(0, boldRows(design), "an unassigned path has no matching aperture");
        assertEquals(0, ac.execute("assign_bd_address"));
        assertTrue(boldRows(design) > 0, "an assigned path's matching apertures are bold");
    }

    @Test
    void pathTabOfAPathThroughAnInterconnectShowsAssignmentRowsOnlyOnceAssigned() throws Exception {
        Dialogs.setSuppressed(true);
        // Must be set before the pages are built. It is cleared after the second pathRows call,
        // before the remaining assertions.
        System.setProperty("app.addrPathGraph", "true"); // the pages get their Graph tab
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_pathic").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3pathic {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} pathic_1"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_0"));
        // Two interconnects are chained so the path runs cpu_0, ic_0, ic_1, gpio_0, which puts
        // pins between two interconnects inside the path.
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:interconnect:2.1 ic_0"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:interconnect:2.1 ic_1"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0"));
        assertEquals(0, ac.execute("connect_bd_intf_net /cpu_0/M_DATA /ic_0/S00"));
        assertEquals(0, ac.execute("connect_bd_intf_net /ic_0/M00 /ic_1/S00"));
        assertEquals(0, ac.execute("connect_bd_intf_net /ic_1/M00 /gpio_0/S_BUS"));
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesign design = BlockDesign.getCurrent();
        // Read before assign_bd_address so the same path is seen both unassigned and assigned.
        String unassigned = pathRows(design);
        assertTrue(!unassigned.contains("Assignment"), "an unassigned path has no assignment rows");
        // The pages (with the graph of the path) open and list the steps through the interconnect
        assertTrue(unassigned.contains("/ic_0/S00 0x00000000;") && unassigned.endsWith("tab Graph"), unassigned);
        assertEquals(0, ac.execute("assign_bd_address"));
        String rows = pathRows(design);
        System.clearProperty("app.addrPathGraph");
        assertTrue(rows.contains("/ic_0/S00 0x00000000;") && rows.contains("Assignment 0x"), rows);
        // the graph draws the interconnect as a box around the path's assignment
        assertTrue(rows.contains("box ic_0;"), rows);
        // the pins between two chained interconnects show what they pass through (the Path tab threw reading them)
        assertTrue(rows.contains("/ic_1/S00 0x00000000;") && rows.contains("box ic_1;"), rows);
    }

    /** The Name and Base Address cells of the first path's Path tab, "name base;" per row. */
    private static String pathRows(BlockDesign design) throws Exception {
        // Uses the same opening steps as boldRows. The refresh makes the registry reflect the
        // commands just run before the first path is taken.
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        design.getNetworkRegistry().refresh();
        ui.data.model.AddressPath path = design.getNetworkRegistry().getNetworks(false).get(0).getAddressPaths().get(0);
        StringBuilder rows = new StringBuilder();
        SwingUtilities.invokeAndWait(() -> {
            view.getSelectionManager().select(path);
            assertTrue(view.getCommand(StandardCommand.PROPERTIES).execute());
            ObjectPropertiesDialog dialog = findDialog();
            JTabbedPane tabs = dialog.getActiveSet().getPages().getTabbedPane();
            javax.swing.JTable table = findTable(tabs.getComponentAt(1));
            for (int r = 0; r < table.getRowCount(); r++) {
                rows.append(table.getValueAt(r, 0)).append(' ').append(table.getValueAt(r, 1)).append(';');
            }
            // Adds the last tab's title. With app.addrPathGraph set, the graph test expects it to
            // be Graph.
            rows.append("tab ").append(tabs.getTitleAt(tabs.getTabCount() - 1));
            // findAll lists the last tab and all its descendants. Each AddressGraphView among them
            // adds ";box name;" for every node from jB() whose tag is a GroupNode. For example,
            // the assigned path yields text containing "tab Graph;box ic_0;".
            for (java.awt.Component g : findAll(tabs.getComponentAt(tabs.getTabCount() - 1), new java.util.ArrayList<>())) {
                if (g instanceof ui.views.systembuilder.layout.AddressGraphView) {
                    for (com.yworks.yfiles.graph.INode n : ((ui.views.systembuilder.layout.AddressGraphView) g).getGraph().jB()) {
                        if (n.getTag() instanceof ui.views.systembuilder.builders.GroupNode) {
                            rows.append(";box ").append(((ui.views.systembuilder.builders.GroupNode) n.getTag()).getName()).append(';');
                        }
                    }
                }
            }
            dialog.dispose();
        });
        return rows.toString();
    }

    /** Opens the first path's properties, shows its inactive apertures too and counts the bold rows of the Path tab. */
    private static int boldRows(BlockDesign design) throws Exception {
        // Refreshes so the networks reflect the connect and assign commands just run.
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        design.getNetworkRegistry().refresh();
        ui.data.model.AddressPath path = design.getNetworkRegistry().getNetworks(false).get(0).getAddressPaths().get(0);
        int[] bold = {0};
        SwingUtilities.invokeAndWait(() -> {
            view.getSelectionManager().select(path);
            assertTrue(view.getCommand(StandardCommand.PROPERTIES).execute());
            ObjectPropertiesDialog dialog = findDialog();
            java.awt.Component tab = dialog.getActiveSet().getPages().getTabbedPane().getComponentAt(1);
            javax.swing.JCheckBox inactive = findCheckBox(tab);
            // Clicks only when the box is unchecked, so a second call does not hide the inactive
            // apertures again. findCheckBox takes the first check box under the tab as that
            // toggle.
            if (!inactive.isSelected()) inactive.doClick();
            javax.swing.JTable table = findTable(tab);
            for (int r = 0; r < table.getRowCount(); r++) {
                // Boldness is read from the renderer component prepared for column 1, the same
                // component the table would paint, so the font reflects the renderer's decision
                // for that row.
                if (table.prepareRenderer(table.getCellRenderer(r, 1), r, 1).getFont().isBold()) bold[0]++;
            }
            dialog.dispose();
        });
        return bold[0];
    }

    /**
     * Returns the first JCheckBox under c, including c itself, depth first; returns null if there
     * is none.
     */
    private static javax.swing.JCheckBox findCheckBox(java.awt.Component c) {
        if (c instanceof javax.swing.JCheckBox) return (javax.swing.JCheckBox) c;
        if (c instanceof java.awt.Container) {
            for (java.awt.Component child : ((java.awt.Container) c).getComponents()) {
                javax.swing.JCheckBox b = findCheckBox(child);
                if (b != null) return b;
            }
        }
        return null;
    }

    /**
     * Adds c and all its descendants to out in pre-order and returns out so it can drive a
     * for-each.
     */
    private static java.util.List<java.awt.Component> findAll(java.awt.Component c, java.util.List<java.awt.Component> out) {
        out.add(c);
        if (c instanceof java.awt.Container) {
            for (java.awt.Component child : ((java.awt.Container) c).getComponents()) findAll(child, out);
        }
        return out;
    }

    /**
     * Returns the first JTable under c, including c itself, depth first; returns null if there is
     * none.
     */
    private static javax.swing.JTable findTable(java.awt.Component c) {
        if (c instanceof javax.swing.JTable) return (javax.swing.JTable) c;
        if (c instanceof java.awt.Container) {
            for (java.awt.Component child : ((java.awt.Container) c).getComponents()) {
                javax.swing.JTable t = findTable(child);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Returns the first visible ObjectPropertiesDialog in Window.getWindows order. Hidden and
     * disposed dialogs are skipped, so it finds one only while a dialog is showing.
     */
    private static ObjectPropertiesDialog findDialog() {
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof ObjectPropertiesDialog && w.isVisible()) return (ObjectPropertiesDialog) w;
        }
        return null;
    }

    /**
     * Matches on the exact text, so fields are located by the value they show rather than by
     * component name.
     */
    private static JTextComponent findField(java.awt.Component c, String text) {
        if (c instanceof JTextComponent && text.equals(((JTextComponent) c).getText())) return (JTextComponent) c;
        if (c instanceof java.awt.Container) {
            for (java.awt.Component child : ((java.awt.Container) c).getComponents()) {
                JTextComponent f = findField(child, text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
