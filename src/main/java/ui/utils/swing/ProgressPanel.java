/*
 * Draws a horizontal progress bar in three layers: a gray gradient frame, the panel background
 * inside it, then a gradient bar whose width is the stored percentage of the panel width.
 * setProgress, setForeground and setGradientColors only store values, which paintComponent reads
 * on the next paint.
 */
package ui.utils.swing;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

public class ProgressPanel extends JPanel {

	private int progress;
	
	private Color defaultBorderColor;
	private Color borderColor;
	
	private Color defaultEndColor;
	private Color defaultStartColor;
	private Color endColor;
	private Color startColor;

	
	
	public ProgressPanel() {
		progress = 0;
		init();
		setBorder(SwingUtils.lineBorder(borderColor));
	}
	
	
	
	/**
	 * Runs before the constructor's setBorder, so borderColor is already set when the border is
	 * built. Start and end share one green, so the bar is flat until setGradientColors is given
	 * two colors.
	 */
	private void init() {
		defaultBorderColor = new Color(204, 204, 204);
		borderColor = defaultBorderColor;
		
		defaultEndColor = new Color(65, 180, 39);
		defaultStartColor = defaultEndColor;
		endColor = defaultEndColor;
		startColor = defaultStartColor;
	}

	
	public void setProgress(int percentDone) {
		progress = percentDone;
	}
	
	
	@Override
	public void setForeground(Color color) {
		// A null color restores the default gray rather than clearing the border color.
		borderColor = color != null ? color : defaultBorderColor;
		super.setForeground(borderColor);
	}
	
	public void setGradientColors(Color start, Color end) {
		startColor = start != null ? start : defaultStartColor;
		endColor = end != null ? end : defaultEndColor;
	}
	

	@Override
	protected void paintComponent(Graphics g) {
		int xInset = 3;
		// The border is rebuilt on every paint, so a border set from outside is replaced by a
		// 3-pixel empty left inset around the line border.
		Border outerBorder = SwingUtils.emptyBorder(0, xInset, 0, 0);
		Border innerBorder = SwingUtils.lineBorder(borderColor);
		setBorder(new CompoundBorder(outerBorder, innerBorder));
		
		// bounding area
		Rectangle bounds = new Rectangle(xInset, 0, getWidth(), getHeight());
		JideSwingUtilities.fillGradient((Graphics2D) g, bounds, new Color(240, 240, 240), new Color(190, 190, 190), true);
		
		// border line should be part of this component's bounds so don't draw on it
		g.setColor(getBackground());
		bounds = new Rectangle(xInset+1, 1, getWidth()-xInset, getHeight()-1);
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		
		if (progress > 0) {
			double percent = ((double)progress) / 100d;
			// With a panel 203 pixels wide and progress 50, the bar is (203-3)*0.5 = 100 pixels;
			// progress 0 or less draws no bar.
			int width = (int) ((getWidth()-xInset)*percent);
			bounds = new Rectangle(xInset+1, 1, width, getHeight()-1);
			JideSwingUtilities.fillGradient((Graphics2D) g, bounds, startColor, endColor, true);
			
		}
	}

}
