package ui.pdm.project;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.treetable.TreeTableDetailView;
import ui.pdm.model.data.PdmModel;
import ui.utils.swing.tables.grid.spec.proto.TableData;
import ui.utils.swing.tables.grid.spec.proto.TablePart;
import ui.utils.swing.tables.grid.spec.proto.TableSpec;

/** The cached table views of a power report section, by section and data id. */
class StatusHelperTest {

    /** A table view of one section and data id, as storeNode keys it. */
    private static TreeTableDetailView view(long section, long data) {
        return new TreeTableDetailView(null) {
            {
                tableSpec = TableSpec.newBuilder().addData(TableData.newBuilder().setRow(section)
                        .addPart(TablePart.newBuilder().setColumn(data))).build();
            }
        };
    }

    @Test
    void forgettingOneViewKeepsTheOtherViewsOfItsSection() {
        TreeTableDetailView first = view(9101, 1);
        TreeTableDetailView second = view(9101, 2);
        StatusHelper.storeNode(first);
        StatusHelper.storeNode(second);
        StatusHelper.forgetNode(first);

        StatusHelper.recordPendingNode(second);
        PdmModel.Builder builder = PdmModel.newBuilder();
        StatusHelper.flushPending(builder);
        assertEquals(0, builder.getNodesBuilder().getUpdateCount());
        StatusHelper.forgetNode(second);
    }
}
