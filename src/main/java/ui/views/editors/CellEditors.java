package ui.views.editors;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;

/** Table cell editors for parameter tables: a combo box whose choices are set per edit, and a text field. */
public final class CellEditors {
    private CellEditors() {
    }

    /**
     * A combo-box editor. A subclass sets the choices of the cell being edited with
     * setComboBoxModel in getTableCellEditorComponent; editorWidget is the combo box.
     */
    public static class ComboBoxEditor extends DefaultCellEditor {
        protected JComponent editorWidget;

        public ComboBoxEditor() {
            super(new JComboBox<Object>());
            editorWidget = (JComponent) getComponent();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public void setComboBoxModel(ComboBoxModel model) {
            ((JComboBox) editorWidget).setModel(model);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            ((JComboBox<?>) editorWidget).setSelectedItem(value);
            return c;
        }
    }

    /** A text-field editor that starts with the cell's text. */
    public static class TextFieldEditor extends DefaultCellEditor {
        public TextFieldEditor() {
            super(new JTextField());
            setClickCountToStart(1);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            JTextField field = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
            field.setText(value == null ? "" : value.toString());
            return field;
        }
    }
}
