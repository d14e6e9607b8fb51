/*
 * Builds the tree node for a run summary. It maps the summary's reports to child selectables, then
 * appends a summary item, a run-log item and, when allowed, a schedule item. The children live in
 * the inherited selectables list, which only the constructor fills. merge adopts another node's
 * run summary and combines the children. The timing and duration getters return fixed placeholder
 * values, because the node never reports itself as running.
 */
package ui.buildsummary;

import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.RunSummary;

import java.io.File;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import ui.frmwork.AppContext;
import ui.core.build.run.RunSelectable;
import ui.core.common.ReportMapper;
import ui.analyzer.views.overview.summary.ReportSummarySelectable;
import ui.logreport.RunLogSelectable;
import ui.analyzer.views.schedule.flexml.FlexmlScheduleSelectable;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.utils.AppEnvironment;

public class FlexmlSummarySelectable extends RunSelectable {

    private RunSummary runSummary;

    public FlexmlSummarySelectable(RunContainer runContainer, RunSummary runSummary) {
        super(runContainer);
        this.runSummary = runSummary;
        // This call must run first, because it replaces the inherited selectables list with a new
        // synchronized list built from the mapped reports, so anything added earlier would be
        // lost. The three calls after it append to that list in the order shown.
        loadReports();
        addSummaryItem();
        addRunLogs();
        addFlexmlSchedule();
    }

    void addRunLogs() {
        // A set is used so that a log file named by several RUN_LOG reports is listed once. The
        // list given to the log selectable follows the set's iteration order, not report order.
        // When there is no RUN_LOG report, no log item is added.
        Set<File> logFiles = new HashSet<>();
        runSummary.getReports().stream().filter(report -> report.getReportType() == Report.ReportType.RUN_LOG)
                  .forEach(report -> logFiles.add(report.getReportFile().toFile()));
        if (!logFiles.isEmpty()) {
            RunLogSelectable logSelectable = new RunLogSelectable(getSummaryFile(), new ArrayList<>(logFiles));
            selectables.add(logSelectable);
        }
    }

    private void addSummaryItem() {
        selectables.add(new ReportSummarySelectable(this));
    }


    private void loadReports() {
        selectables = Collections.synchronizedList(runSummary.getReports().stream()
                .flatMap(report -> ReportMapper.map(report, context).stream()).collect(Collectors.toList()));
    }

    private void addFlexmlSchedule() {
        // At most one schedule item is added, and only in the internal environment when some
        // report has the schedule type.
        if (AppEnvironment.isInternal() &&
                (runSummary.getReports().stream().anyMatch(report -> report.getReportType() == Report.ReportType.FLEXML_SCHEDULE))) {
            selectables.add(new FlexmlScheduleSelectable(context));
        }
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.FRANK_FLEXML;
    }

    @Override
    public String getName() {
        // The summary suffix is removed wherever it appears, so "graph.flexml_summary" gives
        // "graph".
        return getSummaryFile().getName().replace(".flexml_summary", "");
    }

    @Override
    public RunSummary getRunSummary() {
        return runSummary;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FlexmlSummarySelectable runSelectable = (FlexmlSummarySelectable) o;
        return Objects.equals(getRunSummary().getRunSummaryFile(), runSelectable.getRunSummary().getRunSummaryFile());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getRunSummary());
    }

    @Override
    public String toString() {
        return "FlexmlSummarySelectable{" + "runSummary=" + runSummary + '}';
    }

    public boolean merge(FlexmlSummarySelectable flexmlSelectable) {
        // The non-short-circuit OR makes both steps run on every call. Since adoptRunSummary
        // always returns true, merge always returns true.
        return adoptRunSummary(flexmlSelectable) | mergeSelectables(flexmlSelectable);
    }

    private boolean adoptRunSummary(FlexmlSummarySelectable flexmlSelectable) {
        runSummary = flexmlSelectable.getRunSummary();
        return true;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public String getDetail() {
        return "";
    }

    @Override
    public String getDisplayName() {
        // getDetail returns an empty string here, so the display name is just the name.
        String detailStr = (AppContext.hasText(getDetail()) ? (" (" + getDetail() + ")") : "");
        return getName() + detailStr;
    }

    @Override
    public Instant getTimestamp() {
        return null;
    }

    public String getStatus() {
        if (isRunning()) {
            return "Running";
        } else {
            return "Completed";
        }
    }

    @Override
    public String getStartTimeText() {
        return "Not available";
    }

    @Override
    public String getEndTimeText() {
        return "Not available";
    }

    @Override
    public String getDurationText() {
        return "Not available";
    }
}
