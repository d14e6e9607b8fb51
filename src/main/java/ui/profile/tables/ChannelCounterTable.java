/*
 * Table for ChannelCounterPanel that turns edits in the show-in-chart column into adds or removes
 * on the panel's selectedItems. A blocked change only shows the panel's warning. Edits to other
 * columns are ignored.
 */
package ui.profile.tables;

import com.jidesoft.grid.TableModelWrapperUtils;

import ui.aie.graph.EdgeItem;
import ui.views.vitis.profile.tables.ProfileTypes.AieColumn;
import ui.frmwork.resource.HResource;

class ChannelCounterTable extends CounterPanelBase.Table
{
	final ChannelCounterPanel cp;
	
	ChannelCounterTable(ChannelCounterPanel p, HResource r)
	{
		p.super(r);
		cp = p;
	}
	
	@Override 
	public void setValueAt(Object aValue, int row, int column)
	{
		AieColumn ac = cp.getColumn(column);
		if (ac.equals(AieColumn.SHOW_IN_CHART_COL))
		{
			// The view row is converted to a model row and then unwrapped through the wrapper
			// models, so it indexes metricRows; without this, a sorted table would toggle the
			// wrong channel.
			int mappedRow = this.convertRowIndexToModel(row);
			mappedRow = TableModelWrapperUtils.getActualRowAt(getModel(), mappedRow);
			
			EdgeItem ci = cp.metricRows.get(mappedRow);
			if ((Boolean)aValue == true)
			{
				if (cp.isAddBlocked())
				{
					cp.warnAddBlocked();
					return;
				}
				cp.selectedItems.add(ci);
			}
			else
			{
				if (cp.isRemoveBlocked())
				{
					cp.warnRemoveBlocked();
					return;
				}
				cp.selectedItems.remove(ci);
			}
			cp.refreshView();
		}
	}
}
