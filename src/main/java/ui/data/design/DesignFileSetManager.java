/*
 * Keeps a project's Swing source views in step with its native file sets and design graphs. Tcl
 * and project events either reload or invalidate the tree models registered per view type, clear a
 * per-set cache of resolved files, or queue file set names in changedFileSetNames. An update timer
 * (period 2000) counts down the delayed view refresh, moves entries from the flow tracker through
 * staleEntries into trackedEntries, and runs the registered update runnables. updateGraphs then
 * rebuilds graphs for queued source and block sets, two at a time. A background worker calls
 * refreshFilesets in a loop, and cleanup must be the last call because it stops the timer and
 * removes the listeners.
 */
package ui.data.design;

import com.jidesoft.list.ListModelWrapper;
import com.jidesoft.list.SortableListModel;
import com.jidesoft.tree.SortableTreeModel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import ui.AppController;
import ui.PlanAhead;
import ui.bdcmd.ApplicationHost;
import ui.app.DesignGraphActions;
import ui.bdcmd.ProjectGuard;
import ui.app.SourceSetLookup;
import ui.data.Board;
import ui.data.SelectableObject;
import ui.data.common.BuildInfo;
import ui.data.common.ExecutionContext;
import ui.data.common.ProjectHolder;
import ui.data.common.vectors.StringVector;
import ui.data.coregen.CoreGenSettings;
import ui.data.experiment.ColumnsFactory;
import ui.data.Design;
import ui.data.partition.ConfigurationSet;
import ui.data.partition.PartitionDefRef;
import ui.data.partition.PartitionEntry;
import ui.data.partition.partitioni;
import ui.data.rtl.TopModule;
import ui.dlg.top.FloatingTopDialog;
import ui.frmwork.AppContext;
import ui.frmwork.NamedObject;
import ui.frmwork.Worker2;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.designcmds;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.project.OpenDesign;
import ui.project.Project;
import ui.project.projecti;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.collections.pairs.Pair2;
import ui.utils.debug.Debug;
import ui.utils.files.FileNames;
import ui.utils.sort.NameComparator;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.timer.ActionTimer;
import ui.utils.time.Clock;
import ui.views.sources.HierarchyTreeModel;
import ui.views.sources.SourcesTreeModel;
import ui.views.sources.SourcesTreeModel.ViewType;
import ui.views.sources.SourcesTreeModelFactory;
import ui.views.sources.partitions.PartitionTreeModel;

/**
 * Keeps the GUI view of a project's file sets in sync with Tcl events and
 * maintains the design graph entries of its source and block file sets.
 */
public class DesignFileSetManager extends ProjectHolder implements AppController.CommandListener, EventListener2, EventHandler2 {
	private Project project;
	/**
	 * Background loop that calls refreshFilesets over and over. It is null while stopped, which
	 * turns refreshFilesets into a no-op. It is stopped on project close and in the pre phase of
	 * this project's rename, and recreated in the rename's post phase.
	 */
	private Worker2 filesetWorker;
	/**
	 * Poller started after a failed elaboration. It clears itself once lastElabTime is reset or a
	 * source file is newer than that time; stopElabMonitor also clears it.
	 */
	private Worker2 elabMonitor;
	/**
	 * Run when a watched file set changes, or a source file is modified, after a failed
	 * elaboration. With none registered, startElabMonitor starts no poller.
	 */
	private ArrayList<Runnable> elabListeners = new ArrayList<Runnable>();
	/**
	 * Run by doRefresh only when the synthesis-only state changes value.
	 */
	private ArrayList<Runnable> refreshListeners = new ArrayList<Runnable>();
	/**
	 * Clock time of the last failed elaboration. 0 means no failed elaboration is being watched;
	 * handleTclEvent, stopElabMonitor and the monitor all test it against 0.
	 */
	private long lastElabTime = 0L;
	
	/**
	 * Registered sortable tree models, grouped by view type. Every view operation in this class
	 * walks these lists and unwraps each model with getViewOf, skipping models that do not wrap a
	 * SourcesTreeModel.
	 */
	private Map<ViewType,ArrayList<SortableTreeModel>> treeModelsByType = new HashMap<ViewType,ArrayList<SortableTreeModel>>();
	/**
	 * Second FILE_SET_NEW handler, which creates the design entry for a new set. It is registered
	 * on its own, so uninstallListeners removes it separately.
	 */
	private EventHandler2 fileSetNewListener;
	
	// track in progress set file commands
	private int tclCommandDepth = 0;
	
	// track pending updates for suspended hier tree
	private HashSet<ViewType> pendingHierUpdates = new HashSet<ViewType>();
	/**
	 * Built on first use by getFileSetCommands; names of commands that commandStarted and
	 * commandFinished count in tclCommandDepth.
	 */
	private HashSet<String> fileSetCommands;

	private ActionTimer updateTimer;
	/**
	 * Registered with AppEnvironment as an active predicate, so the environment can see that work
	 * is outstanding; cleanup unregisters it.
	 */
	private Predicate updatePredicate;
	/**
	 * Monitor that guards every read and write of suspended. It is set to Boolean.TRUE in the
	 * constructor.
	 */
	private final Boolean suspendLock;
	/**
	 * While true, isRefreshBlocked stops each timer tick after the delay countdown, and the
	 * predicate ignores pending updates.
	 */
	private boolean suspended = false;
	/**
	 * Runnables run on each timer tick while hasPendingUpdates reports work. Adding the first one
	 * starts the timer; see addUpdateRunnable.
	 */
	private HashSet<Runnable> updateRunnables = new HashSet<Runnable>();
	/**
	 * True only while doRefresh is running.
	 */
	private boolean refreshing;
	
	/**
	 * Flag to determine whether tree models need to be refreshed.
	 */
	private boolean viewsNeedRefresh = true;
	/**
	 * When set, the next updateGraphs marks every tracked entry dirty before rebuilding.
	 * updateGraphs consumes it, and clearNeedsRefresh resets it.
	 */
	private boolean needsTopUpdate = false;
	/**
	 * Set when updateGraphs hands graph work off. processStaleFlows clears it when a fresh stale
	 * entry arrives; while it is set, checkAutoTop does nothing and the predicate reports work.
	 */
	private boolean deferredRefresh = false;
	/**
	 * Nesting depth of busy sections, kept by adjustBusy. Any value above 0 makes isBusy and
	 * hasErroredFiles return true.
	 */
	private int busyCount = 0;
	/**
	 * Cleared each time adjustBusy leaves the manager busy; set only from outside through
	 * setPendingSync.
	 */
	private boolean pendingSync = false;
	
	/**
	 * Tracking code for reconciling design flows of the file sets.
	 */
	private Set<String> changedFileSetNames = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * Supplies the updated and released entries that processStaleFlows consumes. It is created
	 * last in the constructor and set to null by cleanup.
	 */
	private DesignFlowTracker flowTracker;
	/**
	 * Entries waiting to replace the tracked entry of the same file set. processStaleFlows fills
	 * this list and syncPartitionFlows empties it.
	 */
	private ArrayList<DesignEntry> staleEntries = new ArrayList<DesignEntry>();
	/**
	 * Current design entries, at most one per file set after each swap. In FileMgr mode,
	 * findEntryFor and getTrackedEntries read only this list.
	 */
	private ArrayList<DesignEntry> trackedEntries = new ArrayList<DesignEntry>();
	/**
	 * Entries replaced in syncPartitionFlows or dropped by removeFileSetState. They are released
	 * to the graph manager in cleanupRemoved.
	 */
	private ArrayList<DesignEntry> removedEntries = new ArrayList<DesignEntry>();
	/**
	 * Entries whose graphs must be redone. Filled from trackedEntries in updateGraphs and from
	 * DG_GRAPH_STALE events; a non-empty set makes checkAutoTop do nothing.
	 */
	private Set<DesignEntry> dirtyEntries = Collections.synchronizedSet(new HashSet<DesignEntry>());
	/**
	 * Names of runs whose IPs must reload. RUN_RELOAD_IPS events fill it, clearReloadedIps drains
	 * it, and while it is non-empty hasPendingUpdates is true.
	 */
	private Set<String> reloadIpNames = Collections.synchronizedSet(new HashSet<String>());
	
	/**
	 * Stage whose usage code decides constraint order. It starts at SYNTHESIS, and setStage
	 * reloads the compile order views.
	 */
	private DesignStage stage;

	/**
	 * For each file set, a map from canonical path to resolved file. A path mapped to null records
	 * a lookup that failed, so resolveFile does not search it again. The whole map is cleared by
	 * clearFileCache.
	 */
	private HashMap<FileSet,HashMap<String,DesignFile>> fileCache = new HashMap<FileSet,HashMap<String,DesignFile>>(20);
	private boolean skipHierUpdate = false;
	/**
	 * Timer ticks left before the compile order, IP and library views reload. resetDelay sets it
	 * and tickDelay counts it down.
	 */
	private int delayCounter = 0;
	/**
	 * Rename listener that stops the fileset worker in the pre phase; it is removed in cleanup.
	 */
	private EventHandler2 flowListener;
	
	/**
	 * Last synthesis-only state computed by doRefresh from the core generation and IP settings.
	 */
	private boolean synthOnly = false;
	
	
	/**
	 * Design stages. Each one carries the native usage code that computeConstraintFiles passes to
	 * the constraint ordering call.
	 */
	public enum DesignStage {		
		SYNTHESIS(dai.get_HDDATypes_USEDIN_SYNTHESIS()),
		IMPLEMENTATION(dai.get_HDDATypes_USEDIN_IMPLEMENTATION()),
		SIMULATION(dai.get_HDDATypes_USEDIN_SIMULATION()),
		OUT_OF_CONTEXT(dai.get_HDDATypes_USEDIN_OUT_OF_CONTEXT()),
		OPT_DESIGN(dai.get_HDDATypes_USEDIN_OPT_DESIGN()),
		POWER_OPT_DESIGN(dai.get_HDDATypes_USEDIN_POWER_OPT_DESIGN()),
		PLACE_DESIGN(dai.get_HDDATypes_USEDIN_PLACE_DESIGN()),
		PHYS_OPT_DESIGN(dai.get_HDDATypes_USEDIN_PHYS_OPT_DESIGN()),
		ROUTE_DESIGN(dai.get_HDDATypes_USEDIN_ROUTE_DESIGN()),
		WRITE_BITSTREAM(dai.get_HDDATypes_USEDIN_WRITE_BITSTREAM()),
		POST_WRITE_BITSTEAM(dai.get_HDDATypes_USEDIN_POST_WRITE_BITSTREAM()),
		SYNTH_BLACKBOX_STUB(dai.get_HDDATypes_USEDIN_SYNTH_BLACKBOX_STUB()),
		TESTBENCH(dai.get_HDDATypes_USEDIN_TESTBENCH()),
		BOARD(dai.get_HDDATypes_USEDIN_BOARD()),
		SINGLE_LANGUAGE(dai.get_HDDATypes_USEDIN_SINGLE_LANGUAGE()),
		IPSHAREDLOGIC(dai.get_HDDATypes_USEDIN_IPSHAREDLOGIC()),
		UNKNOWN(dai.get_HDDATypes_USEDIN_UNKNOWN());
		
		private final int usageCode;

		/**
		 * Enum.valueOf matches the constant name exactly, such as "PLACE_DESIGN", not the text
		 * from toString. An unknown name throws IllegalArgumentException.
		 */
		public static DesignStage fromName(String stage) {
			return Enum.valueOf(DesignStage.class, stage);
		}
		
		DesignStage(int usageCode) {
			this.usageCode = usageCode;
		}
		
		/**
		 * @param includeSynth
		 * @return implementation and simulation stages, preceded by synthesis if requested
		 */
		public static DesignStage[] stagesFor(boolean includeSynth) {
			return includeSynth ? new DesignStage[] { SYNTHESIS, IMPLEMENTATION, SIMULATION } :
				new DesignStage[] { IMPLEMENTATION, SIMULATION };
		}
		
		public int getUsageCode() {
			return usageCode;
		}
		
		@Override
		public String toString() {
			// Display text: PHYS_OPT_DESIGN becomes "phys opt design", which is then passed to
			// capitalizeWords.
			return StringUtils3.capitalizeWords(name().
				replaceAll("_", " ").toLowerCase());
		}		
	}
	
	
	/**
	 * Starts the fileset worker first, then builds the update timer and predicate, sets the
	 * default stage and installs the listeners, and creates the flow tracker last. This class
	 * calls updateTimer.start only from addUpdateRunnable.
	 */
	public DesignFileSetManager(long id, Project project) {
		super(id);
		this.project = project;
		
		startFilesetWorker();
		
		suspendLock = Boolean.TRUE;
		updateTimer = new ActionTimer(2000, false, "FileMgr Design Graph Update Timer") {
			@Override
			public void timerActionPerformed() {
				// Skips the whole tick while the Swing queue is busy or a modal dialog is open, so
				// no view work competes with the user; the delay does not count down on such
				// ticks.
				if (SwingUtils.isEventQueueBusy() || Dialogs.isModalDialogShowing()) return;
				
				// The countdown runs before the blocking check, so delayed view reloads still
				// happen while graph work is blocked.
				tickDelay();
				
				if (isRefreshBlocked()) return;
				// Order matters: updated entries must move into staleEntries before
				// syncPartitionFlows can swap them into trackedEntries on the same tick.
				processStaleFlows();
				syncPartitionFlows();
				
				if (hasPendingUpdates()) {
					// The runnables run in set order, and the loop stops as soon as a background
					// task is flagged.
					for (Runnable r : updateRunnables) {
						if (AppEnvironment.isBackgroundTask()) break;
						r.run();
					}
				}
				
			} 
		};
		
		// Reports outstanding work only while active. Pending updates count only when not
		// suspended, but a running delay, a deferred refresh or queued stale entries count even
		// while suspended.
		updatePredicate = new Predicate() {
			@Override
			public boolean test(Object object) {
				return isActive() && (
					(!isSuspended() && hasPendingUpdates()) ||
					delayCounter > 0 || isDeferredRefresh() || staleEntries.size() > 0);
			}
		};
		
		AppEnvironment.addActivePredicate(updatePredicate);
		this.project.addTimer(updateTimer);
		
		// default stage
		stage = DesignStage.SYNTHESIS;
		
		installListeners();
		
		flowTracker = new DesignFlowTracker(this.project.getDesignGraphManager());
	}
	
