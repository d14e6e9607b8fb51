/*
 * Sets up a project and a design with one cell through AppController, shows a DesignPanel in a
 * JFrame, and on the event thread sends a synthetic right press to the centre of the cell's drawn
 * node. The items of each popup on the MenuSelectionManager path are recorded as shown and as
 * enabled, and the popups are hidden. The view's DELETE command is then run on the selection the
 * click made, after which get_bd_cells must return an empty result. The customize label comes from
 * a fresh SystemBuilderMenus, so the check follows whatever text that class gives the item.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;

import ui.AppController;
import ui.PlanAhead;
import ui.data.SelectableObject;
import ui.data.model.BlockDesign;
import ui.data.model.BlockNode;
import ui.frmwork.BdIpCatalog;
import ui.utils.swing.Dialogs;

/**
 * The canvas popup. A right click on a block of a block design window selects it and opens
 * the popup PopupMenuItems builds for it (its properties and customize items, not the add items of
 * an empty selection); its Delete deletes the block.
 */
class CanvasPopupMenuTest {

    @Test
    void rightClickOnACellShowsTheCellsItems() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_popup").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3popup {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} popup_1"));
        // Catalog entry 0 supplies the cell's IP, so the test does not depend on a particular
        // VLNV.
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv " + BdIpCatalog.all().get(0).vlnv + " cpu_0"));
        // Flushes the event queue so the design's view and its drawn cell exist before they are
        // looked up.
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        assertNotNull(view);

        // These lists and arrays are filled on the event thread and read on the test thread after
        // invokeAndWait returns.
        List<String> shown = new ArrayList<>();
        List<String> enabled = new ArrayList<>();
        String[] customize = new String[1];
        boolean[] deleted = new boolean[1];
        DesignPanel[] panels = new DesignPanel[1];
        JFrame frame = new JFrame("popup test");
        SwingUtilities.invokeAndWait(() -> {
            panels[0] = new DesignPanel(view, design.getTopCell());
            frame.add(panels[0]);
            frame.setSize(800, 600);
            frame.setVisible(true);
        });
        SwingUtilities.invokeAndWait(() -> {
            DesignPanel panel = panels[0];
            BlockDiagramCanvas canvas = panel.getCanvas();
            JComponent surface = canvas.getSurface();
            BlockNode cell = null;
            // Picks the drawn BlockNode named cpu_0; if several matched, the last one would be
            // kept.
            for (SelectableObject o : canvas.getDrawnObjects()) {
                if (o instanceof BlockNode && "cpu_0".equals(o.getName())) {
                    cell = (BlockNode) o;
                }
            }
            assertNotNull(cell, "the cell is drawn");
            RectD box = ((INode) canvas.getItem(cell)).getLayout().iB();
            // The centre of the node's box in world coordinates is converted to view coordinates;
            // a box at (100, 40) sized 80 by 60 gives the world point (140, 70).
            Point at = canvas.toViewCoordinates(new PointD(box.getX() + box.getWidth() / 2, box.getY() + box.getHeight() / 2));
            for (java.awt.event.MouseListener l : surface.getMouseListeners()) {
                l.mousePressed(new MouseEvent(surface, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON3_DOWN_MASK, at.x, at.y, 1, true, MouseEvent.BUTTON3));
            }
            // The menus are built for the same cell the click hit, so this text is the customize
            // label the popup should carry for this selection.
            customize[0] = new SystemBuilderMenus(view, panel, List.of(cell)).customizeBlockItem().getText();
            for (MenuElement e : MenuSelectionManager.defaultManager().getSelectedPath()) {
                if (e instanceof JPopupMenu) {
                    for (Component c : ((JPopupMenu) e).getComponents()) {
                        if (c instanceof JMenuItem) {
                            shown.add(((JMenuItem) c).getText());
                            if (c.isEnabled()) {
                                enabled.add(((JMenuItem) c).getText());
                            }
                        }
                    }
                    ((JPopupMenu) e).setVisible(false);
                }
            }
            // DELETE acts on whatever the right click selected, and its boolean result is checked
            // below.
            deleted[0] = view.getCommand(ui.frmwork.cmd.StandardCommand.DELETE).execute();
            frame.dispose();
        });
        assertTrue(shown.contains(customize[0]), "the cell's customize item is in the popup: " + shown);
        assertTrue(!shown.contains("Add IP..."), "not the popup of an empty selection: " + shown);
        assertTrue(enabled.contains(customize[0]), "the window's action runs the item: " + enabled);
        // Delete removes the selected block from the design
        assertTrue(enabled.contains("Delete"), "Delete is offered: " + enabled);
        assertTrue(deleted[0], "Delete ran");
        // A failed get_bd_cells maps to the text "failed", so a failure cannot pass as an empty
        // cell list.
        assertEquals("", ac.execute("get_bd_cells") == 0 ? ac.getResult() : "failed");
    }
}
