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
import com.jidesoft.swing.CheckBoxList;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import ui.frmwork.AppSettings;
import ui.frmwork.str.ComponentRegistry;
import ui.resource.PAResourceOtoP;
import ui.views.ViewFrame;
import ui.views.messages.panel.MessageSelector;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;
import ui.frmwork.graphics.GraphicalView;
import ui.utils.collections.ListUtils;
import ui.utils.svg.SvgCanvas;
import ui.utils.swing.list.ListItems;
import ui.utils.swing.toggle.TextButton;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import ui.resource.RDIResource;
import ui.utils.swing.geometry.Rectangles;
import ui.utils.swing.spinner.NumberSpinner;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.swing.toggle.DialogButton;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.toggle.ToggleButton;
import ui.views.FrameView;
import com.jidesoft.dialog.MultiplePageDialog;
import com.jidesoft.wizard.WizardDialog;
import java.awt.Container;
import java.awt.Point;
import java.util.HashMap;
import java.util.function.Predicate;
import javax.swing.JCheckBox;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreePath;
import ui.AppController;
import ui.dialog.DontShowThisDialog;
import ui.dlg.common.EntryDialog;
import ui.dlg.top.FloatingTopDialog;
import ui.dlg.pages.PagedDialog;
import ui.dlg.settings.SettingsDialog;
import ui.menu.ResourceMenuItem;
import ui.frmwork.Worker2;
import ui.utils.StackTraceHolder;
import ui.utils.timer.ActionTimer;
import ui.utils.widgets.table.cells.editors.TextCellEditor;
import ui.utils.swing.Dialogs;
import com.jidesoft.combobox.TreeComboBox;
import com.jidesoft.swing.JideToggleButton;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import ui.PlanAhead;
import ui.frmwork.resource.iResourceComponent;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.toggle.TileCounters;
import ui.views.CodeEditorHost;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Collections;
import javax.swing.table.JTableHeader;
import ui.dlg.common.table.CellRendererFactory;
import ui.frmwork.frame.FrameItem;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.combo.JComboBoxUtils;
import ui.utils.swing.combo.ResourceCheckBoxComboBox;
import ui.utils.swing.list.ListHelper;
import ui.utils.swing.tabs.TabHelper;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.table.checklist.CheckBoxListUtils;
import ui.utils.table.grid.GridTable;
import ui.utils.table.grid.ResourceTable;
import ui.views.coretree.CoreTreePanel;
import ui.views.editor.popup.BaseEditor;
import java.util.List;
import ui.resource.PAResourceQtoS;
import ui.utils.SystemUtils;
import ui.utils.swing.list.ListSelectionHelper;
import ui.utils.swing.text.TextFieldUtils;
import ui.utils.swing.tree.ResourceTree;
import ui.utils.swing.tree.basic.NoSelectionCheckTree;

public class HRobot implements Runnable, EventListener2, EventHandler2, TestCallback, ErrorReporter.Listener {

	/**
	 * The AWT robot that produces every mouse, key and wheel event in this class. It stays null
	 * when construction failed, which is why _debug checks it before delaying.
	 */
	protected Robot m_awtRobot;
	protected AtomicReference<Exception> m_exceptionReference = new AtomicReference<>();
	/**
	 * Set by moveMouseToComponent the first time a component has no screen location, so that only
	 * one three-second wait and retry happens. It is cleared again only after a later mouse move
	 * succeeds.
	 */
	protected boolean m_isCantLocateOnScreenException;
	protected boolean m_isEnableStepRunSupport = false;
	/**
	 * Read by the anonymous Robot subclass built in the constructor. Instance initializers run
	 * before the constructor body, so the value from AppEnvironment.isJava11Minus() is already
	 * there when the robot is created.
	 */
	protected boolean m_isJava9orNewer = AppEnvironment.isJava11Minus();
	/**
	 * Set by handleTclEvent on RUN_COMPLETED and spent by _waitForIdle, which clears it and pauses
	 * ten seconds, looping if it is set again meanwhile. It is also printed by _dumpBusyInfo.
	 */
	protected boolean m_isRunCompleted;
	/**
	 * Refreshed on the event dispatch thread by isBusyWaiting from AppEnvironment.isInhibited().
	 * While true, the robot counts as busy and the hang timer in _waitForIdle keeps restarting.
	 * RUN_FAILED events are acted on only while it is true.
	 */
	protected boolean m_isSynthOrImplRunning = false;
	/**
	 * When false, _waitForIdle skips busy polling and only delays and drains events. isBusyWaiting
	 * turns it off briefly while it looks for a hidden OK dialog, because that lookup waits for
	 * idle itself.
	 */
	protected boolean m_isWaitForIdle = true;
	/**
	 * Last component the mouse moved to or that checkSameComponent saw. A second action on the
	 * same component waits for idle, or longer, first.
	 */
	protected Component m_lastComponent;
	/**
	 * Time and index of the last list click. selectListItem waits an extra second before clicking
	 * the same index again within 1500 ms.
	 */
	protected Pair2<Long, Integer> m_lastListSelectionPair;
	/**
	 * Time of the last screen capture. Only processScreenCapture writes it, and only when a
	 * capture was actually taken.
	 */
	protected long m_lastScreenCaptureTimestamp = 0;
	/**
	 * Time and row of the last table click. It is shared by selectTableCell, which uses a 1500 ms
	 * window, and the GridTable path of selectTableRow, which uses an 800 ms window.
	 */
	protected Pair2<Long, Integer> m_lastTableSelectionPair;
	/**
	 * Time and path text of the last tree click. clickTreePath uses it to give the tree an extra
	 * second before clicking the same path within 1500 ms.
	 */
	protected Pair2<Long, String> m_lastTreeSelectionPair;
	protected int m_lineNumber;
	/**
	 * Counts every dialog the robot dismissed on its own. The current value is appended to the
	 * message key shown for each dismissal. The dismiss methods end the test once it passes 15
	 * (Cancel) or 20 (OK and option panes), unless a robot is attached.
	 */
	protected int m_numUnexpectedDismissedDialogs;
	/**
	 * Extra pause in milliseconds set by handleTclEvent: 1500 after a new project, 10000 after a
	 * run launch. The next _waitForIdle spends it once and resets it to zero.
	 */
	protected int m_oneTimeDelay;
	/**
	 * Start of the test. It is set at construction, again at the end of _init and in
	 * execRobotTestThread. It feeds the elapsed-time log and validateTestDuration.
	 */
	protected long m_robotTestStartTime = Clock.now();
	protected Thread m_robotTestThread;
	/**
	 * Start of the current run, set on RUN_LAUNCH. It is reset to 0 after the elapsed time is
	 * logged on step completion, completion or failure.
	 */
	protected long m_synthImplRunStartTime;
	/**
	 * When busy info was last dumped, or -1 while idle. isBusyWaiting dumps again and probes for a
	 * hidden OK dialog once it is 180 seconds old.
	 */
	protected long m_waitForIdleDumpBusyInfoStartTimestamp = -1;
	/**
	 * Start of the current busy stretch, or -1 while idle. isBusyWaiting logs a waiting message
	 * once it is 45 seconds old and then restarts it.
	 */
	protected long m_waitForIdleStartTimestamp = -1;

	/**
	 * Static, so it is shared by every robot instance. When true, onRunFailed only logs a failed
	 * run; it does not set the error limit to -1 or end the test.
	 */
	protected static boolean ms_isAllowTclErrors = false;
	
	/**
	 * The mouse and modifier variants mouseMoveAndClick accepts. Each constant carries its own
	 * name as text.
	 */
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
		
		/**
		 * Looks up the constant by its exact name through Enum.valueOf. fromName("DOUBLE_CLICK")
		 * gives DOUBLE_CLICK. An unknown name throws IllegalArgumentException and null throws
		 * NullPointerException.
		 */
		public static EventType fromName(String name) {
			return Enum.valueOf(EventType.class, name);
		}
	
		EventType(String eventName) {
			this.eventName = eventName;
		}
	
