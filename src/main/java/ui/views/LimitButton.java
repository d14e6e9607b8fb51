package ui.views;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

import ui.frmwork.resource.HResource;

/**
 * One item of a message strip (ToolBarBase): a text, or a link-like button that runs an action.
 * The resource names it for tooltips and the GUI robot.
 */
public class LimitButton {

  private final String m_text;
  private final ActionHandler m_action;
  private final HResource m_resource;
  private JComponent m_component;

  /** A plain message. */
  public LimitButton(String text, HResource resource) {
    this(text, null, resource);
  }

  /** A button that runs an action (a null action makes it a plain message). */
  public LimitButton(String text, ActionHandler action, HResource resource) {
    m_text = text == null ? "" : text;
    m_action = action;
    m_resource = resource;
  }

  public String getText() {
    return m_text;
  }

  public ActionHandler getAction() {
    return m_action;
  }

  public HResource getResource() {
    return m_resource;
  }

  public boolean isButton() {
    return m_action != null;
  }

  /** The component shown in the strip (made once): a label, or a borderless link button. */
  public JComponent getComponent() {
    if (m_component == null) {
      if (m_action == null) {
        JLabel l = new JLabel(m_text);
        m_component = l;
      } else {
        JButton b = new JButton(m_text);
        b.addActionListener(m_action);
        b.setEnabled(m_action.isEnabled());
        m_action.addPropertyChangeListener(e -> {
          if ("enabled".equals(e.getPropertyName())) {
            b.setEnabled(m_action.isEnabled());
          }
        });
        b.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 6));
        b.setContentAreaFilled(false);
        b.setForeground(new Color(0x1a, 0x5f, 0xb4));
        b.setFont(b.getFont().deriveFont(Font.BOLD));
        b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        b.setFocusable(false);
        m_component = b;
      }
      if (m_resource != null) {
        m_component.setName(m_resource.getEnumName());
        m_component.setToolTipText(m_resource.getDescription());
      }
    }
    return m_component;
  }

  @Override
  public String toString() {
    return m_text;
  }
}
