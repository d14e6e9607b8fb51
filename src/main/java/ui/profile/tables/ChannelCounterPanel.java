/*
 * Shows per-channel counter summaries as table rows, each row an EdgeItem derived from a tile and
 * one of its metric summaries, and keeps the set of EdgeItems plotted in the chart. loadSummaries
 * keeps the summary entries that carry a metric for the panel's tile type and preselects their
 * sources. ChannelTableModel then builds the distinct metricRows list, which getRowItem,
 * getMetricSummary and ChannelCounterTable index by model row. The chart selection in
 * selectedItems changes through the show-in-chart checkbox and the popup's add/remove actions, or
 * is replaced by restoreSelection from an InterfaceTileCounters chart.
 */
package ui.profile.tables;

import com.jidesoft.grid.SortableTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import ui.aie.graph.EdgeItem;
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
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.utils.table.grid.ResourceTable;

public class ChannelCounterPanel extends CounterPanelBase
{
	/**
	 * Distinct EdgeItems in model-row order, filled by the ChannelTableModel constructor, so row
	 * lookups depend on that model having been created.
	 */
	List<EdgeItem> metricRows;
	/**
	 * EdgeItems currently plotted; the show-in-chart column reads membership here and
	 * getSelectedCount reports its size.
	 */
	Set<EdgeItem> selectedItems;
	
	ChannelCounterPanel(ProfileSummary sm, AieCounterSummaryData data, ChartContainer cc, ReportBase rb, TileType tileType)
	{
		super(sm, data, cc, rb, tileType);
	}

	@Override
	protected String getItemKind()
	{
		return "channel";
	}

