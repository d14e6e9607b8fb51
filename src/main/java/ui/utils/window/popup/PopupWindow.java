package ui.utils.window.popup;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A small undecorated window that shows a component under a title next to where the user clicked
 * (e.g. the contents of a config file named on a summary page). It closes when it loses the focus
 * or on Escape.
 */
public class PopupWindow extends JDialog {

  private static final long serialVersionUID = 1L;

  public PopupWindow(String title, Window owner, JComponent content) {
    super(owner);
    setUndecorated(true);
    setTitle(title);
    JPanel panel = new JPanel(new BorderLayout(0, 4));
    panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(java.awt.Color.GRAY),
        BorderFactory.createEmptyBorder(4, 6, 6, 6)));
    JLabel header = new JLabel(title);
    header.setFont(header.getFont().deriveFont(java.awt.Font.BOLD));
    panel.add(header, BorderLayout.NORTH);
    panel.add(content, BorderLayout.CENTER);
    setContentPane(panel);
    panel.registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
        JComponent.WHEN_IN_FOCUSED_WINDOW);
    addWindowFocusListener(new WindowAdapter() {
      @Override
      public void windowLostFocus(WindowEvent e) {
        dispose();
      }
    });
    pack();
  }

  /** Shows the window with its top left corner at a point of the screen (kept on the screen). */
  public void showAt(int x, int y) {
    java.awt.Rectangle screen = getGraphicsConfiguration() != null ? getGraphicsConfiguration().getBounds()
        : new java.awt.Rectangle(java.awt.Toolkit.getDefaultToolkit().getScreenSize());
    int px = Math.max(screen.x, Math.min(x, screen.x + screen.width - getWidth()));
    int py = Math.max(screen.y, Math.min(y, screen.y + screen.height - getHeight()));
    setLocation(px, py);
    setVisible(true);
  }
}
