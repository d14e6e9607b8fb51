/*
 * Builds a report in memory with one legalization table keyed k, default-checked set to false, and
 * two rows a and b. The report is wrapped in a ReportQorSuggestionTreeTablePanel with a do-nothing
 * SuggestionProvider and a DesignView made from null arguments. Both rows must start checked, and
 * resetCheckedRows must clear them.
 */
package ui.views.qorsuggestion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ui.data.reports.protobuf.RQS;
import ui.views.DesignView;

class ReportQorSuggestionTreeTablePanelTest {

    private static RQS.PB_RQSRowInfo row(String name) {
        // One property, Name, set to the given value, matching the table's single column title.
        return RQS.PB_RQSRowInfo.newBuilder()
                .addPropValDataList(RQS.PB_RQSPropValData.newBuilder().setProp("Name").setVal(name)).build();
    }

    @Test
    void legalizationRowsStartCheckedAndResetToDefault() {
        RQS.PB_RQSReport report = RQS.PB_RQSReport.newBuilder().setTitle("RQS")
                .addTables(RQS.PB_RQSTableInfo.newBuilder().setKey("k").addColumnTitles("Name").setLegalization(true)
                        .setDefaultChecked(false).addRowsInfo(row("a")).addRowsInfo(row("b")))
                .build();
        SuggestionProvider provider = new SuggestionProvider() {
            public String getSectionNotes(String sectionName) {
                return null;
            }

            public void addSuggestion(String id, String name) {
            }

            public void openSection(String link) {
            }
        };
        // Given k, the key of the table built above; the trailing braces make an anonymous
        // subclass of the panel.
        ReportQorSuggestionTreeTablePanel panel = new ReportQorSuggestionTreeTablePanel(
                new DesignView((ui.frmwork.AppContext) null, null, null), provider, new SuggestionData(report), "k",
                "sec", null) {
        };
        assertEquals(2, panel.getCheckedRows().size());
        panel.resetCheckedRows();
        assertEquals(0, panel.getCheckedRows().size());
    }
}
