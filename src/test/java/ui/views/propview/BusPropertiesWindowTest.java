package ui.views.propview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.BaseView;
import ui.views.ViewType;

/**
 * Window > Properties with a bus net of the open design selected shows the bus's property pages; the open
 * window then follows the selection (a cell in the Tcl object view, the bus in its pages).
 */
class BusPropertiesWindowTest {

    @Test
    void windowPropertiesShowsTheSelectedBusNetsPages() throws Exception {
        PlanAhead.installParts();
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
        ui.views.container.ViewContainer container = ctx[0].getViewContainer();
        AppController ac = AppController.getInstance();
        File dcp = Files.writeString(Files.createTempDirectory("busprops").resolve("b.dcp"), "part bp_part\ndesign b\n"
            + "net data IS_BUS true\nnet data[0] BUS_NAME data BUS_INDEX 0\nnet data[1] BUS_NAME data BUS_INDEX 1\ncell c0\n").toFile();
        try {
            assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
            SwingUtilities.invokeAndWait(() -> { });
            SwingUtilities.invokeAndWait(() -> {
                // the Netlist lists the bus net; selected, Window > Properties shows its pages (not only the Tcl object table)
                assertTrue(container.runCommand(GuiCommand.NETLIST_WINDOW));
                assertNotNull(container.getViewManager().getView(ui.views.ViewType2.NETLIST));
                container.getViewContext().getSelectionManager().select(ui.data.ahier.HierNode2.of(engine.Engine.find("net", "data").handle()));
                assertTrue(container.runCommand(GuiCommand.PROPERTIES_WINDOW));
                BaseView shown = container.getViewManager().getView(ViewType.PROPERTIES);
                assertTrue(shown instanceof SelectionPropertiesView, "Window > Properties opens the property pages");
                assertEquals("Net Bus Properties", shown.getTitle(), "the bus's pages (BusProps)");
                // the open window follows the selection: a cell (no pages) shows in the Tcl object view
                container.getViewContext().getSelectionManager().select(ui.data.ahier.HierNode2.of(engine.Engine.find("cell", "c0").handle()));
            });
            SwingUtilities.invokeAndWait(() -> {
                assertNull(container.getViewManager().getView(ViewType.PROPERTIES));
                assertNotNull(container.getViewManager().getView(ui.views.ViewType2.TCL_OBJECT_VIEW));
                // and the bus again in its pages, in the one Properties window
                container.getViewContext().getSelectionManager().select(ui.data.ahier.HierNode2.of(engine.Engine.find("net", "data").handle()));
            });
            SwingUtilities.invokeAndWait(() -> {
                assertEquals("Net Bus Properties", container.getViewManager().getView(ViewType.PROPERTIES).getTitle());
                assertNull(container.getViewManager().getView(ui.views.ViewType2.TCL_OBJECT_VIEW));
            });
        } finally {
            ac.execute("close_project -quiet");
        }
    }
}
