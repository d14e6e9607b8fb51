/*
 * Keeps the recent-item lists and last-session data in the preference store and restores
 * previously open reports at startup. Adding an item normalizes its path, puts it at the front of
 * a stored list, drops duplicates and trims the tail to the list's maximum. It then optionally
 * saves preferences, tells the menu manager, and points the file choosers at the item's directory.
 * resolveDefaultPath reads the first entry of each list to pick a starting path for an open mode.
 * saveSessionState records open holders and report identifiers, which restoreOpenReports later
 * matches against the reports of a reopened summary or binary container.
 */
package ui.session;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.modules.settings.modes.ReportMode;
import ui.app.actions.tasks.open.RestoreSessionTask;
import ui.core.app.AieToolPaths;
import ui.frmwork.AppContext;
import ui.app.main.PreferenceStore;
import ui.core.reports.base.ReportBase;
import ui.core.reports.base.util.ReportFiles;
import ui.app.reports.model.holders.ReportHolder;
import ui.buildsummary.ReportData;
import ui.app.summaries.XclbinData;
import ui.dlg.common.chooser.FileChooser;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;
import ui.utils.collections.ListUtils;
import ui.utils.files.FileNames;
import ui.utils.filters.ItemFilter;
import ui.utils.timer.ActionTimer;

/**
 * Support for getting and setting data that reflects the state of the last
 * session. Also tracks the recent file and directory lists and the current
 * session state that tracks the open reports, used to restore the last session.
 */
public final class RecentHistory {
	
	/**
	 * Title given to the restore task when more than one item is pending.
	 */
	private static final String restoringSessionTitle	= "Restoring Previous Session";
	
	/**
	 * Each constant pairs a display name with the preference key of its stored list. The
	 * recent-files key used below has no constant, so nameForKey gives the fallback for it.
	 */
	public enum RecentListKind
	{
		RECENT_DIRECTORIES_LIST 				("Recent Directories",				"FRANK_RECENT_DIRECTORIES_LIST"),
		RECENT_COMPILE_SUMMARIES_LIST 			("Recent Compile Summaries",		"FRANK_RECENT_COMPILE_SUMMARIES_LIST"),
		RECENT_LINK_SUMMARIES_LIST    			("Recent Link Summaries",			"FRANK_RECENT_LINK_SUMMARIES_LIST"),
		RECENT_PACKAGE_SUMMARIES_LIST 			("Recent Package Summaries",		"FRANK_RECENT_PACKAGE_SUMMARIES_LIST"),
		RECENT_REPORTS_LIST     				("Recent Reports",					"FRANK_RECENT_REPORTS_LIST"),
		RECENT_RUN_SUMMARIES_LIST   			("Recent Run Summaries",			"FRANK_RECENT_RUN_SUMMARIES_LIST"),
		RECENT_AIE_COMPILE_SUMMARIES_LIST		("Recent AI Engine Compile Summaries",		"FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST"),
		RECENT_AIE_RUN_SUMMARIES_LIST   		("Recent AI Engine Run Summaries",	"FRANK_RECENT_AIE_RUN_SUMMARIES_LIST"),
		RECENT_FLEXML_SUMMARIES_LIST    		("Recent FlexML Summaries",         "FRANK_RECENT_FLEXML_LIST"),
		RECENT_XCLBINS_LIST   					("Recent Binary Containers",		 "FRANK_RECENT_XCLBINS_LIST")
		;
		
		private final String m_name;
		private final String preferenceKey;
				
		/**
		 * Looks up by constant name, such as "RECENT_REPORTS_LIST", not by display name. An
		 * unknown name makes Enum.valueOf throw IllegalArgumentException.
		 */
		public static RecentListKind byName(String name) { return RecentListKind.valueOf(RecentListKind.class, name); }
		
		/**
		 * Linear scan over the constants. A key with no match, including null, returns the generic
		 * "List".
		 */
		public static String nameForKey(String key)
		{
			for (RecentListKind k : RecentListKind.values()) {
				if (k.preferenceKey.equals(key)) {
					return k.m_name;
				}
			}
			return "List";
		}
		
