/*
 * Table for TileCounterPanel that turns edits in the show-in-chart column into adds or removes of
 * the row's tile in the panel's selectedTiles. A blocked change only shows the panel's warning.
 * Edits to other columns are ignored.
 */
package ui.profile.tables;

import com.jidesoft.grid.TableModelWrapperUtils;

import ui.views.vitis.profile.tables.ProfileTypes.AieColumn;
import ui.data.vitis.protobuf.Profile.AieCounterSummary;
import ui.frmwork.resource.HResource;

class TileCounterTable extends CounterPanelBase.Table
{
	final TileCounterPanel tp;
	
	TileCounterTable(TileCounterPanel t, HResource r)
	{
		t.super(r);
		tp = t;
	}
	
	@Override 
	public void setValueAt(Object aValue, int row, int column)
	{
		AieColumn ac = tp.getColumn(column);
		if (ac.equals(AieColumn.SHOW_IN_CHART_COL))
		{
			// The view row is converted to a model row and unwrapped through the wrapper models so
			// it indexes counterSummaries; a sorted table would otherwise toggle the wrong tile.
			int mappedRow = this.convertRowIndexToModel(row);
			mappedRow = TableModelWrapperUtils.getActualRowAt(getModel(), mappedRow);
			
			AieCounterSummary aieCs = tp.counterSummaries.get(mappedRow);
			if ((Boolean)aValue == true)
			{
				if (tp.isAddBlocked())
				{
					tp.warnAddBlocked();
					return;
				}
				tp.selectedTiles.add(aieCs.getTile());
			}
			else
			{
				if (tp.isRemoveBlocked())
				{
					tp.warnRemoveBlocked();
					return;
				}
				tp.selectedTiles.remove(aieCs.getTile());
			}
			tp.refreshView();
		}
	}
}
