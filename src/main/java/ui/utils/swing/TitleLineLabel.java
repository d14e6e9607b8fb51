/*
 * Paints the label's text, then a horizontal rule from just past the text to the right edge at
 * half the label's height. The text uses the look-and-feel's titled-border font and, when one is
 * defined, its color.
 */
package ui.utils.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.UIManager;

import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.color.ColorScheme;

public class TitleLineLabel extends RecordableLabel
{

	public TitleLineLabel(String title)
	{
		super(title);
		setFocusable(false);
	}

	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		Color priorColor = g.getColor();

		// The color is set on g before the copy is made, so the copy draws the rule in the line
		// color; the prior color is put back afterwards.
		g.setColor(getLineColor());
		
		Graphics2D g2d = (Graphics2D)g.create();

		FontMetrics fm = getFontMetrics(getTitleFont());
		
		// compute starting point of the line
		int startX = fm.stringWidth(getText()) + 5;
		// compute y position of the line.
		int y = this.getSize().height / 2;
		// draw a line
		g2d.drawLine(startX, y, getSize().width, y);

		g2d.dispose();

		g.setColor(priorColor);
	}
	
	@Override
	public void updateUI()
	{
		super.updateUI();

		Color nativeTitleColor = getTitleColor();
		// When the look and feel defines no title color, the label keeps its current foreground.
		if (nativeTitleColor != null) {
			setForeground(nativeTitleColor);
		}
		setFont(getTitleFont());
	}

	private Color getLineColor()
	{
		return ((ColorScheme) null).getLineColor(); 
	}
	
	private Color getTitleColor()
	{
		return UIManager.getColor("TitledBorder.titleColor");

	}
	
	protected Font getTitleFont()
	{
		return UIManager.getFont("TitledBorder.font");

	}

}
