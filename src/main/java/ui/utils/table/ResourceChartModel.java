package ui.utils.table;

import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.range.NumericRange;

import ui.frmwork.resource.HResource;

/**
 * A chart series (a list of points) with a name and an optional resource that describes it (shown in
 * legends and tooltips). Series order by name, so that sorted lists of series are stable.
 */
public class ResourceChartModel extends DefaultChartModel implements Comparable<ChartModel> {
	private final HResource m_description;

	public ResourceChartModel(String name, HResource description) {
		super(name);
		m_description = description;
	}

	/** The resource that describes this series, or null. */
	public HResource getDescriptionResource() {
		return m_description;
	}

	/** The text that describes this series: the resource's description, else the name. */
	public String getDescription() {
		String text = m_description == null ? null : m_description.getDescription();
		return text == null || text.isEmpty() ? getName() : text;
	}

	/** The range of the x values, or null when the series has no points. */
	@Override
	public NumericRange getXRange() {
		return getPointCount() == 0 ? null : super.getXRange();
	}

	/** The range of the y values, or null when the series has no points. */
	@Override
	public NumericRange getYRange() {
		return getPointCount() == 0 ? null : super.getYRange();
	}

	@Override
	public int compareTo(ChartModel other) {
		String a = getName() == null ? "" : getName();
		String b = other == null || other.getName() == null ? "" : other.getName();
		return a.compareTo(b);
	}

	@Override
	public String toString() {
		return getName();
	}
}
