package ui.frmwork;

/**
 * The user's preferences as the design windows ask them (confirmations, defaults): the settings of
 * {@link AppSettings} under their keys.
 */
public final class Preferences {

  private static final Preferences INSTANCE = new Preferences();

  private Preferences() {
  }

  public static Preferences getInstance() {
    return INSTANCE;
  }

  public boolean getBoolean(String key, boolean dflt) {
    return AppSettings.getInstance().getBoolean(key, dflt);
  }

  public void setBoolean(String key, boolean value) {
    AppSettings.getInstance().setBoolean(key, value);
  }
}
