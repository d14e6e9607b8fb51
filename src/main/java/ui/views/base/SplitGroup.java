package ui.views.base;

/** A group of document tabs of a diagram area; a view opens in the current group or in a new one beside it. */
public final class SplitGroup {

  /** Where a view opens: in the current group, or in a new group side by side or one above the other. */
  public enum Placement {
    NONE(-1), HORIZONTAL(0), VERTICAL(1);

    private final int m_orientation;

    Placement(int orientation) {
      m_orientation = orientation;
    }

    /** The document pane orientation of the new group (0 side by side, 1 stacked), -1 for none. */
    public int getOrientation() {
      return m_orientation;
    }
  }

  private SplitGroup() {
  }
}
