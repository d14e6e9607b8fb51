package ui.h.l.project;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.generic.model.ComponentSpec.DialogSpec;
import ui.pdm.calculation.incremental.IncrementalCalculation;
import ui.pdm.model.data.PdmModel;
import ui.pdm.project.StatusHelper;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext2;

/** The PDM engine's message box is shown with the engine's text; a dialog packet opens as a generic dialog. */
class MessageBoxPresenterTest {

    @Test
    void engineMessageIsShownAndDialogPacketOpens(@TempDir Path dir) throws Exception {
        Dialogs.setSuppressed(true);
        ViewContext2[] view = new ViewContext2[1];
        SwingUtilities.invokeAndWait(() -> view[0] = PlanAhead.getInstance().createWindow().getViewContainer().getViewContext());
        // Opening a file that is not a .pdm project: the engine answers with an error message box.
        PdmModel reply = StatusHelper.cloneMessage(IncrementalCalculation.request("open_project", dir.resolve("x.txt").toString()));
        assertEquals(0, StatusHelper.getFailureCount(view[0], reply));
        assertEquals("'x.txt' is not a PDM project file (.pdm).", Dialogs.getLastMessage());

        DialogPacketWindow[] window = new DialogPacketWindow[1];
        SwingUtilities.invokeAndWait(() -> window[0] = new DialogPacketWindow(view[0],
                DialogSpec.newBuilder().setDialogKey("part").setName("part").setTitle("Part Settings").build()));
        assertEquals("Part Settings", window[0].getTitle());
        SwingUtilities.invokeAndWait(window[0]::dispose);
    }
}
