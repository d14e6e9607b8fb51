package ui.dlg.labtools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.frmwork.AppSettings;
import ui.views.ViewContext;
import ui.views.tools.HardwareTargetItems;

/**
 * Open Target: asks which hardware target to open (a target name or a hardware server
 * "host:port", the recent targets offered first) and opens it in the engine (open_hw_target). The
 * dialog stays open when the engine refuses the target.
 */
public class OpenTargetDialog extends JDialog {

  private final ViewContext m_context;
  private final JComboBox<String> m_target = new JComboBox<>();
  private boolean m_opened;

  public OpenTargetDialog(ViewContext context) {
    super(context == null ? null : context.getFrame(), "Open Hardware Target", true);
    m_context = context;
    setName("OpenTargetDialog");
    m_target.setEditable(true);
    m_target.setName("target");
    List<String> recent = AppSettings.getInstance().getListSetting(HardwareTargetItems.RECENT_KEY, null);
    for (String t : recent) {
      if (!t.trim().isEmpty()) {
        m_target.addItem(t);
      }
    }
    if (m_target.getItemCount() == 0) {
      m_target.addItem("localhost:3121");
    }

    JPanel fields = new JPanel(new GridBagLayout());
    fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(2, 2, 2, 6);
    c.anchor = GridBagConstraints.WEST;
    fields.add(new JLabel("Target (name or server host:port):"), c);
    c.gridx = 1;
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    fields.add(m_target, c);

    JButton ok = new JButton("OK");
    ok.setName("ok");
    ok.addActionListener(e -> {
      if (open()) {
        dispose();
      }
    });
    JButton cancel = new JButton("Cancel");
    cancel.setName("cancel");
    cancel.addActionListener(e -> dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    getRootPane().setDefaultButton(ok);

    getContentPane().add(fields, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(getOwner());
  }

  /** The target as typed or chosen, trimmed. */
  public String getTarget() {
    Object t = m_target.getEditor().getItem();
    return t == null ? "" : t.toString().trim();
  }

  public void setTarget(String target) {
    m_target.getEditor().setItem(target);
  }

  /** Opens the target; false for an empty target or when the engine refuses it. */
  public boolean open() {
    String target = getTarget();
    if (target.isEmpty()) {
      return false;
    }
    m_opened = HardwareTargetItems.open(target);
    return m_opened;
  }

  public boolean isOpened() {
    return m_opened;
  }

  public ViewContext getViewContext() {
    return m_context;
  }
}
