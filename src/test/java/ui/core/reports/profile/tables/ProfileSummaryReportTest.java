/*
 * Tests the profile summary view held by a ProfileReport, opened from the bundled sample
 * profile_summary.pb or from small ProfileSummary protobuf messages written into the temp folder.
 * Each test goes through open(Path), which builds the report in batch mode and returns the
 * ProfileSummaryReport found among the view's direct children. Sections are then looked up by
 * title, and their panels are searched depth first for a bar chart or a table. The checks cover
 * the chart series of the stall and stream sections, tables in sections without a chart, CSV
 * export headers, nested generic tables and the grouping of the navigation tree.
 */
package ui.core.reports.profile.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jidesoft.chart.model.ChartModel;

import ui.core.views.charts.bar.ProfileBarChart;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.data.vitis.protobuf.VitisUnit;
import ui.utils.swing.navtree.SectionNode;

/** A profile summary file opens as a section tree whose sections show their tables and bar charts. */
class ProfileSummaryReportTest {

    /**
     * A fresh folder is injected for each test, so each test can copy or write its own profile
     * file under a fixed name.
     */
    @TempDir
    Path dir;

    /**
     * Call this at most once per test, because Files.copy without options throws if
     * profile_summary.pb already exists in the folder.
     */
    private ProfileSummaryReport open() throws Exception {
        Path file = dir.resolve("profile_summary.pb");
        try (InputStream in = ProfileSummaryReportTest.class.getResourceAsStream("/ui/profile/tables/profile_summary.pb")) {
            Files.copy(in, file);
        }
        return open(file);
    }

    /**
     * Only the view's direct children are searched, unlike find. A view with no
     * ProfileSummaryReport child gives null.
     */
    private static ProfileSummaryReport open(Path file) throws Exception {
        ProfileReport report = new ProfileReport(file.toFile());
        // Batch mode is switched on before the view is first asked for.
        report.setBatchMode(true);
        // the report's view is the profile summary view, joined by name
        for (Component c : report.getView().getComponents()) {
            if (c instanceof ProfileSummaryReport) {
                return (ProfileSummaryReport) c;
            }
        }
        return null;
    }

    @Test
    void theStallAndStreamSectionsChartEachKindPerComputeUnit() throws Exception {
        ProfileSummaryReport view = open();
        // The section is looked up by its title, and find then returns the first ProfileBarChart
        // in its panel, or null.
        ProfileBarChart stalls = find(view.getSection("Compute Unit Stalls").getPanel());
        assertEquals(List.of("Intra-kernel dataflow stalls", "External memory stalls", "Inter-kernel pipe stalls"),
                stalls.getModels().stream().map(ChartModel::getName).collect(Collectors.toList()));
        // the file has one compute unit with stall data: one bar per kind
        assertEquals(1, stalls.getModels().get(0).getPointCount());
        ProfileBarChart streams = find(view.getSection("Streams").getPanel());
        assertEquals(List.of("Active", "Starved", "Stalled"),
                streams.getModels().stream().map(ChartModel::getName).collect(Collectors.toList()));
    }

