/*
 * Picks, at most once per panel, the interface-tile connections to chart: the first
 * TileCounters.defaultLimit distinct sources that have a non-zero sample for a selected metric, in
 * sorted sample order. The resulting activeSources set then drives which samples pass
 * isValidSample and isSelectedSample, and supplies the counter names. prepareCounters must run
 * before isSelectedSample or getCounterNames, since those two read activeSources without a null
 * check.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ui.aie.graph.EdgeItem;
import ui.core.reports.base.ReportBase;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;

public class InterfaceTileCounters extends AieCounterChartPanel
{
    /**
     * Stays null until prepareCounters runs; null doubles as the "not computed yet" marker.
     */
    private Set<EdgeItem> activeSources;

    public InterfaceTileCounters(Profile.ProfileSummary ps, String title, ReportBase reportBase)
    {
        super(ps, title, reportBase);
    }

    @Override
    protected ProfileTypes.TileType getMetricCategory()
    {
        return ProfileTypes.TileType.INTERFACE_TILE;
    }


    @Override
    protected void prepareCounters()
    {
        // Once the set exists it is never rebuilt, so a later change to the selected metrics does
        // not change the chosen sources.
        if (activeSources != null)
            return;

        activeSources = new HashSet<>();
        // and determine which intf tiles to show
        List<VitisObject.AieMetric> selectedMetrics = getSelectedMetrics();
        Profile.AieCounterSampleData sampleData = getAieCounterSampleData();

        // find an active instance of selected metrics
        for (Profile.AieDeviceCounters devCounter : sampleData.getEntries2List())
        {
            if (!devCounter.getIsAvailable())
                continue;

            List<Profile.AieCounterSamples> samples = new ArrayList<>(devCounter.getEntriesList());
            // Sorting by column, row and metric number means the limit keeps the lowest-numbered
            // columns rather than whatever order the data arrived in.
            TileCounters.sortSamples(samples);

            for (Profile.AieCounterSamples sample : samples)
            {
                if (!selectedMetrics.contains(sample.getMetric()))
                    continue;

                if (sample.getIsNotZero())
                {
                    EdgeItem source = TileCounters.getSampleSource(sample);
                    // The size check comes before the add, so the set stops at exactly
                    // defaultLimit entries (10 by default) and the whole scan ends there.
                    if (activeSources.size() >= TileCounters.defaultLimit)
                        return;

                    activeSources.add(source);
                }

            }
        }
    }

    @Override
    protected boolean isSelectedSample(Profile.AieCounterSamples sample)
    {
        EdgeItem source = TileCounters.getSampleSource(sample);
        return activeSources.contains(source);
    }

    public Set<EdgeItem> getActiveSources()
    {
        return activeSources;
    }

    @Override
    protected List<String> getCounterNames()
    {
        List<String> sourceNames = new ArrayList<>();
        // Order follows HashSet iteration, not the sorted sample order used to choose the sources.
        for (EdgeItem source : activeSources)
            sourceNames.add(source.getName());
        return sourceNames;
    }


    @Override
    protected boolean isValidSample(Profile.AieCounterSamples sample)
    {
        // Lets samples be tested before prepareCounters has run; none pass then.
        if (activeSources == null)
            return false;
        EdgeItem source = TileCounters.getSampleSource(sample);
        return activeSources.contains(source);
    }

    @Override
    protected String getSampleName(Profile.AieCounterSamples sample)
    {
        return TileCounters.getSampleSource(sample).getName();
    }

}
