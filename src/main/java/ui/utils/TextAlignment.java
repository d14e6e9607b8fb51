/*
 * Maps horizontal and vertical text alignments to their SwingConstants values, which callers read
 * through getSwingConstant when setting a Swing component's alignment.
 */
package ui.utils;

import javax.swing.SwingConstants;

/** The alignments of a text in its box, with their Swing constants. */
public final class TextAlignment {

  public enum Horizontal {
    LEFT(SwingConstants.LEFT), CENTER(SwingConstants.CENTER), RIGHT(SwingConstants.RIGHT),
    /**
     * LEADING and TRAILING follow the component's orientation, so Swing resolves them to left or
     * right depending on text direction.
     */
    LEADING(SwingConstants.LEADING), TRAILING(SwingConstants.TRAILING);

    private final int swing;

    Horizontal(int swing) {
      this.swing = swing;
    }

    public int getSwingConstant() {
      return swing;
    }
  }

  public enum Vertical {
    TOP(SwingConstants.TOP), CENTER(SwingConstants.CENTER), BOTTOM(SwingConstants.BOTTOM);

    private final int swing;

    Vertical(int swing) {
      this.swing = swing;
    }

    public int getSwingConstant() {
      return swing;
    }
  }

  private TextAlignment() {
  }
}
