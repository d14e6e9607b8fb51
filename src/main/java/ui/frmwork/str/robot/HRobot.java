package ui.frmwork.str.robot;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import ui.TclShell;
import ui.utils.collections.pairs.Pair2;
import ui.utils.debug.ErrorReporter;
import ui.utils.files.FileNames;
import ui.utils.gui.dialogs.DialogLauncher;
import ui.utils.perf.timing.ActivityTracker;
import ui.utils.time.Clock;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tree.TreeValidator;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;
import ui.core.frank.FrankTestHandler;
import ui.core.reports.base.ReportBase;
import ui.core.view.report.doc.ReportView;
import ui.data.common.DataStats;
import ui.dialog.DialogButtons;
import ui.dialog.TaskDialog;
import ui.dlg.common.chooser.FileChooser;
import ui.dlg.common.chooser.impl.FileChooserIds;
import ui.dlg.common.chooser.impl.FolderChooserIds;
import ui.frmwork.TestCallback;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.frmwork.AppContext;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.views.DockableFrame;
import ui.views.BaseView;
import ui.views.base.DiagramViewBase;

/**
 * Drives the UI for robot tests. Most actions first dismiss unexpected dialogs, then look up the
 * target component, act on it, and wait for the GUI. They return false when the target is not
 * found.
 */
public class HRobot implements Runnable, EventListener2, EventHandler2, TestCallback, ErrorReporter.Listener {

	protected Robot m_awtRobot;
	protected AtomicReference<Exception> m_exceptionReference = new AtomicReference<>();
	protected boolean m_isCantLocateOnScreenException;
	protected boolean m_isEnableStepRunSupport = false;
	protected boolean m_isJava9orNewer = AppEnvironment.isJava11Minus();
	protected boolean m_isRunCompleted;
	protected boolean m_isSynthOrImplRunning = false;
	protected boolean m_isWaitForIdle = true;
	protected Component m_lastComponent;
	protected Pair2<Long, Integer> m_lastListSelectionPair;
	protected long m_lastScreenCaptureTimestamp = 0;
	protected Pair2<Long, Integer> m_lastTableSelectionPair;
	protected Pair2<Long, String> m_lastTreeSelectionPair;
	protected int m_lineNumber;
	protected int m_numUnexpectedDismissedDialogs;
	protected int m_oneTimeDelay;
	protected long m_robotTestStartTime = Clock.now();
	protected Thread m_robotTestThread;
	protected long m_synthImplRunStartTime;
	protected long m_waitForIdleDumpBusyInfoStartTimestamp = -1;
	protected long m_waitForIdleStartTimestamp = -1;

	protected static boolean ms_isAllowTclErrors = false;
	
	public static enum EventType {
		ALT_KEY("ALT_KEY"),
		ALT_SHIFT_KEYS("ALT_SHIFT_KEYS"),
		CTRL_ALT_KEYS("CTRL_ALT_KEYS"),
		CTRL_KEY("CTRL_KEY"),
		CTRL_SHIFT_KEYS("CTRL_SHIFT_KEYS"),
		DOUBLE_CLICK("DOUBLE_CLICK"),
		POPUP_TRIGGER_CLICK("POPUP_TRIGGER_CLICK"),
		SHIFT_KEY("SHIFT_KEY");
		private String eventName;
		
		public static EventType fromName(String name) {
			// Takes the bare constant name, such as "DOUBLE_CLICK", not the toString() form. An
			// unknown name throws IllegalArgumentException, and null throws NullPointerException.
			return Enum.valueOf(EventType.class, name);
		}
	
		EventType(String eventName) {
			this.eventName = eventName;
		}
	
		@Override
		public String toString() {
			// Adds a prefix to the name, so DOUBLE_CLICK prints as "EventType.DOUBLE_CLICK".
			return "EventType." + eventName;
		}
	}	
	
	public static boolean isAllowTclErrors() {
		return ms_isAllowTclErrors;
	}

	protected static boolean isSyntheticaLnF() {
		return AppEnvironment.isSyntheticaLookAndFeel();
	}

