package ui.utils;

/** The Perforce depot paths whose changes the change-list reader picks out. */
public final class DepotPaths {

  /**
   * The default: the empty path. A change line is picked when it holds a path followed by '@'; every
   * "Change N on DATE TIME by user@client" line holds "@", so the empty path picks every change.
   */
  public static final String[] DEFAULT_PATHS = {""};

  private DepotPaths() {
  }
}
