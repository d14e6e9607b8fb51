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

/** P8-8: a request goes to the engine through the handshake; the reply carries the report, or an error message. */
class PdmHandshakeTest {

    @TempDir
    Path dir;

    @Test
    void opensAProjectAndRefusesOtherFiles() throws Exception {
        Path pdm = Files.write(dir.resolve("demo.pdm"), "name=demo\n".getBytes());
        PdmModel reply = StatusHelper.cloneMessage(IncrementalCalculation.request("open_project", pdm.toString()));
        assertFalse(StatusHelper.isErrorStatus(reply));
        assertEquals("demo", PdmGuiInterface.getInstance().getProjectName());
        assertEquals("Power Summary", reply.getNavigation().getNodes(0).getTitle());
        assertTrue(reply.hasRefresh());

        PdmModel refused = StatusHelper.cloneMessage(IncrementalCalculation.request("open_project", dir.resolve("x.txt").toString()));
        assertTrue(StatusHelper.isErrorStatus(refused));
        assertEquals("demo", ProjectManager.getProjectName());
    }
}
