package ui.frmwork;

/**
 * Settings of the application framework itself (not of a project): where help comes from. Kept in
 * {@link AppSettings} under their keys.
 */
public final class FrameworkSettings {

  /** Show help topics from the installed documentation instead of the website. */
  public static final String USE_LOCAL_HELP = "USE_LOCAL_HELP";

  private static final FrameworkSettings INSTANCE = new FrameworkSettings();

  private FrameworkSettings() {
  }

  public static FrameworkSettings getInstance() {
    return INSTANCE;
  }

  /** Whether help is shown from the local documentation (setting USE_LOCAL_HELP, off by default). */
  public boolean useLocalHelp() {
    return AppSettings.getInstance().getBoolean(USE_LOCAL_HELP, false);
  }

  public void setUseLocalHelp(boolean local) {
    AppSettings.getInstance().setBoolean(USE_LOCAL_HELP, local);
  }
}
