/*
 * Searches one block design for objects of a chosen kind whose names match a wildcard pattern, and
 * lists the matches in a results table. The Find button and Enter in the pattern field both call
 * find with the selected kind and the raw pattern text. find turns the glob into a
 * case-insensitive regular expression and gathers scopes: the top cell plus the inner cell of
 * every hierarchical block. It collects the matches in each scope through addMatching, then fills
 * the results table with the column set for that kind.
 */
package ui.views.find;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ui.data.SelectableObject;
import ui.data.model.BlockNode;
import ui.data.model.Cell;
import ui.data.model.SystemModel;
import ui.views.findresults.FindResultsTable;
import ui.views.systembuilder.BlockDesignView;

/**
 * The find pane of a block design window: looks for cells, pins, ports, nets or interface
 * connections of the design whose name matches a pattern (* and ? as wildcards) and lists them.
 */
public class FindPane extends JPanel {

    /** The kinds of object the pane searches. */
    public static final String[] KINDS = {"Cells", "Pins", "Ports", "Nets", "Interface Connections"};

    private final BlockDesignView owner;
    /**
     * Starts as "*", so pressing Find right away lists every object of the selected kind.
     */
    private final JTextField pattern = new JTextField("*", 20);
    private final JComboBox<String> kind = new JComboBox<>(KINDS);
    private final FindResultsTable results;

    public FindPane(BlockDesignView owner) {
        super(new BorderLayout());
        setName("Find");
        this.owner = owner;
        // The table gets the same owner, so selecting its rows selects the objects in this design
        // view.
        results = new FindResultsTable(owner);
        JPanel top = new JPanel();
        top.add(kind);
        top.add(pattern);
        JButton find = new JButton("Find");
        // The button and the text field's Enter action run the same search.
        find.addActionListener(e -> find((String) kind.getSelectedItem(), pattern.getText()));
        pattern.addActionListener(e -> find((String) kind.getSelectedItem(), pattern.getText()));
        top.add(find);
        add(top, BorderLayout.NORTH);
        add(results, BorderLayout.CENTER);
    }

    /** Finds the objects of a kind whose name or full name matches the pattern, and lists them. */
    public List<SelectableObject> find(String what, String glob) {
        // Builds the regex one character at a time from the trimmed glob.
        StringBuilder rx = new StringBuilder();
        for (char c : glob.trim().toCharArray()) {
            // Every character other than * and ? is quoted, so characters such as '.' or '[' match
            // literally. For example, "u?_*" becomes \Qu\E.\Q_\E.*, which matches "U1_axi" but not
            // "u1", because matches() needs the whole name.
            rx.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        }
        Pattern p = Pattern.compile(rx.toString(), Pattern.CASE_INSENSITIVE);
        List<SelectableObject> found = new ArrayList<>();
        SystemModel design = owner.getBlockDesign();
        // Every scope is searched the same way, so nested designs are covered as well as the top
        // level.
        List<Cell> scopes = new ArrayList<>();
        scopes.add(design.getTopCell());
        for (BlockNode b : design.getAllBlocks()) {
            if (b instanceof ui.data.model.HierBlock) {
                scopes.add(((ui.data.model.HierBlock) b).getInnerCell());
            }
        }
        for (Cell scope : scopes) {
            // The kind string is compared with the KINDS labels, and any other string falls to the
            // default branch and searches interface connections.
            switch (what) {
                case "Cells":
                    addMatching(scope.getChildren(), p, found);
                    break;
                case "Pins":
                    for (BlockNode b : scope.getChildren()) {
                        addMatching(b.getPins(), p, found);
                        addMatching(b.getInterfacePins(), p, found);
                    }
                    break;
                case "Ports":
                    // Ports are taken only from the top cell, and both port items and block
                    // instances count as ports.
                    if (scope.isTop()) {
                        addMatching(scope.getPortItems(), p, found);
                        addMatching(scope.getBlockInstances(), p, found);
                    }
                    break;
                case "Nets":
                    addMatching(scope.getNets(), p, found);
                    break;
                default:
                    addMatching(scope.getInterfaceConnections(), p, found);
                    break;
            }
        }
        // This second switch follows the same kind mapping and chooses the columns the results
        // table shows.
        switch (what) {
            case "Cells":
                results.setCells(found.iterator());
                break;
            case "Pins":
                results.setBlockPorts(found.iterator());
                break;
            case "Ports":
                results.setExternalPorts(found.iterator());
                break;
            case "Nets":
                results.setNets(found.iterator());
                break;
            default:
                results.setInterfaceConnections(found.iterator());
                break;
        }
        // The same list that fills the table is also returned, for callers that need the matches
        // directly.
        return found;
    }

    private static void addMatching(List<? extends SelectableObject> objects, Pattern p, List<SelectableObject> out) {
        for (SelectableObject o : objects) {
            // An Automation is also tested by its full name; any other object is tested by its
            // name twice.
            String full = o instanceof ui.data.model.Automation ? ((ui.data.model.Automation) o).getFullName() : o.getName();
            if (p.matcher(o.getName()).matches() || p.matcher(full).matches()) {
                out.add(o);
            }
        }
    }

    public FindResultsTable getResults() {
        return results;
    }
}
