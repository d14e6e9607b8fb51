/*
 * Exercises Create Partition Definition from start to finish. Commands make a project, a block
 * design and a hierarchy cell h1. The test selects h1, clicks the menu item built by
 * SystemBuilderMenus and finds the dialog that opens among all windows. OK with the default name
 * adds a definition to the project's configuration set, which the test polls for. A second dialog
 * given the same name must leave a message containing "already exists" and create nothing.
 * dialog() finds the open window and collect() gathers its text fields.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.data.model.BlockNode;
import ui.menu.ResourceMenuItem;
import ui.project.Project;
import ui.utils.swing.Dialogs;

/**
 * The design tree popup's "Create Partition Definition..." on a selected hierarchy opens
 * the Create Partition dialog; its default names make a partition definition of the project, and
 * the same name a second time is refused.
 */
class CreatePartitionDialogTest {

    @Test
    void popupItemCreatesThePartitionAndRefusesATakenName() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_part").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3part {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} part_1"));
        assertEquals(0, ac.execute("create_bd_cell -type hier h1"));
        // Drains the event queue so the view of the new design exists.
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesignView view = BlockDesignViewFactory.getView(BlockDesign.getCurrent());
        Project project = view.getProject();
        BlockNode hier = BlockDesign.getCurrent().getTopCell().findChild("h1");
        List<JTextField> fields = new ArrayList<>();
        // Selecting, clicking and collecting run in one event-thread task. doClick gives back no
        // dialog reference, so dialog() has to find the window by scanning.
        SwingUtilities.invokeAndWait(() -> {
            view.getSelectionManager().select(hier);
            ResourceMenuItem item = new SystemBuilderMenus(view, List.of(hier)).createPartitionDefinitionItem();
            assertTrue(item.isEnabled(), "the popup shows the item for a hierarchy");
            item.doClick();
            collect(dialog(), fields);
        });
        // The first collected text field is taken as the definition name field.
        assertEquals("partitiondef_1", fields.get(0).getText());
        SwingUtilities.invokeAndWait(() -> dialog().onOk());
        // Polls up to 50 times at 100 ms, about five seconds, because the definition may appear
        // after onOk returns. If it never appears, the assertion below fails.
        for (int i = 0; i < 50 && project.getConfigurationSet().findPartitionDef("partitiondef_1") == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(project.getConfigurationSet().findPartitionDef("partitiondef_1"));

        SwingUtilities.invokeAndWait(() -> {
            // This second dialog is built directly with a null owner, not through the popup item.
            CreatePartitionDialog again = new CreatePartitionDialog(null, view);
            List<JTextField> f = new ArrayList<>();
            collect(again, f);
            f.get(0).setText("partitiondef_1");
            again.onOk();
            // Passing the message text as the failure message shows what was actually said if a
            // different refusal occurs.
            assertTrue(Dialogs.getLastMessage().contains("already exists"), Dialogs.getLastMessage());
            again.dispose();
        });
        // Checks that the refused attempt did not create a partitiondef_2 either.
        assertNull(project.getConfigurationSet().findPartitionDef("partitiondef_2"));
    }

    /**
     * Keeps the last displayable CreatePartitionDialog in window order, so a disposed dialog is
     * skipped. Fails the test when none is open.
     */
    private static CreatePartitionDialog dialog() {
        CreatePartitionDialog found = null;
        for (Window w : Window.getWindows()) {
            found = w instanceof CreatePartitionDialog && w.isDisplayable() ? (CreatePartitionDialog) w : found;
        }
        assertNotNull(found, "the popup item opened the dialog");
        return found;
    }

    /**
     * Adds every JTextField under c, including c itself, in depth-first pre-order. A component
     * that is not a Container adds no children.
     */
    private static void collect(Component c, List<JTextField> out) {
        if (c instanceof JTextField) {
            out.add((JTextField) c);
        }
        for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            collect(k, out);
        }
    }
}
