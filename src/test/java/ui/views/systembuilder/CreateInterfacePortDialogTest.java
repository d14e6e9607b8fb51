/*
 * Drives the Create Interface Port dialog without showing it. AppController commands first build a
 * project and a block design. The dialog is then built on the event thread, and the test selects
 * the table row whose first column holds the wanted interface identifier, types a name and calls
 * onOk. It then checks that the top cell has an interface of that name, that the completion
 * callback ran, and that validateInputs rejects the same name again. settle drains the event queue
 * and find searches the component tree.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.data.model.Cell;
import ui.utils.swing.Dialogs;
import ui.utils.swing.text.TextField;

/**
 * Create Interface Port lists the bus catalog's interfaces; OK with a name and a chosen
 * interface creates the port, a name already used by an interface is refused.
 */
class CreateInterfacePortDialogTest {

    /**
     * Each invokeAndWait returns only after every event queued before it has run. The second call
     * also catches work that those events queued in turn, so the model is up to date before the
     * test reads it.
     */
    private static void settle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void createsThePortOfTheChosenInterface() throws Exception {
        // Suppressed dialogs keep message boxes from waiting for a click during the test.
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        // The window is created on the event thread, as Swing requires.
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_intf").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3intf {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} intf_1"));
        // Lets the design's view be built before it is looked up.
        settle();
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        Cell top = design.getTopCell();
        // A one-element array lets the callback lambda, which may capture only effectively final
        // locals, record that it ran.
        boolean[] done = new boolean[1];

        // as PopupMenuItems.createInterfacePort makes it (showDialog would wait for the user)
        CreateInterfacePortDialog[] dialog = new CreateInterfacePortDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new CreateInterfacePortDialog(view.getParentComponent(), view,
                design, top, null, () -> done[0] = true));
        // find returns the first JTable in depth-first order, so the interface list must be the
        // first table in the dialog.
        JTable table = find(dialog[0].getContentPane(), JTable.class);
        // Every row is scanned, so a repeated identifier leaves the last match. row stays -1 when
        // the identifier is absent, and the assertion below reports that.
        int row = -1;
        for (int i = 0; i < table.getRowCount(); i++) {
            if ("example.org:interface:aximm_rtl:1.0".equals(table.getValueAt(i, 0))) {
                row = i;
            }
        }
        assertTrue(row >= 0, "the memory-mapped interface is offered");
        // Copied into an effectively final local so the event-thread lambda can use it.
        int chosen = row;
        TextField name = find(dialog[0].getContentPane(), TextField.class);
        // Selection, text entry and onOk run in one event-thread task, so onOk sees both inputs.
        SwingUtilities.invokeAndWait(() -> {
            table.setRowSelectionInterval(chosen, chosen);
            name.setText("M_EXT");
            dialog[0].onOk();
        });
        settle();
        assertNotNull(top.findInterface("M_EXT"), "the interface port exists");
        assertTrue(done[0], "the caller is told when the port was made");

        // the same name again is refused before any command runs
        assertFalse(CreateInterfacePortDialog.validateInputs(null, top, "M_EXT", "example.org:interface:aximm_rtl:1.0"));
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(Container parent, Class<T> type) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) {
                return (T) c;
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
