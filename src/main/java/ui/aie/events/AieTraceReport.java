/*
 * Models an AI Engine trace report that turns trace inputs into a waveform database and config
 * file and opens them in a waveform events view. `_init` picks the waveform files and the events
 * file from the report type, the input file kind and the parent report. `createContent` checks
 * staleness and calls `checkInputs` to regenerate outputs, then opens the view on the Swing event
 * thread. `checkInputs` validates the compiler work directory and either runs hwanalyze for event
 * traces or hands the work to the run's compile info. `syncWith` and `refreshFiles` keep the
 * trace, config and source files matched and watched.
 */
package ui.aie.events;

import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.Report.ReportType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

import ui.modules.settings.modes.ReportMode;
import ui.core.filter.Filter2;
import ui.core.common.ReportMapper;
import ui.frmwork.AppContext;
import ui.core.reports.base.BaseReport;
import ui.core.reports.base.ReportBase;
import ui.core.reports.base.content.panels.ReportPanel;
import ui.core.reports.base.util.ReportFiles;
import ui.core.reports.base.tools.ToolCommand;
import ui.core.reports.base.tools.ToolResult;
import ui.buildsummary.ReportData;
import ui.core.runs.RunCompileInfo;
import ui.buildsummary.RunSummaryData;
import ui.core.runs.dialogs.CompileSummaryDialog;
import ui.core.build.run.RunSelectable;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;
import ui.utils.dialogs.DialogServices;
import ui.utils.swing.Dialogs;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.views.BaseView;
import ui.views.messages.MessageType;

public class AieTraceReport extends BaseReport {
	// trace config files passed to hwanalyze
	public List<File> traceConfigFiles = new ArrayList<>();
	/**
	 * Fallback compiler work directory, set by the work-taking constructors or `setWorkDir`;
	 * `getWorkDir` returns it only when the run selectable gives no compile directory.
	 */
	private File workDir;
	/**
	 * Set by `_init` to the input file only for non-hardware, non-simulation, non-event inputs,
	 * and cleared again when the existing system waveform files are current.
	 */
	public File sourceFile;
	// trace files passed to hwanalyze
	public List<File> traceFiles = new ArrayList<>();

	/**
	 * Resolved by `_init`; stays null when no candidate events file exists.
	 */
	private File eventsFile;
	// report that provides the events file
	private Report secondaryReport;
	
	/**
	 * Delegates with a null parent, so that constructor returns before `_init` and no waveform or
	 * events files are resolved.
	 */
	public AieTraceReport() {
		this((Report) null,null);
	}
	
	public AieTraceReport(File file) {
		super(file);
		_init();
	}
	
	public AieTraceReport(ReportData report, File workDir) {
		super(report,workDir);
		_init();
	}
	
	public AieTraceReport(Report parent, ReportData report) {		
		super(parent,report);
		// Without a parent `_init` is skipped, leaving the waveform and events files unset.
		if (parent==null) return;
		_init();
	}
	
	public AieTraceReport(Report parent, ReportData report, File work, Report dumpLog) {		
		super(parent,report);
		workDir = work;
		// Assigned before `_init` because `_init` reads `secondaryReport` to locate the events
		// file.
		secondaryReport = dumpLog;
		_init();
	}
	
	public AieTraceReport(List<Report> sub, ReportData report, File work, List<File> configs) {		
		// The first sub report becomes the parent, so `sub` must be non-empty or `get(0)` throws
		// `IndexOutOfBoundsException`; every sub report's file becomes a trace file.
		super(sub.get(0),report);
		workDir = work;
		traceFiles = sub.stream().map(r -> r.getReportFile().toFile()).collect(Collectors.toList());
		// The caller's list is kept by reference, so `addTraceConfig` later appends to that same
		// list.
		traceConfigFiles = configs;
		_init();
	}
	

	public List<File> getTraceConfigFiles() {
		return traceConfigFiles;
	}
	
	public void addTraceConfig(File config) {
		// Skips a file already present by `equals`, so repeated copies don't add duplicate
		// `--trace_config` arguments.
		if (!traceConfigFiles.contains(config)) traceConfigFiles.add(config);
	}
	
	public List<File> getTraceFiles() {
		return traceFiles;
	}
	
	@Override
	public boolean isMultiFile() {
		return true;
	}
	
