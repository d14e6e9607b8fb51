/*
 * Drives the Add Module dialog through the real Swing UI. The first test creates a project and
 * block design with AppController Tcl commands and puts the design's canvas in a visible frame. It
 * then opens the dialog in one of two ways: a synthesized right-click on the canvas surface
 * followed by the popup's Add Module... item, or GuiCommand.ADD_MODULE_TO_BD run on the window's
 * view context. The open helpers lift dialog suppression only while they poll Window.getWindows
 * for a showing AddModuleDialog. listed and collect read the DesignModule names out of any JList
 * in the dialog, and find returns the first component of a type in depth-first order.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.AppController;
import ui.PlanAhead;
import ui.data.design.DesignModule;
import ui.data.design.ModuleType;
import ui.data.model.BlockDesign;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.utils.swing.Dialogs;
import ui.views.PaneId;

/**
 * Add Module. The empty canvas popup's Add Module... lists the project's RTL modules (none
 * before a Verilog file is added with add_files, and OK is off); OK on the listed module makes a
 * module reference cell of it in the design; the sources' Add Module to Block Design does the same.
 * set_param turns on the
 * board pane of the designs opened afterwards.
 */
class AddModuleDialogTest {

    @Test
    void canvasPopupAddsAnRtlModuleOfTheProject() throws Exception {
        // Dialogs stay suppressed during setup; only the Runnable open helper turns display on,
        // and only while it waits for the Add Module dialog.
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        AppContext[] ctx = new AppContext[1];
        // createWindow runs on the event thread, and the one-element array carries its result out
        // of the lambda; ctx[0] is used later to reach the window's view context.
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_addmod").toFile();
        File v = new File(dir, "counter.v");
        // The module declared here is named counter, which is the name the dialog's list and the
        // REFERENCE property are expected to show once the file is added.
        Files.writeString(v.toPath(), "module counter(input clk, output reg [3:0] q);\nendmodule\n");
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3addmod {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} addmod_1"));
        // An empty invokeAndWait returns only after the events queued before it have run, so the
        // view made for the new design exists before it is looked up.
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        assertNotNull(view);
        JFrame frame = new JFrame("add module test");
        DesignPanel[] panel = new DesignPanel[1];
        // The panel is built and shown on the event thread; the frame is made visible so the popup
        // raised by the synthesized right-click has a showing component to appear over.
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new DesignPanel(view, design.getTopCell());
            frame.add(panel[0]);
            frame.setSize(800, 600);
            frame.setVisible(true);
        });

        // no RTL source yet: the dialog lists nothing and OK stays off
        AddModuleDialog empty = open(panel[0]);
        assertEquals(List.of(), listed(empty));
        assertFalse(empty.getOkButton().isEnabled());
        // Cancel closes this first dialog so the next window search cannot find it still showing
        // and return it instead of the new one.
        SwingUtilities.invokeAndWait(() -> empty.getCancelButton().doClick());

        // Adding the Verilog file is the step that makes counter appear in the dialog's list and
        // enables OK.
        assertEquals(0, ac.execute("add_files -norecurse {" + v + "}"));
        AddModuleDialog dialog = open(panel[0]);
        assertEquals(List.of("counter"), listed(dialog));
        SwingUtilities.invokeAndWait(() -> dialog.getOkButton().doClick());
        SwingUtilities.invokeAndWait(frame::dispose);
        // get_bd_cells gives the one cell OK created, and its REFERENCE property names the module
        // the cell was made from.
        assertEquals(0, ac.execute("get_property REFERENCE [get_bd_cells]"));
        assertEquals("counter", ac.getTclResult());
        // the sources' Add Module to Block Design runs the open design window's action: the same dialog
        AddModuleDialog again = open(() -> ctx[0].getViewContainer().getViewContext().runCommand(GuiCommand.ADD_MODULE_TO_BD));
        SwingUtilities.invokeAndWait(() -> again.getOkButton().doClick());
        SwingUtilities.invokeAndWait(() -> { });
        // Two cells are expected: one from the canvas popup and one from the command path.
        // Engine.split turns the Tcl list result into its elements.
        assertEquals(2, Engine.split(Engine.run("get_bd_cells")).size());

        // set_param reaches the parameter store, so a design opened then has the board pane
        assertEquals(0, ac.execute("set_param project.enableBITabFlow 1"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} addmod_2"));
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesignView boardView = BlockDesignViewFactory.getView(BlockDesign.getCurrent());
        // The parameter is set back to 0 right after the second design opens. The pane check below
        // still sees the pane because that view was built while the parameter was 1.
        assertEquals(0, ac.execute("set_param project.enableBITabFlow 0"));
        assertNotNull(boardView.getPane(PaneId.SYSTEM_BOARD_COMPONENTS));
    }

    /**
     * A partition definition whose default module cannot go into a block design is hidden as
     * incompatible: the hide check box is on and, cleared, lists it.
     */
    @Test
    void incompatibleDefaultModuleIsListedWhenNotHidden() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_pdef").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3pdef {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} pdef_1"));
        assertEquals(0, ac.execute("create_partition_def -name shifter -module shift"));
        assertEquals(0, ac.execute("create_reconfig_module -name shift_left -partition_def shifter"));
        assertEquals(0, ac.execute("create_reconfig_module -name shift_right -partition_def shifter"));
        assertEquals(0, ac.execute("set_property COMPATIBLE 0 [get_reconfig_modules shift_left]"));
        SwingUtilities.invokeAndWait(() -> { });
        AddModuleDialog dialog = open(() -> ctx[0].getViewContainer().getViewContext().runCommand(GuiCommand.ADD_MODULE_TO_BD));
        // All reads and clicks on the dialog happen inside one invokeAndWait, on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            // The first combo box found is switched to PARTITION_DEF. shift_left was given
            // COMPATIBLE 0 above, and doClick on the hide check box toggles it, after which the
            // list holds one entry.
            find(dialog, JComboBox.class).setSelectedItem(ModuleType.PARTITION_DEF);
            JCheckBox hide = find(dialog, JCheckBox.class);
            assertTrue(hide.isEnabled());
            hide.doClick();
            assertEquals(1, find(dialog, JList.class).getModel().getSize());
            dialog.getCancelButton().doClick();
        });
    }

    /**
     * Searches children depth-first and returns the first that is an instance of type. A matching
     * container is returned without looking inside it, and null means nothing matched; callers
     * here use the result directly, so a missing component fails with a NullPointerException.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            T found = type.isInstance(k) ? type.cast(k) : k instanceof Container ? find((Container) k, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Right-clicks the empty canvas, clicks the popup's Add Module... and waits for the dialog. */
    private static AddModuleDialog open(DesignPanel panel) throws Exception {
        JMenuItem[] item = new JMenuItem[1];
        SwingUtilities.invokeAndWait(() -> {
            JComponent surface = panel.getCanvas().getSurface();
            for (java.awt.event.MouseListener l : surface.getMouseListeners()) {
                // Every mouse listener of the surface gets a synthetic button-3 press at (30, 30)
                // with the popup-trigger flag set, which is how a right-click on an empty spot of
                // the canvas arrives.
                l.mousePressed(new MouseEvent(surface, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON3_DOWN_MASK, 30, 30, 1, true, MouseEvent.BUTTON3));
            }
            // The popup the press opened is reached through the menu selection path. Each of its
            // items is scanned, and the last one whose text is exactly Add Module... is kept.
            for (MenuElement e : MenuSelectionManager.defaultManager().getSelectedPath()) {
                for (Component c : e instanceof JPopupMenu ? ((JPopupMenu) e).getComponents() : new Component[0]) {
                    item[0] = c instanceof JMenuItem && "Add Module...".equals(((JMenuItem) c).getText()) ? (JMenuItem) c : item[0];
                }
            }
            // Clearing the selected path closes the popup before the item is clicked, so it is not
            // left open behind the dialog.
            MenuSelectionManager.defaultManager().clearSelectedPath();
        });
        assertNotNull(item[0], "the empty canvas popup has Add Module...");
        return open(item[0]::doClick);
    }

    private static AddModuleDialog open(Runnable click) throws Exception {
        // Suppression is lifted so the dialog really shows. The click is queued with invokeLater,
        // not run with invokeAndWait, so this thread is free to poll for the window while the
        // click runs.
        Dialogs.setSuppressed(false);
        SwingUtilities.invokeLater(click);
        AddModuleDialog found = null;
        // Polls up to 100 times with 100 ms sleeps, about 10 seconds. Any showing AddModuleDialog
        // is taken, and the loop ends after the first pass that finds one.
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                found = w instanceof AddModuleDialog && w.isShowing() ? (AddModuleDialog) w : found;
            }
        }
        // Suppression is restored before the assertion, so it is back on even when no dialog
        // appeared and the test fails.
        Dialogs.setSuppressed(true);
        assertNotNull(found, "the command opens the Add Module dialog");
        return found;
    }

    private static List<String> listed(AddModuleDialog dialog) throws Exception {
        List<String> out = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> collect(dialog, out));
        return out;
    }

    /**
     * Walks the whole component tree and adds the names of the DesignModule elements of every
     * JList it finds. Elements of other types are skipped, so an empty list, or one of other
     * entries, adds nothing.
     */
    private static void collect(Component c, List<String> out) {
        if (c instanceof JList) {
            for (int i = 0; i < ((JList<?>) c).getModel().getSize(); i++) {
                Object o = ((JList<?>) c).getModel().getElementAt(i);
                if (o instanceof DesignModule) {
                    out.add(((DesignModule) o).getName());
                }
            }
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, out);
            }
        }
    }
}
