package ui.utils;

/** Where a text that does not fit is cut (see TextClip). */
public final class TextLayout {

  /** The edge at which the text is cut. */
  public enum Edge {
    LEFT, RIGHT;

    public TextClip.Anchor anchor() {
      return this == LEFT ? TextClip.Anchor.LEFT : TextClip.Anchor.RIGHT;
    }
  }

  /** The place at which the text is cut. */
  public enum Position {
    LEFT, MIDDLE, RIGHT;

    public TextClip.Anchor anchor() {
      return TextClip.Anchor.valueOf(name());
    }
  }

  private TextLayout() {
  }
}
