package ui.dlg.selection;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import engine.Engine;
import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.timing.sdc.PortDirection;
import ui.dlg.finder.ObjectFinder;
import ui.frmwork.resource.HResource;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.toggle.DialogButton;
import ui.views.ViewContext;

/**
 * The find dialog of an object selection panel: one node per object type offered (its filter and,
 * for ports and pins, its direction), a name pattern, the objects found and the buttons that take
 * them. Objects are looked up among the design's engine objects of the node's kind.
 */
public class SelectionModel extends ObjectFinder {

    private static final long serialVersionUID = 1L;

    /** The objects of one type the dialog can find, with the filter they must pass. */
    public static class SelectionNode {
        private final ObjectType type;
        private String filterExpression;

        public SelectionNode(ObjectType type) {
            this.type = type;
        }

        public ObjectType getType() {
            return type;
        }

        /** A filter of the form KEY==VALUE (or KEY!=VALUE), several joined by &&; null for none. */
        public void setFilterExpression(String expression) {
            filterExpression = expression == null || expression.trim().isEmpty() ? null : expression.trim();
        }

        public String getFilterExpression() {
            return filterExpression;
        }

        /** Whether an engine object passes this node's filter. */
        public boolean accepts(EngineObject o) {
            if (filterExpression == null) {
                return true;
            }
            for (String term : filterExpression.split("&&")) {
                term = term.trim();
                boolean negate = term.contains("!=");
                String[] kv = term.split(negate ? "!=" : "==", 2);
                if (kv.length != 2) {
                    continue;
                }
                String key = kv[0].trim();
                String want = kv[1].trim().replaceAll("^\"|\"$", "");
                String have = valueOf(o, key);
                // an unset flag reads as false
                String cmp = have != null ? have : "false".equalsIgnoreCase(want) ? "false" : "";
                boolean equal = want.equalsIgnoreCase(cmp);
                if (equal == negate) {
                    return false;
                }
            }
            return true;
        }

