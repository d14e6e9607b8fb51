package ui.utils.lang.types;

/** The state of a check box that stands for several items: none, some or all of them checked. */
public enum CheckState {
  False, Partial, True;

  /** The state of a group from how many of its items are checked. */
  public static CheckState of(int checked, int total) {
    return checked <= 0 ? False : checked >= total ? True : Partial;
  }
}
