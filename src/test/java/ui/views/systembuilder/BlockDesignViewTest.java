/*
 * Creates projects and block designs with Tcl commands and checks, through BlockDesignViewFactory,
 * the view made for each opened design. The first test checks the view's design name, validate
 * action and editability, then sets the design's IS_LOCKED property through rsbcmdi and checks
 * editability again. The second builds two designs and reads the first view's Address Editor table
 * while the second design is current. The third opens each design from the Flow menu items, checks
 * the active view, and checks that closing a design removes its diagram tab. settle flushes queued
 * event-thread work twice, and tables gathers JTables from a component tree.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.frmwork.AppContext;
import ui.frmwork.CommandId;
import ui.frmwork.rsbcmdi;
import ui.utils.swing.Dialogs;

/**
 * The block design window. The program's start hook registers BlockDesignViewFactory; a
 * block design opened in the engine (here by create_bd_design, as the flow menu's Create Block
 * Design dialog does) gets its window, with its panes and commands, and the window follows the design.
 */
class BlockDesignViewTest {

    private static void settle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void openingABlockDesignShowsItsWindow() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_bd").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3 {" + dir + "}"));
        // settle after each command lets the view factory react to the engine's events before the
        // view is looked up.
        settle();
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} design_1"));
        settle();

        BlockDesign design = BlockDesign.getCurrent();
        assertNotNull(design);
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        assertNotNull(view, "the engine's open event made the window");
        assertEquals("design_1", view.getBlockDesign().getName());
        assertNotNull(view.getAction(CommandId.VALIDATE_RSB_DESIGN));
        assertTrue(view.isEditable());

        // a design the engine locked (e.g. during an IP upgrade) is reported as not editable
        rsbcmdi.HRSBObject_setProperty(design.getHandle(), "IS_LOCKED", "1");
        assertTrue(!view.isEditable());
    }

    @Test
    void eachWindowsAddressEditorListsItsOwnDesign() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_two").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3two {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} two_a"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_a"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_a"));
        assertEquals(0, ac.execute("connect_bd_intf_net /cpu_a/M_DATA /gpio_a/S_BUS"));
        settle();
        BlockDesignView first = BlockDesignViewFactory.getView(BlockDesign.getCurrent());
        // Creating two_b makes it the current design, while first still holds the view of two_a.
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} two_b"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_b"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_b"));
        assertEquals(0, ac.execute("connect_bd_intf_net /cpu_b/M_DATA /gpio_b/S_BUS"));
        settle();
        // Waits up to about 5 seconds, settling each round, until the first view's diagram panel
        // has views to read.
        for (int i = 0; i < 50 && first.getDiagramPanel().getViews().isEmpty(); i++) {
            Thread.sleep(100);
            settle();
        }
        StringBuilder rows = new StringBuilder();
        SwingUtilities.invokeAndWait(() -> {
            // the first window's Address Editor rebuilt while the second design is the one in use
            for (ui.views.BaseView v : first.getDiagramPanel().getViews()) {
                // Only AddressEditorPanel views are read. refreshTable rebuilds the table while
                // two_b is current, and column 0 of every row is appended with a semicolon after
                // it.
                if (v instanceof AddressEditorPanel) {
                    ((AddressEditorPanel) v).refreshTable();
                    for (javax.swing.JTable t : tables(v)) {
                        for (int r = 0; r < t.getRowCount(); r++) {
                            rows.append(t.getValueAt(r, 0)).append(';');
                        }
                    }
                }
            }
        });
        // The rows must mention /cpu_a/ and nothing of cpu_b, so the editor lists its own design
        // rather than whichever design is current.
        assertTrue(rows.toString().contains("/cpu_a/") && !rows.toString().contains("cpu_b"), rows.toString());
    }

    @Test
    void openBlockDesignItemBringsTheChosenDesignForward() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_open").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3open {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} open_a"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} open_b"));
        settle();
        ui.views.container.ViewContainer container = ctx[0].getViewContainer();
        for (String name : new String[] {"open_a", "open_b"}) {
            // Flow > Open Block Design > name
            SwingUtilities.invokeAndWait(() -> {
                for (ui.menu.ResourceMenuItem item : ui.views.items.SystemBuilderDesigns.getBlockDesignItems(container)) {
                    // Only the menu item whose text equals the name exactly is clicked;
                    // current_bd_design must then report that design.
                    if (item.getText().equals(name)) {
                        item.doClick(0);
                    }
                }
            });
            settle();
            assertEquals(0, ac.execute("current_bd_design"));
            assertEquals(name, ac.getResult());
            ui.views.BaseView front = container.getViewManager().getActiveView();
            // The active view must be a DesignPanel, and its design name must match the chosen
            // item.
            assertTrue(front instanceof DesignPanel, String.valueOf(front));
            assertEquals(name, ((DesignPanel) front).getView().getBlockDesign().getName());
        }
        // a closed design's diagram tab goes with it
        assertEquals(0, ac.execute("close_bd_design open_b"));
        settle();
        // Views that are not DesignPanels pass; every DesignPanel left must belong to open_a.
        for (ui.views.BaseView v : container.getViewManager().getViews()) {
            assertTrue(!(v instanceof DesignPanel) || ((DesignPanel) v).getView().getBlockDesign().getName().equals("open_a"));
        }
    }

    /**
     * A JTable is added without searching inside it, and other containers are searched
     * depth-first.
     */
    private static java.util.List<javax.swing.JTable> tables(java.awt.Container c) {
        java.util.List<javax.swing.JTable> out = new java.util.ArrayList<>();
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof javax.swing.JTable) {
                out.add((javax.swing.JTable) k);
            } else if (k instanceof java.awt.Container) {
                out.addAll(tables((java.awt.Container) k));
            }
        }
        return out;
    }
}
