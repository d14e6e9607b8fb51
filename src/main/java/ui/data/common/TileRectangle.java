package ui.data.common;

import engine.Engine;

/**
 * A rectangle of device tiles (columns x1..x2, rows y1..y2, inclusive; -1 everywhere for "no
 * rectangle"), shared with the engine under a handle (the engine holds the int[4] of corners) so
 * the pblock operations can read it.
 */
public class TileRectangle {

  private final int[] m_corners;
  private final long m_handle;

  public TileRectangle(int x1, int y1, int x2, int y2) {
    m_corners = new int[] {Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2)};
    m_handle = Engine.register(m_corners);
  }

  public long getNativeHandle() {
    return m_handle;
  }

  public int getX1() {
    return m_corners[0];
  }

  public int getY1() {
    return m_corners[1];
  }

  public int getX2() {
    return m_corners[2];
  }

  public int getY2() {
    return m_corners[3];
  }

  /** The "no rectangle" value (all corners -1). */
  public boolean isEmpty() {
    return m_corners[0] < 0 && m_corners[1] < 0 && m_corners[2] < 0 && m_corners[3] < 0;
  }

  public boolean contains(TileRectangle r) {
    return !isEmpty() && !r.isEmpty() && r.getX1() >= getX1() && r.getX2() <= getX2() && r.getY1() >= getY1()
        && r.getY2() <= getY2();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TileRectangle && java.util.Arrays.equals(((TileRectangle) o).m_corners, m_corners);
  }

  @Override
  public int hashCode() {
    return java.util.Arrays.hashCode(m_corners);
  }

  @Override
  public String toString() {
    return "X" + getX1() + "Y" + getY1() + ":X" + getX2() + "Y" + getY2();
  }
}
