package ui.views.vitis.profile.tables;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import ui.views.vitis.profile.tables.ProfileTypes.AieChart;

/** AI Engine charts are found by their short titles, which tell the MEM tile channels apart. */
class ProfileTypesTest {

    @Test
    void memTileDmaChartsAreFoundByTheirChannel() {
        assertSame(AieChart.DMA_FINISH_BD_MM2S_MEM_TILE_CHART, AieChart.findByName("Out ch Packet Time"));
        assertSame(AieChart.DMA_STALLED_LOCK_MM2S_MEM_TILE_CHART, AieChart.findByName("Out ch Lock Stall Time"));
    }
}
