package ui.views.packager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import ui.dialog.BaseDialog;
import ui.dlg.config.model.convert.ListConverter;
import ui.dlg.config.portcmd.ConfigStore;
import ui.utils.collections.pairs.Pair2;
import ui.views.familyselection.FamilySelectionDialog;
import ui.views.familyselection.RegexFamilyDialog;
import ui.views.familyselection.SimulatorSelectionDialog;
import ui.views.flow.simulation.naming.Names;
import ui.views.interfaces.FacetContext;
import ui.views.interfaces.PackagerItem;
import ui.views.platform.addressspace.AddressSpaces;
import ui.views.platform.addressspace.ModuleAssociation;

/**
 * The packager's Compatibility page: the families and parts the IP supports (picked in a tree, or
 * given as a family regular expression) with their life-cycle, and its simulators, as the project
 * stores them (ConfigStore). The tables are read again from the store after each dialog.
 */
public class CompatibilityContentPanel extends PackagerContentPanel {

    private static final long serialVersionUID = 1L;

    private final AddressSpaces.Table families = new AddressSpaces.Table("Family", "Life-cycle");
    private final ModuleAssociation.SimulatorTable simulators = new ModuleAssociation.SimulatorTable();
    private final ArrayList<Pair2<String, String>> familyList = new ArrayList<>();
    private final ArrayList<String> simulatorNames = new ArrayList<>();
    private JTable familyTable;

    public CompatibilityContentPanel(FacetContext facetContext) {
        super(facetContext, PackagerItem.COMPATIBILITY);
        rebuildPanel();
    }

    /** A family entry given as a regular expression (edited in the regex dialog, not the tree). */
    static boolean isPattern(String family) {
        return family.matches(".*[\\[\\]().*+?|\\\\^$].*");
    }

    /** Builds the page once (the base class builds the page before the tables are set). */
    @Override
    public void rebuildPanel() {
        if (families == null || familyTable != null) {
            return;
        }
        familyTable = new JTable(families);
        familyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JPanel familyButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        familyButtons.add(button("Add Family...", () -> show(new FamilySelectionDialog(facetContext, families, treeEntries()), true)));
        familyButtons.add(button("Add Family Regex...", () -> show(new RegexFamilyDialog(facetContext, families, familyList), false)));
        familyButtons.add(button("Edit...", () -> editFamily(familyTable.getSelectedRow())));
        familyButtons.add(button("Remove", () -> removeFamily(familyTable.getSelectedRow())));
        JPanel familyPanel = new JPanel(new BorderLayout());
        familyPanel.add(familyButtons, BorderLayout.NORTH);
        familyPanel.add(new JScrollPane(familyTable), BorderLayout.CENTER);

        JPanel simulatorButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        simulatorButtons.add(button("Simulators...", () -> show(new SimulatorSelectionDialog(facetContext, simulators, simulatorNames), false)));
        JPanel simulatorPanel = new JPanel(new BorderLayout());
        simulatorPanel.add(simulatorButtons, BorderLayout.NORTH);
        simulatorPanel.add(new JScrollPane(new JTable(simulators)), BorderLayout.CENTER);

        JPanel both = new JPanel(new GridLayout(2, 1));
        both.add(createSection("Families", familyPanel, true));
        both.add(createSection("Simulators", simulatorPanel, true));
        contentPanel.add(both, BorderLayout.CENTER);
        reload();
    }

    private static JButton button(String text, Runnable action) {
        JButton b = new JButton(text);
        b.addActionListener(e -> action.run());
        return b;
    }

    /** Reads the families ("family:life-cycle") and simulators of the project again into the tables. */
    void reload() {
        familyList.clear();
        while (families.getRowCount() > 0) {
            families.removeRow(0);
        }
        for (String s : ConfigStore.loadFamilies(facetContext.getProject())) {
            int colon = s.lastIndexOf(':');
            Pair2<String, String> p = new Pair2<>(colon < 0 ? s : s.substring(0, colon), colon < 0 ? "" : s.substring(colon + 1));
            familyList.add(p);
            families.addEntry(p);
        }
        simulatorNames.clear();
        simulatorNames.addAll(ConfigStore.loadSimulators(facetContext.getProject()));
        for (String s : simulators.getItems()) {
            simulators.removeItem(s);
        }
        for (String s : simulatorNames) {
            simulators.addItem(Names.displayName(s));
        }
    }

    /** The entries the family tree can check (the regular expressions are not in the tree). */
    ArrayList<Pair2<String, String>> treeEntries() {
        ArrayList<Pair2<String, String>> out = new ArrayList<>();
        for (Pair2<String, String> p : familyList) {
            if (!isPattern(p.getFirst())) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * Shows a dialog, then reloads the tables. The tree dialog stores only what is checked in the
     * tree, so the regular expressions are stored again after it.
     */
    void show(BaseDialog dialog, boolean tree) {
        List<Pair2<String, String>> patterns = new ArrayList<>(familyList);
        patterns.removeAll(treeEntries());
        dialog.showDialog();
        if (tree && dialog.isOkSelected()) {
            keepPatterns(patterns);
        }
        reload();
    }

    /** Stores the regular expressions after the families the tree dialog stored. */
    void keepPatterns(List<Pair2<String, String>> patterns) {
        ArrayList<Pair2<String, String>> all = new ArrayList<>();
        for (String s : ConfigStore.loadFamilies(facetContext.getProject())) {
            int colon = s.lastIndexOf(':');
            all.add(new Pair2<>(colon < 0 ? s : s.substring(0, colon), colon < 0 ? "" : s.substring(colon + 1)));
        }
        all.addAll(patterns);
        ConfigStore.saveFamilies(facetContext.getProject(), ListConverter.toFamilyList(all));
    }

    /** Edits a row: a regular expression in the regex dialog, a family or part in the tree. */
    void editFamily(int row) {
        if (row < 0) {
            return;
        }
        Pair2<String, String> p = familyList.get(row);
        if (isPattern(p.getFirst())) {
            show(new RegexFamilyDialog(facetContext, families, familyList, p.getFirst(), p.getSecond(), row), false);
        } else {
            ArrayList<Pair2<String, String>> tree = treeEntries();
            show(new FamilySelectionDialog(facetContext, families, tree, p.getFirst(), p.getSecond(), tree.indexOf(p)), true);
        }
    }

    /** Removes a row and stores the rest. */
    void removeFamily(int row) {
        if (row < 0 || row >= familyList.size()) {
            return;
        }
        familyList.remove(row);
        ConfigStore.saveFamilies(facetContext.getProject(), ListConverter.toFamilyList(familyList));
        reload();
    }

    public AddressSpaces.Table getFamilies() {
        return families;
    }

    public ModuleAssociation.SimulatorTable getSimulators() {
        return simulators;
    }
}