	@Override
	public void reload(int mode) {
		// Ignored while loading; otherwise a new wrapper view is opened whatever the mode is.
		if (isLoading()) return;
		openView(new WaveformEventsWrapper(this));
	}
	
	@Override
	public String getDisplayName() {
		// Appends the run title, e.g. name "trace" and title "hw run" give "trace (hw run)"; an
		// empty title or a non-summary run keeps the plain name.
		String name = super.getDisplayName();
		RunSelectable rs = getRunSelectable();
		if (!(rs instanceof RunSummaryData)) return name;
		String title = (String)((RunSummaryData)rs).getInfo().getTitle();
		if (title.isEmpty()) return name;
		return name + " (" + title + ")";
	}
	
	@Override
	public String getSubtitle() {
		RunSelectable rs = getRunSelectable();
		if (!(rs instanceof RunSummaryData)) return "";
		return (String) ((RunSummaryData)rs).getInfo().getSubtitle();
	}

	@Override
	public ReportMode getTraceKind() {
		return ReportMode.AIE_TRACE_REPORT;
	}
	
	@Override
	public String[] getFileTypes() {
		return FileChecks.getAieTraceTypes();
	}
	
	@Override
	public File getFile() {
		// `_init` calls `getFile()` before it sets `waveformDbFile`, so at that point the base
		// file is used; afterwards the waveform database wins.
		if (waveformDbFile!=null) return waveformDbFile;
		return super.getFile();
	}
	
	@Override
	public ResourceBackedObject getObjectType() {
		return ObjectType.FRANK_AI_ENGINE_TRACE_REPORT;
	}

	@Override
	public ui.core.reports.common.kinds.ReportKind getReportType2() {
		return ui.core.reports.common.kinds.ReportKind.AIE_TRACE_REPORT;
	}

	@Override
	public String getReportTypeName() {
		return "FRANK_AIE_TRACE_REPORT";
	}
	
	@Override
	public ui.core.navigator.categories.ReportCategory getCategory() {
		return ui.core.navigator.categories.ReportCategory.AIE_TRACE_REPORT;
	}

	@Override
	public boolean isStale() {
		return isOutOfDate();		
	}
	
	@Override
	public boolean isRunnable() {
		return true;
	}

	@Override
	public boolean isBuildable() {
		return true;
	}
	
	@Override
	public boolean isCheckable() {
		return true;
	}

	@Override
	public boolean accepts(File f) {
		return FileNames.isValidName(f) && FileChecks.isTraceFile(f);
	}
	
	@Override
	public void promptCompileSummary() {
		// Prompts only outside a run, for a run summary whose work directory is unset or missing;
		// an editable summary gets the dialog, a read-only one gets an explanation.
		if (isInRun()) return;
		RunSelectable rs = getRunSelectable();
		if (!(rs instanceof RunSummaryData)) return;
		File work = getWorkDir();
		if (work!=null && work.exists()) return;
		
		if (((RunSummaryData)rs).isEditable()) {
			new CompileSummaryDialog(this).show();
		}else {
			Dialogs.showMessage(AppContext.getMainWindow(), "The AI Engine compile summary is required to open the trace report.\n\nUnable to set AI Engine compile summary because the run summary file is read only.", "Set AI Engine Compile Summary", 1);			
		}
	}

	public void setWorkDir(File dir) {
		this.workDir = dir;
	}
	
	public ResourceToggleButton getSummaryModel() {
		ReportPanel rp = getReportPanel();
		if (rp instanceof WaveformEventsPanel) 
			return ((WaveformEventsPanel)rp).getInfoToggle();
		return null;
	}
	
	@Override
	protected BaseView createContent() {
		
		// A stale report is regenerated first; failed generation or a missing output sets
		// `needsRebuild` and yields no content.
		if (isOutOfDate()) {			
			if (!checkInputs()) {
				needsRebuild = true;
				return null;
			}
			
			if (!getOutputFile().exists()) {
				needsRebuild = true;
				if (isQuiet()) return null;
				String message = "Report file " + FileNames.displayPath(getOutputFile()) + " does not exist.";				
				DialogServices.instance().showFileMessage(getOutputFile(), "Missing Report File", message, MessageType.info);
				return null;
			}
		}
		
		// Off the event thread in non-quiet mode, the view is opened later on the event thread
		// (unless running as a background task) and null is returned now.
		if (!isQuiet() && !SwingUtilities.isEventDispatchThread()) {
			if (!AppEnvironment.isBackgroundTask()) {
				SwingUtilities.invokeLater(() -> {
					this.openView(new WaveformEventsWrapper(this));
				});				
			}
			return null;
		}
				
		return this.openView(new WaveformEventsWrapper(this));
	}
	
