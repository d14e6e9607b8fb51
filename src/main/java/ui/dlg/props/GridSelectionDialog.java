package ui.dlg.props;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import ui.dialog.BaseDialog;
import ui.dialog.DialogButtons;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.DescriptionLabel;

/**
 * Asks which site grid types a pblock change applies to: a subtitle above the grid selection
 * panel (check boxes built by GridSelectionPanel), with OK and Cancel. The panel enables OK only
 * while a choice is valid (it is given getOkButton()).
 */
public class GridSelectionDialog extends BaseDialog {

  private final String m_subtitle;
  private final BorderPanel m_panel;

  public GridSelectionDialog(Component parent, String title, String subtitle, BorderPanel panel) {
    super(parent, title, DialogButtons.DialogOption.OK_CANCEL_OPTION);
    m_subtitle = subtitle;
    m_panel = panel;
    init();
  }

  @Override
  protected Component createContent() {
    JPanel content = new JPanel(new BorderLayout(0, 6));
    if (m_subtitle != null && !m_subtitle.isEmpty()) {
      content.add(new DescriptionLabel(m_subtitle), BorderLayout.NORTH);
    }
    if (m_panel != null) {
      content.add(m_panel, BorderLayout.CENTER);
    }
    return content;
  }

  /** The user closed the dialog with OK. */
  public boolean isAccepted() {
    return isOkSelected();
  }
}
