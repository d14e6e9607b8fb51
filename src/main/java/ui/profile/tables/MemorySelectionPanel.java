/*
 * Chart panel for memory-tile metrics that chooses which channels or tiles to plot.
 * prepareCounters walks each available device's samples in TileCounters sort order and collects
 * the channel or tile of each nonzero sample whose metric is selected, stopping at
 * TileCounters.defaultLimit items. isSelectedSample and isValidSample both test membership in that
 * set, and getCounterNames and getSampleName turn its items into names. MemoryCounterPanel reads
 * the set through getSelectedSamples to restore its table's checkboxes.
 */
package ui.profile.tables;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ui.aie.graph.EdgeItem;
import ui.aie.graph.MemTileLocation;
import ui.views.vitis.profile.tables.ProfileTypes.TileType;
import ui.core.reports.base.ReportBase;
import ui.data.vitis.protobuf.Profile.AieCounterSamples;
import ui.data.vitis.protobuf.Profile.AieDeviceCounters;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisObject.AieMetric;

public class MemorySelectionPanel extends AieCounterChartPanel
{
	private Set<Object> selectedSamples;
	
	public MemorySelectionPanel(ProfileSummary sm, String label, ReportBase rb)
	{
		super(sm, label, rb);
	}
	
	@Override
	protected TileType getMetricCategory()
	{
		return TileType.MEMORY_TILE;
	}

	@Override
	protected void prepareCounters()
	{
		// Once the set exists, later calls keep it instead of recomputing.
		if (this.selectedSamples != null)
		{
			return;
		}
		
		selectedSamples = new HashSet<>();
		
		List<AieMetric> metricList = getSelectedMetrics();

		// 	only the top X
		for (AieDeviceCounters adc : getAieCounterSampleData().getEntries2List())
		{
			// Devices whose counters are unavailable contribute nothing.
			if (!adc.getIsAvailable())
			{
				continue;
			}
			
			// Copied so it can be sorted, since protobuf repeated-field lists cannot be modified.
			List<AieCounterSamples> sampleList = new ArrayList<>(adc.getEntriesList());
			TileCounters.sortSamples(sampleList);
			
			for (AieCounterSamples acs : sampleList)
			{					
				if (metricList.contains(acs.getMetric()))
				{
					if (acs.getIsNotZero() == false)
					{
						continue;
					}
					
					Object channelOrTile = TileCounters.getChannelOrTile(acs);
					// The limit is checked before adding, so the set never exceeds defaultLimit.
					// With a limit of 10 and ten items held, the next qualifying sample ends the
					// scan over all devices, even if its item is already present.
					if (selectedSamples.size() >= TileCounters.defaultLimit)
					{
						return;
					}
					
					selectedSamples.add(channelOrTile);
				}
			}
		}
	}

	@Override
	protected boolean isSelectedSample(AieCounterSamples sample)
	{
		Object channelOrTile = TileCounters.getChannelOrTile(sample);
		return selectedSamples.contains(channelOrTile);
	}
	
	@Override
	protected boolean isValidSample(AieCounterSamples sample)
	{
		// Before preparation no sample counts as valid.
		if (this.selectedSamples == null)
		{
			// counters have not been prepared yet
			return false;
		}
		
		Object channelOrTile =  TileCounters.getChannelOrTile(sample);
		return selectedSamples.contains(channelOrTile);				
	}
	
	public Set<Object> getSelectedSamples()
	{
		return selectedSamples;
	}

	@Override
	protected List<String> getCounterNames()
	{
		List<String> names = new ArrayList<>();
		for (Object o : selectedSamples)
		{
			// Items of other types get an empty name and are left out of the list.
			String sampleName = "";
			if (o instanceof EdgeItem)
			{
				sampleName = ((EdgeItem)o).getName();
			}
			else if (o instanceof MemTileLocation)
			{
				sampleName = ((MemTileLocation)o).getName();
			}
			
			if (!sampleName.isEmpty())
			{
				names.add(sampleName);
			}
		}
		
		return names;
	}

	@Override
	protected String getSampleName(AieCounterSamples sample)
	{
		Object channelOrTile = TileCounters.getChannelOrTile(sample);
		if (channelOrTile  instanceof EdgeItem)
		{
			return ((EdgeItem)channelOrTile).getName();
		}
		else if (channelOrTile  instanceof MemTileLocation)
		{
			return ((MemTileLocation)channelOrTile).getName();
		}
		// Null for a sample whose channel or tile is neither an EdgeItem nor a MemTileLocation.
		return null;
	}
}