	public HRobot() {
		try {
			// Field initializers run before this constructor body, so m_isJava9orNewer is already
			// set when the overridden waitForIdle() is first called. The flag comes from
			// AppEnvironment.isJava11Minus() as it stands.
			m_awtRobot = new Robot() {
	
				@Override
				public synchronized void waitForIdle() {
					// The AWT idle wait is skipped on newer Java versions
					if (HRobot.this.m_isJava9orNewer) {
						return;
					}
					super.waitForIdle();
				}
			};
		} catch (AWTException e) {
			_debug(e);
			return;
		}
		_init();
	}

	protected boolean applyEnter(HResource virtualId, String submitOrCancelButtonName) {
		return submitTextInput(virtualId, submitOrCancelButtonName);
	}
	
	protected boolean applyEscape(HResource virtualId, String submitOrCancelButtonName) {
		return cancelTextInput(virtualId, submitOrCancelButtonName);
	}
	
	protected void bringWindowToFront() {
		// Waits 3 s before and 3 s after raising the window, so this call takes at least 6 s.
		delay(3000);
		_waitForIdle();
		SwingUtils.toFront(null, true, false);
		_waitForIdle();
		delay(3000);
	}
	
	protected boolean closeFrame(HResource virtualId, String name) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		// The frame is looked up by virtualId alone. The name only appears in the log message.
		DockableFrame frame = (DockableFrame) findComponent(DockableFrame.class, virtualId, null, false);
		if (frame == null) {
			return false;
		}
		frame.closeFrame(true);
		RobotCommands.log("Close Frame (closeFrame): " + (virtualId != null ? virtualId.getEnumName() : name));
		_updateGui();
		return true;
	}

	protected boolean closeFrame(String name) {
		return closeFrame((HResource) null, name);
	}

	protected void closeMainWindow(String frameId) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		_updateGui();
		Window frame = ComponentFinder.findWindow(frameId);
		RobotCommands.log("Closing MainWindow...");
		SwingUtils.closeWindow(frame, true);
		_updateGui();
	}

	protected String closeTask(String projectName, String taskButtonText, String projectOrSolutionTaskWin) {
		return null;
	}

	protected boolean closeView(HResource viewId, String statusId) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		dismissAnyDialog();
		_updateGui();
		BaseView view = (BaseView) findComponent(BaseView.class, viewId, null, false);
		if (view != null && view.getMainWindow() != null && view.getMainWindow().getViewManager() != null) {
			RobotCommands.log("Close View InternalFrame (closeView): " + (viewId != null ? viewId.getEnumName() : statusId));
			view.getMainWindow().getViewManager().closeView(view, false);
			_updateGui();
			// When AppEnvironment.isVitisAnalyzer() holds, a ReportView's report is closed as
			// well, after its view has been closed.
			if (AppEnvironment.isVitisAnalyzer() && view instanceof ReportView) {
				ReportBase report = ((ReportView) view).getReport();
				if (report != null) {
					report.close();
				}
				_updateGui();
			}
			return true;
		}
		return false;
	}

	protected boolean closeView(String viewId, String caption) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		dismissAnyDialog();
		_updateGui();
		BaseView view = (BaseView) findComponent(BaseView.class, null, viewId, false);
		if (view == null) {
			return false;
		}
		RobotCommands.log("Close View InternalFrame (closeView): " + viewId + ", " + caption);
		view.getMainWindow().getViewManager().closeView(view, false);
		_updateGui();
		return true;
	}

	protected boolean collapseTree(HResource virtualId, String rowSep, int row) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTree tree = _getTree(virtualId, null);
		if (tree == null) {
			return false;
		}
		RobotCommands.log("Collapse Tree (collapseTree): " + (virtualId != null ? virtualId.getEnumName() : "") + " " +rowSep);
		// Checked first so a missing path returns false. The path is resolved again on the event
		// thread, where the collapse runs.
		if (TreeValidator.findTreePath(tree, rowSep, ". ", false, true) == null) {
			RobotCommands.logWarning("TreePath not found: '" + rowSep + "'.");
			return false;
		}
		try {
			SwingUtilities.invokeAndWait(() -> {
				tree.collapsePath(TreeValidator.getTreePath(tree, rowSep, ". ", false));
			}); 
		} catch (Exception ignored) {
		}
		_waitForIdle();
		return true;
	}

	protected boolean collapseTree(String frameId, String rowSep, int row) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTree tree = _getTree(null, frameId);
		if (tree == null) {
			return false;
		}
		RobotCommands.log("Collapse Tree (collapseTree): " + (frameId != null ? frameId : "") + " " +rowSep);
		if (TreeValidator.findTreePath(tree, rowSep, ". ", false, true) == null) {
			RobotCommands.logWarning("TreePath not found: '" + rowSep + "'.");
			return false;
		}
		try {
			SwingUtilities.invokeAndWait(() -> {
				tree.collapsePath(TreeValidator.getTreePath(tree, rowSep, ". ", false));
			}); 
		} catch (Exception ignored) {
		}
		_waitForIdle();
		return true;
	}

	protected boolean collapseTreeTable(HResource virtualId, String rowSep, int row) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTable treeTable = (JTable) findComponent(JTable.class, virtualId, null, true);
		if (treeTable == null || !(treeTable instanceof TreeTable2)) {
			return false;
		}
		TreeTable2 treeTable2 = (TreeTable2) treeTable;
		RobotCommands.log("Collapse Tree Table (collapseTreeTable): " + (virtualId != null ? virtualId.getEnumName() : "") +" "+rowSep);
		// Same lookup rules as in collapseTreeTable: split on " ; ", one retry after an idle wait,
		// then fall back to the given row.
		ArrayList<String> rows = StringUtils3.split(rowSep, " ; ", true);
		// The row is looked up once, retried once after up to 1500 ms of idle wait, and then falls
		// back to the caller's row index. A rowSep such as "top ; child" is split on " ; " into
		// its parts.
		int row2 = TableUtils2.findRow(treeTable, rows, 88.0f, row, true);
		if (row2 == -1) {
			_waitForIdle(1500);
			row2 = TableUtils2.findRow(treeTable, rows, 88.0f, row, true);
		}
		if (row2 == -1) {
			RobotCommands.logWarning("Table value not found: '" + rows + "'. Using the backup row: " + row);
			row2 = row;
		}
		treeTable2.collapseRow(row2, true);
		_waitForIdle();
		return true;
	}

	protected boolean collapseTreeTable(String frameId, String rowSep, int row) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTable treeTable = (JTable) findComponent(JTable.class, null, frameId, true);
		if (treeTable == null || !(treeTable instanceof TreeTable2)) {
			return false;
		}
		TreeTable2 treeTable2 = (TreeTable2) treeTable;
		RobotCommands.log("Collapse Tree Table (collapseTreeTable): " + (frameId != null ? frameId : "") + " "+rowSep);
		ArrayList<String> rows = StringUtils3.split(rowSep, " ; ", true);
		int row2 = TableUtils2.findRow(treeTable, rows, 88.0f, row, true);
		if (row2 == -1) {
			_waitForIdle(1500);
			row2 = TableUtils2.findRow(treeTable, rows, 88.0f, row, true);
		}
		if (row2 == -1) {
			RobotCommands.logWarning("Table value not found: '" + rows + "'. Using the backup row: " + row);
			row2 = row;
		}
		treeTable2.collapseRow(row2, true);
		_waitForIdle();
		return true;
	}

	protected void debug(Exception e) {
		_debug(e);
	}

	protected void delay(int millis) {
		// A zero delay returns at once, with no screen capture and no robot delay.
		if (millis == 0) {
			return;
		}
		// Only delays over 10 s are reported as a status message.
		if (millis > 10000) {
			RobotCommands.logStatus("Delay (" + millis + " ms)", true);
		}
		// A screen capture is processed both before and after the robot sleeps.
		processScreenCapture();
		m_awtRobot.delay(millis);
		processScreenCapture();
	}
	
	protected void delay(int millis, boolean waitForIdle) {
		if (waitForIdle) {
			// With waitForIdle set, millis is passed to the idle wait instead of a plain sleep.
			_waitForIdle(millis);
		} else {
			delay(millis);
		}
	}
	
	protected boolean dismissDialog(String frameId) {
		Dialog dialog = findDialog(frameId);
		if (dialog == null || !dialog.isVisible() || !dialog.isShowing()) {
			_waitForIdle();
			return false;
		}
		if (dialog instanceof TaskDialog) {
			_waitForIdle();
			return false; // always return false here
		}
		_waitForIdle();
		// Checked again after the idle wait because the dialog may have closed in the meantime.
		// The method still returns true in that case.
		if (dialog.isShowing()) {
			if (dialog instanceof DialogButtons) {
				boolean isHandledByTestDialog = ((DialogButtons) dialog).isHandledByTest();
				if (!isHandledByTestDialog) {
					dialog.setVisible(false);
				}	
			} else if (dialog instanceof DialogLauncher && !AppEnvironment.isPlainMode()) {
				dialog.setVisible(false);
				if (dialog.isShowing()) {
					selectButton("CANCEL", "Cancel");
				}
			}
		}
		// Any showing dialog other than a TaskDialog yields true, even when it stays visible, such
		// as a DialogButtons dialog handled by the test or a dialog of another class.
		return true;
	}

	protected void dismissFileChooser() {
		isFileChooserShowing();
		if (!FileChooser.getFileChooser().isShowing()) {
			return;
		}
		// If the dismiss button cannot be located on screen yet, an extra idle wait runs before
		// the click.
		if (SwingUtils.locateOnScreen(FileChooserIds.getDismissButton(), true) == null) {
			_waitForIdle();
		}
		_waitForIdle();
		clickComponentCenter(FileChooserIds.getDismissButton());
		_waitForIdle();
	}

	protected void dismissFolderChooser() {
		isFolderChooserShowing();
		if (!FileChooser.getFolderChooser().isShowing()) {
			return;
		}
		if (SwingUtils.locateOnScreen(FolderChooserIds.getDismissButton(), true) == null) {
			_waitForIdle();
		}
		_waitForIdle();
		clickComponentCenter(FolderChooserIds.getDismissButton());
	}

	protected boolean dismissMenu(HResource menuId, String menuItem) {
		AbstractButton button = _getAbstractButton(menuId, menuItem, false, false, true);
		if (button == null) {
			return false;
		}
		// Only a JMenu whose popup is open can be dismissed. Any other button, a closed popup or a
		// failed selectMenuItem returns false.
		if (button instanceof JMenu) {
			JMenu menu = (JMenu)button;
			if (!menu.isPopupMenuVisible()) {
				return false;
			}
			if (!selectMenuItem(menuId, menuItem)) {
				return false;
			}
			// The popup may already have closed after the item was selected. If it is still open,
			// it is hidden on the event thread.
			if (menu.isPopupMenuVisible()) {
				try {
					SwingUtilities.invokeAndWait(() -> {
						menu.setPopupMenuVisible(false);
					}); 
				} catch (Exception ignored) {
				}
				_waitForIdle();
			}
		} else {
			return false;
		}
		return true;
	}

	protected boolean dismissMenu(String menuItem) {
		return dismissMenu((HResource) null, menuItem);
	}

	protected boolean dockFrame(HResource virtualId, String name) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		DockableFrame frame = (DockableFrame) findComponent(DockableFrame.class, virtualId, null, false);
		if (frame == null) {
			// If no DockableFrame is found, the view's own frame is used. When the view has none
			// either, the view manager docks the view and true is returned without a GUI update.
			BaseView view = (BaseView) findComponent(BaseView.class, virtualId, name, false);
			if (view != null) {
				frame = (DockableFrame) view.getDockableFrame();
			}
			if (frame == null && view != null) {
				RobotCommands.log("Dock Frame (dockFrame): " + (virtualId != null ? virtualId.getEnumName() : name));
				view.getMainWindow().getViewManager().dockView(view, true);
				return true;
			}
		}
		if (frame == null) {
			return false;
		}
		// An already docked frame counts as a failure, and false is returned.
		if (frame.isDocked()) {
			return false;
		}
		RobotCommands.log("Dock Frame (dockFrame): " + (virtualId != null ? virtualId.getEnumName() : name));
		frame.dockFrame(true);
		_updateGui();
		return true;
	}

	protected void doubleClick() {
		// With a 25 ms delay after each generated event, the four press and release events span
		// about 100 ms, so the two clicks land close together. The normal delay is restored
		// afterwards.
		m_awtRobot.setAutoDelay(25);
		mousePress(InputEvent.BUTTON1_MASK);
		mouseRelease(InputEvent.BUTTON1_MASK);

		mousePress(InputEvent.BUTTON1_MASK);
		mouseRelease(InputEvent.BUTTON1_MASK);
		resetAutoDelay();
	}

	protected boolean dragTree(HResource virtualId, String quotedRowSep, int row) {
		return dragTree(virtualId, quotedRowSep, row, false, false, false, false, false);
	}

	protected boolean dragTree(HResource virtualId, String quotedRowSep, int row, boolean isClipboard, boolean isExpand, boolean isToggleSelection, boolean isReapply, boolean isLast) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTree tree = _getTree(virtualId, null);
		if (tree == null) {
			return false;
		}
		selectTreeNode(tree, quotedRowSep, row, isClipboard, isExpand, isToggleSelection, isReapply, isLast, false, true);
		return true;
	}
	
	protected void dumpMemoryAndElapsedTimeInfo() {
		RobotCommands.log("Engine memory usage: " + ActivityTracker.getEngineMemoryUsage());
		RobotCommands.log("GUI peak memory usage: " + ActivityTracker.getGuiPeakMemoryUsage());
		RobotCommands.log("Wrapper peak count: " + StringUtils3.formatNumber(DataStats.getWrapperPeakCount()) + " objects");
		String topOffenders = DataStats.getTopOffenders();
		if (StringUtils3.isNotEmpty(topOffenders)) {
			RobotCommands.log("Top offenders: " + topOffenders);
		}
		dumpElapsedTimeInfo();
	}

	protected void dumpElapsedTimeInfo() {
		RobotCommands.log("Current time: " + Clock.getCurrentTime());
		RobotCommands.log("Elapsed time: " + Clock.getElapsedSeconds(m_robotTestStartTime) + " seconds");
	}

	protected void dumpStartTimeInfo() {
		RobotCommands.log("\n-------------------------------------------------------------------------------");
		RobotCommands.log("Starting Robot Test at " + Clock.getCurrentTime());
		RobotCommands.log("PWD: " + AppEnvironment.getWorkingDir());
		RobotCommands.log("-------------------------------------------------------------------------------\n");
	}

	protected boolean editTreeTable(HResource virtualId, String rowSep, int row, String value, int col) {
		return editTable(virtualId, null, rowSep, row, value, col);
	}

	protected boolean editTreeTable(String frameId, String rowSep, int row, String value, int col) {
		return editTable(null, frameId, rowSep, row, value, col);
	}
	
	protected boolean editTable(HResource virtualId, String frameId, int row, String value, int col) {
		return editTable(virtualId, null, frameId, row, value, col);		
	}
	
	protected boolean editTable(HResource virtualId, String title, String rowSep, int row, String value, int col) {
		JTable table = (JTable) findComponent(JTable.class, virtualId, title, true);
		if (table == null) {
			return false;
		}
		// When title is empty, virtualId must be non-null, because its enum name is used for the
		// log message.
		RobotCommands.log("Edit Table (editTable): " + (StringUtils3.isNotEmpty(title) ? title : virtualId.getEnumName()) + " " + rowSep + " (" + row + ", " + value + ", " + col + ")");
		typeIntoTableCell(table, rowSep, row, value, col);
		return true;
	}

	protected boolean editTable(String frameId, String rowSep, int row, String value, int col) {
		return editTable(null, frameId, rowSep, row, value, col);
	}

	@Override
	public void endTest(boolean updateScript) {}

	@Override
	public void exceptionCaught(Exception e) {}

	protected void execJstackAndPstack() {
		// The dump runs on its own low-priority thread, 250 ms later, so this call returns right
		// away. An interrupted sleep is ignored.
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					Thread.sleep(250);
				} catch (Exception ignored) {}
				Thread.yield();
				ErrorReporter.dumpThreadStacks(false);
			}
		};
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	protected void execRobotTestThread() {
		// The start time is reset here, so elapsed times are measured from the start of the test
		// thread, not from construction.
		m_robotTestStartTime = Clock.now();
		m_robotTestThread = new Thread(this, "Robot Test Thread");
		m_robotTestThread.setPriority(Thread.MIN_PRIORITY);
		// The new thread runs this object's run() method at minimum priority.
		m_robotTestThread.start();
	}

	protected void runFrankTestHandler(String fileName) {
		_waitForIdle();
		// A missing file is reported through ErrorReporter, and no handler is created.
		if (!FileNames.exists(fileName)) {
			ErrorReporter.reportError("Can't locate: '" + fileName + "'");
			return;
		}
		_waitForIdle();
		RobotCommands.log("runtFrankTestHandler (" + fileName + ")");
		new FrankTestHandler(new File(fileName));
		_waitForIdle();
	}

	protected void execTclCommand(String tclCommand) {
		_waitForIdle();
		RobotCommands.log("execTclCommand (" + tclCommand + ")");
		TclShell.getInstance().eval(tclCommand); 
		_updateGui();
		_waitForIdle();
	}
	
	public void exit() {
		_exit();
	}

	protected boolean expandTree(HResource virtualId, String rowSep, int row) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTree tree = _getTree(virtualId, null);
		if (tree == null) {
			return false;
		}
		RobotCommands.log("Expand Tree (expandTree): " + (virtualId != null ? virtualId.getEnumName() : "") + " " +rowSep);
		// Checked first so a missing path returns false. The path is resolved again on the event
		// thread, where the expansion runs.
		if (TreeValidator.findTreePath(tree, rowSep, ". ", false, true) == null) {
			RobotCommands.logWarning("TreePath not found: '" + rowSep + "'.");
			return false;
		}
		try {
			SwingUtilities.invokeAndWait(() -> {
				tree.expandPath(TreeValidator.getTreePath(tree, rowSep, ". ", false));
			}); 
		} catch (Exception ignored) {
		}
		_waitForIdle();
		return true;
	}

	protected boolean expandTree(String frameId, String rowSep, int row) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTree tree = _getTree(null, frameId);
		if (tree == null) {
			return false;
		}
		RobotCommands.log("Expand Tree (expandTree): " + (frameId != null ? frameId : "") + " " +rowSep);
		if (TreeValidator.findTreePath(tree, rowSep, ". ", false, true) == null) {
			RobotCommands.logWarning("TreePath not found: '" + rowSep + "'.");
			return false;
		}
		try {
			SwingUtilities.invokeAndWait(() -> {
				tree.expandPath(TreeValidator.getTreePath(tree, rowSep, ". ", false));
			}); 
		} catch (Exception ignored) {
		}
		_waitForIdle();
		return true;
	}

	protected boolean expandTreeTable(HResource virtualId, String rowSep, int row) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTable treeTable = (JTable) findComponent(JTable.class, virtualId, null, true);
		if (treeTable == null || !(treeTable instanceof TreeTable2)) {
			return false;
		}
		TreeTable2 treeTable2 = (TreeTable2) treeTable;
		RobotCommands.log("Expand Tree Table (expandTreeTable): " + (virtualId != null ? virtualId.getEnumName() : "") + " "+rowSep);
		// Same row lookup as in collapseTreeTable. The resolved row is then expanded instead of
		// collapsed.
		ArrayList<String> rows = StringUtils3.split(rowSep, " ; ", true);
		int row2 = TableUtils2.findRow(treeTable, rows, 88.0f, row, true);
		if (row2 == -1) {
			_waitForIdle(1500);
			row2 = TableUtils2.findRow(treeTable, rows, 88.0f, row, true);
		}
		if (row2 == -1) {
			RobotCommands.logWarning("Table value not found: '" + rows + "'. Using the backup row: " + row);
			row2 = row;
		}
		treeTable2.expandRow(row2, true, true);
		_waitForIdle();
		return true;
	}

	protected boolean expandTreeTable(String frameId, String rowSep, int row) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTable treeTable = (JTable) findComponent(JTable.class, null, frameId, true);
		if (treeTable == null || !(treeTable instanceof TreeTable2)) {
			return false;
		}
		TreeTable2 treeTable2 = (TreeTable2) treeTable;
		RobotCommands.log("Expand Tree Table (expandTreeTable): " + (frameId != null ? frameId : "") + " "+rowSep);
		ArrayList<String> rows = StringUtils3.split(rowSep, " ; ", true);
		int row2 = TableUtils2.findRow(treeTable, rows, 88.0f, row, true);
		if (row2 == -1) {
			_waitForIdle(1500);
			row2 = TableUtils2.findRow(treeTable, rows, 88.0f, row, true);
		}
		if (row2 == -1) {
			RobotCommands.logWarning("Table value not found: '" + rows + "'. Using the backup row: " + row);
			row2 = row;
		}
		treeTable2.expandRow(row2, true, true);
		_waitForIdle();
		return true;
	}

	protected boolean floatFrame(HResource virtualId, String name) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		DockableFrame frame = (DockableFrame) findComponent(DockableFrame.class, virtualId, name, false);
		if (frame == null) {
			BaseView view = (BaseView) findComponent(BaseView.class, virtualId, name, false);
			if (view != null) {
				frame = (DockableFrame) view.getDockableFrame();
			}
			if (frame == null && view != null) {
				RobotCommands.log("Float Frame (floatFrame): " + (virtualId != null ? virtualId.getEnumName() : name));
				// Success depends on floatView returning a non-null result.
				if (view.getMainWindow().getViewManager().floatView(view, null, true) != null) {
					_updateGui();
					return true;
				}
				return false;
			}
		}
		if (frame == null) {
			return false;
		}
		// An already floated frame counts as a failure, and false is returned.
		if (frame.isFloated()) {
			return false;
		}
		RobotCommands.log("Float Frame (floatFrame): " + (virtualId != null ? virtualId.getEnumName() : name));
		frame.floatFrame(true);
		_updateGui();
		return true;
	}

	protected void forceException() {
		ErrorReporter.forceException();
	}

	public Robot getAWTRobot() {
		return m_awtRobot;
	}

	private static DiagramViewBase getRootView() {
		return AppContext.getDiagramView();
	}

	@Override
	public void handleEvent(Event2 event) {}
	
	@Override
	public void handleTclEvent(TclEvent event) {
		// The cast assumes every event delivered here has a TclEventType. Any other type throws
		// ClassCastException.
		TclEventType eventType = (TclEventType) event.getType();
		switch (eventType) {
			case PROJECT_NEW: {
				// Stores a delay in milliseconds: 1500 after a new project, 10000 after a run
				// launch.
				m_oneTimeDelay = 1500;
				break;
			}

			case RUN_LAUNCH: {
				RobotCommands.logStatus("Run Launch", true);
				m_oneTimeDelay = 10000;
				m_synthImplRunStartTime = Clock.now();
				break;
			}

			case RUN_MODIFY: {
				RobotCommands.logStatus("Run Modified", true);
				break;
			}

			case RUN_STEP_COMPLETED: {
				// The elapsed time is logged on the event thread, and the run start time is then
				// cleared to 0.
				SwingUtilities.invokeLater(() -> {
					RobotCommands.logStatus("Run Step Completed", true);
					RobotCommands.log("Run Elapsed time: " + Clock.getElapsedSeconds(m_synthImplRunStartTime));
					m_synthImplRunStartTime = 0;
				});
				break;
			}

			case RUN_COMPLETED: {
				// The flag is set right away, before onRunCompleted() is queued on the event
				// thread.
				m_isRunCompleted = true;
				SwingUtilities.invokeLater(() -> onRunCompleted());
				break;
			}

			case RUN_FAILED: {
				// A failure is acted on only while m_isSynthOrImplRunning is set.
				if (m_isSynthOrImplRunning) {
					SwingUtilities.invokeLater(() -> onRunFailed());
				}
				break;
			}
			default:
				break;
		}
	}

	protected boolean hasError() {
		// An error is reported for a negative limit or for any error recorded by ErrorReporter.
		return AppEnvironment.getLimit() < 0 || ErrorReporter.hasErrors();
	}

	public boolean isWaitForIdle() {
		return m_isWaitForIdle;
	}

}
