package ui.utils.swing.combo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.ComboPopup;

import ui.frmwork.resource.HResource;
import ui.frmwork.str.ComponentRegistry;
import ui.frmwork.str.RobotRecordable;
import ui.frmwork.str.robot.RobotCommands;
import ui.frmwork.resource.iResourceComponent;
import ui.icon.Icons;
import ui.utils.swing.ToolTips;
import ui.utils.swing.label.RecordableLabel;

/**
 * The combo box of forms and tool bars. It carries an HResource (component name and tool tip), can
 * create its own label, and shows each item through {@link #getItemText(Object)} and
 * {@link #getItemIcon(Object)}, which subclasses override. Subclasses hook user actions through
 * {@link #processMouseReleasedEvent(MouseEvent)} and {@link #processKeyReleasedEvent(KeyEvent)}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ComboBox extends JComboBox implements iResourceComponent, RobotRecordable {

    private static final long serialVersionUID = 1L;

    private HResource m_resource;
    private javax.swing.JComponent labelComponent;
    /** Records the user's choice as a robot step (set by the GUI test recorder). */
    public Runnable m_strRunnable;
    private Integer preferredWidth;
    /** While set, model and selection changes made by the program fire no item or action events. */
    private boolean updating;

    /** Suppresses (true) or restores (false) the combo's item and action events around programmatic changes. */
    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public boolean isUpdating() {
        return updating;
    }

    @Override
    protected void fireItemStateChanged(java.awt.event.ItemEvent e) {
        if (!updating) super.fireItemStateChanged(e);
    }

    @Override
    protected void fireActionEvent() {
        if (!updating) super.fireActionEvent();
    }

    /** Shows items through the combo's item text and icon. */
    public class ComboBoxRenderer extends DefaultListCellRenderer {
        private static final long serialVersionUID = 1L;

        public ComboBoxRenderer() {
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            setText(value == null ? "" : getItemText(value));
            Icons icon = value == null ? null : getItemIcon(value);
            Icon i = icon == null ? null : icon.getIcon();
            setIcon(i);
            return this;
        }
    }

    public ComboBox() {
        this((String) null, (HResource) null);
    }

    public ComboBox(HResource resource) {
        this((String) null, resource);
    }

    /** @param name the component name (used by the GUI robot when there is no resource) */
    public ComboBox(String name, HResource resource) {
        super();
        if (name != null && !name.isEmpty()) setName(name);
        setRenderer(new ComboBoxRenderer());
        setResource(resource);
        installListeners();
        ComponentRegistry.register(this);
    }

    public ComboBox(String name, Iterator items, HResource resource) {
        this(name, resource);
        while (items != null && items.hasNext()) addItem(items.next());
    }

    public ComboBox(Iterator items, HResource resource) {
        this((String) null, items, resource);
    }

    /** Replaces the items by those of the iterator. */
    public void setItems(Iterator items) {
        removeAllItems();
        while (items != null && items.hasNext()) addItem(items.next());
    }

    public ComboBox(String name, Vector<?> items, HResource resource) {
        this(name, items == null ? null : items.iterator(), resource);
    }

    public ComboBox(Object[] items, HResource resource) {
        this((String) null, items, resource);
    }

    public ComboBox(String name, Object[] items, HResource resource) {
        this(name, resource);
        if (items != null) {
            for (Object item : items) addItem(item);
        }
    }

    /**
     * Installs the listeners that report user actions: mouse releases on the popup list and key
     * releases in the combo (and its editor). Called once by the constructors.
     */
    protected void installListeners() {
        Object child = getUI().getAccessibleChild(this, 0);
        if (child instanceof ComboPopup) {
            ((ComboPopup) child).getList().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e) {
                    if (m_strRunnable != null) m_strRunnable.run();
                    processMouseReleasedEvent(e);
                }
            });
        }
        KeyAdapter keys = new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                processKeyReleasedEvent(e);
            }
        };
        addKeyListener(keys);
        Component editor = getEditor() == null ? null : getEditor().getEditorComponent();
        if (editor != null) editor.addKeyListener(keys);
    }

    @Override
    public void initSTRComponentListener(Runnable runnable) {
        m_strRunnable = runnable;
    }

    /** The robot step that selects the current item. */
    @Override
    public String getRobotCommand() {
        return RobotCommands.commandFor(this);
    }

    /** A mouse release on the popup list (an item was picked). */
    protected void processMouseReleasedEvent(MouseEvent ev) {
        // no default handling
    }

    /** A key release in the combo or its editor. */
    protected void processKeyReleasedEvent(KeyEvent ev) {
        // no default handling
    }

    // ---- display of items ----

    /** The text shown for an item. */
    public String getItemText(Object item) {
        return getText(item);
    }

    public String getText(Object item) {
        return getLabel(item);
    }

    public String getLabel(Object item) {
        return item == null ? "" : item.toString();
    }

    /** The icon shown in front of an item, or null. */
    public Icons getItemIcon(Object item) {
        return getIcon(item);
    }

    public Icons getIcon(Object item) {
        return null;
    }

    /** When true, the combo keeps an item selected: clearing the selection selects the first item. */
    protected boolean isAlwaysSelected() {
        return false;
    }

    @Override
    public void setSelectedItem(Object item) {
        super.setSelectedItem(item == null && isAlwaysSelected() && getItemCount() > 0 ? getItemAt(0) : item);
    }

    // ---- resource and label ----

    @Override
    public HResource getResource() {
        return m_resource;
    }

    @Override
    public void setResource(HResource resource) {
        m_resource = resource;
        if (resource == null) return;
        if (getName() == null || getName().isEmpty()) setName(resource.getEnumName());
        String tip = ToolTips.textTip(null, resource);
        if (tip != null && !tip.isEmpty()) setToolTipText(tip);
    }

    /** Creates the label of this combo (label for, same resource); {@link #getLabelComponent()} returns it. */
    public RecordableLabel createLabel(String text, int alignment) {
        RecordableLabel label = new RecordableLabel(text, alignment);
        label.setLabelFor(this);
        labelComponent = label;
        if (m_resource != null) {
            String tip = ToolTips.textTip(text, m_resource);
            if (tip != null && !tip.isEmpty()) label.setToolTipText(tip);
        }
        return label;
    }

    /** Records the label that names this combo. */
    public void setLabelComponent(javax.swing.JComponent label) {
        labelComponent = label;
    }

    public javax.swing.JComponent getLabelComponent() {
        return labelComponent;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (labelComponent != null) labelComponent.setVisible(visible);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (labelComponent != null) labelComponent.setEnabled(enabled);
    }

    // ---- items ----

    public List<Object> getItems() {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) out.add(getItemAt(i));
        return out;
    }

    /** Removes all items; with {@code notify} false no action events are sent meanwhile. */
    public void clearItems(boolean notify) {
        java.awt.event.ActionListener[] listeners = getActionListeners();
        if (!notify) {
            for (java.awt.event.ActionListener l : listeners) removeActionListener(l);
        }
        try {
            removeAllItems();
        } finally {
            if (!notify) {
                for (java.awt.event.ActionListener l : listeners) addActionListener(l);
            }
        }
    }

    /** Whether an item shows the text (or equals it). */
    public boolean contains(String text) {
        for (int i = 0; i < getItemCount(); i++) {
            Object item = getItemAt(i);
            if (item != null && (item.equals(text) || getItemText(item).equals(text))) return true;
        }
        return false;
    }

    /** Whether an item is the number (as Integer or as its text). */
    public boolean containsItem(int value) {
        for (int i = 0; i < getItemCount(); i++) {
            Object item = getItemAt(i);
            if (item == null) continue;
            if (item.equals(value) || item.toString().equals(String.valueOf(value))) return true;
        }
        return false;
    }

    /** The box with a label before it, gap pixels apart (a row of a tool panel). */
    public javax.swing.JPanel withLabel(String label, int gap) {
        javax.swing.JPanel row = new javax.swing.JPanel(new java.awt.BorderLayout(gap, 0));
        row.setOpaque(false);
        javax.swing.JLabel text = new javax.swing.JLabel(label);
        text.setLabelFor(this);
        row.add(text, java.awt.BorderLayout.WEST);
        row.add(this, java.awt.BorderLayout.CENTER);
        return row;
    }

    /** Adds the enum constant once. */
    public void registerItem(Enum<?> item) {
        for (int i = 0; i < getItemCount(); i++) {
            if (item.equals(getItemAt(i))) return;
        }
        addItem(item);
    }

    public void addItem(int value) {
        addItem(Integer.valueOf(value));
    }

    /** Selects the item whose text (or value) is the given one. */
    /** Selects the item whose text is the value (as {@link #selectItem(String)}). */
    public void selectValue(String value) {
        selectItem(value);
    }

    /**
     * While active (its items are being rebuilt by the program, e.g. a filter combo during an
     * update) the combo fires no item or action events (see {@link #setUpdating(boolean)}).
     */
    public void setActive(boolean active) {
        setUpdating(active);
    }

    public void selectItem(String text) {
        for (int i = 0; i < getItemCount(); i++) {
            Object item = getItemAt(i);
            if (item != null && (item.equals(text) || getItemText(item).equals(text))) {
                setSelectedIndex(i);
                return;
            }
        }
    }

    public void setSelectedItem(int value) {
        for (int i = 0; i < getItemCount(); i++) {
            Object item = getItemAt(i);
            if (item != null && (item.equals(value) || item.toString().equals(String.valueOf(value)))) {
                setSelectedIndex(i);
                return;
            }
        }
    }

    // ---- selection ----

    /** The selection as shown (its item text); "" when nothing is selected. */
    public String getSelectedText() {
        if (isEditable() && getEditor() != null && getEditor().getEditorComponent() instanceof JTextField) {
            return ((JTextField) getEditor().getEditorComponent()).getText();
        }
        Object item = getSelectedItem();
        return item == null ? "" : getItemText(item);
    }

    /** The selected item's string value; "" when nothing is selected. */
    public String getSelectedString() {
        Object item = getSelectedItem();
        return item == null ? "" : item.toString();
    }

    public String getSelectedValue() {
        return getSelectedString();
    }

    /** The key of the selection: an enum's name, else its string value. */
    public String getSelectedKey() {
        Object item = getSelectedItem();
        if (item == null) return null;
        return item instanceof Enum ? ((Enum<?>) item).name() : item.toString();
    }

    /** The selected location (a directory path) of a location combo. */
    public String getSelectedLocation() {
        return getSelectedString().trim();
    }

    /** The editor's text field (the one an editable combo shows). */
    public JTextField getTextField() {
        Component c = getEditor().getEditorComponent();
        return c instanceof JTextField ? (JTextField) c : null;
    }

    // ---- size ----

    public void setPreferredWidth(int width) {
        preferredWidth = width;
        revalidate();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if (!isPreferredSizeSet() && preferredWidth != null) d.width = preferredWidth;
        return d;
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        if (editable && getEditor() != null && getEditor().getEditorComponent() instanceof JTextField) {
            ((JTextField) getEditor().getEditorComponent()).setHorizontalAlignment(SwingConstants.LEADING);
        }
    }
}
