package ui.utils.swing.paint;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

/** Paints the light vertical gradient behind banners and start pages. */
public final class BackgroundPainter {

  private static final Color TOP = new Color(0xFFFFFF);
  private static final Color BOTTOM = new Color(0xE8ECF2);

  private BackgroundPainter() {
  }

  /** Fills the rectangle (in the graphics' coordinates, from 0,0) with the gradient. */
  public static void paint(Graphics2D g, Rectangle bounds) {
    Paint old = g.getPaint();
    g.setPaint(new GradientPaint(0, 0, TOP, 0, Math.max(1, bounds.height), BOTTOM));
    g.fillRect(0, 0, bounds.width, bounds.height);
    g.setPaint(old);
  }
}
