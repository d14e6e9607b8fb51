package ui.profile.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.views.vitis.profile.tables.ProfileTypes;

/** The AI Engine tile counter table lists the engine tiles that have an engine metric, one column per metric. */
class TileCounterPanelTest {

    private static Profile.AieCounterSummary tile(int col, int row, VitisObject.AieMetric metric, String category, float total) {
        return Profile.AieCounterSummary.newBuilder()
                .setTile(VitisObject.AieTile.newBuilder().setColumn(col).setRow(row))
                .addMetricSummaries(Profile.AieMetricSummary.newBuilder()
                        .setMetric(metric).setCategory(category).setTotalValue(total))
                .build();
    }

    @Test
    void engineTilesOnly() throws Exception {
        Profile.AieCounterSummaryData data = Profile.AieCounterSummaryData.newBuilder()
                .addEntries(tile(2, 1, VitisObject.AieMetric.GROUP_STALL, "ai engine", 12f))
                .addEntries(tile(3, 0, VitisObject.AieMetric.MEMORY_STALL, "shim", 7f))
                .build();
        TileCounterPanel[] panel = new TileCounterPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new TileCounterPanel(Profile.ProfileSummary.getDefaultInstance(), data, null, null,
                ProfileTypes.TileType.TILE));

        List<ProfileTypes.AieColumn> columns = panel[0].buildColumns();
        assertTrue(columns.contains(ProfileTypes.AieColumn.GROUP_STALL_COL));
        // the interface tile's metric is not an engine metric
        assertFalse(columns.contains(ProfileTypes.AieColumn.MEMORY_STALL_COL));
        // no chart to add rows to: no "show in chart" column, and the table is read-only
        assertFalse(columns.contains(ProfileTypes.AieColumn.SHOW_IN_CHART_COL));
        assertTrue(panel[0].isReadOnly());
        assertEquals(1, panel[0].tableModel.getRowCount());
    }
}
