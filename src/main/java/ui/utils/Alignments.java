package ui.utils;

import javax.swing.SwingConstants;

/** The horizontal alignments of table cells, with their Swing constants. */
public final class Alignments {

  public enum Horizontal {
    LEFT(SwingConstants.LEFT), CENTER(SwingConstants.CENTER), RIGHT(SwingConstants.RIGHT);

    private final int swing;

    Horizontal(int swing) {
      this.swing = swing;
    }

    public int getSwingConstant() {
      return swing;
    }
  }

  private Alignments() {
  }
}
