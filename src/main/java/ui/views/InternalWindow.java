package ui.views;

/**
 * A window inside the main window (a dockable view): it can be made active, hidden or shown, and
 * kept from being hidden by the user (the GUI robot pins the Tcl console so).
 */
public interface InternalWindow {

  void setActive(boolean active);

  void setHidable(boolean hidable);

  void setVisible(boolean visible);

  void setAutohidable(boolean autohidable);

  void setHidden(boolean hidden);

  boolean requestFocusInInternalWindow();
}
