package ui.profile.views.charts.base;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A titled chart of a profile summary section: a bold centred title above the content panel that the
 * chart is added to.
 */
@SuppressWarnings("serial")
public class ChartViewBase extends JPanel {
	protected final JLabel titleLabel = new JLabel("", SwingConstants.CENTER);
	protected final JPanel contentPanel = new JPanel(new BorderLayout());

	public ChartViewBase() {
		super(new BorderLayout());
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		add(titleLabel, BorderLayout.NORTH);
		add(contentPanel, BorderLayout.CENTER);
	}

	public String getTitle() {
		return titleLabel.getText();
	}
}
