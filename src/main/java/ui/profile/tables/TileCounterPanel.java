/*
 * Table of per-tile counter summaries, with one row per kept AieCounterSummary entry and a set of
 * AieTile values plotted in the chart. loadSummaries keeps the entries that carry a metric for the
 * tile type and preselects their tiles. Rows index counterSummaries directly, and each cell looks
 * up its metric in the row's own summary list. The selection changes through TileCounterTable
 * checkbox edits and popup add/remove actions built from selected CellItems matched to tiles by
 * row and column, or is replaced by restoreSelection from a TileSelectionPanel chart.
 */
package ui.profile.tables;

import com.jidesoft.grid.SortableTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import ui.aie.graph.CellItem;
import ui.views.vitis.profile.tables.ProfileTypes.AieColumn;
import ui.views.vitis.profile.tables.ProfileTypes.TileType;
import ui.core.reports.base.ReportBase;
import ui.profile.resources.strings.LogReportStrings;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile.AieCounterSummary;
import ui.data.vitis.protobuf.Profile.AieCounterSummaryData;
import ui.data.vitis.protobuf.Profile.AieMetricSummary;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisObject.AieMetric;
import ui.data.vitis.protobuf.VitisObject.AieTile;
import ui.menu.ResourceMenuItem;
import ui.utils.table.grid.ResourceTable;

public class TileCounterPanel extends CounterPanelBase
{
	/**
	 * Tiles currently plotted; the show-in-chart column reads membership here and getSelectedCount
	 * reports its size.
	 */
	Set<AieTile> selectedTiles;
	TileCounterPanel(ProfileSummary sm, AieCounterSummaryData data, ChartContainer cc, ReportBase rb, TileType tileType)
	{
		super(sm, data, cc, rb, tileType);
	}

	@Override
	protected String getItemKind()
	{
		return "tile";
	}
	
	@Override
	protected void loadSummaries()
	{
		// A fresh set on each load, so earlier selections do not carry over until
		// restoreSelection.
		selectedTiles = new HashSet<>();

		List<AieMetric> metricList = TileCounters.getMetricsForTileType(summaryData, tileType);
		for (AieCounterSummary css : summaryData.getEntriesList())
		{
			boolean found = false;
			for (AieMetricSummary ms : css.getMetricSummariesList())
			{
				if (metricList.contains(ms.getMetric()))
				{
					found = true;
					break;
				}
			}
			
			if (found)
			{					
				this.counterSummaries.add(css);
				// Read-only or add-blocked panels start with this tile unselected.
				if (!isReadOnly() && !isAddBlocked())
				{
					selectedTiles.add(css.getTile());
				}
			}
		}
	}
	
	@Override
	protected int getSelectedCount()
	{
		return selectedTiles.size();
	}

	@Override
	protected TableModel createTableModel()
	{
		return new TileTableModel();
	}

	@Override
	protected ResourceTable createTable()
	{
		this.table = new TileCounterTable(this, getResource());
		return table;
	}

	@Override
	protected void restoreSelection()
	{
		if (this.isReadOnly())
		{
			return;
		}

		// restore the selection from the existing chart
		JPanel comp = chartContainer.getCurrentPanel();
		// Any other kind of chart panel leaves the loaded selection unchanged.
		if ((comp instanceof TileSelectionPanel))
		{
			TileSelectionPanel ts = (TileSelectionPanel)comp;
			// Adopts the chart's tiles as the selection and redraws so the checkboxes match the
			// chart.
			selectedTiles = ts.getSelectedTiles();
			refreshView();
		}
	}
	
	@Override
	public SelectableObject getRowItem(int row)
	{
		// The row item is the coordinate object built from the tile, not the summary entry.
		return TileCounters.toCoordinate(counterSummaries.get(row).getTile());
	}
	
	private class TileTableModel extends TableModel
	{
		@Override
		public int getRowCount()
		{
			return counterSummaries.size();
		}
	
		@Override
		public Object getValueAt(int row, int col)
		{	
			AieCounterSummary css = counterSummaries.get(row);
			AieTile tile = css.getTile();
			AieColumn c = getColumn(col);
			switch(c)
			{
				case TILE:
					return TileCounters.toCoordinate(tile).getName();
				case SHOW_IN_CHART_COL:
					return selectedTiles.contains(tile);
				default:
					// Unlike the channel and memory panels, this searches only the row's own
					// metric summaries.
					AieMetricSummary ms = TileCounters.findMetricSummary(c.getMetric(), css.getMetricSummariesList());
					if (ms != null)
					{
						// Toggle on gives the percentage, group-units columns give total cycles,
						// and otherwise the total value; with no match the cell is null.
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
	protected void populatePopupMenu(JPopupMenu popupMenu)
	{
		if (isReadOnly())
		{
			return;
		}
		
		List<AieTile> candidates = new ArrayList<>();
		Set<SelectableObject> sos = this.getSelectedItems();
		for (SelectableObject so : sos)
		{
			// The -1 sentinels make any non-CellItem selection produce no candidate.
			int row = -1;
			int col = -1;
			
			if (so instanceof CellItem)
			{
				CellItem ci = (CellItem)so;
				row = ci.getRow();
				col = ci.getColumn();
			}
		
			if (row >= 0 && col >= 0)
			{
				// Takes the first summary whose tile has the same row and column; a cell with no
				// summary adds nothing.
				for (AieCounterSummary css : counterSummaries)
				{
					AieTile tile = css.getTile();
					if (tile.getColumn() == col && tile.getRow() == row)
					{
						candidates.add(tile);
						break;
					}
				}
			}
		}
		
		if (!candidates.isEmpty() )
		{
			// check which candidates are already shown in the chart
			boolean hasSelected = false;
			boolean hasUnselected = false;
			// hasSelected enables Remove and hasUnselected enables Add; a mixed selection enables
			// both.
			for (AieTile ci : candidates)
			{
				if (this.selectedTiles.contains(ci))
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
	
	/**
	 * Stops at the first tile for which the block check is true, keeping earlier changes. It
	 * redraws before warning, so the partial result is visible.
	 */
	private void updateTileSelection(Collection<AieTile> aieTiles, boolean isAdd)
	{
		boolean beginAdd = false;
		boolean beginRemove = false;
		for (AieTile tile : aieTiles)
		{
			if (isAdd)
			{
				if (isAddBlocked() == false)
				{
					selectedTiles.add(tile);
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
					selectedTiles.remove(tile);
				}
				else
				{
					beginRemove = true;
					break;
				}
			}
		}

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


	public ResourceMenuItem createAddAction(final Collection<AieTile> tiles, boolean enabled)
	{
		ResourceMenuItem mi = new ResourceMenuItem("Add to Chart", LogReportStrings.ProfileAieCounterTablePanel_ADD_TO_CHART);
		mi.setEnabled(enabled);
		// The tile collection is captured when the menu is built; the enabled flag is not
		// rechecked on click.
		mi.addActionListener( (e) -> {
			updateTileSelection(tiles, true);
		});

		return mi;
	}

	public ResourceMenuItem createRemoveAction(final Collection<AieTile> tiles, boolean enabled)
	{
		ResourceMenuItem mi = new ResourceMenuItem("Remove from Chart", LogReportStrings.ProfileAieCounterTablePanel_REMOVE_FROM_CHART);
		mi.setEnabled(enabled);
		mi.addActionListener( (e) -> {
			updateTileSelection(tiles, false);
		});

		return mi;
	}

	@Override
	protected SortableTable createSortableTable()
	{
		// Same TileCounterTable that createTable stores in the table field.
		return createTable();
	}
}
