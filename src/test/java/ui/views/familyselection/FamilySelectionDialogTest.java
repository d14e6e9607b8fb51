/*
 * Creates a device family and its parts in the engine, then opens the family selection dialog on
 * an address-space table. It checks a part in the dialog's checkbox tree, presses OK, and reads
 * both the table and the families stored for the project. The dialog's tree is found by a
 * depth-first search of its content pane. Stored entries are strings of family{part}, followed by
 * a colon and the life-cycle.
 */
package ui.views.familyselection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.dlg.config.portcmd.ConfigStore;
import ui.project.Project;
import ui.utils.collections.pairs.Pair2;
import ui.utils.swing.tree.checkbox.CheckBoxPartsTree;
import ui.views.ViewContext;
import ui.views.interfaces.FacetContext;
import ui.views.platform.addressspace.AddressSpaces;

/** The family tree lists the parts under their family; a checked part (not the whole family) is stored as family{part}. */
class FamilySelectionDialogTest {

    /**
     * Returns the first CheckBoxPartsTree in depth-first order, descending into every container,
     * or null when there is none.
     */
    private static CheckBoxPartsTree find(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof CheckBoxPartsTree) {
                return (CheckBoxPartsTree) child;
            }
            if (child instanceof Container) {
                CheckBoxPartsTree t = find((Container) child);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    void checkedPartIsStoredWithItsFamily() throws Exception {
        Engine.create("device_family", "famz", null);
        // A part joins its family through the family property.
        Engine.create("part", "pz010clg400-1", null).set("family", "famz");
        Engine.create("part", "pz020clg400-1", null).set("family", "famz");
        Project project = new Project(Engine.create("project", "famsel", null).handle());
        FacetContext owner = new FacetContext(new ViewContext(null, project, null), null, null, null);
        AddressSpaces.Table table = new AddressSpaces.Table("Family", "Life-cycle");

        SwingUtilities.invokeAndWait(() -> {
            // The dialog starts from an empty list of existing entries.
            FamilySelectionDialog dialog = new FamilySelectionDialog(owner, table, new ArrayList<Pair2<String, String>>());
            CheckBoxPartsTree tree = find(dialog.getContentPane());
            TreeModel model = tree.getModel();
            Object root = model.getRoot();
            Object family = model.getChild(root, 0);
            assertEquals("famz", family.toString());
            Object part = model.getChild(family, 0);
            // The path ends at the part, not at the family node, so only that part is checked and
            // it is stored as family{part}.
            tree.getCheckBoxTreeSelectionModel().addSelectionPath(new TreePath(new Object[] { root, family, part }));
            dialog.onOk();
        });

        // The chosen entry becomes the table's first row.
        assertEquals("famz{pz010clg400-1}", table.getValueAt(0, 0));
        List<String> stored = ConfigStore.loadFamilies(project);
        assertEquals(1, stored.size());
        // Splitting at ':' drops the life-cycle, leaving only the family{part} key.
        assertEquals("famz{pz010clg400-1}", stored.get(0).split(":")[0]);
    }

    /** OK with an entry already in the list: it keeps its life-cycle and its single row; only the new part takes the combo's. */
    @Test
    void existingEntryKeepsItsLifeCycleAndRow() throws Exception {
        Engine.create("device_family", "famzy", null);
        Engine.create("part", "py010clg400-1", null).set("family", "famzy");
        Engine.create("part", "py020clg400-1", null).set("family", "famzy");
        Engine.create("part", "py030clg400-1", null).set("family", "famzy");
        Project project = new Project(Engine.create("project", "famsel2", null).handle());
        FacetContext owner = new FacetContext(new ViewContext(null, project, null), null, null, null);
        AddressSpaces.Table table = new AddressSpaces.Table("Family", "Life-cycle");
        // The existing entry carries the life-cycle "User" that must survive OK.
        Pair2<String, String> old = new Pair2<String, String>("famzy{py010clg400-1}", "User");
        table.addEntry(old);
        // The same pair is both a table row and the dialog's existing list, so OK must treat it as
        // already present.
        ArrayList<Pair2<String, String>> list = new ArrayList<Pair2<String, String>>(List.of(old));

        SwingUtilities.invokeAndWait(() -> {
            FamilySelectionDialog dialog = new FamilySelectionDialog(owner, table, list);
            CheckBoxPartsTree tree = find(dialog.getContentPane());
            TreeModel model = tree.getModel();
            Object root = model.getRoot();
            // The last root child is taken because other families, such as famz, may already be in
            // the engine.
            Object family = model.getChild(root, model.getChildCount(root) - 1);
            assertEquals("famzy", family.toString());
            // Child index 1 is py020clg400-1, the one part newly checked; py010clg400-1 is the
            // part already listed.
            tree.getCheckBoxTreeSelectionModel().addSelectionPath(new TreePath(new Object[] { root, family, model.getChild(family, 1) }));
            dialog.onOk();
        });

        // The old entry keeps its single row and the new part adds one, giving 2 rows.
        assertEquals(2, table.getRowCount());
        // The new part takes "Bus", the life-cycle the combo holds as the dialog opens, while the
        // old entry keeps "User".
        assertEquals(List.of("famzy{py010clg400-1}:User", "famzy{py020clg400-1}:Bus"), ConfigStore.loadFamilies(project));
    }
}
