/*
 * Static helpers that turn AIE counter protobuf data into graph items (EdgeItem connections,
 * CellItem tiles, MemTileLocation, InterfaceTile) and into table and chart choices. Metrics are
 * tied to a tile category through the category strings in matchesCategory. Selection helpers scan
 * only available device counters, sort each one's samples, keep items with non-zero samples and
 * stop at the shared defaultLimit. applyColumnMetadata writes category, unit grouping and
 * auxiliary name into the column objects returned by
 * ProfileTypes.AieColumn.findByMetricAndDirection, and SummaryComparator, getCellValue and
 * findMetricSet lookups read those values, so it has to run before columns are sorted or cells are
 * read.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ui.aie.graph.AieCounterModel;
import ui.aie.graph.BdPosition;
import ui.aie.graph.CellItem;
import ui.aie.graph.EdgeItem;
import ui.aie.graph.InterfaceTile;
import ui.aie.graph.Location;
import ui.aie.graph.MemTileLocation;
import ui.aie.graph.StreamPort;
import ui.data.SelectableObject;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.data.vitis.protobuf.VitisUnit;
import ui.utils.sort.NaturalComparator;

public class TileCounters
{
    /**
     * Caps every "find items with data" scan here and in InterfaceTileCounters; it is public and
     * non-final, so changing it changes all of them.
     */
    public static int defaultLimit = 10;


    /**
     * Reads the clock frequency of the first summary entry only and returns null when there is no
     * counter data, no entry or no frequency. A value of exactly 1000 gives "1 GHz"; any other
     * value, such as 250, is formatted with fourDecimalFormat and followed by " MHz".
     */
    public static String formatClockFrequency(Profile.ProfileSummary ps)
    {
        if (!SummaryUtils.hasAieCounterData(ps))
            return null;

        Profile.AieCounterSummaryData cd = ps.getAieCounterSummaryData();
        if (cd == null || cd.getEntriesCount() <= 0)
            return null;

        // get the first tile
        Profile.AieCounterSummary counter = cd.getEntries(0);
        if (!counter.hasClockFrequency())
            return null;

        VitisUnit.FrequencyValue freq = counter.getClockFrequency();
        if (freq.getValue() == 1000)
            return "1 GHz";

        return SummaryUtils.fourDecimalFormat.format(freq.getValue()) + " MHz";
    }

    /**
     * Only the tile's column reaches connectionFor; the tile's row plays no part.
     */
    public static EdgeItem getSourceForMetric(VitisObject.AieTile tile, Profile.AieMetricSummary metric)
    {
        return AieCounterModel.connectionFor(metric, tile.getColumn());
    }

    public static EdgeItem getSampleSource(Profile.AieCounterSamples sample)
    {
        // The row is dropped, so samples sharing a master flag, stream id and column map to the
        // same source.
        return AieCounterModel.connectionForIndex(sample.getIsMaster(), sample.getStreamId(), sample.getTile().getColumn());
    }

    // interface tile stuff
    public static int getColumnOf(EdgeItem interfaceSource)
    {
        // The master port wins when both ports exist. Only StreamPort and BdPosition carry a
        // column; any other location, or no port at all, gives -1.
        Location l = (interfaceSource.getMasterPort() != null) ? interfaceSource.getMasterPort() : interfaceSource.getSlavePort();

        if (l instanceof StreamPort)
            return ((StreamPort)l).getColumn();
        else if (l instanceof BdPosition)
            return ((BdPosition)l).getColumn();

        return -1;
    }

    /**
     * With requireIntTile false the row is always 0. Otherwise the master port's row is used, then
     * the slave port's, and 0 when neither port exists.
     */
    public static int getRowOf(EdgeItem item, boolean requireIntTile)
    {
        if (!requireIntTile)
            return 0;

        if (item.getMasterPort() != null)
            return item.getMasterPort().getRow();

        if (item.getSlavePort() != null)
            return item.getSlavePort().getRow();

        return 0;
    }

    public static boolean isMaster(EdgeItem mem)
    {
        return mem.getMasterPort() != null;
    }

    /**
     * Uses the same master-port test as isMaster, so the id returned always belongs to the port
     * that getColumnOf reads.
     */
    public static int getStreamId(EdgeItem mem)
    {
        return isMaster(mem) ? mem.getMasterStreamId() : mem.getSlaveStreamId();
    }

    /**
     * Any occurrence of "ch" marks a channel, and "Output" anywhere marks a master. Each "ch"
     * becomes a comma and everything except digits and commas is stripped. Example: "3 ch1 Output"
     * becomes "3 ,1 Output" and then "3,1", giving stream 1 in column 3 on the master side. "2,4"
     * gives CellItem(2,4) and "7" gives InterfaceTile(7). Digits not split by a comma merge, so "2
     * 4" becomes InterfaceTile(24), and a digit run past int range makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static SelectableObject parseSource(String sourceText)
    {
        if (sourceText == null || sourceText.isEmpty())
            return null;

        boolean isChannel = false;
        boolean isMaster = false;
        String s2 = "";
        if (sourceText.contains("ch"))
        {
            isChannel = true;
            isMaster = sourceText.contains("Output");
            s2 = sourceText.replace("ch", ",");
        }
        else
        {
            s2 = sourceText;
        }
        // remove any characters that are not digits or commas
        String s3 = s2.replaceAll("[^0-9,]+", "");

        // Text with no digits or commas yields null instead of reaching the parse.
        if (s3.isEmpty())
            return null;

        // Only one or two indexes are accepted; three or more fall through to null.
        List<String> indexes = Arrays.asList(s3.split(","));
        if (indexes.size() == 2) {
            if (isChannel) {
                // For a channel the first number is the column and the second the stream id, which
                // is the reverse of how connectionForIndex takes them.
                return AieCounterModel.connectionForIndex(isMaster, Integer.valueOf(indexes.get(1)), Integer.valueOf(indexes.get(0)));                    }
                // A plain pair is read as column then row, the same order toCoordinate uses.
                return new CellItem(Integer.valueOf(indexes.get(0)), Integer.valueOf(indexes.get(1)));
        }
        else if (indexes.size() == 1)
            return new InterfaceTile(Integer.valueOf(indexes.get(0)));

        return null;
    }

    /**
     * Returns the set of the first entry, in list order, whose metric list holds the metric and
     * whose direction matches. UNKNOWN_DIR matches any direction. METRIC_SET_UNKNOWN is returned
     * when nothing matches.
     */
    public static VitisObject.AieProfileMetricSet findMetricSet(Profile.ProfileSummary ps, VitisObject.AieMetric metric, VitisUnit.VitisDirection dir)
    {
        // find the entry that corresponds to the desired metric
        Profile.AieProfileMetricSets metricSets = ps.getAieProfileMetricSets();
        if (metricSets == null)
            return VitisObject.AieProfileMetricSet.METRIC_SET_UNKNOWN;

        for (Profile.AieProfileMetricData pm : metricSets.getEntriesList())
        {
            VitisObject.AieProfileMetricSet metricSet = pm.getSet();
            if (pm.getMetricsList().contains(metric))
            {
                // the direction can dictate the set
                if ((dir == VitisUnit.VitisDirection.UNKNOWN_DIR) || (dir == pm.getDirection()))
                    return pm.getSet();
            }
        }
        return VitisObject.AieProfileMetricSet.METRIC_SET_UNKNOWN;
    }


    /**
     * Only MEMORY_TILE switches to the memory-tile mapping; every other tile type uses the general
     * one.
     */
    public static VitisUnit.VitisDirection resolveDirection(Profile.AieMetricSummary sampleData, ProfileTypes.TileType type)
    {
        boolean isMasterData = sampleData.getIsMaster();
        boolean isMemoryTile = (type.equals(ProfileTypes.TileType.MEMORY_TILE));
        return computeDirection(isMasterData, isMemoryTile);
    }

    public static VitisUnit.VitisDirection computeDirection(boolean isMaster, boolean isMemoryTile)
    {
        // for a mem tile a master carries input
        if (isMemoryTile)
        {
            // Example: a master channel on a memory tile gives IN_DIR, while a master on any other
            // tile gives OUT_DIR.
            return isMaster ? VitisUnit.VitisDirection.IN_DIR : VitisUnit.VitisDirection.OUT_DIR;
        }
        // for every other type a master carries output
        else
        {
            return isMaster? VitisUnit.VitisDirection.OUT_DIR : VitisUnit.VitisDirection.IN_DIR;
        }
    }

    public static CellItem toCoordinate(VitisObject.AieTile aieTile)
    {
        return new CellItem(aieTile.getColumn(), aieTile.getRow());
    }

    /**
     * Channel metrics become an EdgeItem built from the stream id, column and row; anything else
     * becomes the tile's MemTileLocation. The Object return makes callers branch with instanceof.
     */
    public static Object toSource(VitisObject.AieTile aieTile, Profile.AieMetricSummary metric)
    {
        if (metric.getIsChannel())
            return AieCounterModel.connectionForWindow(metric.getIsMaster(), metric.getStreamId(), aieTile.getColumn(), aieTile.getRow());
        else
            return new MemTileLocation(aieTile.getColumn(), aieTile.getRow());
    }

    /**
     * Same mapping as toSource, but taking the channel flag, stream id and tile from a sample
     * instead of a summary.
     */
    public static Object getChannelOrTile(Profile.AieCounterSamples metric)
    {
        if (metric.getIsChannel())
            return AieCounterModel.connectionForWindow(metric.getIsMaster(), metric.getStreamId(),
                                                       metric.getTile().getColumn(), metric.getTile().getRow());
        else
            return new MemTileLocation(metric.getTile().getColumn(), metric.getTile().getRow());
    }

    public static String getTileName(VitisObject.AieTile aieTile)
    {
        return toCoordinate(aieTile).getName();
    }

    public static String getSampleName(Profile.AieCounterSamples sample)
    {
        return getSampleSource(sample).getName();
    }

    /**
     * Returns null if the channel lookup yields neither an EdgeItem nor a MemTileLocation, for
     * example null.
     */
    public static String getSampleLabel(Profile.AieCounterSamples sample)
    {
        Object source = getChannelOrTile(sample);
        if (source instanceof EdgeItem)
            return ((EdgeItem) source).getName();
        else if (source instanceof MemTileLocation)
            return ((MemTileLocation) source).getName();
        return null;
    }

    /**
     * Matches only summaries on row 0 in the source's column, then the metric, stream id and
     * master flag, and returns the first hit or null. A source with no usable port gets column -1
     * and so matches no tile with a real column.
     */
    public static Profile.AieMetricSummary findInterfaceSummary(Profile.ProfileSummary ps, VitisObject.AieMetric metric, EdgeItem interfaceSource)
    {
        int col = getColumnOf(interfaceSource);
        int id = getStreamId(interfaceSource);
        boolean isMaster = isMaster(interfaceSource);

        List<Profile.AieCounterSummary> aieCounterSummary = getCounterSummaries(ps, ProfileTypes.TileType.INTERFACE_TILE);
        for (Profile.AieCounterSummary summary : aieCounterSummary)
        {
            VitisObject.AieTile tile = summary.getTile();
            // Interface summaries are expected on row 0; entries for other rows are skipped even
            // when the column matches.
            if (tile.getRow() != 0 || tile.getColumn() != col)
                continue;

            for (Profile.AieMetricSummary metricSum : summary.getMetricSummariesList())
            {
                if (!metricSum.getMetric().equals(metric))
                    continue;
                if (metricSum.getStreamId() == id && metricSum.getIsMaster() == isMaster)
                    return metricSum;
            }
        }
        return null;
    }

    /**
     * A MemTileLocation matches the tile-level, non-channel summary for the metric and ignores
     * dir. An EdgeItem matches a channel summary with the same stream id and master flag, and only
     * when dir equals the memory-tile direction for that flag (master gives IN_DIR). Any other
     * source type returns null.
     */
    public static Profile.AieMetricSummary findMemorySummary(Profile.ProfileSummary ps, Object memorySource, VitisObject.AieMetric metric, VitisUnit.VitisDirection dir)
    {
        // extract the relevant pieces from the memory source
        VitisObject.AieTile aieTile = null;
        boolean isChannel = false;
        boolean isMaster = false;
        int streamId = -1;

        if (memorySource instanceof MemTileLocation)
        {
            MemTileLocation loc = (MemTileLocation) memorySource;
            isChannel = false;
            // The tile key is built from row and column only, because it is later compared with
            // protobuf message equality.
            aieTile = VitisObject.AieTile.newBuilder().setRow(loc.getRow()).setColumn(loc.getColumn()).build();
        }
        else if (memorySource instanceof EdgeItem)
        {
            EdgeItem item = (EdgeItem)memorySource;
            isChannel = true;
            isMaster = TileCounters.isMaster(item);
            streamId = TileCounters.getStreamId(item);
            // Passing true makes getRowOf return the port's real row instead of 0.
            int row = TileCounters.getRowOf(item, true);
            aieTile = VitisObject.AieTile.newBuilder().setRow(row).setColumn(TileCounters.getColumnOf(item)).build();
        }

        if (aieTile == null)
            return null;

        List<Profile.AieCounterSummary> aieCounterSummary = getCounterSummaries(ps, ProfileTypes.TileType.MEMORY_TILE);
        for (Profile.AieCounterSummary summary : aieCounterSummary)
        {
            // Message equality means every field of the summary's tile must match the key built
            // above.
            if (!summary.hasTile() || !summary.getTile().equals(aieTile))
                continue;

            for (Profile.AieMetricSummary summ : summary.getMetricSummariesList())
            {
                if (!summ.getMetric().equals(metric))
                    continue;

                if (summ.getIsChannel() == isChannel)
                {
                    // if a channel check for stream and direction
                    if (isChannel)
                    {
                        if (summ.getStreamId() == streamId && summ.getIsMaster() == isMaster)
                            if (dir.equals(TileCounters.computeDirection(isMaster, true)))
                                return summ;
                    } else
                        return summ;
                }
            }

        }
        return null;
    }


    // get the counter summaries for a tile type
    public static List<Profile.AieCounterSummary> getCounterSummaries(Profile.ProfileSummary summary, ProfileTypes.TileType tileType)
    {
        // Whole entries are kept when at least one of their metrics is valid for the category, so
        // a returned entry still carries its metric summaries from other categories. A null
        // summary block gives an empty list.
        List<Profile.AieCounterSummary> all = new ArrayList<>();
        Profile.AieCounterSummaryData aieCounterSummaryData = summary.getAieCounterSummaryData();
        if (aieCounterSummaryData == null)
            return all;

        // The valid set is pooled over all entries, so a metric counts as valid for an entry even
        // if only some other entry's summary put it in this category.
        List<VitisObject.AieMetric> valid = getMetricsForTileType(aieCounterSummaryData, tileType);

        for (Profile.AieCounterSummary counter : aieCounterSummaryData.getEntriesList())
        {
            boolean hasMetric = false;
            for (Profile.AieMetricSummary metric : counter.getMetricSummariesList())
            {
                if (valid.contains(metric.getMetric()))
                {
                    hasMetric = true;
                    break;
                }
            }
            if (hasMetric)
                all.add(counter);
        }
        return all;
    }

    // determine which metrics are available for the input category
    public static List<VitisObject.AieMetric> getMetricsForTileType(Profile.AieCounterSummaryData aieCounterSummaryData, ProfileTypes.TileType tileType)
    {
        // Yields an immutable empty list here, unlike the mutable list returned below.
        if (aieCounterSummaryData == null)
            return Collections.emptyList();

        // A set removes duplicate metrics across tiles; the returned list keeps HashSet order,
        // which is not a stable or sorted order.
        Set<VitisObject.AieMetric> metrics = new HashSet<>();
        for (Profile.AieCounterSummary tile : aieCounterSummaryData.getEntriesList())
        {
            for (Profile.AieMetricSummary summ : tile.getMetricSummariesList())
            {
                if (!matchesCategory(tileType, summ.getCategory()))
                    continue;
                metrics.add(summ.getMetric());
            }
        }
        return new ArrayList<>(metrics);
    }

    /**
     * Returns the category string of the first summary that carries the metric, and "" for
     * METRIC_UNKNOWN or when no summary carries it.
     */
    public static String getMetricCategory(Profile.AieCounterSummaryData aieCounterSummaryData,  VitisObject.AieMetric metric)
    {
        if (metric.equals(VitisObject.AieMetric.METRIC_UNKNOWN))
            return "";

        for (Profile.AieCounterSummary tile : aieCounterSummaryData.getEntriesList())
        {
            for (Profile.AieMetricSummary summ : tile.getMetricSummariesList())
            {
                if (summ.getMetric().equals(metric))
                    return summ.getCategory();
            }
        }

        return "";
    }

    /**
     * Comparisons ignore case. TILE and any type not listed here accept "ai engine" and "memory".
     */
    public static boolean matchesCategory(ProfileTypes.TileType category, String other)
    {
        boolean matched = false;
        switch (category)
        {
            case INTERFACE_TILE:
                matched = other.equalsIgnoreCase("shim") || other.equalsIgnoreCase("interface tile");
                break;
            case MEMORY_TILE:
                matched = other.equalsIgnoreCase("mem tile");
                break;
            case TILE:
            default:
                matched = other.equalsIgnoreCase("ai engine") || other.equalsIgnoreCase("memory");
                break;
        }
        return matched;
    }

    /**
     * Sorts in place, which is why callers first copy the protobuf entries into an ArrayList.
     */
    public static void sortSamples(List<Profile.AieCounterSamples> samples)
    {
        Collections.sort(samples, new Comparator()
        {
            NaturalComparator naturalComparator = new NaturalComparator();
            public int compareSamples(Profile.AieCounterSamples o1, Profile.AieCounterSamples o2)
            {
                // sort by column, row and metric

                VitisObject.AieTile t1 = o1.getTile();
                VitisObject.AieTile t2 = o2.getTile();
                // Key example: column 2, row 1 and metric number 5 give "2_1_5". The column comes
                // first, then the row, then the metric.
                String name1 = t1.getColumn() + "_" + t1.getRow() + "_" + o1.getMetric().getNumber();
                String name2 = t2.getColumn() + "_" + t2.getRow() + "_" + o2.getMetric().getNumber();
                return naturalComparator.compare(name1, name2);
            }

            @Override
            public int compare(Object o1, Object o2)
            {
                return compareSamples((Profile.AieCounterSamples)o1, (Profile.AieCounterSamples)o2);
            }
        });
    }

    /**
     * Walks ProfileTypes.AieChart in declaration order and keeps charts whose metric belongs to
     * the category and has a non-zero sample. A chart with a known direction also needs a non-zero
     * sample in that direction. Missing summary or sample data yields an empty list.
     */
    public static List<ProfileTypes.AieChart> selectMetrics(Profile.ProfileSummary ps, ProfileTypes.TileType category, int max)
    {

        List<ProfileTypes.AieChart> selected = new ArrayList<>();

        Profile.AieCounterSummaryData summaryData = getSummaryData(ps);
        if (summaryData == null)
            return selected;

        Profile.AieCounterSampleData samplesData = getSampleData(ps);
        if (samplesData == null)
            return selected;

        // A max of zero or less means no practical cap.
        max = max > 0 ? max : 9999;
        List<VitisObject.AieMetric> available = getMetricsForTileType(summaryData, category);
        int nSelected = 0;
        for (ProfileTypes.AieChart metric : ProfileTypes.AieChart.values())
        {
            // make sure metric applies to the category
            if (available.contains(metric.getMetric()))
            {
                // make sure metric has a non-zero instance
                if (hasNonZeroSamples(metric.getMetric(), samplesData))
                {
                    VitisUnit.VitisDirection dir = metric.getDirection();
                    if (dir.equals(VitisUnit.VitisDirection.UNKNOWN_DIR) ||
                            hasNonZeroSamplesFor(metric.getMetric(), samplesData, dir))
                    {
                        selected.add(metric);
                        // The pre-increment counts the chart just added; with max 3 the loop ends
                        // right after the third one.
                        if (++nSelected >= max)
                            break;
                    }
                }
            }
        }
        return selected;
    }

    /**
     * Collects distinct tiles that have a non-zero sample for any requested metric, scanning
     * available device counters in sorted sample order. It stops at defaultLimit tiles and returns
     * an empty list when no metrics are given or there is no sample data.
     */
    public static List<VitisObject.AieTile> getTilesWithMetrics(Profile.ProfileSummary ps, List<ProfileTypes.AieChart> metrics)
    {
        List<VitisObject.AieTile> tilesFound = new ArrayList<>(defaultLimit);
        // collect the metrics to look for
        Set<VitisObject.AieMetric> lookForMetrics = new HashSet<>();
        for (ProfileTypes.AieChart metric : metrics)
        {
            lookForMetrics.add(metric.getMetric());
        }
        if (lookForMetrics.isEmpty())
            return tilesFound;

        Profile.AieCounterSampleData countersData = getSampleData(ps);
        if (countersData == null)
            return tilesFound;

        for (Profile.AieDeviceCounters devCounter : countersData.getEntries2List())
        {
            if (!devCounter.getIsAvailable())
                continue;
            List<Profile.AieCounterSamples> samples = new ArrayList<>(devCounter.getEntriesList());
            TileCounters.sortSamples(samples);

            for (Profile.AieCounterSamples sample : samples)
            {
                if (!lookForMetrics.contains(sample.getMetric()))
                    continue;
                if (sample.getIsNotZero())
                {
                    VitisObject.AieTile tile = sample.getTile();
                    // Tiles are compared with protobuf message equality, so a tile seen in a
                    // second device counter is not added again.
                    if (!tilesFound.contains(tile))
                    {
                        tilesFound.add(tile);
                        if (tilesFound.size() >= TileCounters.defaultLimit)
                            return tilesFound;
                    }
                }
            }
        }
        return tilesFound;
    }


    /**
     * Works like getTilesWithMetrics, but what it collects depends on the category: a CellItem for
     * TILE, an interface EdgeItem for INTERFACE_TILE, and an EdgeItem or MemTileLocation for
     * MEMORY_TILE.
     */
    public static List<Object> getLocationsWithMetrics(Profile.ProfileSummary ps, List<ProfileTypes.AieChart> metrics, ProfileTypes.TileType category)
    {
        List<Object> itemsFound = new ArrayList<>(TileCounters.defaultLimit);
        // collect the metrics to look for
        Set<VitisObject.AieMetric> lookForMetrics = new HashSet<>();
        for (ProfileTypes.AieChart metric : metrics)
        {
            lookForMetrics.add(metric.getMetric());
        }
        if (lookForMetrics.isEmpty())
            return itemsFound;

        Profile.AieCounterSampleData countersData = getSampleData(ps);
        if (countersData == null)
            return itemsFound;

        for (Profile.AieDeviceCounters devCounter : countersData.getEntries2List())
        {
            if (!devCounter.getIsAvailable())
                continue;
            List<Profile.AieCounterSamples> samples = new ArrayList<>(devCounter.getEntriesList());
            TileCounters.sortSamples(samples);

            for (Profile.AieCounterSamples sample : samples)
            {
                if (!lookForMetrics.contains(sample.getMetric()))
                    continue;
                if (sample.getIsNotZero())
                {
                    Object item = null;
                    switch (category)
                    {
                        case TILE:
                            item = TileCounters.toCoordinate(sample.getTile());
                            break;
                        case INTERFACE_TILE:
                            item = TileCounters.getSampleSource(sample);
                            break;
                        case MEMORY_TILE:
                            item = TileCounters.getChannelOrTile(sample);
                            break;
                    }
                    // Duplicates are removed through each item type's equals; a null item, for
                    // example from a category the switch does not list, is skipped.
                    if (item != null && !itemsFound.contains(item))
                    {
                        itemsFound.add(item);
                        if (itemsFound.size() >= TileCounters.defaultLimit)
                            return itemsFound;
                    }
                }
            }
        }
        return itemsFound;
    }


    /**
     * True when any sample in an available device counter has an entries index above zero;
     * unavailable device counters are ignored.
     */
    public static boolean hasNonZeroIndex(Profile.AieCounterSampleData samplesData)
    {
        for (Profile.AieDeviceCounters devCounter : samplesData.getEntries2List())
        {
            if (!devCounter.getIsAvailable())
                continue;
            for (Profile.AieCounterSamples counterSample : devCounter.getEntriesList())
            {
                if (counterSample.getEntriesIndex() > 0)
                    return true;
            }
        }
        return false;
    }


    /**
     * True when at least one metric summary falls in the category; hasTileCounters makes the same
     * check.
     */
    public static boolean hasCounterSummaries(Profile.ProfileSummary ps, ProfileTypes.TileType category)
    {
        List<VitisObject.AieMetric> availableMetrics = getMetricsForTileType(ps.getAieCounterSummaryData(), category);
        return !availableMetrics.isEmpty();
    }


    public static boolean hasNonZeroSamples(VitisObject.AieMetric metric, Profile.AieCounterSampleData samplesData)
    {
        return hasNonZeroSamplesFor(metric, samplesData, VitisUnit.VitisDirection.UNKNOWN_DIR);
    }

    /**
     * UNKNOWN_DIR accepts a sample in any direction. The result is true on the first non-zero
     * sample found, and only available device counters are searched.
     */
    public static boolean hasNonZeroSamplesFor(VitisObject.AieMetric metric, Profile.AieCounterSampleData samplesData, VitisUnit.VitisDirection direction)
    {
        for (Profile.AieDeviceCounters devCounter : samplesData.getEntries2List())
        {
            if (!devCounter.getIsAvailable())
                continue;
            for (Profile.AieCounterSamples counterSample : devCounter.getEntriesList())
            {
                if (!counterSample.getMetric().equals(metric))
                    continue;
                if (direction.equals(VitisUnit.VitisDirection.UNKNOWN_DIR) || computeDirection(counterSample.getIsMaster(), counterSample.getIsChannel()).equals(direction))
                {
                    if (counterSample.getIsNotZero())
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * False only for the bandwidth metrics listed here; every other metric, METRIC_UNKNOWN
     * included, gives true.
     */
    public static boolean isNonBandwidthMetric(VitisObject.AieMetric m)
    {
        switch (m)
        {
            case AIE_BANDWIDTH_STREAM_READ:
            case AIE_BANDWIDTH_STREAM_WRITE:
            case AIE_BANDWIDTH_CASCADE_READ:
            case AIE_BANDWIDTH_CASCADE_WRITE:
            case AIE_BANDWIDTH_MEMORY_READ:
            case AIE_BANDWIDTH_MEMORY_WRITE:
            case AIE_BANDWIDTH_DMA_READ:
            case AIE_BANDWIDTH_DMA_WRITE:
            case AIE_BANDWIDTH_DMA_CH0_READ:
            case AIE_BANDWIDTH_DMA_CH1_READ:
            case AIE_BANDWIDTH_DMA_CH0_WRITE:
            case AIE_BANDWIDTH_DMA_CH1_WRITE:
            case AIE_BANDWIDTH_PLIO:
                return false;
            default:
                break;
        }
        return true;
    }


    /**
     * Returns the first summary carrying the metric, or null when none does.
     */
    public static Profile.AieMetricSummary findMetricSummary(VitisObject.AieMetric metric, List<Profile.AieMetricSummary> metrics)
    {
        for (Profile.AieMetricSummary summ : metrics)
        {
            if (summ.getMetric().equals(metric))
                return summ;
        }
        return null;
    }

    public static Profile.AieCounterSampleData getSampleData(Profile.ProfileSummary ps)
    {
        return ps.getAieCounterSampleData();
    }

    public static Profile.AieCounterSummaryData getSummaryData(Profile.ProfileSummary ps)
    {
        return ps.getAieCounterSummaryData();
    }

    /**
     * An out-of-range index throws IndexOutOfBoundsException from List.get.
     */
    public static ProfileTypes.AieColumn getColumnAt(List<ProfileTypes.AieColumn> columns, int column)
    {
        return columns.get(column);
    }

    /**
     * TILE gives the tile name and SHOW_IN_CHART_COL gives false. A metric column gives its
     * percent when percentMax is set, else total cycles when the column groups units, else total
     * value. The result is null when the tile has no summary for that metric.
     */
    public static Object getCellValue(Profile.AieCounterSummary counter, ProfileTypes.AieColumn column, boolean percentMax)
    {
        VitisObject.AieTile aieTile = counter.getTile();
        switch (column)
        {
            case TILE:
                return TileCounters.toCoordinate(aieTile).getName();
            case SHOW_IN_CHART_COL:
                return false;
            default:
                Profile.AieMetricSummary summ = findMetricSummary(column.getMetric(), counter.getMetricSummariesList());
                if (summ != null)
                {
                    // percentMax takes priority over the column's unit setting.
                    if (percentMax)
                        return summ.getPercent();
                    else if (column.isGroupUnits())
                        return summ.getTotalCycles();
                    else
                        return summ.getTotalValue();
                }
                break;
        }
        return null;
    }

    /**
     * Raw Comparator that only accepts AieColumn values; anything else fails the cast with
     * ClassCastException.
     */
    public static class SummaryComparator implements Comparator
    {
        NaturalComparator naturalComparator = new NaturalComparator();

        public int compareColumns(ProfileTypes.AieColumn c1, ProfileTypes.AieColumn c2)
        {
            // Category comes first in the key, so columns group by the category that
            // applyColumnMetadata set, then by auxiliary name and metric number.
            String name1 = c1.getCategory() + "_" + c1.getAuxName() + "_" + c1.getMetric().getNumber();
            String name2 = c2.getCategory() + "_" + c2.getAuxName() + "_" + c2.getMetric().getNumber();
            return naturalComparator.compare(name1, name2);
        }

        @Override
        public int compare(Object o1, Object o2)
        {
            return compareColumns((ProfileTypes.AieColumn)o1, (ProfileTypes.AieColumn)o2);
        }
    }
    /**
     * Count columns and the show-in-chart column are always hidden.
     */
    public static boolean isColumnVisible(Profile.AieCounterSummaryData summaryData, ProfileTypes.TileType category, ProfileTypes.AieColumn column)
    {
        if (column.isCount())
            return false;

        if (column.equals(ProfileTypes.AieColumn.SHOW_IN_CHART_COL))
            return false;

        // Metric columns show only when their metric occurs in the category; columns without a
        // metric, such as TILE, always show.
        if (column.getMetric() != VitisObject.AieMetric.METRIC_UNKNOWN)
        {
            // ensure metric is available
            return getMetricsForTileType(summaryData, category).contains(column.getMetric());
        }
        return true;
    }

    public static boolean hasTileCounters(Profile.ProfileSummary ps, ProfileTypes.TileType category)
    {
        List<VitisObject.AieMetric> metrics = getMetricsForTileType(ps.getAieCounterSummaryData(), category);
        return !metrics.isEmpty();
    }

    /**
     * Needs sample data to be present, its availability flag to be set, and at least one sample
     * with an index above zero.
     */
    public static boolean hasUsableSampleData(Profile.ProfileSummary summary)
    {
        if (!summary.hasAieCounterSampleData())
            return false;
        if (!summary.getAieCounterSampleData().getIsAvailable())
            return false;
        return hasNonZeroIndex(summary.getAieCounterSampleData());
    }

    /**
     * Updates the shared column objects in place from every metric summary. When several summaries
     * map to the same column, the last one processed decides its category, grouping and y-axis
     * flag.
     */
    public static void applyColumnMetadata( List<Profile.AieCounterSummary> counters, Profile.ProfileSummary ps, ProfileTypes.TileType tileCategory)
    {
        for (Profile.AieCounterSummary entry : counters)
        {
            for (Profile.AieMetricSummary metricSummary : entry.getMetricSummariesList())
            {
                VitisObject.AieMetric metric = metricSummary.getMetric();
                VitisUnit.VitisDirection dir = VitisUnit.VitisDirection.UNKNOWN_DIR;

                // compute direction for memory tile when metric is channel related
                if (metricSummary.getCategory().equalsIgnoreCase("mem tile"))
                {
                    // extract the data direction from the summary
                    if (metricSummary.getIsChannel())
                        dir = resolveDirection(metricSummary, tileCategory);
                }
                // Direction is known only for channel summaries whose category is "mem tile";
                // every other summary looks its column up with UNKNOWN_DIR.
                ProfileTypes.AieColumn col = ProfileTypes.AieColumn.findByMetricAndDirection(metric, dir);
                if (col != null)
                {
                    col.setCategory(metricSummary.getCategory());
                    col.setGroupUnits(metricSummary.getShowAsCount());
                    col.setHasYAxis(metricSummary.getHigherIsBetter());
                    // The metric set is looked up with the column's own direction rather than with
                    // dir.
                    String sourceName = ProfileTypes.getMetricSetTitle(findMetricSet(ps, metric, col.getDirection()));
                    // An empty set title leaves any earlier auxiliary name on the column
                    // untouched.
                    if (!sourceName.isEmpty())
                        col.setAuxName(sourceName);
                }
            }
        }
    }
}
