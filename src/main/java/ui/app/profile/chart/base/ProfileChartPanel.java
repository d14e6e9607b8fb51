package ui.app.profile.chart.base;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A titled chart panel of a profile summary section: a bold centred title above the chart container
 * that the chart is added to.
 */
@SuppressWarnings("serial")
public class ProfileChartPanel extends JPanel {
	protected final JLabel titleLabel = new JLabel("", SwingConstants.CENTER);
	protected final JPanel chartContainer = new JPanel(new BorderLayout());

	public ProfileChartPanel() {
		super(new BorderLayout());
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		add(titleLabel, BorderLayout.NORTH);
		add(chartContainer, BorderLayout.CENTER);
	}

	public String getTitle() {
		return titleLabel.getText();
	}
}