		@Override
		public String toString() {
			// Prints with a prefix, so DOUBLE_CLICK shows as EventType.DOUBLE_CLICK. fromName does
			// not accept this prefixed form.
			return "EventType." + eventName;
		}
	}	
	
	public static boolean isAllowTclErrors() {
		return ms_isAllowTclErrors;
	}

	protected static boolean isSyntheticaLnF() {
		return AppEnvironment.isSyntheticaLookAndFeel();
	}

	/**
	 * Creates the AWT robot as an anonymous subclass whose idle wait depends on m_isJava9orNewer.
	 * On AWTException, _debug logs the error and exits the robot with -1 and the constructor
	 * returns early. _init then never runs, so no listeners are registered and auto-delay is never
	 * set.
	 */
	public HRobot() {
		try {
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
			// m_awtRobot is still null at this point, so _debug skips its one-second delay before
			// calling exitRobot.
			_debug(e);
			return;
		}
		// Runs only after the robot exists, because _init sets its auto-delay and turns on its
		// automatic idle waiting.
		_init();
	}

	protected boolean applyEnter(HResource virtualId, String submitOrCancelButtonName) {
		// Types Enter into the component found by resource or title, or into whatever holds focus
		// when none is found. submitTextInput returns true in every case.
		return submitTextInput(virtualId, submitOrCancelButtonName);
	}
	
	protected boolean applyEscape(HResource virtualId, String submitOrCancelButtonName) {
		// Clicks the found text component, then types Escape. cancelTextInput returns true in
		// every case.
		return cancelTextInput(virtualId, submitOrCancelButtonName);
	}
	
	protected void bringWindowToFront() {
		// Three-second pauses and idle waits bracket the SwingUtils call that raises the
		// application window, giving the window manager time before and after.
		delay(3000);
		_waitForIdle();
		SwingUtils.toFront(null, true, false);
		_waitForIdle();
		delay(3000);
	}
	
	/** The frame of the view found by its resource or name (the robot docks, floats and closes views through it), or null. */
	private DockableFrame findFrame(HResource virtualId, String name) {
		// A false last argument makes a missing view only a warning. Any match that is not a
		// BaseView also gives null.
		JComponent view = findComponent(BaseView.class, virtualId, name, false);
		return view instanceof BaseView ? ((BaseView) view).getDockableFrame() : null;
	}

	protected boolean closeFrame(HResource virtualId, String name) {
		// Clears option panes, command message dialogs, DontShowThisDialog windows, floating top
		// dialogs and popup menus, each twice, before searching.
		dismissUnexpectedDialogs(true, true, true, true, true);
		// The lookup gets only the resource; name appears in the log line below.
		DockableFrame frame = findFrame(virtualId, null);
		if (frame == null) {
			return false;
		}
		// Returns false when no dockable frame was found. Otherwise the frame is closed and events
		// are flushed before returning true.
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
		// The window is found by frameId through ComponentFinder and closed through SwingUtils,
		// with a GUI flush on each side.
		Window frame = ComponentFinder.findWindow(frameId);
		RobotCommands.log("Closing MainWindow...");
		SwingUtils.closeWindow(frame, true);
		_updateGui();
	}

	protected String closeTask(String projectName, String taskButtonText, String projectOrSolutionTaskWin) {
		return null;
	}

	protected boolean closeView(HResource viewId, String statusId) {
		// Besides the usual cleanup, any dialog dismissAnyDialog can close (OK, Cancel or Save
		// Project As) is dismissed, since the view is looked up with warnings only.
		dismissUnexpectedDialogs(true, true, true, true, true);
		dismissAnyDialog();
		_updateGui();
		BaseView view = (BaseView) findComponent(BaseView.class, viewId, null, false);
		// Returns false when the view, its main window or the main window's view manager is
		// missing.
		if (view != null && view.getMainWindow() != null && view.getMainWindow().getViewManager() != null) {
			RobotCommands.log("Close View InternalFrame (closeView): " + (viewId != null ? viewId.getEnumName() : statusId));
			view.getMainWindow().getViewManager().closeView(view, false);
			_updateGui();
			// In the analyzer mode reported by AppEnvironment, a closed report view also has its
			// report cleaned up, followed by another flush.
			if (AppEnvironment.isVitisAnalyzer() && view instanceof ReportView) {
				ReportBase report = ((ReportView) view).getReport();
				if (report != null) {
					report.cleanup();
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
		// Looked up by view name only; caption is used just in the log line.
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
		// The tree lookup may open a TreeComboBox, retries three times a second apart, and may
		// dismiss a dialog and start over.
		JTree tree = _getTree(virtualId, null);
		if (tree == null) {
			return false;
		}
		RobotCommands.log("Collapse Tree (collapseTree): " + (virtualId != null ? virtualId.getEnumName() : "") + " " +rowSep);
		// rowSep is a path of node texts joined by ". ". It is checked before the event dispatch
		// thread is used, so a missing node returns false with a warning instead of silently doing
		// nothing.
		if (TreeValidator.findTreePath(tree, rowSep, ". ", false, true) == null) {
			RobotCommands.logWarning("TreePath not found: '" + rowSep + "'.");
			return false;
		}
		try {
			// The collapse runs on the event dispatch thread and this thread blocks until it is
			// done. getTreePath rebuilds the path there. A failure inside is ignored, and true is
			// still returned.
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
		// Same as the resource overload, but the tree is looked up by frame name.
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
		// Only a TreeTable2 qualifies; any other table, or no table, returns false.
		JTable treeTable = (JTable) findComponent(JTable.class, virtualId, null, true);
		if (treeTable == null || !(treeTable instanceof TreeTable2)) {
			return false;
		}
		TreeTable2 treeTable2 = (TreeTable2) treeTable;
		RobotCommands.log("Collapse Tree Table (collapseTreeTable): " + (virtualId != null ? virtualId.getEnumName() : "") +" "+rowSep);
		// rowSep lists the texts of a row's cells joined by " ; ". For example, "top ; sub"
		// becomes [top, sub].
		ArrayList<String> rows = StringUtils3.split(rowSep, " ; ", true);
		// findRow gets the split texts and the backup row; -1 means no match. The second attempt
		// runs after a 1.5-second idle wait, for rows that appear late.
		int row2 = TableUtils2.findRow(treeTable, rows, 88.0f, row, true);
		if (row2 == -1) {
			_waitForIdle(1500);
			row2 = TableUtils2.findRow(treeTable, rows, 88.0f, row, true);
		}
		if (row2 == -1) {
			// If both searches miss, the backup row is used. For example, "top ; sub" not found
			// with row 4 collapses row 4 after a warning.
			RobotCommands.logWarning("Table value not found: '" + rows + "'. Using the backup row: " + row);
			row2 = row;
		}
		treeTable2.collapseRow(row2, true);
		_waitForIdle();
		return true;
	}

	protected boolean collapseTreeTable(String frameId, String rowSep, int row) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		// Frame-name variant; the row search and backup handling are the same as the resource
		// overload.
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
		// Zero returns at once without a screen capture. Waits over ten seconds are logged as
		// status. A capture is attempted before and after, subject to the throttle in
		// processScreenCapture.
		if (millis == 0) {
			return;
		}
		if (millis > 10000) {
			RobotCommands.logStatus("Delay (" + millis + " ms)", true);
		}
		processScreenCapture();
		m_awtRobot.delay(millis);
		processScreenCapture();
	}
	
	protected void delay(int millis, boolean waitForIdle) {
		// With waitForIdle, millis becomes the extra delay before idle polling starts. Without it,
		// this is a plain delay.
		if (waitForIdle) {
			_waitForIdle(millis);
		} else {
			delay(millis);
		}
	}
	
	protected boolean dismissDialog(String frameId) {
		Dialog dialog = findDialog(frameId);
		// A missing, hidden or not showing dialog returns false after an idle wait.
		if (dialog == null || !dialog.isVisible() || !dialog.isShowing()) {
			_waitForIdle();
			return false;
		}
		// A TaskDialog is never hidden here and gives false.
		if (dialog instanceof TaskDialog) {
			_waitForIdle();
			return false; // always return false here
		}
		_waitForIdle();
		if (dialog.isShowing()) {
			// A DialogButtons dialog is hidden only when isHandledByTest reports false, so dialogs
			// the test drives itself stay open.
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
		// True means a visible, non-task dialog was found, even if nothing was hidden.
		return true;
	}

	protected void dismissFileChooser() {
		// Waits up to about three seconds for the primary chooser. A chooser that never shows is
		// left alone.
		waitForPrimaryChooserShown();
		if (!FileChooser.getFileChooser().isShowing()) {
			return;
		}
		// Gives one extra idle wait when the dismiss button has no screen location yet. The click
		// then lands near the button's center, capped at 30 pixels from its corner.
		if (SwingUtils.locateOnScreen(FileChooserIds.getDismissButton(), true) == null) {
			_waitForIdle();
		}
		_waitForIdle();
		clickComponentCenter(FileChooserIds.getDismissButton());
		_waitForIdle();
	}

	protected void dismissFolderChooser() {
		// Same handling as dismissFileChooser, for the secondary (folder) chooser. There is no
		// idle wait after the click.
		waitForSecondaryChooserShown();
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
		// Non-blocking lookup: a missing button returns null without reporting an error.
		AbstractButton button = _getAbstractButton(menuId, menuItem, false, false, true);
		if (button == null) {
			return false;
		}
		// Only a JMenu with its popup open qualifies. Any other button type, or a closed menu,
		// returns false.
		if (button instanceof JMenu) {
			JMenu menu = (JMenu)button;
			if (!menu.isPopupMenuVisible()) {
				return false;
			}
			// The named item is selected first. If that fails, false is returned and the popup
			// stays open.
			if (!selectMenuItem(menuId, menuItem)) {
				return false;
			}
			if (menu.isPopupMenuVisible()) {
				try {
					// Hiding runs on the event dispatch thread, waited for by this thread.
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
		// The first lookup passes only the resource.
		DockableFrame frame = findFrame(virtualId, null);
		if (frame == null) {
			// A second lookup adds the name. When the view has no dockable frame, the view manager
			// docks the view itself and true is returned without a flush.
			BaseView view = (BaseView) findComponent(BaseView.class, virtualId, name, false);
			if (view != null) {
				frame = view.getDockableFrame();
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
		// An already docked frame gives false, so a test can tell nothing changed.
		if (frame.isDocked()) {
			return false;
		}
		RobotCommands.log("Dock Frame (dockFrame): " + (virtualId != null ? virtualId.getEnumName() : name));
		frame.dockFrame(true);
		_updateGui();
		return true;
	}

	protected void doubleClick() {
		// Two left press/release pairs with 25 ms between events. resetAutoDelay then restores the
		// configured delay.
		m_awtRobot.setAutoDelay(25);
		mousePress(InputEvent.BUTTON1_MASK);
		mouseRelease(InputEvent.BUTTON1_MASK);

		mousePress(InputEvent.BUTTON1_MASK);
		mouseRelease(InputEvent.BUTTON1_MASK);
		resetAutoDelay();
	}

	protected boolean dragTree(HResource virtualId, String quotedRowSep, int row) {
		// Delegates with every flag false.
		return dragTree(virtualId, quotedRowSep, row, false, false, false, false, false);
	}

	protected boolean dragTree(HResource virtualId, String quotedRowSep, int row, boolean isClipboard, boolean isExpand, boolean isToggleSelection, boolean isReapply, boolean isLast) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTree tree = _getTree(virtualId, null);
		if (tree == null) {
			return false;
		}
		// The boolean arguments go to selectTreeNode in the same order, then simulateAutoExpand
		// false and recreate true. The method returns true whenever the tree was found.
		selectTreeNode(tree, quotedRowSep, row, isClipboard, isExpand, isToggleSelection, isReapply, isLast, false, true);
		return true;
	}
	
	protected void dumpMemoryAndElapsedTimeInfo() {
		// Logs engine and GUI memory, the wrapper object peak and, if any, the top offenders, then
		// the elapsed time.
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
		// Elapsed seconds count from m_robotTestStartTime, which _init resets after setup.
		RobotCommands.log("Elapsed time: " + Clock.getElapsedSeconds(m_robotTestStartTime) + " seconds");
	}

	protected void dumpStartTimeInfo() {
		RobotCommands.log("\n-------------------------------------------------------------------------------");
		RobotCommands.log("Starting Robot Test at " + Clock.getCurrentTime());
		RobotCommands.log("PWD: " + AppEnvironment.getWorkingDir());
		RobotCommands.log("-------------------------------------------------------------------------------\n");
	}

	protected boolean editTreeTable(HResource virtualId, String rowSep, int row, String value, int col) {
		// No title is passed, so the table is found by resource only.
		return editTable(virtualId, null, rowSep, row, value, col);
	}

	protected boolean editTreeTable(String frameId, String rowSep, int row, String value, int col) {
		return editTable(null, frameId, rowSep, row, value, col);
	}
	
	protected boolean editTable(HResource virtualId, String frameId, int row, String value, int col) {
		// frameId is passed on as the rowSep argument of the six-argument overload, with no title.
		return editTable(virtualId, null, frameId, row, value, col);		
	}
	
	protected boolean editTable(HResource virtualId, String title, String rowSep, int row, String value, int col) {
		// Found by resource or title; a miss is an error, not a warning.
		JTable table = (JTable) findComponent(JTable.class, virtualId, title, true);
		if (table == null) {
			return false;
		}
		// The log line prefers the title. Without one it uses the resource's enum name, so one of
		// them must be given.
		RobotCommands.log("Edit Table (editTable): " + (StringUtils3.isNotEmpty(title) ? title : virtualId.getEnumName()) + " " + rowSep + " (" + row + ", " + value + ", " + col + ")");
		// rowSep travels on as the column identifier of the cell.
		typeIntoTableCell(table, value, row, rowSep, col);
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
		// Dumps all thread stacks from a separate minimum-priority thread after a 250 ms pause and
		// a yield, so the caller is not blocked while the dump is taken.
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
		// Resets the start time and runs this object's run() on a new minimum-priority thread
		// named "Robot Test Thread". In this class run() is empty.
		m_robotTestStartTime = Clock.now();
		m_robotTestThread = new Thread(this, "Robot Test Thread");
		m_robotTestThread.setPriority(Thread.MIN_PRIORITY);
		m_robotTestThread.start();
	}

	protected void runFrankTestHandler(String fileName) {
		_waitForIdle();
		// A missing file is reported as an error and nothing else happens.
		if (!FileNames.exists(fileName)) {
			ErrorReporter.reportError("Can't locate: '" + fileName + "'");
			return;
		}
		_waitForIdle();
		RobotCommands.log("runtFrankTestHandler (" + fileName + ")");
		// The handler is constructed with the file, between idle waits. Nothing is kept from it
		// here.
		new FrankTestHandler(new File(fileName));
		_waitForIdle();
	}

	protected void execTclCommand(String tclCommand) {
		_waitForIdle();
		RobotCommands.log("execTclCommand (" + tclCommand + ")");
		// Evaluated on the calling thread through the shared TclShell, then the GUI is flushed and
		// idle awaited so the command's effects settle before the next step.
		TclShell.getInstance().eval(tclCommand); 
		_updateGui();
		_waitForIdle();
	}
	
	public void exit() {
		// Goes through _exit. _exit stops the timers and, unless an error is recorded, closes the
		// project and ends the application.
		_exit();
	}

	protected boolean expandTree(HResource virtualId, String rowSep, int row) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTree tree = _getTree(virtualId, null);
		if (tree == null) {
			return false;
		}
		RobotCommands.log("Expand Tree (expandTree): " + (virtualId != null ? virtualId.getEnumName() : "") + " " +rowSep);
		// Same path check as collapseTree, with ". " separating node texts.
		if (TreeValidator.findTreePath(tree, rowSep, ". ", false, true) == null) {
			RobotCommands.logWarning("TreePath not found: '" + rowSep + "'.");
			return false;
		}
		try {
			SwingUtilities.invokeAndWait(() -> {
				// Expands the rebuilt path on the event dispatch thread. Exceptions are ignored
				// and true is returned.
				tree.expandPath(TreeValidator.getTreePath(tree, rowSep, ". ", false));
			}); 
		} catch (Exception ignored) {
		}
		_waitForIdle();
		return true;
	}

	protected boolean expandTree(String frameId, String rowSep, int row) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		// Frame-name variant of expandTree.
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
		ArrayList<String> rows = StringUtils3.split(rowSep, " ; ", true);
		// Same two-step row search with backup row as collapseTreeTable. The matched or backup row
		// is then expanded.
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
		// Frame-name variant; the same row search and backup rule apply.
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
		// The first lookup uses both resource and name.
		DockableFrame frame = findFrame(virtualId, name);
		if (frame == null) {
			BaseView view = (BaseView) findComponent(BaseView.class, virtualId, name, false);
			if (view != null) {
				frame = view.getDockableFrame();
			}
			// When the view has no dockable frame, the view manager floats the view. Success
			// depends on floatView returning non-null.
			if (frame == null && view != null) {
				RobotCommands.log("Float Frame (floatFrame): " + (virtualId != null ? virtualId.getEnumName() : name));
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
		// A frame that already floats gives false.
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
		// Null when there is no view context, so callers must check before opening files.
		return AppContext.getViewContext() == null ? null : AppContext.getViewContext().getDiagramView();
	}

	@Override
	public void handleEvent(Event2 event) {}
	
	@Override
	public void handleTclEvent(TclEvent event) {
		// Runs on whatever thread fires the event. Work that logs elapsed time is posted to the
		// event dispatch thread with invokeLater.
		TclEventType eventType = event.getType();
		switch (eventType) {
			case PROJECT_NEW: {
				// Picked up by the next _waitForIdle as a one-time pause of 1.5 seconds.
				m_oneTimeDelay = 1500;
				break;
			}

			case RUN_LAUNCH: {
				RobotCommands.logStatus("Run Launch", true);
				// Gives the next idle wait a ten-second pause and records the run start for the
				// elapsed-time log.
				m_oneTimeDelay = 10000;
				m_synthImplRunStartTime = Clock.now();
				break;
			}

			case RUN_MODIFY: {
				RobotCommands.logStatus("Run Modified", true);
				break;
			}

			case RUN_STEP_COMPLETED: {
				// Logged later on the event dispatch thread, which also clears the run start.
				SwingUtilities.invokeLater(() -> {
					RobotCommands.logStatus("Run Step Completed", true);
					RobotCommands.log("Run Elapsed time: " + Clock.getElapsedSeconds(m_synthImplRunStartTime));
					m_synthImplRunStartTime = 0;
				});
				break;
			}

			case RUN_COMPLETED: {
				// The flag is set first so a concurrent _waitForIdle sees it. The completion log
				// runs later on the event dispatch thread.
				m_isRunCompleted = true;
				SwingUtilities.invokeLater(() -> onRunCompleted());
				break;
			}

			case RUN_FAILED: {
				// Failures are handled only while isBusyWaiting last saw a synthesis or
				// implementation run in progress.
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
		// A negative robot error limit counts as an error. onRunFailed sets the limit to -1, after
		// which every later check reports an error.
		return AppEnvironment.getRobotErrorLimit() < 0 || ErrorReporter.hasErrors();
	}

	public boolean isWaitForIdle() {
		return m_isWaitForIdle;
	}

   protected void keyPress(int keyCode) {
      m_awtRobot.keyPress(keyCode);
   }

   protected void keyRelease(int keyCode) {
      m_awtRobot.keyRelease(keyCode);
   }

   /**
    * Presses the left mouse button and, if {@code pop} is true, releases it again.
    */

   protected void leftMouseClick(boolean pop) {
      mousePress(InputEvent.BUTTON1_MASK);
      if (pop) mouseRelease(InputEvent.BUTTON1_MASK);
   }

   /**
    * This method maximizes a specified frame using the resource or name reference. If the frame is found and not yet
    * maximized, it maximizes the frame and returns true.
    *
    * @param resource           Application frame resource
    * @param name               Application frame name, used in the log message when no resource is given.
    * @return                   True if frame successfully maximized; false otherwise.
    */

   protected boolean maximizeFrame( HResource resource, String name ) {
      dismissUnexpectedDialogs(true, true, true, true, true);

      ViewFrame frame = (ViewFrame)findComponent(ViewFrame.class, resource, null, false);
      // Only a frame that is not yet maximized is changed. Otherwise false is returned, so a test
      // can tell nothing changed.
      if ((frame != null) && frame.isMaximized()==false) {
         RobotCommands.log("Maximize Frame (maximizeFrame): " + (resource != null ? resource.getEnumName() : name));
         frame.setMaximized(true);
         _updateGui();
         return true;
      }

      return false;
   }

   /**
    * The method finds the frame of interest by name. If found and not yet maximized, it maximizes the frame and returns
    * true.
    *
    * @param name               The name that identifies the specified frame.
    * @return                   True if frame successfully maximized; false otherwise.
    */

   protected boolean maximizeFrame( String name ) {
      dismissUnexpectedDialogs(true, true, true, true, true);

      ViewFrame frame = (ViewFrame)findComponent(ViewFrame.class, null, name, false);
      // Same check as the resource overload, with the frame found by name.
      if ((frame != null) && frame.isMaximized()==false) {
         RobotCommands.log("Maximize Frame (maximizeFrame): " + name);
         frame.setMaximized(true);
         _updateGui();
         return true;
      }

      return false;
   }

   /**
    * This method maximizes a specified view using the resource or name reference. If the view is found, it maximizes
    * the view's internal frame and returns true.
    *
    * @param resource           Application view resource
    * @param name               Application view name, used in the log message when no resource is given.
    * @return                   True if view successfully maximized; false otherwise
    */

   protected boolean maximizeView( HResource resource, String name )
   {
      dismissUnexpectedDialogs(true, true, true, true, true);

      // Found by resource only, with warnings on a miss.
      BaseView key = (BaseView)findComponent(BaseView.class, resource, null, false);
      if (key == null)
         return false;

      RobotCommands.log("Maximize View InternalFrame (maximizeView): " + (resource != null ? resource.getEnumName() : name));
      // Maximizes the frame of the view panel, not the view's dockable frame.
      key.getViewPanel().getFrame().setMaximized(true);
      _updateGui();
      return true;
   }

   protected boolean maximizeView( String name )
   {
      dismissUnexpectedDialogs(true, true, true, true, true);

      BaseView key = (BaseView)findComponent(BaseView.class, null, name, false);
      if (key == null)
         return false;

      RobotCommands.log("Maximize View InternalFrame (maximizeView): " + name);
      // Same path as the resource overload, with the view found by name.
      key.getViewPanel().getFrame().setMaximized(true);
      _updateGui();
      return true;
   }

   /**
    * This method cross probes a specified item in the messages tree panel that holds the given tree.
    *
    * @param resource           Application tree resource
    * @param item               The item of interest
    */

   protected boolean messagesViewCrossProbe( HResource resource, String item )
   {
      dismissUnexpectedDialogs(true, true, true, true, true);

      // The tree lookup may open a TreeComboBox and retries, like every tree step.
      JTree key = _getTree(resource, null);
      if (key == null)
         return false;

      JPanel panel = SwingUtils.getParentPanel(key);
      // The tree must sit in a MessageTree panel. Otherwise an error is logged and false is
      // returned.
      if ((panel == null) || !(panel instanceof ui.views.messages.MessageTree)) {
         RobotCommands.logError("Error encountered: can't find MessagesTreePanel (" + resource.getEnumName() + "). Exiting Robot...", true);
         return false;
      }

      RobotCommands.log("Messages View Cross Probe: " + resource.getEnumName() + ", " + item);
      _waitForIdle();
      // The item is selected through MessageSelector on the panel's own getTree(), between idle
      // waits.
      MessageSelector.select(((ui.views.messages.MessageTree)panel).getTree(), item, false, true);
      _waitForIdle();

      return true;
   }

   protected boolean messagesViewCrossProbe(String filePath, String item)
   {
      dismissUnexpectedDialogs(true, true, true, true, true);

      // filePath serves as the tree's name in the lookup.
      JTree tree = _getTree((HResource)null, filePath);
      if (tree == null)
         return false;

      JPanel panel = SwingUtils.getParentPanel(tree);
      if ((panel == null) || !(panel instanceof ui.views.messages.MessageTree)) {
         RobotCommands.logError("Error encountered: can't find MessagesTreePanel (" + filePath + "). Exiting Robot...", true);
         return false;
      }

      RobotCommands.log("Messages View Cross Probe: " + filePath + ", " + item);
      _waitForIdle();
      MessageSelector.select(((ui.views.messages.MessageTree)panel).getTree(), item, false, true);
      _waitForIdle();

      return true;
   }

   /**
    * This method minimizes a specified frame using the resource or name reference. If the frame is found, it
    * minimizes the frame and returns true.
    *
    * @param resource           Application frame resource
    * @param name               Application frame name, used in the log message when no resource is given.
    * @return                   True if frame successfully minimized; false otherwise.
    */

   protected boolean minimizeFrame( HResource resource, String name ) {
      dismissUnexpectedDialogs(true, true, true, true, true);

      // Found by resource only.
      ViewFrame frame = (ViewFrame)findComponent(ViewFrame.class, resource, null, false);
      if (frame == null)
         return false;

      RobotCommands.log("Minimize Frame (minimizeFrame): " + (resource != null ? resource.getEnumName() : name));
      // Unlike maximizeFrame, the current state is not checked, so true comes back whenever the
      // frame exists.
      frame.setMinimized(true);
      _updateGui();
      return true;
   }

   /**
    * This method finds the frame of interest by name. If found, it minimizes the frame and returns true.
    *
    * @param name               Application frame name
    * @return                   True if frame successfully minimized; false otherwise.
    */
   protected boolean minimizeFrame( String name ) {
      dismissUnexpectedDialogs(true, true, true, true, true);

      // Same as the resource overload, with the frame found by name.
      ViewFrame frame = (ViewFrame)findComponent(ViewFrame.class, null, name, false);
      if (frame == null)
         return false;

      RobotCommands.log("Minimize Frame (minimizeFrame): " + name);
      frame.setMinimized(true);
      _updateGui();
      return true;
   }

   /**
    * This method performs a generic mouse click, equivalent to left, right, or double-click.
    *
    * @param shift              True if shift-key depressed.
    * @param ctrl               True if ctrl-key depressed.
    * @param alt                True if alt-key depressed.
    * @param popup              True if a popup-trigger mouse click.
    * @param dclick             True if a double-click
    * @param pop                True to release the left button after a left click.
    */

   protected void mouseClick(boolean shift, boolean ctrl, boolean alt, boolean popup, boolean dclick, boolean pop)
   {
      // Modifier keys are pressed before the click and released after it, in the order shift,
      // ctrl, alt. They stay held across the whole click.
      if (shift)
         typeShiftKey(true);
      if (ctrl)
         typeControlKey(true);
      if (alt)
         typeAltKey(true);

      if (popup)
      {
         // Any open popup is closed first so the right click opens a fresh one. The one-second
         // wait lets the close settle.
         closePopupMenu();
         _updateGui();
         _waitForIdle(1000);
         rightMouseClick();
         _waitForIdle();
      }
      else if (dclick)
      {
         // A double click is surrounded by GUI flushes, with a one-second wait after it.
         _updateGui();
         doubleClick();
         _waitForIdle(1000);
         _updateGui();
      }
      else
         leftMouseClick(pop);

      if (shift)
         typeShiftKey(false);
      if (ctrl)
         typeControlKey(false);
      if (alt)
         typeAltKey(false);

      // Every variant ends with an idle wait, after the modifiers are released.
      _waitForIdle();
   }

   protected void mouseMove( int x, int y ) {
      m_awtRobot.mouseMove(x, y);
   }

   /**
    * This method moves the mouse to the specified X,Y coordinate and then performs a left mouse button press and
    * release.
    *
    * @param x                  Absolute x position of mouse
    * @param y                  Absolute y position of mouse
    */

   protected void mouseMoveAndClick(int x, int y) {
      // Uses screen coordinates. It presses and releases with the configured auto-delay and does
      // no idle wait.
      mouseMove(x, y);
      mousePress(InputEvent.BUTTON1_MASK);
      mouseRelease(InputEvent.BUTTON1_MASK);
   }

   /**
    * The method moves the mouse to the specified X,Y coordinate and then performs a specified mouse or key event.
    * If no event type is given the default is a left-button click.
    *
    * @param x                  Absolute x position of mouse
    * @param y                  Absolute y position of mouse
    * @param eventType          The mouse or key event type
    */

   protected void mouseMoveAndClick(int x, int y, EventType eventType)
   {
      // A null event type falls back to a plain left click.
      if (eventType == null) {
         mouseMoveAndClick(x, y);
         return;
      }
      mouseMove(x, y);

      // Execute mouse/keyboard event
      //------------------------------
      switch (eventType) {
         // The single-key cases press the modifier at the new position without releasing it here.
         // ALT_SHIFT_KEYS, CTRL_ALT_KEYS and CTRL_SHIFT_KEYS reach the default branch and only
         // move the mouse.
         case ALT_KEY:
            typeAltKey(true);
            break;
         case CTRL_KEY:
            typeControlKey(true);
            break;
         case DOUBLE_CLICK:
            doubleClick();
            break;
         case POPUP_TRIGGER_CLICK:
            rightMouseClick();
            break;
         case SHIFT_KEY:
            typeShiftKey(true);
            break;

         default:
            break;
      }
   }

   protected void mousePress(int event) {
      m_awtRobot.mousePress(event);
   }

   protected void mouseRelease(int event) {
      m_awtRobot.mouseRelease(event);
   }

   protected void mouseWheel(int wheelAmt) {
      m_awtRobot.mouseWheel(wheelAmt);
   }

   protected void out( String str) {
      ui.utils.AppEnvironment.out(str);
   }

   // ****************************************************************************************
   // Filename Routines
   //
    /**
     * Converts a regression file path into a file path that can be used on this system.
     *
     * @param filePath  The file path from the test case.
     * @return Returns the local file system path of the requested file.
     */
	protected String processFilePath( String filePath ) {
	    // Paths that contain the regression/gui marker zero times, or more than once, are returned
	    // unchanged. For example, "/x/regression/gui/t/a.tcl" goes on, and "/x/other/a.tcl" is
	    // returned as is.
	    int iCount = StringUtils3.countOccurrences(filePath, "regression/gui");
	    if( iCount > 1 || iCount == 0 ) {
	        RobotCommands.log("File Path: " + filePath);
	        return filePath;
	    }

	    // The search runs on the forward-slash form so backslash paths are found too. The index is
	    // then applied to the original string.
	    int nIndex = FileNames.toForwardSlashes(filePath).indexOf("regression/gui");
	    if( nIndex == -1 ) {
	        RobotCommands.log("File Path: " + filePath);
	        return filePath;
	    }

	    // Keeps the tail after the marker, such as "/t/a.tcl" from the example above, which is
	    // appended to the local regression gui directory next.
	    String strClean = filePath.substring(nIndex+"regression/gui".length());

	    File fActual;

	    // Create the absolute file path
	    String strActual = FileNames.normalizePath(AppEnvironment.getRegressionGuiDir() + strClean);

	    String strWorkingDir = AppEnvironment.getWorkingDir();
	    String strSpecDir = AppEnvironment.getRdiRegrWorkDir();
	    String strSubFile = null;
	    fActual = null;

	    // First choice: a spec work directory is set and holds a valid ROBOT.jar. In that case the
	    // tail search of processSubstituteFile runs against that directory, and an existing hit is
	    // returned.
	    if (StringUtils3.hasText(strSpecDir))
	       fActual = new File(strSpecDir + "/ROBOT.jar");

	    if (fActual != null)
	    {
		    if (FileNames.isValidFile(fActual)) {
		    	strSubFile = processSubstituteFile(filePath, strSpecDir);
			    if( FileNames.exists(strSubFile) ) {
			        RobotCommands.log("Substituting file: '" + filePath + "' with '" + strSubFile + "'");
			        return strSubFile;
			    }
		    }
	    }

		// Look for the path under a TEST_WORK directory of one of its parents
		if(FileNames.exists(strWorkingDir + "/ROBOT.jar") && (strWorkingDir.contains("TEST_WORK_internal_gui_lnx64") || strWorkingDir.contains("TEST_WORK_lnx64"))) {
			// Second choice, only for the two TEST_WORK working directories that hold a ROBOT.jar:
			// walk up from the local path, looking under a directory named after the root at each
			// level.
			String[] strPathComps = FileNames.splitPath(strActual);
			String strRoot = "";

			// Get directory root
			if(strWorkingDir.contains("TEST_WORK_internal_gui_lnx64"))
				strRoot = "TEST_WORK_internal_gui_lnx64";
			else strRoot = "TEST_WORK_lnx64";

			File fBuild = new File(strActual);

			int i = 0;
			int n = strPathComps.length;
			// i starts at the number of path components, and each pass takes one more trailing
			// component.
			i = n;

			String strCompPath = "";

			// Walk up the parents, each time trying a longer tail of the path
			while(fBuild.getParentFile() != null) {
				// If FileNames.splitPath gives [a, b, c, d] for /a/b/c/d and the root is R, the
				// passes try /a/b/c/R/d, then /a/b/R/c/d, and so on. The walk stops at the first
				// existing path, at the filesystem root, or once the tail (n - i) is longer than
				// four components.
				--i;

				strCompPath = "";

				for(int j = i; j < n; ++j) {
					strCompPath += strPathComps[j];

					if((j + 1) < n)
						strCompPath += "/";
				}

				// Generate local path
				fBuild = fBuild.getParentFile();
				File fTest = new File(FileNames.getPath(fBuild) + "/" + strRoot + "/" + strCompPath);

				if(fTest.exists()) {
					strActual = FileNames.getPath(fTest);
					break;
				}

				// Give up after five parents
				if((n - i) > 4)
					break;
			}

			// Return created path
			RobotCommands.log("Substituting file: '" + filePath + "' with '" + strActual + "'");
			// Returned even when no candidate existed. In that case strActual is still the path
			// under the local regression gui directory.
			return strActual;
		}

		// Try the jar file in the working directory
		if(FileNames.exists(strWorkingDir + "/ROBOT.jar")) {
			// Third choice: the working directory's ROBOT.jar, with the same tail search run
			// against the working directory.
			fActual = new File(strWorkingDir + "/ROBOT.jar");

			if(FileNames.isValidFile(fActual)) {
				strSubFile = processSubstituteFile(filePath, strWorkingDir);

				if(FileNames.exists(strSubFile)) {
			        RobotCommands.log("Substituting file: '" + filePath + "' with '" + strSubFile + "'");
					return strSubFile;
				}
			}
		}

		// Return spec directory if spec directory and jar file exist
		if(StringUtils3.hasText(strSpecDir)) {
			// Fourth choice returns the spec directory itself, not a file in it.
			if(FileNames.exists(strSpecDir + "/ROBOT.jar")) {
		        RobotCommands.log("Substituting file: '" + filePath + "' with '" + strSpecDir + "'");
				return strSpecDir;
			}
		}

		// Return resource file as fallback
		return strActual;
   }

   /**
    * This method converts a regression file path into a file path that can be used on this system.
    *
    * @param filePath  String The file path from the test case
    *
    * @return          String The local file system path of the requested file
    */
   protected String processRegressionFilePath(String filePath)
   {
      // Handles regression paths embedded in a longer string, such as a command line. A string
      // without the marker comes back unchanged.
      int nIndex = FileNames.toForwardSlashes(filePath).indexOf("regression/gui");
      if (nIndex == -1)
         return filePath;
      StringBuilder sGuiOrRobotPathAsSpecified = new StringBuilder(filePath.substring(0, nIndex));
      int i = 0;

      // Find the last whitespace character before the regression directory; the path starts right after it.
      for (i=sGuiOrRobotPathAsSpecified.length()-1; i>=0; i--)
      {
         // Scans backward from just before the marker for the nearest whitespace. On a hit, i
         // moves one past it, to where the path begins.
         if (StringUtils3.isWhitespace(sGuiOrRobotPathAsSpecified.charAt(i)))
         {
            i++;
            break;
         }
      }
      // For "-f /x/regression/gui/a.tcl", the prefix is "-f /x/", the space sits at index 2, and i
      // becomes 3. The result is "-f " plus processFilePath("/x/regression/gui/a.tcl"). With no
      // whitespace the loop ends at -1, clamped to 0, so the whole string is remapped.
      i = Math.max(0, i);

      // The root filepath is everything up to and including the whitespace character
      filePath = filePath.substring(0, i) + processFilePath(filePath.substring(i));
      return filePath;
   }

   /**
    * This method writes the robot commands out as ROBOT.java source.
    */
   public void processRobotRespin() {
      // The robot file path comes from ComponentRegistry.
      String strFilename = ComponentRegistry.getRobotFilePath();

      // The recorded command file is loaded and written as ROBOT.java in the same directory. A
      // write failure is only printed.
      StringBuilder src = RobotCommands.loadCommandFile(strFilename, true);
      try
      {
      	FileNames.writeFile(src.toString(), new File(FileNames.getParentDir(strFilename) + "/ROBOT.java"));
      }
      catch(Exception e)
      {
      	e.printStackTrace();
      }
   }

   /**
    * This method takes a screen capture unless one was taken recently.
    */
   protected void processScreenCapture()
   {
      // Ignore requests that come too soon after the previous capture.
      if (Clock.elapsed(m_lastScreenCaptureTimestamp) < 10.0f)
         return;

      // Captures only in GUI or robot mode with an active window. Skipped requests leave the
      // timestamp alone, so they do not push back the next capture.
      if (ui.utils.AppEnvironment.isGuiOrRobot() && (ui.utils.AppEnvironment.getActiveWindow() != null)) {
         SwingUtils.captureScreen();
         m_lastScreenCaptureTimestamp = Clock.now();
         return;
      }
   }

   // ****************************************************************************************
   /**
    * Looks for an existing file in the given folder, trying ever longer tails of the given path.
    *
    * @param filePath The file path whose tails are tried
    * @param recentFolder The folder in which to look for filePath.
    *
    * @return The first existing path, or null if none was found
    */

	protected String processSubstituteFile(String filePath, String recentFolder) {
		// If splitPath yields [a, b, c.txt] and the folder is F, the checks are F/c.txt, then
		// F/b/c.txt, then F/a/b/c.txt. The shortest existing tail wins, and null means none
		// exists.
		int nStart = 0;
		String[] strTokens = FileNames.splitPath(filePath);

		// Loop through path and generate new path
		for(int i = strTokens.length - 1; i >= nStart; --i) {

			String strPath = "";

			for(int j = i; j < strTokens.length; ++j) {
				strPath += strTokens[j];

				if((j + 1) < strTokens.length)
					strPath += "/";
			}

			// The tail is joined to the folder with a forward slash, whatever separators filePath
			// used.
			String strCheckFile = recentFolder + "/" + strPath;

			if(FileNames.exists(strCheckFile))
				return strCheckFile;
		}

		return null;
	}

   // ****************************************************************************************

   protected void resetAutoDelay() {
      // Restores RobotConstants.autoDelay as the pause java.awt.Robot takes after each event it
      // generates.
      m_awtRobot.setAutoDelay(RobotConstants.autoDelay);
   }

   /**
    * This method performs a right mouse-click.
    */
   protected void rightMouseClick() {
      // Button 3 press and release, the usual popup-trigger click, with no idle wait.
      mousePress(InputEvent.BUTTON3_MASK);
      mouseRelease(InputEvent.BUTTON3_MASK);
   }

   @Override
   public void run() {
   }

   /**
    * This method opens the specified filename in the web browser.
    *
    * @param filename     The file to open.
    */
	protected void openHTML( final String filename) {
		_waitForIdle();
		// The browser call is posted with invokeLater. Only the idle wait that follows lets it
		// start before the robot goes on.
		SwingUtilities.invokeLater(() -> {AppSettings.getInstance().openInBrowser(null, filename);});
		_waitForIdle();
	}

	/**
	 * This method opens a specific filename in a text file editor.
	 *
	 * @param filepath     This is the filepath which should be opened.
	 */
	protected void openSourceFile( String filepath, int line, String extraData ) {

		_waitForIdle();
		// The path goes through processFilePath before the File is built, so regression paths are
		// remapped to this machine.
		final File file = new File(processFilePath(filepath));
		SwingUtilities.invokeLater(() -> {
			// In the analyzer mode, the application context opens the file. Otherwise the root
			// diagram view's editor manager opens it, forcing the text editor for files
			// FileNames.isTextFile accepts. Nothing happens when there is no root view.
			if(ui.utils.AppEnvironment.isVitisAnalyzer()) {
				ui.frmwork.AppContext.openSourceFile(null, file, line, extraData);
			}
			else {
				boolean forceTextEdit = FileNames.isTextFile(file);
				DiagramViewBase view = getRootView();
				if(view == null)
					return;
				view.getContext().getEditorManager().openFile(file, true, forceTextEdit, false, extraData, null, line, true);
			}
		});
		_waitForIdle();
	}

   /**
    * This method runs the given command.
    *
    * @param cmdstr       A string that represents the command that must be executed
    */
   protected void runCommand(String cmdstr) {
      _runCommand(cmdstr);
   }

   @Override
   public void runTest() {
   }

   /**
    * This method finds a specified button and clicks it.
    *
    * @param resource           Application button resource
    * @param name               The name of the button as it appears on the GUI interface to the user
    */

   protected boolean selectButton( HResource resource, String name ) {
      return selectButton(resource, name, false);
   }

	protected boolean selectButton(HResource resource, String name, boolean searchParents) {
		// A null resource with empty name is logged as an error and gives false.
		if(!validateResource(resource, name))
			return false;

		// The two part chooser resources are handled as tab selections by title: "Parts" at index
		// 0 and "Boards" at index 1.
		if(resource == PAResourceOtoP.PartChooser_PARTS)
			return selectTab((HResource)null, (HResource)null, "Parts", 0);
		else if(resource == PAResourceOtoP.PartChooser_BOARDS)
			return selectTab((HResource)null, (HResource)null, "Boards", 1);

		HResource resolvedResource = null;
		String resolvedName = null;

		// RobotResourceMapper may swap both the resource and the text before the lookup.
		resolvedResource = RobotResourceMapper.substituteResource(this, resource);
		resolvedName = RobotResourceMapper.substituteText(this, resolvedResource, name);

		// When the mapper selects the target itself, nothing else is clicked. This shortcut is
		// skipped when searchParents is true.
		if(!searchParents && RobotResourceMapper.selectMappedTarget(this, resolvedResource, resolvedName, null))
			return true;

		// A blocking lookup that assumes a dialog: a missing button may dismiss one dialog and
		// retry once, then is reported.
		AbstractButton key = _getAbstractButton(resolvedResource, resolvedName, true, true, false);

		if(key == null)
			return false;

		// selectFoundButton clicks the button, handles toggles and retries, and returns true.
		return selectFoundButton(key, resolvedResource, resolvedName);
	}

   /**
    * This method finds a specified button by model name or display name and clicks it.
    *
    * @param modelname          Reference name used by the developer when the component was defined.
    * @param name               The name of the button as it appears on the GUI interface to the user
    */
   protected boolean selectButton(String modelname, String name) {
   		// Returns false only when both names are empty. Otherwise the result comes from the nested
   		// selectButton calls.
   		if( !StringUtils3.hasText(modelname) && !StringUtils3.hasText(name) )
   			return false;

    	// Both names are mapped before any lookup, and a mapped target selected by the mapper ends
    	// the step.
    	modelname = RobotResourceMapper.substituteText(this, null, modelname);
    	name = RobotResourceMapper.substituteText(this, null, name);

       if(RobotResourceMapper.selectMappedTarget(this, null, name, null))
    	   return true;

    	// In task mode, a model name of TaskBanner restricts the search to buttons inside a
    	// TaskBannerPanel. Otherwise, and if no such button matches, only the display name is
    	// used.
    	if(RobotCommands.isTaskMode()) {
			if(StringUtils3.hasText(modelname) && modelname.equals("TaskBanner")) {
				for(AbstractButton key : ComponentFinder.findButtons(name, true, new ArrayList<Component>())) {
					if(ComponentFinder.findAncestor((Component)key, ui.views.banner.TaskBannerPanel.class) != null)
						return selectFoundButton(key, null, name);
				}
			}
    		return selectButton((HResource)null, name);
    	}

		if(StringUtils3.hasText(modelname)) {
			// Try to get button with model name
			AbstractButton key = _getAbstractButton(null, modelname, !StringUtils3.hasText(name), false, true);

			// If button found and a name is given, decide which button to click
			if(key != null && StringUtils3.hasText(name)) {
				// If the model-named button's text or component name equals name, the model name
				// is clicked. Otherwise a different button carrying name is preferred, and the
				// model-named button is the last resort.
				if(SwingUtils.getDisplayText(key).equalsIgnoreCase(name) || SwingUtils.getComponentName(key).equalsIgnoreCase(name))
					return selectButton((HResource)null, modelname);

				// If specified name found in another button, click that button, else click model name button
				if(_getAbstractButton(null, name, false, false, true) != null)
					return selectButton((HResource)null, name);

				return selectButton((HResource)null, modelname);
			}
		}

		return selectButton((HResource)null, name);
   }

   /**
    * This method closes an open button dialog.
    */
   protected boolean selectCancelButton() {
      return dismissCancelDialog(true);
   }

   /**
    * This method finds a specified check box and clicks it.
    *
    * @param resource           Application resource for the check box to be invoked.
    * @param name               name of button to select
    */

   protected boolean selectCheckBox(HResource resource, String name) {
		// Clears any option pane before the lookup.
		dismissOptionPane();

    	HResource mappedResource = RobotResourceMapper.substituteResource(this, resource);
    	String mappedName = RobotResourceMapper.substituteText(this, mappedResource, name);

		// selectButton performs the mapped-target shortcut and the first click. The button is then
		// fetched again and clicked at its center.
		if(!selectButton(mappedResource, mappedName))
			return false;

    	AbstractButton key = _getAbstractButton(mappedResource, mappedName, true, true, false);

    	if (key == null)
    		return false;
  		checkSameComponent(key);

    		clickComponentCenter(key);

    		return true;
   }

	protected boolean selectCheckBox(HResource resource, String name, boolean select) {
		dismissOptionPane();

		HResource mappedResource = RobotResourceMapper.substituteResource(this, resource);
		String mappedName = RobotResourceMapper.substituteText(this, mappedResource, name);

		if(!selectButton(mappedResource, mappedName))
			return false;

		AbstractButton key = _getAbstractButton(mappedResource, mappedName, true, true, false);

		if(key == null)
			return false;
		checkSameComponent(key);

		// Clicks only when the current state differs from select, so a box already in the wanted
		// state gets no further click.
		if(select && !key.isSelected())
			clickComponentCenter(key);
		else if(!select && key.isSelected())
			clickComponentCenter(key);

		return true;
	}

   protected boolean selectCheckBox(HResource resource, String name, boolean on, boolean off) {
		dismissOptionPane();

		HResource mappedResource = RobotResourceMapper.substituteResource(this, resource);
		String mappedName = RobotResourceMapper.substituteText(this, mappedResource, name);

		if(!selectButton(mappedResource, mappedName))
			return false;

		AbstractButton checkbox = _getAbstractButton(mappedResource, mappedName, true, true, false);

		if(checkbox == null)
			return false;
		checkSameComponent(checkbox);

		// With on and off both false, the check box gets no click here.
		if(on || off) {
			if(on && !checkbox.isSelected())
				clickComponentCenter(checkbox);

			if(off && checkbox.isSelected())
				clickComponentCenter(checkbox);
		}

		return true;
   }

   /**
    * This method performs two different operations, depending upon the value of the select parameter. If select is
    * true, the method checks a specified checkbox. if select is false, the method unchecks a specified checkbox.
    *
    * @param label              The name of the check box to be invoked.
    * @param select             The select state of the checkbox.  True, then check a checkbox; false then uncheck it.
    */

   protected boolean selectCheckBox(String modelname, String name, String label, boolean select) {
		dismissOptionPane();

		// The mapper is asked for a resource with none given. The label, after mapping, names the
		// check box.
		HResource resource = RobotResourceMapper.substituteResource(this, null);
		String fieldName = RobotResourceMapper.substituteText(this, resource, label);

		// searchParents true skips the mapper's direct selection inside selectButton.
		if(!selectButton(resource, fieldName, true))
			return false;

    	AbstractButton key = _getAbstractButton(resource, fieldName, true, true, false);

    	if (key == null)
    		return false;
  		checkSameComponent(key);

    	// Clicks only when the current state differs from select.
    	if (select == true)
    		if (key.isSelected() == false)
    			clickComponentCenter(key);
    				else;
    	else
    		if (key.isSelected() == true)
    			clickComponentCenter(key);
    				else;
      return true;
   }

   /**
    * This method finds a check box list and selects an item in it.
    *
    * @param resource         The defined resource that identifies the list.
    * @param item             The name of an item belonging to the list
    * @param select           true to select item
    * @param shift            true if shift-key depressed
    * @param ctrl             true if ctrl-key depressed
    */
   protected boolean selectCheckBoxList(HResource resource, String item, int occurance) {
      return selectCheckBoxList(resource, item, occurance, false, false, false, false, false);
   }

   protected boolean selectCheckBoxList(HResource resource, String item, int occurance, boolean select, boolean shift, boolean ctrl, boolean pop, boolean dblk)
   {
      dismissUnexpectedDialogs(true, true, true, true, true);

      // A miss is an error, since the list lookup assumes a dialog.
      CheckBoxList key = (CheckBoxList)findComponent(CheckBoxList.class, resource, null, true);
      if (key == null)
         return false;

      RobotCommands.log("Select CheckBoxList (selectCheckBoxList): " + (resource != null ? resource.getEnumName() : "") +
                " " + item + " (" + select + ", " + shift + ", " + ctrl + ", " + pop + ", " + dblk + ")");
      // Title match, a 1.5-second retry and the index fallback all happen in
      // selectCheckBoxListItem.
      selectCheckBoxListItem(key, item, occurance, select, shift, ctrl, pop, dblk);

      return true;
   }

   /**
    * This method finds a check box tree and selects an item in it.
    *
    * @param resource         The defined resource that identifies the tree.
    * @param objectName       The objectName of a node item belonging to the tree
    * @param occurance        int value that indicates the occurance of the name
    * @param checked          true check the tree item checkbox; false - to uncheck it
    */
   protected boolean selectCheckBoxTree(HResource resource, String objectName, int occurance, boolean visible, boolean checked, ui.utils.lang.types.CheckState expand) {
      return selectCheckBoxTree(resource, objectName, occurance, visible, checked, expand, false, false, false, false, false);
   }

   protected boolean selectCheckBoxTree(HResource resource, String objectName, int occurance, boolean visible, boolean checked, ui.utils.lang.types.CheckState expand, boolean select, boolean shift, boolean ctrl, boolean pop, boolean dblk)
   {
      dismissUnexpectedDialogs(true, true, true, true, true);

      // The tree lookup may open a TreeComboBox first.
      JTree tree = _getTree(resource, null);
      if (tree == null)
         return false;

      RobotCommands.log("Select CheckBoxTree (selectCheckBoxTree): " + (resource != null ? resource.getEnumName() : "") +
                " " + objectName + " (" + select + ", " + shift + ", " + ctrl + ", " + pop + ", " + dblk + ")");
      // selectTreeNode receives the text and the occurrence as backup row, five click flags in
      // order, simulateAutoExpand false, and checked as the last flag.
      selectTreeNode(tree, objectName, occurance, select, shift, ctrl, pop, dblk, false, checked);

      return true;
   }

   protected boolean selectCheckBoxTree(String modelName, String objectName, int occurance,  boolean visible, boolean checked, ui.utils.lang.types.CheckState expand) {
      return selectCheckBoxTree(modelName, objectName, occurance, visible, checked, expand, false, false, false, false, false);
   }

   protected boolean selectCheckBoxTree(String modelName, String objectName, int occurance, boolean visible, boolean checked, ui.utils.lang.types.CheckState expand, boolean select, boolean shift, boolean ctrl, boolean pop, boolean dblk)
   {
      dismissUnexpectedDialogs(true, true, true, true, true);

      // The tree is looked up by model name.
      JTree tree = _getTree((HResource)null, modelName);
      if (tree == null)
         return false;

      RobotCommands.log("Select CheckBoxTree (selectCheckBoxTree): " + modelName +
                " " + objectName + " (" + select + ", " + shift + ", " + ctrl + ", " + pop + ", " + dblk + ")");
      selectTreeNode(tree, objectName, occurance, select, shift, ctrl, pop, dblk, false, checked);

      return true;
   }

   /**
    * This method scrolls the code editor to the specified line number and column position.
    *
    * @param resource           Application frame reference name
    * @param line               Line number to scroll within editor
    * @param col                Column number to scroll within editor
    */

   protected boolean selectCodeEditor( HResource resource, int line, int col )
   {
      // line and col reach _selectCodeEditor as x and y, which are used as pixel offsets inside
      // the editor.
      return _selectCodeEditor(resource, null, line, col, false, false, false, false, false);
   }

   protected boolean selectCodeEditor( HResource resource, int line, int col, boolean shift, boolean ctrl, boolean alt, boolean select, boolean pop )
   {
      return _selectCodeEditor(resource, null, line, col, shift, ctrl, alt, select, pop);
   }

   /**
    * This method scrolls the code editor to the specified line number and column position.
    *
    * @param filename           filename assigned to this editor view
    * @param line               Line number to scroll within editor
    * @param col                Column number to scroll within editor
    */

   protected boolean selectCodeEditor(String filename, int line, int col) {
      // The editor is looked up by file name.
      return _selectCodeEditor(null, filename, line, col, false, false, false, false, false);
   }

   protected boolean selectCodeEditor( String filename, int line, int col, boolean shift, boolean ctrl, boolean alt, boolean select, boolean pop )
   {
      return _selectCodeEditor(null, filename, line, col, shift, ctrl, alt, select, pop);
   }

   /**
    * This method selects an item within a combobox.
    *
    * @param resource            Application combobox resource
    * @param item                Name of item to select within a ComboBox dropdown list menu
    * @param index               Index of item to select among items in a ComboBox dropdown list menu with the same name
    */

   protected boolean selectComboBox(HResource resource, String item, int index) {
      // Resource and item are mapped first. When the mapper handles the target, no combo box is
      // searched.
      resource = RobotResourceMapper.substituteResource(this, resource);
      item = RobotResourceMapper.substituteText(this, resource, item);

      if(RobotResourceMapper.selectMappedTarget(this, resource, item, null))
    	  return true;

    	// This cleanup leaves DontShowThisDialog windows alone.
    	dismissUnexpectedDialogs(true, true, false, true, true);
    	JComboBox<?> key = (JComboBox<?>)findComponent(JComboBox.class, resource, null, true);
    	if(key == null)
    		return false;

    	RobotCommands.log("Select ComboBox: " + (resource != null ? resource.getEnumName() : "") +
    			" " + item);
    	// index is used when the item text is not found, or when an editable combo gets free text.
    	return selectComboBoxItem(key, item, index);
    }

   /**
    * This method selects an item within a combobox found by name.
    *
    * @param name                Name of the combobox
    * @param item                Name of item to select
    * @param index               Index of item to select among items with the same name
    */
   protected boolean selectComboBox(String name, String item, int index) {
      // This overload leaves popup menus open and does not log or consult the mapper.
      dismissUnexpectedDialogs(true, true, true, true, false);

      JComboBox<?> key = (JComboBox<?>)findComponent(JComboBox.class, null, name, true);

      return (key == null) ? false : selectComboBoxItem(key, item, index);
   }

	/**
	 * This method performs a mouse selection on the specified graphical view.
	 *
	 * @param resource           Application frame resource
	 */
	protected boolean selectGraphicalView(HResource resource, int xOffset, int yOffset) {
		return selectGraphicalView(resource, xOffset, yOffset, false, false, false, false, false);
	}


	protected boolean selectGraphicalView(ui.frmwork.resource.HResource resource, int x, int y,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		
		// A miss is an error; the point and flags go to clickFrameItem with the view.
		GraphicalView view = (GraphicalView)findComponent(GraphicalView.class, resource, null, true);
		if (view == null) {
			return false;
		}
		RobotCommands.log("Select GraphicalView (selectGraphicalView): "
				+ (resource != null ? resource.getEnumName() : "") + " " + x + ", " + y);
		clickFrameItem(view, x, y, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	/**
	 * Given the name of the GraphicalView, will click the relative x and y points.
	 */
	protected boolean selectGraphicalView(String graphicalViewName, int x, int y) {

		return selectGraphicalView(graphicalViewName, x, y, false, false, false, false, false);
	}

	protected boolean selectGraphicalView(String graphicalViewName, int x, int y, boolean altKey, boolean ctrlKey,
					boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

        GraphicalView view = (GraphicalView)findComponent(GraphicalView.class, (ui.frmwork.resource.HResource)null, graphicalViewName, true);
		if (view == null) {
			return false;
		}
		RobotCommands.log("Select GraphicalView (selectGraphicalView): "
				+ graphicalViewName + "" + x + ", " + y);
		clickFrameItem(view, x, y, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);

		return true;
	}

	protected boolean selectLabel(ui.frmwork.resource.HResource resource, String labelText) {
		return selectLabel(resource, labelText, false, false, false, false, false);
	}

	protected boolean selectLabel(ui.frmwork.resource.HResource resource, String labelText, boolean altKey, boolean ctrlKey,
			boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		// A null resource with empty text is an error and gives false.
		if (!validateResource(resource, labelText)) {
			return false;
		}
		// The label text serves both as name in the lookup and as fallback text in the log.
		javax.swing.JLabel label = (javax.swing.JLabel) findComponent(javax.swing.JLabel.class, resource, labelText, true);
		if (label == null) {
			return false;
		}
		RobotCommands.log("Select Label (selectLabel): "
				+ (resource != null ? resource.getEnumName() : labelText) + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		// The popup trigger takes the right-click slot of the click.
		clickComponentWithFlags(label, shiftKey, altKey, ctrlKey, showPopupTrigger, isDoubleClick);
		return true;
	}

	
	protected boolean selectLabel(String menuName, String labelText) {
		return selectLabel((ui.frmwork.resource.HResource) null, labelText, false, false, false, false, false);
	}

	protected boolean selectList(ui.frmwork.resource.HResource resource, String itemText, int occurrence) {

		return selectList(resource, itemText, occurrence, false, false, false, false, false);
	}

	protected boolean selectList(ui.frmwork.resource.HResource resource, String itemText, int occurrence, boolean altKey, boolean ctrlKey,
			boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {


		dismissUnexpectedDialogs(true, true, true, true, true);

        // A miss is an error; the item is clicked by selectListItem.
        javax.swing.JList list = (javax.swing.JList) findComponent(javax.swing.JList.class, resource, null, true);
		if (list == null) {
			return false;
		}
		RobotCommands.log("Select List (selectList): "
				+ (resource != null ? resource.getEnumName() : "") + " " + itemText + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");

		selectListItem(list, itemText, occurrence, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	protected boolean selectList(String menuName, String itemText, int index) {

		return selectList(menuName, itemText, index, false, false, false, false, false);
	}

	protected boolean selectList(String menuName, String itemText, int index, boolean altKey, boolean ctrlKey,
			boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		// possibleTargets is handed to findComponentInList as its list. When it ends up with
		// several entries, they are compared below.
		java.util.ArrayList<Component> possibleTargets = new ArrayList<Component>();
        javax.swing.JList list = (javax.swing.JList) findComponentInList(
                javax.swing.JList.class, (ui.frmwork.resource.HResource)null, menuName, true, possibleTargets);
		if (list == null) {
			return false;
		}
		// Several candidate lists: take the first one whose match for the text is at the wanted index
		if (possibleTargets.size() > 1) {
			// The first JList whose match for itemText sits at exactly index replaces the default.
			// For example, with "x" at index 0 in one list and 3 in another, and index 3, the
			// second list wins. If none matches, the list returned by the search stays.
			for (Component component : possibleTargets) {
				if (!(component instanceof JList)) {
					continue;
				}
				JList listComp = (JList) component;
				int foundIndex = ListItems.indexOf(listComp, itemText);
				if (foundIndex == index) {
					list = listComp;
					break;
				}
			}
		}
		
		RobotCommands.log("Select List (selectList): "
				+ (StringUtils3.hasText(menuName) ? menuName : "") + " " + itemText + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		selectListItem(list, itemText, index, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	
	protected boolean selectMenu(ui.frmwork.resource.HResource resource, String text) {
		// Only option panes, command message dialogs and DontShowThisDialog windows are cleared
		// here; popup menus are left open.
		dismissOptionPane();
		dismissUnexpectedCmdMsgDialog();
		dismissDontShowThisDialog();
		_waitForIdle();
		if (!validateResource(resource, text)) {
			return false;
		}
		resource = RobotResourceMapper.substituteResource(this, resource);
		text = RobotResourceMapper.substituteText(this, resource, text);
		// A blocking lookup that does not assume a dialog; a miss may dismiss one dialog and
		// retry.
		AbstractButton button = _getAbstractButton(resource, text, true, false, false);
		if (button == null) {
			return false;
		}
		selectFoundButton(button, resource, text);
		_waitForIdle();
		
		// Click again if no dialog opened after the first click
		if (ComponentFinder.findOpenDialog(true) == null) {
			// A menu item that opens no dialog is clicked a second time here.
			selectFoundButton(button, resource, text);
			_waitForIdle();
		}
		return true;
	}

	
	protected boolean selectMenu(String text) {
		return selectMenu((ui.frmwork.resource.HResource) null, text);
	}

	protected boolean selectMenu(String menuName, String buttonText) {
		dismissOptionPane();
		dismissUnexpectedCmdMsgDialog();
		dismissDontShowThisDialog();
		_waitForIdle();
		// An empty item text gives false before any lookup.
		if (!StringUtils3.hasText(buttonText)) {
			return false;
		}
		String subMenuName = RobotResourceMapper.substituteText(this, null, menuName);
		String options = RobotResourceMapper.substituteText(this, null, buttonText);
		// The item must exist. If it does not, the submenu is not even tried.
		AbstractButton button = _getAbstractButton(null, options, true, false, false);
		if (button == null) {
			return false;
		}
		if (StringUtils3.hasText(subMenuName)) {
			// If a submenu named menuName exists, it is selected instead of the item. Otherwise
			// the item text is selected.
			button = _getAbstractButton(null, subMenuName, !StringUtils3.hasText(options), false, true);
			if (button != null) {
				return selectMenu((ui.frmwork.resource.HResource) null, subMenuName);
			}
		}
		
		return selectMenu((ui.frmwork.resource.HResource) null, options);
	}

	protected boolean selectMenuItem(ui.frmwork.resource.HResource resource, String text) {

		resource = RobotResourceMapper.substituteResource(this, resource);
		text = RobotResourceMapper.substituteText(this, resource, text);
		// The mapper may give the menu path as a list of resources, ending with the item itself.
		java.util.List<ui.frmwork.resource.HResource> paths = RobotResourceMapper.substitutePath(this, resource);
		if (RobotResourceMapper.selectMappedTarget(this, resource, text, null)) {
			return true;
		}
		// Open each parent menu on the path while it is present
		if (ListUtils.isNotEmpty(paths)) {
			// Every entry but the last is opened in turn. The walk stops at the first parent that
			// is not present.
			for (int i = 0; i < paths.size() - 1; i++) {
				ui.frmwork.resource.HResource locator = paths.get(i);
                // The non-blocking presence check keeps a missing parent from reporting an error.
                if (!isButtonPresent(locator, null)) {
                    break;
                }
                selectMenu(locator, null);
			}
		}
		dismissOptionPane();
		_waitForIdle();
		// The final item goes through selectButton, which may again use the mapper's shortcut.
		boolean temp = selectButton(resource, text);
		_waitForIdle();
		
		return temp;
	}

	
	protected boolean selectMenuItem(String text) {
		return selectMenuItem((ui.frmwork.resource.HResource) null, text);
	}

	/*
	 * If the menu button is not found, attempts to look for the tooltip.
	 */
	protected boolean selectMoreButton(String dialogName, String text) {
		// Returns false only for empty text. It returns true even when no button was found to
		// click.
		if (!StringUtils3.hasText(text)) {
			return false;
		}
		TextButton temp = null;
		ArrayList<Component> buttons = ComponentFinder.findComponents(text, true,
				new ArrayList<Component>());
		if (buttons.isEmpty()) {
			// With no name match, the last TextButton whose tooltip equals the text is kept.
			for (Component c : ComponentFinder.findComponentsOfType(ComponentFinder.getRoot(null), TextButton.class)) {
				if (c instanceof TextButton){
					if(text.equals(((TextButton)c).getToolTipText())) {
						temp = (TextButton) c;
					}
				}
			}
		}else {
			// With name matches, the first is cast to TextButton and clicked.
			temp = (TextButton) buttons.get(0);
		}
		if (temp != null) {
			clickComponentCenter(temp);
		}
		return true;
	}

	protected boolean selectOKButton() {
		return dismissOkDialog(true);
	}

	protected boolean selectRadioButton(ui.frmwork.resource.HResource resource, String text) {
		dismissOptionPane();
		dismissUnexpectedCmdMsgDialog();
		// A radio button is clicked like any button, after option panes and command message
		// dialogs are cleared.
		return selectButton(resource, text);
	}

	protected boolean selectRadioButton(String group, String menu, String text) {
		// Only text identifies the button.
		return selectButton((ui.frmwork.resource.HResource) null, text);
	}

	protected boolean selectSVGCanvas(ui.frmwork.resource.HResource resource, String elementId) {
		return selectSVGCanvas(resource, elementId, false, false, false, false, false);
	}

	protected boolean selectSVGCanvas(ui.frmwork.resource.HResource resource, String elementId, boolean altKey,
			boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		// The canvas must be found by resource; a miss logs an error with a timestamp and gives
		// false.
		SvgCanvas canvas = (SvgCanvas) (Object) findComponent(
				SvgCanvas.class, resource, null, true);
		if (canvas == null) {
			RobotCommands.logError("Error encountered (" + Clock.timestamp() +
					"). Exiting Robot...", true);
			return false;
		}
		RobotCommands.log("Select HSVGCanvas (selectSVGCanvas): "
				+ resource.getEnumName() + " " + elementId);
		// clickSvgElement locates the element by id and clicks at its screen point.
		clickSvgElement(canvas, elementId, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	protected boolean selectTab(ui.frmwork.resource.HResource resource, ui.frmwork.resource.HResource resourceTab, 
					String menuName, int itemID) {
		// Both resources and the tab title are mapped. A mapped target selected by the mapper ends
		// the step.
		resource = RobotResourceMapper.substituteResource(this, resource);
		resourceTab = RobotResourceMapper.substituteResource(this, resourceTab);
		menuName = RobotResourceMapper.substituteText(this, resource, menuName);
		if (RobotResourceMapper.selectMappedTarget(this, resource, menuName, null)) {
			return true;
		}
		dismissUnexpectedDialogs(true, true, true, true, true);
		// The pane is found by command resource plus tab resource when one is given, or else by
		// title. The tab is then clicked by title.
		JTabbedPane tabbedPane = findTabbedPane(resource, null, resourceTab, menuName);
		if (tabbedPane == null) {
			return false;
		}
		return selectTabInPane(tabbedPane, menuName, false, false);
	}

	protected boolean selectTab(ui.frmwork.resource.HResource resource, String menuName, ui.frmwork.resource.HResource resourceTab,
			String tabName, int actionDescription, boolean matchCase, boolean fullyVisible) {
		dismissUnexpectedDialogs(true, true, true, true, true);
		// This overload skips the mapper; menuName is the pane's accessible name.
		JTabbedPane tabbedPane = findTabbedPane(resource, menuName, resourceTab, tabName);
		if (tabbedPane == null) {
			return false;
		}
		return selectTabInPane(tabbedPane, tabName, false, false);
	}

	
	protected boolean selectTab(ui.frmwork.resource.HResource resource, String menuName, int itemID) {
		resource = RobotResourceMapper.substituteResource(this, resource);
		menuName = RobotResourceMapper.substituteText(this, resource, menuName);
		if (RobotResourceMapper.selectMappedTarget(this, resource, menuName, null)) {
			return true;
		}
		dismissUnexpectedDialogs(true, true, true, true, true);
		// The single resource serves as the tab resource, not the pane's command resource.
		JTabbedPane tabbedPane = findTabbedPane((ui.frmwork.resource.HResource) null, null,
				resource, menuName);
		if (tabbedPane == null) {
			return false;
		}
		return selectTabInPane(tabbedPane, menuName, false, false);
	}

	
	protected boolean selectTab(String dialogName, ui.frmwork.resource.HResource resource, String tabName,
			int actionDescription) {
		resource = RobotResourceMapper.substituteResource(this, resource);
		dialogName = RobotResourceMapper.substituteText(this, resource, dialogName);
		tabName = RobotResourceMapper.substituteText(this, resource, tabName);
		// The mapper's direct selection is skipped while RobotCommands reports itself disabled.
		if (!RobotCommands.isDisabled()) {
			if (RobotResourceMapper.selectMappedTarget(this, resource, tabName, null)) {
				return true;
			}
		}
		dismissUnexpectedDialogs(true, true, true, true, true);
		// dialogName is the accessible name of the pane.
		JTabbedPane tabbedPane = findTabbedPane(resource, dialogName, null, tabName);
		if (tabbedPane == null) {
			return false;
		}
		return selectTabInPane(tabbedPane, tabName, false, false);
	}

	
	protected boolean selectTab(String menuName, String itemName, int itemId) {
		return selectTab(menuName, (ui.frmwork.resource.HResource) null, itemName, itemId);
	}

	
	protected boolean selectTab(String dialogName, String itemName, int itemID, boolean matchCase, boolean fullyVisible) {
		return selectTab((ui.frmwork.resource.HResource) null, dialogName, (ui.frmwork.resource.HResource) null, itemName,
				itemID, matchCase, fullyVisible);
	}

	protected boolean selectTable(ui.frmwork.resource.HResource resource, String itemName, int occurrence) {
		return selectTable(resource, itemName, occurrence, false, false, false, false, false);
	}

	protected boolean selectTable(ui.frmwork.resource.HResource resource, String itemName, int occurrence, boolean altKey, boolean ctrlKey,
			boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		resource = RobotResourceMapper.substituteResource(this, resource);
		// The table is found by the mapped resource.
		JTable table = (JTable) findComponent(JTable.class, resource, null, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Table (selectTable): "
				+ (resource != null ? resource.getEnumName() : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		// The cell is chosen by itemName, with occurrence as backup row and no column. recreate
		// and rebuildList are false.
		selectTableCell(table, itemName, occurrence, null, -1, false, false, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	protected boolean selectTable(ui.frmwork.resource.HResource resource, String itemName, int occurrence,
			String columnName, int columnIndex) {
		return selectTable(resource, itemName, occurrence, columnName, columnIndex, false, false, false, false, false);
	}

	
	protected boolean selectTable(ui.frmwork.resource.HResource resource, String itemName, int occurrence,
			String columnName, int columnIndex, boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick,
			boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		resource = RobotResourceMapper.substituteResource(this, resource);
		// Events are flushed before the lookup in this overload.
		_updateGui();
		JTable table = (JTable) findComponent(JTable.class, resource, null, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Table (selectTable): "
				+ (resource != null ? resource.getEnumName() : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		// columnName chooses the column by cell text, and columnIndex is its backup.
		selectTableCell(table, itemName, occurrence, columnName, columnIndex, false, false,
				altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	protected boolean selectTable(String menuName, String itemName, int occurrence) {
		return selectTable(menuName, itemName, occurrence, false, false, false, false, false);
	}

	protected boolean selectTable(String menuName, String itemName, int occurrence,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {
		// Passes no column title and -1 as column.
		return selectTable(menuName, itemName, occurrence, null, -1, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
	}

	protected boolean selectTable(String dialogName, String itemName, int itemID, String include, int actionID) {
		return selectTable(dialogName, itemName, itemID, include, actionID, false, false, false, false ,false);
	}

	protected boolean selectTable(String dialogName, String itemName, int itemID, String include, int actionID,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		_updateGui();

		// The table is looked up by dialogName.
		JTable table = (JTable) findComponent(JTable.class, (ui.frmwork.resource.HResource)null, dialogName, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Table (selectTable): "
				+ (StringUtils3.hasText(dialogName) ? dialogName : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		// include works as the column title and actionID as the backup column.
		selectTableCell(table, itemName, itemID, include, actionID, false, false,
				altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	protected boolean selectTableHeader(ui.frmwork.resource.HResource resource, String itemName, int occurrence) {
		return selectTableHeader(resource, itemName, occurrence, false, false, false, false, false);
	}

	protected boolean selectTableHeader(ui.frmwork.resource.HResource resource, String itemName, int occurrence,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		JTable table = (JTable) findComponent(JTable.class,
                resource, null, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Table Header (selectTableHeader): "
				+ (resource != null ? resource.getEnumName() : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		// The header is chosen by title, with occurrence as backup column.
		clickTableHeader(table, itemName, occurrence, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}


	protected boolean selectTableHeader(String menuName, String itemName, int occurrence) {
		return selectTableHeader(menuName, itemName, occurrence, false, false, false, false, false);
	}

	
	protected boolean selectTableHeader(String menuName, String itemName, int occurrence,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		JTable table = (JTable) findComponent(
				JTable.class, (ui.frmwork.resource.HResource)null, menuName, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Table Header (selectTableHeader): "
				+ (StringUtils3.hasText(menuName) ? menuName : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		// Same header click as the resource overload, with the table found by name.
		clickTableHeader(table, itemName, occurrence, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	protected boolean selectTextComponent(ui.frmwork.resource.HResource resource) {
		// A miss is an error; the log line reads the resource's enum name, so the resource must be
		// given.
		JTextComponent comp = (JTextComponent) findComponent(JTextComponent.class, resource, null, true);
		if (comp == null) {
			return false;
		}
		RobotCommands.log("Select Text Component (selectTextComponent): "
				+ resource.getEnumName());
		_waitForIdle();
		// The component is clicked near its center, then events are flushed.
		clickComponentCenter(comp);
		_updateGui();
		return true;
	}

	
	protected boolean selectTree(ui.frmwork.resource.HResource resource, String text, int occurrence) {
		return selectTree(resource, text, occurrence, false, false, false, false, false);
	}

	protected boolean selectTree(ui.frmwork.resource.HResource resource, String text, int occurrence, boolean isExact) {
		return selectTree(resource, text, occurrence, isExact, false, false, false, false, false);
	}

	protected boolean selectTree(ui.frmwork.resource.HResource resource, String text, int occurrence, boolean altKey,
			boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {
		return selectTree(resource, text, occurrence, false, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
	}

	protected boolean selectTree(ui.frmwork.resource.HResource resource, String text, int occurrence, boolean isExact,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		// Resource and text are mapped. A mapped target selected by the mapper ends the step.
		resource = RobotResourceMapper.substituteResource(this, resource);
		text = RobotResourceMapper.substituteText(this, resource, text);
		if (RobotResourceMapper.selectMappedTarget(this, resource, text, null)) {
			return true;
		}
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTree tree = _getTree(resource, null);
		if (tree == null) {
			return false;
		}
		RobotCommands.log("Select Tree (selectTree): "
				+ (resource != null ? resource.getEnumName() : "") + " " + text + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		// The node is chosen by text, with occurrence as backup row, and the five flags in the
		// order given.
		selectTreeNode(tree, text, occurrence, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger, false, true);
		return true;
	}

	protected boolean selectTree(String menuName, String pathName, int occurrence) {
		return selectTree(menuName, pathName, occurrence, false, false, false, false, false);
	}

	protected boolean selectTree(String menuName, String pathName, int occurrence, boolean isExact) {
		return selectTree(menuName, pathName, occurrence, isExact, false, false, false, false, false);
	}

	protected boolean selectTree(String menuName, String pathName, int occurrence,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {
		return selectTree(menuName, pathName, occurrence, false, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
	}

	
	protected boolean selectTree(String menuName, String pathName, int occurrence, boolean isExact,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {
		// Both names are mapped and the tree is then looked up by menuName.
		menuName = RobotResourceMapper.substituteText(this, null, menuName);
		pathName = RobotResourceMapper.substituteText(this, null, pathName);
		if (RobotResourceMapper.selectMappedTarget(this, null, pathName, null)) {
			return true;
		}
		dismissUnexpectedDialogs(true, true, true, true, true);
		JTree tree = _getTree(null, menuName);
		if (tree == null) {
			return false;
		}
		RobotCommands.log("Select Tree (selectTree): "
				+ menuName + " " + pathName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		// Same node click as the resource overload.
		selectTreeNode(tree, pathName, occurrence, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger, false, true);
		return true;
	}

	protected boolean selectTreeTable(ui.frmwork.resource.HResource resource, String itemName, int occurrence,
			String parent, int whichButton, boolean matchCase) {
		return selectTreeTable(resource, itemName, occurrence, parent, whichButton, matchCase, false, false, false, false, false);
	}

	
	protected boolean selectTreeTable(ui.frmwork.resource.HResource resource, String itemName, int occurrence,
			String parent, int whichButton, boolean matchCase, boolean altKey, boolean ctrlKey, boolean shiftKey,
			boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		// A miss is an error; tree tables use the general cell path.
		JTable table = (JTable) findComponent(JTable.class, resource, null, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Tree Table (selectTreeTable): "
				+ (resource != null ? resource.getEnumName() : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		// parent acts as the column title and whichButton as the backup column. matchCase goes in
		// as the recreate flag of selectTableCell.
		selectTableCell(table, itemName, occurrence, parent, whichButton, matchCase, false,
				altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	protected boolean selectTreeTable(String dialogName, String itemName, int occurrence,
			String parent, int whichButton, boolean matchCase) {
		return selectTreeTable(dialogName, itemName, occurrence, parent, whichButton, matchCase, false, false, false, false, false);
	}

	protected boolean selectTreeTable(String dialogName, String itemName, int occurrence,
			String parent, int whichButton, boolean matchCase,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		// The table is looked up by dialogName.
		JTable table = (JTable) findComponent(JTable.class, (ui.frmwork.resource.HResource)null, dialogName, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Tree Table (selectTreeTable): "
				+ (StringUtils3.hasText(dialogName) ? dialogName : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		selectTableCell(table, itemName, occurrence, parent, whichButton, false, false,
			altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}

	
	protected boolean selectTreeTableHeader(ui.frmwork.resource.HResource resource, String itemName, int occurrence) {
		// Tree table headers are plain table headers here, so this reuses selectTableHeader.
		return selectTableHeader(resource, itemName, occurrence, false, false, false, false, false);
	}

	protected boolean selectTreeTableHeader(ui.frmwork.resource.HResource resource, String itemName, int occurrence,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		// A miss is an error.
		JTable table = (JTable) findComponent(JTable.class,
				resource, null, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Tree Table Header (selectTreeTableHeader): "
				+ (resource != null ? resource.getEnumName() : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		clickTableHeader(table, itemName, occurrence, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}


	protected boolean selectTreeTableHeader(String menuName, String itemName, int occurrence) {
		// Same as the resource overload, with the table found by name.
		return selectTableHeader(menuName, itemName, occurrence, false, false, false, false, false);
	}

	protected boolean selectTreeTableHeader(String menuName, String itemName, int occurrence,
			boolean altKey, boolean ctrlKey, boolean shiftKey, boolean isDoubleClick, boolean showPopupTrigger) {

		dismissUnexpectedDialogs(true, true, true, true, true);

		JTable table = (JTable) findComponent(
				JTable.class, (ui.frmwork.resource.HResource)null, menuName, true);
		if (table == null) {
			return false;
		}
		RobotCommands.log("Select Tree Table Header (selectTreeTableHeader): "
				+ (StringUtils3.hasText(menuName) ? menuName : "") + " " + itemName + " (" + 
				altKey + ", " + ctrlKey + ", " + shiftKey + ", " + isDoubleClick + ", " + showPopupTrigger + ")");
		clickTableHeader(table, itemName, occurrence, altKey, ctrlKey, shiftKey, isDoubleClick, showPopupTrigger);
		return true;
	}


	
	protected boolean selectView(ui.frmwork.resource.HResource resource, String dialogName, int itemID, int actionDescription,
				int viewID, int template) {
		// Delegates with all five flags false.
		return selectView(resource, dialogName, itemID, actionDescription, viewID, template, false, false, false, false, false);
	}

  private boolean dismissUnexpectedCmdMsgDialog() {
    // Finds an OK button anywhere. It goes on only if the button is a DialogButton whose resource
    // enum name, in lower case, contains cmdmsgdialog_ok.
    AbstractButton button = ComponentFinder.findButtonFor(null, null, "OK",
            true, true);
    if (button == null) { // Dialog not showing
      return false;
    }
    if (!(button instanceof DialogButton)) {
      return false;
    }
    HResource res = ((DialogButton) button).getResource();
    if (res == null) {
      // TODO: ERROR - don't know what this dialog is
      return false;
    }
    if (!res.getEnumName().toLowerCase().contains("cmdmsgdialog_ok")) {
      return false;
    }

    RobotCommands.logNote("Dismissed an unexpected 'CmdMsgDialog'.");
    showMessageDialog("RobotDismissedUnexpectedCmdMsgDialog_"
            + m_numUnexpectedDismissedDialogs);
    // Counted like every other dismissal, so these also feed the limits that end the test.
    ++m_numUnexpectedDismissedDialogs;
    delay(100);
    // The click lands 8 pixels right and below the button's corner.
    moveAndClick(button, 8, 8);
    _waitForIdle();
    return true;
  }

  protected boolean selectView(HResource res, String viewName, int x, int y,
                               int xTolerance, int yTolerance,
                               boolean doubleClick,
                               boolean altDown, boolean ctrlDown, boolean shiftDown, boolean popupTrigger) {
    dismissUnexpectedDialogs(true, true, true, true, true);
    // The view is found by resource with warnings only.
    BaseView view = (BaseView) findComponent(BaseView.class, res, null, false);
    if (view == null) {
      return false;
    }
    RobotCommands.logAction("Select View InternalFrame (selectView): "
            + (res != null ? res.getEnumName() : "") + " " + viewName);
    // x and y are the click point inside the view. xTolerance and yTolerance arrive in
    // clickPanelAt as the panel width and height that cap the point.
    clickPanelAt(view, x, y, xTolerance, yTolerance, doubleClick,
            altDown, ctrlDown, shiftDown, popupTrigger);
    return true;
  }

  protected boolean selectView(String viewClass, String viewName, int x, int y,
          int xTolerance, int yTolerance) {
    return selectView(viewClass, viewName,x, y, xTolerance, yTolerance, false,
                  false, false, false, false);
  }

  protected boolean selectView(String viewClass, String viewName, int x, int y,
                               int xTolerance, int yTolerance,
                               boolean doubleClick,
                               boolean altDown, boolean ctrlDown, boolean shiftDown, boolean popupTrigger) {

    dismissUnexpectedDialogs(true, true, true, true, true);
    // Found by class name as the view's name.
    BaseView view = (BaseView) findComponent(BaseView.class, (HResource)null,
                                             viewClass, false);

    if (view == null) {
      return false;
    }

    RobotCommands.logAction("Select View InternalFrame (selectView): "
            + viewClass + " " + viewName);

    clickPanelAt(view, x, y, xTolerance, yTolerance, doubleClick,
            altDown, ctrlDown, shiftDown, popupTrigger);
    return true;
  }

  protected void setAllowTclErrors(boolean allow) {
    // Static field, so the setting holds for every robot instance.
    ms_isAllowTclErrors = allow;
  }

  protected void setAutoDelay(int millis) {
    // Updates the shared RobotConstants.autoDelay, so later resetAutoDelay calls, after typing or
    // double clicks, restore this new value.
    RobotConstants.autoDelay = millis;
    m_awtRobot.setAutoDelay(RobotConstants.autoDelay);
  }

    protected void setEnableStepRunSupport(boolean isEnableStepRunSupport) {
        this.m_isEnableStepRunSupport = isEnableStepRunSupport;
    }

    protected void setFileChooser(String snowBallPath) {
        dismissUnexpectedDialogs(true, true, true, true, true);
        // Waits up to about three seconds for the chooser.
        waitForPrimaryChooserShown();
        _updateGui();
        // The path is remapped with processFilePath. It is then written into the chooser's path
        // field without pressing Enter, and OK is clicked.
        snowBallPath = processFilePath(snowBallPath);
        setTextValue(FileChooserIds.chooserPathField, snowBallPath, false);
        _waitForIdle();
        clickComponentCenter(FileChooserIds.getOkButton());

        _updateGui();
    }

    protected void setFileChooser(String[] snowBallPaths) {
        dismissUnexpectedDialogs(true, true, true, true, true);
        waitForPrimaryChooserShown();
        _updateGui();
        // Each path is remapped on its own before joining.
        ArrayList<String> snowBallPathList = new ArrayList<String>(snowBallPaths.length);
        for (String snowBallPath : snowBallPaths) {
            snowBallPathList.add(processFilePath(snowBallPath));
        }
        // Quote each path and separate them by spaces
        String multiSnowBallPath = "";
        // Each path is quoted and separated by one space. For example, /a/x and /b/y become "/a/x"
        // "/b/y".
        for (int i = 0; i < snowBallPathList.size(); i++) {
            multiSnowBallPath += "\"" + snowBallPathList.get(i) + "\"";
            if (i + 1 < snowBallPathList.size()) {
                multiSnowBallPath += " ";
            }
        }
        setTextValue(FileChooserIds.chooserPathField, multiSnowBallPath, false);
        _waitForIdle();
        clickComponentCenter(FileChooserIds.getOkButton());

        _updateGui();
        resetAutoDelay();
    }

    protected void setFolderChooser(String snowBallPath) {
            dismissUnexpectedDialogs(true, true, true, true, true);
            waitForSecondaryChooserShown();
            // Adds a trailing slash when FileNames.isDirectoryPath rejects the path, so /tmp/out
            // becomes /tmp/out/.
            if (!FileNames.isDirectoryPath(snowBallPath)) {
                snowBallPath = snowBallPath + "/";
            }
            // The path field is clicked before its text is replaced.
            clickComponentCenter(FolderChooserIds.chooserPathField);
            setTextValue(FolderChooserIds.chooserPathField, snowBallPath,false);
            _waitForIdle();
            clickComponentCenter(FolderChooserIds.getOkButton());
            _updateGui();
    }

  public void setRobotRunningMode(boolean mode) {
    _setRobotRunningMode(mode);
  }

  protected boolean setSpinner(HResource res, String modelText) {
    return setSpinner(res, modelText, false);
  }

  protected boolean setSpinner(HResource res, String modelText,
                               boolean doValidate) {
    dismissUnexpectedDialogs(true, true, true, true, true);
    // Searches for a JSpinner and casts the result to NumberSpinner, so the found spinner must be
    // one.
    NumberSpinner spinner = (NumberSpinner) findComponent(JSpinner.class, res,
            null, true);
    if (spinner == null) {
      return false;
    }

    // Logged as an action; doValidate decides whether Enter is typed afterwards.
    RobotCommands.logAction("Set Spinner: "
            + (res != null ? res.getEnumName() : "") + " " + modelText);
    return setSpinnerValue(spinner, modelText, doValidate);
  }

 protected boolean setSpinner(String spinnerTitle, String modelText) {
   return setSpinner(spinnerTitle, modelText, false);
 }

 protected boolean setSpinner(String spinnerTitle, String modelText,
                              boolean doValidate) {

    dismissUnexpectedDialogs(true, true, true, true, true);
    // Found by title; no log line in this overload.
    NumberSpinner spinner = (NumberSpinner) findComponent(JSpinner.class,
                                                          null, spinnerTitle, true);
    if (spinner == null) {
      return false;
    }
    return setSpinnerValue(spinner, modelText, doValidate);
  }

  protected boolean setSpinner(String spinnerTitle, String labelComponentTitle,
          String labelComponentName, String modelText) {

    dismissUnexpectedDialogs(true, true, true, true, true);
    // Searches without resource or name; the matches list is handed to findComponentInList.
    ArrayList matches = new ArrayList();
    NumberSpinner spinner = (NumberSpinner) findComponentInList(NumberSpinner.class,
            null, null, true, matches);

    // With several matches, the first NumberSpinner whose label component's name equals
    // labelComponentName replaces the default. Otherwise the spinner returned by the search is
    // used.
    if (matches.size() > 1) {
      // Several spinners found: pick the one whose label component has the given name
      for (Iterator it = matches.iterator(); it.hasNext();) {
        Component _spinner = (Component) it.next();
        if (_spinner instanceof NumberSpinner) {
          NumberSpinner numberSpinner = (NumberSpinner) _spinner;
          Component labelComponent = numberSpinner.getLabelComponent();
          if ((labelComponent != null)
                  && labelComponentName.equals(labelComponent.getName())) {
            spinner = numberSpinner;
            break;
          }
        }
      }
    }

    if (spinner != null) {
      // No Enter is typed in this overload.
      return setSpinnerValue(spinner, modelText, false);
    }
    return false;
  }

  protected boolean setText(HResource resource, String text) {
    return setText(resource, text, false);
  }

  protected boolean setText(HResource resource, String text, boolean doValidate) {
    // For the Tcl command input, the Tcl Console tab is selected first, with 300 ms waits on both
    // sides.
    if (resource == RDIResource.CommandsInput_TYPE_TCL_COMMAND_HERE) {
      _waitForIdle(300);
      selectTab((HResource) null, (HResource) null, "Tcl Console", 0);
      _waitForIdle(300);
    }

    JTextComponent text_component = (JTextComponent) findComponent(
            JTextComponent.class, resource, null, true);
    if (text_component == null) {
      return false;
    }
    RobotCommands.logAction("Set Text (setText): "
            + (resource != null ? resource.getEnumName() : "") + " " + text);
    // doValidate makes setTextValue finish with Enter; otherwise the text is committed.
    setTextValue(text_component, text, doValidate);
    return true;
  }

  protected boolean setText(String componentName, String text) {
    return setText(componentName, text, false);
  }

    protected boolean setText(String componentName, String text,
           boolean doValidate) {

    // Both the component name and the text are mapped.
    String targetText = RobotResourceMapper.substituteText(this, null, componentName);
    String validationText = RobotResourceMapper.substituteText(this, null, text);

    // The mapper may set the text itself, given the target and the text.
    boolean isSelected = RobotResourceMapper.selectMappedTarget(this, null, targetText, validationText);
    if (isSelected) {
      return true;
    }

    JTextComponent text_component = (JTextComponent) findComponent(
            JTextComponent.class, null, targetText, true);

    if (text_component == null) {
      return false;
    }
    // The mapped text is what gets written.
    setTextValue(text_component, validationText, doValidate);
    return true;
  }

  protected void setWaitForIdle(boolean isWaitForIdle) {
    m_isWaitForIdle = isWaitForIdle;
  }

  protected void snooze() {
    // Fifty delays of 50 seconds, about 41 minutes in all, with screen capture attempts around
    // each delay.
    RobotCommands.logMessage("Snoozing... (" + Clock.elapsedText() + ")", true);
    for (int i = 0; i < 50; i++) {
      delay(50000);
    }
  }

  protected void takeScreenCapture(String filename) {
    SwingUtils.saveScreenCapture(filename);
  }

  protected boolean type(HResource resource, String componentName, String text) {
    // Without resource and component name the current focus component is used
    final JComponent targetComp = (resource == null) && !StringUtils3.hasText(componentName)
            ? null
            : ComponentFinder.findComponentFor(null, resource, componentName, true, true);

    // A null target means the text goes to the current focus owner. Focus is requested only when a
    // found target is not showing on screen. typeText then types into whatever holds focus, and
    // true is returned in every case.
    if ((targetComp != null) && !SwingUtils.isShowingOnScreen(targetComp, true)) {
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          @Override
          public void run() {
            targetComp.requestFocus();
          }
        });
      } catch (Exception ex) {
      }
    }
    typeText(text);
    return true;
  }

  protected void type(int... vkKeyNums) {
    // Keys are pressed in order and released in reverse. type(VK_SHIFT, VK_A) presses Shift,
    // presses A, releases A, then releases Shift, giving "A".
    type(vkKeyNums, 0, vkKeyNums.length);
  }

  protected void type(int[] vkKeyNums, int start, int len) {
    // Each recursion level presses one key, handles the rest, then releases its own key. len 0
    // ends the recursion.
    if (len == 0) {
      return;
    }
    keyPress(vkKeyNums[start]);
    type(vkKeyNums, start + 1, len - 1);
    keyRelease(vkKeyNums[start]);
  }

  protected void typeAltKey(boolean pressed) {
    if (pressed) {
      keyPress(KeyEvent.VK_ALT);
    } else {
      keyRelease(KeyEvent.VK_ALT);
    }
  }

  protected void typeChar(char ch) {
    // Handles lower and upper case ASCII letters, digits, space, tab, newline and the printable
    // symbols of a US-layout keyboard. Any other character, such as 'é' or '\r', throws
    // IllegalArgumentException.
    switch (ch) {
      case 'a':
        type(KeyEvent.VK_A);
        return;
      case 'b':
        type(KeyEvent.VK_B);
        return;
      case 'c':
        type(KeyEvent.VK_C);
        return;
      case 'd':
        type(KeyEvent.VK_D);
        return;
      case 'e':
        type(KeyEvent.VK_E);
        return;
      case 'f':
        type(KeyEvent.VK_F);
        return;
      case 'g':
        type(KeyEvent.VK_G);
        return;
      case 'h':
        type(KeyEvent.VK_H);
        return;
      case 'i':
        type(KeyEvent.VK_I);
        return;
      case 'j':
        type(KeyEvent.VK_J);
        return;
      case 'k':
        type(KeyEvent.VK_K);
        return;
      case 'l':
        type(KeyEvent.VK_L);
        return;
      case 'm':
        type(KeyEvent.VK_M);
        return;
      case 'n':
        type(KeyEvent.VK_N);
        return;
      case 'o':
        type(KeyEvent.VK_O);
        return;
      case 'p':
        type(KeyEvent.VK_P);
        return;
      case 'q':
        type(KeyEvent.VK_Q);
        return;
      case 'r':
        type(KeyEvent.VK_R);
        return;
      case 's':
        type(KeyEvent.VK_S);
        return;
      case 't':
        type(KeyEvent.VK_T);
        return;
      case 'u':
        type(KeyEvent.VK_U);
        return;
      case 'v':
        type(KeyEvent.VK_V);
        return;
      case 'w':
        type(KeyEvent.VK_W);
        return;
      case 'x':
        type(KeyEvent.VK_X);
        return;
      case 'y':
        type(KeyEvent.VK_Y);
        return;
      case 'z':
        type(KeyEvent.VK_Z);
        return;
      case 'A':
        // Capitals are typed as Shift plus the letter key.
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_A);
        return;
      case 'B':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_B);
        return;
      case 'C':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_C);
        return;
      case 'D':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_D);
        return;
      case 'E':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_E);
        return;
      case 'F':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_F);
        return;
      case 'G':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_G);
        return;
      case 'H':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_H);
        return;
      case 'I':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_I);
        return;
      case 'J':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_J);
        return;
      case 'K':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_K);
        return;
      case 'L':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_L);
        return;
      case 'M':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_M);
        return;
      case 'N':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_N);
        return;
      case 'O':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_O);
        return;
      case 'P':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_P);
        return;
      case 'Q':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_Q);
        return;
      case 'R':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_R);
        return;
      case 'S':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_S);
        return;
      case 'T':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_T);
        return;
      case 'U':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_U);
        return;
      case 'V':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_V);
        return;
      case 'W':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_W);
        return;
      case 'X':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_X);
        return;
      case 'Y':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_Y);
        return;
      case 'Z':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_Z);
        return;
      case '`':
        type(KeyEvent.VK_BACK_QUOTE);
        return;
      case '0':
        type(KeyEvent.VK_0);
        return;
      case '1':
        type(KeyEvent.VK_1);
        return;
      case '2':
        type(KeyEvent.VK_2);
        return;
      case '3':
        type(KeyEvent.VK_3);
        return;
      case '4':
        type(KeyEvent.VK_4);
        return;
      case '5':
        type(KeyEvent.VK_5);
        return;
      case '6':
        type(KeyEvent.VK_6);
        return;
      case '7':
        type(KeyEvent.VK_7);
        return;
      case '8':
        type(KeyEvent.VK_8);
        return;
      case '9':
        type(KeyEvent.VK_9);
        return;
      case '-':
        type(KeyEvent.VK_MINUS);
        return;
      case '=':
        type(KeyEvent.VK_EQUALS);
        return;
      case '~':
        // Shifted symbols use the key that carries them on a US layout, so '~' is Shift plus the
        // back quote key.
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_BACK_QUOTE);
        return;
      case '!':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_1);
        return;
      case '@':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_2);
        return;
      case '#':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_3);
        return;
      case '$':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_4);
        return;
      case '%':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_5);
        return;
      case '^':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_6);
        return;
      case '&':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_7);
        return;
      case '*':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_8);
        return;
      case '(':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_9);
        return;
      case ')':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_0);
        return;
      case '_':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_MINUS);
        return;
      case '+':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_EQUALS);
        return;
      case '\t':
        type(KeyEvent.VK_TAB);
        return;
      case '\n':
        // A newline is typed as Enter.
        type(KeyEvent.VK_ENTER);
        return;
      case '[':
        type(KeyEvent.VK_OPEN_BRACKET);
        return;
      case ']':
        type(KeyEvent.VK_CLOSE_BRACKET);
        return;
      case '\\':
        type(KeyEvent.VK_BACK_SLASH);
        return;
      case '{':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_OPEN_BRACKET);
        return;
      case '}':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_CLOSE_BRACKET);
        return;
      case '|':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_BACK_SLASH);
        return;
      case ';':
        type(KeyEvent.VK_SEMICOLON);
        return;
      case ':':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_SEMICOLON);
        return;
      case '\'':
        type(KeyEvent.VK_QUOTE);
        return;
      case '"':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_QUOTE);
        return;
      case ',':
        type(KeyEvent.VK_COMMA);
        return;
      case '<':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_COMMA);
        return;
      case '.':
        type(KeyEvent.VK_PERIOD);
        return;
      case '>':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_PERIOD);
        return;
      case '/':
        type(KeyEvent.VK_SLASH);
        return;
      case '?':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_SLASH);
        return;
      case ' ':
        type(KeyEvent.VK_SPACE);
        return;
      default:
        // The exception leaves no key pressed, since nothing was pressed for this character.
        throw new IllegalArgumentException("Can't type character " + ch);
    }
  }

  protected void typeControlKey(boolean pressed) {
    if (pressed) {
      keyPress(KeyEvent.VK_CONTROL);
    } else {
      keyRelease(KeyEvent.VK_CONTROL);
    }
  }

  protected boolean typeControlKey(HResource resource, String componentName,
          char controlChar) {
    // Without resource and component name the current focus component is used
    final JComponent targetComp = (resource == null) && !StringUtils3.hasText(componentName)
            ? null
            : ComponentFinder.findComponentFor(null, resource, componentName, true, true);

    // Focus is moved only when a found target is not on screen, followed by a 100 ms pause.
    if ((targetComp != null) && !SwingUtils.isShowingOnScreen(targetComp, true)) {
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          @Override
          public void run() {
            targetComp.requestFocus();
          }
        });
      } catch (Exception ex) {
      }
      delay(100);
    }
    // Control is held while one character is typed. An uppercase character also gets Shift inside
    // the Control press.
    typeControlKey(true);
    typeChar(controlChar);
    typeControlKey(false);
    _waitForIdle();
    return true;
  }

  protected boolean typeControlKey(String componentName, String inputText,
          char controlChar) {
    // Delegates with the component found by name.
    return typeControlKey((HResource) null, componentName, controlChar);
  }

  protected void typeEnter() {
    type(KeyEvent.VK_ENTER);
  }

  protected void typeEscape() {
    type(KeyEvent.VK_ESCAPE);
  }

  protected void typeShiftKey(boolean pressed) {
    if (pressed) {
      keyPress(KeyEvent.VK_SHIFT);
    } else {
      keyRelease(KeyEvent.VK_SHIFT);
    }
  }

  protected void typeText(String text) {
    // typeDelay applies between events for the whole string, and the configured auto-delay is
    // restored afterwards. A character typeChar rejects throws before that restore.
    m_awtRobot.setAutoDelay(RobotConstants.typeDelay);
    char[] chars = text.toCharArray();
    for (char ch : chars) {
      typeChar(ch);
    }
    resetAutoDelay();
  }

  protected boolean unMaximizeFrame(HResource res, String frameName) {
    dismissUnexpectedDialogs(true, true, true, true, true);
    FrameView frame = (FrameView) findComponent(FrameView.class, res, null,
            false);
    // Only a maximized frame is changed; otherwise false is returned.
    if (frame != null && frame.isMaximized()) {
      RobotCommands.logAction("UnMaximize Frame (unMaximizeFrame): "
              + (res != null ? res.getEnumName() : frameName));
      frame.setMaximized(false);
      _updateGui();
      return true;
    }
    return false;
  }

  protected boolean unMaximizeFrame(String frameName) {
    dismissUnexpectedDialogs(true, true, true, true, true);
    FrameView frame = (FrameView) findComponent(FrameView.class, null,
            frameName, false);
    // Same as the resource overload, with the frame found by name.
    if (frame != null && frame.isMaximized()) {
      RobotCommands.logAction("UnMaximize Frame (unMaximizeFrame): "
              + frameName);
      frame.setMaximized(false);
      _updateGui();
      return true;
    }
    return false;
  }

  protected boolean unmaximizeView(HResource res, String viewClass) {
    dismissUnexpectedDialogs(true, true, true, true, true);
    BaseView view = (BaseView) findComponent(BaseView.class, res, null, false);
    if (view == null) {
      return false;
    }
    RobotCommands.logAction("Unmaximize View InternalFrame (unmaximizeView): "
            + (res != null ? res.getEnumName() : viewClass));
    // Works on the internal frame's maximizer, unlike maximizeView, which uses the view panel's
    // frame.
    view.getInternalFrame().getMaximizer().setMaximized(false);
    _updateGui();
    return true;
  }

  protected boolean unmaximizeView(String viewClass) {
    dismissUnexpectedDialogs(true, true, true, true, true);
    BaseView view = (BaseView) findComponent(BaseView.class, null, viewClass,
            false);
    if (view == null) {
      return false;
    }
    RobotCommands.logAction("Unmaximize View InternalFrame (unmaximizeView): "
            + viewClass);
    // Same change as the resource overload.
    view.getInternalFrame().getMaximizer().setMaximized(false);
    _updateGui();
    return true;
  }

  protected boolean unMinimizeFrame(HResource res, String frameName) {
    dismissUnexpectedDialogs(true, true, true, true, true);
    FrameView frame = (FrameView) findComponent(FrameView.class, res, null,
            false);
    if (frame == null) {
      return false;
    }
    RobotCommands.logAction("UnMinimize Frame (unMinimizeFrame): "
            + (res != null ? res.getEnumName() : frameName));
    // The current state is not checked, so true comes back whenever the frame exists.
    frame.setMinimized(false);
    _updateGui();
    return true;
  }

  protected boolean unMinimizeFrame(String frameName) {
    dismissUnexpectedDialogs(true, true, true, true, true);
    FrameView frame = (FrameView) findComponent(FrameView.class, null,
            frameName, false);

    if (frame == null) {
      return false;
    }
    RobotCommands.logAction("UnMinimize Frame (unMinimizeFrame): "
            + frameName);
    // Same as the resource overload, with the frame found by name.
    frame.setMinimized(false);
    _updateGui();
    return true;
  }

    protected boolean validateDisabled(HResource resource, String resourceName) {
        // Searches with enabled and disabled components included, so a disabled button can be
        // found.
        ArrayList matches = ComponentFinder.findComponents(null, resource, resourceName, false, true);
        if (matches.isEmpty()) {
          // An empty result is reported as missing.
          RobotCommands.reportMissing(resource, resourceName, true);
        }
        // Only the first match is checked.
        AbstractButton button = (AbstractButton) matches.get(0);
        return verifyButtonDisabled(button, resource, resourceName);
    }

    protected boolean validateEnabled(HResource resource, String resourceName) {
        ArrayList matches = ComponentFinder.findComponents(null, resource, resourceName, false, true);
        if (matches.isEmpty()) {
          RobotCommands.reportMissing(resource, resourceName, true);
        }
        // As in validateDisabled, only the first match is checked.
        AbstractButton button = (AbstractButton) matches.get(0);
        return verifyButtonEnabled(button, resource, resourceName);
    }

  protected boolean validateTestDuration(int targetSeconds) {
    // Reports a sluggish test when Clock.elapsedSince gives more than targetSeconds since the
    // start, dumping the time info first. The return value is false in either case.
    if (Clock.elapsedSince(m_robotTestStartTime) > targetSeconds) {
      dumpElapsedTimeInfo();
      ErrorReporter.reportSluggish(
              "Test Exceeded Maximum Acceptable Duration of '" + targetSeconds
              + "' seconds");

    }
    return false;
  }

  protected void yieldToEvents() {
    // Uses the robot's own idle wait, which the constructor's override may skip, then syncs the
    // toolkit.
    Thread.yield();
    m_awtRobot.waitForIdle();
    Toolkit.getDefaultToolkit().sync();
    EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
    int count = 0;
    // While events remain queued, delays 50 ms at a time and gives up after six delays, about 300
    // ms, before a final yield and idle wait.
    while (queue.peekEvent() != null) {
      delay(50);
      count++;
      if (count > 5) {
        break;
      }
    }
    Thread.yield();
    m_awtRobot.waitForIdle();
  }

   private Rectangle expandRectangle(Rectangle rect) {
    // A null rectangle stays null. Otherwise it is widened through Rectangles.expand before
    // scrolling.
    return rect == null? null : Rectangles.expand(rect, 0, 20);
  }

  private boolean submitTextInput(HResource res, String title) {
    JComponent component = ComponentFinder.findComponentFor(null, res, title,
            true, true);
    // A missing or invalid component is looked up again up to three times, a second apart, by
    // resource alone without the title.
    if ((component == null) || !component.isValid()) {
      for (int i = 0; i < 3; i++) {
        _waitForIdle(1000);
        component = ComponentFinder.findComponentFor(null, res, null, true,
                true);
        if (component != null) {
          break;
        }
      }
    }

    // A text component gets focus if needed and then Enter. Anything else gets Enter at the
    // current focus owner.
    if ((component != null) && (component instanceof JTextComponent)) {
      JTextComponent tc = (JTextComponent) component;
      submitTextField(tc);
    } else {
      _waitForIdle();
      typeEnter();
    }

    _updateGui();
    return true;
  }

  private void submitTextField(JTextComponent textField) {
    _waitForIdle();
    // Clicked only when it lacks focus, so a field already focused is not clicked again.
    if (!textField.hasFocus()) {
      clickComponentCenter(textField);
      _waitForIdle();
    }

    typeEnter();
    _waitForIdle();
  }

  private boolean cancelTextInput(HResource res, String title) {
    JComponent component = ComponentFinder.findComponentFor(null, res, title,
            true, true);
    // Same lookup and retries as submitTextInput.
    if ((component == null) || !component.isValid()) {
      for (int i = 0; i < 3; i++) {
        _waitForIdle(1000);
        component = ComponentFinder.findComponentFor(null, res, null, true,
                true);
        if (component != null) {
          break;
        }
      }
    }

    // A found text component is clicked first. Escape is typed in every case.
    if ((component != null) && (component instanceof JTextComponent)) {
      clickComponentCenter(component);
    }

    _waitForIdle();
    typeEscape();

    _updateGui();
    return true;
  }

  private void clearButtonActionEvent(AbstractButton button) {
    // Resets the recorded action event of the button types that keep one.
    if (button instanceof ResourceToggleButton) {
      ((ResourceToggleButton) button).clearLastActionEvent();
    } else if (button instanceof DialogButton) {
      ((DialogButton) button).clearLastActionEvent();
    } else if (button instanceof TextButton) {
      ((TextButton) button).clearLastActionEvent();
    } else if (button instanceof ToolbarButton) {
      ((ToolbarButton) button).clearLastActionEvent();
    } else if (button instanceof ToggleButton) {
      ((ToggleButton) button).clearLastActionEvent();
    }
  }

  protected void _debug(Exception ex) {
    // Logs the exception and pauses a second if the AWT robot exists. It then exits the robot with
    // -1, which skips closing the project.
    AppEnvironment.debug(ex);
    if (m_awtRobot != null) {
      delay(1000);
    }
    exitRobot(-1);
  }

  private void dismissUnexpectedDialogs(boolean optionPanes, boolean cmdMsgs,
      boolean dontShowThisDialogs, boolean floatingTopDialogs,
      boolean popupMenus) {

    // The chosen checks run twice, so a dialog revealed by the first pass is handled in the
    // second. Events are flushed afterwards.
    for (int i = 0; i < 2; i++) {
      if (optionPanes) {
        dismissOptionPane();
      }
      if (cmdMsgs) {
        dismissUnexpectedCmdMsgDialog();
      }
      if (dontShowThisDialogs) {
        dismissDontShowThisDialog();
      }
      if (floatingTopDialogs) {
        dismissFloatingTopDialog();
      }
      if (popupMenus) {
        closePopupMenu();
      }
    }
    _updateGui();
  }

    /**
     * Dismisses an unexpected dialog by clicking its Cancel or No button.
     * @param assumeIsDialog when false, buttons of floating dialogs and of
     *        dialogs holding a combo box or text field are skipped
     * @return true if a dialog was dismissed
     */
    private boolean dismissCancelDialog(boolean assumeIsDialog)
    {
        // Any option pane is dismissed first; its result is part of the return value.
        boolean opDismissed = dismissOptionPane();
        String label = "Cancel";
        // Every visible Cancel button is collected.
        ArrayList<AbstractButton> list = ComponentFinder.findButtons(null, null, label, true, true);

        // When not assuming a dialog, at most one button is dropped. It is the first one in a
        // FloatingTopDialog, or in a non-entry dialog that holds a combo box or text field.
        if (!list.isEmpty() && !assumeIsDialog) {
            for (AbstractButton button : list.toArray(new AbstractButton[0])) {
                Container top = button.getTopLevelAncestor();
                if (top instanceof FloatingTopDialog) {
                    list.remove(button);
                    break;
                }
                else if (!(top instanceof EntryDialog) &&
                      (ComponentFinder.contains(top, JComboBox.class) ||
                       ComponentFinder.contains(top, JTextField.class))) {
                    // Leave dialogs holding a combo box or text field alone.
                    list.remove(button);
                    break;
                }
            }
        }
        // At most one button sitting in a wizard, multi-page, paged or settings dialog is dropped
        // next, so such a dialog is not cancelled here.
        if (!list.isEmpty()) {
            for (AbstractButton button : list.toArray(new AbstractButton[0])) {
                Container top = button.getTopLevelAncestor();
                if (top != null && (top instanceof WizardDialog ||
                                    top instanceof MultiplePageDialog ||
                                    top instanceof PagedDialog ||
                                    top instanceof SettingsDialog)) {
                    list.remove(button);
                    break;
                }
            }
        }
        // With no Cancel left, No buttons are tried, first by the base dialog resource and then by
        // label.
        if (list.isEmpty()) {
            label = "No";
            if (list.isEmpty()) {
                list = ComponentFinder.findButtons(null, RDIResource.BaseDialog_NO, label, true, true);
            }
            if (list.isEmpty()) {
                list = ComponentFinder.findButtons(null, null, label, true, true);
            }
        }
        // Each dismissal is counted once, however many buttons get clicked.
        if (!list.isEmpty()) {
            RobotCommands.logWarning("Dismissed an unexpected '" + label + "' dialog.");
            showMessageDialog("RobotDismissedUnexpectedCancelDialog_" + m_numUnexpectedDismissedDialogs);
            ++m_numUnexpectedDismissedDialogs;
        }
        if (!list.isEmpty()) {
            // During a synthesis or implementation run, only 10 ms pass here. A full idle wait
            // would keep polling, because isBusyWaiting counts the run as busy.
            if (isSynthImplRunning()) {
                delay(10);
            } else {
                _waitForIdle();
            }
            // Every remaining button is clicked 8 pixels in from its corner, with an idle wait
            // between clicks when there are several.
            for (AbstractButton button : list) {
                focusAndClick(button, 8, 8);
                if (list.size() > 1) {
                    _waitForIdle();
                }
            }
            _waitForIdle();  // Wait for dialog to vanish
        }
        // Give up after too many unexpected dialogs.
        if (m_numUnexpectedDismissedDialogs > 15 && !AppEnvironment.isRobotAttached()) {
            // More than 15 dismissals without an attached robot ends the application with an
            // error.
            exitOnDismissedDialogs();
        }
        // True when an option pane or at least one Cancel or No button was handled.
        return opDismissed || !list.isEmpty();
    }

    /**
     * Dismisses an unexpected dialog by clicking its OK, Yes, Continue,
     * Open or Open Design button.
     * @param assumeIsDialog when false, buttons of floating dialogs and of
     *        dialogs holding a combo box or text field are skipped
     * @return true if a dialog was dismissed
     */
    private boolean dismissOkDialog(boolean assumeIsDialog)
    {
        // Same filtering as dismissCancelDialog, starting from OK found by base dialog resource
        // and label.
        boolean opDismissed = dismissOptionPane();
        String label = "OK";
        ArrayList<AbstractButton> list = ComponentFinder.findButtons(null, RDIResource.BaseDialog_OK, label, true, true);

        if (!list.isEmpty() && !assumeIsDialog) {
            for (AbstractButton button : list.toArray(new AbstractButton[0])) {
                Container top = button.getTopLevelAncestor();
                if (top instanceof FloatingTopDialog) {
                    list.remove(button);
                    break;
                }
                else if (!(top instanceof EntryDialog) &&
                      (ComponentFinder.contains(top, JComboBox.class) ||
                       ComponentFinder.contains(top, JTextField.class))) {
                    // Leave dialogs holding a combo box or text field alone.
                    list.remove(button);
                    break;
                }
            }
        }
        if (!list.isEmpty()) {
            for (AbstractButton button : list.toArray(new AbstractButton[0])) {
                Container top = button.getTopLevelAncestor();
                if (top != null && (top instanceof WizardDialog ||
                                    top instanceof MultiplePageDialog ||
                                    top instanceof PagedDialog ||
                                    top instanceof SettingsDialog)) {
                    list.remove(button);
                    break;
                }
            }
        }
        // Falls back to Yes, then Continue, then Open, then Open Design, each replacing the empty
        // list.
        if (list.isEmpty()) {
            label = "Yes";
            list = ComponentFinder.findButtons(null, RDIResource.BaseDialog_YES, label, true, true);
            if (list.isEmpty()) {
                list = ComponentFinder.findButtons(null, null, label, true, true);
            }
        }
        if (list.isEmpty()) {
            label = "Continue";
            list = ComponentFinder.findButtons(null, null, label, true, true);
        }
        if (list.isEmpty()) {
            label = "Open";
            list = ComponentFinder.findButtons(null, null, label, true, true);
        }
        if (list.isEmpty()) {
            label = "Open Design";
            list = ComponentFinder.findButtons(null, null, label, true, true);
        }
        if (!list.isEmpty()) {
            // A DontShowThisDialog gets a warning with the current stack text, showing which robot
            // step met it.
            if ((list.get(0)).getTopLevelAncestor() instanceof DontShowThisDialog) {
                String error = ErrorReporter.getStackText(new StackTraceHolder(""));
                RobotCommands.logWarning("Dismissed an unexpected 'DontShowThisDialog' " +
                                        SwingUtils.describe(list.get(0), true, true) +
                    '\n' + error);
                showMessageDialog("RobotDismissedUnexpectedDontShowThisDialog_" + m_numUnexpectedDismissedDialogs);
            }
            else {
                RobotCommands.logWarning("Dismissed an unexpected '" + label + "' dialog " +
                                        SwingUtils.describe(list.get(0), true, true));
                showMessageDialog("RobotDismissedUnexpectedOKDialog_" + m_numUnexpectedDismissedDialogs);
            }
            ++m_numUnexpectedDismissedDialogs;
        }
        if (!list.isEmpty()) {
            // During a run, only 100 ms pass instead of a full idle wait, for the same reason as
            // in the Cancel handling.
            if (isSynthImplRunning()) {
                delay(100);
            } else {
                _waitForIdle();
            }
            for (AbstractButton button : list) {
                focusAndClick(button, 8, 8);
                if (list.size() > 1) {
                    _waitForIdle();
                }
            }
            _waitForIdle();  // Wait for dialog to vanish
            
            // Give up after too many unexpected dialogs.
            if (m_numUnexpectedDismissedDialogs > 20 && !AppEnvironment.isRobotAttached()) {
                // The limit here is more than 20 dismissals.
                exitOnDismissedDialogs();
            }
        }
        // True when an option pane or at least one button was handled.
        return opDismissed || !list.isEmpty();
    }

    /**
     * Dismisses an unexpected DontShowThisDialog by clicking its OK button.
     * @return true if a dialog was dismissed
     */
    private boolean dismissDontShowThisDialog() {
        String label = "OK";
        // Only the first OK button found is considered, and it must be a DialogButton.
        AbstractButton button = ComponentFinder.findButton(null, null, label, true, true);
        if (button == null) {
            return false;
        }
        if (!(button instanceof DialogButton)) {
            return false;
        }
        Container top = button.getTopLevelAncestor();
        // The OK button must belong to a DontShowThisDialog. It is counted, announced and clicked
        // after 100 ms.
        if (!(top instanceof DontShowThisDialog)) {
            return false;
        }
        RobotCommands.logWarning("Dismissed an unexpected 'DontShowThisDialog'.");
        showMessageDialog("RobotDismissedUnexpectedDontShowThisDialog_" + m_numUnexpectedDismissedDialogs);
        ++m_numUnexpectedDismissedDialogs;
        delay(100);
        focusAndClick(button, 8, 8);
        _waitForIdle();  // Wait for dialog to vanish
        return true;
    }

    /**
     * Dismisses an unexpected FloatingTopDialog by clicking its OK button.
     * @return true if a dialog was dismissed
     */
    private boolean dismissFloatingTopDialog() {
        String label = "OK";
        // Same pattern as the DontShowThisDialog case, for an OK button in a FloatingTopDialog.
        AbstractButton button = ComponentFinder.findButton(null, null, label, true, true);
        if (button == null) {
            return false;
        }
        if (!(button instanceof DialogButton)) {
            return false;
        }
        Container top = button.getTopLevelAncestor();
        if (!(top instanceof FloatingTopDialog)) {
            return false;
        }
        RobotCommands.logWarning("Dismissed an unexpected 'FloatingTopDialog'.");
        showMessageDialog("RobotDismissedUnexpectedFloatingTopDialog_" + m_numUnexpectedDismissedDialogs);
        ++m_numUnexpectedDismissedDialogs;
        delay(100);
        focusAndClick(button, 8, 8);
        _waitForIdle();  // Wait for dialog to vanish
        return true;
    }

    /**
     * Dismisses an unexpected wizard dialog by clicking its Cancel button.
     * @return true if a dialog was dismissed
     */
    private boolean dismissWizardDialog() {
        String label = "Cancel";
        // Acts on a Cancel DialogButton whose window is a DialogLauncher.
        AbstractButton button = ComponentFinder.findButton(null, null, label, true, true);
        if (button == null) {
            return false;
        }
        if (!(button instanceof DialogButton)) {
            return false;
        }
        Container top = button.getTopLevelAncestor();
        if (!(top instanceof DialogLauncher)) {
            return false;
        }
        RobotCommands.logWarning("Dismissed an unexpected 'HWizardDialog'.");
        showMessageDialog("RobotDismissedUnexpectedFloatingTopDialog_" + m_numUnexpectedDismissedDialogs);
        ++m_numUnexpectedDismissedDialogs;
        delay(100);
        focusAndClick(button, 8, 8);
        _waitForIdle();  // Wait for dialog to vanish
        return true;
    }

    /**
     * Dismisses any dialog.
     * @return true if a dialog was dismissed
     */
    private boolean dismissAnyDialog() {
        // Tries OK, then Cancel, then the Save Project As handling, and stops at the first that
        // dismisses something. Passing false skips buttons in floating top dialogs and input
        // forms.
        return dismissOkDialog(false) || dismissCancelDialog(false) || processSaveProjectAsDialog();
    }

    /**
     * Dismisses any dialog.
     * @param assumeIsDialog passed on to the OK and Cancel handling
     * @return true if a dialog was dismissed
     */
    private boolean dismissAnyDialog(boolean assumeIsDialog)
    {
        // Same order, with the filtering chosen by assumeIsDialog.
        return dismissOkDialog(assumeIsDialog) || dismissCancelDialog(assumeIsDialog) ||
               processSaveProjectAsDialog();
    }

    /**
     * Dismisses an OK or Cancel dialog without filtering any buttons.
     * @return true if a button from any dialog was clicked
     */
    private boolean dismissAnyDialogSilently() {
        // true skips the filtering, so any OK or Cancel button on screen may be clicked.
        boolean dismissed = dismissOkDialog(true);
        if (!dismissed) {
            dismissed = dismissCancelDialog(true);
        }
        return dismissed;
    }

    /**
     * Dismisses the current option pane by clicking the first button found.
     * @return true if an option pane was dismissed
     */
    private boolean dismissOptionPane() {
        // Only the option pane recorded in Dialogs.optionPane is considered.
        if (Dialogs.optionPane == null) {
            return false;
        }
        String label = "OK";
        // The first button found in the order OK, Open, Yes, No, Cancel, Close, Continue is
        // clicked.
        AbstractButton button = ComponentFinder.findButton(Dialogs.optionPane, null, label, true, true);
        if (button == null) {
            label = "Open";
            button = ComponentFinder.findButton(Dialogs.optionPane, null, label, true, true);
        }
        if (button == null) {
            label = "Yes";
            button = ComponentFinder.findButton(Dialogs.optionPane, null, label, true, true);
        }
        if (button == null) {
            label = "No";
            button = ComponentFinder.findButton(Dialogs.optionPane, null, label, true, true);
        }
        if (button == null) {
            label = "Cancel";
            button = ComponentFinder.findButton(Dialogs.optionPane, null, label, true, true);
        }
        if (button == null) {
            label = "Close";
            button = ComponentFinder.findButton(Dialogs.optionPane, null, label, true, true);
        }
        if (button == null) {
            label = "Continue";
            button = ComponentFinder.findButton(Dialogs.optionPane, null, label, true, true);
        }
        if (button == null) {
            return false;
        }
        RobotCommands.logWarning("Dismissed an unexpected 'OptionPane'.");
        showMessageDialog("RobotDismissedUnexpectedOptionPane_" + m_numUnexpectedDismissedDialogs);
        ++m_numUnexpectedDismissedDialogs;
        delay(100);
        focusAndClick(button, 8, 8);
        // A 10 ms extra delay comes before the idle polling.
        _waitForIdle(10);  // Wait for dialog to vanish
        
        // Give up after too many unexpected dialogs.
        if (m_numUnexpectedDismissedDialogs > 20 && !AppEnvironment.isRobotAttached()) {
            // More than 20 dismissals without an attached robot ends the application.
            exitOnDismissedDialogs();
        }
        return true;
    }

    /**
     * Closes an open popup menu.
     */
    private void closePopupMenu() {
        // Only a visible popup menu found by ComponentFinder is hidden, followed by an idle wait.
        JPopupMenu menu = ComponentFinder.findPopupMenu(null, true);
        if (menu != null) {
            SwingUtils.hidePopup(menu, false, true);
            _waitForIdle();
        }
    }

    /**
     * Processes an unexpected "Save Project As..." dialog.
     * @return true if the dialog was handled
     */
    private boolean processSaveProjectAsDialog() {
        String label = "Save Project As...";
        AbstractButton button = ComponentFinder.findButtonByLabel(null, label, true, true);
        // A menu item with the same label is ignored, so only a dialog button is clicked.
        if (button == null || button instanceof ResourceMenuItem) {
            return false;
        }
        showMessageDialog("RobotProcessedSaveProjectAsDialog");
        _waitForIdle();
        focusAndClick(button, 8, 8);
        _waitForIdle();
        RobotCommands.logWarning("Processed an unexpected 'Save Project As Dialog'");
        // The OK handling then confirms the follow-up dialog and decides the return value.
        return dismissOkDialog(false);
    }

    protected void _dumpBusyInfo() {
        // Logs each condition isBusyWaiting combines, so a long wait can be traced to the flag
        // that stays set.
        RobotCommands.logInfo(
            "\nBusy Info: ");
        AppEnvironment.logLine(
            "\tHSystem.isCommandRunning: " + AppEnvironment.isDebugFlag(),
            false, true);
        AppEnvironment.logLine(
            "\tHSystem.isLongTaskRunning: " + AppEnvironment.isBackgroundTask(),
            false, true);
        // During a background task, the stack held by TaskDialog for the long task is logged too.
        if (AppEnvironment.isBackgroundTask()) {
            AppEnvironment.log("Stack: " +
                TaskDialog.getLongTaskStack());
        }
        AppEnvironment.logLine(
           "\tHSystem.isSourcingTclFile: " + AppEnvironment.isRodinRunning(),
           false, true);
        AppEnvironment.logLine(
           "\tHSystem.isGuiUpdating: " + AppEnvironment.isGuiUpdating(),
           false, true);
        AppEnvironment.logLine(
            "\tHSystem.isGuiBusy: " + AppEnvironment.isGuiBusy(),
            false, true);
        if (StringUtils3.isNotEmpty(AppEnvironment.getBusyStateText())) {
            AppEnvironment.logLine(
                "\tHSystem.getReasonGuiIsBusy: '" + AppEnvironment.getBusyStateText() + "'",
                false, true);
        }
        // When a timer is active, its active predicate is printed when one is found.
        if (AppEnvironment.isTimerActive()) {
            Predicate pred = AppEnvironment.findActivePredicate();
            if (pred != null) {
                AppEnvironment.logLine(
                    "\tHSystem.isRobotShouldWait: " + AppEnvironment.isTimerActive() +
                        " [" + pred + "]", false, true);
            }
            else {
                AppEnvironment.logLine(
                    "\tHSystem.isRobotShouldWait: " + AppEnvironment.isTimerActive(),
                    false, true);
            }
        }
        else {
            AppEnvironment.logLine(
                "\tHSystem.isRobotShouldWait: " + AppEnvironment.isTimerActive(),
                false, true);
        }
        AppEnvironment.logLine(
            "\tHTimer.isTimerActionRunning: " + ActionTimer.isTimerActionRunning(),
            false, true);
        AppEnvironment.logLine(
            "\tHSwingWorker.isCriticalThreadRunning: " + Worker2.hasRunningWorkers(),
            false, true);
        AppEnvironment.logLine(
            "\tHSwingWorker.hasBusyThreads: " + Worker2.hasActiveWorkers(),
            false, true);
        AppEnvironment.logLine(
            "\tHWizardDialog.isInitializing: " + DialogLauncher.isInitializing(),
            false, true);
        AppEnvironment.logLine(
            "\tisSynthOrImplRunning: " + isSynthImplRunning(),
            false, true);
        AppEnvironment.logLine(
            "\tisRunCompleted: " + m_isRunCompleted + "\n",
            false, true);
    }

    /**
     * Type text into a JTable cell.
     * @param table the table.
     * @param text the text to type.
     * @param row the row coordinate of the cell.
     * @param columnIdentifier the header string.
     * @param column the column coordinate of the cell.
     */
    private void typeIntoTableCell(JTable table,
                                          String text,
                                          int row,
                                          String columnIdentifier,
                                          int column) {
        // A repeated action on the same table first waits 850 ms.
        if (checkSameComponent(table)) {
            _waitForIdle(850);
        }
        // Rows or columns beyond the counts return without typing.
        if (table.getRowCount() < row ||
            table.getColumnCount() < column) {
            return;
        }
        // A boolean value goes to a check box editor by clicking it.
        if (StringUtils3.isBoolean(text)) {
              // Text such as true or false counts as a check box value only when the editor
              // component built for that value is a JCheckBox. The cell is then clicked into the
              // wanted state and nothing is typed.
              TableCellEditor comp = table.getCellEditor(row, column);
            if (comp != null && comp.getTableCellEditorComponent(table, Boolean.valueOf(text), true, row, column) instanceof JCheckBox) {
                setTableCheckBox(table, row, column, Boolean.valueOf(text));
                return;
            }
        }
        
        // Select the table cell before typing.
        int selectedRow = table.getSelectedRow();
        int selectedColumn = table.getSelectedColumn();
        // The cell is clicked only when it is not already the selected cell.
        if (selectedRow == -1 || selectedColumn == -1 ||
               selectedRow != row || selectedColumn != column) {
            // selectTableCell gets no title, the row, and the column, with rebuildList true and no
            // modifiers.
            selectTableCell(table, null, row, null, column,
                            false, true, false, false, false, false, false);
        }

        // Start editing the cell.
        TableUtils2.startEditing(table, row, column, true);

        // Lets the editor appear before it is fetched.
        _waitForIdle();
        TableCellEditor cmp = table.getCellEditor(row, column);
        // A TextCellEditor gets the text set directly, in the model through TableUtils2 and in the
        // editor. Other editors get it typed character by character.
        if (cmp instanceof TextCellEditor) {
            TableUtils2.setCellText(table, text, row, column, true);
            ((TextCellEditor) cmp).setEditorText(text, true);
        }
        else {
            typeText(text);
        }
        _waitForIdle();

        // Stopping the edit commits the value to the model.
        TableUtils2.stopEditing(table, true);
    }

    /**
     * Set a table check box cell.
     * @param table the table.
     * @param row the row.
     * @param column the column.
     * @param isChecked the wanted state.
     */
    private void setTableCheckBox(JTable table, int row, int column, boolean isChecked) {
        // Already in the wanted state.
        try {
            Object value = table.getValueAt(row, column);
            // A cell already holding the wanted Boolean is left alone. Read errors are ignored and
            // the click goes ahead.
            if (value instanceof Boolean && ((Boolean)value).booleanValue() == isChecked)
            {
                return;
            }
        }
        catch (Exception ex) {
        }
        // Missing bounds only log a warning.
        Rectangle rect = TableUtils2.getCellBounds(table, row, column, false, false, true);
        if (rect == null) {
            RobotCommands.logWarning("Table cell bounds not found: '" + table + "'.");
            return;
        }
        // The viewport is used only when a scroll bar is visible. The cell's position is then
        // shifted by the view position into viewport coordinates.
        JViewport aport = SwingUtils.getViewport(table, true);
        if (!hasVisibleScrollBar(aport)) {
            aport = null;
        }
        if (aport != null) {
            Point pv = aport.getViewPosition();
            rect.setLocation(rect.x - pv.x, rect.y - pv.y);
        }

        // Click the cell, and once more if the value did not change as wanted.
        Component cmp = aport != null ? aport : table;
        // The click x is rect.x plus max(10, width / 2), 10 pixels below the top. A cell at x 40
        // and width 60 is clicked at 70.
        moveMouseToComponent(cmp, rect.x + Math.max(10, (rect.width / 2)), rect.y + 10);
        mouseClick(false, false, false, false, false, true);
        _waitForIdle();
        try {
            // One more click when the value still differs, for editors that need a second click.
            Object value = table.getValueAt(row, column);
            if (value instanceof Boolean &&
                ((Boolean)value).booleanValue() != isChecked) {
                mouseClick(false, false, false, false, false, true);
            }
        } catch (Exception ex) {
        }
    }

    protected void _execDontEchoTclCommand(String command) {
        _waitForIdle();
        // "exit" ends the robot through _exit instead of reaching the application. Other commands
        // go to AppController without being echoed.
        if (command.equals("exit")) {
            _exit();
            return;
        }
        AppController.getInstance().executeCommand(command);
    }

    /**
     * Shuts down the robot.
     */
    protected void _exit() {
        // Clears dialogs so the shutdown is not blocked by them.
        dismissUnexpectedDialogs(true, true, true, true, true);

        // All action timers are disabled before deciding how to leave.
        ActionTimer.setDisableAllTimers(true);
        // With an error recorded, there is only a ten-second pause. exitRobot is not called here,
        // so the project stays open.
        if (hasError()) {
            delay(10 * 1000);
            return;
        }
        _waitForIdle(500);
        // With respin enabled, ROBOT.java is written from the command file before exiting.
        if (AppEnvironment.isRespinEnabled()) {
            processRobotRespin();
        }
        exitRobot(0);
    }

    /**
     * Scrolls to a tree path and clicks left of its row.
     * @param tree the tree.
     * @param treePath the TreePath to click.
     */
    private void clickTreePath(JTree tree, TreePath treePath) {
        // Scrolls to the path by its string form and reads its bounds.
        TreeValidator.scrollToPath(tree, treePath.toString(), -1, true);
        _waitForIdle();
        
        Rectangle rect = tree.getPathBounds(treePath);
        if (rect == null) {
            RobotCommands.logWarning("TreePath bounds not found: '" + treePath + "'.");
            return;
        }
        // Here the view position is subtracted before the scroll-bar check, unlike the list and
        // table clicks.
        JViewport viewport = SwingUtils.getViewport(tree, true);
        if (viewport != null) {
            Point pv = viewport.getViewPosition();
            rect.setLocation(rect.x - pv.x, rect.y - pv.y);
        }
        if (!hasVisibleScrollBar(viewport)) {
            viewport = null;
        }
        // Clicks 15 pixels left of the row's bounds, at its top, with no modifiers.
        moveMouseToComponent(viewport != null ? viewport : tree, rect.x - 15, rect.y);
        
        mouseClick (false, false, false, false, false, true);
        _waitForIdle();
        _updateGui();
    }

    /**
     * Collect the name of one tree path. Fallback: row number.
     * @param tree tree to check.
     * @param path the path.
     * @param rowNumber the backup row.
     * @param silent true to skip the fallback and the warnings.
     * @param paths receives the path string.
     */
    private void collectTreePath(JTree tree, String path, int rowNumber, boolean silent, ArrayList<String> paths) {
        TreePath treePath;
        // True only when path is empty and rowNumber is -1. In that case the root path is used.
        boolean selectAllFlag = StringUtils3.isNotEmpty(path) || rowNumber != -1 ? false : true;
        if (selectAllFlag) {
            // Select the root node.
            treePath = TreeValidator.getRootPath(tree);
        }
        else if (StringUtils3.isNotEmpty(path) && StringUtils3.isNotBlank(path)) {
            // A path is searched by its ". "-separated node texts.
            treePath = TreeValidator.findPath(tree, path, ". ", false);
            // In silent mode a missing path adds nothing. Otherwise the backup row is tried, and
            // an error is logged when that fails too.
            if (treePath == null && !silent) {
                RobotCommands.logWarning("TreePath not found: '" + path + "'. Using the backup row index: " + rowNumber + ".");
                treePath = TreeValidator.findPathForRow(tree, rowNumber, false);
                if (treePath == null) {
                    RobotCommands.logError("TreePath and Backup Row failed.", true);
                    return;
                }
                RobotCommands.logInfo("Backup TreePath: '" + treePath + "'.");
            }
        }
        else {  // Backup logic
            // An empty path with a row uses the row's path directly.
            treePath = TreeValidator.findPathForRow(tree, rowNumber, false);
            if (treePath == null) {
                if (!silent) {
                    RobotCommands.logWarning("Backup row TreePath not found: '" + rowNumber);
                }
            }
        }
        if (treePath != null) {
            // Only a non-empty string form is collected.
            String treePathString = TreeValidator.pathToString(treePath);
            if (treePathString != null && treePathString.length() > 0) {
                paths.add(treePathString);
            }
        }
    }

    /**
     * Get the button from a dialog or the main window.
     * @param resource resource to check if not null.
     * @param label the button text, such as "OK".
     * @param exit true to dismiss unexpected dialogs and try once more.
     * @param assumeIsDialog assume the component is a Dialog
     * @param isNonBlockingDialog true to return null instead of reporting a missing button
     * @return AbstractButton or null if not found.
     */
    protected AbstractButton _getAbstractButton(HResource resource, String label, boolean exit, boolean assumeIsDialog, boolean isNonBlockingDialog) {
        // Waits for idle so the button set is settled before searching.
        _waitForIdle();
        AbstractButton button = null;
        // The recorded option pane is searched first.
        if (Dialogs.optionPane != null) {
            button = ComponentFinder.findButton(Dialogs.optionPane, resource, label, true, true);
            if (button == null && SwingUtils.isShowingOnScreen(Dialogs.optionPane)) {
                // When the pane is showing and lacks the button, exit lets one dialog be dismissed
                // and the search restart with exit off, so this recursion goes at most one level
                // deep.
                if (exit && dismissAnyDialog()) {
                    return _getAbstractButton(resource, label, false, assumeIsDialog, isNonBlockingDialog);
                }
                // A blocking caller gets the miss reported and the general search still runs.
                if (!isNonBlockingDialog) {
                    RobotCommands.reportButtonNotFound(resource, label, assumeIsDialog);
                }
            }
        }
        if (button == null || (!button.isValid())) {
            // The general search covers all windows, with up to three one-second retries.
            ArrayList<AbstractButton> list = ComponentFinder.findButtons(null, resource, label, true, true);
            if (list.isEmpty()) {
                int cnt = 0;
                while (cnt < 3) {
                    _waitForIdle(1000);
                    list = ComponentFinder.findButtons(null, resource, label, true, true);
                    if (!list.isEmpty()) {
                        break;
                    }
                    ++cnt;
                }
            }
            if (!list.isEmpty()) {
                if (list.size() != 1) {
                    // Prefer the most deeply nested windows, and among them the focused one.
                    HashMap<Window, Pair2<Integer, AbstractButton>> hashMap = new HashMap<>();
                    // Only the first button per window is kept, together with the window's depth.
                    int found = 0;
                    ArrayList<Window> toFront = new ArrayList<>();
                    Iterator<AbstractButton> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        AbstractButton cmp = iterator.next();
                        Window window = SwingUtils.getWindow(cmp);
                        if (hashMap.containsKey(window)) {
                            continue;
                        }
                        // Depth counts the window's parent chain. A dialog owned by the main frame
                        // gets 1 and the frame itself 0, so the dialog's button wins.
                        int count = 0;
                        Container cmp2 = window.getParent();
                        while (cmp2 != null) {
                            ++count;
                            cmp2 = cmp2.getParent();
                        }
                        hashMap.put(window, new Pair2<>(Integer.valueOf(count), cmp));
                        if (count > found) {
                            found = count;
                        }
                    }
                    for (Window key : hashMap.keySet()) {
                        if (hashMap.get(key).getFirst().intValue() == found) {
                            toFront.add(key);
                        }
                    }
                    Iterator<Window> iterator1 = toFront.iterator();
                    while (iterator1.hasNext()) {
                        Window wnd = iterator1.next();
                        // Among the deepest windows, the first with a focus owner decides. If none
                        // has one, the button of the last window visited remains, and HashMap
                        // order is not defined.
                        button = hashMap.get(wnd).getSecond();
                        if (null != wnd.getFocusOwner()) {
                            break;
                        }
                    }
                    if (button == null) {
                        button = list.get(list.size() - 1);
                    }
                } else {
                    // A single match is used as is.
                    button = list.get(0);
                }
            }
        }
        if (button == null) {
            if (isNonBlockingDialog) {
                return null;
            }
            // A missing Save Project As button is only a warning.
            if (StringUtils3.isNotEmpty(label) && label.startsWith("Save Project As")) {
                reportNotFoundWarning(resource, label);
                return null;
            }
            // Dismiss unexpected dialogs and try one more time.
            if (exit && dismissAnyDialog(assumeIsDialog)) {
                // One dismissed dialog allows one more search, with exit off.
                return _getAbstractButton(resource, label, false, assumeIsDialog, isNonBlockingDialog);
            }
            // May halt the robot.
            RobotCommands.reportButtonNotFound(resource, label, assumeIsDialog);
        }
        Window window = SwingUtils.findWindow(button, true);
        // The button's window is raised. A button not yet showing gets another half second.
        bringToFront(window);
        if (button != null && (!button.isShowing())) {
            _waitForIdle(500);
        }
        return button;
    }

    /**
     * Search for a component.
     * @param resource resource to check if not null.
     * @param label to check if resource is null.
     * @param assumeIsDialog assume the component is a Dialog
     * @return Component or null if not found or not unique.
     */
    private JComponent findComponent(Class compClass, HResource resource, String label, boolean assumeIsDialog) {
        ArrayList<Component> excludeList = new ArrayList<>();
        // Each call starts with a fresh, empty list.
        return findComponentInList(compClass, resource, label, assumeIsDialog, excludeList);
    }

  
  //--------------------------------------------------------------------------
  // Methods
  //--------------------------------------------------------------------------
  
  private JComponent findComponentInList(Class compClass, HResource resource, String accessibleName, boolean isSilent, ArrayList<Component> ignoreList) {
    // Waits for idle so the component tree is settled before searching.
    _waitForIdle();
    JComponent comp = ComponentFinder.findComponent(null, compClass, resource, accessibleName, true, true, ignoreList);
    if ((comp == null) || !comp.isValid()) {
      // Retry
      for (int i=0; i < 3; i++) {
        // Up to three retries, a second apart, for a missing or invalid component.
        _waitForIdle(1000);
        comp = ComponentFinder.findComponent(null, compClass, resource, accessibleName, true, true, ignoreList);
        if (comp != null) {
          break;
        }
      }
    }
    if (comp == null) {
      // When a dialog is dismissed, the whole search restarts through findComponent with a new
      // empty list.
      if (dismissAnyDialog()) {
        return findComponent(compClass, resource, accessibleName, isSilent);
      }
      
      // Accept the component even if it was not found among the enabled ones
      JComponent disabledComp = ComponentFinder.findComponent(null, compClass, resource, accessibleName, false, true);
      // A component from the wider search, which includes disabled ones, is accepted only if it
      // turns out to be enabled.
      if (disabledComp != null && disabledComp.isEnabled() == true) {
        return disabledComp;
      }
      
      // A true flag reports an error, false only a warning.
      if (isSilent == true) {
        reportNotFound(resource, accessibleName);
      }
      else {
        reportNotFoundWarning(resource, accessibleName);
      }
      return null;
    }
    else {
      // The found component's window is raised before returning.
      bringToFront(SwingUtils.getWindow(comp, true));
    }
    return comp; 
  }

  /**
   * Find the dialog based on title.
   * 
   * @param title
   */
  private Dialog findDialog(String title) {
    // Waits for idle, then finds the dialog by title through ComponentFinder.
    _waitForIdle();
    return ComponentFinder.findDialog(title);
  }

  private CodeEditorHost getViewAncestor(Component comp) {
    // The nearest CodeEditorHost ancestor, or null.
    return (CodeEditorHost) SwingUtilities.getAncestorOfClass(CodeEditorHost.class, comp);
  }

 /**
  * <p>
  * Fetch the latest event associated with the button
  * </p>
  * 
  * @return the last action event, or null if none or unsupported button type
  */
  private ActionEvent getLastActionEvent(AbstractButton button) {
    // Only these five button types record an action event. Any other type gives null.
    if (button instanceof TileCounters) {
      return ((TileCounters)button).getLastActionEvent();
    } else if (button instanceof ui.utils.swing.toggle.DialogButton) {
      return ((ui.utils.swing.toggle.DialogButton)button).getLastActionEvent();
    } else if (button instanceof ui.utils.swing.toggle.EventButton) {
      return ((ui.utils.swing.toggle.EventButton)button).getLastActionEvent();
    } else if (button instanceof ToolbarButton) {
      return ((ToolbarButton)button).getLastActionEvent();
    } else if (button instanceof ResourceToggleButton) {
      return ((ResourceToggleButton)button).getLastActionEvent();
    }

   return null;
  }

  private JTabbedPane findTabbedPane(HResource commandResource, String accessibleName, HResource tabResource, String tabResourceIdentifier) {
    _waitForIdle();
    JTabbedPane tabs;
    // A given tab resource identifies the pane. Otherwise the command resource with accessible
    // name and tab title do.
    if (tabResource != null) {
      tabs = ComponentFinder.findTabbedPane(null, commandResource, tabResource, true, true);
    }
    else {
      tabs = ComponentFinder.findTabbedPane(null, commandResource, accessibleName, tabResourceIdentifier, true, true);
    }
    if ((tabs == null) || !tabs.isValid()) {
      // Retry
      for (int i=0; i < 3; i++) {      
        // Up to three retries, a second apart, with the same criteria.
        _waitForIdle(1000);
        if (tabResource != null) {
          tabs = ComponentFinder.findTabbedPane(null, commandResource, tabResource, true, true);
        }
        else {
          tabs = ComponentFinder.findTabbedPane(null, commandResource, accessibleName, tabResourceIdentifier, true, true);
        }
        if (tabs != null) {
          break;
        }
      }
    }
    if (tabs == null) {
      // A dismissed dialog restarts the search. Otherwise the error names the tab resource, else
      // the command resource, else the title.
      if (dismissAnyDialog()) {
        return findTabbedPane(commandResource, accessibleName, tabResource, tabResourceIdentifier);
      }
      
      if (tabResource != null) {
        if (StringUtils3.hasText(tabResourceIdentifier))
          RobotCommands.logError(tabResource.getEnumName() + " [title: " + tabResourceIdentifier + "] not found." , true);
        else
          RobotCommands.logError(tabResource.getEnumName() + " not found." , true);
      }
      else if (commandResource != null) {
        if (StringUtils3.hasText(tabResourceIdentifier))
          RobotCommands.logError(commandResource.getEnumName() + " [title: " + tabResourceIdentifier + "] not found." , true);
        else
          RobotCommands.logError(commandResource.getEnumName() + " not found." , true);
      }
      else {
        RobotCommands.logError("TabbedPane: " + tabResourceIdentifier + " not found.", true);
      }
      return null;
    }
    else {
      // The pane's window is raised before returning.
      bringToFront(SwingUtils.getWindow(tabs, true));
    }
    return tabs;
  }

  protected JTree _getTree(HResource resource, String accessibleName) {
    _waitForIdle();
    
    // Open the tree combo box, if any
    TreeComboBox comboBox = (TreeComboBox) ComponentFinder.findComponent(null, TreeComboBox.class, resource, accessibleName, true, true);
    // A tree inside a TreeComboBox is opened first by clicking the combo 20 by 8 pixels in from
    // its corner.
    if (comboBox != null) {
      clickComponentAt(comboBox, 20, 8);
    }
    
    // Fetch Tree
    JTree tree = (JTree) ComponentFinder.findComponent(null, JTree.class, resource, accessibleName, true, true);
    // A tree rejected by TreeValidator.isValidTree counts as not found.
    if (!TreeValidator.isValidTree(tree)) {
      tree = null;
    }
    if ((tree == null) || !tree.isValid()) {
      // Retry
      for (int i=0; i < 3; i++) {      
        // Up to three retries, a second apart.
        _waitForIdle(1000);
        tree = (JTree) ComponentFinder.findComponent(null, JTree.class, resource, accessibleName, true, true);
        if (!TreeValidator.isValidTree(tree)) {
          tree = null;
        }
        if (tree != null) {
          break;
        }
      }
    }
    if (tree == null) {
      // First a filtered dismissal, then an unfiltered one. Each success restarts the lookup from
      // the top.
      if (dismissAnyDialog()) {
        return _getTree(resource, accessibleName);
      }
      
      if (dismissAnyDialogSilently()) {
        return _getTree(resource, accessibleName);
      }
      
      // A miss is reported as an error.
      reportNotFound(resource, accessibleName);
      return null;
    }
    else {
      // The tree's window is raised before returning.
      bringToFront(SwingUtils.getWindow(tree, true));
    }
    return tree;
  }

  
  /**
   * Looks up the text of a tree node by path on the EDT.
   * @param tree 
   * @param path 
   * @param instance 
   */
  private String findTreeNodeText(final JTree tree, final String path, final int instance) {
    // The path is collected on the event dispatch thread. values carries the result out of the
    // runnables.
    final ArrayList<String> values = new ArrayList<String>();
    Runnable component = new Runnable() {
      public void run() {
        collectTreePath(tree, path, instance, true, values);
      }
    };
    Runnable component2 = new Runnable() {
      public void run() {
        collectTreePath(tree, path, instance, false, values);
      }
    };
    try {
      // The silent pass runs first. The verbose pass, which may fall back to the backup row and
      // log, runs only after an empty result and a 1.5-second delay.
      SwingUtilities.invokeAndWait(component);
      if (values.isEmpty()) {
        // Second chance, after more time passed.
        delay(1500);
        SwingUtilities.invokeAndWait(component2);
      }
    } catch (Exception e) {
      // An exception on the event dispatch thread gives null.
      return null;
    } 
    return values.isEmpty() ? null : values.get(0);
  }

  private void requestComponentFocus(final JComponent component) {
    try {
      // grabFocus and then requestFocusInWindow, each on the event dispatch thread. Failures are
      // ignored.
      SwingUtilities.invokeAndWait(() -> component.grabFocus());
    } catch (Exception e) {
      // Nothing to do here.
    }
    
    try {
      SwingUtilities.invokeAndWait(() -> component.requestFocusInWindow());
    } catch (Exception e) {
      // Nothing to do here.
    }
  }

  /**
   * Avoid alerts when the button is not present.
   * @param button
   * @return
   */
  private boolean isButtonPresent(HResource button, String value) {
    // A non-blocking lookup, so a missing button neither reports nor dismisses anything.
    return (_getAbstractButton(button, value, false, false, true) != null);
  }

  //--------------------------------------------------------------------------
  
  private void _init() {
    
    // Register as target reporter
    ErrorReporter.register(this);
    
    // The line above registers this object for error callbacks. This call marks robot mode on and
    // registers this instance with AppEnvironment.
    _setRobotRunningMode(true);
    
    // Logs the start banner. The start time is reset again further down, so init time does not
    // count toward the test duration.
    dumpStartTimeInfo();
    
    // Capture screen canvas before opening a project
    processScreenCapture();
    
    // Auto delay between mouse and key events
    m_awtRobot.setAutoDelay(RobotConstants.AUTO_DELAY);
    
    // Turn on WaitForIdle
    m_awtRobot.setAutoWaitForIdle(true);

    // First command failed to execute?
    if (hasError() == true)
      RobotCommands.logError("Previous Steps Failed", true);
    
    // Register for events
    registerListeners();
    
    // Get start time
    m_robotTestStartTime = Clock.now();
    
    // Load vivado.ini
    loadVivadoIni();
  }

  /**
   * <p>
   * Returns true if the application is doing busy stuff.
   * </p>
   * 
   * @return boolean
   */
  private boolean isBusyWaiting() {
    
    // First, capture screen canvas.
    processScreenCapture();
    
    // Make sure that an exception in thread does not stop robot
    final ArrayList<Boolean> values = new ArrayList<Boolean>();
    // All flags are read on the event dispatch thread. The result goes through a list because the
    // lambda cannot assign a local.
    try {
      SwingUtilities.invokeAndWait(() -> {
        m_isSynthOrImplRunning = AppEnvironment.isInhibited();
        // Never busy when the PC flag is set or an error is recorded. Otherwise busy if any listed
        // activity is active, including a running synthesis or implementation.
        boolean isBusyWaiting = !AppEnvironment.getFlagPc()
                                && !hasError()
                                && (AppEnvironment.isDebugFlag()
                                || AppEnvironment.isBackgroundTask()
                                || AppEnvironment.isRodinRunning()
                                || AppEnvironment.isGuiUpdating()
                                || AppEnvironment.isTimerActive()
                                || ui.utils.timer.ActionTimer.isTimerActionRunning()
                                || Worker2.hasRunningWorkers()
                                || Worker2.hasActiveWorkers()
                                || DialogLauncher.isLaunching()
                                || isSynthImplRunning());
        values.add(isBusyWaiting);

        // Idle resets both timers to -1. The first busy check starts both.
        if (!isBusyWaiting) {
          m_waitForIdleStartTimestamp = -1;
          m_waitForIdleDumpBusyInfoStartTimestamp = -1;
        }
        else {
          if (m_waitForIdleStartTimestamp == -1) {
            m_waitForIdleStartTimestamp = Clock.now();
            m_waitForIdleDumpBusyInfoStartTimestamp = Clock.now();
          }
          else if ((Clock.now() - m_waitForIdleStartTimestamp) > 45000L) {
            // After 45 seconds of continuous busy time, a waiting message is logged and the timer
            // restarts, so the message repeats about every 45 seconds.
            RobotCommands.logInfo("Robot is waiting for idle (" + Clock.getTimeString() + ")...");
            // Print the state of the application after a long wait
            if ((Clock.now() - m_waitForIdleDumpBusyInfoStartTimestamp) > 180000L) {
              // Every 180 seconds, the busy flags are dumped.
              _dumpBusyInfo();
              m_waitForIdleDumpBusyInfoStartTimestamp = Clock.now();
              // If there is busy info, try to check for hidden dialogs.
              if (m_isWaitForIdle) {
                // Idle waiting is off during the OK probe because dismissOkDialog waits for idle
                // itself, which would re-enter this check.
                setWaitForIdle(false);
                delay(2000);
                if (dismissOkDialog(true) == true) {
                  delay(2000);
                }
                setWaitForIdle(true);
              }
            }
            m_waitForIdleStartTimestamp = Clock.now();
          }
        }
      });
    } catch (Exception e) {
      // NOP
    }

    // An empty list, meaning the event dispatch thread call failed, counts as busy.
    boolean val = values.isEmpty() || values.get(0);
    if (val) {
      // With a negative error limit, the robot stops waiting after two seconds, so a recorded
      // error cannot keep it polling.
      if (AppEnvironment.getRobotErrorLimit() < 0) {
        delay(2000);
        val = false;
      }
    }

    // A second capture attempt, still throttled.
    processScreenCapture();
    
    return val;
  }

  private boolean isButtonInDialog() {
    // The first button found among OK, Cancel, Close, Yes, No and Continue decides. It must be a
    // DialogButton whose top-level ancestor is a Dialog.
    AbstractButton button = ComponentFinder.findButton(null, null, "OK", true, true);
    if (button == null) {
      button = ComponentFinder.findButton(null, null, "Cancel", true, true);
    }
    if (button == null) {
      button = ComponentFinder.findButton(null, null, "Close", true, true);
    }
    if (button == null) {
      button = ComponentFinder.findButton(null, null, "Yes", true, true);
    }
    if (button == null) {
      button = ComponentFinder.findButton(null, null, "No", true, true);
    }
    if (button == null) {
      button = ComponentFinder.findButton(null, null, "Continue", true, true);
    }
    
    return (button instanceof ui.utils.swing.toggle.DialogButton) && (button.getTopLevelAncestor() instanceof Dialog);
  }

  private boolean isOkButtonInDialog() {
    // True only for an OK DialogButton inside a DontShowThisDialog.
    AbstractButton button = ComponentFinder.findButton(null, null, "OK", true, true);
    if (button == null) {
      return false;
    }
    
    if (!(button instanceof ui.utils.swing.toggle.DialogButton)) {
      return false;
    }
    
    if (!(button.getTopLevelAncestor() instanceof DontShowThisDialog)) {
      return false;
    }

    return true;
  }

  /**
   * Utility to check if an AbstractButton is a custom type.
   * @param button
   * @return
   */
  private boolean isCustomButton(AbstractButton button) {
    return button instanceof TileCounters || 
            button instanceof ui.utils.swing.toggle.DialogButton  ||
            button instanceof ui.utils.swing.toggle.EventButton ||
            button instanceof ToolbarButton ||
            button instanceof ResourceToggleButton;
  }

  private boolean allFalse(boolean popupMenu, boolean dialog, boolean message, boolean powerOffDevice, boolean warning) {
    return !popupMenu && !dialog && !message && !powerOffDevice && !warning;
  }

  private boolean isSynthImplRunning() {
    return m_isSynthOrImplRunning;
  }

  /**
   * validate resource
   * 
   * @param resource
   * @param accessibleName
   */
  private boolean validateResource(HResource resource, String accessibleName) {
    // A null resource together with empty or blank text is logged as an error.
    if ((resource == null) && !StringUtils3.hasText(accessibleName)) {
      RobotCommands.logError("Resource and name/value are both nulls", true);
      return false;
    }
    
    return true;
  }

  private boolean hasVisibleScrollBar(JViewport vp) {
    // True only when the viewport sits in a scroll pane with a visible vertical or horizontal
    // scroll bar.
    if (vp == null)
      return false;
    
    JScrollPane sp = SwingUtils.getScrollPane(vp);
    return (sp != null) && (sp.getVerticalScrollBar().isVisible() || sp.getHorizontalScrollBar().isVisible());
  }

  private boolean hasVisibleScrollBarOrientation(JViewport vp, boolean vertical) {
    // For vertical, only the vertical bar counts. Otherwise either bar counts.
    if (!vertical) {
      return hasVisibleScrollBar(vp);
    }

    JScrollPane sp = SwingUtils.getScrollPane(vp);
    return (sp != null) && (sp.getVerticalScrollBar().isVisible());
  }

  /**
   * Load vivado.ini from the working directory, if present.
   */
  private void loadVivadoIni() {
    // A relative path, so the file is looked up in the process's current directory and loaded into
    // AppSettings if present.
    File file = new File("vivado.ini");
    if (FileNames.exists(file)) {
      RobotCommands.logInfo("Loading: " + FileNames.getPath(file));
      AppSettings.getInstance().loadFile(FileNames.getPath(file), true);
    }
  }

  /**
   * 
   * @param comp
   * @param xOffset
   * @param yOffset
   * @return true if the mouse was moved onto the component
   */
  private boolean moveMouseToComponent(Component comp, int xOffset, int yOffset) {
    
    // A null component logs an error and gives false.
    if (comp == null) {
      RobotCommands.logError("NullPointerException (comp is null)", true);
      return false;
    }
    
    // Cache for future use
    m_lastComponent = comp;
    
    // Get mouse point
    Point loc = SwingUtils.getLocationOnScreen(comp, true);
    
    // A missing screen location gets one idle wait and a second read.
    if (loc == null) {
      _waitForIdle();
      loc = SwingUtils.getLocationOnScreen(comp, true);
    }
    
    if (loc == null) {

      // Try once more after waiting
      if (m_isCantLocateOnScreenException == false) {
        // Only the first failure waits three seconds and retries. The flag makes the nested call
        // fall through to the error handling.
        m_isCantLocateOnScreenException = true;
        _waitForIdle(3 * 1000);
        return moveMouseToComponent(comp, xOffset, yOffset);  
      }

      if (comp instanceof AbstractButton) {
        AbstractButton b = (AbstractButton) comp;
        String s = null;
        
        // The log text is the button text, else its resource enum name, else its component name,
        // else "null".
        if (StringUtils3.hasText(b.getText())) {
          s = b.getText();
        }
        else if ((b instanceof iResourceComponent) && (((iResourceComponent)b).getResource() != null)) {
          s = HResourceUtils.getEnumName(b);
        }
        else {
          s = b.getName();
        }
        if (!StringUtils3.hasText(s)) {
          s = "null";
        }
        
        s = s.trim();
        // Buttons whose text matches RobotConstants.IGNORED_BUTTON_TEXT only produce a warning.
        // Others try a silent dialog dismissal and retry, or log an error.
        if (StringUtils3.matches(s, RobotConstants.IGNORED_BUTTON_TEXT)) {
          RobotCommands.logWarning("Can't locate Abstract Button on screen: '" + s + "' [" + SwingUtils.describe(comp, true, true) + "]");
        }
        else {
          if (dismissAnyDialogSilently() == true) {
            return moveMouseToComponent(comp, xOffset, yOffset);
          }
          else {
            RobotCommands.logError("Can't locate Abstract Button on screen: '" + s + "' [" + SwingUtils.describe(comp, true, true) + "]", true);
          }
        }
      }
      else if (comp instanceof JTextComponent) {
        // A text component tries a silent dismissal and retry, else logs an error with its text.
        if (dismissAnyDialogSilently() == true) {
          return moveMouseToComponent(comp, xOffset, yOffset);
        }
        else {
          RobotCommands.logError("Can't locate Text Component on screen: '" + ((JTextComponent) comp).getText() + "' [" + SwingUtils.describe(comp, true, true) + "]", false);
        }
      }
      else {
        // Any other component does the same. Its description is cut to 50 characters in the log.
        if (dismissAnyDialogSilently() == true) {
          return moveMouseToComponent(comp, xOffset, yOffset);
        }
        else {
          String str = comp.toString();
          if (str.length() > 50)
            str = str.substring(0, 50);
          RobotCommands.logError("Can't locate component on screen: '" + str + "' (" + SwingUtils.describe(comp, true, true) + ").", true);  
        }
      }
    }
    
    if (loc == null) {
      return false;
    }
    else if ((loc.x < 0) || (loc.y < 0)) {
      // A negative screen coordinate moves to the parent with the same offsets. A cell reported at
      // (-5, 120) defers to its container.
      return moveMouseToComponent(comp.getParent(), xOffset, yOffset);
    }
    
    // Offsets are relative to the component's screen origin.
    mouseMove(loc.x + xOffset, loc.y + yOffset);
    
    // Reset for next call
    m_isCantLocateOnScreenException = false;
    
    return true;
  }

  /**
   * @param comp
   * @param xOffset
   * @param yOffset
   */
  private void moveAndClick(Component comp, int xOffset, int yOffset) {
    
    /// Move Mouse To component
    moveMouseToComponent(comp, xOffset, yOffset);
    
    // Mouse click
    mouseClick(false, false, false, false, false, false);
  }

  /**
   * 
   * @param value
   */
  protected void _mouseWheel(int value) {
    // Press and release a mouse button
    mousePress(4096);
    
    // Releases the same mask as the press, then turns the wheel by wheelAmt notches.
    mouseRelease(4096);

    // Turn mouse wheel up/down
    mouseWheel(value);
  }

  private void reportNotFound(HResource resource, String accessibleName) {
    // A resource miss is logged with the resource's enum name; otherwise the accessible name is
    // used.
    if (resource != null) {
      reportResourceNotFound(resource);
    }
    else {
      RobotCommands.logError("'" + accessibleName + "' not found.", true);
    }
  }

  private void reportNotFoundWarning(HResource resource, String accessibleName) {
    // Same as reportNotFound, at warning level.
    if (resource != null) {
      warnResourceNotFound(resource);
    }
    else {
      RobotCommands.logWarning("'" + accessibleName + "' not found.");
    }
  }

  /**
   * Clean-up exit 
   */
  private void exitOnDismissedDialogs() {
    // Logs an error, waits two seconds and exits the application with -1 and cleanup.
    RobotCommands.logError("Exceeded the number of unexpected dismissed dialogs. Exiting test...", true);
    _waitForIdle(2 * 1000);
    AppEnvironment.exitWithCodeAndCleanup(-1, true);
  }

  private boolean checkSameComponent(Component comp) {
    boolean isSame = false;
    // A second action on the same component waits for idle first. The component is then remembered
    // for the next call.
    if ((m_lastComponent != null) && m_lastComponent.equals(comp)) {
      _waitForIdle();
      isSame = true;
    }
    m_lastComponent = comp;
    return isSame;
  }

  private void reportResourceNotFound(HResource resource) {
    RobotCommands.logError("'" + resource.getEnumName() + "' not found.", true);
  }

  private void warnResourceNotFound(HResource resource) {
    RobotCommands.logWarning("'" + resource.getEnumName() + "' not found.");
  }

  private void onRunCompleted() {
    // Runs later on the event dispatch thread, after handleTclEvent set m_isRunCompleted.
    RobotCommands.logStatus("Run Completed", true);
    RobotCommands.logInfo("Run Elapsed time: " + Clock.formatElapsed(m_synthImplRunStartTime));
    m_synthImplRunStartTime = 0;
  }

  private void onRunFailed() {
    RobotCommands.logStatus("Run Failed", true);
    RobotCommands.logInfo("Run Elapsed time: " + Clock.formatElapsed(m_synthImplRunStartTime));
    m_synthImplRunStartTime = 0;
    // Unless Tcl errors are allowed, the error limit becomes -1, so hasError reports true from
    // then on.
    if (!isAllowTclErrors() ) {
      AppEnvironment.setRobotErrorLimit(-1);

      // Exit?
      if (!AppEnvironment.isRobotAttached() ) {
        RobotCommands.logStatus("Exiting test...", true);
        AppEnvironment.exitWithCodeAndCleanup(AppEnvironment.isPrecommitTest() ? 0 : -1, true);
      }
    }
  }

  /**
   * <p>
   * Register all types handled
   * </p>
   */
  private void registerListeners() {
    // Project and run events come from the application context.
    AppContext handler = AppContext.getInstance();
    handler.addListener(TclEventType.PROJECT_NEW, null, this);
    handler.addListener(TclEventType.RUN_COMPLETED, null, this, false);
    handler.addListener(TclEventType.RUN_FAILED, null, this, false);    
    handler.addListener(TclEventType.RUN_LAUNCH, null, this);
    handler.addListener(TclEventType.RUN_STEP_COMPLETED, null, this, false);
    handler.addListener(TclEventType.RUN_MODIFY, null, this);
    // The Tcl flag decides which of the two sources also gets this object as listener.
    if (AppEnvironment.getTclFlag()) {
      PlanAhead.getInstance().addListener(this);
    }
    else {
      ui.data.experiment.ExperimentColumns.getInstance().addListener(this);
    }
  }

  private void focusTopLevel(JComponent comp) {
    // Get top level, and request focus
    Container topLevel = comp.getTopLevelAncestor();
    // Focus requests go straight to the top-level container from this thread, followed by an idle
    // wait.
    if (topLevel != null) {
      topLevel.requestFocus();
      topLevel.requestFocusInWindow();
      _waitForIdle();
    }
  }

  /**
   * Run the given command on the event dispatch thread.
   * 
   */
  protected void _runCommand(final String command) {
    _waitForIdle();
    // The command is posted with invokeLater. Only the idle wait that follows lets it run before
    // the robot continues.
    SwingUtilities.invokeLater(() -> AppEnvironment.runCommand(command));
    _waitForIdle();
  }

  /**
   * @param comp
   */
  private void clickComponentCenter(JComponent comp) {
    // The point is half the size, clamped to 8..30 pixels. A 100 by 24 button is clicked at (30,
    // 12), and a 10-pixel-wide one at x 8.
    final Dimension dim = SwingUtils.getSize(comp, true);
    final int x = Math.max(8, Math.min(30, dim.width / 2));
    final int y = Math.max(8, Math.min(30, dim.height / 2));
    clickComponentAt(comp, x, y);
  }

  private void clickComponentWithFlags(JComponent comp, boolean shiftDown, boolean altDown, boolean ctrlDown, boolean leftButton, boolean doubleClick) {
    // Same clamped point as clickComponentCenter, with flags passed on.
    final Dimension dim = SwingUtils.getSize(comp, true);
    final int x = Math.max(8, Math.min(30, dim.width / 2));
    final int y = Math.max(8, Math.min(30, dim.height / 2));
    clickComponentAtWithFlags(comp, x, y, shiftDown, altDown, ctrlDown, leftButton, doubleClick);
  }

  /**
   * @param comp
   * @param xOffset
   * @param yOffset
   */
  private void clickComponentAt(JComponent comp, int xOffset, int yOffset) {
    
    // Bring parent window to front
    bringToFront(SwingUtils.getWindow(comp, true));
    
    // Wait for idle
    _waitForIdle();
    
    // Focus (before showing) 
    requestComponentFocus(comp);
    
    // Wait for idle
    _waitForIdle();
    
    // Show (before clicking)
    Rectangle bounds = SwingUtils.getBounds(comp, true);
    // Steps: raise the window, focus, scroll into view, move, left click, each separated by idle
    // waits. Inside a viewport, only a one-pixel-wide strip at the left edge is asked to be
    // visible.
    if (SwingUtils.getViewportAncestor(comp, true) != null) {
      bounds.width = 1;
    }
    // Scrolling precedes the mouse move, so the screen location read in moveMouseToComponent is
    // the scrolled one.
    SwingUtils.scrollRectToVisible(comp, bounds, true);
    
    // Wait for idle
    _waitForIdle();
    
    // Move mouse to component
    moveMouseToComponent(comp, xOffset, yOffset);
    
    // Mouse click
    leftMouseClick(true);
    
    // Wait for idle
    _waitForIdle();
  }

  private void clickComponentAtWithFlags(JComponent comp, int xOffset, int yOffset, boolean shiftDown, boolean altDown, boolean ctrlDown, boolean leftButton, boolean doubleClick) {
    
    // Bring parent window to front
    bringToFront(SwingUtils.getWindow(comp, true));
    
    // Wait for idle
    _waitForIdle();
    
    // Focus (before showing) 
    requestComponentFocus(comp);
    
    // Wait for idle
    _waitForIdle();
    
    // Show (before clicking)
    Rectangle bounds = SwingUtils.getBounds(comp, true);
    // Same steps as clickComponentAt, but the click is made through mouseClick with the given
    // flags.
    if (SwingUtils.getViewportAncestor(comp, true) != null) {
      bounds.width = 1;
    }
    SwingUtils.scrollRectToVisible(comp, bounds, true);
    
    // Wait for idle
    _waitForIdle();
    
    // Move mouse to component
    moveMouseToComponent(comp, xOffset, yOffset);
    
    // Mouse click
    mouseClick(shiftDown, ctrlDown, altDown, leftButton, doubleClick, true);
    
    // Wait for idle
    _waitForIdle();
  }

  /**
   * 
   * @param button
   * @param resource
   * @param accessibleName
   * @return always true
   */
  private boolean selectFoundButton(AbstractButton button, HResource resource, String accessibleName) {
    // The log line shows the resource enum name, if any, and the name.
    RobotCommands.logInfo("Abstract Button (selectButton): " + ((resource != null) ? resource.getEnumName() : "") + " \"" + accessibleName + "\"");
    checkSameComponent(button);
    
    /// Bring Parent to Front
    focusTopLevel(button);
    
    // Toggle states are recorded before the click, to check afterwards whether the click changed
    // them.
    boolean togglePress = (button instanceof JideToggleButton) && (button.isSelected() == false);
    boolean toggleRelease = (button instanceof JideToggleButton) && (button.isSelected() == true);
    
    // Dismiss any dialog or window before clicking
    if (SwingUtils.isInPopup(button) == false) {
      // Cleanup is skipped for buttons inside popups. It keeps floating top dialogs, and for menus
      // and menu items it also keeps popup menus open.
      dismissUnexpectedDialogs(true, true, true, false, ((button instanceof JMenu) || (button instanceof JMenuItem)) ? false : true);
    }
    
    // Link buttons are clicked at their real center, at least 5 pixels in. A 120 by 18 link is
    // clicked at (60, 9) instead of the capped 30-pixel point.
    if (button instanceof ui.utils.swing.toggle.LinkButton) {
      final Dimension dim = SwingUtils.getSize(button, true);
      final int x = Math.max(5, dim.width / 2);
      final int y = Math.max(5, dim.height / 2);
      clickComponentAt(button, x, y);
    } else {
      clickComponentCenter(button);
    }
    
    // Wait for idle
    _waitForIdle();
    
    // The warning text is the button text, else the name, else the resource enum name.
    String text = StringUtils3.hasText(button.getText()) ? button.getText() : accessibleName;
    if (!StringUtils3.hasText(text) && (resource != null) )
      text = resource.getEnumName();
    
    // A toggle that did not change and recorded no action event is forced through
    // SwingUtils.forceClick.
    if (togglePress && (button.isSelected() == false) && getLastActionEvent(button) == null) {
      RobotCommands.logWarning("Toggle Button '" + text + "' was not selected. Switching to brute force...");
      _waitForIdle();
      showMessageDialog("RobotToggletButtonNotSelectedUsingBruteForce");
      _waitForIdle();
      SwingUtils.forceClick(button, true);
      _waitForIdle();
    }
    // The same fallback applies when a selected toggle stayed selected.
    if (toggleRelease && (button.isSelected() == true) && getLastActionEvent(button) == null) {
      RobotCommands.logWarning("Toggle Button '" + text + "' was not selected. Switching to brute force...");
      showMessageDialog("RobotToggletButtonNotSelectedUsingBruteForce");
      _waitForIdle();
      SwingUtils.forceClick(button, true);
      _waitForIdle();
    }

    // The retry applies only to the button types getLastActionEvent can query. For any other type
    // the event is always null, so the check would always fail.
    if (isCustomButton(button) && getLastActionEvent(button) == null) {
      // The button is fetched again, in case the window was rebuilt, and a different instance
      // replaces it. It is then clicked once more.
      RobotCommands.logWarning("Abstract Button '" + text + "' was not selected. Selecting again.");
      AbstractButton _button = _getAbstractButton(resource, accessibleName, true, true, false);
      if (_button != null && _button != button) {
        button = _button;
      }
      
      clickComponentCenter(button);
      _waitForIdle();
      
      // Last attempt
      if (getLastActionEvent(button) == null) {
        // Before forcing the click, dialogs that might have eaten it are cleared.
        dismissUnexpectedCmdMsgDialog();
        dismissDontShowThisDialog();
        showMessageDialog("RobotAbstractButtonNotSelectedUsingBruteForce");
        RobotCommands.logWarning("Abstract Button '" + text + "' was not selected. Switching to brute force...");
        _waitForIdle();
        SwingUtils.forceClick(button, true);
        _waitForIdle();
      }
    }
    
    // Extra delay for okay button
    if (StringUtils3.hasText(button.getText()) && button.getText().trim().equals("OK")) {
      // An OK button gets one more idle wait.
      _waitForIdle();
    }
    
    return true;
  }

    private void selectCheckBoxListItem(CheckBoxList list, String title, int index, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        // A repeated action on the same list first waits 500 ms.
        if (checkSameComponent(list)) {
            _waitForIdle(500);
        }
        // A title match wins over index. A miss is retried after 1.5 seconds, and index -1 ends up
        // as 0.
        int foundIndex = StringUtils3.hasText(title) ? CheckBoxListUtils.findItemIndex(list, title, true) : -1;
        if (foundIndex != -1) {
            index = foundIndex;
        } else if (StringUtils3.hasText(title)) {
            _waitForIdle(1500);
            int retryIndex = CheckBoxListUtils.findItemIndex(list, title, true);
            if (retryIndex != -1) {
                index = retryIndex;
            }
        }
        if (index == -1) {
            index = 0;
        }
        // The row after the target is made visible when there is one, which keeps the target away
        // from the bottom edge of the view.
        if (ListHelper.getItemCount(list) > index + 1) {
            CheckBoxListUtils.ensureIndexVisible(list, index + 1, true);
        } else {
            CheckBoxListUtils.ensureIndexVisible(list, index, true);
        }
        _waitForIdle();
        // Missing bounds only log a warning.
        Rectangle cellBounds = CheckBoxListUtils.getCellBounds(list, index, index, true);
        if (cellBounds == null) {
            RobotCommands.logWarning("CheckBoxList cell bounds not found: '" + list + "'.");
            return;
        }
        CheckBoxListUtils.scrollRectToVisible(list, expandRectangle(cellBounds), true);
        _waitForIdle();
        Rectangle rectangle = CheckBoxListUtils.getCellBounds(list, index, index, true);
        if (rectangle == null) {
            RobotCommands.logWarning("CheckBoxList cell bounds not found: '" + list + "'.");
            return;
        }
        JViewport viewport = SwingUtils.getViewport(list, true);
        if (viewport != null) {
            Point view = viewport.getViewPosition();
            // View-position offsets move the cell into viewport coordinates. The viewport is kept
            // only with a visible scroll bar.
            rectangle.setLocation(rectangle.x - view.x, rectangle.y - view.y);
        }
        if (!hasVisibleScrollBar(viewport)) {
            viewport = null;
        }
        Component comp = viewport != null ? viewport : list;
        // Clicks at most 10 pixels in from the cell's left and 8 below its top.
        moveMouseToComponent(comp, Math.min(10, rectangle.width), rectangle.y + 8);
        mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger, true);
        _updateGui();
    }

    private void clickCodeEditor(BaseEditor editor, int x, int y, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        // Points are pushed to at least 20 pixels in each axis, and a 2 by 2 rectangle there is
        // scrolled into view.
        int x2 = Math.max(20, x);
        int y2 = Math.max(20, y);
        SwingUtils.scrollRectToVisible((JComponent) editor, new Rectangle(x2, y2, 2, 2), true);
        _waitForIdle();
        int pad = 20;
        Rectangle visRect = editor.getVisibleRect();
        int visWidth = visRect.x + visRect.width;
        int visHeight = visRect.y + visRect.height;
        // After scrolling, the point is capped 20 pixels inside the visible area's right and
        // bottom edges.
        moveMouseToComponent(editor, Math.min(x2, visWidth - pad), Math.min(y2, visHeight - pad));
        mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger, true);
        _updateGui();
    }

    protected boolean _selectCodeEditor(HResource resource, String str, int x, int y, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        dismissUnexpectedDialogs(true, true, true, true, true);
        // A miss is an error.
        BaseEditor be = (BaseEditor) findComponent(BaseEditor.class, resource, str, true);
        if (be == null) {
            return false;
        }
        RobotCommands.logInfo("Select Code Editor (selectCodeEditor): " + (resource != null ? resource.getEnumName() : str));
        clickCodeEditor(be, x, y, isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger);
        return true;
    }

    private boolean selectComboBoxItem(JComboBox comboBox, String title, int index) {
        // The title is searched twice, 500 ms apart.
        int itemIndex = JComboBoxUtils.findItemIndex(comboBox, title, true);
        if (itemIndex == -1) {
            _waitForIdle(500);
            itemIndex = JComboBoxUtils.findItemIndex(comboBox, title, true);
        }
        if (comboBox instanceof ResourceCheckBoxComboBox) {
            ResourceCheckBoxComboBox resourceCheckBoxComboBox = (ResourceCheckBoxComboBox) comboBox;
            // For a check-box combo, selection is set directly, with no mouse.
            int[] selectedIndices = resourceCheckBoxComboBox.getSelectedIndices();
            if (selectedIndices == null) {
                // No current selection means index alone is selected.
                resourceCheckBoxComboBox.setSelectedIndex(index);
            } else {
                // Toggle the requested index within the current multi-selection
                ArrayList arrayList = new ArrayList(selectedIndices.length);
                // The index is toggled within the multi-selection. With [1, 3] selected, index 3
                // leaves [1], and index 2 gives [1, 2, 3] after sorting.
                boolean found = false;
                for (int selected : selectedIndices) {
                    if (selected != index) {
                        arrayList.add(Integer.valueOf(selected));
                    } else {
                        found = true;
                    }
                }
                if (!found) {
                    arrayList.add(Integer.valueOf(index));
                }
                Collections.sort(arrayList);
                resourceCheckBoxComboBox.setSelectedIndices(ListUtils.toIntArray(arrayList));
            }
            // The combo's m_strRunnable, when set, runs after the change.
            if (resourceCheckBoxComboBox.m_strRunnable != null) {
                resourceCheckBoxComboBox.m_strRunnable.run();
            }
            return true;
        } else if (comboBox.getItemCount() >= 0) {
            // The mouse is moved onto the combo before the selection is set.
            moveMouseToComponent(comboBox, 15, 15);
            _waitForIdle();
            // An editable combo with no match and index -1 gets the title as free text. Otherwise
            // the found index, or else the backup index, is selected.
            if (itemIndex == -1 && index == -1 && comboBox.isEditable()) {
                JComboBoxUtils.setSelectedItem(comboBox, (Object) title, true);
            } else {
                if (itemIndex == -1) {
                    RobotCommands.logWarning("ComboBox value not found: '" + title + "'. Using the backup index.");
                }
                JComboBoxUtils.setSelectedIndex(comboBox, itemIndex == -1 ? index : itemIndex, true);
            }
            _waitForIdle();
        } else {
            JComboBoxUtils.showPopupAtIndex(comboBox, itemIndex);
            moveMouseToComponent(comboBox, 5, JComboBoxUtils.getRowHeight(comboBox) * (itemIndex + 1));
            leftMouseClick(true);
            _waitForIdle();
        }
        // A ComboBox's m_strRunnable, when set, runs after the selection.
        if (comboBox instanceof ComboBox) {
            ComboBox comboBox2 = (ComboBox) comboBox;
            if (comboBox2.m_strRunnable != null) {
                comboBox2.m_strRunnable.run();
            }
        }
        return true;
    }

    private void clickFrameItem(FrameItem frameItem, int x, int y, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
    }

    private void selectTableRow(GridTable table, int row, String title, int col, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        // Row -1 becomes 0; rows beyond the count return without clicking.
        if (row == -1) {
            row = 0;
        }
        if (table.getRowCount() < row) {
            return;
        }
        // Scrolled twice: by cell rectangle and again through GridTable's row scrolling.
        TableUtils2.scrollRectToVisible((JTable) table, expandRectangle(table.getCellRect(row, 0, false)), true);
        _waitForIdle();
        Rectangle rectangle = table.getCellRect(row, 0, false);
        JViewport viewport = SwingUtils.getViewport(table, true);
        if (viewport != null) {
            GridTable.scrollRowToVisible(table, row, viewport, true);
            _waitForIdle();
        }
        // Selecting the same row again too quickly could be taken as a double click
        if (this.m_lastTableSelectionPair != null && Clock.now() - this.m_lastTableSelectionPair.getFirst().longValue() < 800 && this.m_lastTableSelectionPair.getSecond().intValue() == row) {
            _waitForIdle(1000);
        }
        this.m_lastTableSelectionPair = new Pair2<>(Long.valueOf(Clock.now()), row);
        // Clicks at most 50 pixels in and 10 below the row top, in table coordinates.
        moveMouseToComponent(table, Math.min(50, rectangle.width), rectangle.y + 10);
        mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger, true);
        _waitForIdle();
        // The table's own selection is updated after the click.
        table.updateSelection(true);
        _waitForIdle();
    }

    private void focusAndClick(JComponent comp, int x, int y) {
        try {
            // Focus is taken on the event dispatch thread, then the visible bounds are scrolled
            // into view and the component is clicked at (x, y).
            SwingUtilities.invokeAndWait(() -> {
                comp.grabFocus();
                comp.requestFocusInWindow();
            });
        } catch (Exception ex) {
        }
        SwingUtils.scrollRectToVisible(comp, SwingUtils.getVisibleBounds(comp, true), true);
        moveMouseToComponent(comp, x, y);
        leftMouseClick(true);
    }

    private void clickPanelAt(BaseView panel, int x, int y, int panelWidth, int panelHeight, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        // Records the panel as the last component and waits if it was already the last one.
        checkSameComponent(panel);
        Insets insets = panel.getInsets();
        int pad = 20;
        int x2 = Math.max(20, x);
        int y2 = Math.max(20, y);
        // x and y are pushed to at least 20, then capped 20 pixels plus the insets inside the
        // panel size. With x 400, width 300 and insets 2 and 2, x becomes 276.
        if (x2 >= panelWidth - ((insets.right + insets.left) + pad)) {
            x2 = panelWidth - ((insets.right + insets.left) + pad);
        }
        if (y2 >= panelHeight - ((insets.top + insets.bottom) + pad)) {
            y2 = panelHeight - ((insets.top + insets.bottom) + pad);
        }
        SwingUtils.scrollRectToVisible(panel, new Rectangle(x2, y2, 2, 2), true);
        _waitForIdle();
        Rectangle visRect = panel.getVisibleRect();
        int visWidth = visRect.x + visRect.width;
        int visHeight = visRect.y + visRect.height;
        // After scrolling, the point is also capped 20 pixels inside the visible area.
        moveMouseToComponent(panel, Math.min(x2, visWidth - pad), Math.min(y2, visHeight - pad));
        mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger, true);
        _updateGui();
    }

    private void selectListItem(JList list, String title, int index, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        // A repeated action on the same list first waits 500 ms.
        if (checkSameComponent(list)) {
            _waitForIdle(500);
        }
        // A title match wins over index. A miss is retried after 1.5 seconds and otherwise falls
        // back to the given index with a warning.
        int foundIndex = StringUtils3.hasText(title) ? ListHelper.findItemIndex(list, title, true) : -1;
        if (foundIndex != -1) {
            index = foundIndex;
        } else if (StringUtils3.hasText(title)) {
            _waitForIdle(1500);
            int retryIndex = ListHelper.findItemIndex(list, title, true);
            if (retryIndex != -1) {
                index = retryIndex;
            } else {
                RobotCommands.logWarning("List value not found: '" + title + "'. Using the backup index: " + index);
            }
        }
        // Index -1 becomes 0 only when the list has items; with an empty list it stays -1.
        if (index == -1 && list.getModel().getSize() > 0) {
            index = 0;
        }
        // Selecting the same item again too quickly could be taken as a double click
        if (this.m_lastListSelectionPair != null && Clock.now() - this.m_lastListSelectionPair.getFirst().longValue() < 1500L && this.m_lastListSelectionPair.getSecond().intValue() == index) {
            _waitForIdle(1000);
        }
        this.m_lastListSelectionPair = new Pair2<>(Long.valueOf(Clock.now()), index);
        // Focus goes to the list before scrolling.
        requestComponentFocus(list);
        _waitForIdle();
        if (ListHelper.getItemCount(list) > index + 1) {
            ListHelper.ensureIndexVisible(list, index + 1, true);
        } else {
            ListHelper.ensureIndexVisible(list, index, true);
        }
        _waitForIdle();
        Rectangle cellBounds = ListHelper.getCellBounds(list, index, index, true);
        if (cellBounds == null && index != -1) {
            RobotCommands.logWarning("List cell bounds not found: '" + list + "'.");
            return;
        }
        ListHelper.scrollRectToVisible(list, expandRectangle(cellBounds), true);
        _waitForIdle();
        Rectangle rectangle = ListHelper.getCellBounds(list, index, index, true);
        if (rectangle == null) {
            RobotCommands.logWarning("List cell bounds not found: '" + list + "'.");
            return;
        }
        JViewport viewport = SwingUtils.getViewport(list, true);
        if (viewport != null) {
            Point view = viewport.getViewPosition();
            rectangle.setLocation(rectangle.x - view.x, rectangle.y - view.y);
        }
        if (!hasVisibleScrollBar(viewport)) {
            viewport = null;
        }
        Component comp = viewport != null ? viewport : list;
        // Clicks at most 20 pixels in and max(8, height / 3) below the top. An 18-pixel row is
        // clicked 8 pixels down and a 30-pixel row 10 pixels down.
        moveMouseToComponent(comp, Math.min(20, rectangle.width), rectangle.y + Math.max(8, rectangle.height / 3));
        mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger, true);
        _waitForIdle();
        // If the click did not select the index, selectListIndex adds it to the selection
        // directly.
        if (index != -1) {
            selectListIndex(list, index, true);
        }
        _updateGui();
    }

    private void clickSvgElement(SvgCanvas canvas, String id, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        // locateElement gives a screen point, so the mouse moves there directly, with no component
        // offset.
        Point absoluteLocation = canvas.locateElement(id);
        if (absoluteLocation == null) {
            RobotCommands.logError("SVGCanvas '" + canvas.getResource().getEnumName() + "' failed to locate '" + id + "\"", true);
            return;
        }
        _waitForIdle();
        mouseMove(absoluteLocation.x, absoluteLocation.y);
        mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger, true);
        _updateGui();
    }

    private boolean selectTabInPane(JTabbedPane tabbedPane, String title, boolean isMetaDown, boolean isPopupTrigger) {
        checkSameComponent(tabbedPane);
        // A tab not found by title gives false without any click.
        int tabIndex = TabHelper.findTabIndex(tabbedPane, title, true, true);
        if (tabIndex == -1) {
            return false;
        }
        RobotCommands.logInfo("Select Tab (selectTab): " + title);
        // The click lands 10 pixels inside the tab's bounds.
        Rectangle rectangle = TabbedPane.getTabBounds(tabbedPane, tabIndex, true);
        if (isMetaDown || isPopupTrigger) {
            clickComponentAtWithFlags(tabbedPane, rectangle.x + 10, rectangle.y + 10, false, false, false, isMetaDown, isPopupTrigger);
        } else {
            clickComponentAt(tabbedPane, rectangle.x + 10, rectangle.y + 10);
        }
        _updateGui();
        // Fall back to selecting the tab directly if the click did not select it
        if (StringUtils3.hasText(title) && TabHelper.containsTab(tabbedPane, title, true)) {
            String normalizedTitle = StringUtils3.normalize(title);
            String selectedTitle = TabHelper.getSelectedTitle(tabbedPane, true, true);
            if (!StringUtils3.hasText(selectedTitle) || !selectedTitle.equalsIgnoreCase(normalizedTitle)) {
                TabHelper.setSelectedIndex(tabbedPane, tabIndex);
            }
        }
        return true;
    }

    private void selectTableCell(JTable table, String title, int row, String rowTitle, int col, boolean recreate, boolean rebuildList, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        ArrayList<String> paths;
        int column;
        // A repeated action on the same table first waits 850 ms.
        if (checkSameComponent(table)) {
            _waitForIdle(850);
        }
        // A popup click without modifiers first selects the cell with a plain click. This is a
        // nested call without the popup flag, so it cannot recurse again.
        if (isPopupTrigger && !isCtrlKeyDown && !isShiftDown && !isAltDown) {
            _waitForIdle(500);
            selectTableCell(table, title, row, rowTitle, col, recreate, rebuildList, false, false, false, false, false);
            _waitForIdle(500);
        }
        // GridTable rows go through their own path, and column handling is skipped.
        if (table instanceof GridTable) {
            selectTableRow((GridTable) table, row, rowTitle, col, isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger);
            return;
        }
        if (ComponentFinder.hasResourcePanel(table)) {
            ComponentFinder.getResourcePanel(table).updateSelection(true);
            _waitForIdle();
        }
        // The title is split into cell texts. "a,b" without " ; " splits on commas, and "a ; b"
        // splits on " ; ".
        if (title != null) {
            if (!title.contains(" ; ") && title.contains(",")) {
                paths = StringUtils3.split(title, ",", true);
            } else {
                paths = StringUtils3.split(title, " ; ", true);
            }
        } else {
            paths = null;
        }
        // The row search repeats once after 1.5 seconds.
        int rowIndex = TableUtils2.findRow(table, paths, 88.0f, row, true);
        if (rowIndex == -1) {
            _waitForIdle(1500);
            rowIndex = TableUtils2.findRow(table, paths, 88.0f, row, true);
        }
        if (table instanceof TreeTable2 && title != null) {
            CellRendererFactory cellRenderer = SwingUtils.getCellRendererFactory(table);
            // In a tree table drawn by a CoreTreePanel, a title part with the fixed prefix tested
            // below is found by its text alone.
            if (cellRenderer != null && (cellRenderer instanceof CoreTreePanel)) {
                String str = null;
                for (String next : paths) {
                    if (next.startsWith("xilinx.com:ip")) {
                        str = next;
                        break;
                    }
                }
                if (StringUtils3.hasText(str)) {
                    rowIndex = TableUtils2.findRowByText(table, str, true);
                }
            }
            // If still not found, all rows are expanded and the search runs once more.
            if (rowIndex == -1 && (!recreate || table.getRowCount() < row)) {
                RobotCommands.logWarning("Table value not found: '" + paths + "'. Expanding all rows.");
                ((TreeTable2) table).expandAllRows(true);
                _waitForIdle(2000);
                rowIndex = TableUtils2.findRow(table, paths, 88.0f, row, true);
            }
        }
        // A missing title with row -1 uses row 0. Otherwise a miss falls back to the backup row,
        // so "a ; b" not found with row 5 clicks row 5.
        if (rowIndex == -1 && (title != null || row != -1)) {
            RobotCommands.logWarning("Table value not found: '" + paths + "'. Using the backup row: " + row);
            rowIndex = row;
        } else if (title == null) {
            rowIndex = 0;
        }
        if (table.getRowCount() < rowIndex) {
            return;
        }
        // A column title found in the row picks that column. The given column is used when the
        // title is absent, or when the given column holds the same text.
        if (StringUtils3.hasText(rowTitle)) {
            column = TableUtils2.findColumn(table, rowIndex, rowTitle, true);
            if (column == -1 || !table.getValueAt(rowIndex, column).toString().equals(rowTitle)) {
                column = col;
            } else if (col != -1 && table.getColumnCount() > col) {
                String value = table.getValueAt(rowIndex, col).toString();
                if (StringUtils3.hasText(value) && value.equals(rowTitle)) {
                    column = col;
                }
            }
        } else {
            column = -1;
        }
        int colIndex = column != -1 ? column : col;
        // Selecting the same row again too quickly could be taken as a double click
        if (this.m_lastTableSelectionPair != null && Clock.now() - this.m_lastTableSelectionPair.getFirst().longValue() < 1500L && this.m_lastTableSelectionPair.getSecond().intValue() == rowIndex) {
            _waitForIdle(1000);
        }
        this.m_lastTableSelectionPair = new Pair2<>(Long.valueOf(Clock.now()), rowIndex);
        // A merged cell is clicked at the merged cell's column.
        if (TableUtils2.isMergedCell(table, rowIndex, colIndex)) {
            int mergedColumn = TableUtils2.getMergedCellColumn(table, rowIndex);
            if (mergedColumn != -1) {
                colIndex = mergedColumn;
            }
        }
        Rectangle cellBounds = TableUtils2.getCellBounds(table, rowIndex, colIndex, false, !(table.getParent() instanceof JViewport), true);
        if (cellBounds == null) {
            RobotCommands.logWarning("Table cell bounds not found: '" + table + "'.");
            return;
        }
        TableUtils2.scrollRectToVisible(table, expandRectangle(cellBounds), true);
        _waitForIdle();
        Rectangle rectangle = TableUtils2.getCellBounds(table, rowIndex, colIndex, false, !(table.getParent() instanceof JViewport), true);
        if (rectangle == null) {
            RobotCommands.logWarning("Table cell bounds not found: '" + table + "'.");
            return;
        }
        // The click moves half the cell width in, capped at 200. A 600-pixel cell is clicked 200
        // pixels in, and a 100-pixel one 50 pixels in.
        rectangle.x += Math.min(200, rectangle.width / 2);
        JViewport viewport = SwingUtils.getViewport(table, true);
        if (viewport != null) {
            Point view = viewport.getViewPosition();
            rectangle.setLocation(rectangle.x - view.x, rectangle.y - view.y);
        }
        Rectangle tableBounds = TableUtils2.getVisibleBounds(table, true);
        if (!hasVisibleScrollBar(viewport)) {
            viewport = null;
        }
        // Without a title, the click goes at most 100 pixels from the left and 10 below the row
        // top.
        if (paths == null) {
            moveMouseToComponent(viewport != null ? viewport : table, Math.min(tableBounds.x + tableBounds.width, 100), rectangle.y + 10);
        } else {
            // With a title, the click goes max(10, height / 3) below the row top.
            moveMouseToComponent(viewport != null ? viewport : table, rectangle.x, rectangle.y + Math.max(10, rectangle.height / 3));
        }
        mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger, true);
        _waitForIdle();
        // If the row did not end up selected, it is selected directly: first the found row, then
        // the backup row.
        if (!selectTableRow(table, rowIndex, !isPopupTrigger, isMetaDown)) {
            selectTableRow(table, row, !isPopupTrigger, isMetaDown);
        }
        // Repeat the click if the table did not register the expected mouse event
        MouseEvent lastEvent = null;
        // A popup click the table did not record as a popup trigger is repeated with the popup
        // flag after 500 ms.
        if (isPopupTrigger && ((table instanceof ResourceTable) || (table instanceof TreeTable2))) {
            if (table instanceof ResourceTable) {
                lastEvent = ((ResourceTable) table).getLastMouseEvent();
            } else {
                lastEvent = ((TreeTable2) table).getLastMouseEvent();
            }
            if (!SwingUtils.isPopupTriggerEvent(lastEvent)) {
                _waitForIdle(500);
                mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, true, true);
            }
        } else if (isMetaDown && ((table instanceof ResourceTable) || (table instanceof TreeTable2))) {
            if (table instanceof ResourceTable) {
                lastEvent = ((ResourceTable) table).getLastMouseEvent();
            } else {
                lastEvent = ((TreeTable2) table).getLastMouseEvent();
            }
            // A meta click not recorded as such is repeated. Without other modifiers, a plain
            // click goes first.
            if (!SwingUtils.isMetaDownEvent(lastEvent)) {
                if (isCtrlKeyDown || isShiftDown || isAltDown) {
                    _waitForIdle(500);
                } else {
                    _waitForIdle(500);
                    mouseClick(false, false, false, false, false, true);
                    _waitForIdle(500);
                }
                mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, true, false, true);
            }
        }
    }

    private void clickTableHeader(JTable table, String headerTitle, int col, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger) {
        checkSameComponent(table);
        // A header title not found falls back to the given column, with a warning when a title was
        // given.
        int column = TableUtils2.findHeaderColumn(table, headerTitle, true);
        if (column == -1) {
            if (StringUtils3.hasText(headerTitle)) {
                RobotCommands.logWarning("Table Header column header title not found: '" + headerTitle + "'. Using the backup column: " + col);
            }
            column = col;
        }
        Rectangle headerBounds = TableUtils2.getHeaderCellBounds(table, column, true);
        if (headerBounds == null) {
            RobotCommands.logWarning("Table Header cell bounds not found: '" + table + "'.");
            return;
        }
        JViewport viewport = SwingUtils.getViewport(table, true);
        JTableHeader tableHeader = table.getTableHeader();
        TableUtils2.scrollRectToVisible(table, headerBounds, true);
        _waitForIdle();
        if (viewport != null) {
            Point view = viewport.getViewPosition();
            headerBounds.setLocation(headerBounds.x - view.x, headerBounds.y - view.y);
        }
        // Clicks the header cell's horizontal center, in header coordinates, max(10, height / 3)
        // below its top.
        headerBounds.x += headerBounds.width / 2;
        moveMouseToComponent(tableHeader, headerBounds.x, headerBounds.y + Math.max(10, headerBounds.height / 3));
        mouseClick(isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger, true);
        _waitForIdle();
    }

    private void selectTreeNode(JTree tree, String title, int treeRowIndex, boolean isCtrlKeyDown, boolean isShiftDown, boolean isAltDown, boolean isMetaDown, boolean isPopupTrigger, boolean simulateAutoExpand, boolean recreate) {
        // A repeated action on the same tree first waits 700 ms.
        if (checkSameComponent(tree)) {
            _waitForIdle(700);
        }
        _waitForIdle();
        // A popup click without modifiers first selects the node with a plain nested call.
        if (isPopupTrigger && !isCtrlKeyDown && !isShiftDown && !isAltDown && !simulateAutoExpand) {
            _waitForIdle(500);
            selectTreeNode(tree, title, treeRowIndex, false, false, false, false, false, false, recreate);
            _waitForIdle();
        }
        // With no title and row -1, the click is placed deeper into the row.
        boolean nodeIndexOnly = !StringUtils3.hasText(title) && treeRowIndex == -1;
        // The node text is looked up with the silent pass and then the backup row. Nothing is
        // clicked when both fail.
        String treeNodePathTitle = findTreeNodeText(tree, title, treeRowIndex);
        if (treeNodePathTitle != null) {
            clickTreePath(tree, treeNodePathTitle, treeRowIndex, nodeIndexOnly, isCtrlKeyDown, isShiftDown, isAltDown, isMetaDown, isPopupTrigger);
        }
    }

  /**
   * Expands, scrolls and clicks a tree path given as text. It then checks the selection and may
   * retry once with the path found at the backup row.
   */
  private void clickTreePath (
      JTree tree,
      String treePath,
      int rowIndex,
      boolean clickInDeepDirectory,
      boolean ctrlDown,
      boolean altDown,
      boolean shiftDown,
      boolean popupTrigger,
      boolean ignoreSelected) {
    
    // Give the tree more time when the same path is selected again shortly after the last one:
    //
    if ((m_lastTreeSelectionPair != null) &&
        ((Clock.currentTimeMillis() - m_lastTreeSelectionPair.getFirst ()) < 1500L) &&
        m_lastTreeSelectionPair.getSecond ().equals (treePath)) {
      // Adds a second when the same path was clicked within 1500 ms.
      _waitForIdle (1000);
    }
    m_lastTreeSelectionPair = new Pair2<>(Clock.currentTimeMillis(), treePath);
    
    // Let's make sure the path can be expanded properly:
    //
    TreeValidator.expandPath (tree, treePath, rowIndex, true);
    
    // Lets the expansion settle before the bounds are read.
    _waitForIdle();
    
    // Scroll the path's bounds into view, then read them again:
    //
    Rectangle bbox = TreeValidator.getPathBounds (tree, treePath, rowIndex, true);
    // Missing bounds only log a warning. The bounds are read again after scrolling.
    if (bbox == null) {
      RobotCommands.logWarning ("TreePath bounds not found: '" + treePath + "'.");
      return;
    }
    TreeValidator.scrollToRect (tree, expandRectangle (bbox), true);
    
    _waitForIdle();
    bbox = TreeValidator.getPathBounds (tree, treePath, rowIndex, true);
    if (bbox == null) {
      RobotCommands.logWarning ("TreePath bounds not found: '" + treePath + "'.");
      return;
    }
    
    // Keep the TreePath for the checks below:
    //
    TreePath tp = TreeValidator.findPath (tree, treePath, rowIndex);
    
    // Visible area of the tree, used to limit the click point:
    //
    Rectangle vr = TreeValidator.getVisibleBounds (tree, true);
    // Missing visible bounds become an empty rectangle.
    if (vr == null) {
      vr = new Rectangle();
    }
    
    // Calculate click point based on viewport/tree location:
    //
    JViewport viewport = SwingUtils.getViewport (tree, true);
    // The viewport is kept only with a visible vertical scroll bar. The settings dialog's options
    // and project trees always use tree coordinates.
    if (!hasVisibleScrollBarOrientation (viewport, true)) {
      viewport = null;
    }
    if ((viewport != null) &&
        (tree instanceof ResourceTree) &&
        (((((ResourceTree)tree).getResource () == PAResourceQtoS.SettingsDialog_OPTIONS_TREE) ||
         (((ResourceTree)tree).getResource () == PAResourceQtoS.SettingsDialog_PROJECT_TREE)))) {
      viewport = null;
    }
    if (viewport != null) {
      Point viewPoint = viewport.getViewPosition ();
      bbox.setLocation (bbox.x - viewPoint.x, bbox.y - viewPoint.y);
    }
    
    // Move the mouse to its proper location and Click:
    //
    if (clickInDeepDirectory) {
      // A deep click goes 150 pixels in and 30 down, capped at the visible right edge.
      moveMouseToComponent ((viewport != null) ? (Component) viewport : (Component) tree,
          Math.min ((vr.x + vr.width), (bbox.x + 150)), bbox.y + 30);
    } else {
      // A normal click goes 15 pixels in and 12 down, also capped at the visible right edge.
      int x = Math.min ((vr.x + vr.width), (bbox.x + 15));
      int y = bbox.y + 12;
      // The analyzer mode moves the point 20 pixels further right.
      if (AppEnvironment.isVitisAnalyzer()) {
        x += 20;
      }
      moveMouseToComponent ((viewport != null) ? (Component) viewport : (Component) tree, x, y);
    }
    
    mouseClick (ctrlDown, altDown, shiftDown, popupTrigger, ignoreSelected, true);
    
    _waitForIdle();
    
    // Does the selection count have to match a given one?:
    //
    if (!ignoreSelected && !isTreePathSelected (tree, tp, treePath, rowIndex, true) &&
        (rowIndex != -1)) {
      
      // Look up the path text at the backup row index:
      //
      String newRetVal = findTreeNodeText (tree, null, rowIndex);
      // On a missing selection with a backup row, the text at that row is looked up, retrying once
      // after 1.5 seconds.
      if (!StringUtils3.isNotEmpty (newRetVal)) {
        _waitForIdle (1500);
        newRetVal = findTreeNodeText (tree, null, rowIndex);
      }
      if (StringUtils3.isNotEmpty (newRetVal) &&
          !TreeValidator.hasSelection (tree, true)) {
        RobotCommands.logWarning ("TreePath was not selected: '" + treePath + "'. Using the backup row index: " + rowIndex + ".");
        // The tree is scrolled to the first-found path only for a plain click.
        if ((tp != null) &&
            !ctrlDown &&
            !altDown &&
            !shiftDown &&
            !popupTrigger) {
          
          // Scroll the tree to the nearest path, so we can see it:
          //
          TreeValidator.scrollToPath (tree, tp, true);
        }
        
        // Retry with the path found at the backup row:
        //
        clickTreePath (tree, newRetVal, -1, clickInDeepDirectory, ctrlDown, altDown, shiftDown, popupTrigger, false);
        // The retry passes row -1, so its own selection check is skipped and it cannot retry
        // again.
        return;
      }
    }
    
    // Have the GUI complete other pending events:
    //
    _updateGui();
  }

  public void _setPrecommitTest (boolean flag) {
    // Forwards the flag to AppEnvironment.
    AppEnvironment.setPrecommitTest (flag);
  }

  public void _setRobotRunning (boolean flag) {
    _setRobotRunningMode (flag);
  }

  public void _setRobotRunningMode (boolean flag) {
    // Registers this instance as the running robot when on, or null when off.
    AppEnvironment.setRobotRunningMode (flag);
    AppEnvironment.setRobot (flag ? this : null);
  }

  public void _setRodinGuiPrecommitTest (boolean flag) {
    // Forwards the flag to AppEnvironment's setFlagOz.
    AppEnvironment.setFlagOz (flag);
  }

  private boolean setSpinnerValue (
      NumberSpinner spinner,
      String newRetVal,
      boolean enterOnFinish) {
    
    // The mouse moves onto the spinner, then the text is set through setValueText. A rejected
    // value gives false.
    moveMouseToComponent (spinner, 15, 10);
    if (!spinner.setValueText (newRetVal, true)) {
      return false;
    }
    
    _waitForIdle();
    // On request, Enter is typed in the spinner's text field.
    if (enterOnFinish) {
      moveMouseToComponent (spinner.getTextField (), 15, 10);
      
      _waitForIdle();
      typeEnter();
      
      _waitForIdle();
    }
    return true;
  }

  private void setTextValue (
      JTextComponent comp,
      String newRetVal,
      boolean enterOnFinish) {
    
    // The field is clicked, then cleared on the event dispatch thread. A failure there ends the
    // method.
    clickComponentCenter (comp);
    
    try {
      SwingUtilities.invokeAndWait (() -> {
        comp.selectAll();
        comp.setText ("");
      });
    } catch (Exception ignore) {return;}
    
    // Type carefully non-empty text:
    //
    if (StringUtils3.isNotEmpty (newRetVal)) {
      
      // Process possible regression configuration file names:
      //
      newRetVal = processRegressionFilePath (newRetVal);
      
      // Can we type file system paths quickly?:
      //
      if (((StringUtils3.countOccurrences (newRetVal, "/") > 2) && FileNames.isFilePath (newRetVal))) {
        // Text with more than two slashes that FileNames.isFilePath accepts is set directly.
        // "/home/u/a.txt" is set at once, while "dir/a.txt" is typed.
        TextFieldUtils.setText (comp, newRetVal, true);
        
        // Pass the path on to the file chooser as well:
        //
        if (comp == FolderChooserIds.PATH_FIELD) {
          // In the folder chooser's path field, the chooser's selected file is set too.
          FileChooser.setSelectedFile (
            new File (newRetVal),
            true, true);
        }
      } else {
        
        // Type character per character:
        //
        m_awtRobot.setAutoDelay (RobotConstants.TYPING_DELAY);
        
        // Other text is typed character by character at RobotConstants.TYPING_DELAY.
        char [] chars = newRetVal.toCharArray ();
        for (char c : chars) {
          typeChar (c);
        }
        _waitForIdle();
        
        // Restore the auto-delay:
        //
        resetAutoDelay();
      }
      // If the field does not read back the wanted text, it is cleared and set directly. A second
      // mismatch is only logged.
      if (!TextFieldUtils.getText (comp, true).equals (newRetVal)) {
        try {
          RobotCommands.logWarning ("Text: '" + newRetVal + "' was not set properly. Switching to brute force...");
          delay (100);
          
          TextFieldUtils.setText (comp, "", true);
          _waitForIdle (500);
          
          TextFieldUtils.setText (comp, newRetVal, true);
          _waitForIdle();
          if (!TextFieldUtils.getText (comp, true).equals (newRetVal)) {
            RobotCommands.logWarning ("Using brute force, text: '" + newRetVal + "' was not set properly.");
          }
          
          if (enterOnFinish) {
            submitTextField (comp);
          }
          return;
        } catch (Exception ignore) {return;}
      }
    }
    // Enter submits the text; otherwise it is committed without Enter.
    if (enterOnFinish) {
      submitTextField (comp);
    } else {
      TextFieldUtils.commitText (comp, true);
    }
    _waitForIdle();
  }

  private void showMessageDialog (String key) {
    // Shows the key through SwingUtils.
    SwingUtils.showMessage ((Window)null, key);
  }

  private void exitRobot (int exitCode) {
    ActionTimer.setDisableAllTimers (true);
    AppContext.getInstance ().removeListener (this);
    // Only a zero code closes the design, unless the Tcl flag is set, and then the project.
    if (exitCode == 0) {
      _waitForIdle (1000);
      dumpMemoryAndElapsedTimeInfo();
      
      // Close design associated to the currently opened project:
      //
      if (!AppEnvironment.getTclFlag()) {
        RobotCommands.logInfo ("Closing design...");
        AppEnvironment.runCloseDesign (true, true);
        _waitForIdle (500);
      }
      
      // Close opened project:
      //
      RobotCommands.logProgress ("Closing project...", true);
      AppEnvironment.runCloseProject (true, true);
      
      // Pause application:
      //
      _waitForIdle (1000);
    }
    // Memory and time are dumped again, so a zero exit logs them twice.
    dumpMemoryAndElapsedTimeInfo();
    // A negative code during a synthesis or implementation run exits through cleanup at once.
    if ((exitCode < 0) &&
        isSynthImplRunning()) {
      AppEnvironment.exitWithCodeAndCleanup (exitCode, true);
      return;
    }
    // A non-negative code with a negative error limit turns into a failure exit with -1.
    if ((exitCode >= 0) &&
        AppEnvironment.getRobotErrorLimit () < 0) {
      
      // Check if Robot ended on a wrong state:
      //
      RobotCommands.logError ("Error encountered (" + Clock.getTimeStamp () + "). Exiting Robot...", true);
      
      // Exit with FAILURE:
      //
      AppEnvironment.exitWithCodeAndCleanup (-1, false);
      return;
    }
    // Any other case exits the application with the code, flagged as an error when it is non-zero.
    AppEnvironment.exitApplication (exitCode, (exitCode != 0), false, true);
  }

  private void bringToFront (Window w) {
    // Null or already active windows are left alone. Otherwise toFront and requestFocus each run
    // on the event dispatch thread.
    if ((w == null) ||
        w.isActive()) {
      return;
    }
    
    // Bring the window to front:
    //
    try {
      SwingUtilities.invokeAndWait (() -> w.toFront());
    } catch (Exception ignore) {}
    
    // Request focus for the window:
    //
    try {
      SwingUtilities.invokeAndWait (() -> w.requestFocus());
    } catch (Exception ignore) {}
  }

  protected void _updateGui() {
    
    // Have the GUI complete pending events:
    //
    _waitForIdle();
    // Pending events are flushed between two idle waits.
    SwingUtils.flushEvents (true);
    
    // Pause robot for the synchronization to take effect:
    //
    _waitForIdle();
  }

  private boolean verifyButtonDisabled (
      AbstractButton button,
      HResource buttonId,
      String buttonText) {
    
    // Button exists & visible, then:
    //
    if (button.isVisible () &&
        button.isShowing()) {
      
      // This button is enabled, then:
      //
      if (button.isEnabled()) {
        // A visible but enabled button is an error.
        RobotCommands.logError (
            ((buttonId != null) ?
            buttonId.getEnumName () : buttonText) + " is enabled.", true);
        return false;
      }
      // A button that is not visible or showing fails both checks.
      return true;
    }
    RobotCommands.logError (((buttonId != null) ?
        buttonId.getEnumName () : buttonText) + " is not visible/showing.", true);
    return false;
  }

  private boolean verifyButtonEnabled (
      AbstractButton button,
      HResource buttonId,
      String buttonText) {
    
    // Button exists & visible, then:
    //
    if (button.isVisible () &&
        button.isShowing()) {
      
      // This button is not enabled, then:
      //
      if (!button.isEnabled()) {
        // A visible but disabled button is an error.
        RobotCommands.logError (((buttonId != null) ?
            buttonId.getEnumName () : buttonText) + " is disabled.", true);
        return false;
      }
      return true;
    }
    RobotCommands.logError (((buttonId != null) ?
        buttonId.getEnumName () : buttonText) + " is not visible/showing.", true);
    return false;
  }

  private boolean selectListIndex (
      JList list,
      int index,
      boolean useBruteForce) {
    
    // An index already selected is left alone.
    if (ListSelectionHelper.isIndexSelected (list, index, true)) {
      return true;
    }
    if (!useBruteForce) {
      RobotCommands.logWarning ("List index '" + index + "' was not selected.");
    } else {
      RobotCommands.logWarning ("List index '" + index + "' was not selected. Switching to brute force...");
      
      // Add the index to the current selection:
      //
      _waitForIdle();
      // In brute force mode, the index is added to the current selection, or it becomes the only
      // selection when none exists.
      int [] prevSelIndices = ListSelectionHelper.getSelectedIndices (list, true);
      int [] indices;
      if (prevSelIndices != null) {
        List<Integer> indexList = ListUtils.toList (prevSelIndices);
        indexList.add (Integer.valueOf (index));
        
        indices = ListUtils.toIntArray (indexList);
      } else {
        indices = new int [1];
        indices[0] = index;
      }
      ListSelectionHelper.setSelectedIndices (list, indices, true);
      
      _waitForIdle();
    }
    // Returns true in both modes, even if the index still is not selected.
    return true;
  }

  private boolean selectTableRow (
      JTable table,
      int rowIndex,
      boolean useBruteForce,
      boolean ignorePopup) {
    
    // A row already selected is left alone.
    if (TableUtils2.isRowSelected (table, rowIndex, true)) {
      return true;
    }
    
    // No further steps in verify mode.
    //
    if (!useBruteForce) {
      // Without brute force, the miss counts as success after a warning.
      RobotCommands.logWarning ("Table row index '" + rowIndex + "' was not selected.");
      return true;
    }
    RobotCommands.logWarning ("Table row index '" + rowIndex + "' was not selected. Switching to brute force...");
    
    // Close an open popup menu first, unless it is to be kept:
    //
    JPopupMenu popupMenu = ComponentFinder.findPopupMenu (null, true);
    // An open popup is closed first unless ignorePopup keeps it.
    if ((popupMenu != null) &&
        !ignorePopup) {
      popupMenu.setVisible (false);
      _waitForIdle();
    }
    
    // Select the row directly:
    //
    TableUtils2.selectRow (table, rowIndex, true);
    
    _waitForIdle();
    // The return value reflects the actual state after the direct selection.
    return TableUtils2.isRowSelected (table, rowIndex, true);
  }

  private boolean isTreePathSelected (
      JTree tree,
      TreePath treePath,
      String treePathRetVal,
      int rowIndex,
      boolean displayError) {
    
    // Special logic for synth/impl paths:
    //
    if (treePathRetVal.contains ("Open Synthesized Design") ||
        treePathRetVal.contains ("Open Elaborated Design") ||
        treePathRetVal.contains ("Open Implemented Design")) {
      // Paths for opening the three design views are taken as selected without checking.
      return true;
    }
    
    // Trees of this kind are not checked:
    //
    if (tree instanceof NoSelectionCheckTree) {
      // Trees of this type always count as selected.
      return true;
    }
    
    // For resource trees, a different selection is cleared and counts as not selected:
    //
    if (tree instanceof ResourceTree) {
      // For resource trees, a different current selection is cleared and counts as not selected.
      // No selection, or no path to compare, counts as selected.
      TreePath tp = tree.getSelectionPath();
      if ((treePath != null) &&
          (tp != null) &&
          !tp.equals (treePath)) {
        TreeValidator.clearSelection (tree, true);
        return false;
      }
      return true;
    }
    // Other trees are checked by text and backup row, with an optional warning.
    boolean selected =
        TreeValidator.isPathSelected (tree, treePathRetVal, rowIndex, true);
    if (!selected &&
        displayError) {
      RobotCommands.logWarning ("TreePath was not selected: " + treePathRetVal);
    }
    return selected;
  }

  private boolean waitForPrimaryChooserShown() {
    _waitForIdle();
    
    // Wait up to three seconds until the file chooser is shown:
    //
    if (!FileChooser.getPrimaryDialog().isShowing()) {
      // Up to three more checks, a second apart. The result is whether the dialog is showing.
      for (int i = 0; i < 3; i++) {
        _waitForIdle (1000);
        if (FileChooser.getPrimaryDialog().isShowing()) {
          break;
        }
      }
    }
    return FileChooser.getPrimaryDialog().isShowing();
  }

  private boolean waitForSecondaryChooserShown() {
    _waitForIdle();
    
    // Wait up to three seconds until the file chooser is shown:
    //
    if (!FileChooser.getSecondaryDialog().isShowing()) {
      // Same wait as for the primary chooser, for the secondary dialog.
      for (int i = 0; i < 3; i++) {
        _waitForIdle (1000);
        if (FileChooser.getSecondaryDialog().isShowing()) {
          break;
        }
      }
    }
    return FileChooser.getSecondaryDialog().isShowing();
  }

  /** Wait for GUI to complete events and check for hangs every so often while also waiting */
  protected void _waitForIdle() {
    // No extra delay before polling.
    _waitForIdle (0);
  }

  /**
   * Waits until the GUI is idle, exits on hangs and brings the main window to front
   * if no window of the application is active.
   * @param additionalDelay the extra delay after waiting for idle
   */
  
  protected void _waitForIdle (int additionalDelay) {
    
    // Capture screenshot if running with graphics:
    //
    processScreenCapture();
    
    // Without idle waiting, only delay and yield:
    //
    if (!m_isWaitForIdle) {
      // Without idle waiting, only the extra delay and an event drain happen.
      delay (additionalDelay);
      yieldToEvents();
      return;
    }
    
    // Pause while the run is flagged as completed:
    //
    if (m_isRunCompleted) {
      // Each loop clears the completion flag and pauses ten seconds. A completion that arrives
      // during the pause runs another loop.
      while (m_isRunCompleted) {
        m_isRunCompleted = false;
        delay (10000);
      }
    }
    
    // A recorded error is logged and the wait ends at once.
    if (hasError()) {
      RobotCommands.logError ("Error encountered (" + Clock.getTimeStamp () + "). Exiting Robot...", true);
      return;
    }
    
    // Start of the busy wait, reset while synthesis/implementation is running:
    //
    long lastBusyTime = SystemUtils.getElapsedMinutes();
    
    // Sleep a while in slices of a hundred milliseconds while the GUI is busy:
    //
    delay (additionalDelay);
    // The extra delay comes first. Then the GUI is polled every 100 ms while isBusyWaiting reports
    // busy.
    while (isBusyWaiting()) {
      delay (100);
      
      // Detect possible hangs:
      //
      long diff = SystemUtils.getElapsedMinutes() - lastBusyTime;
      // More than 40 elapsed minutes, as SystemUtils.getElapsedMinutes counts them, since the last
      // reset is treated as a hang.
      if ((diff > 40L)) {
        
        // Report the hang:
        //
        showMessageDialog ("RobotHangEncountered");
        
        RobotCommands.logError ("Hang encountered (" + Clock.getTimeStamp () + "). Exiting Robot...", false);
        
        // Stop primary process, if it was started:
        //
        if (TaskDialog.getActive() != null) {
          // An active task dialog's process is stopped, with five seconds for it to end, before
          // the application exits with -1.
          TaskDialog.getActive().stopProcess();
          delay (5000);
        }
        
        AppEnvironment.exitWithCodeAndCleanup (-1, true);
      }
      
      // Reset busy timer while synthesis/implementation is running:
      //
      if (isSynthImplRunning()) {
        // A running synthesis or implementation restarts the hang timer, so long runs are not
        // treated as hangs.
        lastBusyTime = SystemUtils.getElapsedMinutes();
      }
    }
    
    // Will cover events till GUI catch-up:
    //
    yieldToEvents();
    
    // Try to make active any parent frame that is not active:
    //
    Window parentFrameWindow = AppEnvironment.getActiveWindow ();
    // The application's window is raised only when neither it nor any owned window or known dialog
    // is active, so an active dialog keeps focus.
    if ((parentFrameWindow != null) &&
        !parentFrameWindow.isActive()) {
      
      // See if it has an active child window so that no unexpected flipping action can occur:
      //
      boolean hasNoActiveChildWindow = true;
      Window [] childWindows = parentFrameWindow.getOwnedWindows ();
      if (childWindows != null) {
        
        // Check for any active children of the current frame and bail out if found:
        //
        for (Window w : childWindows) {
          if (w.isActive ()) {
            hasNoActiveChildWindow = false;
            break;
          }
        }
        if (hasNoActiveChildWindow) {
          for (Dialog d : ComponentFinder.getDialogs()) {
            if (d.isActive ()) {
              hasNoActiveChildWindow = false;
              break;
            }
          }
        }
      }
      if (hasNoActiveChildWindow && !parentFrameWindow.isActive()) {
        bringToFront (parentFrameWindow);
      }
    }
    
    // Wait for the one-time delay, if requested:
    //
    if (m_oneTimeDelay > 0) {
      // The one-time delay is spent and reset before the nested idle wait, so the nested call does
      // not repeat it.
      delay (m_oneTimeDelay);
      m_oneTimeDelay = 0;
      _waitForIdle();
    }
    
    // Sync up image system data:
    //
    Toolkit.getDefaultToolkit().sync();
    // After the toolkit sync, a 50 ms pause and another drain cover events caused by the sync.
    delay (50);
    
    // Will cover any outstanding events caused by image system data sync:
    //
    yieldToEvents();
    
    // Captures the settled screen before the final error check.
    processScreenCapture();
    
    // Report error, if so, when all events are covered and screen has proper state:
    //
    if (hasError()) {
      // An error recorded during the wait is logged at the end as well.
      RobotCommands.logError ("Error encountered (" + Clock.getTimeStamp () + "). Exiting Robot...", true);
    }
  }
}
