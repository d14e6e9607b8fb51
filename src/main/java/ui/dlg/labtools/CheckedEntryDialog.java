package ui.dlg.labtools;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.views.ViewContext;

/**
 * A modal dialog whose entries are checked before OK closes it: {@link #validateEntries()} says
 * why they cannot be accepted, shown in the error label.
 */
public abstract class CheckedEntryDialog {

  protected final ViewContext m_context;
  protected final JLabel m_error = new JLabel(" ");
  protected JDialog m_dialog;
  protected boolean m_ok;

  protected CheckedEntryDialog(ViewContext context) {
    m_context = context;
  }

  /** Why the entries cannot be accepted, or null when they can. */
  public abstract String validateEntries();

  /** Accepts the entries when they are valid (as OK does); false shows why not. */
  public boolean accept() {
    String error = validateEntries();
    m_error.setText(error == null ? " " : error);
    m_ok = error == null;
    if (m_ok && m_dialog != null) {
      m_dialog.dispose();
    }
    return m_ok;
  }

  public boolean isOk() {
    return m_ok;
  }

  /** Makes the (not yet shown) modal dialog, over the context's frame. */
  protected JDialog createDialog(String title, String name) {
    m_ok = false;
    m_dialog = new JDialog(m_context == null ? null : m_context.getFrame(), title, java.awt.Dialog.ModalityType.APPLICATION_MODAL);
    m_dialog.setName(name);
    return m_dialog;
  }

  /** The OK (default, named "ok") and Cancel buttons of the dialog, right-aligned. */
  protected JPanel createButtons(String okText) {
    JButton ok = new JButton(okText);
    ok.setName("ok");
    ok.addActionListener(e -> accept());
    JButton cancel = new JButton("Cancel");
    cancel.setName("cancel");
    cancel.addActionListener(e -> m_dialog.dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    m_dialog.getRootPane().setDefaultButton(ok);
    return buttons;
  }
}
