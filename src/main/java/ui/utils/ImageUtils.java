package ui.utils;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * Image helpers.
 */
public final class ImageUtils {

  private ImageUtils() {
  }

  /**
   * A transparent image of the size, in the screen's format when there is a screen (faster to draw),
   * else a plain ARGB image (headless).
   */
  public static BufferedImage createImage(int width, int height) {
    int w = Math.max(1, width);
    int h = Math.max(1, height);
    if (!GraphicsEnvironment.isHeadless()) {
      GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
          .getDefaultConfiguration();
      if (gc != null) {
        return gc.createCompatibleImage(w, h, Transparency.TRANSLUCENT);
      }
    }
    return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
  }
}
