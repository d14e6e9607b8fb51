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
 * P3-3/P3-6/P3-7/P3-8/P3-9/P3-11: the main window's Window > Design and Window > Address Editor run the open block
 * design window's actions: the hierarchy pane comes back, the address editor comes to front and
 * lists the unassigned path until assign_bd_address places it; the address map and isolation pages
 * open beside it; Export to file writes the path's segment; the path's Properties show its pages.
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
        assertEquals(0, ac.execute("create_project p3w {" + dir + "}"));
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
        });
        assertEquals(0, ac.execute("assign_bd_address"));
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> {
            AddressEditorPanel editor = (AddressEditorPanel) view.getDiagramPanel().getViewArea().getActiveView();
            editor.refresh();
            assertFalse(find(editor, AddressNetworkTreeTablePanel.class).hasUnassignedPaths());

            // P3-8/P3-9: Window > Address Map and Isolation Editor open the design's pages beside it
            assertTrue(window.findHandler(GuiCommand.ADDRESS_MAP_HTML_WINDOW).execute());
            assertTrue(view.getDiagramPanel().getViewArea().getActiveView() instanceof AddressMapHtml);
            assertTrue(window.findHandler(GuiCommand.ISOLATION_EDITOR_HTML_WINDOW).execute());
            assertTrue(view.getDiagramPanel().getViewArea().getActiveView() instanceof IsolationEditorView);

            // P3-7: the editor popup's Export to file writes the path's segment to the CSV file
            ui.data.model.BlockDesign design = view.getBlockDesign();
            ui.data.model.AddressPath path = design.getNetworkRegistry().getNetworks(false).get(0).getAddressPaths().get(0);
            AddressExportDialog export = new AddressExportDialog(view, java.util.List.of(path));
            find(export.getContentPane(), ui.dialog.PathChooserField.class).setPath(dir + "/seg.csv");
            export.onOk();
            try {
                assertTrue(Files.readString(new File(dir, "seg.csv").toPath()).contains("/gpio_0,S_BUS"));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }

            // P3-11: Properties of the path selected in the editor opens its General/Path pages
            view.getSelectionManager().select(path);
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
