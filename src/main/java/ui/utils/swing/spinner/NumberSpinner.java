package ui.utils.swing.spinner;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.swing.ToolTips;

/**
 * A number spinner that carries an HResource (name and tool tip) and tells its value listeners of
 * every change of value.
 */
public class NumberSpinner extends JSpinner implements iResourceComponent {

    private static final long serialVersionUID = 1L;

    /** Told after each change of the value. */
    public interface ValueListener {
        void valueChanged();
    }

    /** Told when the typed text is committed: Enter, or the field losing the focus. */
    public interface CommitListener {
        void onCommit();
    }

    private HResource m_resource;
    private final List<ValueListener> valueListeners = new ArrayList<>();
    private final List<CommitListener> commitListeners = new ArrayList<>();

    public NumberSpinner(HResource resource) {
        this(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1), resource);
    }

    public NumberSpinner(SpinnerModel model, HResource resource) {
        super(model);
        setResource(resource);
        addChangeListener(e -> {
            onChange();
            for (ValueListener l : new ArrayList<>(valueListeners)) l.valueChanged();
        });
        JFormattedTextField tf = getTextField();
        if (tf != null) {
            tf.addActionListener(e -> fireCommit());
            tf.addFocusListener(new java.awt.event.FocusAdapter() {
                @Override
                public void focusLost(java.awt.event.FocusEvent e) {
                    onFocusLost();
                    fireCommit();
                }
            });
        }
    }

    public void addCommitListener(CommitListener listener) {
        commitListeners.add(listener);
    }

    public void removeCommitListener(CommitListener listener) {
        commitListeners.remove(listener);
    }

    /** Tells the commit listeners that the typed text was committed. */
    protected void fireCommit() {
        for (CommitListener l : new ArrayList<>(commitListeners)) l.onCommit();
    }

    /** Called when the text field loses the focus (before the commit listeners); nothing by default. */
    public void onFocusLost() {
    }

    /** The value the spinner falls back to: the model's minimum, else 0. */
    public int getDefaultValue() {
        if (getModel() instanceof SpinnerNumberModel) {
            Comparable<?> min = ((SpinnerNumberModel) getModel()).getMinimum();
            if (min instanceof Number) return ((Number) min).intValue();
        }
        return 0;
    }

    /** Called on every change of the value, before the value listeners; subclasses react here. */
    public void onChange() {
        // nothing by default
    }

    public void addValueListener(ValueListener listener) {
        valueListeners.add(listener);
    }

    public void removeValueListener(ValueListener listener) {
        valueListeners.remove(listener);
    }

    /** The editor's text field. */
    public JFormattedTextField getTextField() {
        JComponent editor = getEditor();
        return editor instanceof JSpinner.DefaultEditor ? ((JSpinner.DefaultEditor) editor).getTextField() : null;
    }

    private JComponent labelComponent;

    /** Records the label that names this spinner. */
    public void setLabelComponent(JComponent label) {
        labelComponent = label;
    }

    public JComponent getLabelComponent() {
        return getLabel();
    }

    /** The label that names this spinner (set by the label, or tied by JLabel.setLabelFor), or null. */
    public JComponent getLabel() {
        if (labelComponent != null) return labelComponent;
        Object label = getClientProperty("labeledBy");
        return label instanceof JComponent ? (JComponent) label : null;
    }

    public int getIntValue() {
        Object v = getValue();
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public void setValue(int value) {
        Object v = Integer.valueOf(value);
        if (getModel() instanceof SpinnerNumberModel) {
            SpinnerNumberModel m = (SpinnerNumberModel) getModel();
            Object bound = m.getMinimum() != null ? m.getMinimum() : m.getMaximum();
            if (bound == null) bound = m.getNumber();
            if (bound instanceof Double) v = Double.valueOf(value);
            else if (bound instanceof Float) v = Float.valueOf(value);
        }
        super.setValue(v);
    }

    public void setColumns(int columns) {
        JFormattedTextField tf = getTextField();
        if (tf != null) tf.setColumns(columns);
    }

    /**
     * Sets the value from text, as if typed. Returns false (and keeps the value) when the text is not
     * a value of the model; with {@code commit} the value is committed at once.
     */
    public boolean setValueText(String text, boolean commit) {
        JFormattedTextField tf = getTextField();
        if (tf == null) return false;
        try {
            Object value = tf.getFormatter() != null ? tf.getFormatter().stringToValue(text) : Integer.valueOf(text.trim());
            if (getModel() instanceof SpinnerNumberModel && value instanceof Number) {
                SpinnerNumberModel m = (SpinnerNumberModel) getModel();
                @SuppressWarnings({"unchecked", "rawtypes"})
                boolean low = m.getMinimum() != null && ((Comparable) m.getMinimum()).compareTo(value) > 0;
                @SuppressWarnings({"unchecked", "rawtypes"})
                boolean high = m.getMaximum() != null && ((Comparable) m.getMaximum()).compareTo(value) < 0;
                if (low || high) return false;
            }
            tf.setText(text);
            if (commit) {
                tf.commitEdit();
                setValue(value);
            }
            return true;
        } catch (java.text.ParseException | NumberFormatException | ClassCastException e) {
            return false;
        }
    }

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
        if (tip != null && !tip.isEmpty()) {
            setToolTipText(tip);
            JFormattedTextField tf = getTextField();
            if (tf != null) tf.setToolTipText(tip);
        }
    }
}
