// Stand-in for JIDE's wizard module (com.jidesoft.wizard, commercial): loads wizard images from the class path.
package com.jidesoft.wizard;

import java.net.URL;

import javax.swing.ImageIcon;

public class WizardIconsFactory
{
    /** The image at a class-path location (absolute, or next to this class), null if there is none. */
    public static ImageIcon getImageIcon(String fileName)
    {
        if (fileName == null)
            return null;
        URL url = WizardIconsFactory.class.getResource(fileName);
        if (url == null)
            url = Thread.currentThread().getContextClassLoader().getResource(fileName.startsWith("/") ? fileName.substring(1) : fileName);
        return url == null ? null : new ImageIcon(url);
    }
}