		RecentListKind(String name, String key)
		{
			m_name			= name;
			preferenceKey	= key;
		}
		public String getName() { return m_name; }
		public HResource getResource() { return null; }
		public String getPreferenceKey() { return preferenceKey; }
	}

	//
	// constructors..
	// 
	public RecentHistory()
	{
		// Every instance adds one more listener to the shared preference manager, so creating
		// several instances would repeat each refresh.
		registerPreferenceListener();
	}
	
	//
	// actions for recent lists..
	// 
	public void addToRecentList(String listKey, String item, boolean notify, boolean recentDirectories, boolean save)
	{
		// Null or blank items leave every list unchanged.
		if (StringUtils3.hasText(item) == false)
			return;
		
		// skip paths that are excluded from the recent lists
		if (isExcludedPath(item)) {
			return;
		}
		
		// With create set to true the list should exist, but a null result is still treated as
		// "nothing to update".
		List<String> items	= PreferenceStore.getList(listKey, true);
		if (items == null)
			return;
		
		// The exclusion check above ran on the raw item; only the stored copy is normalized, so
		// later duplicate checks compare normalized paths.
		item	= FileNames.normalize(item);
			
		// Index 0 keeps the newest item first, which is what firstEntry and resolveDefaultPath
		// read.
		items.add(0, item);
		items				= ListUtils.removeDuplicates(items, false);	// remove duplicates.
		
		int maxEntries		= PreferenceStore.getMaxEntries(listKey);
		// Only one tail entry is dropped per call. For example, a full 10-entry list with a
		// maximum of 10 grows to 11 with a new path and is cut back to 10. A list already two over
		// its maximum stays one over.
		if (items.size() > maxEntries)
			items.remove(items.size() - 1);
			
		PreferenceStore.setList(listKey, items);
		if (save)
			PreferenceStore.save(true);
		
		if (notify)
			notifyRecentChanged(listKey);
		
		// For a file, the chooser opens in its parent directory: "/work/a/x.json" gives "/work/a".
		// A bare file name has no parent, so getParentFile returns null.
		if (recentDirectories) {
			File dirs	= new File(item);
			if (!dirs.isDirectory()) { dirs = dirs.getParentFile(); }
			if (FileChooser.hasPrimaryChooser()) {
				FileChooser.primaryChooser.setCurrentDirectory(dirs);
			}
			if (FileChooser.hasSecondaryChooser()) {
				FileChooser.secondaryChooser.setCurrentDirectory(dirs);
			}
		}
	}

	/**
	 * Saving is deferred through each clearList call so that preferences are written once at the
	 * end.
	 */
	public void clearRecentLists()
	{
		for (String key : PreferenceStore.RECENT_LIST_KEYS) {
			clearList(key, false);
		}
		// These two session lists are cleared explicitly in addition to the RECENT_LIST_KEYS loop.
		clearList("FRANK_RECENT_OPEN_REPORTS_LIST", false);
		clearList("FRANK_RECENT_REPORT_HOLDERS_LIST", false);
		PreferenceStore.save(true);
	}
	
	public void clearList(String listKey, boolean save)
	{
		// Uses the stored-list lookup rather than the creating getList, so a key with no stored
		// list is left alone.
		List<String> items	= PreferenceStore.getStoredList(listKey);
		if (items == null)
			return;
		
		items.clear();
		PreferenceStore.setList(listKey, items);
		if (save)
			PreferenceStore.save(true);
	}
	
	/**
	 * Returns the newest entry, or null when the list is missing or empty.
	 */
	public String firstEntry(String listKey)
	{
		List<String> items = PreferenceStore.findList(listKey);
		if (!ListUtils.hasItems(items)) { return null; }
		
		return items.iterator().next();
	}
	
	public List<String> getRecentDirectories(boolean create)	{ return PreferenceStore.getList("FRANK_RECENT_DIRECTORIES_LIST", create); }
	public List<String> getRecentCompileSummaries(boolean create)	{ return PreferenceStore.getList("FRANK_RECENT_COMPILE_SUMMARIES_LIST", create); }
	public List<String> getRecentAieCompileSummaries(boolean create)	{ return PreferenceStore.getList("FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST", create); }
	