	@Override
	public boolean isOutOfDate() {
		// Hardware and simulation inputs are never stale beyond the base check. Otherwise the
		// output is compared with the parent report's file in a run, or with the input file: an
		// output modified at 100 with input at 120 is stale.
		if (super.isOutOfDate()) return true;
		if (FileChecks.isHwFile(FileNames.baseName(getInputFile())) || FileChecks.isSimFile(FileNames.baseName(getInputFile())))
			return false;
		File out = getOutputFile();
		if (isInRun()) {
			return !out.exists() || out.lastModified() < getParentReport().getFile().lastModified();
		}
		else return !out.exists() || out.lastModified() < getInputFile().lastModified();
	}

	/**
	 * Checks the inputs and generates the trace outputs.
	 * @return true if the inputs are available and the generation succeeded
	 */

	@Override
	public synchronized boolean checkInputs() {
		// Each failing precondition resets state and, unless quiet, shows a message naming the
		// output it blocks.
		File workdir = getWorkDir();
		if (!StringUtils3.isSet(workdir)) {
			resetState();
			if (!isQuiet()) {
				String message = String.format("The AI Engine compiler work directory is not available. It is required to generate %s.", getOutputFile());				
				DialogServices.instance().showFileMessage(getOutputFile(), getReportTitle(), message, MessageType.info);
			}
			return false;
		}
		if (!FileNames.isDirectory(workdir)) {
			resetState();
			if (!isQuiet()) {
				String message = String.format("The AI Engine compiler work directory '%s' does not exist. It is required to generate %s.", workdir, getOutputFile());				
				DialogServices.instance().showFileMessage(getOutputFile(), getReportTitle(), message, MessageType.info);
			}
			return false;
		}
	
		// Event traces go through hwanalyze; other traces need the compiler data access and are
		// compiled by the run.
		boolean isSim = isEventTrace();
		if (!isSim && getDataAccess()==null) {
			resetState();
			if (!isQuiet()) {
				String message = String.format("The AI Engine Compiler output is not available . It is required to generate %s.", getOutputFile());
				DialogServices.instance().showFileMessage(getOutputFile(), getReportTitle(), message, MessageType.info);
			}
			return false;
		}
		boolean isOk = isSim ? runHwAnalyze(workdir) : runViaEngine(workdir);
		// A failure records a failed run; a successful event trace records any WARNING lines from
		// the hwanalyze log alongside the run.
		if (!isOk) {
			resetState();
			ReportFiles.recordRun(this, buildResult(false));
		} else if (isSim){
			ArrayList<String> warnings = readWarnings();
			if (warnings.size()>0) {
				ReportFiles.recordRun(this, buildResult(false),warnings);
			}
		}
		return isOk;
	}


