/*
 * ImageIcon with independent width and height whose getImage returns a blank, transparent ARGB
 * buffer of that size; HighlightedIcon reuses the size and paints its own content.
 */
package ui.icon;

import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

//Subclass of ImageIcon that allows nonsquare shapes to be used for each dimension
public class SizedImageIcon extends ImageIcon {

    /**
     * Package-private so HighlightedIcon can read them while painting.
     */
    int width, height;
    private transient Image image;

    public SizedImageIcon(int width, int height) {
        super();
        this.width = width;
        this.height = height;
        this.image = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_ARGB);
    }

    public SizedImageIcon(int size) {
        this(size, size);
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
    public Image getImage() {
        return image;
    }

}
