/*
 * Opens an application window with the app commands installed, creates a project with a linked
 * design, and fills the design in the engine with a clock port, a net and two FDRE cells, one of
 * which has a fixed LOC. Running the Export Netlist command opens the dialog, which the test finds
 * among the open windows. The test then sets the path and the file-type boxes and presses OK
 * twice. With nothing checked it expects a message and no file, and with both checked it expects
 * out.edf and out.xdc. The finally block turns dialog suppression off again and closes the
 * project.
 */
package ui.dlg.props;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.dialog.PathChooserField;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.container.ViewContainer;

/**
 * File > Export > Export Netlist... on an open design writes the EDIF netlist and, with the
 * fixed-placement choice, the fixed locations as XDC next to it; with no file type checked nothing is written.
 */
class ExportNetlistCmdTest {

    @Test
    void writesNetlistAndFixedPlacement() throws Exception {
        AppContext[] ctx = new AppContext[1];
        // ctx[0] is assigned inside the lambda so the window created on the event thread can be
        // used once invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
        ViewContainer container = ctx[0].getViewContainer();
        AppController ac = AppController.getInstance();
        File dir = Files.createTempDirectory("pa_edf").toFile();
        assertEquals(0, ac.execute("create_project expn {" + dir + "}; link_design -name expn_top"));
        EngineObject d = engine.DesignCommands.current();
        // The port and the pin refer to the net by its name, clk_net. The EDIF net asserted later
        // joins exactly these two.
        Engine.create("port", "clk", d).set("DIRECTION", "IN").set("NET", "clk_net");
        Engine.create("net", "clk_net", d);
        EngineObject top = Engine.create("cell", "u_top", d);
        Engine.create("pin", "C", Engine.create("cell", "ff", top).set("REF_NAME", "FDRE").set("LOC", "SLICE_X1Y1")
                .set("IS_LOC_FIXED", "1")).set("NET", "clk_net");
        Engine.create("cell", "ff_free", top).set("REF_NAME", "FDRE").set("LOC", "SLICE_X2Y2");
        // Lets any work already queued on the event thread finish before the command runs.
        SwingUtilities.invokeAndWait(() -> { });
        Dialogs.setSuppressed(true);
        try {
            ExportNetlistDialog[] dlg = new ExportNetlistDialog[1];
            SwingUtilities.invokeAndWait(() -> {
                assertTrue(container.runCommand(GuiCommand.EXPORT_NETLIST));
                // Window.getWindows can include disposed windows, so only a displayable dialog is
                // taken. If several are displayable, the last one found is kept.
                for (Window w : Window.getWindows()) {
                    if (w instanceof ExportNetlistDialog && w.isDisplayable()) {
                        dlg[0] = (ExportNetlistDialog) w;
                    }
                }
            });
            assertNotNull(dlg[0]);
            PathChooserField field = dlg[0].fileChooser;
            File edf = new File(dir, "out.edf");
            // mistake: no file type checked → told so, nothing written
            SwingUtilities.invokeAndWait(() -> {
                field.setPath(new File(dir, "none.edf").getPath());
                dlg[0].typesPanel.netlistCheckBox.setSelected(false);
                dlg[0].typesPanel.constraintsCheckBox.setSelected(false);
                dlg[0].okPressed();
            });
            assertEquals("Select at least one file type to generate.", Dialogs.getLastMessage());
            assertFalse(new File(dir, "none.edf").exists());

            SwingUtilities.invokeAndWait(() -> {
                field.setPath(edf.getPath());
                dlg[0].typesPanel.netlistCheckBox.setSelected(true);
                dlg[0].typesPanel.constraintsCheckBox.setSelected(true);
                dlg[0].okPressed();
            });
            String netlist = Files.readString(edf.toPath());
            assertTrue(netlist.contains("(port clk (direction INPUT))"), netlist);
            // EDIF identifiers cannot contain a slash, so u_top/ff is renamed u_top_ff and its
            // hierarchical name is kept in quotes.
            assertTrue(netlist.contains("(instance (rename &u_top_ff \"u_top/ff\") (viewRef netlist (cellRef FDRE"), netlist);
            assertTrue(netlist.contains("(net clk_net (joined (portRef clk) (portRef C (instanceRef (rename &u_top_ff \"u_top/ff\"))))"), netlist);
            // The XDC is written next to the netlist, with the same base name.
            String xdc = Files.readString(new File(dir, "out.xdc").toPath());
            assertTrue(xdc.contains("set_property LOC SLICE_X1Y1 [get_cells {u_top/ff}]"), xdc);
            assertFalse(xdc.contains("ff_free"), "only the fixed placement is exported");
        } finally {
            Dialogs.setSuppressed(false);
            ac.execute("close_project");
        }
    }
}
