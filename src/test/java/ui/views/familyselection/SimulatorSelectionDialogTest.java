/*
 * Fills a simulator table with two display names and passes the matching raw names to the
 * selection dialog. The test checks the second entry in the dialog's checkbox list and presses OK
 * on the event thread. Afterwards only the first simulator may be left in the table, in the name
 * list and in the project's stored simulators.
 */
package ui.views.familyselection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.dlg.config.portcmd.ConfigStore;
import ui.project.Project;
import ui.utils.list.checkbox.KeyedCheckBoxList;
import ui.views.ViewContext;
import ui.views.flow.simulation.naming.Names;
import ui.views.interfaces.FacetContext;
import ui.views.platform.addressspace.ModuleAssociation;

/** Checked simulators leave the table and the name list; the rest is stored as the IP's simulators. */
class SimulatorSelectionDialogTest {

    /**
     * Depth-first search for the first KeyedCheckBoxList below a container, testing each child
     * before searching inside it. It returns null when none exists, so the caller's call on the
     * result would then throw a NullPointerException.
     */
    private static KeyedCheckBoxList<?> find(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof KeyedCheckBoxList) {
                return (KeyedCheckBoxList<?>) child;
            }
            if (child instanceof Container) {
                KeyedCheckBoxList<?> l = find((Container) child);
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    void checkedSimulatorsAreRemoved() throws Exception {
        Project project = new Project(Engine.create("project", "simcompat", null).handle());
        FacetContext owner = new FacetContext(new ViewContext(null, project, null), null, null, null);
        ModuleAssociation.SimulatorTable table = new ModuleAssociation.SimulatorTable();
        table.addItem(Names.displayName("xsim"));
        table.addItem(Names.displayName("questa"));
        ArrayList<String> names = new ArrayList<>(List.of("xsim", "questa"));

        SwingUtilities.invokeAndWait(() -> {
            SimulatorSelectionDialog dialog = new SimulatorSelectionDialog(owner, table, names);
            // Index 1 is "questa", so after OK only "xsim" should remain everywhere.
            find(dialog.getContentPane()).setCheckBoxListSelectedIndex(1);
            dialog.onOk();
        });

        // The table holds display names while the name list and the store hold raw names, so the
        // expected values are built in the matching form.
        assertEquals(List.of(Names.displayName("xsim")), table.getItems());
        assertEquals(List.of("xsim"), names);
        assertEquals(List.of("xsim"), ConfigStore.loadSimulators(project));
    }
}