	// runs hwanalyze on the trace files; returns true if it exited with 0
	private boolean runHwAnalyze(File workdir) {
		// hwanalyze is expected inside the aietools bin directory; if it is absent, generation
		// fails before any copying.
		String dir = AppEnvironment.getAietoolsBinDir();
		String cmdAnalyze = String.format("%s/hwanalyze", dir);
		if (!FileNames.exists(cmdAnalyze)) {
			if (!isQuiet()) {
				String message = String.format("%s does not exist in order to generate %s.", cmdAnalyze, getOutputFile());
				DialogServices.instance().showFileMessage(getOutputFile(), getReportTitle(), message, MessageType.info);
			}
			return false;
		}
		// In a run, trace files are copied into the output directory and the list is replaced by
		// those copies, so hwanalyze reads local files. A null stream skips a file, and an
		// `IOException` aborts the whole run.
		if (isInRun()) {
			// copy the trace files into the output directory
			List<File> traces2 = new ArrayList<>();
			for (File trace : traceFiles) {
				try (InputStream in = openStream(trace)) {
					if (in!=null) {
						File target = new File(getOutputDir(),trace.getName());
						traces2.add(target);
						Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
				} catch (IOException e) {
					return false;
				}
				traceFiles = traces2;
			}
			RunSelectable rs = getRunSelectable();
			// A compile-info run supplies its compile directory as the package directory; no
			// directory means failure.
			if (rs instanceof RunCompileInfo) {
				workdir = ((RunCompileInfo)rs).getCompileDir();
			}
			if (workdir==null) return false;
			
			// copy the trace config files of the sub reports into the output directory
			traceConfigFiles = new ArrayList<>();

			getSubReports().stream().
			filter(r -> r.getReportType() == ReportType.AIE_EVENT_DYNAMIC_CONFIG ||
					    r.getReportType() == ReportType.AIE_EVENT_RUNTIME_CONFIG).
			map(r -> r.getReportFile().toFile()).
			forEach(trace -> {
				try (InputStream in = openStream(trace)) {
					if (in==null) return;
					File target = new File(getOutputDir(),trace.getName());
					addTraceConfig(target);
					Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException e) {
					
				}});			
		}
		
		// Paths are joined with colons, e.g. /a/t1 and /a/t2 give `--trace=/a/t1:/a/t2`.
		String traces = traceFiles.stream().map(f -> f.getAbsolutePath()).
				collect(Collectors.joining(":"));

		// The command runs in the output directory; with no work directory an empty argument takes
		// the place of `--pkg-dir`.
		ToolCommand cmd = new ToolCommand(cmdAnalyze).setDir(getOutputDir()).
				addArg((workdir!=null ? String.format("--pkg-dir=%s",workdir.getAbsolutePath()) : "")).
				addArg(String.format("--trace=%s",traces)).addArg("--wdb");
			
		List<File> configs = getTraceConfigFiles();
		Stream<String> strs = configs.stream().map(f -> String.format("--trace_config=%s",f.getAbsolutePath()));
		strs.forEach(str -> cmd.addArg(str));

		// `--dynamic-trace` is added when any sub report is a dynamic config.
		boolean dyno = getSubReports().stream().
				filter(r -> r.getReportType() == ReportType.AIE_EVENT_DYNAMIC_CONFIG).findFirst().isPresent();
		if (dyno) {
			cmd.addArg("--dynamic-trace");
		}		
		ToolResult result = cmd.run();
		trackProcess(result);
		AppContext.setStatus(this, "Running hwanalyze...");
		// Success means exit code 0 only.
		return (result.getExitCode()==0);
	}
	
	/**
	 * Collects lines containing WARNING from hwanalyze.log in the output directory; a missing log
	 * yields an empty list.
	 */
	private ArrayList<String> readWarnings() {
		BufferedReader bis = null; 
		ArrayList<String> warnings = new ArrayList<String>();
	     try {
	         FileInputStream fsip = new FileInputStream(getOutputDir() + "/hwanalyze.log");
	         bis = new BufferedReader(new InputStreamReader(fsip));
	      } catch (IOException e) {
	         // Failed 
	      }
	     try {
	     while (bis!=null && bis.ready()) {
	    	  String line = bis.readLine();
	          if (line.contains("WARNING"))
	          	warnings.add(line);	       
	     }
	     } catch (IOException e) {
	    	 // Failed
	     }	      	   
	     
	     if(bis!=null) try { bis.close(); } catch (IOException e) {}
	     
		return warnings;
	}
	
	private boolean runViaEngine(File workdir) {
		// Only a compile-info run can build non-event traces; any other run kind reports failure.
		if (getRunSelectable() instanceof RunCompileInfo) {
			return ((RunCompileInfo)getRunSelectable()).compileFor(this);
		}
		return false;
	}
	
	public File getWorkDir() {
		// Inside a run, the run's compile directory takes priority over the stored `workDir`.
		if (isInRun() && (getRunSelectable() instanceof RunCompileInfo)) {
			return ((RunCompileInfo)getRunSelectable()).getCompileDir();
		}
		if (isInRun() && getRunSelectable() instanceof RunSummaryData) {
			return ((RunSummaryData)getRunSelectable()).getCompileDir();
		}
		return workDir;		
	}
	
	private void _init() {
		// Defaults derive wcfg and wdb from `getFile()`; a waveform-database report in a run
		// remaps them, and the events file, through the parent report's mapping.
		waveformCfgFile = new File(FileNames.child(getFile(),"wcfg"));
		waveformDbFile = new File(FileNames.child(getFile(),"wdb"));
		if (getParentReport()!=null && getParentReport().isInRun() && getReportObject().getReportType().equals(ReportType.WAVEFORM_DATABASE)) {
			waveformDbFile = ReportMapper.map(getParentReport(), getReportObject().getReportFile().toFile());
			waveformCfgFile = ReportMapper.map(getParentReport(), new File(FileNames.child(getReportObject().getReportFile().toFile(),"wcfg")));
			
			if (secondaryReport!=null) {
				eventsFile = ReportMapper.map(getParentReport(), secondaryReport.getReportFile().toFile());
			}
		}
		// For inputs that are neither hardware nor simulation files, event traces write hardware.*
		// into the output directory. Other traces reuse system.* beside the source if all three
		// files exist and the database is not older than the source; otherwise they target the
		// output directory.
		if (!FileChecks.isHwFile(FileNames.baseName(getInputFile())) && !FileChecks.isSimFile(FileNames.baseName(getInputFile()))) {
			if (isEventTrace()) {
				waveformCfgFile = new File(getOutputDir(),"hardware.wcfg");
				waveformDbFile = new File(getOutputDir(),"hardware.wdb");	
			}
			else {
				sourceFile = getInputFile();
				waveformCfgFile = new File(sourceFile.getParentFile(),"system.wcfg");
				waveformDbFile = new File(sourceFile.getParentFile(),"system.wdb");
				eventsFile = new File(sourceFile.getParentFile(),"trdata.aiesim/events.txt");
				// if the report exists, use it
				if (waveformCfgFile.exists() && waveformDbFile.exists() && eventsFile.exists() && waveformDbFile.lastModified() >= sourceFile.lastModified()) {
					sourceFile = null;
				}
				else {
					waveformCfgFile = new File(getOutputDir(),"system.wcfg");
					waveformDbFile = new File(getOutputDir(),"system.wdb");		
					eventsFile = new File(getOutputDir(),"trdata.aiesim/events.txt");
				}
			}
		}
		else if (!isEventTrace()) {
			if (eventsFile==null) {
				if (secondaryReport!=null) eventsFile = secondaryReport.getReportFile().toFile();
				else eventsFile = new File(waveformDbFile.getParentFile().getAbsolutePath()+"/trdata.aiesim/events.txt");
			}
			if (!eventsFile.exists() && getParentReport()!=null) {
				eventsFile = new File(getParentReport().getFile().getParentFile()+"/events.txt");
			}
			if (!eventsFile.exists()) eventsFile = null;				
		}
	}
	
	public File getSourceFile() {
		return sourceFile;
	}
	
	public File getEventsFile() {
		return eventsFile;
	}
	
	private boolean isEventTrace() {
		// True only for a report object of type `AIE_EVENT_TRACE`; a null report object counts as
		// not an event trace.
		return getReportObject()!=null && getReportObject().getReportType() == ReportType.AIE_EVENT_TRACE;
	}

	@Override
	public boolean syncWith(ReportBase other) {
		boolean changed = false;
		// Syncs only with another trace report of the same kind; config and source files go
		// through the base helpers, and trace files are edited in place.
		if (!(other instanceof AieTraceReport && isEventTrace() == ((AieTraceReport)other).isEventTrace())) return changed;
		changed |= syncFiles(getTraceConfigFiles(), ((AieTraceReport)other).getTraceConfigFiles());
		changed |= syncFile(getSourceFile(), ((AieTraceReport)other).getSourceFile());
	
		// adds or removes the file as needed
		for(File f : new ArrayList<>(getTraceFiles())) {
			if (((AieTraceReport)other).getTraceFiles().contains(f)) continue;
			getTraceFiles().remove(f);
			unwatch(f);
			changed=true;
		}
		// Each added file is watched so changes to it mark the report for refresh.
		for(File f : ((AieTraceReport)other).getTraceFiles()) {
			if (getTraceFiles().contains(f)) continue;
			getTraceFiles().add(f);
			watch(f);
			changed=true;
		}
		return changed;
	}
	
	@Override
	public void refreshFiles(Filter2 filter) {
		super.refreshFiles(filter);
		// Besides the base files, the source, every trace file and every config file are watched.
		watch(getSourceFile());
		for(File f : getTraceFiles()) {
			watch(f);
		}
		for(File f : getTraceConfigFiles()) {
			watch(f);
		}
	}
	
}
