package ui.views.base;

/** Where a view is placed when it is inserted into a diagram area: in the current group or in a new group beside it. */
public final class PlacementInfo {

  /** The side of the current group the view goes to (CENTER: into the group itself). */
  public enum Side {
    CENTER(SplitGroup.Placement.NONE), RIGHT(SplitGroup.Placement.HORIZONTAL), BOTTOM(SplitGroup.Placement.VERTICAL);

    private final SplitGroup.Placement m_placement;

    Side(SplitGroup.Placement placement) {
      m_placement = placement;
    }

    /** The group placement of the side. */
    public SplitGroup.Placement getPlacement() {
      return m_placement;
    }
  }

  private PlacementInfo() {
  }
}
