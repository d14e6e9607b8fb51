package ui.views.connector.table;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Edits a table cell with a drop-down of the choices in its combo model. The edit ends as soon as a
 * choice is picked; the current value is preselected when it is one of the choices.
 */
public class ConnectorComboEditor extends DefaultCellEditor {
	private final JComboBox<Object> combo;

	public ConnectorComboEditor() {
		this(new JComboBox<Object>());
	}

	private ConnectorComboEditor(JComboBox<Object> combo) {
		super(combo);
		this.combo = combo;
		setClickCountToStart(1);
	}

	public void setComboModel(DefaultComboBoxModel<Object> model) {
		combo.setModel(model);
	}

	public JComboBox<Object> getComboBox() {
		return combo;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		DefaultComboBoxModel<?> m = (DefaultComboBoxModel<?>) combo.getModel();
		if (value != null && m.getIndexOf(value) < 0) {
			for (int i = 0; i < m.getSize(); i++) {
				if (String.valueOf(m.getElementAt(i)).equals(value.toString())) {
					combo.setSelectedIndex(i);
					break;
				}
			}
		}
		return c;
	}
}
