/*
 * Chart panel for tile metrics that chooses which tiles to plot. prepareCounters walks each
 * available device's samples in TileCounters sort order and collects the distinct tiles of nonzero
 * samples whose metric is selected, ending the scan once TileCounters.defaultLimit tiles are held.
 * Sample filtering and naming use that set, and TileCounterPanel reads it through getSelectedTiles
 * to restore its checkboxes.
 */
package ui.profile.tables;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ui.views.vitis.profile.tables.ProfileTypes.TileType;
import ui.core.reports.base.ReportBase;
import ui.data.vitis.protobuf.Profile.AieCounterSamples;
import ui.data.vitis.protobuf.Profile.AieDeviceCounters;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.VitisObject.AieMetric;
import ui.data.vitis.protobuf.VitisObject.AieTile;

public class TileSelectionPanel extends AieCounterChartPanel
{
	private Set<AieTile> selectedTiles;
	public TileSelectionPanel(ProfileSummary sm, String label, ReportBase rb)
	{
		super(sm, label, rb);
	}
	
	@Override
	protected TileType getMetricCategory()
	{
		return TileType.TILE;
	}

	@Override
	protected void prepareCounters()
	{
		// Once prepared, the set is kept instead of being recomputed.
		if (this.selectedTiles != null)
		{
			return;
		}
		
		selectedTiles = new HashSet<>(10);
		List<AieMetric> metricList = getSelectedMetrics();

		// process the samples
		for (AieDeviceCounters adc : getAieCounterSampleData().getEntries2List())
		{
			// Devices whose counters are unavailable are skipped.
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
					
					AieTile tile = acs.getTile();
					// Tiles already held are skipped. The limit is checked after adding, so with a
					// limit of 10 the tenth distinct tile ends the scan over all devices.
					if (!selectedTiles.contains(tile))
					{
						selectedTiles.add(tile);

						// hard-limit
						if (selectedTiles.size() >= TileCounters.defaultLimit)
						{
							return;
						}
					}
				}
			}
		}	
		
	}

	@Override
	protected boolean isSelectedSample(AieCounterSamples sample)
	{
		AieTile tile = sample.getTile();
		return selectedTiles.contains(tile);
	}
	
	public Set<AieTile> getSelectedTiles()
	{
		return selectedTiles;
	}

	@Override
	protected List<String> getCounterNames()
	{
		List<String> tileNames = new ArrayList<>();
		for (AieTile tile : selectedTiles)
		{
			String n = getTileName(tile);
			tileNames.add(n);
		}
		
		return tileNames;
	}
	
	@Override
	protected boolean isValidSample(AieCounterSamples sample)
	{
		// Before preparation every sample counts as valid.
		if (this.selectedTiles == null)
		{
			// counters have not been prepared yet
			return true;
		}
		
		AieTile tile =  sample.getTile();
		return selectedTiles.contains(tile);				
	}

	@Override
	protected String getSampleName(AieCounterSamples sample)
	{
		return getTileName(sample.getTile());
	}
	
	/**
	 * Names come from the tile's coordinate object, the same one TileCounterPanel shows in its
	 * Name column.
	 */
	protected String getTileName(AieTile tile)
	{
		return TileCounters.toCoordinate(tile).getName();
	}
}