	/**
	 * Picks a mode-specific path first and falls back to the first non-blank path in a fixed
	 * order. For example, OPEN_LINK_SUMMARY with an empty link list but a stored compile summary
	 * returns that compile summary path. The fallback never uses the recent-directories or
	 * recent-files lists.
	 */
	public String resolveDefaultPath(ReportMode mode)
	{
		String path = null;
		
		final String last_directory			= PreferenceStore.getString("FRANK_CURRENT_DIRECTORY", null);
		final String last_directory_open	= PreferenceStore.getString("FRANK_LAST_DIRECTORY_OPEN", null);
		final String last_summary_open		= PreferenceStore.getString("FRANK_LAST_SUMMARY_OPEN", null);
				
		String recent_directory = firstEntry("FRANK_RECENT_DIRECTORIES_LIST");
		
		String recent_compile_summary	= firstEntry("FRANK_RECENT_COMPILE_SUMMARIES_LIST");
		String recent_aie_compile_summary	= firstEntry("FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST");
		String recent_link_summary		= firstEntry("FRANK_RECENT_LINK_SUMMARIES_LIST");
		String recent_package_summary	= firstEntry("FRANK_RECENT_PACKAGE_SUMMARIES_LIST");
		String recent_run_summary		= firstEntry("FRANK_RECENT_RUN_SUMMARIES_LIST");
		String recent_aie_run_summary	= firstEntry("FRANK_RECENT_AIE_RUN_SUMMARIES_LIST");
		String recent_flexml_summary = firstEntry("FRANK_RECENT_FLEXML_LIST");
		
		String recent_xclbin		= firstEntry("FRANK_RECENT_XCLBINS_LIST");
		
		String recent_report		= firstEntry("FRANK_RECENT_REPORTS_LIST");
		String recent_file			= firstEntry("FRANK_RECENT_FILES_LIST");
		
		if (mode == ReportMode.OPEN_DIRECTORY) {
			// A directory opened last wins over the newest recent-directories entry.
			path	= StringUtils3.hasText(last_directory_open) ? last_directory_open : recent_directory;
		} else if (mode == ReportMode.OPEN_SUMMARY) {
			// Only the last opened summary is used here; the fallback below covers a blank value.
			path	= last_summary_open;
		} else if (mode == ReportMode.OPEN_COMPILE_SUMMARY) {
			path	= recent_compile_summary;
		} else if (mode == ReportMode.OPEN_AIE_COMPILE_SUMMARY) {
			path	= recent_aie_compile_summary;
		} else if (mode == ReportMode.OPEN_LINK_SUMMARY) {
			path	= recent_link_summary;
		} else if (mode == ReportMode.OPEN_PACKAGE_SUMMARY) {
			path	= recent_package_summary;
		} else if (mode == ReportMode.OPEN_RUN_SUMMARY) {
			path	= recent_run_summary;
		} else if (mode == ReportMode.OPEN_AIE_RUN_SUMMARY) {
			path	= recent_aie_run_summary;
		} else if (mode == ReportMode.OPEN_FLEXML_SUMMARY) {
			path	= recent_flexml_summary;
		} else if (mode == ReportMode.OPEN_BINARY_CONTAINER) {
			path	= recent_xclbin;
		} else if (mode.getEnumName().endsWith("REPORT")) {
			path	= recent_report;
		} else if (mode.getEnumName().endsWith("FILE")) {
			path	= recent_file;
		}
		
		if (!StringUtils3.hasText(path)) // if nothing for my context, take best guess choice now.
		{
			if (StringUtils3.hasText(recent_compile_summary))
				path	= recent_compile_summary;
			else if (StringUtils3.hasText(recent_aie_compile_summary))
				path	= recent_aie_compile_summary;
			else if (StringUtils3.hasText(recent_aie_run_summary))
				path	= recent_aie_run_summary;
			else if (StringUtils3.hasText(recent_flexml_summary))
				path	= recent_flexml_summary;
			else if (StringUtils3.hasText(recent_link_summary))
				path	= recent_link_summary;
			else if (StringUtils3.hasText(recent_package_summary))
				path	= recent_package_summary;
			else if (StringUtils3.hasText(recent_run_summary))
				path	= recent_run_summary;
			else if (StringUtils3.hasText(recent_xclbin))
				path	= recent_xclbin;
			else if (StringUtils3.hasText(recent_report))
				path	= recent_report;
			else if (StringUtils3.hasText(last_directory_open))
				path	= last_directory_open;
			else if (StringUtils3.hasText(last_directory))
				path	= last_directory;
		}

		return FileNames.resolve(path);
	}
	
