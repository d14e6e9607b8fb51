package ui.utils.table;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.style.ChartStyle;

/**
 * Legend of a chart: one entry (colour swatch and the series' description or name) for each of the
 * first {@code count} models of the chart, in the chart's order.
 */
@SuppressWarnings("serial")
public class LegendPanel extends JPanel {
	private static final int SWATCH = 10;

	public LegendPanel(Chart chart, int count) {
		super(new FlowLayout(FlowLayout.CENTER, 12, 2));
		setOpaque(false);
		List<ChartModel> models = chart.getModels();
		int n = Math.min(count, models.size());
		for (int i = 0; i < n; i++) {
			ChartModel model = models.get(i);
			ChartStyle style = chart.getStyle(model);
			Color color = style == null ? Color.GRAY : style.getBarColor();
			add(createEntry(labelOf(model), color));
		}
	}

	/** The text of a model's entry: its description when it has one, else its name. */
	public static String labelOf(ChartModel model) {
		if (model instanceof ResourceChartModel) {
			return ((ResourceChartModel) model).getDescription();
		}
		return model.getName();
	}

	protected JLabel createEntry(String text, Color color) {
		JLabel label = new JLabel(text, new SwatchIcon(color), JLabel.LEADING);
		label.setOpaque(false);
		return label;
	}

	private static class SwatchIcon implements Icon {
		private final Color color;

		SwatchIcon(Color color) {
			this.color = color == null ? Color.GRAY : color;
		}

		@Override
		public void paintIcon(java.awt.Component c, Graphics g, int x, int y) {
			g.setColor(color);
			g.fillRect(x, y, SWATCH, SWATCH);
			g.setColor(color.darker());
			g.drawRect(x, y, SWATCH - 1, SWATCH - 1);
		}

		@Override
		public int getIconWidth() {
			return SWATCH;
		}

		@Override
		public int getIconHeight() {
			return SWATCH;
		}
	}
}