	/**
	 * Graph and view work waits during a background task, with the debug flag set, while the Tcl
	 * event loop is down, while inactive, or while suspended.
	 */
	private boolean isRefreshBlocked() {
		return AppEnvironment.isBackgroundTask() ||
				AppEnvironment.isDebugFlag() ||
				! AppController.getInstance().isTclEventLoopRunning() ||
				! isActive() || isSuspended();
	}
	
	
	/**
	 * Tests the cheap flags first: a top update, a view refresh or IPs to reload. Only when none
	 * is set and the design graph is active does it look at queued set names and then at each
	 * tracked entry.
	 */
	private boolean hasPendingUpdates() {
		boolean result = isActive() && (
				needsTopUpdate || viewsNeedRefresh || reloadIpNames.size() > 0);
		
		if (! result && project.isDesignGraphActive()) {
			if (changedFileSetNames.size() > 0) result = true;
			
			// A null entry is skipped here, even though isFileSetDirty would count it as dirty.
			for (DesignEntry entry : getTrackedEntries()) {
				if (entry == null) continue;
				if (isFileSetDirty(entry)) {
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Only the first runnable added while active, and only if it is not null, seeds needsTopUpdate
	 * and starts the timer. Later runnables just join the set.
	 */
	public synchronized void addUpdateRunnable(Runnable r) {
		if (isActive() && updateRunnables.size() == 0) {
			if (r != null) {
				needsTopUpdate = project.isDesignGraphActive() || project.hasParentProject();
				updateTimer.start();
			}
		}
		updateRunnables.add(r);
	}
	
	
	public void removeUpdateRunnable(Runnable r) {
		updateRunnables.remove(r);
	}


	/**
	 * Suspending stops the timer's graph and view work but not its delay countdown;
	 * promptFindAndSetTop uses it while its dialog is open.
	 */
	public void setSuspended(boolean flag) {
		synchronized (suspendLock) {
			suspended = flag;
		}
	}

	
	private boolean isSuspended() {
		synchronized (suspendLock) {
			return suspended;
		}
	}
	

	/**
	 * Registers this manager with the Tcl event source, the command listener host, the project and
	 * the column factory; uninstallListeners and cleanup undo these registrations.
	 */
	private void installListeners() {
		fileSetNewListener = new EventHandler2() {
			@Override
			public void handleTclEvent(TclEvent e) {
				if (e.getType() == TclEventType.FILE_SET_NEW) {
					// The event carries only an id. It is wrapped and matched against the sets
					// this project shows, so only those sets get a design entry, and only with an
					// active graph outside FileMgr mode.
					FileSet checkFs = new FileSet(e.getObjectId());
					
					FileSet newFs = project.getFileSetManager().
							findFileSetMatch(checkFs);
					
					if (newFs != null && project.isDesignGraphActive() && ! BuildInfo.isFileMgrMode()) {
						resolveTracked(newFs);
					}
				}
			}
		};
		
		AppContext eventSource = AppContext.getInstance();
		eventSource.addTclListener(TclEventType.FILE_SET_NEW, this, fileSetNewListener, false);
		
		// Stops the worker on the pre phase of this project's rename. The post phase in
		// handleTclEvent starts a new one.
		flowListener = new EventHandler2() {
			@Override
			public void handleTclEvent(TclEvent e) {
				if (e.isPre() && getProject().getId() == e.getObjectId()) {
					stopFilesetWorker();
				}
			}
		};
		eventSource.addTclListener(TclEventType.PROJECT_RENAME, null, flowListener, false);
		
		// Rename and close are subscribed for every project, with a null source; handleTclEvent
		// then compares the event's project with this one.
		eventSource.addTclListener(TclEventType.PROJECT_RENAME, null, this);
		eventSource.addTclListener(TclEventType.PROJECT_CLOSE, null, this);
		eventSource.addTclListener(TclEventType.PROJECT_CHANGE, getProject(), this);

		eventSource.addTclListener(TclEventType.PROJ_DESIGN_MODE_SET, getProject(), this);
		eventSource.addTclListener(TclEventType.RUN_CURRENT, getProject(), this);
		eventSource.addTclListener(TclEventType.RUN_MODIFY, getProject(), this);
		
		// file set events
		eventSource.addTclListener(TclEventType.FILE_SET_NEW, this, this);
		eventSource.addTclListener(TclEventType.FILE_SET_DELETE, this, this);
		eventSource.addTclListener(TclEventType.FILESET_TARGET_UCF_CHANGE, null, this);
		eventSource.addTclListener(TclEventType.FILE_SET_OPTIONS_CHANGE, null, this);
		
		eventSource.addTclListener(TclEventType.ELABORATE_START, project, this);
		eventSource.addTclListener(TclEventType.ELABORATE_FAIL, project, this);
		
		eventSource.addTclListener(TclEventType.DESIGN_CLOSE, project, this);
		
		eventSource.addTclListener(TclEventType.FILE_SET_CHANGE, null, this);
		eventSource.addTclListener(TclEventType.FILE_SET_RENAME, null, this);
		eventSource.addTclListener(TclEventType.CURRENT_FILESET_SET, null, this);
		if (! BuildInfo.isFileMgrMode()) {
			eventSource.addTclListener(TclEventType.DG_UPDATE_GRAPH, null, this);
		}
		eventSource.addTclListener(TclEventType.DG_GRAPH_STALE, project.getDesignGraphManager(), this);
		eventSource.addTclListener(TclEventType.SRC_MGMT_MODE_CHANGE, null, this);
		eventSource.addTclListener(TclEventType.RUN_RELOAD_IPS, null, this, false);
		
		// partition events
		long cacheId = ConfigurationSet.getCacheId(project.getParentFileSetManager());
		// Partition events are keyed by the configuration cache id of the parent file set manager.
		// An id of 0 means no cache, so no partition events are subscribed.
		if (cacheId != 0) {
			eventSource.addTclListener(TclEventType.PR_PARTITION_DEF_NEW, cacheId, this);
			eventSource.addTclListener(TclEventType.PR_PARTITION_DEF_DELETE, cacheId, this);
			eventSource.addTclListener(TclEventType.PR_PARTITION_DEF_CHANGE, cacheId, this);
			eventSource.addTclListener(TclEventType.PR_PARTITION_RM_NEW, cacheId, this);
			eventSource.addTclListener(TclEventType.PR_PARTITION_RM_DELETE, cacheId, this);
		}
		
		ApplicationHost.getInstance().addCommandListener((AppController.CommandListener)this);
		project.addEventListener(this);
		
		if (ColumnsFactory.getInstance() != null) {
			ColumnsFactory.getInstance().register(project, this);
		}
	}
	
	/**
	 * The runs to launch before a run: the out-of-date runs of its group (the target's own group
	 * when none is given), in launch order: module runs first, then the parent runs, farthest first.
	 */
	public List<Design> collectParentRuns(Design target, String flow, ui.data.experiment.RunGroup group) {
		// With no group given, the target's parent group is used. With neither a group nor a
		// target, the result is an empty list.
		if (group == null && target != null) {
			group = target.getParentGroup();
		}
		List<Design> out = new ArrayList<>();
		if (group == null) {
			return out;
		}
		// The group's out-of-date runs are reversed, so the run that getStaleRuns lists last is
		// launched first.
		out.addAll(group.getStaleRuns());
		Collections.reverse(out);
		return out;
	}

	/**
	 * Launches runs with the launch options the user saved (local jobs, cluster or remote hosts,
	 * scripts only): one launch_runs command (interactive, showProgress and openRuns are the
	 * caller's wishes for the launch's display; the command's output goes to the log). Unless skipChecks, a run that is already running is
	 * refused with a message. Returns whether the command ran.
	 *
	 * @param toStep       the step to stop after ("" for the whole flow)
	 * @param multipleRuns whether the saved options of multiple-run launches apply (else those of
	 *                     single-run launches, as the Launch Runs dialog saves them)
	 * @param remote       launch on the remote hosts whatever the saved options say
	 * @param reset        reset the runs first
	 * @param done         run (when a Runnable) after the command ran
	 */
	public boolean launchRuns(java.awt.Window window, java.awt.Component parent, List<Design> runs, String title,
			boolean skipChecks, String toStep, boolean interactive, boolean showProgress, boolean multipleRuns,
			boolean openRuns, boolean remote, boolean reset, Object done) {
		// An empty or null list launches nothing and returns false without running any command.
		if (runs == null || runs.isEmpty()) {
			return false;
		}
		List<String> names = new ArrayList<>();
		for (Design run : runs) {
			// The check stops at the first run that is already running, so no command is issued
			// for any of the runs.
			if (!skipChecks && run.isRunning()) {
				ui.utils.swing.Dialogs.showMessageDialog(parent != null ? parent : window,
						"Run '" + run.getName() + "' is already running.", title, javax.swing.JOptionPane.ERROR_MESSAGE);
				return false;
			}
			names.add(run.getName());
		}
		boolean multiple = multipleRuns;
		StringBuilder cmd = new StringBuilder();
		// With reset, a reset_runs line comes before launch_runs in the same script. For runs a
		// and b that is "reset_runs a b" and then "launch_runs a b ...".
		if (reset) {
			cmd.append("reset_runs ").append(String.join(" ", names)).append("\n");
		}
		cmd.append("launch_runs ").append(String.join(" ", names));
		if (toStep != null && !toStep.isEmpty()) {
			cmd.append(" -to_step ").append(toStep);
		}
		// -scripts_only is added when the saved options for this kind of launch say runs are not
		// to be opened.
		if (!ui.data.experiment.ClusterConfigs.shouldOpenRuns(multiple)) {
			cmd.append(" -scripts_only");
		}
		// Exactly one host option is added. Cluster configurations come first; then the remote
		// command, when remote is forced or farm mode is saved; otherwise a local job count. For
		// example "launch_runs impl_1 -to_step route -jobs 4".
		if (ui.data.experiment.ClusterConfigs.isClusterMode(multiple)) {
			cmd.append(" -cluster_configurations {").append(ui.data.experiment.ClusterConfigs.getClusterName()).append("}");
		} else if (remote || ui.data.experiment.ClusterConfigs.isFarmMode(multiple)) {
			cmd.append(" -remote_cmd {").append(ui.frmwork.AppSettings.getInstance().getString("REMOTE_JOB_CMD",
					ui.data.experiment.ClusterConfigs.getDefaultRemoteJobCmd())).append("}");
		} else {
			cmd.append(" -jobs ").append(ui.data.experiment.ClusterConfigs.getJobCount(multiple));
		}
		// A return code of 0 counts as success. done runs whatever the code is.
		int rc = AppController.getInstance().execute(cmd.toString());
		if (done instanceof Runnable) {
			((Runnable) done).run();
		}
		return rc == 0;
	}

	public boolean isRefreshing() {
		return refreshing;
	}
	
	public DesignStage getStage() {
		return stage;
	}
	
	/**
	 * Compile order views are reloaded at once because their contents depend on the stage.
	 */
	public void setStage(DesignStage stage) {
		this.stage = stage;
		// switching stages may change sort order
		refreshViews(ViewType.COMPILE_ORDER);
	}
	
	public boolean isSkipHierUpdate() {
		return skipHierUpdate;
	}
	
	public void setSkipHierUpdate(boolean skipHierUpdate) {
		this.skipHierUpdate = skipHierUpdate;
	}
	
	/**
	 * @return true if any file set is referenced
	 */
	public boolean hasUsedFileSet() {
		// True on the first referenced set; an empty list of GUI sets gives false.
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet fs = it.next();
			if (fs.isReferenced()) return true;
		}
		
		return false;
	}

	
	/**
	 * Dispatches on the event type. Many events arrive twice, in a pre phase and a post phase, and
	 * several branches act on only one of them. The file set cases fall through to shared code and
	 * end with a check for changes after a failed elaboration.
	 */
	@Override
	public void handleTclEvent(TclEvent e) {
		TclEventType type = e.getType();

		switch (type) {
			case PROJ_DESIGN_MODE_SET:
			case FILE_SET_NEW:
			case FILE_SET_DELETE:
			case FILE_SET_CHANGE:
			case FILE_SET_RENAME:
			case FILESET_TARGET_UCF_CHANGE:
			case FILE_SET_OPTIONS_CHANGE:
			case DG_UPDATE_GRAPH:
			case SRC_MGMT_MODE_CHANGE:
			case RUN_CURRENT:
			case RUN_MODIFY:
			case CURRENT_FILESET_SET: {
				// While the project is closing, only the file cache is dropped; no view or graph
				// work is done.
				if (project.isClosing()) {
					clearFileCache();
					return;
				}
				
				// Membership, option, target or current-set changes can make cached path lookups
				// wrong, so the whole cache is cleared.
				if (type == TclEventType.FILE_SET_CHANGE || type == TclEventType.FILE_SET_DELETE ||
						type == TclEventType.FILE_SET_RENAME || type == TclEventType.FILE_SET_NEW ||
						type == TclEventType.FILE_SET_OPTIONS_CHANGE ||
						type == TclEventType.FILESET_TARGET_UCF_CHANGE || 
						type == TclEventType.CURRENT_FILESET_SET ||
						type == TclEventType.PROJECT_CLOSE) {
					clearFileCache();
				}
				
				if (type == TclEventType.FILE_SET_CHANGE || type == TclEventType.FILE_SET_DELETE ||
						type == TclEventType.FILE_SET_RENAME || type == TclEventType.FILE_SET_NEW ||
						type == TclEventType.FILE_SET_OPTIONS_CHANGE) {
					refreshViews(ViewType.PARTITION_DEFS);
				}

				// One Event2 with id 221 is prepared here. It is fired in its pre phase around the
				// view changes below, and fired again after setPost.
				Event2 evt = new Event2(221, getProject());
				evt.setPre();
				
				if (type == TclEventType.FILE_SET_CHANGE) {
					// The changed set comes from the target id. A set that this manager cannot
					// match ends handling of the event, which also skips the elaboration check.
					FileSet fs = findFileSetMatch(new FileSet(e.getTargetId()));
					if (fs == null) break;
					ChangeInfo custom = new ChangeInfo(e.getObjectId());
					
					// A change to which files are used only affects compile order. Nothing more is
					// done for this event, including the elaboration check.
					if (custom.hasFlag(ChangeInfo.Field.IS_USED_IN_CHANGED_FILES)) {
						refreshViews(ViewType.COMPILE_ORDER);
						break;
					}
					
					// Only sets other than constraint and utility sets are queued in
					// changedFileSetNames for a graph update. A set already queued does not reset
					// needsTopUpdate.
					if (custom.getCount(ChangeInfo.Field.TYPE_CHANGED_FILES) > 0) {
						if (! fs.getType().isConstraintSet() && ! fs.getType().isUtilitySet() &&
								! changedFileSetNames.contains(fs.getName())) {
							changedFileSetNames.add(fs.getName());
							needsTopUpdate = project.isDesignGraphActive();
						}
					}
					
					// Missing or newly available files reload the hierarchy views. This is skipped
					// while the Tcl flag is set, and also while files are still errored with the
					// design graph active.
					boolean missing = custom.getCount(ChangeInfo.Field.MISSING_FILES) > 0;
					boolean added = custom.getCount(ChangeInfo.Field.AVAILABLE_FILES) > 0;
					
					if (missing || added) {
						if (! AppEnvironment.getTclFlag() && (! hasErroredFiles() || ! project.isDesignGraphActive())) {
							evt.setObject(ViewType.HIER);
							getProject().fireEvent(evt);
							
							// only applicable in hier
							ArrayList<SortableTreeModel> models = treeModelsByType.get(ViewType.HIER);
							if (models != null) {
								for (SortableTreeModel model : models) {
									SourcesTreeModel view = getViewOf(model);
									// Only hierarchy tree models get the structure change and the
									// missing-files flag.
									if (view != null && view instanceof HierarchyTreeModel) {
										view.nodeStructureChanged(view.getRootNode());
										((HierarchyTreeModel)view).setMissingFiles(missing);
									}
								}
							}
								
							evt.setPost();
							getProject().fireEvent(evt);
						}
					}
					
					// Constraint and utility sets only notify the editable, non-library views; the
					// break skips the elaboration check.
					if (fs.getType().isConstraintSet() || fs.getType().isUtilitySet()) {
						notifyFileSetChanged(fs);
						break;
					}
				}
				
				// An options change on a set this manager cannot match is ignored entirely.
				if (type == TclEventType.FILE_SET_OPTIONS_CHANGE) {
					FileSet fs = findFileSetMatch(new FileSet(e.getTargetId()));
					
					if (fs == null) {
						break;						
					}
				}
				
				if (type == TclEventType.DG_UPDATE_GRAPH) {
					// The pre phase increments the busy count and the post phase decrements it, so
					// the two must both arrive for isBusy to drop back. Sets that cannot be
					// resolved are ignored in both phases.
					DesignEntry entry = new DesignEntry(e.getTargetId());
					
					if (! canResolveFileSet(entry)) {
						break;
					}
					
					viewsNeedRefresh = true;
					boolean suspendFlows = e.isPre();
					
					if (suspendFlows) {
						adjustBusy(true);
						
						// Entries that resolve in the parent project only touch the partition
						// views. Other entries empty the hierarchy views until the post phase
						// reloads them.
						if (isResolvableInProject(entry)) {
							invalidateViews(ViewType.PARTITION_DEFS);
						}
						else {
							evt.setObject(ViewType.HIER);
							getProject().fireEvent(evt);
							
							// clear existing hier views
							clearHierViews();
						}
					}
					else {
						if (isResolvableInProject(entry)) {
							refreshViews(ViewType.PARTITION_DEFS);
						}
						else if (canUpdateHierNow()) {				
							refreshViews(ViewType.HIER);
						}
						else {
							// update once the running file set commands are done
							pendingHierUpdates.add(ViewType.HIER);
							if (DesignGraphManager.isDebug()) {
								AppEnvironment.out("%%%%%%% hier update true");
							}
						}
						
						adjustBusy(false);
					}
				}
				else if (type == TclEventType.FILE_SET_OPTIONS_CHANGE ||
						type == TclEventType.FILESET_TARGET_UCF_CHANGE) {
					// Option and target constraint changes do not alter tree structure, so the
					// views are only repainted between the pre and post firing.
					getProject().fireEvent(evt);
					
					repaintViews();
					
					evt.setPost();
					getProject().fireEvent(evt);
				}
				else if (type == TclEventType.FILE_SET_DELETE) {
					// Constraint and block sets are removed node by node from every view. Other
					// deleted sets rely on the delayed refresh from resetDelay. Both paths drop
					// the set's graph state.
					FileSet fs = new FileSet(e.getObjectId());
					if (fs.getType().isConstraintSet() || fs.getType().isBlockSet()) {
						getProject().fireEvent(evt);
						
						removeFromViews(fs);	
						evt.setPost();
						getProject().fireEvent(evt);
						
						removeFileSetState(fs);
					} else {
						resetDelay();
						removeFileSetState(fs);
					}				
				} else if (type == TclEventType.SRC_MGMT_MODE_CHANGE && e.isPost()) {
					if (! project.getSourceMgmtMode().isManual()) {
						resetDelay();
					}
				} else if (type == TclEventType.FILE_SET_NEW && e.isPost()) {
					// Constraint and utility sets only notify views. Other new sets restart the
					// view delay, reload the hierarchy now (outside FileMgr mode), or, in FileMgr
					// mode, mark a top update when the set is selectable and the graph is active.
					FileSet newfs = new FileSet(e.getObjectId());
					if (newfs.getType().isConstraintSet() ||
							newfs.getType().isUtilitySet()) {
						notifyFileSetChanged(newfs);
					} else {
						resetDelay();
						
						if (! BuildInfo.isFileMgrMode()) {
							refreshViews(ViewType.HIER);	
						} else {
							if (newfs.isSelectable() && project.isDesignGraphActive()) {
								markNeedsRefresh();
							}
						}
					}
				} else if (type == TclEventType.RUN_CURRENT || type == TclEventType.RUN_MODIFY ||
						type == TclEventType.CURRENT_FILESET_SET) {
					refreshViews(ViewType.COMPILE_ORDER);
				} else if (e.isPost()) {
					resetDelay();
				}
				
				// Only changes to set membership, content, options or target constraints count as
				// a change after a failed elaboration.
				if (type != TclEventType.FILE_SET_NEW &&
					type != TclEventType.FILE_SET_DELETE &&
					type != TclEventType.FILE_SET_CHANGE &&
					type != TclEventType.FILE_SET_OPTIONS_CHANGE &&
					type != TclEventType.FILESET_TARGET_UCF_CHANGE) {
					break;
				}
				
				// file set changed after a failed elaboration
				if (lastElabTime > 0) {
					lastElabTime = 0;
					runElabListeners();
				}
				break;
			}
			case PR_PARTITION_DEF_DELETE:
				// Only the pre phase removes the object from the partition views and then reloads
				// them.
				if (e.isPre()) {
					removeFromPartitionViews(new PartitionDefRef(e.getObjectId(), false));
					refreshViews(ViewType.PARTITION_DEFS);			
				}
				break;
			case PR_PARTITION_RM_DELETE:
				if (e.isPre()) {
					removeFromPartitionViews(new PartitionEntry(e.getObjectId(), false));
					refreshViews(ViewType.PARTITION_DEFS);			
				}
				break;
			case PR_PARTITION_DEF_NEW:
			case PR_PARTITION_DEF_CHANGE:
			case PR_PARTITION_RM_NEW:
				// In FileMgr mode with an active graph, the post phase of PR_PARTITION_RM_NEW
				// queues the entry's file set for a graph update. Every event of these three types
				// reloads the partition views.
				if (BuildInfo.isFileMgrMode() && e.isPost() && 
						type.equals(TclEventType.PR_PARTITION_RM_NEW) && 
						project.isDesignGraphActive()) {
					PartitionEntry entry = new PartitionEntry(e.getObjectId(), false);
					if (entry.getFileSet() != null) {
						changedFileSetNames.add(entry.getFileSet().getName());
					}
				}
				
				refreshViews(ViewType.PARTITION_DEFS);
				break;
			case DG_GRAPH_STALE:
				// A stale graph for a source, block or parent-project set queues that set and
				// drops an equal stale entry. In FileMgr mode the entry is then marked dirty only
				// if it is tracked, because it has just left staleEntries.
				if (e.isPost()) {
					DesignEntry entry = new DesignEntry(e.getObjectId());					
					if (! canResolveFileSet(entry)) {
						break;
					}
					
					FileSet tracked = findTrackedFor(entry);
					if (tracked != null && (tracked.getType().isSourceSet() ||
							tracked.getType().isBlockSet() ||
							(project.hasParentProject() && project.getParentFileSetManager().
									findFileSetByName(tracked.getName()) != null))) {
						changedFileSetNames.add(tracked.getName());
						staleEntries.remove(entry);
						
						if (BuildInfo.isFileMgrMode() &&
								(trackedEntries.contains(entry) ||
										staleEntries.contains(entry))) {
							dirtyEntries.add(entry);
						}
					}
				}
				break;
			case PROJECT_RENAME:
				if (getProject().getId() != e.getObjectId() || ! e.isPost()) {
					break;
				}
				
				// After this project's rename, every view reloads and the worker stopped in the
				// pre phase is started again.
				refreshAllViews();
				
				startFilesetWorker();
				break;
			case ELABORATE_START:
				stopElabMonitor();
				break;
			case ELABORATE_FAIL:
				// This time is the baseline for hasChangedSinceElab; no monitor starts unless elab
				// listeners exist.
				lastElabTime = Clock.now();
				startElabMonitor();
				break;
			case PROJECT_CHANGE:
				// Fires event 221 in its pre and post phases with nothing changed in between, then
				// reloads the library views.
				Event2 evt2 = new Event2(221, getProject());
				evt2.setPre();
				
				getProject().fireEvent(evt2);
				
				evt2.setPost();
				getProject().fireEvent(evt2);
				
				refreshViews(ViewType.LIBRARY);				
				break;
			case RUN_RELOAD_IPS:
				// Only runs in this project's experiment are queued, by name, for
				// clearReloadedIps.
				Design nDes = new Design(e.getTargetId());
				if (project.getExperiment().getDesigns().contains(nDes)) {
					reloadIpNames.add(nDes.getName());
				}
				break;
			case DESIGN_CLOSE:
				// Closing the last elaborated design, while a failed elaboration is watched, stops
				// the watching.
				if (e.isPre()) {
					if (lastElabTime > 0 && (new OpenDesign(project, e.getObjectId()).isElaborated() && 
							project.getOpenDesigns(OpenDesign.Kind.ELAB_RESULTS).size() == 1)) {
						stopElabMonitor();	
					}
				}
				break;
			case PROJECT_CLOSE:
				// The pre phase marks the project as closing, so later file set events take the
				// early return above, and stops the worker.
				Project proj = PlanAhead.getInstance().findProject(e.getObjectId());
	
				if (proj != null && proj.equals(project) && e.isPre()) {
					proj.setClosing(true);
					
					stopFilesetWorker();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Constraint and utility set changes go only to views that are neither read-only nor library
	 * views.
	 */
	private void notifyFileSetChanged(FileSet fs) {
		for (ArrayList<SortableTreeModel> models : treeModelsByType.values()) {
			for (SortableTreeModel model : models) {
				SourcesTreeModel view = getViewOf(model);
				if (view == null) continue;
				
				if (! view.getViewType().isReadOnly() && ! view.getViewType().isLibraryView()) {
					view.fileSetChanged(fs);
				}
			}
		}
	}


	/**
	 * Handles two project event ids: the post phase of 227, whose object is the selected FileSet
	 * and is passed to every view, and 157, which restarts the delayed view refresh.
	 */
	@Override
	public void handleEvent(Event2 evt) {
		if (evt.getEventId() == 227 && evt.isPost()) {
			FileSet fs = (FileSet)evt.getObject();
			
			for (ArrayList<SortableTreeModel> models : treeModelsByType.values()) {
				for (SortableTreeModel model : models) {
					SourcesTreeModel view = getViewOf(model);
					if (view == null) continue;
					
					view.fileSetSelected(fs);
				}
			}
		}
		else if (evt.getEventId() == 157) {
			resetDelay();
		}
	}
	
	
	/**
	 * Hierarchy reloads wait while tclCommandDepth is above 0 or isRodinRunning reports true.
	 */
	private boolean canUpdateHierNow() {
		return tclCommandDepth == 0 && ! AppEnvironment.isRodinRunning();
	}
	
	
	/**
	 * Only the first registered hierarchy model is consulted, and only if it is a
	 * HierarchyTreeModel.
	 */
	public boolean isHierViewBusy() {
		ArrayList<SortableTreeModel> models = treeModelsByType.get(ViewType.HIER);
		if (models != null && models.size() > 0) {
			SourcesTreeModel view = getViewOf(models.get(0));
			if (view != null && view instanceof HierarchyTreeModel) {
				return ((HierarchyTreeModel)view).isBusy();
			}
		}
		
		return false;
	}
	
	/**
	 * @return true if the entry's file set is one of the known file sets
	 */
	public boolean canResolveFileSet(DesignEntry entry) {
		if (entry == null) return false;
		FileSet tracked = findTrackedFor(entry);
		
		if (tracked == null) {
			return false;
		}
		
		return findFileSetMatch(tracked) != null;
	}
	
	/**
	 * Returns the file set that belongs to the entry.
	 * 
	 * @param entry
	 * @return
	 */
	/** The design entry that tracks a file set (its hierarchy), or null. */
	public DesignEntry findTrackedFor(FileSet fileSet) {
		return fileSet == null ? null : findEntryFor(fileSet);
	}

	/** The first file set that holds a file, or null. */
	public FileSet findSetContaining(File file) {
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet fs = it.next();
			if (fs.findFile(file) != null) {
				return fs;
			}
		}
		return null;
	}

	/**
	 * Resolution order: the entry's own set, then a set of this project with the entry's name,
	 * then a set of the parent project with that name. Entry names are compared with set names.
	 * Returns null when all three fail.
	 */
	public FileSet findTrackedFor(DesignEntry entry) {
		FileSet fs = entry.getFileSet();
		
		if (fs == null) {
			fs = project.getFileSetManager().findFileSetByName(entry.getName());
		}
		
		if (fs == null) {
			if (project.hasParentProject()) {
				fs = project.getParentFileSetManager().
					findFileSetByName(entry.getName());
			}
		}
		
		return fs;
	}
	
	/**
	 * Linear scans by native id, first over the GUI sets and then over the parent project's sets.
	 */
	public FileSet findFileSetById(long fsId) {
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet corrFs = it.next();
			if (corrFs.getId() == fsId) {
				return corrFs;
			}
		}
		
		if (project.hasParentProject()) {
			for (Iterator<FileSet> it = project.getParentFileSetManager().getFileSets().iterator(); it.hasNext(); ) {
				FileSet corrFs = it.next();
				if (corrFs.getId() == fsId) {
					return corrFs;
				}				
			}
		}
		
		return null;
	}
	
	/**
	 * @param entry
	 * @return true if the entry's file set resolves in the parent project
	 */
	public boolean isResolvableInProject(DesignEntry entry) {
		// The entry's file set must not be null. Its name is looked up in the parent project, and
		// this manager must then match the found set by id; without a parent project the answer is
		// false.
		if (entry == null) return false;
		
		if (project.hasParentProject()) {
			FileSet fs = project.getParentFileSetManager().findFileSetByName(entry.getFileSet().getName());
			if (fs == null) return false;
			
			return findFileSetMatch(fs) != null;
		}
		
		return false;
	}

	/**
	 * Each queued run of the experiment is unqueued and reloaded; queued names with no run stay in
	 * the set.
	 */
	public void clearReloadedIps() {
		for (Design design : project.getExperiment().getDesigns()) {
			if (reloadIpNames.contains(design.getName())) {
				reloadIpNames.remove(design.getName());
				design.reload();
			}
		}
	}
	
	
	/**
	 * Flushes only with an active design graph or a pending top update; that pending flag is also
	 * what forces the update.
	 */
	public void flushPending() {
		if (project.isDesignGraphActive() || needsTopUpdate) {
			flushUpdates(needsTopUpdate);
		}
	}
	
	public void markNeedsRefresh() {
		needsTopUpdate = true;
	}
	

	public void clearNeedsRefresh() {
		needsTopUpdate = false;
	}
	
	
	public boolean needsRefresh() {
		return needsTopUpdate;
	}
	
	public boolean isDeferredRefresh() {
		return deferredRefresh;
	}
	
	
	/**
	 * @param selection a file, a collection of objects, or null for the files of the default source set
	 * @param filter optional filter
	 * @return the files of the selection that pass the filter
	 */
	public List<DesignFile> collectFiles(Object selection, DesignFile.Filter filter) {
		// A single DesignFile that the filter rejects gives an empty list. Collections keep only
		// DesignFile items that pass. Unknown selection types log a warning and give an empty
		// list.
		List<DesignFile> files = new ArrayList<DesignFile>();
		
		if (selection instanceof DesignFile && (filter == null || filter.accept((DesignFile)selection))) {
			files.add((DesignFile)selection);
		}
		else if (selection instanceof Collection) {
			for (Object item : (Collection<?>)selection) {
				if (item instanceof DesignFile && (filter == null || filter.accept((DesignFile)item))) {
					files.add((DesignFile)item);
				}
			}
		}
		else if (selection == null) {
			for (DesignFile file : getDefaultSrcSet().getAllFiles()) {
				if (filter != null && ! filter.accept(file)) {
					continue;
				}
				
				files.add(file);
			}
		}
		else {
			Debug.warn("don't know how to convert " + selection, true);
		}
		
		return files;
	}
	
	
	private void flushUpdates(boolean force) {
		updateGraphs(force);
	}
	
	
	/**
	 * Synchronized on this manager, like resolveTracked and doRefresh, so graph updates on timer
	 * and worker threads do not overlap.
	 */
	private synchronized void updateGraphs(boolean force) {
		// A pending top update marks every tracked entry dirty and, if there are any, defers the
		// refresh. The flag is consumed either way.
		if (needsTopUpdate) {
			dirtyEntries.addAll(trackedEntries);
			if (dirtyEntries.size() > 0) {
				deferredRefresh = true;
			}
		}
		
		needsTopUpdate = false;
		
		ArrayList<DesignEntry> autoTop = new ArrayList<DesignEntry>();
		ArrayList<DesignEntry> promptTop = new ArrayList<DesignEntry>();
		ArrayList<FileSet> updatedSets = new ArrayList<FileSet>();
		
		// wasActive pairs the busy increment here with the decrement at the end, even if isActive
		// changes in between.
		boolean wasActive = isActive();
		if (wasActive) {
			adjustBusy(true);
			
			ArrayList<FileSet> pending = new ArrayList<FileSet>();
			for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
				FileSet fs = it.next();
				
				// Takes source and block sets, and without force only those whose names are
				// queued. Parent-project sets are taken by name alone, whatever their type.
				if (! fs.getType().isSourceSet() && ! fs.getType().isBlockSet() ||
						! force && ! changedFileSetNames.contains(fs.getName())) {
					continue;
				}
				
				pending.add(fs);
			}
			
			if (project.hasParentProject()) {
				for (Iterator<FileSet> it = project.getParentFileSetManager().getFileSets().iterator(); it.hasNext(); ) {
					FileSet fs = it.next();
					
					if (! force && ! changedFileSetNames.contains(fs.getName())) {
						continue;
					}
					
					pending.add(fs);
				}
			}
			
			ExecutionContext context = new ExecutionContext("updating graph");
			
			// In FileMgr mode the graph manager updates all pending sets in one call. Unless
			// forced, it skips sets whose entry exists and needs no update. All queued names are
			// dropped, and pending is emptied, so the loops below do nothing.
			if (BuildInfo.isFileMgrMode() && pending.size() > 0) {
				ArrayList<FileSet> toUpdate = new ArrayList<FileSet>();
				for (FileSet fs : pending) {
					findEntryFor(fs);
					
					if (! force && findEntryFor(fs) != null && ! findEntryFor(fs).needsUpdate()) {
						continue;
					}
					
					toUpdate.add(fs);
				}
				
				changedFileSetNames.clear();
				
				if (toUpdate.size() > 0) {
					deferredRefresh = true;
					project.getDesignGraphManager().updateGraphs(toUpdate, force);
				}
				
				pending.clear();
			}
			
			// In FileMgr mode, tracked entries whose top changed get their top refreshed below.
			if (BuildInfo.isFileMgrMode() && viewsNeedRefresh) {
				for (DesignEntry entry : trackedEntries) {
					if (DesignGraphActions.isTopChanged(project, entry)) {
						updatedSets.add(entry.getFileSet());
					}
				}
			}
			
			// update the graphs two file sets at a time
			int i;
			// Pairs are taken while two sets remain: with five pending sets, indices 0–1 and 2–3
			// go together and i ends at 4. If a pair fails, both entries are removed and the loop
			// stops with i at that pair, so the block below handles the pair's first set alone.
			for (i = 0; i + 1 < pending.size(); i += 2) {
				FileSet first = pending.get(i);
				FileSet second = pending.get(i + 1);
				
				// Any rebuilt graph means the views must be rebuilt as well.
				viewsNeedRefresh = true;
				changedFileSetNames.remove(first.getName());
				changedFileSetNames.remove(second.getName());
				
				try {
					DesignEntry firstEntry = resolveTracked(first);
					DesignEntry secondEntry = resolveTracked(second);
					boolean changed = DesignGraphActions.updateGraphs(project, firstEntry, secondEntry, force, context);
					
					// Under full source management, an entry with no top or a missing top gets an
					// automatic search, and one with an unconfirmed top is offered to the user.
					if (project.getSourceMgmtMode().equals(Project.SourceMgmtMode.ALL)) {
						if (firstEntry.isTopMissing() || ! firstEntry.hasTop()) {
							autoTop.add(firstEntry);
						} else if (! firstEntry.isTopConfirmed()) {
							promptTop.add(firstEntry);
						}
						
						if (secondEntry.isTopMissing() || ! secondEntry.hasTop()) {
							autoTop.add(secondEntry);
						} else if (! secondEntry.isTopConfirmed()) {
							promptTop.add(secondEntry);
						}
					}
					
					if (changed) {
						updatedSets.add(first);
						updatedSets.add(second);
					}
				} catch (CommandFailedException ex) {
					AppEnvironment.debug(ex);
					DesignGraphManager graphs = project.getDesignGraphManager();
					graphs.removeEntry(first.getName());
					graphs.removeEntry(second.getName());
					break;
				}
			}
			
			if (i < pending.size()) {
				FileSet fs = pending.get(i);
				DesignEntry entry = resolveTracked(fs);
				
				viewsNeedRefresh = true;
				changedFileSetNames.remove(entry.getName());
				
				try {
					boolean changed = DesignGraphActions.updateGraph(project, entry, force, context);
					
					if (project.getSourceMgmtMode().equals(Project.SourceMgmtMode.ALL)) {
						if (entry.isTopMissing() || ! entry.hasTop()) {
							autoTop.add(entry);
						} else if (! entry.isTopConfirmed()) {
							promptTop.add(entry);
						}
					}
					
					if (changed) {
						updatedSets.add(fs);
					}
				} catch (CommandFailedException ex) {
					project.getDesignGraphManager().removeEntry(fs.getName());
				}
			}
		}
		
		// Top refreshes are posted to the EDT and run after this synchronized method has returned.
		if (updatedSets.size() > 0) {
			SwingUtilities.invokeLater(() -> {
				for (FileSet fs : updatedSets) {
					DesignGraphActions.refreshTop(project, fs);
				}
			});
		}
		
		// Outside FileMgr mode, tops are resolved on the EDT, with a prompt when needed.
		if ((autoTop.size() > 0 || promptTop.size() > 0) && ! BuildInfo.isFileMgrMode()) {
			resolveTops(autoTop, promptTop, updatedSets);
		}
		
		// doRefresh runs on every call, even when the manager is inactive.
		doRefresh();
		if (wasActive) {
			adjustBusy(false);
		}
	}
	
	
	/**
	 * Sets the tops of the entries on the EDT, asking the user about the entries in promptTop.
	 */
	private void resolveTops(ArrayList<DesignEntry> autoTop, ArrayList<DesignEntry> promptTop, ArrayList<FileSet> updatedSets) {
		// Checks the mode again before posting, so nothing is shown if source management is no
		// longer full.
		if (project.getSourceMgmtMode().equals(Project.SourceMgmtMode.ALL) &&
				(autoTop.size() != 0 || promptTop.size() != 0)) {
			// Runs later on the EDT because it may show a dialog. The caller does not touch the
			// lists again after passing them.
			SwingUtilities.invokeLater(() -> {
				if (promptTop.size() > 0) {
					FloatingTopDialog dialog = new FloatingTopDialog(PlanAhead.getInstance().getFrame(project), project, promptTop);
					dialog.showDialog();
					
					if (dialog.isOk()) {
						// Three outcomes: switch to display-only mode, apply the tops the user
						// chose, or fall back to an automatic search for every prompted entry.
						// Cancelling leaves the prompted entries as they are.
						if (dialog.isDisplayOnlySelected()) {
							ProjectGuard.setSourceMgmtMode(project, Project.SourceMgmtMode.DISPLAY_ONLY);
						} else if (dialog.isManualTopSelected()) {
							// Each choice pairs a top name (first) with its entry (data). The set
							// is found by the entry's name, first in this project and then in the
							// parent.
							for (Pair2 choice : dialog.getSelectedTops()) {
								TopModule top = new TopModule();
								top.setName((String)choice.getFirst());
								
								FileSet fs = project.getFileSetManager().findFileSetByName(((DesignEntry)choice.getData()).getName());
								if (fs == null && project.hasParentProject()) {
									fs = project.getParentFileSetManager().findFileSetByName(((DesignEntry)choice.getData()).getName());
								}
								
								if (fs != null) {
									DesignGraphActions.setTop(project, top, fs, false);
								}
							}
						} else {
							autoTop.addAll(promptTop);
						}
					}
				}
				
				if (autoTop.size() > 0 && ! BuildInfo.isFileMgrMode()) {
					for (DesignEntry entry : autoTop) {
						if (DesignGraphManager.isDebug()) {
							AppEnvironment.out("finding TOP " + entry.getName() + "; thread = " + Thread.currentThread().getName());
						}
						
						// A successful automatic search refreshes the set's top display, unless
						// updateGraphs already queued that refresh.
						if (designcmds.HTCDesignCommands_findAndSetTop(entry.getId())) {
							FileSet fs = project.getFileSetManager().findFileSetByName(entry.getName());
							if (fs == null && project.hasParentProject()) {
								fs = project.getParentFileSetManager().findFileSetByName(entry.getName());
							}
							
							if (fs != null && ! updatedSets.contains(fs)) {
								DesignGraphActions.refreshTop(project, fs);
							}
						}
					}
				}
			});
		}
	}
	
	
	/**
	 * Shows the dialog on the calling thread with the timer suspended. In FileMgr mode each entry
	 * is acquired before the dialog and released after it.
	 */
	private void promptFindAndSetTop(ArrayList<DesignEntry> entries) {
		if (BuildInfo.isFileMgrMode()) {
			// In FileMgr mode the entries are acquired before the dialog. They are released below
			// once the dialog has closed.
			for (DesignEntry entry : entries) {
				project.getDesignGraphManager().acquire(entry);
			}
		}
		
		// keep the update timer quiet while the dialog is open
		boolean wasSuspended = isSuspended();
		setSuspended(true);
		FloatingTopDialog dialog = new FloatingTopDialog(PlanAhead.getInstance().getFrame(project), project, entries);
		dialog.showDialog();
		// The earlier suspend state is restored as soon as the dialog returns, whatever the user
		// chose.
		setSuspended(wasSuspended);
		
		if (dialog.isOk()) {
			if (dialog.isDisplayOnlySelected()) {
				ProjectGuard.setSourceMgmtMode(project, Project.SourceMgmtMode.DISPLAY_ONLY);
			} else if (dialog.isManualTopSelected()) {
				for (Pair2 choice : dialog.getSelectedTops()) {
					TopModule top = new TopModule();
					top.setName((String)choice.getFirst());
					
					FileSet fs = project.getFileSetManager().findFileSetByName(((DesignEntry)choice.getData()).getFileSet().getName());
					if (fs == null && project.hasParentProject()) {
						fs = project.getParentFileSetManager().findFileSetByName(((DesignEntry)choice.getData()).getName());
					}
					
					if (fs != null) {
						DesignGraphActions.setTop(project, top, fs, false);
					}
				}
			} else {
				for (DesignEntry entry : entries) {
					designcmds.HTCDesignCommands_findAndSetTop(entry.getId());
				}
			}
			
		}
		
		if (BuildInfo.isFileMgrMode()) {
			for (DesignEntry entry : entries) {
				project.getDesignGraphManager().release(entry);
			}
		}
	}
	
	
	/**
	 * Does nothing while a refresh is deferred, entries are dirty, or source management is not
	 * full. It also stops entirely as soon as one tracked entry is updating, before any top is
	 * set.
	 */
	public void checkAutoTop() {
		if (deferredRefresh || dirtyEntries.size() > 0 ||
				! project.getSourceMgmtMode().equals(Project.SourceMgmtMode.ALL)) {
			return;
		}
		
		ArrayList<DesignEntry> top = new ArrayList<DesignEntry>();
		ArrayList<DesignEntry> selectTop = new ArrayList<DesignEntry>();
		
		DesignGraphManager graphs = project.getDesignGraphManager();
		for (DesignEntry entry : trackedEntries) {
			if (entry.isUpdating()) return;
			
			// Entries without graph flag 4 are skipped.
			if (! graphs.hasFlag(entry, 4)) {
				continue;
			}
			
			if (entry.isTopMissing() || ! entry.hasTop()) {
				top.add(entry);
				continue;
			}
			
			// An unconfirmed top is offered to the user unless the native check lets the entry
			// skip top validation.
			if (! partitioni.canIgnoreTopValidCheck(entry.getId()) && ! entry.isTopConfirmed()) {
				selectTop.add(entry);
			}
		}
		
		// The automatic search runs only for entries that no longer need an update.
		for (DesignEntry entry : top) {
			if (! entry.needsUpdate()) {
				designcmds.HTCDesignCommands_findAndSetTop(entry.getId());
			}
		}
		
		if (selectTop.size() > 0) {
			promptFindAndSetTop(selectTop);
		}
	}
	
	
	/**
	 * A null entry counts as dirty. Otherwise an entry is dirty when its file set's name is queued
	 * in changedFileSetNames.
	 */
	private boolean isFileSetDirty(DesignEntry entry) {
		if (entry == null) {
			return true;
		}
		
		String fsName = entry.getFileSet().getName();
		
		return changedFileSetNames.contains(fsName);
	}
	
	
	public boolean hasChangedNames() {
		return changedFileSetNames.size() > 0;
	}
	
	
	/**
	 * Each removed entry loses its dirty mark and is released once to the graph manager.
	 */
	public void cleanupRemoved() {
		for (DesignEntry entry : removedEntries) {
			dirtyEntries.remove(entry);
			project.getDesignGraphManager().release(entry);
		}
		
		removedEntries.clear();
	}
	
	/**
	 * Returns the design entry of a file set, from the tracked entries or, outside
	 * of FileMgr mode, from the design graph manager.
	 * 
	 * @param fs
	 * @return
	 */
	public DesignEntry findEntryFor(FileSet fs) {
		if (trackedEntries.size() > 0) {
			// Matching is by file set: the first tracked entry that belongs to the file set
			// wins. In FileMgr mode only tracked entries count.
			for (DesignEntry entry : trackedEntries) {
				if (fs.equals(findTrackedFor(entry))) {
					return entry;
				}
			}
		}
		
		// In FileMgr mode only tracked entries count, so a set with no tracked entry gives null.
		if (BuildInfo.isFileMgrMode()) {
			return null;
		}
		
		// Outside FileMgr mode, the graph manager is asked by the set's name.
		return project.getDesignGraphManager().findEntry(fs.getName());
	}
	
	/**
	 * Moves the entries updated by the flow tracker to the stale entries, or releases them
	 * when their file set is gone or they still need an update.
	 */
	private void processStaleFlows() {
		for (DesignEntry entry : flowTracker.getUpdatedEntries()) {
			// An entry is released at once when it has no file set, or when it still needs an
			// update while the graph is active.
			boolean release = entry.getFileSet() == null || 
					(entry.needsUpdate() && project.isDesignGraphActive());
			if (! release) {
				FileSet corrFs = findFileSetById(entry.getFileSet().getId());
				
				// Only source, block or parent-project sets can hold a stale entry; an entry for
				// any other set is released.
				if (corrFs != null &&
						(corrFs.getType().isSourceSet() ||
						corrFs.getType().isBlockSet() ||
						(project.hasParentProject() && project.getParentFileSetManager().findFileSetByName(corrFs.getName()) != null))) {
					
					// replace an older stale entry of the same file set
					DesignEntry oldEntry = null;
					for (DesignEntry storedEntry : staleEntries) {
						if (corrFs.equals(findTrackedFor(storedEntry))) {
							oldEntry = storedEntry;
							break;
						}
					}

					if (oldEntry != null) {
						staleEntries.remove(oldEntry);
						project.getDesignGraphManager().release(oldEntry);
					}
				
					// A fresh stale entry clears the deferred refresh and the entry's dirty mark.
					deferredRefresh = false;
					staleEntries.add(entry);
					dirtyEntries.remove(entry);
				} else {
					release = true;
				}
			}
			
			if (release) {
				project.getDesignGraphManager().release(entry);
			}
		}
		
		// Released entries that are still stale or tracked are reported with event 159. The event
		// fires whenever anything was released, even if none of the released entries qualify.
		ArrayList<DesignEntry> releasedSet = flowTracker.getReleasedEntries();
		ArrayList<DesignEntry> reqs = new ArrayList<DesignEntry>();
		for(DesignEntry requirement: releasedSet){
			if(staleEntries.contains(requirement) || trackedEntries.contains(requirement)){
				reqs.add(requirement);
			}
		}
		
		if (releasedSet.size() > 0) {
			project.fireEvent(new Event2(159, this, reqs));
		}
	}
	
	
	/**
	 * Replaces each tracked entry with the stale entry for the same file set, but only when
	 * canSyncFlows allows it.
	 */
	private void syncPartitionFlows() {
		if (! canSyncFlows()) {
			return;
		}
		
		// Event 221 for the hierarchy view type is fired in its pre phase before the swap; this
		// method fires no post phase.
		if (staleEntries.size() > 0) {
			Event2 evt = new Event2(221, this, ViewType.HIER);
			evt.setPre();
			getProject().fireEvent(evt);
		}
		
		boolean removedEntry = false, isResolvable = false;
		for (DesignEntry entry : staleEntries) {
			viewsNeedRefresh = true;
			FileSet corrFs = findTrackedFor(entry);

			if (isResolvableInProject(entry)) {
				isResolvable = true;
			} else {
				clearHierViews();
			}
			
			// the stale entry replaces the tracked entry of the same file set
			for (DesignEntry tracked : trackedEntries) {
				// The tracked entry for the same set moves to removedEntries, where it waits for
				// cleanupRemoved. Breaking right after the removal keeps the loop from touching
				// the list again.
				if (corrFs.equals(findTrackedFor(tracked))) {
					removedEntry = true;
					removedEntries.add(tracked);
					trackedEntries.remove(tracked);
					break;
				}
			}
			
			// The stale entry is added whether or not it replaced a tracked one.
			trackedEntries.add(entry);
		}
		
		staleEntries.clear();
		
		if (isResolvable) {
			refreshViews(ViewType.PARTITION_DEFS);
		}
		
		if (removedEntry) {
			// Listeners receive removedEntries itself, not a copy.
			project.fireEvent(new Event2(158, this, removedEntries));
		}
	}

	
	/**
	 * Unqueues the set's name. In FileMgr mode its tracked and stale entries are moved to
	 * removedEntries and released; otherwise the graph manager drops the entry by name.
	 */
	private void removeFileSetState(FileSet fs) {
		changedFileSetNames.remove(fs.getName());
		
		// Iterating a combined copy lets entries be removed from both lists safely.
		if (BuildInfo.isFileMgrMode()) {
			ArrayList<DesignEntry> list = new ArrayList<DesignEntry>();
			list.addAll(trackedEntries);
			list.addAll(staleEntries);
			
			for (DesignEntry entry : list) {
				if (entry.getFileSet().equals(fs)) {
					trackedEntries.remove(entry);
					staleEntries.remove(entry);
					
					removedEntries.add(entry);
				}
			}
			
			cleanupRemoved();
		}
		else {
			project.getDesignGraphManager().removeEntry(fs.getName());
		}
	}


	/**
	 * @return true if no tracked entry blocks replacing the tracked entries by the stale ones
	 */
	private boolean canSyncFlows() {
		if (! BuildInfo.isFileMgrMode()) {
			return false;
		}
		
		// Stale entries are keyed by file set. A tracked entry that needs an update blocks the
		// swap unless a stale replacement exists. An updating entry also blocks it when its
		// replacement is itself updating.
		HashMap<FileSet,DesignEntry> map = new HashMap<FileSet,DesignEntry>();
		for (DesignEntry entry : staleEntries) {
			map.put(entry.getFileSet(), entry);
		}
		
		for (DesignEntry entry : trackedEntries) {
			if (entry.needsUpdate() && ! map.containsKey(entry.getFileSet())) {
				return false;
			}
		}
		
		for (DesignEntry entry : trackedEntries) {
			if (entry.isUpdating() && (! map.containsKey(entry.getFileSet()) || 
					map.get(entry.getFileSet()).isUpdating())) {
				return false;
			}
		}
		
		return true;
	}

	
	/**
	 * True when any tracked entry is updating; stale entries are not consulted.
	 */
	public boolean hasStaleItems() {
		for (DesignEntry entry : trackedEntries) {
			if (entry.isUpdating()) {
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Outside FileMgr mode this is always false.
	 */
	public boolean hasDirtyTracked() {
		if (! BuildInfo.isFileMgrMode()) {
			return false;
		}
		
		for (DesignEntry entry : trackedEntries) {
			if (isFileSetDirty(entry) || entry.needsUpdate()) {
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Outside FileMgr mode this is always true, since entries come from the graph manager.
	 */
	public boolean hasTracked() {
		if (! BuildInfo.isFileMgrMode()) {
			return true;
		}
		
		return trackedEntries.size() > 0;
	}

	
	/**
	 * Consumes viewsNeedRefresh: one call rebuilds every view and clears the flag, so later calls
	 * do nothing until a hierarchy reload or graph update sets it again.
	 */
	public void refreshTreeModels() {
		if (viewsNeedRefresh) {
			viewsNeedRefresh = false;
			
			for (ArrayList<SortableTreeModel> models : treeModelsByType.values()) {
				for (SortableTreeModel model : models) {
					SourcesTreeModel view = getViewOf(model);
					if (view == null) continue;
					
					view.updateTree();
				}
			}
		}
	}

	/**
	 * Returns the design entry of a source, block or parent project file set,
	 * creating it when missing.
	 */
	private synchronized DesignEntry resolveTracked(FileSet fs) {
		// While active, source and block sets get an entry. The parent-project branch below
		// applies even when inactive. Any other set gives null.
		if (isActive() && (fs.getType().isSourceSet() || 
				fs.getType().isBlockSet())) {
			DesignGraphManager graphs = project.getDesignGraphManager();
			DesignEntry entry = findEntryFor(fs);
			
			if (entry == null) {
				entry = graphs.createEntry(fs.getName());
				entry.setFileSet(fs);
				
				// A new entry that still needs an update queues its name for the next
				// updateGraphs.
				if (entry.needsUpdate()) {
					changedFileSetNames.add(entry.getName());
				}
			}
			
			return entry;
		}
		
		if (project.hasParentProject() && project.getParentFileSetManager().
				findFileSetByName(fs.getName()) != null) {
			DesignGraphManager graphs = project.getDesignGraphManager();
			DesignEntry entry = findEntryFor(fs);
			
			if (entry == null) {
				entry = graphs.createEntry(fs.getName());
				entry.setFileSet(fs);
				
				if (entry.needsUpdate()) {
					changedFileSetNames.add(entry.getName());
				}				
			}
			
			return entry;
		}
		
		return null;
	}
	
	
	/**
	 * Active means all of these: no Tcl flag, the design graph enabled in this build, a writable
	 * project, and either an RTL default source set or a parent project.
	 */
	public boolean isActive() {
		return ! AppEnvironment.getTclFlag() && 
		BuildInfo.isDesignGraphEnabled()
				&& ! project.isReadOnly() && (
				getDefaultSrcSet().getDesignKind() == FileSet.DesignKind.RTL || 
					project.hasParentProject());
	}
	
	
	public boolean isBusy() {
		return busyCount > 0;
	}
	
	/**
	 * Counts nested busy sections and mirrors the busy state into the global event flag.
	 * 
	 * @param incrFlag
	 */
	private void adjustBusy(boolean incrFlag) {
		// Calls must pair: one decrement for each increment, as in the pre and post
		// DG_UPDATE_GRAPH phases and in updateGraphs.
		if (incrFlag) {
			++busyCount;
		}
		else {
			--busyCount;
		}
		
		if (isBusy()) {
			setPendingSync(false);
		}
		
		// The global GUI-updating flag follows the busy state on every change.
		AppEnvironment.setGuiUpdating(isBusy());
	}
	
	
	public boolean isPendingSync() {
		return pendingSync;
	}
	
	public void setPendingSync(boolean flag) {
		this.pendingSync = flag;
	}
	
	
	/**
	 * A busy manager counts as having errored files. In FileMgr mode, any tracked or stale entry
	 * that needs an update counts. Otherwise a source, block or parent-project set counts when it
	 * has no entry or its name is queued.
	 */
	public boolean hasErroredFiles() {
		boolean result = false;
		
		if (isBusy()) {
			result = true;
		}
		else if (BuildInfo.isFileMgrMode()) {
			for (DesignEntry entry : trackedEntries) {
				if (entry.needsUpdate()) {
					result = true;
					break;
				}
			}
			
			for (DesignEntry entry : staleEntries) {
				if (entry.needsUpdate()) {
					result = true;
					break;
				}
			}
		}
		else {
			for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
				FileSet fs = it.next();
				if (fs.getType().isSourceSet() || 
						fs.getType().isBlockSet()) {
					project.getDesignGraphManager();
					DesignEntry entry = findEntryFor(fs);
					
					if (isFileSetDirty(entry)) {
						result = true;
						break;
					}
				}
			}
			
			if (project.hasParentProject()) {
				for (Iterator<FileSet> it = project.getParentFileSetManager().getFileSets().iterator(); it.hasNext(); ) {
					FileSet fs = it.next();
					
					DesignEntry entry = findEntryFor(fs);
					if (isFileSetDirty(entry)) {
						result = true;
					}
				}
			}
		}
		
		return result;
	}


	/**
	 * True when no source or block set has a design entry; a project with no such sets also gives
	 * true.
	 */
	public boolean hasNoResolvedFiles() {
		boolean result = true;
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet fs = it.next();
			
			if (fs.getType().isSourceSet() || 
					fs.getType().isBlockSet()) {
				project.getDesignGraphManager();
				DesignEntry entry = findEntryFor(fs);
	
				if (entry != null) {
					result = false;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * @return the tracked entries in FileMgr mode, else the entries of the source, block
	 * and parent project file sets
	 */
	public ArrayList<DesignEntry> getTrackedEntries() {
		// In FileMgr mode the live list is returned, so callers see later swaps. Otherwise a new
		// list is built on each call.
		if (BuildInfo.isFileMgrMode()) {
			return trackedEntries;
		}
		
		ArrayList<DesignEntry> list = new ArrayList<DesignEntry>();
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet fs = it.next();
			
			if (fs.getType().isSourceSet() || 
					fs.getType().isBlockSet()) {
				project.getDesignGraphManager();
				DesignEntry entry = findEntryFor(fs);
				
				if (entry != null) {
					list.add(entry);
				}
			}
		}
		
		if (project.hasParentProject()) {
			for (Iterator<FileSet> it = project.getParentFileSetManager().getFileSets().iterator(); it.hasNext(); ) {
				FileSet fs = it.next();
				
				project.getDesignGraphManager();
				DesignEntry entry = findEntryFor(fs);
				if (entry != null) {
					list.add(entry);
				}
			}			
		}
		return list;
	}
	
	
	/**
	 * Creates a sortable tree model of the given view type.
	 * 
	 * @param type
	 * @return
	 */
	public SortableTreeModel createTreeModel(ViewType type) {
		ArrayList<SortableTreeModel> models = treeModelsByType.get(type);
		
		if (models == null) {
			models = new ArrayList<SortableTreeModel>();
		}
		
		// Wraps a model built by the factory for the type. Each call adds another model, so
		// several views of one type all receive the same reloads.
		SortableTreeModel model = new SortableTreeModel(SourcesTreeModelFactory.create(project, type)) {
			@Override
			protected void configureListModelWrapper(ListModelWrapper lmw, Object parentValue) {
				if (lmw instanceof SortableListModel) {
					// Siblings under the root keep the wrapped model's order because the
					// comparator returns 0 for every pair. Deeper levels sort by name.
					if (getRoot().equals(parentValue)) {
						// top level nodes keep their order
						((SortableListModel)lmw).setComparator(new Comparator() {
							@Override
							public int compare(Object arg0, Object arg1) {
								return 0;
							}							
						});
					}
					else {
						((SortableListModel)lmw).setComparator(new NameComparator());
					}
				}
				
				super.configureListModelWrapper(lmw, parentValue);
			}		
		};
		
		// The list is stored again under the type, which covers the case where it was just
		// created.
		models.add(model);
		treeModelsByType.put(type, models);
		
		return model;
	}
	
	
	public void removeTreeModel(SortableTreeModel model) {
		// The type comes from the wrapped view, so the model must wrap a SourcesTreeModel.
		ViewType type = getViewOf(model).getViewType();
		ArrayList<SortableTreeModel> models = treeModelsByType.get(type);
		
		if (models != null) {
			models.remove(model);
		}
	}

	
	/**
	 * Cleans up each view of the type and drops the type's list. For types that use the design
	 * graph, the graph state of every source and block set is removed as well.
	 */
	public void clearTreeModels(ViewType type) {
		ArrayList<SortableTreeModel> models = treeModelsByType.get(type);
		
		if (models != null) {
			for (SortableTreeModel model : models) {
				SourcesTreeModel view = getViewOf(model);
				if (view != null) {
					treeModelsByType.remove(type);
					view.cleanup();
				}
			}
		}
		
		if (type.usesDesignGraph()) {
			project.getDesignGraphManager();
			
			for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
				FileSet fs = it.next();
				
				if (fs.getType().isSourceSet() || 
						fs.getType().isBlockSet()) {
					removeFileSetState(fs);
				}
			}
		}
	}

	/**
	 * True when any IP model's root has a child.
	 */
	public boolean hasIpChildren() {
		ArrayList<SortableTreeModel> models = treeModelsByType.get(ViewType.IP);
		if (models != null) {
			for (SortableTreeModel model : models) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)model.getRoot();
				if (node.getChildCount() > 0) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	
	/**
	 * Returns null for a null model, or for one whose wrapped model is not a SourcesTreeModel;
	 * callers skip such models.
	 */
	private SourcesTreeModel getViewOf(SortableTreeModel model) {
		if (model == null) return null;
		TreeModel actual = model.getActualModel();
		return actual instanceof SourcesTreeModel ? (SourcesTreeModel)actual : null;
	}
	
	private PartitionTreeModel getRefViewOf(SortableTreeModel model) {
		if (model == null) return null;
		TreeModel actual = model.getActualModel();
		return actual instanceof PartitionTreeModel ? (PartitionTreeModel)actual : null;
	}
	
	
	public Project getProject() {
		return project;
	}
	
	
	/**
	 * may return null if none
	 */
	public FileSet getDefaultSrcSet() {
		// With the Tcl flag set, the lookup goes through SourceSetLookup. Otherwise a native id of
		// 0 means there is no default set.
		if (AppEnvironment.getTclFlag()) {
			return SourceSetLookup.getDefaultSourceSet(getProject());
		}
		
		long cEntityId = projecti.ProjUtils_getDefaultSrcSet(getProject().getId());
		return cEntityId != 0 ? new FileSet(cEntityId) : null;
	}

	
	/**
	 * The default source set under the name the block design commands use.
	 */
	public FileSet getDefaultFileSet() {
		return getDefaultSrcSet();
	}

	/**
	 * The default source set, where a new block design goes.
	 */
	public FileSet getFileSet() {
		return getDefaultSrcSet();
	}

	
	/**
	 * may return null if none
	 */
	public FileSet getDefaultConstrsSet() {
		long cEntityId = projecti.ProjUtils_getDefaultConstrsSet(getProject().getId());
		return cEntityId != 0 ? new FileSet(cEntityId) : null;
	}

	
	/**
	 * may return null if none
	 */
	public FileSet getDefaultSimSet() {
		long cEntityId = projecti.ProjUtils_getDefaultSimSet(getProject().getId());
		return cEntityId != 0 ? new FileSet(cEntityId) : null;
	}

	
	/**
	 * @param fs
	 * @return null if no top file is set
	 */
	public DesignFile getTopFile(FileSet fs) {
		// An empty top path gives null. Otherwise the path is looked up in the given set, which
		// can also give null.
		String topPath = dai.HADAUtils_getTopFileGuiHelper(fs.getId());

		if (! StringUtils3.isNotEmpty(topPath)) return null;
		
		return fs.findFile(new File(topPath));
	}
	
	
	public ArrayList<DesignFile> getSynthSimFiles() {
		ArrayList<String> names = new ArrayList<String>();
		names.add("synthesis");
		names.add("simulation");
		
		return getFilesNeedingGenerate(names);
	}
	
	
	public ArrayList<DesignFile> getFilesNeedingGenerate(ArrayList<String> targetNames) {
		// Target names reach the native check through a StringVector, and the output files come
		// back in a FileVector.
		StringVector targetList = new StringVector();
		
		for (String name : targetNames) {
			targetList.add(name);
		}
		
		FileVector pOutFiles = new FileVector();
		dai.HADAUtils_needsGenerateTarget(getId(), 
				targetList.getId(), pOutFiles.getId());
		
		// A set removes duplicates, so each file appears once; list order follows the set's
		// iteration order.
		HashSet<DesignFile> set = new HashSet<DesignFile>();
		for (FileIterator it = pOutFiles.fileIterator(); it.hasNext(); ) {
			set.add(it.nextFile());
		}
		
		ArrayList<DesignFile> list = new ArrayList<DesignFile>();
		list.addAll(set);
		
		return list;
	}
	
	
	/**
	 * @param elements
	 * @return the files whose generator has a target that is not generated
	 */
	public ArrayList<DesignFile>
			filterGenerated(Collection<SelectableObject> elements) {
		// Each element is cast to DesignFile. A file is added once, at its first target whose
		// state is not GENERATED.
		ArrayList<DesignFile> files = new ArrayList<DesignFile>();
		
		for (SelectableObject e : elements) {
			DesignFile f = (DesignFile)e;
			
			GeneratorInfo h = f.getGeneratorInfo();
			
			if (h != null) {
					for (Iterator<GenerateTarget> pI = h.getTargets().iterator(); pI.hasNext(); ) {
						GenerateTarget p = pI.next();
						
						if (! h.getTargetState(p.getName()).equals(GeneratorInfo.TargetState.GENERATED)) {
							files.add(f);
							break;
						}
					}
			}
		}
		
		return files;
	}
	
	
	/**
	 * @param files
	 * @param targetNames
	 * @return true if any file, or a file of its generator, needs generating
	 */
	public boolean needsGenerate(Collection<DesignFile> files, ArrayList<String> targetNames) {
		// Checks each file's generator, then the generators of that generator's files one level
		// down. The first one that needs a target or a synthesis checkpoint returns true.
		StringVector targetList = new StringVector();
		for (String name : targetNames) {
			targetList.add(name);
		}
		
		for (DesignFile f : files) {
			GeneratorInfo h = f.getGeneratorInfo();
			
			if (h == null) {
				continue;
			}
			
			if (dai.HADAUtils_fileNeedsGenerateTarget(h.getId(), targetList.getId()) ||
					dai.HADAUtils_fileNeedsGenerateSynthCheckpoint(h.getId())) {
				return true;
			}
			else {
				for (FileIterator cf = h.getFiles(); cf.hasNext(); ) {
					DesignFile dep = cf.nextFile();
					
					if (dep != null && dep.getGeneratorInfo() != null) {
						if (dai.HADAUtils_fileNeedsGenerateTarget(dep.getGeneratorInfo().getId(), targetList.getId()) ||
								dai.HADAUtils_fileNeedsGenerateSynthCheckpoint(dep.getGeneratorInfo().getId()))
							return true;				
					}
				}
			}
		}
		
		return false;
	}
	
	
	/**
	 * @return null if no top file is set
	 */
	public DesignFile getTopFileOfDefaultSet() {
		return getTopFile(getDefaultSrcSet());
	}

	
	/**
	 * Returns the file sets shown in the GUI.
	 * 
	 * @return
	 */
	public FileSetIterator getFileSets() {
		// Each call asks the native side for a fresh vector, so callers see the current sets.
		// Loops in this class call it again each time instead of keeping a copy.
		FileSetVector pHfss = new FileSetVector();
		
		dai.HADAFileMgr_getGUIFileSets(nativeHandle, pHfss.getId());
		return pHfss.fileSets();
	}
	
	
	public FileSet findFileSetByName(String fileSetName) {
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet ft = it.next();
			
			assert ft.getName() != null;
			if (ft.getName().equals(fileSetName)) {
				return ft;
			}
		}
		
		return null;
	}
	

	/**
	 * Matches by id among the GUI sets. In nested project mode, a set that is not shown but
	 * belongs to the project is returned as passed in.
	 */
	public FileSet findFileSetMatch(FileSet fileSet) {
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet ft = it.next();
			
			assert ft.getName() != null;
			if (ft.getId() == fileSet.getId()) {
				return ft;
			}
		}
		
		if (BuildInfo.isNestedProjectMode()) {
			return new FileSet(fileSet.getId(), false).belongsTo(project) ? 
					fileSet : null;
		}
		
		return null;
	}

	/**
	 * Collects the nodes for the file from every hierarchy model.
	 */
	public ArrayList<SelectableObject> getHierNodes(DesignFile file) {
		ArrayList<SelectableObject> result = new ArrayList<SelectableObject>();
		
		for (SortableTreeModel model : treeModelsByType.get(ViewType.HIER)) {
			result.addAll(getViewOf(model).findNodes(file));
		}
		
		return result;
	}
	
	
	/**
	 * @return enabled HDL files of the source and simulation file sets
	 */
	public Collection<DesignFile> getEnabledFiles() {
		// ensure uniqueness
		Collection<DesignFile> unique = new HashSet<DesignFile>();
		
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet fs = it.next();

			// Files are added to a set, so a file in both a source set and a simulation set
			// appears once.
			if (fs.getType().isSourceSet() ||
					fs.getType().isSimulationSet()) {
				for (DesignFile file : fs.getAllFiles()) {
					if (file.isEnabled() && file.getFileType().isHdl()) {
						unique.add(file);
					}
				}
			}
		}
		
		return unique;
	}

	
	/**
	 * Exact type match with simulationType; other kinds of set that are treated as simulation sets
	 * elsewhere are not included.
	 */
	public ArrayList<FileSet> getSimSets() {
		ArrayList<FileSet> sets = new ArrayList<FileSet>();
		
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet fs = it.next();
			
			if (fs.getType().equals(FileSetType.simulationType())) {
				sets.add(fs);
			}
		}
		
		return sets;
	}
	
	
	public int countSimSets() {
		return getSimSets().size();
	}
	
	
	public ArrayList<FileSet> getConstrSets() {
		ArrayList<FileSet> sets = new ArrayList<FileSet>();
		
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet fs = it.next();
			
			if (fs.getType().equals(FileSetType.constraintType())) {
				sets.add(fs);
			}
		}
		
		return sets;
	}
	
	
	/**
	 * The first constraint set in native order, or null when there is none.
	 */
	public FileSet getFirstConstrSet() {
		ArrayList<FileSet> ucfSets = getConstrSets();
		
		if (ucfSets.size() > 0) {
			return ucfSets.get(0);
		}
		
		return null;
	}
	
	
	public ArrayList<FileSet> getBlockSets() {
		ArrayList<FileSet> sets = new ArrayList<FileSet>();
		
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet fs = it.next();
			
			if (fs.getType().equals(FileSetType.blockType())) {
				sets.add(fs);
			}
		}
		
		return sets;
	}
	
	/**
	 * Block sets whose kind equals the given one.
	 */
	public ArrayList<FileSet> getBlockSetsOfKind(FileSet.Kind type) {
		ArrayList<FileSet> sets = new ArrayList<FileSet>();
		
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet fs = it.next();
			
			if (fs.getType().equals(FileSetType.blockType()) &&
					fs.getKind().equals(type)) {
				sets.add(fs);
			}
		}
		
		return sets;
	}
	
	
	public int countBlockSets() {
		return getBlockSets().size();
	}
	
	
	public ArrayList<FileSet> getSelectableSets() {
		ArrayList<FileSet> sets = new ArrayList<FileSet>();
		
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet fs = it.next();
			if (fs.isSelectable()) {
				sets.add(fs);
			}
		}
		
		return sets;
	}
	
	
	/**
	 * An empty name gives null without scanning.
	 */
	public FileSet findSelectableSet(String name) {
		if (! StringUtils3.isNotEmpty(name)) {
			return null;
		}
		
		for (FileSet ft : getSelectableSets()) {
			if (ft.getName().equals(name)) {
				return ft;
			}
		}
		
		return null;
	}
	
	
	public int countSelectableSets() {
		return getSelectableSets().size();
	}

	
	public ArrayList<FileSet> getIpSets() {
		ArrayList<FileSet> sets = new ArrayList<FileSet>();
		
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet fs = it.next();
			
			if (fs.getType().equals(FileSetType.ipType())) {
				sets.add(fs);
			}
		}
		
		return sets;
	}
	
	
	/**
	 * Finds a file through the cache, then in all file sets of this and the parent project.
	 * 
	 * @param file
	 * @return file wrapper
	 */
	public DesignFile findFileFor(File file) {
		// check cache first
		Pair2 pair = lookupFileEntry(file);
		// A recorded miss also returns here, as null, without searching the sets again.
		if (pair != null) {
			return (DesignFile)pair.getSecond();
		}
		
		// Otherwise the canonical path is resolved in each GUI set and then in each parent-project
		// set. Every resolveFile call also records its result in that set's cache.
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet fs = it.next();
			
			DesignFile wrapper = resolveFile(fs, 
					FileNames.toCanonicalPath(file));
			
			if (wrapper != null) {
				return wrapper;
			}
		}
		
		if (project.hasParentProject() && project.getParentFileSetManager() != null) {
			for (Iterator<FileSet> it = project.getParentFileSetManager().getFileSets().iterator(); it.hasNext(); ) {
				FileSet fs = it.next();
				
				DesignFile wrapper = resolveFile(fs, 
						FileNames.toCanonicalPath(file));
				
				if (wrapper != null) {
					return wrapper;
				}
			}					
		}
		
		return null;
	}
	
	
	public void refreshFiles(HashSet<String> fileList) {
		// Paths already in any cache are dropped first, as hits or as recorded misses.
		HashSet<String> results = new HashSet<String>(fileList);
		for (String filename : fileList) {
			if (lookupFileEntry(new File(filename)) != null) {
				results.remove(filename);
			}
		}
		
		// loadFiles removes each path it resolves, so later sets and the parent project see only
		// what is still unresolved.
		if (results.size() > 0) {
			for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext();) {
				FileSet fs = it.next();
				
				loadFiles(fs, results);
			}
		}
		