        private static String valueOf(EngineObject o, String key) {
            for (Map.Entry<String, Object> e : o.properties.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key)) {
                    return e.getValue() == null ? null : e.getValue().toString();
                }
            }
            return null;
        }

        /** The names of the engine objects of this type that match a glob pattern and the filter. */
        public List<String> find(String pattern) {
            Pattern glob = Pattern.compile(toRegex(pattern == null || pattern.trim().isEmpty() ? "*" : pattern.trim()),
                    Pattern.CASE_INSENSITIVE);
            List<String> names = new ArrayList<String>();
            for (EngineObject o : Engine.all(engineKind(type))) {
                if (o.name != null && glob.matcher(o.name).matches() && accepts(o)) {
                    names.add(o.name);
                }
            }
            return names;
        }
    }

    /** A node of ports or pins, which can be limited to one direction. */
    public static class DirectionNode extends SelectionNode {
        private PortDirection direction;

        public DirectionNode(ObjectType type) {
            super(type);
        }

        public void setDirection(PortDirection direction) {
            this.direction = direction;
        }

        public PortDirection getDirection() {
            return direction;
        }

        @Override
        public boolean accepts(EngineObject o) {
            return super.accepts(o) && (direction == null || direction.accepts(o.getString("DIRECTION", null)));
        }
    }

    /** The engine kind that holds the objects of a type. */
    static String engineKind(ObjectType type) {
        switch (type) {
            case INSTANCE_PIN:
                return "pin";
            case TIMING_CELL:
                return "cell";
            case PATH_GROUP:
                return "path_group";
            default:
                return type.name().toLowerCase();
        }
    }

    private static String toRegex(String glob) {
        StringBuilder sb = new StringBuilder();
        for (char c : glob.toCharArray()) {
            if (c == '*') {
                sb.append(".*");
            } else if (c == '?') {
                sb.append('.');
            } else {
                sb.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return sb.toString();
    }

    protected final ViewContext view;
    private final boolean singleChoice;
    private final String helpText;
    private final HResource helpResource;
    private final boolean pathGroup;
    private final ObjectType defaultType;
    private final Map<ObjectType, SelectionNode> nodes = new LinkedHashMap<ObjectType, SelectionNode>();
    /** The type chosen; made by {@link #createToolPanel()}. */
    protected ComboBox typeCombo;
    private final JTextField patternField = new JTextField("*", 20);
    private final DefaultListModel<String> found = new DefaultListModel<String>();
    private final JList<String> foundList = new JList<String>(found);
    private final DialogButton okButton = new DialogButton("OK", null);
    private final DialogButton setButton = new DialogButton("Set", null);
    private final DialogButton appendButton = new DialogButton("Append", null);
    private final JButton cancelButton = new JButton("Cancel");
    private boolean accepted;
    private boolean append;

    public SelectionModel(Component showOn, ViewContext view, List<ObjectType> types, ObjectType defaultType,
            boolean singleChoice, String title, String helpText, HResource helpResource, boolean pathGroup) {
        super(showOn instanceof Window ? (Window) showOn : showOn == null ? null : SwingUtilities.getWindowAncestor(showOn),
                title, ModalityType.DOCUMENT_MODAL, view);
        this.view = view;
        this.singleChoice = singleChoice;
        this.helpText = helpText;
        this.helpResource = helpResource;
        this.pathGroup = pathGroup;
        for (ObjectType t : types) {
            nodes.put(t, t == ObjectType.PORT || t == ObjectType.INSTANCE_PIN ? new DirectionNode(t) : new SelectionNode(t));
        }
        this.defaultType = defaultType != null && nodes.containsKey(defaultType) ? defaultType
                : types.isEmpty() ? null : types.get(0);
        foundList.setSelectionMode(singleChoice ? ListSelectionModel.SINGLE_SELECTION
                : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JButton findButton = new JButton("Find");
        findButton.addActionListener(e -> search());
        patternField.addActionListener(e -> search());

        JPanel query = new JPanel(new FlowLayout(FlowLayout.LEFT));
        query.add(new JLabel("Names matching:"));
        query.add(patternField);
        query.add(findButton);
        JPanel top = new JPanel(new BorderLayout());
        if (helpText != null) {
            top.add(new JLabel(helpText), BorderLayout.NORTH);
        }
        top.add(createToolPanel(), BorderLayout.CENTER);
        top.add(query, BorderLayout.SOUTH);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        if (!singleChoice) {
            buttons.add(setButton);
            buttons.add(appendButton);
        }
        buttons.add(cancelButton);
        okButton.addActionListener(e -> close(true));
        cancelButton.addActionListener(e -> close(false));
        // a modal dialog hands its selection over when it closes: Set as OK, Append adding to the choice
        // (a modeless one's Set and Append are wired by its chooser)
        setButton.addActionListener(e -> {
            if (isModal()) {
                close(true);
            }
        });
        appendButton.addActionListener(e -> {
            if (isModal()) {
                close(true);
                append = true;
            }
        });

        getContentPane().setLayout(new BorderLayout(4, 4));
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(foundList), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(showOn);
    }

    /** The row that picks the type of the objects to find (the types offered, the default one chosen). */
    protected JPanel createToolPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        typeCombo = new ComboBox();
        if (!isFixedType()) {
            for (ObjectType t : ObjectType.values()) {
                if (isTypeAllowed(t)) {
                    typeCombo.addItem(t);
                }
            }
        } else if (defaultType != null) {
            typeCombo.addItem(defaultType);
        }
        if (defaultType != null) {
            typeCombo.setSelectedItem(defaultType);
        }
        typeCombo.setEnabled(!isFixedType());
        panel.add(new JLabel("Find names of type:"));
        panel.add(typeCombo);
        afterToolPanelCreated();
        return panel;
    }

    /** Called when the type row is made: a new type chosen finds again. */
    protected void afterToolPanelCreated() {
        typeCombo.addActionListener(e -> search());
    }

    @Override
    public String getObjectKind(ObjectType type) {
        return type == null ? "" : engineKind(type);
    }

    /** Only one type is offered (or path groups only). */
    public boolean isFixedType() {
        return nodes.size() <= 1 || pathGroup;
    }

    public boolean isTypeAllowed(ObjectType type) {
        return nodes.containsKey(type);
    }

    /** The type chosen in the type row. */
    public ObjectType getSelectedType() {
        return (ObjectType) typeCombo.getSelectedItem();
    }

    private void close(boolean ok) {
        accepted = ok;
        append = false;
        setVisible(false);
    }

    /** Whether the modal dialog was closed with Append (its selection adds to the choice). */
    public boolean isAppendChosen() {
        return append;
    }

    /** Looks up the objects of the active node that match the pattern. */
    public void search() {
        found.clear();
        SelectionNode node = getActiveNode();
        if (node != null) {
            for (String name : node.find(patternField.getText())) {
                found.addElement(name);
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            accepted = false;
            search();
        }
        super.setVisible(visible);
    }

    public SelectionNode getNode(ObjectType type) {
        return nodes.get(type);
    }

    /** The node of the type chosen in the dialog. */
    public SelectionNode getActiveNode() {
        ObjectType type = typeCombo == null ? null : getSelectedType();
        return nodes.get(type != null ? type : defaultType);
    }

    public void setActiveType(ObjectType type) {
        if (nodes.containsKey(type) && typeCombo != null) {
            typeCombo.setSelectedItem(type);
        }
    }

    /** Limits the objects of a type to one direction (ports and pins). */
    public void setDirectionFilter(ObjectType type, PortDirection direction) {
        SelectionNode node = nodes.get(type);
        if (node instanceof DirectionNode) {
            ((DirectionNode) node).setDirection(direction);
        }
    }

    /** Same as {@link #setDirectionFilter}. */
    public void setDirection(ObjectType type, PortDirection direction) {
        setDirectionFilter(type, direction);
    }

    public void setPattern(String pattern) {
        patternField.setText(pattern);
    }

    /** The names selected in the result list. */
    public List<String> getSelectedNames() {
        return new ArrayList<String>(foundList.getSelectedValuesList());
    }

    /** Selects names in the result list (those found). */
    public void selectNames(List<String> names) {
        List<Integer> idx = new ArrayList<Integer>();
        for (String n : names) {
            int i = found.indexOf(n);
            if (i >= 0) {
                idx.add(i);
            }
        }
        int[] a = new int[idx.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = idx.get(i);
        }
        foundList.setSelectedIndices(a);
    }

    /** True when the dialog was closed with OK. */
    public boolean isAccepted() {
        return accepted;
    }

    public boolean isSingleChoice() {
        return singleChoice;
    }

    public boolean isPathGroup() {
        return pathGroup;
    }

    public ViewContext getView() {
        return view;
    }

    public HResource getHelpResource() {
        return helpResource;
    }

    public DialogButton getOkButton() {
        return okButton;
    }

    public DialogButton getSetButton() {
        return setButton;
    }

    public DialogButton getAppendButton() {
        return appendButton;
    }
}
