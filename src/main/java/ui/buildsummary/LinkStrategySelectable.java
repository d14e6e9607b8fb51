/*
 * Models one link strategy of a build step as a tree node whose children are report selectables.
 * Construction filters the step's reports and maps the rest to children. It keeps only the newest
 * system and platform diagram, then appends timing, utilization, log, strategy and guidance items
 * in that order. Timing slack values are parsed from the timing summary on the Swing event thread
 * and cached in fields that the getters read. copyFrom and mergeFrom fold another loaded strategy
 * into this one by report kind, so an existing node can be refreshed in place.
 */
package ui.buildsummary;

import com.xilinx.frank.frameworks.BuildStep;
import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.eclipse.xtext.util.Strings;

import ui.frmwork.AppContext;
import ui.core.filter.Filter2;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;
import ui.analyzer.views.base.kinds.SelectableType;
import ui.core.view.report.doc.Selectable;
import ui.guidance.items.GuidanceSelectable;
import ui.analyzer.views.overview.strategy.StrategyItem;
import ui.core.report.items.aie.AieReport;
import ui.analyzer.views.reports.estimate.SystemEstimateSelectable;
import ui.core.report.items.kernel.KernelServiceSelectable;
import ui.logreport.RunLogSelectable;
import ui.timing.summary.TimingSummary;
import ui.timing.summary.TimingSummarySelectable;
import ui.core.report.items.trace.OperationTraceSelectable;
import ui.utilization.report.UtilizationReport;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.icon.Icons;
import ui.utils.AppEnvironment;
import ui.utils.Formatters;
import ui.utils.StringUtils3;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;
import ui.utils.collections.ListUtils;
import ui.utils.dialogs.DialogServices;

/**
 * A selectable representing a Link Strategy of a build.
 */
public class LinkStrategySelectable extends BackgroundTask implements Selectable, SelectableObject {

    /**
     * This path is fixed at construction from the build directory, and getFile, getPath and
     * getLogText all report it.
     */
    private final File strategyFile;
    private BuildContext context;
    private BuildStep buildStep;
    private List<ReportBase> selectables;
    /**
     * The four slack fields keep their defaults (false and "N/A") until applyTimingSlacks runs
     * with a non-empty summary. When the object is built off the event thread, that happens only
     * after construction has returned.
     */
    private boolean constraintsMet = false;
    private String setupTotalSlack = "N/A";
    private String setupWorstSlack = "N/A";
    private String holdTotalSlack  = "N/A";
    private boolean hasSlackData = false;

    public LinkStrategySelectable(BuildContext context, BuildStep buildStep) {
        this.context = context;
        this.buildStep = buildStep;
        strategyFile = new File(buildStep.getBuildDir() + "/strategy.tmp");
        loadSelectables();
    }

    private void loadSelectables() {
        // A synchronized list is used because the pruning, guidance and merge steps lock on it
        // while other callers add or remove children. The pruning calls below rely on this list
        // already holding the mapped diagram items.
        selectables = Collections.synchronizedList(
                getBuildStep().getReports()
                        .stream()
                        .filter(report -> !isExcluded(report))
                        .flatMap(report -> createSelectables(report).stream())
                        .collect(Collectors.toList())
        );
        // prune out older system diagrams (making visible the latest diagram)
        pruneSystemDiagrams();
        prunePlatformDiagrams();
        // These appends come after pruning, so the items they add are never removed by it.
        addTimingSummary();
        addDiagramFiles();
        addLogs();
        addStrategyItem();
        addGuidance();
    }

