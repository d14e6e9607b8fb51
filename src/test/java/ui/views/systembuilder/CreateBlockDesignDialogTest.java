/*
 * Opens a project, runs the project view's CREATE_BLOCK_DESIGN handler on the event thread, and
 * finds the resulting dialog among all windows. onOk is called directly. First it is given "bad
 * name", which must leave a message mentioning the name and no current design. Then it is given
 * bd_ok, after which the test polls until the factory has a view for the new design. The second
 * test calls onOk on a dialog left at its defaults, checks that the design made is design_1, and
 * checks that no file set is named after the combo's create item.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.utils.swing.Dialogs;

/**
 * Flow > Create Block Design opens the create dialog; a name with a space is refused with a
 * message and creates nothing, a good name creates the design and its window opens.
 */
class CreateBlockDesignDialogTest {

    @Test
    void createsTheNamedDesignAndRefusesABadName() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_create").toFile();
        assertEquals(0, AppController.getInstance().execute("create_project p3c {" + dir + "}"));
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> ctx[0].getViewContainer().getProjectView()
                .findHandler(GuiCommand.CREATE_BLOCK_DESIGN).execute());
        // Keeps the last CreateBlockDesignDialog among all windows, whether or not it is showing.
        CreateBlockDesignDialog dialog = null;
        for (Window w : Window.getWindows()) {
            dialog = w instanceof CreateBlockDesignDialog ? (CreateBlockDesignDialog) w : dialog;
        }
        assertNotNull(dialog, "the flow menu's item made the dialog");
        JTextField name = WindowMenuTest.find(dialog.getContentPane(), JTextField.class);
        CreateBlockDesignDialog d = dialog;
        SwingUtilities.invokeAndWait(() -> {
            name.setText("bad name");
            d.onOk();
        });
        String refused = Dialogs.getLastMessage();
        assertTrue(refused != null && refused.contains("name"), "a name with a space is refused: " + refused);
        // No current design after the refusal shows that nothing was created.
        assertNull(BlockDesign.getCurrent());

        SwingUtilities.invokeAndWait(() -> {
            name.setText("bd_ok");
            d.onOk();
        });
        // Polls up to 50 times, sleeping 100 ms and flushing the event thread each round, because
        // the view may not exist right after onOk returns.
        for (int i = 0; i < 50 && BlockDesignViewFactory.getView(BlockDesign.getCurrent()) == null; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertEquals("bd_ok", BlockDesignViewFactory.getView(BlockDesign.getCurrent()).getBlockDesign().getName());
    }

    @Test
    void okOnTheCreateItemMakesNoSetOfItsLabel() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_create_set").toFile();
        assertEquals(0, AppController.getInstance().execute("create_project p3cs {" + dir + "}"));
        SwingUtilities.invokeAndWait(() -> { });
        // a new project lists no set yet, so the source set combo stands on its create item
        SwingUtilities.invokeAndWait(() -> new CreateBlockDesignDialog(null, ctx[0].getViewContainer()).onOk());
        // Waits up to about five seconds, checking every 100 ms, for design_1 to become the
        // current design.
        for (int i = 0; i < 50 && (BlockDesign.getCurrent() == null || !"design_1".equals(BlockDesign.getCurrent().getName())); i++) {
            Thread.sleep(100);
        }
        assertEquals("design_1", BlockDesign.getCurrent().getName(), "the design was made");
        assertEquals(0, AppController.getInstance().execute("close_bd_design design_1"));
        // findFileSet with the create item's label must return null, meaning OK did not make a set
        // from that label.
        assertNull(ctx[0].getViewContainer().getProject().getSourceManager().findFileSet("Create Simulation Set..."));
    }
}