	public List<String> getRecentLinkSummaries(boolean create)	{ return PreferenceStore.getList("FRANK_RECENT_LINK_SUMMARIES_LIST", create); }
	public List<String> getRecentPackageSummaries(boolean create){ return PreferenceStore.getList("FRANK_RECENT_PACKAGE_SUMMARIES_LIST", create); }
	public List<String> getRecentReports(boolean create)		{ return PreferenceStore.getList("FRANK_RECENT_REPORTS_LIST", create); }
	public List<String> getRecentFiles(boolean create)			{ return PreferenceStore.getList("FRANK_RECENT_FILES_LIST", create); }
	public List<String> getRecentRunSummaries(boolean create)	{ return PreferenceStore.getList("FRANK_RECENT_RUN_SUMMARIES_LIST", create); }
	public List<String> getRecentAieRunSummaries(boolean create)	{ return PreferenceStore.getList("FRANK_RECENT_AIE_RUN_SUMMARIES_LIST", create); }
	public List<String> getRecentXclbins(boolean create)			{ return PreferenceStore.getList("FRANK_RECENT_XCLBINS_LIST", create); }
	public List<String> getRecentFlexmlSummaries(boolean create){ return PreferenceStore.getList("FRANK_RECENT_FLEXML_LIST", create); }
	
	/**
	 * True as soon as any list in RECENT_LIST_KEYS has at least one entry.
	 */
	public boolean hasAnyRecent()
	{
		for (String key : PreferenceStore.RECENT_LIST_KEYS) {
			if (hasEntries(key))
				return true;
		}
		return false;
	}
	
	/**
	 * Uses findList, so checking a key never creates a list.
	 */
	public boolean hasEntries (String key) { return ListUtils.hasItems(PreferenceStore.findList(key)); }
	
	/**
	 * Restoring is on by default when the preference was never set.
	 */
	public boolean isRestoreLastSessionOnStartup()
	{
		return PreferenceStore.getBoolean("FRANK_RESTORE_LAST_SESSION_ON_STARTUP_PREFERENCE", true);
	}
	
	/**
	 * Only refreshes the menus, when a menu manager exists, and optionally saves. The other
	 * arguments are not read.
	 */
	public void refreshOpenSummary(ReportData summary, boolean refreshLocation, boolean save)
	{
		if (AppContext.getMenuManager() != null)	
			AppContext.getMenuManager().refresh();
		
		if (save)
			PreferenceStore.save(true);
	}
	
	public void refreshOpenXclbin(XclbinData xclbin, boolean refreshLocation, boolean save)
	{
		if (AppContext.getMenuManager() != null)	
			AppContext.getMenuManager().refresh();
		
		if (save)
			PreferenceStore.save(true);
	}

	public void addRecentReport(ReportBase rb, boolean save, boolean recentDirectories, boolean savePreferences)
	{
		// Returns only when the report is neither loaded nor file-backed.
		if (rb.isLoaded() == false && rb.isFileBacked() == false)
			return;
		
		// Prefers the source path, then the report path, then the first backing file. With both
		// paths blank, getFiles must hold at least one file or next() throws
		// NoSuchElementException.
		String path	= StringUtils3.hasText(rb.getSourcePath())	? rb.getSourcePath() :
					 StringUtils3.hasText(rb.getPath())  ? rb.getPath() :
													 rb.getFiles().iterator().next().getPath();
	
		// The first flag is forwarded as notify and the last as save in addToRecentList.
		addToRecentList("FRANK_RECENT_REPORTS_LIST", path, save, recentDirectories, savePreferences);
	}