    /**
     * Returns true if Report in UI context is to be excluded from being shown to the user.
     *
     * @param report to determine whether be filtered out or not.
     * @return true if this report should be excluded, false otherwise.
     */
    private boolean isExcluded(Report report) {
        // This check comes first so that, in archive mode, any report the context marks as
        // unavailable is dropped whatever its type. The later branches drop text csynth reports,
        // XML DRC synthesis reports, global rulecheck guidance and utilization reports.
        // Utilization reports get their own item in addDiagramFiles instead.
        if (getContext().isArchiveMode() && BuildContext.isUnavailableInArchive(report)) {
            return true;
        } else if ((report.getReportType() == Report.ReportType.KERNEL_HLS_CSYNTH) &&
                            (report.getFileType() == Report.FileType.TEXT)) {
            // Exclude "TEXT" type csynth reports
            return true;
        } else if ((report.getReportType() == Report.ReportType.KERNEL_HLS_DRC_SYNTHESIS) &&
                            (report.getFileType() == Report.FileType.XML)) {
            // Exclude ".xml" drc synthesis reports
            return true;
        } else if (report.getReportType() == Report.ReportType.GLOBAL_RULECHECK_GUIDANCE) {
            return true;
        } else if (BuildContext.isUtilizationReport(report)) {
            return true;
        } else if (report.getReportType() == Report.ReportType.GLOBAL_REPORT_UTILIZATION) {
            return true;
        } else {
            return false;
        }
    }

    private Collection<ReportBase> createSelectables(Report report) {
        List<ReportBase> selectables = new ArrayList<>();
        // Each report yields zero, one or two children, and report types not listed here yield
        // none.
        switch (report.getReportType()) {
            case GLOBAL_SYSTEM_ESTIMATE:
                selectables.add(new SystemEstimateSelectable(report, this));
                break;
            case SYSTEM_DIAGRAM:
            case SYSTEM_DIAGRAM_PLUS:
                // A system diagram report yields two children, one built with the flag true and
                // one with it false.
                selectables.add(new AieReport(report, this, true));
                selectables.add(new AieReport(report, this, false));
                break;
            case OPERATION_TRACE:
                selectables.add(new OperationTraceSelectable(report, this));
                break;
            case KERNEL_SERVICE:
                // A kernel service report yields a child only when its file passes the kernel
                // service file check.
                if(FileChecks.isKernelServiceFile(report.getReportFile().toFile())) {
                	selectables.add(new KernelServiceSelectable(report, this));
                }
                break;
            default:
                break;
        }
        return selectables;
    }


    private void pruneSystemDiagrams() {
        // Holding the list's lock keeps the scan and the removals together against other threads
        // using the list.
        synchronized (this.selectables) {
            List<ReportBase> systemDiagrams =
                    selectables.stream().filter(item -> item.getReportKind() == ReportKind.SYSTEM_DIAGRAM_REPORT)
                               .collect(Collectors.toList());
            // keep the latest system diagrams for the strategy, remove the older ones
            systemDiagrams.remove(systemDiagrams.stream().max(Comparator.comparingLong(r -> r.getReport().getLogTimestamp().getTime()))
                                                .orElse(null));
            // Everything left in the copy is older than the kept diagram and is removed from the
            // children. Example: timestamps 100, 250 and 180 keep the 250 item and remove the
            // other two. With no diagrams, max is empty, remove(null) removes nothing, and nothing
            // is pruned.
            systemDiagrams.stream().forEach(selectables::remove);
        }
    }

    private void prunePlatformDiagrams() {
        synchronized (this.selectables) {
            List<ReportBase> platformDiagrams =
                    selectables.stream().filter(item -> item.getReportKind() == ReportKind.PLATFORM_DIAGRAM_REPORT)
                               .collect(Collectors.toList());
            // keep the latest platform diagrams for the strategy, remove the older ones
            platformDiagrams.remove(
                    platformDiagrams.stream().max(Comparator.comparingLong(r -> r.getReport().getLogTimestamp().getTime()))
                                    .orElse(null));
            // Same rule as for system diagrams: with platform diagrams stamped 5 and 9, only the 9
            // item stays.
            platformDiagrams.stream().forEach(selectables::remove);
        }
    }


    private void addStrategyItem() {
        selectables.add(new StrategyItem(this));
    }

