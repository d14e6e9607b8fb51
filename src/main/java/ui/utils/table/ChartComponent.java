package ui.utils.table;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;

import com.jidesoft.chart.Chart;

/**
 * Holds a chart at a fixed height (the width follows the container); the font set on this component
 * is the chart's font too.
 */
@SuppressWarnings("serial")
public class ChartComponent extends JPanel {
	private final Chart m_chart;
	private final int m_height;

	public ChartComponent(Chart chart, int height) {
		super(new BorderLayout());
		m_chart = chart;
		m_height = height;
		setOpaque(false);
		add(chart, BorderLayout.CENTER);
		if (chart != null) {
			chart.setFont(getFont());
		}
	}

	public Chart getChart() {
		return m_chart;
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		if (m_chart != null) {
			m_chart.setFont(font);
		}
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		return new Dimension(d.width, m_height);
	}

	@Override
	public Dimension getMinimumSize() {
		return new Dimension(super.getMinimumSize().width, m_height);
	}
}
