/*
 * A transparent panel that shows one bold label, aligned right and bottom, for a text message.
 */
package ui.pdm.panel;

import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.utils.swing.SwingUtils;

public class PdmStatusLabel extends JPanel {
	protected StyledLabel label;
	
	/**
	 * Constructor
	 */
	public PdmStatusLabel() {
		setLayout(new BorderLayout());
		setOpaque(false);

		label = new StyledLabel();
		label.setBorder(SwingUtils.emptyBorder(0, 0, 0, 10));
		label.setOpaque(false);
		label.setVerticalTextPosition(SwingConstants.BOTTOM);
		label.setVerticalAlignment(SwingConstants.BOTTOM);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		// The label font is bold by default, and setMessage also adds a bold style range over the
		// whole text.
		label.setFont(label.getFont().deriveFont(Font.BOLD));

		add(label, BorderLayout.CENTER);
	}

	/**
	 * Shows the given text in bold.
	 */
	public void setMessage(String text) {
		label.setText(text);
		// Old ranges are cleared so that styles from an earlier message don't carry over. For
		// "Done" the new range covers 0 to 4. text must not be null, because its length is read.
		label.clearStyleRanges();
		label.addStyleRange(new StyleRange(0, text.length(), Font.BOLD));
	}
}
