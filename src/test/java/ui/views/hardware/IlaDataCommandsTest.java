/*
 * Creates a project and switches to the hardware manager, where ILA export is off. The test
 * imports a small CSV capture, checks its probe names and that export is now on, and checks that a
 * malformed file is refused without adding a capture. It then drives the export dialog: a path in
 * a missing directory returns an error message, and a plain file name exports a copy whose lines
 * match the imported file.
 */
package ui.views.hardware;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.labtools.IlaCapture;
import ui.data.labtools.IlaImporter;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.HardwareView;
import ui.views.container.ViewContainer;

/**
 * File > Import/Export ILA Data: in the hardware manager (Flow > Open Hardware Manager) a
 * capture file is imported into the project's captures and written back out; export is offered
 * only once there is a capture.
 */
class IlaDataCommandsTest {

  @Test
  void importedCaptureIsExportedAgain() throws Exception {
    File dir = Files.createTempDirectory("ila").toFile();
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    assertEquals(0, AppController.getInstance().execute("create_project ila {" + dir.getPath() + "} -part pa35t"));
    // An empty event-thread task lets events from project creation run before commands are
    // installed.
    SwingUtilities.invokeAndWait(() -> { });
    ViewContainer c = ctx[0].getViewContainer();
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));

    SwingUtilities.invokeAndWait(() -> assertTrue(c.getHandler(GuiCommand.GOTO_PROGRAM_DEBUG).execute()));
    HardwareView hw = (HardwareView) c.getViewContext();
    assertFalse(c.getHandler(GuiCommand.EXPORT_ILA_DATA).canExecute()); // no capture yet

    File in = new File(dir, "capture_1.csv");
    // The first header column is the sample index and the rest are probes, so the probes are
    // clk_en and data[7:0]; each row gives a sample number and one value per probe.
    Files.write(in.toPath(), List.of("Sample,clk_en,data[7:0]", "0,1,3F", "1,0,40"));
    IlaCapture cap = IlaImporter.importFile(hw.getProject(), in);
    assertEquals(List.of("clk_en", "data[7:0]"), cap.getProbes());
    assertTrue(c.getHandler(GuiCommand.EXPORT_ILA_DATA).canExecute());

    // A file whose rows do not fit its header is refused.
    File bad = new File(dir, "bad.csv");
    // The header names two columns but the row has three values, so import throws IOException; the
    // capture count stays at 1, so a failed import adds nothing.
    Files.write(bad.toPath(), List.of("Sample,a", "0,1,2"));
    assertThrows(IOException.class, () -> IlaImporter.importFile(hw.getProject(), bad));
    assertEquals(1, hw.getProject().getLabTools().getIlaData().getCaptures().size());

    IlaExportDialog[] d = new IlaExportDialog[1];
    SwingUtilities.invokeAndWait(() -> d[0] = new IlaExportDialog(hw, null));
    d[0].setFileName(new File(dir, "no_such_dir/out.csv").getPath());
    // export returns an error message as a string on failure and null on success.
    assertTrue(d[0].export().contains("does not exist"));
    d[0].setFileName("out.csv");
    assertNull(d[0].export());
    // The relative name "out.csv" is expected to land in the project directory, and the exported
    // lines must equal the imported file's lines exactly.
    assertEquals(Files.readAllLines(in.toPath()), Files.readAllLines(new File(dir, "out.csv").toPath()));
    SwingUtilities.invokeAndWait(() -> d[0].dispose());
  }
}
