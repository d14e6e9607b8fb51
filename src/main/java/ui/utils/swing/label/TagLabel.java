/*
 * An opaque tag label drawn vertically and read counterclockwise, with trailing alignment and a
 * small border. Two style methods set a background from ColorScheme and choose the text colour.
 */
package ui.utils.swing.label;

import com.jidesoft.swing.JideLabel;

import java.awt.Color;

import javax.swing.SwingConstants;

import ui.utils.StringUtils3;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.ColorScheme;

public class TagLabel extends ResourceJideLabel
{

	public TagLabel(String text) {
		super(text);
		setOpaque(true);
		setOrientation(JideLabel.VERTICAL);
		setClockwise(false); // Counter clockwise
		setBorder(SwingUtils.createBorder(2, 1, 1, 3));
		setHorizontalTextPosition(SwingConstants.CENTER);
		setHorizontalAlignment(SwingConstants.TRAILING);
	}

	public boolean hasText(){
		return StringUtils3.isNotBlank(getText());
	}

	public void applyWarningStyle(boolean hasBg) {
		setBackground(ColorScheme.getWarningBackground());
		// hasBg true gives red text, false gives black; both styles use this rule and differ only
		// in background.
		if (hasBg) setForeground(Color.red);
		else setForeground(Color.BLACK);
	}

	public void applyNormalStyle(boolean hasBg) {
		setBackground(ColorScheme.getNormalBackground());
		if (hasBg) setForeground(Color.red);
		else setForeground(Color.BLACK);
	}

}
