/*
 * Builds the regex family picker for a new project, presses OK on the event thread, and checks two
 * results. The family expression must appear as the first and only row of the family table. The
 * project's stored family list must hold one entry that begins with that expression.
 */
package ui.views.familyselection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.dlg.config.portcmd.ConfigStore;
import ui.project.Project;
import ui.utils.collections.pairs.Pair2;
import ui.views.ViewContext;
import ui.views.interfaces.FacetContext;
import ui.views.platform.addressspace.AddressSpaces;

/** Regex picker: a valid family expression is added to the table and stored as a compatible family of the IP. */
class RegexFamilyDialogTest {

    @Test
    void validExpressionIsAddedAndStored() throws Exception {
        // The name is added to the dialog's static name list before the dialog is built, so the
        // expression's leading family is known to the dialog; the entry stays in the list for the
        // rest of the test run.
        RegexFamilyDialog.familyNames.add("famv");
        Project project = new Project(Engine.create("project", "ipcompat", null).handle());
        FacetContext owner = new FacetContext(new ViewContext(null, project, null), null, null, null);
        AddressSpaces.Table table = new AddressSpaces.Table("Family", "Life-cycle");
        ArrayList<Pair2<String, String>> selection = new ArrayList<>();

        SwingUtilities.invokeAndWait(() -> {
            RegexFamilyDialog dialog = new RegexFamilyDialog(owner, table, selection, "famv{pv[hx].*}", null, -1);
            dialog.onOk();
        });

        assertEquals(1, table.getRowCount());
        assertEquals("famv{pv[hx].*}", table.getValueAt(0, 0));
        List<String> stored = ConfigStore.loadFamilies(project);
        assertEquals(1, stored.size());
        // startsWith rather than equals, since the stored entry may carry more text after the
        // expression; the whole list is printed if the check fails.
        assertTrue(stored.get(0).startsWith("famv{pv[hx].*}"), stored.toString());
    }
}
