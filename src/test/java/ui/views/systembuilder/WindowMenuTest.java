package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.PaneId;

/**
 * The main window's Window > Design and Window > Address Editor run the open block
 * design window's actions: the hierarchy pane comes back, the address editor comes to front and
 * lists the unassigned path until its tool bar's Assign All places it; the address map and isolation
 * pages open beside it; a click selects the path's row, Export to file writes its segment, Import of
 * a missing file says so; the path's Properties show its pages.
 */
class WindowMenuTest {

    static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            T t = find(k, type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    void windowMenuShowsThePanesAndTheAddressEditor() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
        File dir = Files.createTempDirectory("p3_window").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3w {" + dir + "} -part iso_part"));
        engine.Engine.create("part", "iso_part", null).set("ISOLATION_SUPPORTED", "true");
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} win_1"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_0"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0"));
        assertEquals(0, ac.execute("connect_bd_intf_net /cpu_0/M_DATA /gpio_0/S_BUS"));
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesignView view = BlockDesignViewFactory.getView(ui.data.model.BlockDesign.getCurrent());
        ui.ProjectView window = ctx[0].getViewContainer().getProjectView();

        SwingUtilities.invokeAndWait(() -> {
            view.hidePane(PaneId.SYSTEM_HIERARCHY);
            assertTrue(window.findHandler(GuiCommand.SYSTEMTREE_WINDOW).execute());
            assertTrue(view.isPaneVisible(PaneId.SYSTEM_HIERARCHY));

            assertTrue(window.findHandler(GuiCommand.ADDRESS_EDITOR_WINDOW).execute());
            AddressEditorPanel editor = (AddressEditorPanel) view.getDiagramPanel().getViewArea().getActiveView();
            assertTrue(SwingUtilities.isDescendingFrom(editor, ctx[0].getViewContainer().getViewManager().getActiveView()),
                    "its tab is in front in the main window");
            AddressNetworkTreeTablePanel table = find(editor, AddressNetworkTreeTablePanel.class);
            editor.refresh();
            assertEquals(1, table.getUnassignedCount(), "the path cpu_0 -> gpio_0 is unassigned");
            // The tool bar's Assign All runs the window's command; its tip is the command's, escaped once
            javax.swing.AbstractButton assignAll = find(editor, ui.utils.swing.panel.ToolBar.class).getButton(GuiCommand.AUTO_ASSIGN_ADDRESS);
            assertFalse(assignAll.getToolTipText().contains("&lt;"), assignAll.getToolTipText());
            assignAll.doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> {
            AddressEditorPanel editor = (AddressEditorPanel) view.getDiagramPanel().getViewArea().getActiveView();
            editor.refresh();
            assertFalse(find(editor, AddressNetworkTreeTablePanel.class).hasUnassignedPaths());

            // Window > Address Map and Isolation Editor open the design's pages beside it
            assertTrue(window.findHandler(GuiCommand.ADDRESS_MAP_HTML_WINDOW).execute());
            assertTrue(view.getDiagramPanel().getViewArea().getActiveView() instanceof AddressMapHtml);
            assertTrue(window.findHandler(GuiCommand.ISOLATION_EDITOR_HTML_WINDOW).execute());
            assertTrue(view.getDiagramPanel().getViewArea().getActiveView() instanceof IsolationEditorView);

            // A click on the path's row selects the path; the editor popup's Export to file writes its segment
            ui.data.model.BlockDesign design = view.getBlockDesign();
            ui.data.model.AddressPath path = design.getNetworkRegistry().getNetworks(false).get(0).getAddressPaths().get(0);
            AddressNetworkTreeTablePanel table = find(editor, AddressNetworkTreeTablePanel.class);
            table.expandAll();
            for (int row = 0; row < table.getTable().getRowCount(); row++) {
                if (path.equals(table.getObjectAtViewRow(row))) {
                    table.getTable().changeSelection(row, 0, false, false);
                }
            }
            assertEquals(java.util.List.of(path), view.getSelectionManager().getSelection());
            AddressExportDialog export = new AddressExportDialog(view,
                    view.getSelectionManager().getSelectedByKind(ui.data.ObjectKind.RSB_ADDR_PATH));
            find(export.getContentPane(), ui.dialog.PathChooserField.class).setPath(dir + "/seg.csv");
            export.onOk();
            try {
                assertTrue(Files.readString(new File(dir, "seg.csv").toPath()).contains("/gpio_0,S_BUS"));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }

            // the import of a missing file tells the user
            AddressImportDialog importer = new AddressImportDialog(view);
            find(importer.getContentPane(), ui.dialog.PathChooserField.class).setPath(dir + "/none.csv");
            importer.onOk();
            assertTrue(ui.utils.swing.Dialogs.getLastMessage().contains("none.csv"), ui.utils.swing.Dialogs.getLastMessage());

            // Properties of the path selected in the editor opens its General/Path pages
            assertTrue(view.getCommand(ui.frmwork.cmd.StandardCommand.PROPERTIES).execute());
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof ObjectPropertiesDialog && w.isVisible()) {
                    javax.swing.JTabbedPane tabs = ((ObjectPropertiesDialog) w).getActiveSet().getPages().getTabbedPane();
                    assertEquals("Path", tabs.getTitleAt(1));
                    w.dispose();
                    return;
                }
            }
            throw new AssertionError("no properties of the path");
        });
    }
}