    private void addTimingSummary() {
        // Only the first text timing summary and the first binary concise summary are used. If
        // neither exists, no timing item is added and the slack fields keep their defaults.
        List<Report> timeSummaries =
                buildStep.getReports().stream()
                         .filter(r -> r.getReportType().equals(Report.ReportType.GLOBAL_REPORT_TIMING_SUMMARY) &&
                                              r.getFileType().equals(Report.FileType.TEXT))
                         .collect(Collectors.toList());

        List<Report> conciseTimeSummary =
                buildStep.getReports().stream()
                         .filter(r -> r.getReportType().equals(Report.ReportType.GLOBAL_REPORT_TIMING_SUMMARY_CONCISE) && r.getFileType().equals(Report.FileType.BINARY_PROTOBUF))
                         .collect(Collectors.toList());

        List<File> timeSummaryFiles = new ArrayList<>();
        if (!timeSummaries.isEmpty()) {
            timeSummaryFiles.add(timeSummaries.get(0).getReportFile().toFile());
        }
        if (!conciseTimeSummary.isEmpty()) {
            timeSummaryFiles.add(conciseTimeSummary.get(0).getReportFile().toFile());
        }

        if (!ListUtils.hasItems(timeSummaryFiles)) {
            return;
        }

        TimingSummarySelectable summarySelectable = new TimingSummarySelectable(this, timeSummaryFiles);
        selectables.add(summarySelectable);

        // Parsing happens on the event dispatch thread. Off that thread it is posted with
        // invokeLater, so the slack getters return defaults until it runs. On that thread it runs
        // at once.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    applyTimingSlacks(summarySelectable);
                }
            });
        } else {
            applyTimingSlacks(summarySelectable);
        }

    }

    private void applyTimingSlacks(TimingSummarySelectable summarySelectable) {
        // An empty summary sets hasSlackData to false and leaves the other fields unchanged, so
        // the slack getters keep returning "N/A" and isConstraintsMet stays false.
        List<String> summary = TimingSummary.readSummaryLines(summarySelectable);
        hasSlackData = (summary.size() > 0);
        if (hasSlackData) {
            setupWorstSlack = TimingSummary.formatValue(TimingSummary.SummaryKey.SETUP_WORST_SLACK, summary);
            holdTotalSlack = TimingSummary.formatValue(TimingSummary.SummaryKey.HOLD_TOTAL_SLACK, summary);
            setupTotalSlack = TimingSummary.formatValue(TimingSummary.SummaryKey.SETUP_TOTAL_SLACK, summary);
            String constraintsMetMsg = TimingSummary.formatValue(TimingSummary.SummaryKey.CONSTRAINTS_MET_MESSAGE, summary);
            constraintsMet = StringUtils3.isNotEmpty(constraintsMetMsg) && !constraintsMetMsg.contains("not"); // note: a message containing "not" counts as unmet
        }
    }

    private void addDiagramFiles() {
        // Every utilization report file goes into one utilization item, and none is added when
        // there are no such files.
        List<File> diagramFiles =
                buildStep.getReports().stream()
                         .filter(BuildContext::isUtilizationReport)
                         .map(report -> report.getReportFile().toFile())
                         .collect(Collectors.toList());

        if (ListUtils.hasItems(diagramFiles)) {
            this.addSelectable(new UtilizationReport(this, ListUtils.copyOf(diagramFiles)));
        }
    }

    private void addLogs() {
        // note: Pick up readable log files, or ones found in the archive when in archive mode
        List<File> vppLogs = buildStep.getLogs()
                .stream()
                .map(Path::toFile)
                .filter( file ->
                        file.canRead() ||
                                (context.isArchiveMode() && (context.getArchive() != null) && isInArchive(file))
                ).collect(Collectors.toList());
        // All qualifying logs go into a single run log item, and no item is added when none
        // qualify.
        if (ListUtils.hasItems(vppLogs)) {
            this.addSelectable(new RunLogSelectable(this, vppLogs));
        }
    }

    private boolean isInArchive(File file) {
        // Presence is judged only by a non-null stream. A stream that was opened is closed right
        // away so the probe does not keep it open, and any failure while closing is ignored.
        Object stream = context.getArchive().getArchiveStream( file.toPath() );
        if (stream instanceof AutoCloseable) {
            try {
                ((AutoCloseable) stream).close();
            } catch (Exception e) {
                // only presence was needed
            }
        }
        return stream != null;
    }


    private void addGuidance() {
        // find any existing guidance selectable and remove it
        synchronized ( this.selectables ) {
        	// Only the first child of guidance kind is cleaned up and removed, so a rebuilt
        	// guidance item does not sit beside an old one.
        	selectables.stream()
                .filter(item -> item.getReportKind() == ReportKind.SYSTEM_GUIDANCE_REPORT)
                .findFirst()
                .ifPresent(item -> {
                    item.cleanup();
                    this.selectables.remove(item);
                });
        }

        // Guidance paths are already deduplicated by getGuidanceFiles, and with no paths no
        // guidance item is added.
        List<File> guidanceFiles = getGuidanceFiles()
                .stream()
                .map(Path::toFile)
                .collect(Collectors.toList());
        if (!ListUtils.hasItems(guidanceFiles)) {
            return;
        }

        GuidanceSelectable guidanceSelectable = new GuidanceSelectable( this, guidanceFiles, new ArrayList<>(0) );

        // apply the current filter during initial creation
        guidanceSelectable.applyFilter( AppContext.getFilter() );

        selectables.add(guidanceSelectable);
    }


    private List<Path> getGuidanceFiles() {
        List<Report> reports = getBuildStep().getReports();
        List<Path> guidanceFiles = new ArrayList<>();
        for (Report r : reports) {
            // The linear contains check keeps the first occurrence of each path and preserves
            // report order.
            if (BuildContext.isGuidanceReport(r) && !guidanceFiles.contains(r.getReportFile())) {
                guidanceFiles.add(r.getReportFile());
            }
        }
        return guidanceFiles;
    }


    public Path getBuildDir() {
        return buildStep.getBuildDir();
    }

    @Override
    public String getDisplayName() {
        return getQualifiedName(true);
    }

    /** The strategy's name as the trees show it (a tree's type-ahead and text read toString). */
    @Override
    public String toString() {
        return getDisplayName();
    }

    public String getQualifiedName(boolean withContextName) {
        // Example: a promoted step named 2 in a context named ctx gives "2 (promoted) - ctx" with
        // the context name, and "2 (promoted)" without it.
        String qualifier = isPromoted() ? " (promoted)" : "";
        String qualifiedName = getName() + qualifier;
        if (withContextName) {
            qualifiedName += " - " + getContext().getName();
        }
        return qualifiedName;
    }


    @Override
    public Icons getIcon() {
    	// The cast holds because getObjectType returns an ObjectType constant.
    	return ((ObjectType)(getObjectType())).getKind();
    }

    @Override
    public List<File> getFileList() {
    	// return derived list of file names
        return new ArrayList<>();
    }

    @Override
    public String getPath() {
        return FileNames.toPathString(getFile());
    }

    @Override
    public List<ReportBase> getSelectables() {
        return selectables;
    }

    @Override
    public SelectableType getType() {
        return SelectableType.LINK_STRATEGY;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isRemovable() {
        return false;
    }

    public boolean isSlackKnown() {
        return hasSlackData;
    }

    @Override
    public boolean isOpenable() {
        return false;
    }

    @Override
    public boolean open() {
        // isSelectable always returns true here, so the dialog is used unless the GUI is inactive
        // and the code runs as a background task. Only in that case is the opening just logged.
        // With an active GUI the dialog is shown through show, otherwise through showDialog.
        if (AppContext.isGuiActive() || (isSelectable() && !AppEnvironment.isBackgroundTask())) {
            TaskDialog taskDialog = new TaskDialog(AppContext.getActiveWindow(), this, false, false);
            if (AppContext.isGuiActive()) {
            	taskDialog.show(true, false);
            } else {
                taskDialog.showDialog();
            }
        } else {
            // simple case of just logging selection
            return openStrategyLog();
        }
        return true;
    }


    private boolean openStrategyLog() {
        AppEnvironment.log("Opening Link Strategy: " + getLogText());
        return true;
    }

    @Override
    public boolean addObserver(DialogServices runViewer) {
        return true;
    }

    @Override
    public String getLogText() {
        StringBuilder sb = new StringBuilder();

        String fileAsString = getPath();
        // An empty path gives an empty string. Otherwise the text keeps its leading comma, for
        // example ",LinkStrategy{file=/b/strategy.tmp}".
        if (StringUtils3.isNotEmpty(fileAsString)) {
            sb.append(",");
            sb.append("LinkStrategy");
            sb.append("{");
            sb.append("file=").append(fileAsString);
            sb.append("}");
        }

        return sb.toString();
    }

    @Override
    public File getFile() {
        return strategyFile;
    }

    @Override
    public String getLabel() {
        String label = "";
        String linkStrategyName = getName();
        File projectFile = getContext().getProjectFile();
        // The label is blank unless the name is non-empty and a project file is known. For
        // example, name Default with project /w/p/x.prj gives "Default - [/w/p] - ".
        if( StringUtils3.isNotEmpty(linkStrategyName) && (projectFile !=null) ) {
             label = linkStrategyName + " - [" + projectFile.getParent() + "] - ";
        }
        return label;
    }
    
    public BuildContext getContext() {
        return context;
    }


    public BuildStep getBuildStep() {
        return buildStep;
    }


    @Override
    public String getName() {
        // The fixed step prefix is removed, and a remainder of "1" is shown as Default. So the
        // prefix plus 1 gives Default, and the prefix plus 3 gives 3.
        String name = buildStep.getName().replace("vivado.impl.impl_", "");
        if (StringUtils3.isNotEmpty(name) && name.equals("1")) {
            name = "Default";
        }
        return name;
    }

    @Override
    public String getSelectableName(Object row) {
        return getName();
    }


    public String getStatus() {
        BuildStep.BuildStatus status = buildStep.getMultiStatus();
        // Statuses not listed keep only their first letter upper case, so PROMOTED becomes
        // "Promoted".
        switch (status) {
            case FAILED:
                return "Error";
            case PASSED:
                return "Completed";
            case PARTIALLY_DONE:
                return "Partially Completed";
            default:
                return Strings.toFirstUpper(status.toString().toLowerCase());
        }
    }


    public String getArgsText() {
        return String.join(" ", buildStep.getArgs());
    }


    public List<BuildStep.IniFile> getIniFiles() {
        return buildStep.getIniFiles();
    }

    /**
     * Returns the UI formatted start time for this strategy
     *
     * @return Returns the UI formatted start time for this strategy
     */
    public String getStartTimeText() {
        Date startTimestamp = buildStep.getStartTimestamp();
        // A null timestamp gives the placeholder text instead of a formatted date.
        return (startTimestamp != null) ? Formatters.dateTimeFormat.format(startTimestamp) : "Not available";
    }

    public String getEndTimeText() {
        Date endTimestamp = buildStep.getEndTimestamp();
        return (endTimestamp != null) ? Formatters.dateTimeFormat.format(endTimestamp) : "Not available";
    }

    /**
     * Returns the UI formatted duration for this strategy
     *
     * @return Returns the UI formatted duration for this strategy
     */
    public String getDurationText() {
        long duration = buildStep.getDuration();
        // A duration of zero or less is treated as unknown and shown as the placeholder text.
        return (duration > 0) ? Formatters.formatDuration(duration) : "Not available";
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.FRANK_LINK_STRATEGY;
    }

    
    @Override
    public String getTypeName() {
        return  (getObjectType() != null) ? getObjectType().getName() : null;
    }

    
    @Override
    public String getInfo(boolean includePersistenceState) {
        String info = getTypeName();
        return info;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public boolean isDeletable() {
        return false;
    }

    public boolean isConstraintsMet() {
        return constraintsMet;
    }

    public String getSetupTotalSlack() {
        return setupTotalSlack;
    }

    public String getSetupWorstSlack() {
        return setupWorstSlack;
    }

    public String getHoldTotalSlack() {
        return holdTotalSlack;
    }
    
    public String getDuration() {
    	return getDurationText();
    }

    @Override
	public boolean isBusy() {
		return false;
	}

    public boolean isPromoted() {
        return getBuildStep().getMultiStatus().equals(BuildStep.BuildStatus.PROMOTED);
    }

    @Override
    public void openDefault() {
        openStrategyLog();
    }

    /**
     * Copies state from the specified strategy object at "module level" (and therefore to the
     * diagrams and associated data
     *
     * @param linkStrategy to copy from
     * @return true if any content changed, requiring any re-rendering of containing UI component
     */
    boolean copyFrom(LinkStrategySelectable linkStrategy) {
        // Context and build step are taken from the other strategy before merging, so getName,
        // getStatus and the time texts then describe the new step.
        context = linkStrategy.getContext();
        buildStep = linkStrategy.getBuildStep();
        return mergeFrom(linkStrategy);
    }

    protected boolean mergeFrom(LinkStrategySelectable fromLinkStrategy) {
        boolean changedContent;
        // index the other strategy's selectables by report kind
        Map<ReportKind, ReportBase> otherSelectablesMap = new HashMap<>();
        // Because entries are keyed by report kind, when several children share a kind only the
        // last one in list order is matched or added, and the others are ignored by the merge.
        fromLinkStrategy.getSelectables()
                        .forEach(item -> otherSelectablesMap.put(item.getReportKind(), item));

        // index this strategy's own selectables by report kind
        Map<ReportKind, ReportBase> existingSelectables = new HashMap<>();
        synchronized ( this.selectables ) {
            this.selectables.forEach(item -> existingSelectables.put(item.getReportKind(), item));
        }

        AtomicBoolean contentUpdated = new AtomicBoolean(false);
        // An existing child whose kind also appears in the other strategy updates itself from that
        // child. Children whose kinds the other strategy lacks are kept unchanged, not removed.
        existingSelectables.forEach((key, value) -> {
            ReportBase otherReportBase = otherSelectablesMap.get(key);
            if ((otherReportBase != null) && (( value).updateFrom(otherReportBase))) {
                contentUpdated.set(true);
            }
        });


        // Add any missing selectables
        List<ReportBase> newItems = new ArrayList<>();
        // Children of new kinds are the other strategy's own instances, not copies, and each gets
        // the current filter before being added.
        otherSelectablesMap.entrySet()
                           .stream()
                           .filter(entry -> !existingSelectables.containsKey(entry.getKey()))
                           .forEach(entry -> {
                        	   entry.getValue().applyFilter(AppContext.getFilter());
                               newItems.add(entry.getValue());
                           });
        newItems.forEach(this::addSelectable);

        // Example: one updated child and no new kinds gives true, while nothing updated and
        // nothing new gives false.
        changedContent = !newItems.isEmpty() || contentUpdated.get();
        return changedContent;
    }


    public void addSelectable(ReportBase newItem) {
        selectables.add(newItem);
    }


    public void removeSelectable(ReportBase item) {
        selectables.remove(item);
    }


    public void applyFilter(Filter2 filter) {
        getSelectables().forEach(selectable -> selectable.applyFilter(filter));
    }

    @Override
    public void cleanup() {
        // This works on a copy because removeSelectable changes the live list while it is being
        // walked. Each child is cleaned up before it is removed, which leaves the list empty.
        ArrayList<ReportBase> safeItems = new ArrayList<>(selectables);
        // remove links to any child components
        safeItems.forEach(item -> {
            item.cleanup();
            removeSelectable(item);
        });
    }

	@Override
	public String getOpenLabel() {
		return "Open " + getKindName();
	}

	@Override
	public String getOpeningLabel() {
		return "Opening " + getKindName().toLowerCase() + "...";
	}
	
	private String getKindName() {
		return "Link Strategy";
	}

    @Override
    public void setIndex(int i) {
        
    }
}