    @Test
    void sectionsWithoutAChartShowTheirTablesAndTheSummaryItsCharts() throws Exception {
        // A minimal file with one entry for each of four sections: guidance, summary, API calls
        // and top kernel execution.
        Path file = dir.resolve("run.pb");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            // writeDelimitedTo puts the message's length in front of it, so the file holds a
            // single length-prefixed ProfileSummary.
            Profile.ProfileSummary.newBuilder()
                    .setGuidanceParameters(Profile.GuidanceParameters.newBuilder().setApplicationRunTime(VitisUnit.TimeValue.newBuilder().setValue(120)))
                    .setSummary(Profile.Summary.newBuilder().addDeviceExecutionTimes(Profile.DeviceExecutionTime.newBuilder()
                            .setDevice(VitisObject.Device.newBuilder().setName("board0")).setTime(VitisUnit.TimeValue.newBuilder().setValue(55))))
                    .setApiCallData(Profile.ApiCallData.newBuilder().addEntries(Profile.ApiCall.newBuilder().setName("clFinish").setNumCalls(2)))
                    // the instance address left at the proto's default (empty)
                    .setTopKernelExecutionData(Profile.TopKernelExecutionData.newBuilder().addEntries(Profile.TopKernelExecution.newBuilder()
                            .setKernel(VitisObject.Kernel.newBuilder().setName("vadd"))))
                    .build().writeDelimitedTo(out);
        }
        ProfileSummaryReport view = open(file);
        SectionNode root = view.getNavigationTree().getTreeModel().getRootNode();
        assertNotNull(root.findNode("API Calls").findNode("OpenCL API Calls"));
        assertNotNull(find(view.getSection("Summary").getPanel()));
        // The first JTable in the section's panel is taken. Column 1 of row 0 must equal the empty
        // string, so a null cell would fail the check.
        javax.swing.JTable top = find(view.getSection("Top Kernel Execution").getPanel(), javax.swing.JTable.class);
        assertEquals("", top.getValueAt(0, 1));
    }

    /** Export to Spreadsheet of a profile table: the CSV header is the columns' plain text. */
    @Test
    void exportedTablesHavePlainHeaders() throws Exception {
        // One OpenCL API call with a total time of 1.5, enough for the table to have a header and
        // one row.
        Path file = dir.resolve("api.pb");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            Profile.ProfileSummary.newBuilder().setApiCallData(Profile.ApiCallData.newBuilder().addEntries(Profile.ApiCall.newBuilder()
                    .setName("clFinish").setNumCalls(2).setTotalTime(VitisUnit.TimeValue.newBuilder().setValue(1.5f)))).build().writeDelimitedTo(out);
        }
        ProfileSummaryReport view = open(file);
        javax.swing.JTable table = find(view.getSection("OpenCL API Calls").getPanel(), javax.swing.JTable.class);
        Path csv = dir.resolve("api.csv");
        ui.utils.table.grid.TableUtils2.exportCsv(table, csv.toFile());
        // The expected header holds plain column titles with the unit in parentheses, six columns
        // in this order.
        assertEquals("API Name,Calls,Total Time (ms),Min Time (ms),Avg Time (ms),Max Time (ms)", Files.readAllLines(csv).get(0));
    }

    /** A generic table two groups deep (Device > Counters > Reads) is shown by its group's section. */
    @Test
    void nestedGenericTableIsShownByItsGroup() throws Exception {
        // A generic table whose sections list is three deep: Device, then Counters, then Reads.
        // Its title matches the last section name.
        Path file = dir.resolve("generic.pb");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            Profile.ProfileSummary.newBuilder().addTableEntries(Profile.GenericTable.newBuilder()
                    .addSections("Device").addSections("Counters").addSections("Reads").setTitle("Reads")
                    .addHeaders(Profile.GenericHeader.newBuilder().setTitle("Port"))
                    .addEntries(Profile.GenericEntry.newBuilder().addValues(Profile.GenericValue.newBuilder().setValueString("p0"))))
                    .build().writeDelimitedTo(out);
        }
        ProfileSummaryReport view = open(file);
        // The table is found through the middle group's section, "Counters", not through a section
        // named after the table's title.
        assertNotNull(find(view.getSection("Counters").getPanel(), javax.swing.JTable.class));
    }

    /**
     * Shorthand for the bar-chart search that the chart assertions use.
     */
    private static ProfileBarChart find(Component c) {
        return find(c, ProfileBarChart.class);
    }

    /**
     * Searches depth first in child order and checks c itself before its children. It returns the
     * first component of the given type, or null when there is none.
     */
    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                T found = find(k, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void theSummaryTreeGroupsTheSectionsAndShowsTheirTables() throws Exception {
        ProfileSummaryReport view = open();
        assertNotNull(view);

        SectionNode root = view.getNavigationTree().getTreeModel().getRootNode();
        SectionNode kernels = root.findNode("Kernels & Compute Units");
        assertNotNull(kernels);
        // The sample file gives exactly three entries under this group.
        assertEquals(3, kernels.getChildCount());
        // a generic table of the file goes under its module group
        assertNotNull(root.findNode("Module Tables").findNode("Buffer Usage"));

        // selectNode returns true when a node with that title exists, and the section's panel is
        // asserted after the selection.
        assertTrue(view.getNavigationTree().selectNode("Compute Unit Utilization"));
        assertNotNull(view.getSection("Compute Unit Utilization").getPanel());
    }
}
