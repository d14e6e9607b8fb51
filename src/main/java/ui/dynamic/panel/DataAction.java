package ui.dynamic.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.binding.data.source.DataEvent;
import ui.binding.data.source.DataPoint;
import ui.binding.data.source.DataSource;

/**
 * A dashboard chart over a data source: one bar per labelled point, scaled to the largest value,
 * under the source's title, with a button that runs the chart's action. Data events of the source
 * move a point's value (a new label adds a point).
 */
public abstract class DataAction extends JPanel {

	private final DataSource source;
	private final List<String> labels = new ArrayList<>();
	private final List<Double> values = new ArrayList<>();
	private final Bars bars = new Bars();

	protected DataAction(DataSource source) {
		super(new BorderLayout());
		this.source = source == null ? DataSource.getDefaultInstance() : source;
		for (DataPoint p : this.source.getPointList()) {
			labels.add(p.getLabel());
			values.add(p.getValue());
		}
		JLabel title = new JLabel(this.source.getTitle());
		JButton button = new JButton("Add Chart...");
		button.addActionListener(e -> performAction());
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.setOpaque(false);
		top.add(title);
		top.add(button);
		add(top, BorderLayout.NORTH);
		add(bars, BorderLayout.CENTER);
	}

	/** What the chart's button does. */
	protected abstract void performAction();

	public DataSource getSource() {
		return source;
	}

	/** The value shown for a label, or NaN. */
	public double getValue(String label) {
		int i = labels.indexOf(label);
		return i < 0 ? Double.NaN : values.get(i);
	}

	/** Applies an event of this chart's source; events of other sources are ignored. */
	public void handleDataEvent(DataEvent event) {
		if (event == null || (event.hasSource() && !event.getSource().equals(source.getName()))) {
			return;
		}
		int i = labels.indexOf(event.getLabel());
		if (i < 0) {
			labels.add(event.getLabel());
			values.add(event.getValue());
		} else {
			values.set(i, event.getValue());
		}
		bars.revalidate();
		bars.repaint();
	}

	private class Bars extends JPanel {
		Bars() {
			setOpaque(false);
		}

		@Override
		public Dimension getPreferredSize() {
			return new Dimension(300, Math.max(40, labels.size() * 22 + 10));
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			FontMetrics fm = g2.getFontMetrics();
			int labelWidth = 0;
			double max = 0;
			for (int i = 0; i < labels.size(); i++) {
				labelWidth = Math.max(labelWidth, fm.stringWidth(labels.get(i)));
				max = Math.max(max, Math.abs(values.get(i)));
			}
			int x0 = labelWidth + 10;
			int width = Math.max(10, getWidth() - x0 - 60);
			String unit = source.getUnit();
			for (int i = 0; i < labels.size(); i++) {
				int y = 5 + i * 22;
				double v = values.get(i);
				int w = max <= 0 ? 0 : (int) Math.round(width * Math.abs(v) / max);
				g2.setColor(getForeground());
				g2.drawString(labels.get(i), 2, y + fm.getAscent());
				g2.setColor(new Color(0x4a90d9));
				g2.fillRect(x0, y + 2, w, 14);
				g2.setColor(getForeground());
				g2.drawString(String.format("%.3g%s", v, unit.isEmpty() ? "" : " " + unit), x0 + w + 4, y + fm.getAscent());
			}
			g2.dispose();
		}
	}
}