	public void addRecentFile(ReportBase rb, boolean save, boolean recentDirectories, boolean savePreferences)
	{
		if (rb.isLoaded() == false && rb.isFileBacked() == false)
			return;
		
		String path	= StringUtils3.hasText(rb.getSourcePath())	? rb.getSourcePath() :
					 StringUtils3.hasText(rb.getPath())  ? rb.getPath() :
													 rb.getFiles().iterator().next().getPath();
	
		addToRecentList("FRANK_RECENT_FILES_LIST", path, save, recentDirectories, savePreferences);
	}
	
	/**
	 * Entries that are not existing directories are skipped. resetChooser is forwarded as the save
	 * flag, so each accepted directory may trigger its own preference save.
	 */
	public void addDirectories(String [] directories, boolean save, boolean recentDirectories, boolean resetChooser)
	{
		if (ListUtils.hasElements(directories) == false)
			return;
		
		for (String dir : directories)
		{
			File dirf	= new File(dir);
			if (!dirf.isDirectory()) { continue; }
			addToRecentList("FRANK_RECENT_DIRECTORIES_LIST", FileNames.directoryPath(dir), save, recentDirectories, resetChooser);
		}
	}

	/**
	 * Null summaries and those without a path are ignored. The first matching summary type picks
	 * the list, and a summary matching no type is not recorded.
	 */
	public void addRecentSummary(ReportData rs, boolean save, boolean recentDirectories, boolean savePreferences)
	{
		if (rs == null)
			return;
		
		String path	= rs.getPath();
		if (!StringUtils3.hasText(path))
			return;
		
		if (rs.isCompileSummary()) { addToRecentList("FRANK_RECENT_COMPILE_SUMMARIES_LIST", path, save, recentDirectories, savePreferences); }
		else if (rs.isAieCompileSummary()) { addToRecentList("FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST", path, save, recentDirectories, savePreferences); }
		else if (rs.isLinkSummary())  { addToRecentList("FRANK_RECENT_LINK_SUMMARIES_LIST", path, save, recentDirectories, savePreferences); }
		else if (rs.isPackageSummary())  { addToRecentList("FRANK_RECENT_PACKAGE_SUMMARIES_LIST", path, save, recentDirectories, savePreferences); }
		else if (rs.isRunSummary())   { addToRecentList("FRANK_RECENT_RUN_SUMMARIES_LIST", path, save, recentDirectories, savePreferences); }
		else if (rs.isAieRunSummary())   { addToRecentList("FRANK_RECENT_AIE_RUN_SUMMARIES_LIST", path, save, recentDirectories, savePreferences); }
		else if (rs.isFlexmlSummary())   { addToRecentList("FRANK_RECENT_FLEXML_LIST", path, save, recentDirectories, savePreferences); }
	}
	
	public void addRecentXclbin(XclbinData xclbin, boolean save, boolean recentDirectories, boolean savePreferences)
	{
		addToRecentList("FRANK_RECENT_XCLBINS_LIST", xclbin.getPath(), save, recentDirectories, savePreferences);
	}
	
	//
	// actions for restore last session..
	// 
	public void restoreLastSession()
	{
		// The same preference and default as isRestoreLastSessionOnStartup.
		if (!PreferenceStore.getBoolean("FRANK_RESTORE_LAST_SESSION_ON_STARTUP_PREFERENCE", true)) { return; }
		
		final List pending = AppContext.getLastSessionItems();
		if (!ListUtils.hasItems(pending)) { return; }

		// The restoring flag is set before any opening is queued. In the single-item case it is
		// cleared by a later event-queue entry, so events queued while opening still see it set.
		AppContext.setRestoringSession(true);
		
		if (pending.size() == 1) { SwingUtilities.invokeLater(() ->
		{			
			AppContext.prepareOpen();
			// Selects pending items whose id is "compile_summary_already_open" for openItems.
			ItemFilter filter = ap -> ("compile_summary_already_open".equals(ap.getId()));

			AppContext.openItems(pending, false, filter);

			SwingUtilities.invokeLater(() -> { AppContext.setRestoringSession(false); });
		});
		return; }

		// Two or more pending items go through a RestoreSessionTask instead of the direct open on
		// the event thread.
		new RestoreSessionTask(pending, restoringSessionTitle, "Restoring Previous Session...")
		{
			@Override
			public void cleanup() { super.cleanup(); }
		};
	}

