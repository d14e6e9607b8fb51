/*
 * Wraps the given content in a panel whose border colour shows the note's severity, puts it in an
 * undecorated window owned by the active window, then sizes, places and shows it from the
 * constructor; hide() later disposes that window on the event thread.
 */
package ui.utils.notification.popup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/** A small undecorated note shown at the lower right of the active window until hidden. */
public class NotificationPopup {

	/** The kind of the note; it chooses the border colour. */
	public enum Severity {
		INFO(new Color(0x2F6FB3)), WARNING(new Color(0xC88A00)), ERROR(new Color(0xC0392B));

		private final Color color;

		Severity(Color color) {
			this.color = color;
		}

		public Color getColor() {
			return color;
		}
	}

	private final JWindow window;
	private final JPanel panel;
	private Severity severity = Severity.INFO;

	public NotificationPopup(JComponent content) {
		Window owner = javax.swing.FocusManager.getCurrentManager().getActiveWindow();
		window = new JWindow(owner);
		panel = new JPanel(new java.awt.BorderLayout());
		panel.add(content);
		window.setContentPane(panel);
		// Border set before pack() so its insets count in the window size.
		setSeverity(Severity.INFO);
		window.pack();
		Dimension size = window.getSize();
		if (owner != null) {
			Point p = owner.getLocationOnScreen();
			// Example: owner at (100, 50) sized 800x600 and note 200x60 put at (680, 570), 20 px
			// in from the owner's lower-right corner.
			window.setLocation(p.x + owner.getWidth() - size.width - 20, p.y + owner.getHeight() - size.height - 20);
		} else {
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			// No active window: screen corner, 60 px up from the bottom.
			window.setLocation(screen.width - size.width - 20, screen.height - size.height - 60);
		}
		window.setVisible(true);
	}

	public Severity getSeverity() {
		return severity;
	}

	public void setSeverity(Severity severity) {
		this.severity = severity;
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(severity.getColor(), 2),
				BorderFactory.createEmptyBorder(6, 10, 6, 10)));
	}

	public void hide() {
		// Disposal queued on the event dispatch thread.
		SwingUtilities.invokeLater(window::dispose);
	}
}
