/*
 * Drives a DesignPanel in a real JFrame the way a user would. A synthetic right press on the
 * canvas surface opens the popup, its Add IP... item opens an IpCatalogPopup, and Enter on two
 * selected catalog rows adds two cells. Their VLNV and LOCATION are then read back through
 * AppController Tcl commands. A second test runs block automation on a cpu cell with dialogs
 * unsuppressed, and checks that the RsbMultiAutomationDialog and its OK button lie inside the
 * screen's maximum window bounds. The helpers flush the event queue, poll all windows for a
 * showing component, and set up a project with a design.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.yworks.yfiles.geometry.PointD;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.dlg.catalog.IpCatalogPopup;
import ui.frmwork.BdIpCatalog;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.Dialogs;

/**
 * The empty canvas's Add IP list opens at the click and each IP picked in it becomes a
 * block there; Run Block Automation's dialog fits the screen with its buttons in view.
 */
class CanvasAddIpTest {

    /**
     * Two empty invokeAndWait rounds wait for all work already queued on the event thread, plus
     * anything those runnables queue with invokeLater in turn; a single round would miss that
     * second wave.
     */
    private static void settle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, over every open window and returns the
     * first showing component of the type, or null if none appears; isShowing skips hidden
     * instances left by earlier tests.
     */
    private static <T> T showing(Class<T> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                List<Component> found = new ArrayList<>();
                ComponentFinder.collect(w, type, found);
                for (Component c : found) {
                    if (c.isShowing()) {
                        return type.cast(c);
                    }
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static BlockDesignView design(String name) throws Exception {
        // Message dialogs are suppressed so an error popup cannot block the test;
        // blockAutomationDialogFitsTheScreen lifts this only around the dialog it waits for.
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        // The project and the design share one fresh temporary directory and the same name.
        File dir = Files.createTempDirectory("i52").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project " + name + " {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} " + name));
        settle();
        // settle lets the event thread finish the work queued by creating the design before the
        // view for it is looked up.
        return BlockDesignViewFactory.getView(BlockDesign.getCurrent());
    }

    /**
     * Lists the full names of the design's blocks in getAllBlocks order; the test reads
     * cells.get(0) as the first picked IP, so it depends on that order.
     */
    private static List<String> cells(BlockDesignView view) {
        List<String> names = new ArrayList<>();
        for (ui.data.model.BlockNode b : view.getBlockDesign().getAllBlocks()) {
            names.add(b.getFullName());
        }
        return names;
    }

    @Test
    void twoPickedIpBecomeBlocksAtTheClick() throws Exception {
        BlockDesignView view = design("i52_add");
        DesignPanel[] panel = new DesignPanel[1];
        JFrame frame = new JFrame("add ip test");
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new DesignPanel(view, view.getBlockDesign().getTopCell());
            frame.add(panel[0]);
            frame.setBounds(100, 100, 800, 600);
            frame.setVisible(true);
        });
        settle();
        AppController ac = AppController.getInstance();
        JComponent surface = panel[0].getCanvas().getSurface();
        Point click = new Point(300, 200);
        Point onScreen = new Point(click);
        SwingUtilities.invokeAndWait(() -> SwingUtilities.convertPointToScreen(onScreen, surface));
        // Moves the real mouse pointer to the same screen point that the synthetic press below
        // reports.
        new Robot().mouseMove(onScreen.x, onScreen.y);
        SwingUtilities.invokeAndWait(() -> {
            // The press goes straight to each mouse listener with BUTTON3 and popupTrigger true,
            // so the canvas popup opens without a real click.
            for (java.awt.event.MouseListener l : surface.getMouseListeners()) {
                l.mousePressed(new MouseEvent(surface, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON3_DOWN_MASK, click.x, click.y, 1, true, MouseEvent.BUTTON3));
            }
            // The open popup is found on the MenuSelectionManager's selected path, and the path is
            // cleared before doClick so the menu is closed when Add IP... runs.
            for (MenuElement e : MenuSelectionManager.defaultManager().getSelectedPath()) {
                for (Component c : e instanceof JPopupMenu ? ((JPopupMenu) e).getComponents() : new Component[0]) {
                    if (c instanceof JMenuItem && "Add IP...".equals(((JMenuItem) c).getText())) {
                        MenuSelectionManager.defaultManager().clearSelectedPath();
                        ((JMenuItem) c).doClick(0);
                    }
                }
            }
        });
        IpCatalogPopup popup = showing(IpCatalogPopup.class);
        assertNotNull(popup, "Add IP... opens the IP list");
        Point at = popup.getLocationOnScreen();
        // There is a tolerance of 20 pixels on each axis: for a click at screen (400, 300), a
        // popup whose top-left corner is anywhere from (381, 281) to (419, 319) passes.
        assertTrue(Math.abs(at.x - onScreen.x) < 20 && Math.abs(at.y - onScreen.y) < 20, "the list opens at the click: " + at);

        // two IP picked together, Enter
        JTable table = popup.getCatalogPanel().getTable();
        // Catalog entries 2 and 3 are matched by VLNV against table column 1, so the row order in
        // the popup does not matter.
        String first = BdIpCatalog.all().get(2).vlnv;
        String second = BdIpCatalog.all().get(3).vlnv;
        SwingUtilities.invokeAndWait(() -> {
            table.clearSelection();
            for (int r = 0; r < table.getRowCount(); r++) {
                if (first.equals(table.getValueAt(r, 1)) || second.equals(table.getValueAt(r, 1))) {
                    table.addRowSelectionInterval(r, r);
                }
            }
            // Enter is sent as a direct keyPressed to the table's key listeners, by the same
            // synthetic route the mouse press took.
            for (KeyListener l : table.getKeyListeners()) {
                l.keyPressed(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
            }
        });
        settle();
        List<String> cells = cells(view);
        assertEquals(2, cells.size(), "one block per picked IP: " + cells);
        // The click's view point is converted to world coordinates and truncated to int; for
        // example, world (412.7, 150.2) must read back as LOCATION "412 150".
        PointD world = panel[0].getCanvas().toWorldCoordinates(click);
        assertEquals(0, ac.execute("get_property VLNV [get_bd_cells " + cells.get(0) + "]"));
        assertEquals(first, ac.getResult());
        assertEquals(0, ac.execute("get_property LOCATION [get_bd_cells " + cells.get(0) + "]"));
        assertEquals((int) world.x + " " + (int) world.y, ac.getResult(), "the first block is at the click");
        assertEquals(0, ac.execute("get_property VLNV [get_bd_cells " + cells.get(1) + "]"));
        assertEquals(second, ac.getResult());
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    @Test
    void blockAutomationDialogFitsTheScreen() throws Exception {
        BlockDesignView view = design("i52_auto");
        assertEquals(0, AppController.getInstance().execute("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_0"));
        settle();
        Dialogs.setSuppressed(false);
        // invokeLater frees the test thread to poll for the dialog, where invokeAndWait would not
        // return until runAutomation itself finished.
        SwingUtilities.invokeLater(() -> view.runAutomation(
                new ArrayList<>(List.of(view.getBlockDesign().findBlock("cpu_0"))), true, null));
        RsbMultiAutomationDialog dialog = showing(RsbMultiAutomationDialog.class);
        // If no dialog appeared, the failure reports the last message Dialogs recorded.
        assertNotNull(dialog, Dialogs.getLastMessage());
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        assertTrue(screen.contains(dialog.getBounds()), dialog.getBounds() + " within " + screen);
        AbstractButton ok = dialog.getOkButton();
        assertTrue(screen.contains(new Rectangle(ok.getLocationOnScreen(), ok.getSize())), "OK is on the screen");
        SwingUtilities.invokeAndWait(dialog::dispose);
        // Suppression is restored for any test that runs after this one.
        Dialogs.setSuppressed(true);
    }
}
