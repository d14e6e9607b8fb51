package ui.views;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A strip at the top of a view: a message with link buttons (LimitButton items) coloured by its
 * severity, or a row of toolbar actions. Views show it when something needs attention (an
 * out-of-date result, a refresh hint) and hide it otherwise.
 */
public class ToolBarBase extends JPanel {

  /** How urgent the strip's message is; it sets the background and the icon. */
  public enum Severity {
    INFO(new Color(0xE8, 0xF1, 0xFB), "OptionPane.informationIcon"),
    WARNING(new Color(0xFF, 0xF4, 0xCC), "OptionPane.warningIcon"),
    ERROR(new Color(0xFB, 0xE3, 0xE3), "OptionPane.errorIcon");

    private final Color m_background;
    private final String m_iconKey;

    Severity(Color background, String iconKey) {
      m_background = background;
      m_iconKey = iconKey;
    }

    public Color getBackground() {
      return m_background;
    }

    public Icon getIcon() {
      return UIManager.getIcon(m_iconKey);
    }
  }

  /**
   * An action shown as a button of the strip. The constants INFO, WARNING and ERROR are the
   * message types that setMessageType takes.
   */
  public abstract static class ToolBarAction extends ActionHandler {
    public static final ToolBarAction INFO = new MessageType(Severity.INFO);
    public static final ToolBarAction WARNING = new MessageType(Severity.WARNING);
    public static final ToolBarAction ERROR = new MessageType(Severity.ERROR);

    protected ToolBarAction() {
      super();
    }

    protected ToolBarAction(String name) {
      super(name);
    }

    /** The severity this action marks, or null for a plain action. */
    public Severity getSeverity() {
      return null;
    }
  }

  private static final class MessageType extends ToolBarAction {
    private final Severity m_severity;

    MessageType(Severity severity) {
      super(severity.name());
      m_severity = severity;
    }

    @Override
    public Severity getSeverity() {
      return m_severity;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
      // a message type is not a button
    }
  }

  private final boolean m_vertical;
  private final List<LimitButton> m_items = new ArrayList<>();
  private final List<ToolBarAction> m_actions = new ArrayList<>();
  private final JLabel m_icon = new JLabel();
  private Severity m_severity;

  /**
   * @param vertical whether the items are stacked (true) or in one row (false)
   */
  public ToolBarBase(boolean vertical) {
    super(new ui.utils.swing.layout.WrapLayout(FlowLayout.LEFT, 4, 2));
    m_vertical = vertical;
    if (vertical) {
      setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
    }
    setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
  }

  /** A toolbar button labelled with the text (the component a view's action shows). */
  public static Component createButton(String text) {
    JButton b = new JButton(text);
    b.setFocusable(false);
    b.setName(text);
    return b;
  }

  public boolean isVertical() {
    return m_vertical;
  }

  /** Sets the strip's icon (a banner's own icon instead of the severity's). */
  public void setIcon(ui.icon.Icons icon) {
    m_icon.setIcon(icon == null ? null : icon.getIcon());
    refreshLayout();
  }

  /** Sets the severity: the strip's background and icon follow. */
  public void setSeverity(Severity severity) {
    m_severity = severity;
    if (severity != null) {
      setBackground(severity.getBackground());
      m_icon.setIcon(severity.getIcon());
    } else {
      setBackground(UIManager.getColor("Panel.background"));
      m_icon.setIcon(null);
    }
    refreshLayout();
  }

  public Severity getSeverity() {
    return m_severity;
  }

  /** Sets the severity of a message type (ToolBarAction.INFO, WARNING or ERROR). */
  public void setMessageType(ToolBarAction type) {
    setSeverity(type == null ? null : type.getSeverity());
  }

  /** Shows these items (LimitButtons; other objects are shown as text). */
  public void setItems(List<?> items) {
    m_items.clear();
    if (items != null) {
      for (Object o : items) {
        m_items.add(o instanceof LimitButton ? (LimitButton) o : new LimitButton(String.valueOf(o), (ui.frmwork.resource.HResource) null));
      }
    }
    refreshLayout();
  }

  public void setSegments(List<LimitButton> segments) {
    setItems(segments);
  }

  public void setActions(List<LimitButton> actions) {
    setItems(actions);
  }

  public List<LimitButton> getItems() {
    return new ArrayList<>(m_items);
  }

  /** Adds a toolbar action shown as a button after the items. */
  public void addAction(ToolBarAction action) {
    if (action != null && action.getSeverity() == null) {
      m_actions.add(action);
      refreshLayout();
    }
  }

  /** Rebuilds the strip from the severity icon, the items and the actions. */
  public void refreshLayout() {
    removeAll();
    if (m_icon.getIcon() != null) {
      add(m_icon);
    }
    for (LimitButton item : m_items) {
      add(item.getComponent());
    }
    for (ToolBarAction a : m_actions) {
      add(a.createToolBarComponent());
    }
    revalidate();
    repaint();
  }
}
