package ui.utils.swing.list;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * A list cell renderer that shows the text formatText makes of a value, with a gap of
 * getRowGap() pixels above and below each row.
 */
public class BaseListCellRenderer extends DefaultListCellRenderer {

	/** Whether the row being rendered is selected / has the focus (set for each row rendered). */
	protected boolean selectedFlag;
	protected boolean focusedFlag;

	/** The text shown for a value (its string here). */
	protected String formatText(String value) {
		return value;
	}

	/** The indent of a row's text from the left edge, in pixels. */
	protected int getRowIndent() {
		return 2;
	}

	/** The empty space above and below a row, in pixels. */
	protected int getRowGap() {
		return 0;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
			boolean focused) {
		selectedFlag = selected;
		focusedFlag = focused;
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, selected, focused);
		label.setText(formatText(value == null ? "" : value.toString()));
		int gap = getRowGap();
		label.setBorder(BorderFactory.createEmptyBorder(gap, getRowIndent(), gap, 2));
		return label;
	}
}
