/*
 * Static helpers that read and edit a run summary's report list and can write the summary back to
 * disk. replaceReport, appendReport and putReport rebuild the list and hand it to setReports; the
 * first two also check that the report file exists. When asked, they save through saveSummary.
 * saveSummary writes only when canWriteSummary allows it, which rules out archive summaries and
 * missing or read-only files. The has and find methods only query the current list.
 */
package ui.buildsummary;

import com.xilinx.frank.frameworks.BuildSummaryMgr;
import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.RunSummary;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class RunSummaryReports {

    /**
     * Enforces uniqueness for a report type: all reports of the given type are replaced by the new one.
     *
     * @param reportType of the report.
     * @param reportFile for the given report.
     * @param persistReportToRunSummary true = save result, false = save later.
     * @return false if the report file does not exist or saving failed, true otherwise
     */
    public static boolean replaceReport(RunSummary runSummary,
                                     Report.ReportType reportType,
                                     Report.FileType fileType,
                                     Path reportFile,
                                     boolean persistReportToRunSummary) {
        // verify this report exists
        File reportFileObj = reportFile.toFile();
        // The existence check comes before any change, so a missing file leaves the summary
        // untouched and returns false.
        if (!reportFileObj.exists()) {
            return false;
        }
        // remove all reports of given type from runSummary reports
        List<Report> reducedList = runSummary.getReports().stream()
                                          .filter(r -> r.getReportType() != reportType)
                                          .collect(Collectors.toList());
        // add the latest requested report
        reducedList.add(new Report(reportFile, fileType, reportType, ""));
        // Example: reports of types A, B, A plus a new A leave B and the new A, with the new one
        // last.
        runSummary.setReports(reducedList);
        // write the runSummary file to disk.
        if (persistReportToRunSummary) {
            // When persistence is requested, the result is the save result, so false can also mean
            // the list changed in memory but was not written.
            return saveSummary(runSummary);
        }
        return true;
    }

    public static boolean appendReport(RunSummary runSummary,
                                     Report.ReportType reportType,
                                     Report.FileType fileType,
                                     Path reportFile,
                                     boolean persistReportToRunSummary) {
        // verify this report exists
        File reportFileObj = reportFile.toFile();
        if (!reportFileObj.exists()) {
            return false;
        }
        // Unlike replaceReport, this keeps earlier reports of the same type, so each call adds one
        // more entry. The new report is added to the list that getReports returned, and that list
        // is then set back.
        List<Report> reducedList = runSummary.getReports();
        reducedList.add(new Report(reportFile, fileType, reportType, ""));
        runSummary.setReports(reducedList);
        // write the runSummary file to disk.
        if (persistReportToRunSummary) {
            return saveSummary(runSummary);
        }
        return true;
    }

    /**
     * This replaces every report of the given report's type without checking that its file exists.
     * It returns false only when persistence is requested and the save fails.
     */
    public static boolean putReport(RunSummary runSummary,
                                    Report report,
                                    boolean persistReportToRunSummary) {
        // remove all reports of given type from runSummary reports
        List<Report> reducedList = runSummary.getReports().stream()
                                             .filter(r -> r.getReportType() != report.getReportType())
                                             .collect(Collectors.toList());
        // add the latest requested report
        reducedList.add(report);
        runSummary.setReports(reducedList);
        // write the runSummary file to disk.
        if (persistReportToRunSummary) {
            return saveSummary(runSummary);
        }
        return true;
    }

    public static boolean putWaveformCustomize(RunSummary runSummary,
                                             Path reportFile,
                                             boolean persistReportToRunSummary) {
        return RunSummaryReports.replaceReport(runSummary,
                                               Report.ReportType.WAVEFORM_CUSTOMIZE,
                                               Report.FileType.TCL, reportFile,
                                               persistReportToRunSummary);
    }

    public static boolean putEventTrace(RunSummary runSummary, Path reportFile, boolean persistReportToRunSummary) {
        return RunSummaryReports.replaceReport(runSummary,
                                               Report.ReportType.AIE_EVENT_TRACE,
                                               Report.FileType.TEXT, reportFile,
                                               persistReportToRunSummary);
    }

    public static boolean hasEventTrace(RunSummary runSummary) {
        return runSummary.getReports().stream()
                         .anyMatch(r -> r.getReportType().equals(Report.ReportType.AIE_EVENT_TRACE));
    }

    public static boolean hasRuntimeConfig(RunSummary runSummary) {
        return runSummary.getReports().stream()
                         .anyMatch(r -> r.getReportType().equals(Report.ReportType.AIE_EVENT_RUNTIME_CONFIG));
    }

    public static boolean putRuntimeConfig(RunSummary runSummary, Path reportFile, boolean persistReportToRunSummary) {
        return RunSummaryReports.replaceReport(runSummary,
                                               Report.ReportType.AIE_EVENT_RUNTIME_CONFIG,
                                               Report.FileType.JSON, reportFile,
                                               persistReportToRunSummary);
    }

    public static boolean putAieProfile(RunSummary runSummary, Path reportFile, boolean persistReportToRunSummary) {
        // Profiles are appended rather than replaced, so several may exist, and findAieProfile
        // returns any one of them.
        return RunSummaryReports.appendReport(runSummary,
                                               Report.ReportType.AIE_PROFILE,
                                               Report.FileType.TEXT, reportFile,
                                               persistReportToRunSummary);
    }


    public static boolean hasAieProfile(RunSummary runSummary) {
        return runSummary.getReports().stream()
                         .anyMatch(r -> r.getReportType().equals(Report.ReportType.AIE_PROFILE));
    }


    public static Report findAieProfile(RunSummary runSummary) {
        // Returns null, not an empty Optional, when no profile report exists.
        return runSummary.getReports().stream()
                         .filter(r -> r.getReportType() == Report.ReportType.AIE_PROFILE)
                         .findAny()
                         .orElse(null);
    }

    public static boolean hasAieFlag(RunSummary runSummary) {
        return runSummary.hasFlag("aie");
    }

    public static boolean hasAieData(RunSummary runSummary) {
        // True if any one source shows AIE data: the aie flag, an event trace, a profile or a
        // runtime status report, checked in that order with short-circuiting.
        return hasAieFlag(runSummary) || hasEventTrace(runSummary) ||
                hasAieProfile(runSummary) || hasRuntimeStatus(runSummary);
    }

    public static boolean hasRuntimeStatus(RunSummary runSummary) {
        return runSummary.getReports().stream()
                         .anyMatch(r -> r.getReportType().equals(Report.ReportType.AIE_RUNTIME_STATUS));

    }

    public static boolean putRuntimeStatus(RunSummary runSummary, Path reportFile, boolean persistReportToRunSummary) {
        return RunSummaryReports.replaceReport(runSummary,
                                               Report.ReportType.AIE_RUNTIME_STATUS,
                                               Report.FileType.JSON, reportFile,
                                               persistReportToRunSummary);
    }

    public static boolean isCompilerWorkdirReadable(RunSummary runSummary) {
        // Only the first compiler workdir report is checked. The result is false when there is
        // none, or when its path does not exist or cannot be read.
        Report report = runSummary.getReports().stream()
                                  .filter(r -> r.getReportType() == Report.ReportType.AIE_COMPILER_WORKDIR)
                                  .findFirst().orElse(null);
        if (report == null) {
            return false;
        }
        File file = report.getReportFile().toFile();
        if (file.exists() && file.canRead()) {
            return true;
        }
        return false;
    }

    /**
     * Indicates whether AIE data is present without a readable compiler work directory
     *
     * @param runSummary
     * @return true when AIE data exists but the compiler work directory cannot be read
     */
    public static boolean needsCompilerRun(RunSummary runSummary) {
        return  hasAieData(runSummary) && !isCompilerWorkdirReadable(runSummary);
    }

    public static Optional<Report> findOrAddCompilerWorkdir(RunSummary runSummary,
                                                            Path buildDir,
                                                            boolean persistReportToRunSummary) {

        // The workdir report is looked up in the build summary for buildDir, not in the given run
        // summary. The result is empty if there is no such report or its path does not exist.
        Optional<Report> compilerWorkdirOpt =
        BuildSummaryMgr.getBuildSummary(buildDir).getReports().stream()
              .filter(r -> r.getReportType() == Report.ReportType.AIE_COMPILER_WORKDIR)
              .findAny();
        // check report exists
        if (compilerWorkdirOpt.isEmpty() || !compilerWorkdirOpt.get().getReportFile().toFile().exists()) {
            return Optional.empty();
        }
        Path reportFile = compilerWorkdirOpt.get().getReportFile();
        // A new report with the DIR file type replaces any workdir reports already in the run
        // summary. An empty result comes back if putReport returns false, which happens only when
        // persisting and the save fails.
        Report compilerWorkdirReport =
                new Report(reportFile, Report.FileType.DIR, Report.ReportType.AIE_COMPILER_WORKDIR, "");
        boolean updated = RunSummaryReports.putReport(runSummary, compilerWorkdirReport, persistReportToRunSummary);
        return (updated) ? Optional.of(compilerWorkdirReport) : Optional.empty();
    }

    public static boolean canWriteSummary(RunSummary runSummary) {
        if (isArchive(runSummary)) {
            return false;
        }
        File summaryFile = runSummary.getRunSummaryFile();
        // Returns false for archives and for a null, missing or unwritable summary file.
        return ((summaryFile != null) && summaryFile.exists() && summaryFile.canWrite());
    }

    public static boolean isArchive(RunSummary runSummary) {
        File summaryFile = runSummary.getRunSummaryFile();
        // Archive detection is by name suffix only, so run.archive counts but run.archive.bak does
        // not. A null summary file counts as not an archive.
        return ((summaryFile != null) && summaryFile.getName().endsWith("archive"));
    }

    public static boolean saveSummary(RunSummary runSummary) {
        if (!canWriteSummary(runSummary)) {
            return false;
        }
        try {
            // Write permission is checked on getRunSummaryFile, while the write goes to the
            // original summary path. An IOException is reported as false rather than thrown.
            runSummary.writeSummaryFile(runSummary.getOriginalSummaryPath());
            return true;
        } catch (IOException ioe) {
            return false;
        }
    }

    /**
     * Creates a new run summary for the given file.
     *
     * @param summaryFile
     * @return the new run summary, or null if the file already exists
     */
    public static RunSummary createSummary(File summaryFile) {
        // Refuses to overwrite: if the file already exists, null is returned instead of a summary.
        if (summaryFile.exists()) {
            return null;
        }
        RunSummary runSummary = new RunSummary(summaryFile.toPath());
        return runSummary;
    }
}
