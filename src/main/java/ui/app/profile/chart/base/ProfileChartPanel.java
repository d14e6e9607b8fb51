package ui.app.profile.chart.base;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.jidesoft.chart.annotation.ChartLabel;
import com.jidesoft.chart.model.RealPosition;
import com.jidesoft.chart.style.LabelStyle;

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

	/**
	 * A value label at the end of a bar: at {@code value} on the value axis and at the 1-based bar
	 * {@code position} on the category axis (x and y swapped when {@code vertical}), showing the value
	 * and the suffix, a few pixels past the bar end.
	 */
	protected ChartLabel createAnnotation(int position, float value, boolean vertical, String suffix) {
		String text = new DecimalFormat("#,##0.###").format(value) + (suffix == null ? "" : suffix);
		RealPosition at = new RealPosition(value);
		RealPosition bar = new RealPosition(position);
		ChartLabel label = vertical ? new ChartLabel(bar, at, text) : new ChartLabel(at, bar, text);
		label.setPixelOffset(vertical ? new Point(0, -8) : new Point(8, 0));
		Font font = titleLabel.getFont().deriveFont(Font.PLAIN, 11f);
		label.setLabelStyle(new LabelStyle(Color.DARK_GRAY, font, 0));
		return label;
	}
}
