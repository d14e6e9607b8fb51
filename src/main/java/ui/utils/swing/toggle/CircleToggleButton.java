/*
 * Round, flat button drawn as a filled circle with an outline, a centered icon and a double focus
 * ring. init sets the palette in StyledButton's colour fields. The size overrides pin the button
 * to a square a little smaller than the superclass height. paintComponent picks fill and outline
 * from the pressed, selected, rollover and enabled states.
 */
package ui.utils.swing.toggle;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

import ui.frmwork.resource.HResource;

public class CircleToggleButton extends StyledButton {
    private Color focusColor;

    public CircleToggleButton(Icon icon, HResource res) {
        super(icon, res);
    }

    @Override
	protected void init() {
        // Normal is white, selected and pressed share a light grey, rollover uses a lighter grey;
        // defaultBackground follows normal.
        setFlatStyle(true);
        Color normalBg = new Color(255, 255, 255);
        setBackground(normalBg);
        selectedBackground = new Color(232, 232, 232);
        pressedBackground = selectedBackground;
        rolloverBackground = new Color(238, 238, 238);
        rolloverPressedBackground = rolloverBackground;
        normalBackground = normalBg;
        defaultBackground = normalBackground;
        borderColor = getDefaultBorderColor();
        focusColor = createFocusColor();
    }

    private Color createFocusColor() {
        return new Color(79, 124, 206);
    }

    @Override
	protected Color getDefaultBorderColor() {
        return new Color(107, 107, 107);
    }

    @Override
	public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
		// Square side is the superclass height minus 4, e.g. 28 gives 24 by 24; min, max and
		// getSize return the same, so layouts cannot stretch it.
		return new Dimension(d.height-4, d.height-4);
    }

    @Override
	public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    @Override
	public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    @Override
	public Dimension getSize() {
        return getPreferredSize();
    }

    @Override
	protected void paintComponent(Graphics g) {
    	int width = getSize().width;
    	int height = getSize().height;
    	int c_width = width-2;
    	int c_height = height-2;
    	int x = 1;
    	int y = 1;

        // Fill order: a custom background replaces normal. When enabled, pressed or selected take
        // the selected colours, and rollover overrides only an unselected button. Disabled always
        // uses disabledBackground.
        Color c = normalBackground;
        if (customBackground != null) {
            c = customBackground;
        }
        if (isEnabled()) {
            if ((pressed || isSelected()) && customSelectedBackground != null) {
                c = customSelectedBackground;
            } else if (pressed || isSelected()) {
                c = selectedBackground;
            }
            if (!isSelected()) {
                if (rollover && customRolloverBackground != null) {
                    c = customRolloverBackground;
                } else if (rollover) {
                    c = rolloverBackground;
                }
            }
        } else {
            c = disabledBackground;
        }
        g.setColor(c);
        g.fillOval(x, y, c_width, c_height);

        // Antialiasing is switched on only after the fill, for outlines and icon, and restored at
        // the end.
        Object savedAAType = JideSwingUtilities.setupShapeAntialiasing(g);

        Color b = borderColor != null ? borderColor : getDefaultBorderColor();
        if (isSelected() && selectedBorderColor != null) {
            b = selectedBorderColor;
        } else if (isEnabled() && rolloverBorderColor != null && (rollover || highlighted)) {
            b = rolloverBorderColor;
        } else if (!alwaysPaintBorder && (!rollover || rollover && !isEnabled())) {
            b = getBackground();
        }
        g.setColor(b);
        g.drawOval(x, y, c_width, c_height);

        // Focus adds two nested rings over the outline.
        if (isEnabled() && hasFocus()) {
            g.setColor(focusColor);
            g.drawOval(x, y, c_width, c_height);
            g.drawOval(x+1, y+1, c_width-2, c_height-2);
        }

        Icon icon = isEnabled() ? getIcon() : getDisabledIcon();
        if (icon != null) {
        	
            int xAlign = width - getInsets().left - getInsets().right;
            int yAlign = height - getInsets().top - getInsets().bottom;
        	// Centers the icon in the area inside the insets, shifted 1 px; e.g. width 24, insets
        	// 2 each side, icon 16 gives 20/2 - 8 + 2 + 1 = 5.
        	int iconX = Math.round(xAlign / 2 - icon.getIconWidth() / 2 + getInsets().left + 1);
	        int iconY = Math.round(yAlign / 2 - icon.getIconHeight() / 2 + getInsets().top + 1);

	        icon.paintIcon(this, g, iconX, iconY);

        }

        JideSwingUtilities.restoreShapeAntialiasing(g, savedAAType);

    }



}
