package ui.utils;

import ui.frmwork.AppContext;

/**
 * The application window that new top-level dialogs (the project wizards) belong to: the current
 * window of the application, or null before the application has one.
 */
public final class AppContextProvider {

  private AppContextProvider() {
  }

  public static AppContext getInstance() {
    return AppContext.getInstance();
  }
}
