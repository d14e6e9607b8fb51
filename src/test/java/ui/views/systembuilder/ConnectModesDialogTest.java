/*
 * Writes a repository holding one board under a temporary directory, points board.repoPaths at it,
 * and creates a project on that board part. enableBITabFlow is set to 1 only while the design is
 * created. The Board pane's ComponentTree is read for its interfaces, and connect is then run with
 * dialogs unsuppressed so ConnectModesDialog can appear. okPressed is called on it directly, after
 * which the design's BOARD.fmc_lpc property and the number of interface ports are checked. A
 * second test creates a design without a board part, selects a block, and passes if nothing
 * throws.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.AppController;
import ui.PlanAhead;
import ui.data.device.board.BoardInterface;
import ui.data.device.board.DeviceBoardPart;
import ui.data.model.BlockDesign;
import ui.utils.swing.Dialogs;
import ui.views.PaneId;

/**
 * A project whose board part is in a board repository gets the board's interfaces in the
 * block design's Board pane; connecting the board part asks a mode for each board component
 * (ConnectModesDialog), records it in the design and connects the interfaces. An interface the
 * board does not have is refused.
 */
class ConnectModesDialogTest {

    @Test
    void boardPaneListsInterfacesAndConnectAsksTheModes() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_board").toFile();
        File boardDir = new File(dir, "repo/tb1/1.0");
        boardDir.mkdirs();
        // The board file declares two interfaces on part0 and one connector named fmc_lpc; the
        // later checks expect both interfaces in file order and one interface port for each.
        Files.writeString(new File(boardDir, "board.xml").toPath(), "<board vendor=\"test.org\" name=\"tb1\" display_name=\"Test Board\">"
                + "<file_version>1.0</file_version><components><component name=\"part0\" type=\"fpga\" part_name=\"xc7a35tcpg236-1\">"
                + "<interfaces><interface mode=\"master\" name=\"sys_clock\" type=\"test.org:interface:clock_rtl:1.0\"/>"
                + "<interface mode=\"master\" name=\"led_4bits\" type=\"test.org:interface:gpio_rtl:1.0\"/></interfaces>"
                + "</component></components><connectors><connector name=\"fmc_lpc\" type=\"fmc_lpc\"/></connectors></board>");
        AppController ac = AppController.getInstance();
        // The repository path is set before the project and its board_part property name this
        // board.
        assertEquals(0, ac.execute("set_param board.repoPaths {" + new File(dir, "repo") + "}"));
        assertEquals(0, ac.execute("create_project p3board {" + dir + "}"));
        assertEquals(0, ac.execute("set_property board_part test.org:tb1:part0:1.0 [current_project]"));
        assertEquals(0, ac.execute("set_param project.enableBITabFlow 1"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} board_1"));
        SwingUtilities.invokeAndWait(() -> { });
        // The parameter is reset right after the design is created, so it stays on only for that
        // step.
        assertEquals(0, ac.execute("set_param project.enableBITabFlow 0"));
        BlockDesignView view = BlockDesignViewFactory.getView(BlockDesign.getCurrent());
        // The Board pane wraps a SystemBoardView, and its componentTree field is read directly.
        SystemBoardView pane = (SystemBoardView) ((BoardComponentsPane) view.getPane(PaneId.SYSTEM_BOARD_COMPONENTS)).getView();
        ComponentTree tree = pane.componentTree;
        List<String> names = new ArrayList<>();
        for (BoardInterface bi : tree.getInterfaces()) {
            names.add(bi.getName());
        }
        assertEquals(List.of("sys_clock", "led_4bits"), names);

        Dialogs.setSuppressed(false);
        // invokeLater leaves the test thread free to poll for the dialog that connect raises.
        SwingUtilities.invokeLater(() -> tree.connect(new DeviceBoardPart(tree.getBoard(), "xc7a35tcpg236-1")));
        ConnectModesDialog dialog = null;
        // Polls every 100 ms, up to about ten seconds, keeping the last showing
        // ConnectModesDialog.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                dialog = w instanceof ConnectModesDialog && w.isShowing() ? (ConnectModesDialog) w : dialog;
            }
        }
        Dialogs.setSuppressed(true);
        assertNotNull(dialog, "connecting the board part asks the modes");
        ConnectModesDialog d = dialog;
        SwingUtilities.invokeAndWait(d::okPressed);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("fmc_lpc", BlockDesign.getCurrent().getProperty("BOARD.fmc_lpc"));
        // Expects two interface ports, one for each board interface listed above.
        assertEquals(2, Engine.split(Engine.run("get_bd_intf_ports")).size());
        // canConnect with an empty part name is expected to return false once no interface is left
        // unconnected.
        assertTrue(!tree.canConnect(new DeviceBoardPart(tree.getBoard(), "")), "every interface is connected");

        // Status 1 is the engine refusing an interface that the board does not declare.
        assertEquals(1, ac.execute("apply_board_connection -board_interface no_such_intf -ip_intf all [current_bd_design]"));
    }

    /** Without a board part the Board pane has no tree; selecting a block must not trip over it. */
    @Test
    void selectingWithoutABoardKeepsThePaneQuiet() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_noboard").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3noboard {" + dir + "}"));
        assertEquals(0, ac.execute("set_param project.enableBITabFlow 1"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} noboard_1"));
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(0, ac.execute("set_param project.enableBITabFlow 0"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv " + ui.frmwork.BdIpCatalog.all().get(0).vlnv + " cpu_0"));
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        assertNotNull(view.getPane(PaneId.SYSTEM_BOARD_COMPONENTS));
        // The test object is passed as the selection's source; the test passes if the pane takes
        // the selection without throwing.
        SwingUtilities.invokeAndWait(() -> view.getSelectionManager().select(design.findBlock("/cpu_0"), this));
    }
}
