package ui.profile.views.charts.bar;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A panel of bar charts of a profile summary section: the charts and their legends are added to the
 * content panel, one under the other.
 */
@SuppressWarnings("serial")
public class BarChartPanel extends JPanel {
	protected final JPanel contentPanel = new JPanel();

	public BarChartPanel() {
		super(new BorderLayout());
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		add(contentPanel, BorderLayout.CENTER);
	}
}
