package ui.views.settings;

import java.awt.Dialog;
import java.awt.Window;

import ui.dlg.remotehosts.RemoteHostsDialog;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.colors.BundleNetColorPage;
import ui.dlg.settings.colors.ConsoleColorPage;
import ui.dlg.settings.colors.DeviceColorPage;
import ui.dlg.settings.colors.HierarchyColorPage;
import ui.dlg.settings.colors.HistogramColorPage;
import ui.frmwork.AppSettings;
import ui.frmwork.cmd.StandardCommand;
import ui.views.ViewContext2;
import ui.views.command.ViewCommandHandler;

/**
 * The handler of Tools > Settings: opens the settings dialog of the window with its pages. The
 * window keeps one dialog; getDialog(false) gives the open one, if any.
 */
public class SettingsView extends ViewCommandHandler {

  private SettingsDialog dialog;

  public SettingsView(ViewContext2 owner) {
    super(owner);
  }

  /** Makes Tools > Settings of the window open the settings dialog. */
  public static SettingsView install(ViewContext2 window) {
    SettingsView view = new SettingsView(window);
    window.registerHandler(StandardCommand.SETTINGS, view);
    return view;
  }

  @Override
  protected boolean checkEnabled() {
    return true;
  }

  @Override
  public String getHandlerName() {
    return "Settings";
  }

  @Override
  protected void run() {
    showSettings();
  }

  /** Whether the settings can be opened now. */
  public boolean isAvailable() {
    return canExecute();
  }

  /** A new settings dialog over the given dialog (or the window when null), with every page. */
  public SettingsDialog createDialog(Dialog parent) {
    return createDialog((Window) parent);
  }

  private SettingsDialog createDialog(Window parent) {
    if (dialog != null && dialog.isDisplayable()) {
      dialog.dispose();
    }
    dialog = new SettingsDialog(parent != null ? parent : window != null ? window.getFrame() : null);
    addPages(dialog);
    return dialog;
  }

  /** The pages of the dialog, in the order of its page list. */
  protected void addPages(SettingsDialog settingsDialog) {
    settingsDialog.addPage(new ConsoleColorPage(settingsDialog));
    settingsDialog.addPage(new HierarchyColorPage(settingsDialog));
    settingsDialog.addPage(new HistogramColorPage(settingsDialog));
    settingsDialog.addPage(new DeviceColorPage(settingsDialog));
    settingsDialog.addPage(new BundleNetColorPage(settingsDialog));
    settingsDialog.addPage(new ui.dlg.settings.colors.HighlightColorPage(settingsDialog));
    settingsDialog.addPage(new ui.dlg.settings.colors.ClockInteractionColorPage(settingsDialog));
    settingsDialog.addPage(new RemoteHostsDialog(settingsDialog));
    settingsDialog.addPage(new ui.dlg.settings.pages.DisplayPage(settingsDialog));
    settingsDialog.addPage(new ui.dlg.fontcolors.FontsAndColorsPage(settingsDialog));
  }

  /**
   * The window's settings dialog: the one made before while it is still open, else (with create) a
   * new one, else null.
   */
  public SettingsDialog getDialog(boolean create) {
    if (dialog != null && dialog.isDisplayable()) {
      return dialog;
    }
    return create ? createDialog((Window) null) : null;
  }

  public SettingsDialog getSettingsDialog(boolean create) {
    return getDialog(create);
  }

  /** Opens the settings dialog (modal). */
  public void showSettings() {
    SettingsDialog settingsDialog = getDialog(true);
    settingsDialog.showDialog();
  }

  /** Writes the application settings to their file. */
  public static void saveSettings() {
    AppSettings.getInstance().save();
  }
}
