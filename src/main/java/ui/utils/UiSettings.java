package ui.utils;

/** Switches of the user interface set on the command line (-Dapp.NAME=true). */
public final class UiSettings {

  private UiSettings() {
  }

  /** Tooltips are shown even where they repeat the label's text. */
  public static boolean isShowAllToolTips() {
    return Boolean.getBoolean("app.showAllToolTips");
  }
}
