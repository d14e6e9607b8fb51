package ui.dlg.settings.pages;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.SettingsPage;
import ui.frmwork.AppSettings;

/**
 * The Display page of the settings: how many messages of one id the Messages view shows while
 * line wrapping is on (setting {@link #MSG_DISPLAY_LIMIT}).
 */
@SuppressWarnings("serial")
public class DisplayPage extends SettingsPage {

  /** The setting of the message display limit. */
  public static final String MSG_DISPLAY_LIMIT = "MSG_DISPLAY_LIMIT";
  public static final int DEFAULT_LIMIT = 100;

  private JSpinner m_limit;

  public DisplayPage(SettingsDialog settingsDialog) {
    super(settingsDialog, "Display");
  }

  /** The limit set now (at least 1). */
  public static int getMessageLimit() {
    return Math.max(1, AppSettings.getInstance().getInt(MSG_DISPLAY_LIMIT, DEFAULT_LIMIT));
  }

  @Override
  protected String getDescription() {
    return "Messages of one id beyond the limit are not shown while line wrapping is on.";
  }

  @Override
  protected void createPanel() {
    JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(new JLabel("Message display limit per message id:"));
    m_limit = new JSpinner(new SpinnerNumberModel(getMessageLimit(), 1, 1000000, 10));
    m_limit.setName("MSG_DISPLAY_LIMIT");
    m_limit.addChangeListener(e -> onInputChanged());
    p.add(m_limit);
    contentPanel = p;
  }

  @Override
  protected boolean applyChanges() {
    if (m_limit != null) {
      AppSettings.getInstance().setInt(MSG_DISPLAY_LIMIT, ((Number) m_limit.getValue()).intValue());
      clearModified();
    }
    return true;
  }

  @Override
  protected void onReset() {
    if (m_limit != null) {
      m_limit.setValue(DEFAULT_LIMIT);
    }
  }
}
