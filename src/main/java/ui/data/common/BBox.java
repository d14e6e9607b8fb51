package ui.data.common;

/**
 * An axis-aligned bounding box in device coordinates, given by two corners (in any order). An
 * empty box (nothing to bound) has zero width and height.
 */
public class BBox {

  private final double m_x1;
  private final double m_y1;
  private final double m_x2;
  private final double m_y2;
  private boolean m_empty;

  public BBox(double x1, double y1, double x2, double y2) {
    m_x1 = Math.min(x1, x2);
    m_y1 = Math.min(y1, y2);
    m_x2 = Math.max(x1, x2);
    m_y2 = Math.max(y1, y2);
  }

  /** The empty box. */
  public BBox() {
    this(0, 0, 0, 0);
    m_empty = true;
  }

  public double getX() {
    return m_x1;
  }

  public double getY() {
    return m_y1;
  }

  public double getWidth() {
    return m_x2 - m_x1;
  }

  public double getHeight() {
    return m_y2 - m_y1;
  }

  /** The smallest box holding this one and a point. */
  public BBox add(double x, double y) {
    if (m_empty) {
      return new BBox(x, y, x, y);
    }
    return new BBox(Math.min(m_x1, x), Math.min(m_y1, y), Math.max(m_x2, x), Math.max(m_y2, y));
  }

  @Override
  public String toString() {
    return "(" + m_x1 + ", " + m_y1 + ") - (" + m_x2 + ", " + m_y2 + ")";
  }
}
