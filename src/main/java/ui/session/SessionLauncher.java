/*
 * Handles startup: it logs any arguments, queues menu initialization on the event thread and
 * applies developer setup in developer builds. It then opens files pending from the command line
 * in a task dialog, or, when there are none, queues a restore of the last session unless in batch
 * mode or restore is disabled. It also holds lazily created shared SessionState and RecentHistory
 * instances.
 */
package ui.session;

import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;

import ui.app.actions.tasks.open.OpenFilesTask;
import ui.frmwork.AppContext;
import ui.data.common.BuildInfo;
import ui.dialog.TaskDialog;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.collections.ListUtils;
import ui.utils.collections.pairs.Pair2;

/**
 * Startup support: opens files given on the command line, or otherwise
 * restores the last session.
 */
public class SessionLauncher {

	/**
	 * Both fields are still null while these initializers run, so each getter creates its
	 * instance, state first, then history.
	 */
	private static SessionState  		cachedState			= getStateInstance();
	private static RecentHistory 		cachedHistory		= getHistory();

	public static void handleCommandLine(String[] args)
	{
		if (StringUtils3.hasElements(args))
			AppEnvironment.log("Command line args: " + StringUtils.join(args, ","));

		// Queued before the restore below, so menu initialization runs first on the event thread.
		SwingUtilities.invokeLater(() -> { AppContext.getMenuManager().initialize(); });

		if (BuildInfo.isDeveloperBuild())
		{
			AppContext.applyDeveloperSetup();
		}

		// A successful open of pending files always replaces the session restore.
		if (!openPendingFiles()) { // rather than restore session if files on the cmd-line
			if (!AppEnvironment.isBatchMode() && !AppEnvironment.isRestoreDisabled())	{
				SwingUtilities.invokeLater(() -> { AppContext.getRecentHistory().restoreLastSession(); });
			}
		}
	}
	
	//
	// constructors (use factory pattern)...
	// 
	public static SessionState getStateInstance()
	{
		if (cachedState == null)
			cachedState	= new SessionState();
		
		return cachedState;
	}
	
	public static RecentHistory getHistory()
	{
		if (cachedHistory == null)
			cachedHistory	= new RecentHistory();
		
		return cachedHistory;
	}

	@SuppressWarnings("unchecked")
	private static boolean openPendingFiles()
	{
		String args = BuildInfo.getCommandLineArguments();
		if (StringUtils3.hasText(args))
			AppEnvironment.log("Vitis Analyzer Command Line Arguments: " + args);

		// Returns false when there is no pair or when both lists are empty. Note that the second
		// list is passed to OpenFilesTask before the first.
		Pair2 pair = AppContext.getPendingOpens();

		if (pair == null)
			return false;

		List firstList	= (List) pair.getFirst();
		List secondList	= (List) pair.getSecond();

		if (!ListUtils.hasItems(secondList) && !ListUtils.hasItems(firstList))
			return false;

		OpenFilesTask action	= new OpenFilesTask(
				"Open Files", 
				"Opening files...",		
				secondList, 
				firstList,
				true
		);

		TaskDialog dlg = new TaskDialog(AppContext.getMainFrame(), action, false, false);

		dlg.start();

		// True means the dialog was started, not that the files opened.
		return true;
	}
}
