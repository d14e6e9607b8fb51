package ui.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Subclass of Icon which paints a small color-filled rectangle with a black border.
 */
public class BorderedIcon implements Icon {

    protected int width, height;
    protected Color fillColor, borderColor;
    protected int borderWidth, innerHeight, innerWidth;

    public final static int DEFAULT_BORDER_WIDTH = 1;
	
	/**
	 * This constructor specifies all of the class fields.
	 * 
	 * @param c The fill color
	 * @param w The icon width in pixels
	 * @param h The icon height in pixels
	 * @param bw The border width in pixels
	 */
    public BorderedIcon(Color c, int w, int h, int bw) {
        fillColor = c;
        borderWidth = bw;
        width = w;
        height = h;
        borderColor = Color.BLACK;
        // The inner area is what remains inside the border on both sides: width 16 with a 1-px
        // border gives 14. It is computed once, so the size and border width are fixed after
        // construction.
        innerWidth = width - 2 * bw;
        innerHeight = height - 2 * bw;
    }
    
    /**
     * This constructor specifies the color and size.
     * 
     * @param c The color
     * @param size The size
     */
    public BorderedIcon(Color c, int size) {
        this(c, size, size, DEFAULT_BORDER_WIDTH);
    }
	
	/**
	 * This constructor uses the default dimensions and border width.
	 * 
	 * @param c The color of the icon
	 */
	public BorderedIcon(Color c) {
		this(c, Icons.getDefaultSize(), Icons.getDefaultSize(), DEFAULT_BORDER_WIDTH);
	}
    
    public void setBorderColor(Color c)
    {
    	borderColor = c;
    }
    
    public void setFillColor(Color c)
    {
    	fillColor = c;
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {

        Color origColor;
        origColor = g.getColor();

        // Draw the border
        if (borderWidth > 0)
        {
	        g.setColor(borderColor);
		    // Each pass draws a 1-px outline one pixel further in. drawRect covers width+1 pixels,
		    // hence the -1.
		    for (int i = 0; i < borderWidth; i++)
		        g.drawRect(x + i, y + i, width - 2 * i - 1, height - 2 * i - 1);
        }

        // Fill the rectangle with the specified color
        g.setColor(fillColor);
        // The fill starts just inside the border. With borderWidth 0 it covers the whole icon.
        g.fillRect(x + borderWidth, y + borderWidth, innerWidth, innerHeight);

        // Restores the caller's color so the Graphics is left as it was found.
        g.setColor(origColor);
    }

}
