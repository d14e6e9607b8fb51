/*
 * Renders Boolean table cells as a centred check box that is ticked only for Boolean.TRUE, so null
 * or any other value shows unticked.
 */
package ui.views.controls.cells;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * A centred check box showing a Boolean cell (unchecked for null).
 */
@SuppressWarnings("serial")
public class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {

	public CheckBoxCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorderPainted(false);
		// Opaque so that the background chosen per cell fills the whole cell.
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// The same component is returned for every cell, so each call sets its tick, colours and
		// enabled state afresh.
		setSelected(Boolean.TRUE.equals(value));
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setEnabled(table.isEnabled());
		return this;
	}
}
