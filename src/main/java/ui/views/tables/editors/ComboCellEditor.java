package ui.views.tables.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor showing a combo box. Each time editing starts the choices come from
 * {@link #createComboModel(int)} (or a model the subclass sets with {@link #setComboModel}) and
 * the cell's value is preselected. Picking a choice commits it through
 * {@link #commitValue(int, int, Object)} with the row and column being edited.
 */
public class ComboCellEditor extends AbstractCellEditor implements TableCellEditor {

    /** View row and column of the cell being edited; -1 when no cell is being edited. */
    protected int editRow = -1;
    protected int editColumn = -1;

    private final JComboBox<Object> m_combo = new JComboBox<>();
    /** Set while the editor fills the combo, so that filling it does not commit a value. */
    private boolean m_updating;

    public ComboCellEditor() {
        m_combo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!m_updating && "comboBoxChanged".equals(e.getActionCommand())) {
                    commitValue(editRow, editColumn, m_combo.getSelectedItem());
                }
            }
        });
    }

    public void setComboEditable(boolean editable) {
        m_combo.setEditable(editable);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void setComboModel(ComboBoxModel model) {
        m_updating = true;
        try {
            m_combo.setModel(model);
        } finally {
            m_updating = false;
        }
    }

    /**
     * The choices for the given view row; null keeps the combo's current model.
     */
    @SuppressWarnings("rawtypes")
    protected ComboBoxModel createComboModel(final int row) {
        return null;
    }

    /**
     * Called when a choice is picked in the cell at row, col. By default it ends editing, so the
     * table stores {@link #getCellEditorValue()}.
     */
    protected void commitValue(final int row, final int col, Object value) {
        if (row != -1 && col != -1) {
            editRow = -1;
            editColumn = -1;
            stopCellEditing();
        }
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        editRow = row;
        editColumn = column;
        m_updating = true;
        try {
            @SuppressWarnings("rawtypes")
            ComboBoxModel model = createComboModel(row);
            if (model != null) {
                setComboModel(model);
                m_updating = true;
            }
            m_combo.setSelectedItem(value);
        } finally {
            m_updating = false;
        }
        return m_combo;
    }

    @Override
    public Object getCellEditorValue() {
        return m_combo.isEditable() && m_combo.getEditor() != null
                ? m_combo.getEditor().getItem() : m_combo.getSelectedItem();
    }

    @Override
    public void cancelCellEditing() {
        editRow = -1;
        editColumn = -1;
        super.cancelCellEditing();
    }
}
