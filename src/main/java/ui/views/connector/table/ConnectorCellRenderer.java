package ui.views.connector.table;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a cell that is edited with a drop-down: the value (with an optional icon) on the left and
 * a drop-down arrow on the right, so the cell looks the same whether it is being edited or not.
 * Subclasses set the icon through getIconLabel() and may replace the text with setValue.
 */
public class ConnectorCellRenderer extends JPanel implements TableCellRenderer {
	private final JLabel iconLabel = new JLabel();
	private final JLabel arrowLabel = new JLabel("\u25BE");

	public ConnectorCellRenderer() {
		super(new BorderLayout(2, 0));
		setOpaque(true);
		iconLabel.setOpaque(false);
		arrowLabel.setOpaque(false);
		arrowLabel.setHorizontalAlignment(SwingConstants.CENTER);
		setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		add(iconLabel, BorderLayout.CENTER);
		add(arrowLabel, BorderLayout.EAST);
	}

	/** The label that shows the value; its icon is left as the caller set it. */
	public JLabel getIconLabel() {
		return iconLabel;
	}

	/** The text shown for a value ("" for null). */
	public void setValue(Object value) {
		iconLabel.setText(value == null ? "" : value.toString());
	}

	public String getText() {
		return iconLabel.getText();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		iconLabel.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		arrowLabel.setForeground(iconLabel.getForeground());
		iconLabel.setFont(table.getFont());
		setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : BorderFactory.createEmptyBorder(1, 3, 1, 3));
		// Only editable cells show the arrow.
		arrowLabel.setVisible(table.isCellEditable(row, column));
		setValue(value);
		setToolTipText(getText().isEmpty() ? null : getText());
		return this;
	}
}
