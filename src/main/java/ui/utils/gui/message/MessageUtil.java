package ui.utils.gui.message;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * A balloon message shown next to a component (above, below, left or right of it, or at a point
 * in it) until it is hidden. The content is a component (a label); a balloon made from a text holds
 * a label with that text.
 */
public class MessageUtil {

  /** Where the balloon is put against its component. */
  public enum Position {
    TOP, BOTTOM, LEFT, RIGHT
  }

  private static final int GAP = 4;

  private final JComponent content;
  private final JPanel panel = new JPanel(new java.awt.BorderLayout());
  private Position position = Position.BOTTOM;
  private JComponent owner;
  private Popup popup;

  public MessageUtil(JComponent content) {
    this.content = content;
    panel.add(content);
    panel.setBackground(UIManager.getColor("ToolTip.background") != null ? UIManager.getColor("ToolTip.background")
        : new Color(255, 255, 225));
    panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
        BorderFactory.createEmptyBorder(3, 6, 3, 6)));
  }

  /** A balloon with a text (HTML allowed). */
  public MessageUtil(String text, Position position) {
    this(new JLabel(text == null ? "" : text));
    this.position = position;
  }

  public JComponent getContent() {
    return content;
  }

  public void setPosition(Position position) {
    this.position = position == null ? Position.BOTTOM : position;
  }

  public Position getPosition() {
    return position;
  }

  /** The component that show() without a component uses. */
  public void attachTo(JComponent component) {
    owner = component;
  }

  public boolean isShowing() {
    return popup != null;
  }

  /** Shows the balloon next to the component, on the side of its position. */
  public void showAt(JComponent component) {
    JComponent c = component != null ? component : owner;
    if (c == null || !c.isShowing()) {
      return;
    }
    Dimension size = panel.getPreferredSize();
    int x;
    int y;
    switch (position) {
      case TOP:
        x = 0;
        y = -size.height - GAP;
        break;
      case LEFT:
        x = -size.width - GAP;
        y = 0;
        break;
      case RIGHT:
        x = c.getWidth() + GAP;
        y = 0;
        break;
      default:
        x = 0;
        y = c.getHeight() + GAP;
    }
    show(c, x, y);
  }

  /** Shows the balloon at a point of the component. */
  public void show(JComponent component, int x, int y) {
    hide();
    JComponent c = component != null ? component : owner;
    if (c == null || !c.isShowing() || GraphicsEnvironment.isHeadless()) {
      return;
    }
    owner = c;
    Point p = new Point(x, y);
    SwingUtilities.convertPointToScreen(p, c);
    popup = PopupFactory.getSharedInstance().getPopup(c, panel, p.x, p.y);
    popup.show();
  }

  public void hide() {
    if (popup != null) {
      popup.hide();
      popup = null;
    }
  }

  /** Shows an error in a red-bordered balloon below the component for five seconds. */
  public static MessageUtil showError(JComponent component, String message) {
    JLabel label = new JLabel(message);
    label.setForeground(new Color(160, 0, 0));
    MessageUtil m = new MessageUtil(label);
    m.panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(200, 0, 0)),
        BorderFactory.createEmptyBorder(3, 6, 3, 6)));
    m.setPosition(Position.BOTTOM);
    m.showAt(component);
    if (component != null) {
      component.requestFocusInWindow();
    }
    Timer t = new Timer(5000, e -> m.hide());
    t.setRepeats(false);
    t.start();
    return m;
  }
}
