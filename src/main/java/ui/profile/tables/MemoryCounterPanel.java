/*
 * Lists memory-tile channels and tiles as table rows and tracks which of them are plotted in the
 * chart. Each row object comes from TileCounters.toSource and may be a MemTileLocation or an
 * EdgeItem. loadSummaries keeps the entries that have a metric for the tile type and preselects
 * one source for each. MemoryTableModel then builds the distinct memoryRows from memory-tile
 * categories, and each cell is looked up by item, metric and the column's direction.
 * isColumnEnabled hides count columns and metric columns whose metric or direction has no data.
 * restoreSelection adopts the set held by a MemorySelectionPanel chart.
 */
package ui.profile.tables;

import com.jidesoft.grid.SortableTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JPanel;

import ui.aie.graph.EdgeItem;
import ui.aie.graph.MemTileLocation;
import ui.views.vitis.profile.tables.ProfileTypes.AieColumn;
import ui.views.vitis.profile.tables.ProfileTypes.TileType;
import ui.core.reports.base.ReportBase;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile.AieCounterSummary;
import ui.data.vitis.protobuf.Profile.AieCounterSummaryData;
import ui.data.vitis.protobuf.Profile.AieMetricSummary;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisObject.AieMetric;
import ui.data.vitis.protobuf.VitisObject.AieTile;
import ui.data.vitis.protobuf.VitisUnit.VitisDirection;
import ui.icon.Icons;
import ui.utils.table.grid.ResourceTable;

public class MemoryCounterPanel extends CounterPanelBase
{
	/**
	 * Distinct row objects in model order, typed Object because a source may be a MemTileLocation
	 * or an EdgeItem; getRowItem casts them to SelectableObject.
	 */
	private List<Object> memoryRows;
	/**
	 * Plotted items, matched by equality against memoryRows entries.
	 */
	private Set<Object> selectedItems;
	
	MemoryCounterPanel(ProfileSummary sm, AieCounterSummaryData data, ChartContainer cc, ReportBase rb, TileType tileType)
	{
		super(sm, data, cc, rb, tileType);
	}
	
	@Override
	protected void loadSummaries()
	{
		selectedItems = new HashSet<>();

		List<AieMetric> metricList = TileCounters.getMetricsForTileType(summaryData, tileType);
		for (AieCounterSummary css : summaryData.getEntriesList())
		{
			boolean found = false;
			AieMetricSummary acms = null;
			// Only the first matching summary picks the preselected source for this entry.
			for (AieMetricSummary ms : css.getMetricSummariesList())
			{
				if (metricList.contains(ms.getMetric()))
				{
					found = true;
					acms = ms;
					break;
				}
			}
			
			if (found)
			{					
				this.counterSummaries.add(css);
				// Read-only or add-blocked panels start with this entry unselected.
				if (!isReadOnly() && !isAddBlocked())
				{
					Object d = TileCounters.toSource(css.getTile(), acms);
					selectedItems.add(d);
				}
			}
		}
	}
	
	@Override
	protected void restoreSelection()
	{
		if (this.isReadOnly())
		{
			return;
		}

		JPanel comp = chartContainer.getCurrentPanel();
		// Any other kind of chart panel leaves the loaded selection unchanged.
		if (comp instanceof MemorySelectionPanel)
		{
			MemorySelectionPanel ms = (MemorySelectionPanel)comp;
			selectedItems = ms.getSelectedSamples();
			refreshView();
		}
	}
	
	@Override
	protected String getItemKind()
	{
		return "memory channel or tile";
	}

	@Override
	protected int getSelectedCount()
	{
		return selectedItems.size();
	}

	@Override
	protected TableModel createTableModel()
	{
		return new MemoryTableModel();
	}

	@Override
	protected ResourceTable createTable()
	{
		this.table = new Table(getResource());
		return table;
	}
	
	@Override
	public SelectableObject getRowItem(int row)
	{
		return (SelectableObject)memoryRows.get(row);
	}
	
	/**
	 * Returns an empty string for any object that is neither a MemTileLocation nor an EdgeItem,
	 * null included.
	 */
	public static String getItemName(Object item)
	{
		if (item instanceof MemTileLocation)
		{
			MemTileLocation mtd = (MemTileLocation)item;
			return mtd.getName();
		}
		else if (item instanceof EdgeItem)
		{
			EdgeItem ei = (EdgeItem)item;
			return ei.getName();
		}
		
		return "";
	}
	
	@Override
	protected AieMetricSummary getMetricSummary(int index, AieMetric metric)
	{
		// Always null here; memory cells are looked up through getMemorySummary, which also uses
		// the column's direction.
		return null;
	}
	
