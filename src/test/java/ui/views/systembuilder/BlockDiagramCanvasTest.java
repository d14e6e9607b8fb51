/*
 * Builds a block design through Tcl commands sent to Engine.eval, then checks a BlockDiagramCanvas
 * built over SystemModel.getCurrent(). Its getItem maps model objects to drawn graph items, a cell
 * added by a later command appears on it, and select pushes into the attached SelectionManager.
 * The canvas is built and driven on the Swing event thread through invokeAndWait, while most
 * engine commands run on the test thread. Each test calls rsbcmdi.init() before creating its
 * design in the JUnit temporary directory.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.INode;

import engine.Engine;
import ui.data.SelectionManager;
import ui.data.model.BlockNode;
import ui.data.model.CommentBlock;
import ui.data.model.InterfaceConnection;
import ui.data.model.SystemModel;
import ui.frmwork.rsbcmdi;

/**
 * The canvas under the popup menus: the diagram drawn from the engine's block design
 * follows a cell added by a Tcl command, and a click selection on it reaches the selection
 * manager that the other panes read.
 */
class BlockDiagramCanvasTest {

    /**
     * JUnit injects a fresh temporary directory for each test; each design is created under it,
     * and the saved file is read back from dir/<design>/<design>.bd.
     */
    @TempDir
    Path dir;

    /**
     * Fails the test when a command returns a nonzero status, putting the command and the engine's
     * result text in the message, so a refused setup step stops the test there instead of at a
     * later null.
     */
    private static void tcl(String cmd) {
        assertEquals(0, Engine.eval(cmd), cmd + ": " + Engine.result());
    }

    @Test
    void canvasFollowsTheDesignAndDrivesTheSelection() throws Exception {
        rsbcmdi.init();
        tcl("create_bd_design -dir {" + dir + "} canvas_test");
        tcl("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_0");
        tcl("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0");
        tcl("apply_bd_automation -rule bus /gpio_0/S_BUS");
        SystemModel design = SystemModel.getCurrent();
        // A one-element array lets the lambda run on the event thread hand the canvas back to the
        // test thread, since a captured local would have to be effectively final.
        BlockDiagramCanvas[] canvas = new BlockDiagramCanvas[1];
        SelectionManager selection = new SelectionManager();
        SwingUtilities.invokeAndWait(() -> {
            canvas[0] = new BlockDiagramCanvas(design, design.getTopCell());
            canvas[0].setSelectionManager(selection);
        });
        BlockNode cpu = design.findBlock("/cpu_0");
        assertTrue(canvas[0].getItem(cpu) instanceof INode);
        InterfaceConnection bus = design.getTopCell().getInterfaceConnections().get(0);
        assertTrue(canvas[0].getItem(bus) instanceof IEdge, "the automation's interface connection is drawn");
        // uart_0 must be absent before the command below, so finding it afterwards proves that
        // command made it.
        assertNull(design.findBlock("/uart_0"));

        // a cell added by a command (on the event thread, as the console runs it) is drawn at once
        SwingUtilities.invokeAndWait(() -> tcl("create_bd_cell -type ip -vlnv example.org:ip:uart:2.0 uart_0"));
        BlockNode uart = design.findBlock("/uart_0");
        assertNotNull(uart);
        assertTrue(canvas[0].getItem(uart) instanceof INode);

        // The assertions check that the selected list reaches both the manager set at construction
        // and the canvas's own selected objects.
        SwingUtilities.invokeAndWait(() -> canvas[0].select(List.of(uart), false));
        assertEquals(List.of(uart), selection.getSelection());
        assertEquals(List.of(uart), canvas[0].getSelectedObjects());

        // an unknown IP is refused by the engine and draws nothing
        assertEquals(1, Engine.eval("create_bd_cell -type ip -vlnv example.org:ip:nothing:1.0 x_0"));
        assertTrue(Engine.result().contains("IP definition not found"));
        // The design is saved after the refused command, so the file shows the uart cell added on
        // the event thread and nothing from the failed one.
        tcl("save_bd_design");
        assertTrue(Files.readString(dir.resolve("canvas_test/canvas_test.bd")).contains("/uart_0"));
    }

    @Test
    void commentsWithoutASavedPlaceDoNotOverlap() throws Exception {
        rsbcmdi.init();
        tcl("create_bd_design -dir {" + dir + "} comments_test");
        SystemModel design = SystemModel.getCurrent();
        for (String text : new String[] {"clocks come from the board", "resets are active low"}) {
            // Each comment is created at 0,0 and its LOCATION is then set to the empty string, so
            // neither has a stored position and the canvas must place both itself.
            rsbcmdi.HRSBObject_setProperty(CommentBlock.create(design.getTopCell(), text, 0, 0).getHandle(), "LOCATION", "");
        }
        BlockDiagramCanvas[] canvas = new BlockDiagramCanvas[1];
        SwingUtilities.invokeAndWait(() -> canvas[0] = new BlockDiagramCanvas(design, design.getTopCell()));
        List<CommentBlock> comments = CommentBlock.of(design.getTopCell());
        assertEquals(2, comments.size());
        INode first = (INode) canvas[0].getItem(comments.get(0));
        INode second = (INode) canvas[0].getItem(comments.get(1));
        // The two node layouts are compared as RectD; intersects being false means neither box
        // covers any part of the other.
        assertTrue(!first.getLayout().toRectD().intersects(second.getLayout().toRectD()), "each comment can be read");
    }
}
