package ui.logreport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ui.utils.swing.html.fx.HtmlFxViewer;

/**
 * The find bar of a log report: a text searched for in the shown log (forwards, wrapping), with next
 * and previous buttons. It searches only while active.
 */
@SuppressWarnings("serial")
public class LogPanel extends JPanel {
	private final LogReportPanel owner;
	private final JTextField field = new JTextField(24);
	private boolean active;

	public LogPanel(LogReportPanel owner) {
		super(new BorderLayout());
		this.owner = owner;
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
		row.add(new JLabel("Find:"));
		field.setName("log_find_field");
		field.addActionListener(e -> find(true));
		row.add(field);
		JButton next = new JButton("Next");
		next.setName("log_find_next");
		next.addActionListener(e -> find(true));
		JButton previous = new JButton("Previous");
		previous.setName("log_find_previous");
		previous.addActionListener(e -> find(false));
		row.add(next);
		row.add(previous);
		add(row, BorderLayout.CENTER);
		setVisible(false);
	}

	public String getSearchText() {
		return field.getText();
	}

	public void setSearchText(String text) {
		field.setText(text);
	}

	/** Searches the text in the shown log; true when asked to search (an empty text searches nothing). */
	public boolean find(boolean forward) {
		String text = field.getText();
		HtmlFxViewer viewer = owner.getViewer();
		if (!active || text.isEmpty() || viewer == null) {
			return false;
		}
		String quoted = text.replace("\\", "\\\\").replace("'", "\\'");
		viewer.executeScript_later("window.find('" + quoted + "', false, " + !forward + ", true)");
		return true;
	}

	public void activate() {
		active = true;
	}

	public void deactivate() {
		active = false;
	}

	public boolean isActive() {
		return active;
	}

	public void clearSearch() {
		field.setText("");
	}

	public void focusSearchField() {
		field.requestFocusInWindow();
		field.selectAll();
	}
}
