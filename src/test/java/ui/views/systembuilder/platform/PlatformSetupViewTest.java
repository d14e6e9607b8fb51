/*
 * Drives the platform setup window end to end, with no user input. The test builds a window, then
 * uses Tcl commands run by the controller to create a project and a block design holding one cpu
 * cell. It opens the setup view through the Window command handler and ticks column 3 of the row
 * whose column 1 reads M_DATA. It then types a name, clicks the first button found and reads the
 * results back through get_property. Every Swing step runs on the event thread through
 * invokeAndWait, so the assertions after it see its effects.
 */
package ui.views.systembuilder.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.BaseView;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.BlockDesignViewFactory;

/**
 * Window > Platform Setup opens the platform setup of the design in view: checking Enabled on
 * an interface declares it in the engine, and Apply sets the platform's name.
 */
class PlatformSetupViewTest {

    /**
     * Depth-first search that tests the component itself before its children and returns the first
     * match in that order, or null when nothing matches. A component that is not a Container has
     * no children to visit, so the loop runs over an empty array. The unchecked cast is backed by
     * the isInstance check just above it.
     */
    @SuppressWarnings("unchecked")
    static <T> T find(java.awt.Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return (T) c;
        }
        for (java.awt.Component k : c instanceof java.awt.Container ? ((java.awt.Container) c).getComponents() : new java.awt.Component[0]) {
            T t = find(k, type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    void enablesAnInterfaceAndNamesThePlatform() throws Exception {
        // Turns dialog display off before any window or command is created.
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        AppContext[] ctx = new AppContext[1];
        // The one-element array lets the lambda running on the event thread hand the new window
        // context back to the test thread, since a lambda can only capture effectively final
        // locals.
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
        // The temporary directory is placed inside braces in each command, so Tcl keeps a path
        // containing spaces as one word.
        File dir = Files.createTempDirectory("p3_pfm").toFile();
        AppController ac = AppController.getInstance();
        // Each controller command must return 0 for the test to go on; a later step depends on the
        // project, the design and the cell existing.
        assertEquals(0, ac.execute("create_project p3pfm {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} pfm_1"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_0"));
        // Two empty runs on the event thread let events posted by the commands, and events posted
        // while handling those, finish before the design view is looked up.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesignView view = BlockDesignViewFactory.getView(ui.data.model.BlockDesign.getCurrent());
        SwingUtilities.invokeAndWait(() -> {
            // The handler must report success. The new setup view is then searched for among the
            // views of the block design's diagram panel.
            assertTrue(ctx[0].getViewContainer().getProjectView().findHandler(GuiCommand.PLATFORM_SETUP_WINDOW).execute());
            PlatformSetupView setup = null;
            for (BaseView v : view.getDiagramPanel().getViews()) {
                // If several setup views are present, the last one in iteration order is kept.
                setup = v instanceof PlatformSetupView ? (PlatformSetupView) v : setup;
            }
            assertNotNull(setup);
            JTable table = find(setup, JTable.class);
            for (int r = 0; r < table.getRowCount(); r++) {
                // Column 1 is matched against the interface name, and column 3 of that row is set
                // to TRUE to enable it.
                if (table.getValueAt(r, 1).equals("M_DATA")) {
                    table.setValueAt(Boolean.TRUE, r, 3);
                }
            }
            // The first text field and the first button in depth-first order are taken as the name
            // field and Apply.
            find(setup, JTextField.class).setText("board_pfm");
            find(setup, JButton.class).doClick();
        });
        // The controller answers 0 and leaves the answer in getResult, which is read right after
        // each call before the next command replaces it.
        assertEquals(0, ac.execute("get_property PFM.MASTER [get_bd_cells /cpu_0]"));
        assertEquals("M_DATA", ac.getResult());
        assertEquals(0, ac.execute("get_property platform.name [current_project]"));
        assertEquals("board_pfm", ac.getResult());
    }
}