	/**
	 * Excluded paths are skipped. Otherwise the summary's reports are matched against the
	 * identifiers saved as open in the last session.
	 */
	public void rememberOpenReport(ReportData report)
	{
		if (isExcludedPath(report.getPath())) { return; }
		restoreOpenReports(ReportFiles.getSummaryReports(report, false));
	}
	
	public void rememberOpenXclbin(XclbinData xclbin)
	{
		if (isExcludedPath(xclbin.getPath())) { return; }
		restoreOpenReports(ReportFiles.getXclbinReports(xclbin, false));
	}
	
	/**
	 * Nothing is written while session saving is disabled.
	 */
	public void saveSessionState()
	{
		if (AppContext.isSessionSaveDisabled()) { return; }
		
		ReportHolder holder = AppContext.getActiveHolder();
		if (holder != null && holder.getFile() != null) {
			PreferenceStore.setString("FRANK_LAST_REPORTS_HOLDER_ACTIVE", holder.getFile().getPath());
		} else {
			// An empty string rather than null records "no active holder".
			PreferenceStore.setString("FRANK_LAST_REPORTS_HOLDER_ACTIVE", "");
		}
		List<ReportHolder> holders = ReportFiles.getHolders();
		List<String> paths = new ArrayList<String>();
		for (ReportHolder r : holders) { paths.add(r.getPath()); }
		PreferenceStore.setList("FRANK_RECENT_REPORT_HOLDERS_LIST", paths);

		List<ReportBase> activeOpenReports = ReportFiles.getOpenReports(false);
		List<String> names = new ArrayList<String>();
		// The identifier uses the same (false, false) form that restoreOpenReports compares
		// against.
		for (ReportBase r : activeOpenReports) { names.add(r.getIdentifier(false, false)); }
		PreferenceStore.setList("FRANK_RECENT_OPEN_REPORTS_LIST", names);
		
		PreferenceStore.save(false);
	}
	
	// 
	// internal action support..
	// 
	private void notifyRecentChanged(String listKey)
	{
		// A no-op until a menu manager exists.
		if (AppContext.getMenuManager() == null)	
			return;
		
		AppContext.getMenuManager().updateRecentList(listKey);
	}
	
	/**
	 * One summary maximum applies to every summary list; the directories list is only
	 * re-announced, with no limit applied.
	 */
	private void refreshSummaryLists()
	{
		int maxCount = PreferenceStore.getMaxSummariesCount();
		PreferenceStore.getManager().applyMaxSummaries(maxCount);
		notifyRecentChanged("FRANK_RECENT_COMPILE_SUMMARIES_LIST");
		notifyRecentChanged("FRANK_RECENT_LINK_SUMMARIES_LIST");
		notifyRecentChanged("FRANK_RECENT_PACKAGE_SUMMARIES_LIST");
		notifyRecentChanged("FRANK_RECENT_RUN_SUMMARIES_LIST");
		notifyRecentChanged("FRANK_RECENT_AIE_COMPILE_SUMMARIES_LIST");
		notifyRecentChanged("FRANK_RECENT_AIE_RUN_SUMMARIES_LIST");
		notifyRecentChanged("FRANK_RECENT_FLEXML_LIST");
		notifyRecentChanged("FRANK_RECENT_DIRECTORIES_LIST");
	}	
	
	/**
	 * List.remove drops only the first exact match, and the path is not normalized here, so
	 * callers must pass the normalized form stored by addToRecentList. refreshLocation controls
	 * saving and updatedDescription controls notification.
	 */
	private List<String> removeFromRecent(String recentListKey, String path, boolean updatedDescription, boolean refreshLocation)
	{
		List<String> recents	= PreferenceStore.getList(recentListKey, true);
		if (recents == null)
			return recents;
		
		recents.remove(path);
			
		PreferenceStore.setList(recentListKey, recents);
		if (refreshLocation)
			PreferenceStore.save(true);
		
		if (updatedDescription)
			notifyRecentChanged(recentListKey);
		
		return recents;
	}