		if (results.size() > 0 && project.hasParentProject() && project.getParentFileSetManager() != null) {
			for (Iterator<FileSet> it = project.getParentFileSetManager().getFileSets().iterator(); it.hasNext();) {
				FileSet fs = it.next();
				
				loadFiles(fs, results);
			}					
		}
	}
	
	
	/**
	 * @param set
	 * @param file
	 * @return file wrapper
	 */
	public DesignFile findFileIn(FileSet set, File file) {
		return resolveFile(set,
				FileNames.toCanonicalPath(file));
	}
	
	
	/**
	 * Adds a file to the path cache of its file set.
	 * 
	 * @param file
	 */
	public void cacheFile(DesignFile file) {
		// Creates the set's map on first use, sized for 1000 paths. A later entry for the same
		// canonical path replaces the earlier one.
		if (file == null) return;
		
		FileSet set = file.getFileSet();
		
		if (fileCache.get(set) == null)	{
			fileCache.put(set, new HashMap<String,DesignFile>(1000));
		}
		
		fileCache.get(set).put(
				FileNames.canonicalize(file.getPath()), file);
	}
	
	
	/**
	 * Looks a file up in the path cache.
	 * 
	 * @param file
	 * @return
	 */
	public DesignFile lookupFile(File file) {
		Pair2 pair = lookupFileEntry(file);
		
		return pair != null ? (DesignFile)pair.getSecond() : null;
	}


	/**
	 * Use for code that needs fileset, file pair
	 * 
	 * @param file
	 * @return null if not present in cache
	 */
	public Pair2<FileSet,DesignFile> lookupFileEntry(File file) {
		// Scans every set's cache. A path mapped to a file ends the search. A recorded null miss
		// is returned only if no later set has a real file for the path.
		Pair2<FileSet,DesignFile> result = null;
		
		String chosenPath = FileNames.toCanonicalPath(file);
		for (Map.Entry<FileSet, HashMap<String,DesignFile>> e : fileCache.entrySet()) {
			if (! e.getValue().containsKey(chosenPath)) {
				continue;
			}
			
			result = new Pair2<FileSet,DesignFile>(e.getKey(), e.getValue()
					.get(chosenPath));
			
			if (result.getSecond() != null) {
				break;
			}
		}
		
		return result;
	}
	
	
	/**
	 * Resolves a path in a file set through the cache, the library views and the file set
	 * itself. Runs on the EDT.
	 * 
	 * @param fs - file set to search
	 * @param filePath - path of the file
	 * @return null if not found
	 */
	public DesignFile resolveFile(FileSet fs, String filePath) {
		// A null set or an empty path gives null, and nothing is cached.
		if (fs == null || ! StringUtils3.isNotEmpty(filePath)) {
			return null;
		}
		
		final ArrayList<DesignFile> list = new ArrayList<DesignFile>();
		
		// The cache and the tree views are touched only on the EDT. From other threads,
		// invokeAndWait blocks until the lookup has run.
		Runnable r = new Runnable() {
			@Override
			public void run() {
				
				if (fileCache.get(fs) == null) {
					fileCache.put(fs, new HashMap<String,DesignFile>(1000));
				}
				
				HashMap<String,DesignFile> cache = fileCache.get(fs);
				
				String fn = FileNames.canonicalize(filePath);
				
				// containsKey tells a recorded miss (a key mapped to null) from an unknown path.
				// Only unknown paths are searched in the library views and then in the set itself.
				boolean contained = cache.containsKey(fn);
				DesignFile file = cache.get(fn);
				
				if (file == null && ! contained && treeModelsByType.containsKey(ViewType.LIBRARY)) {
					for (SortableTreeModel model : treeModelsByType.get(ViewType.LIBRARY)) {
						SourcesTreeModel view = getViewOf(model);
						
						if (view != null) {
							file = view.findFile(fs, fn);
						}
						
						if (file != null) {
							break;
						}
					}
				}
				
				if (! contained && file == null) {
					file = fs.resolveFile(filePath);
				}
				
				// The result is stored even when it is null, so a failing path is not searched
				// again until the cache is cleared.
				cache.put(fn, file);
				list.add(file);
			}
		};
		
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		}
		else {
			try {
				// If the lookup is interrupted or throws, list stays empty and null is returned.
				SwingUtilities.invokeAndWait(r);
			} catch (InterruptedException | InvocationTargetException ex) {
			}
		}
		
		return list.size() > 0 ? list.get(0) : null;
	}
	
	
	/**
	 * NOTE: This method removes resolved file paths from the input fileList
	 * 
	 * @param fs - file set to search
	 * @param fileList list of file paths to resolve; resolved paths are removed from it
	 */
	public void loadFiles(FileSet fs, HashSet<String> fileList) {
		// A null set, a null list or an empty list changes nothing.
		if (fs == null || fileList == null || fileList.size() == 0) {
			return;
		}
				
		if (fileCache.get(fs) == null) {
			fileCache.put(fs, new HashMap<String,DesignFile>(1000));
		}
		
		HashMap<String,DesignFile> cache = fileCache.get(fs);
		// Iterates a copy, because resolved paths are removed from fileList.
		for (String filePath : new HashSet<String>(fileList)) {
			String fn = FileNames.canonicalize(filePath);
			
			boolean contained = cache.containsKey(fn);
			DesignFile file = cache.get(fn);
			
			if (file != null) {
				fileList.remove(filePath);
			}
			
			// Every library view is asked, and a later view's answer replaces an earlier one.
			if (file == null && ! contained && treeModelsByType.containsKey(ViewType.LIBRARY)) {
				for (SortableTreeModel model : treeModelsByType.get(ViewType.LIBRARY)) {
					SourcesTreeModel view = getViewOf(model);
					
					if (view != null) {
						file = view.findFile(fs, fn);
					}
				}
			}
			
			if (! contained && file == null) {
				file = fs.resolveFile(filePath);
			}
			
			// Only hits are stored, so unlike resolveFile a miss is searched again on the next
			// call.
			if (file != null) {
				cache.put(fn, file);
				fileList.remove(filePath);
			}
		}
	}

	
	/**
	 * @param file
	 * @return file wrapper from the first file set that contains the file
	 */
	public DesignFile findFileInSets(File file) {
		DesignFile result = null;
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet fs = it.next();
			
			DesignFile element = fs.findFile(file);
			if (element != null) {
				result = element;
				break;
			}
		}
		
		return result;
	}
	
	
	public FileIterator getFileIterator(FileSet fileSet) {
		return fileSet.getFiles();
	}
	

	/**
	 * Collects the used HDL files of simulation, source and block sets, each once, sorted by name.
	 * The list contains check makes this quadratic in the number of files.
	 */
	public ArrayList<DesignFile> getCurrentFiles() {
		ArrayList<DesignFile> result = new ArrayList<DesignFile>();
		
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet fs = it.next();
			
			if ((fs.getType().isSimulationSet() || 
					fs.getType().isSourceSet() ||
					fs.getType().isBlockSet())) {
				for (FileIterator it2 = fs.getFiles(); it2.hasNext(); ) {
					DesignFile file = it2.nextFile();
					if (! result.contains(file)) {
						if (file.isUsed() && file.getFileType().isHdl()) {
							result.add(file);
						}				
					}
				}
			}
		}
		
		Collections.sort(result, new NameComparator());
		
		return result;
	}
	
	
	/**
	 * Keeps files whose path below a design_src folder contains the given marker. Files outside
	 * such a folder, or whose path cannot be read, are skipped.
	 */
	public ArrayList<DesignFile> getPlatformFiles() {
		ArrayList<DesignFile> files = new ArrayList<DesignFile>();
		
		for (DesignFile file : getCurrentFiles()) {
			try {
				String root = FileNames.getPathUnder(file.getFile(), 
					"design_src");
				if (root == null) continue;
				
				if (root.contains("vsi_platform")) {
					files.add(file);
				}
			} catch (IOException ex) {}
		}
		
		return files;
	}
	
	
	/**
	 * Same rule as getPlatformFiles, with a different marker.
	 */
	public ArrayList<DesignFile> getSystemFiles() {
		ArrayList<DesignFile> files = new ArrayList<DesignFile>();
		
		for (DesignFile file : getCurrentFiles()) {
			try {
				String root = FileNames.getPathUnder(file.getFile(), 
					"design_src");
				if (root == null) continue;
				
				if (root.contains("vsi_system")) {
					files.add(file);
				}
			} catch (IOException ex) {}
		}
		
		return files;		
	}
	
	
	/**
	 * Constraint, IP and other kinds of set are not searched.
	 */
	public boolean containsFile(String fn) {
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet fs = it.next();
			
			if ((fs.getType().isSimulationSet() || 
					fs.getType().isSourceSet() || 
					fs.getType().isBlockSet()) &&
					(fs.containsFile(fn))) {
				return true;
			}
		}
		
		return false;
	}
	
	
	public String nextDesignName() {
		ArrayList<DesignFile> filesLibs = getCurrentFiles();
		Board board = project.getBoard();
		
		// exception for this board
		if (filesLibs.size() == 0 && 
				board != null &&
				board.getName().equals("xilinx:f1_cl:part0:1.0")) {
			// For one specific board, and with no current files, the name is "cl".
			return "cl";
		}
		
		String designName = "design_1";
		
		// Looks for the lowest design_N, counting from 1, that no current file name before its
		// first dot equals. design_1.v and design_2.bd give design_3. If every name up to
		// design_9999 is taken, design_9999 is returned.
		for (int i = 1; i < 10000; ++i) {	
			designName = "design_" + i;
			
			boolean foundMatch = false;
			for (DesignFile file : filesLibs) {
				String filename = file.getName();
				
				// strip off extension
    			if (filename.substring(0, filename.indexOf(".")).
    					equals(designName)) {
					foundMatch = true;
					break;
    			}
    		}
			
			if (foundMatch) {
				continue;
			}
			else {
				break;
			}
		}
		
		return designName;
	}

	
	public String nextUniqueName(String prefix) {
		ArrayList<DesignFile> filesLibs = getCurrentFiles();

		String designName = prefix + "1";
		
		// Same search with the caller's prefix: prefix "ip_" and a file ip_1.xci give "ip_2".
		for (int i = 1; i < 10000; ++i) {	
			designName = prefix + i;
			
			boolean foundMatch = false;
			for (DesignFile file : filesLibs) {
				String filename = file.getName();
				
				// strip off extension
    			if (filename.substring(0, filename.indexOf(".")).
    					equals(designName)) {
					foundMatch = true;
					break;
    			}
			}
			
			if (foundMatch) {
				continue;
			}
			else {
				break;
			}
		}
		
		return designName;
	}	
	
	
	/**
	 * @param file
	 * @return the first file set that contains the file
	 */
	public FileSet findFileSetFor(File file) {
		for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
			FileSet fs = it.next();
			
			if (fs.findFile(file) != null) {
				return fs;
			}
		}
		
		return null;
	}
	
	/**
	 * Fills pOutFiles with the ordered constraint files for the stage's usage code and the two
	 * sets.
	 */
	public void computeConstraintFiles(FileVector pOutFiles, DesignStage usage, FileSet designSrcSetId, FileSet constrsSetId, boolean implXdc, boolean synthXdc) {
		dai.HADAUtils_getOrderedConstraintFiles(pOutFiles.getId(), usage.usageCode, designSrcSetId.getId(), constrsSetId.getId(), implXdc, synthXdc);
	}
	

	public void refreshFilesets() {
		// Does nothing once the worker has been stopped.
		if (filesetWorker == null) {
			return;
		}
		
		// On the EDT, the refresh moves to a new background worker, so the EDT does not wait on
		// the synchronized doRefresh. That worker skips the refresh during robot use, exit, or
		// while all timers are disabled.
		if (SwingUtilities.isEventDispatchThread()) {
			new Worker2("Refresh Sources (EDT)") {
				@Override
				public Object doInBackground() {
					if (AppEnvironment.isRobotInUse() ||
							PlanAhead.getInstance().isExiting() ||
							ActionTimer.isDisableAllTimers()) {
						return null;
					}
					
					Worker2.addActive(this);
					
					doRefresh();
					
					Worker2.removeActive(this);
					return null;
				}
			}.start();
		}
		else {
			doRefresh();
		}
	}
	
	
	private synchronized void doRefresh() {
		// Skipped for a closing project, so no native refresh runs during close.
		if (project.isClosing()) {
			return;
		}
		
		refreshing = true;
		
		dai.HADAFileMgr_refreshFileSets(getId());

		StringVector elabList = new StringVector();
        
		CoreGenSettings coreGen = project.getCoreGenSettings();
		// The synthesis-only state is recomputed only when core generation settings are available.
		// Refresh listeners run only when that state actually changes.
		if (coreGen != null && coreGen.isAvailable()) {
			boolean synthOnlyNew = coreGen.isSynthesisOnly() ||
					(project.getIpSettings() != null && project.getIpSettings().usesSynthesisOnly());
			
			if (synthOnlyNew != synthOnly) {
				synthOnly = synthOnlyNew;
				runRefreshListeners();
			}
		}
		
		refreshing = false;
	}
	
	
	public boolean isSynthOnly() {
		return synthOnly;
	}
	
	
	public String nextConstrsName(Comparator prev) {
		String defaultConstrsSetName = "constrs_1";
		
		// name without the counter
		String baseName =
				defaultConstrsSetName.substring(0, defaultConstrsSetName.lastIndexOf("_") + 1);
		
		// find the highest counter in use
		int count = -1;
		// Counters come from constraint sets named constrs_ followed by a number; non-numeric
		// suffixes are ignored. constrs_1 and constrs_3 give constrs_4; with no numbered set, the
		// result is constrs_1.
		for (FileSetIterator it = getFileSets(); it.hasNext(); ) {
			FileSet fs = it.nextFileSet();
			
			if (fs.getType().isConstraintSet()) {
				String filesetName = fs.getName();
				if (filesetName.startsWith(baseName) && filesetName.length() > baseName.length()) {
					String counterString = filesetName.substring(baseName.length());
					try {
						count = Math.max(count, Integer.parseInt(counterString));
					}
					catch (Exception ex) {
						// not a numbered name
					}
				}
			}
		}
		
		if (count == -1) {
			return defaultConstrsSetName;
		}
		
		defaultConstrsSetName = baseName + ++count;
		
		if (prev != null) {
			while (prev.equals(defaultConstrsSetName)) {
				defaultConstrsSetName = baseName + ++count;
				
				if (count >= Integer.MAX_VALUE) {
					break;
				}
			}
		}
		
		return defaultConstrsSetName;
	}
	
	
	/**
	 * Finds the lowest sim_N, counting from 1, that no set of any type uses: with sim_1 and sim_2
	 * taken, the result is sim_3.
	 */
	public String nextSimName() {
		String baseName = "sim_";
		
		for (int i = 1; i < Integer.MAX_VALUE; ++i) {
			String simName = baseName + i;
			
			boolean foundMatch = false;
			for (FileSetIterator it = getFileSets(); it.hasNext(); ) {
				FileSet fs = it.nextFileSet();
				String filesetName = fs.getName();
				
				if (filesetName.equals(simName)) {
					foundMatch = true;
					break;
				}
			}
			
			if (! foundMatch) {
				return simName;
			}
		}
		
		return "sim_1";
	}
	
	
	public String nextBlocksetName(String baseName) {
		int i = 1;
		// Tries the base name itself first, then base_1, base_2 and so on. With "blk" taken, the
		// result is "blk_1".
		for (String index = ""; i < Integer.MAX_VALUE; ++i) {
			String simName = baseName + index;
			
			boolean foundMatch = false;
			for (FileSetIterator it = getFileSets(); it.hasNext(); ) {
				FileSet fs = it.nextFileSet();
				String filesetName = fs.getName();
				
				if (filesetName.equals(simName)) {
					foundMatch = true;
					break;
				}
			}
			
			if (! foundMatch) {
				return simName;
			}
			
			// The index for the next pass is built after the check, which is why the first pass
			// uses the bare base name.
			index = "_" + i;
		}
		
		return "blockset_1";
	}

	
	private void clearFileCache() {
		if (fileCache != null) {
			fileCache.clear();
		}
	}
	
	
	/**
	 * Takes down the flow listener, tracker, column registration, predicate, timer and runnables,
	 * the elaboration monitor, graph entries (when a hierarchy view exists), every view, the file
	 * cache and the remaining listeners. The manager cannot be used after this call.
	 */
	public synchronized void cleanup() {
		if (flowListener != null) {
			AppContext.getInstance().removeTclListener(flowListener);
		}
		
		if (flowTracker != null) {
			flowTracker.cleanup();
			flowTracker = null;
		}

		if (ColumnsFactory.getInstance() != null) {
			ColumnsFactory.getInstance().unregister(project, this);
		}
		
		flowListener = null;
		
		AppEnvironment.removeActivePredicate(updatePredicate);
		updatePredicate = null;
		
		updateTimer.stop();
		project.removeTimer(updateTimer);
		updateTimer = null;
		
		updateRunnables.clear();
		updateRunnables = null;
		
		if (elabMonitor != null) {
			elabMonitor.terminate();
			elabMonitor = null;
		}
		
		elabListeners.clear();
		changedFileSetNames.clear();
		
		// Graph entries of source and block sets are dropped only if a hierarchy view was ever
		// registered.
		if (treeModelsByType.containsKey(ViewType.HIER)) {
			DesignGraphManager graphs = project.getDesignGraphManager();
			
			for (Iterator<FileSet> it = getFileSets().iterator(); it.hasNext(); ) {
				FileSet fs = it.next();
				
				if (fs.getType().isSourceSet() || 
						fs.getType().isBlockSet()) {
					graphs.removeEntry(fs.getName());
				}
			}
		}
		
		for (ArrayList<SortableTreeModel> models : treeModelsByType.values()) {
			for (SortableTreeModel model : models) {
				SourcesTreeModel view = getViewOf(model);
				if (view != null) {
					view.cleanup();
				}
			}
			
			models.clear();
		}
		
		treeModelsByType.clear();
		
		clearFileCache();
		
		uninstallListeners();
	}
	
	
	/**
	 * Tcl commands that change file sets or their targets.
	 * 
	 * @return
	 */
	private HashSet<String> getFileSetCommands() {
		// Built once on first call; only these command names change tclCommandDepth.
		if (fileSetCommands == null) {
			fileSetCommands = new HashSet<String>();
			
			fileSetCommands.add("add_files");
			fileSetCommands.add("set_property");
			fileSetCommands.add("reset_target");	
			fileSetCommands.add("generate_target");
			fileSetCommands.add("generate_bd_design");
		}
		
		return fileSetCommands;
	}
	
	
	/**
	 * @param cmdw
	 */
	@Override
	public void commandStarted(String cmdw) {
		// The command name is the text before the first space: "add_files -norecurse a.v" counts
		// as add_files. Text that starts with a space is taken whole.
		String cmdName = cmdw.indexOf(" ") > 0 ? 
				cmdw.substring(0, cmdw.indexOf(" ")) : cmdw;
		
		if (! AppEnvironment.isRodinRunning() && getFileSetCommands().contains(cmdName)) {
			++tclCommandDepth;
		}
	}

	
	/**
	 * @param cmdw
	 */
	@Override
	public void commandFinished(String cmdw) {
		// Uses the same name rule as commandStarted, so a start and its finish are counted against
		// the same name.
		String cmdName = cmdw.indexOf(" ") > 0 ? 
				cmdw.substring(0, cmdw.indexOf(" ")) : cmdw;
		
		if (! AppEnvironment.isRodinRunning() && getFileSetCommands().contains(cmdName)) {
			// The depth never goes below zero. When it reaches zero, pending hierarchy updates are
			// performed.
			if (tclCommandDepth > 0) {
				--tclCommandDepth;
			}
			
			if (tclCommandDepth == 0) {
				allCommandsFinished();
			}
		}
	}
	
	
	/**
	 * Performs the pending hierarchy updates once no file set command is running.
	 */
	@Override
	public void allCommandsFinished() {
		// Returns early while a counted command is still running.
		if (tclCommandDepth != 0) {
			return;
		}
		
		// Pending hierarchy updates are performed only while the design graph is active.
		if (project.isDesignGraphActive()) {
			// When the graph is not active, the queued types stay queued for a later call.
			if (! pendingHierUpdates.isEmpty()) {
				for (ViewType pendingType : pendingHierUpdates) {
					refreshViews(pendingType);
				}
				pendingHierUpdates.clear();
			}
		}
	}
	
	
	public boolean hasDelayedUpdates() {
		return delayCounter > 0;
	}
	
	
	private void tickDelay() {
		// Counts down one per timer tick. Without the debug flag, any nonzero count fires on the
		// next tick; with it, a count of 4 fires on the fourth tick. Firing sends event 221 in its
		// pre phase and reloads the compile order, IP and library views.
		if (delayCounter == 1 || (delayCounter > 0 && ! AppEnvironment.isDebugFlag())) {
			delayCounter = 0;
			
			Event2 evt = new Event2(221, this, ViewType.HIER);
			evt.setPre();
			getProject().fireEvent(evt);
			
			refreshViews(ViewType.COMPILE_ORDER);
			refreshViews(ViewType.IP);
			refreshViews(ViewType.LIBRARY);
		}
		
		if (delayCounter > 0) {
			--delayCounter;
		}
	}
	
	
	/**
	 * Sends event 221 for the hierarchy view type in its pre phase. With the timer running, views
	 * are only invalidated and reload after the delay (1 tick in test mode, otherwise 4); without
	 * the timer they reload now.
	 */
	private void resetDelay() {
		Event2 evt = new Event2(221, this, ViewType.HIER);
		evt.setPre();
		getProject().fireEvent(evt);
		
		if (updateTimer.isRunning()) {
			delayCounter = AppEnvironment.isTestMode() ? 1 : 4;
			invalidateViews(ViewType.COMPILE_ORDER);
			invalidateViews(ViewType.IP);
			invalidateViews(ViewType.LIBRARY);
		}
		else {
			delayCounter = 0;
			refreshViews(ViewType.COMPILE_ORDER);
			refreshViews(ViewType.IP);
			refreshViews(ViewType.LIBRARY);
		}
	}
	
	
	/**
	 * Invalidation only marks views; the reload comes later from tickDelay.
	 */
	private void invalidateViews(ViewType type) {
		ArrayList<SortableTreeModel> models = treeModelsByType.get(type);
		
		if (models != null) {
			for (SortableTreeModel model : models) {
				SourcesTreeModel view = getViewOf(model);
				if (view != null) {
					view.invalidate();
				}
			}
		}
	}
	
	
	/**
	 * Reloads every view of the type; a type with no models does nothing.
	 */
	private void refreshViews(ViewType type) {
		ArrayList<SortableTreeModel> models = treeModelsByType.get(type);
		
		if (models != null) {
			for (SortableTreeModel model : models) {
				SourcesTreeModel view = getViewOf(model);
				if (view != null) {
					view.reload();
				}
			}
			
			// A hierarchy reload also sets viewsNeedRefresh, so refreshTreeModels rebuilds the
			// trees.
			if (type == ViewType.HIER) {
				viewsNeedRefresh = true;
			}
		}
	}
	
	
	/**
	 * @param view
	 * @param expand
	 * @return false if expanding left the view without children
	 */
	public boolean setExpanded(SourcesTreeModel view, boolean expand) {
		// Only hierarchy views whose expanded state differs are changed. Expanding into an empty
		// tree is undone by a recursive call that collapses it, and false is returned.
		if (view != null && view instanceof HierarchyTreeModel &&
				expand != view.isExpanded()) {
			((HierarchyTreeModel)view).setExpanded(expand);
			
			view.reload();
			view.updateTree();
			
			if (expand && view.getRootNode().getChildCount() == 0) {
				// nothing to expand, turn the flag off again
				setExpanded(view, false);
				
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Sets viewsNeedRefresh even when no models are registered.
	 */
	private void refreshAllViews() {
		for (ArrayList<SortableTreeModel> models : treeModelsByType.values()) {
			for (SortableTreeModel model : models) {
				SourcesTreeModel view = getViewOf(model);
				if (view != null) {
					view.reload();
				}
			}
		}
		
		viewsNeedRefresh = true;
	}
	
	
	private void repaintViews() {
		for (ArrayList<SortableTreeModel> models : treeModelsByType.values()) {
			for (SortableTreeModel model : models) {
				SourcesTreeModel view = getViewOf(model);
				if (view != null) {
					view.repaintNodes();
				}
			}
		}
	}
	
	/**
	 * Every view is asked, so an object shown in several view types is removed from all of them.
	 */
	private void removeFromViews(SelectableObject obj) {
		for (ArrayList<SortableTreeModel> models : treeModelsByType.values()) {
			for (SortableTreeModel model : models) {
				SourcesTreeModel view = getViewOf(model);
				if (view != null) {
					view.removeObject(obj);
				}
			}
		}
	}
	
	/**
	 * Only partition tree models of the partition definition type are touched.
	 */
	private void removeFromPartitionViews(SelectableObject obj) {
		ArrayList<SortableTreeModel> models = treeModelsByType.get(ViewType.PARTITION_DEFS);
		if (models != null) {
			for (SortableTreeModel model : models) {
				PartitionTreeModel view = getRefViewOf(model);
				if (view != null) {
					view.removeObject(obj);
				}
			}
		}
	}

	/**
	 * Empties the hierarchy views in place; a later reload fills them again.
	 */
	private void clearHierViews() {
		ArrayList<SortableTreeModel> hierModels = treeModelsByType.get(ViewType.HIER);
		if (hierModels != null) {
			for (SortableTreeModel model : hierModels) {
				SourcesTreeModel view = getViewOf(model);
				
				if (view != null) {
					view.removeAll();
				}
			}
		}
	}
	
	
	/**
	 * Creates the worker that refreshes the file sets periodically and adapts its delay
	 * to the time a refresh takes.
	 */
	private void startFilesetWorker() {
		// Each loop sleeps, refreshes and adjusts the delay. A refresh longer than half the delay
		// sets the delay to three times its duration: 1500 ms at 2000 gives 4500. Above 10000, a
		// refresh under 2000 ms sets the delay to its duration plus 2000.
		filesetWorker = new Worker2("Refresh Filesets Swing Worker") {
			long delay = 2000;

			@Override
			public Object doInBackground() {
				try {
					while (true) {
						Thread.sleep(delay);
						// With the debug flag set, the loop keeps sleeping without refreshing.
						if (AppEnvironment.isDebugFlag()) continue;
						
						Worker2.addActive(this);
						
						long iterationStartTime = Clock.now();
						refreshFilesets();
						long duration = Clock.now() - iterationStartTime;
						if (duration > delay / 2) {
							delay = duration * 3;
							AppEnvironment.log("WARNING: HSwingWorker (" + "Refresh Filesets Swing Worker" + ") is taking " + duration + 
									" ms. Increasing delay to " + delay + " ms.");
						} else if (delay > 10000 && duration < 2000) {
							delay = duration + 2000;
							AppEnvironment.log("WARNING: HSwingWorker (" + "Refresh Filesets Swing Worker" + ") is taking " + duration + 
									" ms. Decreasing delay to " + delay + " ms.");
						}
						
						Worker2.removeActive(this);
					}
				}
				catch (InterruptedException ex) {
				}
				return null;
			}
		};
		// An interrupted sleep ends the loop, which is how terminate is expected to stop it.
		filesetWorker.launch(1);
	}
	
	
	public void stopFilesetWorker() {
		if (filesetWorker != null) {
			stopWorker();
		}
	}
	
	
	/**
	 * Synchronized so clearing filesetWorker does not overlap doRefresh or updateGraphs on this
	 * manager.
	 */
	private synchronized void stopWorker() {
		filesetWorker.terminate();
		filesetWorker = null;
	}

	
	/**
	 * Removes this manager by identity from each source. fileSetNewListener was registered
	 * separately, so it is removed on its own.
	 */
	private void uninstallListeners() {
		AppController.getInstance().removeCommandListener(this);
		AppContext.getInstance().removeTclListener(this);
		AppContext.getInstance().removeTclListener(fileSetNewListener);

		project.removeEventListener((EventListener2)this);
	}
	
	
	/**
	 * Orders objects by natural name order, with null first; equal names fall back to the id
	 * difference. Ids 7 and 5 give 2, which puts the first object after the second.
	 */
	public static class DesignObjectComparator<T extends ProjectHolder & SelectableObject> implements Comparator {
		public int compareObjects(T cf, T cf2) {
			if (cf == cf2) return 0;
			else if (cf == null || cf2 == null) return cf == null ? -1 : 1;
			
			int v = StringUtils3.naturalComparator().compare(((NamedObject)cf).getName(), ((NamedObject)cf2).getName());
			return v == 0 ? (int)(cf.getId() - cf2.getId()) : v;
		}

		@Override
		public int compare(Object o1, Object o2) {
			// The unchecked cast means both arguments must be project holders that are also named
			// objects.
			return compareObjects((T)o1, (T)o2);
		}
	}
	
	
	/**
	 * Polls every 5000 ms until lastElabTime is reset or hasChangedSinceElab finds a newer source.
	 * Robot use or exit also ends it, and disabled timers only skip the check.
	 */
	private void startElabMonitor() {
		if (elabListeners.size() == 0) {
			return;
		}
		
		elabMonitor = new Worker2("Monitor After Elaboration") {
			@Override
			public Object doInBackground() {
				try {
					while (true) {
						Thread.sleep(5000);
						Thread.yield();
						
						if (AppEnvironment.isRobotInUse() || PlanAhead.getInstance().isExiting()) {
							break;
						}
						
						if (ActionTimer.isDisableAllTimers()) {
							continue;
						}
						
						Worker2.addActive(this);
						
						if (lastElabTime == 0 || hasChangedSinceElab()) {
							elabMonitor = null;
							Worker2.removeActive(this);
							break;
						}
						
						Worker2.removeActive(this);
					}
				} catch (InterruptedException e) {
					Worker2.removeActive(this);
				}
				
				elabMonitor = null;
				
				return null;
			}		
		};
		
		elabMonitor.launch(1);
	}


	/**
	 * Also resets lastElabTime, so a running monitor exits at its next check and the file set
	 * check in handleTclEvent no longer fires.
	 */
	private void stopElabMonitor() {
		if (elabMonitor != null) {
			elabMonitor.terminate();
		}
		
		elabMonitor = null;
		lastElabTime = 0;
	}
	

	/**
	 * Compares the last-modified time of each existing file in the default source and constraint
	 * sets with lastElabTime. The first newer file posts the elab listeners to the EDT and returns
	 * true; files that do not exist are ignored.
	 */
	public boolean hasChangedSinceElab() {
		if (lastElabTime == 0) {
			return false;
		}
		
		ArrayList<FileSet> filesets = new ArrayList<FileSet>();
		filesets.add(project.getFileSetManager().getDefaultSrcSet());
		filesets.add(project.getFileSetManager().getDefaultConstrsSet());
		
		for (FileSet fs : filesets) {
			if (fs == null) {
				continue;
			}
			
			for (FileIterator fIt = fs.getFiles(); fIt.hasNext(); ) {
				DesignFile file = fIt.nextFile();
				
				File source = new File(file.getPath());
				if (source.exists() && source.lastModified() > lastElabTime) {
					SwingUtilities.invokeLater(() -> runElabListeners());
					return true;
				}
			}						
		}
		
		return false;
	}


	private void runElabListeners() {
		for (Runnable r : elabListeners) {
			r.run();
		}
	}
	
	
	public void addElabListener(Runnable r) {
		elabListeners.add(r);
	}


	public void removeElabListener(Runnable r) {
		elabListeners.remove(r);
	}


	private void runRefreshListeners() {
		for (Runnable r : refreshListeners) {
			r.run();
		}
	}
	
	
	public void addRefreshListener(Runnable r) {
		refreshListeners.add(r);
	}


	public void removeRefreshListener(Runnable r) {
		refreshListeners.remove(r);
	}


	/**
	 * @param name - source file type id
	 * @return true if a file set of this manager contains files of the type
	 */
	public boolean hasSrcFileType(String name) {
		// The name is looked up as a source file type id. An id of 0 means an unknown type and
		// gives false.
		long sftId = dai.HDDATypeMgr_getSFTForDbId(
				dai.HDDATypeMgr_getGlobal(), name);
		
		if (sftId != 0) {
			return dai.HADAFileMgr_containsSrcFileType(getId(),
					sftId);
		}
		
		return false;
	}
	
	/**
	 * A sequential stream over a fresh getFileSets result.
	 */
	public Stream<FileSet> streamFileSets() {
		return StreamSupport.stream(getFileSets().spliterator(), false);
	}

	/**
	 * Files of every GUI set in set order; a file held by two sets appears twice.
	 */
	public Stream<DesignFile> streamFiles() {
		return streamFileSets().flatMap(FileSet::streamFiles);
	}	

	/** The design entry of a file set (see {@link #findEntryFor(FileSet)}), or null without a file set. */
	public DesignEntry find(FileSet fs) {
		return fs == null ? null : findEntryFor(fs);
	}

	/** Whether the entry is one of the project's design entries. */
	public boolean contains(DesignEntry entry) {
		// Outside FileMgr mode the entry list is rebuilt on each call.
		return getTrackedEntries().contains(entry);
	}
}