	@Override
	protected boolean isColumnEnabled(AieColumn col)
	{
		// Count columns are always disabled in this panel.
		if (col.isCount())
		{
			return false;
		}
		
		if (col.equals(AieColumn.SHOW_IN_CHART_COL))
		{
			if (this.isReadOnly())
			{
				return false;
			}
		}
		
		AieMetric metric = col.getMetric();
		// Columns not tied to a metric stay enabled once past the count and read-only checks.
		if (metric == AieMetric.METRIC_UNKNOWN)
		{
			// column not tied to a metric
			return true;
		}
		List<AieMetric> availableMetrics = TileCounters.getMetricsForTileType(summaryData, tileType);
		if (!availableMetrics.contains(col.getMetric()))
		{
			return false;
		}
		
		// For example, if a metric is available but every summary resolves to one direction, the
		// column for the other direction is disabled.
		return hasMetricWithDirection(metric, col.getDirection());
	}
	
	
	private boolean hasMetricWithDirection(AieMetric metric, VitisDirection dir)
	{
		for (AieCounterSummary acs : summaryData.getEntriesList())
		{
			List<AieMetricSummary> msList = acs.getMetricSummariesList();
			for (AieMetricSummary ms : msList)
			{
				if (ms.getMetric().equals(metric) == false)
				{
					continue;
				}
				
				// A column with UNKNOWN_DIR matches the first summary carrying the metric,
				// whatever its direction.
				if (dir.equals(VitisDirection.UNKNOWN_DIR))
				{
					return true;
				}
				
				// need to try figuring out direction ...
				VitisDirection d2 = TileCounters.resolveDirection(ms, tileType);

				// The direction comes from the summary and this panel's tileType, not from the
				// column.
				if (dir.equals(d2))
				{
					return true;
				}
			}	
		}
		
		// metric with direction not found...
		return false;
	}

	protected AieMetricSummary getMemorySummary(Object item, AieMetric metric, VitisDirection dir)
	{
		// Searches the whole summary, not only the row's own entry.
		return TileCounters.findMemorySummary(this.getSummary(), item, metric, dir);
	}
	
	@Override
	public Icon getIcon(SelectableObject obj)
	{
		if (obj instanceof EdgeItem)
		{
			EdgeItem ei = (EdgeItem)obj;
			if (ei.getOutputPort() != null)
			{
				return Icons.AIE_INST_OUTPUT_PORT.getIcon();
			}
			else
			{
				return Icons.AIE_INST_INPUT_PORT.getIcon();
			}
		}
		
		return super.getIcon(obj);
	}
	
	private class MemoryTableModel extends TableModel
	{
		public MemoryTableModel()
		{
			memoryRows = new ArrayList<>();
			// create an easy lookup for row mapping
			for (AieCounterSummary css : counterSummaries)
			{
				AieTile tile = css.getTile();
				// The filter uses the MEMORY_TILE category; deduplication below relies on equality
				// of the source objects.
				for (AieMetricSummary ms : css.getMetricSummariesList())
				{					
					// only care about certain categories...
					if (!TileCounters.matchesCategory(TileType.MEMORY_TILE, ms.getCategory()))
					{
						continue;
					}
	
					
					Object d = TileCounters.toSource(tile, ms);
					if (!memoryRows.contains(d))
					{
						memoryRows.add(d);
					}
				}
			}
		}
		
		@Override
		public int getRowCount()
		{
			return memoryRows.size();
		}
		
		@Override
		public Object getValueAt(int row, int col)
		{	
			Object memTileChannelOb = memoryRows.get(row);
			AieColumn c = getColumn(col);
			switch(c)
			{
				case TILE:
					return getItemName(memTileChannelOb);
				case SHOW_IN_CHART_COL:
					return selectedItems.contains(memTileChannelOb);
				default:
					// the summary list is by metric,
					// the columns are by a combination of direction + metric
					AieMetric m = c.getMetric();
					// Toggle on gives the percentage, group-units columns give total cycles, and
					// otherwise the total value; with no match the cell is null.
					AieMetricSummary ms = getMemorySummary(memTileChannelOb, m, c.getDirection());
					if (ms != null)
					{
						if (isToggleSelected())
						{
							return ms.getPercent();
						}
						else if (c.isGroupUnits())
						{
							return ms.getTotalCycles();
						}
						else
						{
							return ms.getTotalValue();
						}
					}
					break;
			}
			
			return null;
		}
	}

	@Override
	protected SortableTable createSortableTable()
	{
		// Same Table instance that createTable stores in the table field.
		return createTable();
	}
}