	private void registerPreferenceListener()
	{
		PreferenceStore.getManager().addListener(new EventListener2()
		{
			@Override
			public void handleEvent(Event2 event)
			{
				// Events of any other type are ignored.
				int type	= event.getType();
				// 245: preference changed
				if (type != 245)
					return;

				// The event object is expected to be the changed preference key; a null key would
				// make the String switch throw NullPointerException.
				String key 	= (String)event.getObject();
				
				switch (key)
				{
					case "FRANK_MAX_NUMBER_OF_RECENT_SUMMARIES_COUNT_PREFERENCE" :
						refreshSummaryLists();
					break;
					case "FRANK_MAX_NUMBER_OF_RECENT_XCLBINS_COUNT_PREFERENCE" :
						refreshXclbinList();
					break;
					// The reports maximum also trims the recent-files list, since refreshFileList
					// reads the same count.
					case "FRANK_MAX_NUMBER_OF_RECENT_REPORTS_COUNT_PREFERENCE" :
						refreshReportList();
						refreshFileList();
					break;
					case "FRANK_MAX_NUMBER_OF_RECENT_DIRECTORIES_COUNT_PREFERENCE" :
						refreshDirectoryList();
					break;
				}
			}
		});		
	}
	
	/**
	 * Substring test on the lowercased path, so an excluded entry matches anywhere in the path and
	 * only if it has no uppercase letters. A null path throws.
	 */
	private boolean isExcludedPath(String p)
	{
		for (String path : AieToolPaths.EXCLUDED_PATHS)
			if (p.toLowerCase().contains(path))
				return true;
		return false;
	}
	
	/**
	 * Keeps each open report whose identifier appears in the saved open-reports list. The break
	 * adds a report at most once even if its identifier is stored twice.
	 */
	private void restoreOpenReports(List<ReportBase> open)
	{
		if (!ListUtils.hasItems(open)) { return; }
		final List<String> names = PreferenceStore.getList("FRANK_RECENT_OPEN_REPORTS_LIST", true);
		if (!ListUtils.hasItems(names)) { return; }
		final List<ReportBase> matched = new ArrayList<ReportBase>();
		for (ReportBase r : open) {
			for (String name : names) {
				if (r.getIdentifier(false, false).equals(name)) {
					matched.add(r);
					break;
				}
			}
		}
		if (!ListUtils.hasItems(matched)) { return; }

		// Opening happens from the timer callback and is posted to the event thread rather than
		// run in the caller.
		new ActionTimer (1000, true, false, "Restore Recent Reports Timer")
		{
			@Override
			public void timerActionPerformed()
			{
				SwingUtilities.invokeLater(() -> 
				{ 
					ReportFiles.openReports(
							matched,
							"Restore Reports", 
							"Restoring reports...",
							true,
							null
					); 
				});
			}
		};
	}
	
	/**
	 * No maximum is applied to directories here; the menus are only told to reload the list.
	 */
	private void refreshDirectoryList()
	{
		notifyRecentChanged("FRANK_RECENT_DIRECTORIES_LIST");
	}
	
	private void refreshReportList()
	{
		int maxCount = PreferenceStore.getMaxReportsCount();
		PreferenceStore.getManager().applyMaxReports(maxCount);
		notifyRecentChanged("FRANK_RECENT_REPORTS_LIST");
	}	
	
	private void refreshFileList()
	{
		int maxCount = PreferenceStore.getMaxReportsCount();
		PreferenceStore.getManager().applyMaxFiles(maxCount);
		notifyRecentChanged("FRANK_RECENT_FILES_LIST");
	}	
	
	/**
	 * Applies the binary-container maximum, then reloads that menu list.
	 */
	private void refreshXclbinList()
	{
		int maxCount = PreferenceStore.getMaxXclbinsCount();
		PreferenceStore.getManager().applyMaxXclbins(maxCount);
		notifyRecentChanged("FRANK_RECENT_XCLBINS_LIST");
	}
}