	@Override
	protected void loadSummaries()
	{
		// A fresh set on each load, so an earlier selection does not carry over until
		// restoreSelection replaces it.
		selectedItems = new HashSet<>();
		
		List<AieMetric> metricList = TileCounters.getMetricsForTileType(summaryData, tileType);
		for (AieCounterSummary css : summaryData.getEntriesList())
		{
			boolean found = false;
			AieMetricSummary acms = null;
			// Only the first summary whose metric is in the list is kept, so an entry preselects
			// at most one EdgeItem even when several of its metrics match.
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
				// Read-only panels, or panels where adding is blocked, start with this entry
				// unselected.
				if (!isReadOnly() && !isAddBlocked())
				{
					EdgeItem d = TileCounters.getSourceForMetric(css.getTile(), acms);
					selectedItems.add(d);
				}
			}
			
		}
	}

	@Override
	protected int getSelectedCount()
	{
		return selectedItems.size();
	}

	@Override
	protected TableModel createTableModel()
	{
		return new ChannelTableModel();
	}
	
	@Override
	public Icon getIcon(SelectableObject obj)
	{
		// An EdgeItem that has an output port gets the output-port icon, any other EdgeItem the
		// input-port icon, and other objects fall back to the base icon.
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
	
	@Override
	protected ResourceTable createTable()
	{
		// Kept in the table field as well, since ChannelCounterTable writes checkbox edits
		// straight into this panel's selectedItems.
		this.table = new ChannelCounterTable(this, getResource());
		return this.table;
	}

	@Override
	protected void restoreSelection()
	{
		// A read-only panel keeps the selection loadSummaries left, which is empty for it.
		if (this.isReadOnly())
		{
			return;
		}

		// restore the selection from the existing chart
		JPanel comp = chartContainer.getCurrentPanel();
		// Any other kind of chart panel leaves the loaded selection as it is.
		if ((comp instanceof InterfaceTileCounters))
		{
			InterfaceTileCounters ic = (InterfaceTileCounters)comp;
			// Takes the chart's active sources as the selection and redraws so the checkboxes
			// match the chart.
			selectedItems = ic.getActiveSources();
			refreshView();
		}
	}
	
	private class ChannelTableModel extends TableModel
	{
		public ChannelTableModel()
		{
			// Rows follow the order of counterSummaries, then each entry's metric summaries.
			metricRows = new ArrayList<>();
			// create an easy lookup for row mapping
			for (AieCounterSummary css : counterSummaries)
			{
				AieTile tile = css.getTile();
				
				// The filter uses the INTERFACE_TILE category whatever tileType this panel was
				// built with.
				for (AieMetricSummary ms : css.getMetricSummariesList())
				{					
					// only care about certain categories...
					if (!TileCounters.matchesCategory(TileType.INTERFACE_TILE, ms.getCategory()))
					{
						continue;
					}

					EdgeItem d = TileCounters.getSourceForMetric(tile, ms);
					// Deduplicates by EdgeItem equality with a linear scan; two metrics of the
					// same source on one tile give a single row.
					if (!metricRows.contains(d))
					{
						metricRows.add(d);
					}
				}
			}
		}
		
		@Override
		public int getRowCount()
		{
			return metricRows.size();
		}

		@Override
		public String getColumnName(int col)
		{
			AieColumn c = getColumn(col);
			// The tile column is labelled "Name" because each row is a channel.
			if (c.equals(AieColumn.TILE))
			{
				return "Name";
			}
			else
			{
				return super.getColumnName(col);
			}
		}
	
		@Override
		public Object getValueAt(int row, int col)
		{	
			EdgeItem ei = metricRows.get(row);
			AieColumn c = getColumn(col);
			switch(c)
			{
				case TILE:
					return ei.getName();
				case SHOW_IN_CHART_COL:
					return selectedItems.contains(ei);
				default:
					AieMetric m = c.getMetric();
					// Looked up across the whole summary by metric and EdgeItem, not from the
					// row's own entry.
					AieMetricSummary ms = TileCounters.findInterfaceSummary(getSummary(), m, ei);
					if (ms != null)
					{
						// Toggle on gives the percentage, a group-units column gives total cycles,
						// and otherwise the total value; with no matching summary the cell falls
						// through to null.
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
	public SelectableObject getRowItem(int row)
	{
		// Expects a model index into metricRows.
		return metricRows.get(row);
	}

	@Override
	protected void populatePopupMenu(JPopupMenu popupMenu)
	{
		if (isReadOnly())
		{
			return;
		}
		
		// Only EdgeItem selections become candidates; with none, no menu items are added.
		List<EdgeItem> candidates = new ArrayList<>();
		Set<SelectableObject> sos = this.getSelectedItems();
		for (SelectableObject so : sos)
		{
			if (so instanceof EdgeItem)
			{
				candidates.add((EdgeItem)so);
			}
		}

		if (!candidates.isEmpty())
		{
			// check which candidates are already shown in the chart
			boolean hasSelected = false;
			boolean hasUnselected = false;
			// hasSelected enables Remove and hasUnselected enables Add; with one charted item and
			// one uncharted item, both are enabled.
			for (EdgeItem ci : candidates)
			{
				if (this.selectedItems.contains(ci))
				{
					hasSelected = true;
				}
				else
				{
					hasUnselected = true;
				}
			}
			
			ResourceMenuItem mi = this.createAddAction(candidates, hasUnselected);
			popupMenu.add(mi);
			mi = this.createRemoveAction(candidates, hasSelected);
			popupMenu.add(mi);
		}
		
	}

	@Override
	protected AieMetricSummary getMetricSummary(int index, AieMetric metric)
	{
		EdgeItem ei = metricRows.get(index);
		// Returns null when no summary matches the metric and row item.
		AieMetricSummary ms = TileCounters.findInterfaceSummary(getSummary(), metric, ei);
		return ms;
	}
	
	/**
	 * Applies the change item by item and stops at the first item for which the block check is
	 * true; items before it stay changed. The table and view refresh before the warning, so the
	 * partial result is shown.
	 */
	private void updateSelection(Collection<EdgeItem> cboxes, boolean isAdd)
	{
		boolean beginAdd = false;
		boolean beginRemove = false;
		
		for (EdgeItem cbox : cboxes)
		{
			if (isAdd)
			{
				if (isAddBlocked() == false)
				{
					selectedItems.add(cbox);
				}
				else
				{
					beginAdd = true;
					break;
				}
			}
			else
			{
				if (isRemoveBlocked() == false)
				{
					selectedItems.remove(cbox);
				}
				else
				{
					beginRemove = true;
					break;
				}
			}
		}

		// Lets the table redraw the checkbox column.
		tableModel.fireTableDataChanged();
		refreshView();
		
		if (beginAdd)
		{
			warnAddBlocked();
		}
		else if (beginRemove)
		{
			warnRemoveBlocked();
		}
	}


	public ResourceMenuItem createAddAction(final Collection<EdgeItem> boxes, boolean enabled)
	{
		ResourceMenuItem mi = new ResourceMenuItem("Add to Chart", (HResource) null);
		mi.setEnabled(enabled);
		// The listener captures the candidate collection at menu-build time and does not recheck
		// the enabled flag when clicked.
		mi.addActionListener( (e) -> {
			updateSelection(boxes, true);
		});
		
		return mi;
	}

	public ResourceMenuItem createRemoveAction(final Collection<EdgeItem> boxes, boolean enabled)
	{
		ResourceMenuItem mi = new ResourceMenuItem("Remove from Chart", (HResource) null);
		mi.setEnabled(enabled);
		mi.addActionListener( (e) -> {
			updateSelection(boxes, false);
		});

		return mi;
	}

	@Override
	protected SortableTable createSortableTable()
	{
		// Returns the same ChannelCounterTable that createTable also stores in the table field.
		return createTable();
	}
}
