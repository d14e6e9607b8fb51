/*
 * Reuses the host transfer table for writes: returning the write report type makes the inherited
 * model build its rows, titles and tooltips for write transfers.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import ui.data.vitis.protobuf.Profile;

public class TopHostTransferWriteTable extends TopHostTransferTable {

    public TopHostTransferWriteTable(Profile.ProfileSummary summary, Profile.TopHost2MemoryData data) {
        super(summary, data);
    }

    @Override
    public ProfileTypes.ReportMetric getTableType() {
        return ProfileTypes.ReportMetric.TOP_HOST_TRANSFER_WRITE;
    }
}
