package ui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import ui.frmwork.resource.HResource;
import ui.utils.swing.text.TextField;

/**
 * A field that shows the name of a chosen object (with an optional icon) and a "..." button that opens
 * the chooser. Subclasses open their dialog in one of the hooks ({@link #showChooser()},
 * {@link #selectObjects()}, {@link #confirmSelection()} or {@link #isChangeNeeded()}, each calling the
 * next by default) and name the chosen object in {@link #getObjectName()}. A confirmed choice runs
 * {@link #onConfirm()}, which shows the new name and tells the change listeners.
 */
public abstract class ObjectChooserBase extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Whoever takes the objects chosen in a selection panel. */
    public interface Chooser {
        void objectsChosen(List<?> objects);
    }

    /** Told before and after the chooser dialog is shown. */
    public interface ChooserListener {
        void beforeSelection(ObjectChooserBase chooser);

        void afterSelection(ObjectChooserBase chooser);
    }

    /** Told before and after a confirmed choice changes the field. */
    public interface Listener {
        void beforeChange(ObjectChooserBase field);

        void afterChange(ObjectChooserBase field);
    }

    private final Component parent;
    private final boolean allowsSeparators;
    private final TextField textField;
    private final JLabel iconLabel;
    private final JButton chooseButton;
    private final List<Listener> changeListeners = new ArrayList<>();
    private final List<ChooserListener> chooserListeners = new ArrayList<>();
    private Object value;
    /** The parent of a chooser dialog that filters its choices; null when the field has none. */
    protected Component filterPanel;
    /** The parent of a chooser dialog without a filter: the field's parent. */
    protected Component plainPanel;

    /**
     * @param allowsSeparators whether a value of several objects is shown as a comma separated list
     *            (otherwise only its first object is shown)
     */
    public ObjectChooserBase(Component parent, HResource resource, boolean allowsSeparators) {
        super(new BorderLayout(2, 0));
        this.parent = parent;
        this.allowsSeparators = allowsSeparators;
        this.plainPanel = parent;
        textField = new TextField(resource);
        textField.setEditable(false);
        iconLabel = new JLabel();
        iconLabel.setVisible(false);
        chooseButton = new JButton("...");
        chooseButton.setMargin(new java.awt.Insets(1, 4, 1, 4));
        chooseButton.addActionListener(e -> choose());
        add(iconLabel, BorderLayout.WEST);
        add(textField, BorderLayout.CENTER);
        add(chooseButton, BorderLayout.EAST);
        setOpaque(false);
    }

    public ObjectChooserBase(Dialog parent, HResource resource, boolean allowsSeparators) {
        this((Component) parent, resource, allowsSeparators);
    }

    /** The component the chooser dialogs are placed over. */
    protected Component getParentComponent() {
        return parent;
    }

    // ---- hooks ----

    /** The name of the chosen object to show; null when there is none. */
    protected abstract String getObjectName();

    /** Shows the chooser; true when a choice was confirmed. */
    protected boolean showChooser() {
        return selectObjects();
    }

    /** Lets the user select the objects; true when the selection is to be taken. */
    protected boolean selectObjects() {
        return confirmSelection();
    }

    /** Confirms the selection; true when it changes the field. */
    protected boolean confirmSelection() {
        return isChangeNeeded();
    }

    /** Whether the choice made changes the field; nothing is chosen here. */
    protected boolean isChangeNeeded() {
        return false;
    }

    /** Takes a confirmed choice: shows the chosen name and tells the change listeners. */
    public void onConfirm() {
        for (Listener l : new ArrayList<>(changeListeners)) {
            l.beforeChange(this);
        }
        String name = getObjectName();
        if (name != null) {
            value = name;
        }
        updateDisplay();
        for (Listener l : new ArrayList<>(changeListeners)) {
            l.afterChange(this);
        }
    }

    /** Opens the chooser (the button does this). */
    public void choose() {
        if (!isEnabled()) {
            return;
        }
        for (ChooserListener l : new ArrayList<>(chooserListeners)) {
            l.beforeSelection(this);
        }
        boolean confirmed = showChooser();
        if (confirmed) {
            onConfirm();
        }
        for (ChooserListener l : new ArrayList<>(chooserListeners)) {
            l.afterSelection(this);
        }
        onClose();
    }

    /** The chooser has closed, confirmed or not; a subclass that applies the choice itself does it here. */
    public void onClose() {
    }

    /** Shows the current object name (empty when there is none). */
    protected void updateDisplay() {
        String name = getObjectName();
        if (name != null) {
            setText(name);
        } else if (value == null) {
            setText("");
        }
    }

    // ---- listeners ----

    public void addChangeListener(Listener listener) {
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void removeChangeListener(Listener listener) {
        changeListeners.remove(listener);
    }

    public void addChooserListener(ChooserListener listener) {
        if (listener != null && !chooserListeners.contains(listener)) {
            chooserListeners.add(listener);
        }
    }

    public void removeChooserListener(ChooserListener listener) {
        chooserListeners.remove(listener);
    }

    // ---- value and display ----

    /** The value shown: the one set, or the chosen object's name after a confirmed choice. */
    public Object getValue() {
        return value;
    }

    /** Shows the value (a collection or array as a list when separators are allowed). */
    public void setValue(Object value) {
        this.value = value;
        setText(toText(value));
    }

    public void setValue(String value) {
        setValue((Object) value);
    }

    private String toText(Object v) {
        if (v == null) {
            return "";
        }
        List<Object> items = new ArrayList<>();
        if (v instanceof Collection) {
            items.addAll((Collection<?>) v);
        } else if (v.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(v); i++) {
                items.add(Array.get(v, i));
            }
        } else {
            return v.toString();
        }
        if (items.isEmpty()) {
            return "";
        }
        if (!allowsSeparators) {
            return String.valueOf(items.get(0));
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : items) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(o);
        }
        return sb.toString();
    }

    public void setText(String text) {
        textField.setText(text == null ? "" : text);
        textField.setCaretPosition(0);
    }

    public String getText() {
        return textField.getText();
    }

    public void setIcon(Icon icon) {
        iconLabel.setIcon(icon);
        iconLabel.setVisible(icon != null);
    }

    public TextField getTextField() {
        return textField;
    }

    public JTextComponent getTextComponent() {
        return textField;
    }

    /** The component that shows the name (for borders and colours in table cells). */
    public JComponent getDisplayComponent() {
        return textField;
    }

    public JButton getChooseButton() {
        return chooseButton;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
        chooseButton.setEnabled(enabled);
    }

    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        textField.setToolTipText(text);
    }
}
