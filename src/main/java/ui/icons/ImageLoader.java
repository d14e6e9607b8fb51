package ui.icons;

import javax.swing.ImageIcon;

import ui.icon.Icons;

/**
 * Images of states that views show in place of an object's icon (e.g. a tree node whose children
 * are being read). Each loads the image of the application icon of the same meaning once.
 */
public enum ImageLoader {
    BUSY(Icons.BUSY);

    private final Icons source;
    private ImageIcon icon;

    ImageLoader(Icons source) {
        this.source = source;
    }

    public synchronized ImageIcon getIcon() {
        if (icon == null) {
            icon = source.getIcon();
        }
        return icon;
    }
}
