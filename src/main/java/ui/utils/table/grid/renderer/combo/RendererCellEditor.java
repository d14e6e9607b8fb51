package ui.utils.table.grid.renderer.combo;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.jidesoft.grid.AbstractTableCellEditorRenderer;

/**
 * A combo box cell editor that is also the column's renderer, so a cell looks the same whether it
 * is being edited or not. The component for a cell is a {@link JComboBox} with a
 * {@link DefaultComboBoxModel}; subclasses fill the model in
 * {@link #configureTableCellEditorRendererComponent} and then call this class's version. The
 * items of the combo (its shown value and its popup list) are drawn by the table cell renderer
 * given to the constructor, called for the cell the combo stands in. Choosing an item while
 * editing commits it: the edited value is the combo's selected item.
 */
public class RendererCellEditor extends AbstractTableCellEditorRenderer {
	/** Draws the combo's items as table cells. */
	private final TableCellRenderer itemRenderer;
	/** The combo of the cell being edited; null when not editing. */
	private JComboBox<Object> editorCombo;
	/** True while a component is being configured: selections made then are not user choices. */
	private boolean configuring;

	public RendererCellEditor(TableCellRenderer itemRenderer) {
		this.itemRenderer = itemRenderer;
	}

	@Override
	public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
		JComboBox<Object> combo = new JComboBox<>(new DefaultComboBoxModel<Object>());
		// As DefaultCellEditor does: the combo then behaves as an in-table editor (keys, focus).
		combo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
		return combo;
	}

	@Override
	public void configureTableCellEditorRendererComponent(final JTable table, Component component, boolean isRenderer,
			Object value, boolean isSelected, boolean hasFocus, final int row, final int column) {
		super.configureTableCellEditorRendererComponent(table, component, isRenderer, value, isSelected, hasFocus, row, column);
		if (!(component instanceof JComboBox) || itemRenderer == null) {
			return;
		}
		@SuppressWarnings("unchecked")
		JComboBox<Object> combo = (JComboBox<Object>) component;
		combo.setRenderer(new ListCellRenderer<Object>() {
			@Override
			public Component getListCellRendererComponent(JList<? extends Object> list, Object item, int index,
					boolean itemSelected, boolean cellHasFocus) {
				// index -1 is the combo's own display area: it takes the cell's selection state.
				boolean selected = index < 0 ? table.isCellSelected(row, column) : itemSelected;
				return itemRenderer.getTableCellRendererComponent(table, item, selected, false, row, column);
			}
		});
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		configuring = true;
		try {
			@SuppressWarnings("unchecked")
			JComboBox<Object> combo = (JComboBox<Object>) createTableCellEditorRendererComponent(table, row, column);
			configureTableCellEditorRendererComponent(table, combo, false, value, true, true, row, column);
			editorCombo = combo;
			combo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (!configuring && editorCombo == e.getSource()) {
						stopCellEditing();
					}
				}
			});
			return combo;
		} finally {
			configuring = false;
		}
	}

	@Override
	public Object getCellEditorValue() {
		return editorCombo != null ? editorCombo.getSelectedItem() : super.getCellEditorValue();
	}

	@Override
	public boolean stopCellEditing() {
		boolean stopped = super.stopCellEditing();
		if (stopped) {
			editorCombo = null;
		}
		return stopped;
	}

	@Override
	public void cancelCellEditing() {
		editorCombo = null;
		super.cancelCellEditing();
	}
}
