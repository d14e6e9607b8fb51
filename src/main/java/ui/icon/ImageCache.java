/*
 * Lazily created, process-wide map from string keys to images, filled by callers through putImage
 * and by getLogoImage, which loads an IP definition's logo file and caches it under a prefixed
 * key.
 */
package ui.icon;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import ui.data.coregen.IpDefinition;

public class ImageCache {

    private static ImageCache instance;
    private HashMap<String, Image> imageCache;

    private ImageCache() {
    	imageCache = new HashMap<String, Image>();
    }

    public static ImageCache getInstance()
    {
    	if (instance == null)
    	{
    		instance = new ImageCache();
    	}

    	return instance;
    }
    
    public void putImage(String name, Image img)
    {
    	imageCache.put(name, img);
    }
    
    public Image getImage(String name)
    {
    	if (imageCache.containsKey(name))
    	{
    		return imageCache.get(name);
    	}
    	else
    	{
    		return null;
    	}
    }
    
    public Image getLogoImage(IpDefinition d)
    {
    	if (d == null) { return null; }
		String logo = d.getLogoPath();
		// The IPLOGO_ prefix keeps logo entries apart from keys stored through putImage.
		String key = "IPLOGO_" + logo;
	    if (imageCache.containsKey(key)) {
	    	return imageCache.get(key);
	    }
		else if(logo.length()>0){
			Image img = Toolkit.getDefaultToolkit().getImage(logo);
		    BufferedImage scaledImg = Icons.toBufferedImage(img);
		    if (scaledImg != null) {
		    	imageCache.put(key, scaledImg);
		    	return scaledImg;
		    }
		}
	    
	    return null;
    }
    
    public void clearCache()
    {
    	imageCache.clear();
    }
    
    
}
