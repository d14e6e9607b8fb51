/*
 * Sends requests straight through IncrementalCalculation.request, with no window, and reads each
 * reply through StatusHelper.cloneMessage as a PdmModel whose error status, navigation nodes and
 * refresh flag are checked. The request names used are open_project, pdm_import_xpe_file,
 * save_project and pdm_close_project, the last with an empty argument. Project state is held in
 * ProjectManager and PdmGuiInterface and is shared across the tests; the first test leaves its
 * project open.
 */
package ui.pdm.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.pdm.calculation.incremental.IncrementalCalculation;
import ui.pdm.model.data.PdmModel;

/** A request goes to the engine through the handshake; the reply carries the report, or an error message. */
class PdmHandshakeTest {

    @TempDir
    Path dir;

    @Test
    void opensAProjectAndRefusesOtherFiles() throws Exception {
        // The project file holds one name= line, and the project's name ("demo") is what the
        // assertions read back.
        Path pdm = Files.write(dir.resolve("demo.pdm"), "name=demo\n".getBytes());
        PdmModel reply = StatusHelper.cloneMessage(IncrementalCalculation.request("open_project", pdm.toString()));
        assertFalse(StatusHelper.isErrorStatus(reply));
        // The name is checked here through PdmGuiInterface and below through ProjectManager; both
        // must report the open project.
        assertEquals("demo", PdmGuiInterface.getInstance().getProjectName());
        assertEquals("Power Summary", reply.getNavigation().getNodes(0).getTitle());
        assertTrue(reply.hasRefresh());

        // x.txt is never created; the refused request must not close the project already open, so
        // the name stays "demo".
        PdmModel refused = StatusHelper.cloneMessage(IncrementalCalculation.request("open_project", dir.resolve("x.txt").toString()));
        assertTrue(StatusHelper.isErrorStatus(refused));
        assertEquals("demo", ProjectManager.getProjectName());
    }

    @Test
    void importsAPowerEstimateAndCloses() throws Exception {
        Path pdm = Files.write(dir.resolve("est.pdm"), "name=est\n".getBytes());
        StatusHelper.cloneMessage(IncrementalCalculation.request("open_project", pdm.toString()));
        // The power value "lots" is not a number, so the whole import is refused with an error
        // reply.
        Path bad = Files.write(dir.resolve("bad.xpe"), "power DSP lots\n".getBytes());
        assertTrue(StatusHelper.isErrorStatus(StatusHelper.cloneMessage(IncrementalCalculation.request("pdm_import_xpe_file", bad.toString()))));
        // A comment line starting with # is skipped; the two power lines add 0.5 W and 0.25 W.
        Path xpe = Files.write(dir.resolve("est.xpe"), "# estimate\npower LOGIC 0.5\npower CLOCK 0.25\n".getBytes());
        PdmModel reply = StatusHelper.cloneMessage(IncrementalCalculation.request("pdm_import_xpe_file", xpe.toString()));
        assertFalse(StatusHelper.isErrorStatus(reply));
        // Worked sum: 0.5 + 0.25 = 0.75 W imported plus 0.3 W static gives 1.05, shown with three
        // decimals as "1.050 W".
        assertEquals("1.050 W", reply.getNavigation().getNodes(0).getSubtitle(), "0.3 W static, 0.75 W imported");

        // Closing takes an empty argument; afterwards the project name is the empty string, not
        // null.
        StatusHelper.cloneMessage(IncrementalCalculation.request("pdm_close_project", ""));
        assertEquals("", ProjectManager.getProjectName());
    }

    /** An estimate's part chooses the device (its static power); a part the device lists do not hold is refused with its line. */
    @Test
    void anImportedPartChoosesTheDevice() throws Exception {
        Path pdm = Files.write(dir.resolve("part.pdm"), "name=part\n".getBytes());
        StatusHelper.cloneMessage(IncrementalCalculation.request("open_project", pdm.toString()));
        // The power line is valid, so the refusal comes from the part named on the file's second
        // line, which the reply must mention.
        Path bad = Files.write(dir.resolve("bad.xpe"), "power DSP 1\npart dev99pkg1-9\n".getBytes());
        PdmModel refused = StatusHelper.cloneMessage(IncrementalCalculation.request("pdm_import_xpe_file", bad.toString()));
        assertTrue(StatusHelper.isErrorStatus(refused));
        assertTrue(refused.toString().contains("line 2"), refused.toString());
        // With only a part line and no power lines, the summary is the static power of the chosen
        // device alone: 0.500 W.
        Path xpe = Files.write(dir.resolve("est.xpe"), "part dev20pkg484-2\n".getBytes());
        PdmModel reply = StatusHelper.cloneMessage(IncrementalCalculation.request("pdm_import_xpe_file", xpe.toString()));
        assertEquals("0.500 W", reply.getNavigation().getNodes(0).getSubtitle(), "the static power of dev20");
        // saved under another file and opened again, the drop-downs still name the imported part
        StatusHelper.cloneMessage(IncrementalCalculation.request("save_project", dir.resolve("saved.pdm").toString()));
        StatusHelper.cloneMessage(IncrementalCalculation.request("pdm_close_project", ""));
        // Resetting the drop-downs means the selection checked after reopening can only come from
        // the saved file, not from state left by the import.
        PdmGuiInterface.getInstance().resetDeviceSelectionDropDowns(); // the first values, as after a restart
        StatusHelper.cloneMessage(IncrementalCalculation.request("open_project", dir.resolve("saved.pdm").toString()));
        assertEquals("dev20pkg484-2", PdmGuiInterface.getInstance().getSelectedDeviceName());
        StatusHelper.cloneMessage(IncrementalCalculation.request("pdm_close_project", ""));
    }
}
