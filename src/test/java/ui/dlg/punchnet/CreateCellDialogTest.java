/*
 * Builds a small engine design (u1 holding one cell named inner) plus LUT2 and FDRE library cells,
 * then drives the Create Cell dialog on the event thread by finding its fields through their
 * component names. The first run creates a 32-cell LUT2 array named c under u1; the second asks
 * for the existing name inner and must leave the dialog open with no cell added. A separate test
 * calls the cell generator directly and checks that the netlist tree gains the new hierarchical
 * cell.
 */
package ui.dlg.punchnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import java.util.List;
import ui.bdcmd.CellGenerator;
import ui.data.Design;
import ui.data.PblockMapper;
import ui.project.DesignNode;
import ui.utils.swing.Dialogs;
import ui.utils.swing.list.CellTypeListBox;
import ui.views.DesignView;
import ui.views.manager.ViewManager;

/**
 * ECO > Create Cell: an array of LUT cells with an equation is made under the chosen
 * instance (names name[0..31], the INIT of the equation); a name that exists keeps the dialog open.
 */
class CreateCellDialogTest {

    /**
     * Depth-first search below c, excluding c itself, for the first component with the given name;
     * returns null when none matches.
     */
    private static Component find(Container c, String name) {
        for (Component k : c.getComponents()) {
            if (name.equals(k.getName())) {
                return k;
            }
            if (k instanceof Container) {
                Component f = find((Container) k, name);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first cell-type list box found depth-first below c, or null when there is none.
     */
    private static CellTypeListBox list(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof CellTypeListBox) {
                return (CellTypeListBox) k;
            }
            if (k instanceof Container && list((Container) k) != null) {
                return list((Container) k);
            }
        }
        return null;
    }

    @Test
    void anArrayOfLutCellsIsMadeUnderTheChosenInstance() throws Exception {
        Dialogs.setSuppressed(true);
        EngineObject design = Engine.create("design", "cc_top", null);
        EngineObject u1 = Engine.create("cell", "u1", design);
        Engine.create("cell", "inner", u1);
        Engine.create("lib_cell", "LUT2", null);
        Engine.create("lib_cell", "FDRE", null);
        ViewManager views = new ViewManager(null, null);
        // The view returns the one view manager made above on every call, since the view itself
        // was built with null arguments.
        DesignView view = new DesignView(null, null, new DesignNode(null, design.handle())) {
            @Override
            public ViewManager getViewManager() {
                return views;
            }
        };

        SwingUtilities.invokeAndWait(() -> {
            CreateCellDialog dialog = new CreateCellDialog(null, view);
            Container pane = dialog.getContentPane();
            ((JTextComponent) find(pane, "HierarchyChooser.name")).setText("u1");
            ((JTextComponent) find(pane, "CreateCellsDialog_CHOOSE_HIERARCHY_ABOVE_HIERARCHICAL")).setText("c");
            ((JCheckBox) find(pane, "CreateCellsDialog_CREATE_ARRAY")).doClick();
            // Selects LUT2 from the cell-type list; the false argument tells the list not to
            // scroll to it.
            list(pane).setSelectedValue("LUT2", false);
            ((JTextComponent) find(pane, "CreateCellsDialog_LUT_EQUATION")).setText("I0*I1");
            dialog.onOk();
            // The dialog confirms only when the cells could be made.
            assertTrue(dialog.isConfirmed());
        });
        // 32 array cells, c[0] to c[31], plus the existing inner cell give 33 children.
        assertEquals(33, u1.children("cell").size(), "32 new cells beside the old one");
        // The children are inner and then c[0] to c[31] in order, so c[5] sits at index 5 + 1 = 6.
        EngineObject c5 = u1.children("cell").get(6);
        assertEquals("c[5]", c5.name);
        assertEquals("LUT2", c5.getString("REF_NAME", ""));
        // I0*I1 is true only when both inputs are 1, the fourth of the four input combinations, so
        // of the 4 INIT bits only bit 3 is set: 1000 in binary, 4'h8.
        assertEquals("4'h8", c5.getString("INIT", ""));

        SwingUtilities.invokeAndWait(() -> {
            CreateCellDialog again = new CreateCellDialog(null, view);
            Container pane = again.getContentPane();
            ((JTextComponent) find(pane, "HierarchyChooser.name")).setText("u1");
            ((JTextComponent) find(pane, "CreateCellsDialog_CHOOSE_HIERARCHY_ABOVE_HIERARCHICAL")).setText("inner");
            // inner already exists under u1, so this request must be refused.
            list(pane).setSelectedValue("FDRE", false);
            again.onOk();
            assertFalse(again.isConfirmed(), "an existing name keeps the dialog open");
        });
        // Still 33, so the refused request created nothing.
        assertEquals(33, u1.children("cell").size());
        Engine.release(design.handle());
    }

    @Test
    void aHierarchicalCellShowsInTheNetlist() throws Exception {
        EngineObject design = Engine.create("design", "cc_hier", null);
        Engine.create("cell", "u1", design);
        // The mapper's tree model starts with one child under its root, the cell u1.
        PblockMapper netlist = new PblockMapper(design.handle());
        assertEquals(1, netlist.getTreeModel().getChildCount(netlist.getTreeModel().getRoot()));
        // Creates one cell, newh, with the reference core_blk in the design.
        CellGenerator.createCells(new Design(design.handle()), List.of("newh"), null, "core_blk", null, null, false);
        // Lets the tree update queued by the creation run before the tree is read.
        SwingUtilities.invokeAndWait(() -> { });
        Object root = netlist.getTreeModel().getRoot();
        assertEquals(2, netlist.getTreeModel().getChildCount(root));
        assertEquals("core_blk", design.children("cell").get(1).getString("REF_NAME", ""));
        Engine.release(design.handle());
    }
}
