package ui.frmwork.str.robot;

import com.jidesoft.dialog.MultiplePageDialog;
import com.jidesoft.wizard.WizardDialog;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreePath;
import ui.AppController;
import ui.dialog.DontShowThisDialog;
import ui.dlg.common.EntryDialog;
import ui.dialog.TaskDialog;
import ui.dlg.top.FloatingTopDialog;
import ui.dlg.pages.PagedDialog;
import ui.dlg.settings.SettingsDialog;
import ui.menu.ResourceMenuItem;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.resource.HResource;
import ui.frmwork.TestCallback;
import ui.frmwork.Worker2;
import ui.resource.RDIResource;
import ui.utils.AppEnvironment;
import ui.utils.StackTraceHolder;
import ui.utils.StringUtils3;
import ui.utils.debug.ErrorReporter;
import ui.utils.timer.ActionTimer;
import ui.utils.collections.pairs.Pair2;
import ui.utils.table.grid.TableUtils2;
import ui.utils.widgets.table.cells.editors.TextCellEditor;
import ui.utils.gui.dialogs.DialogLauncher;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.toggle.DialogButton;
import ui.utils.swing.Dialogs;
import ui.utils.swing.tree.TreeValidator;

public class HRobot implements Runnable, 
EventListener2, 
EventHandler2, 
TestCallback, 
ErrorReporter.Listener {
    
    public enum EventType {
        ALT_KEY ("ALT_KEY"),
        ALT_SHIFT_KEYS ("ALT_SHIFT_KEYS"),
        CTRL_ALT_KEYS ("CTRL_ALT_KEYS"),
        CTRL_KEY ("CTRL_KEY"),
        CTRL_SHIFT_KEYS ("CTRL_SHIFT_KEYS"),
        DOUBLE_CLICK ("DOUBLE_CLICK"),
        POPUP_TRIGGER_CLICK ("POPUP_TRIGGER_CLICK"),
        SHIFT_KEY ("SHIFT_KEY");
        
        // Static Methods.
        public static EventType fromName(String eventType) {
            // Throws IllegalArgumentException for an unknown name and NullPointerException for
            // null. The argument must be the constant name, not the toString() text.
            return Enum.valueOf(EventType.class, eventType);
        }
        
        // Instance Variables.
        private String eventName;
        
        // Constructors.
        private EventType(String str) {
            eventName = str;
        }
        
        @Override
        public String toString() {
            // Returns "EventType." plus the name, so this text cannot be passed back to fromName.
            // Use name() for round trips.
            return "EventType." + eventName;
        }
    }
    
    // Instance Variables.
    protected boolean m_isRunCompleted;
    
    /** Number of unexpected dialogs dismissed so far. */
    protected int m_numUnexpectedDismissedDialogs;
    
    /**
     * Dismisses an unexpected dialog by clicking its Cancel or No button.
     * @param assumeIsDialog when false, buttons of floating dialogs and of
     *        dialogs holding a combo box or text field are skipped
     * @return true if a dialog was dismissed
     */
    private boolean dismissCancelDialog(boolean assumeIsDialog)
    {
        boolean opDismissed = dismissOptionPane();
        String label = "Cancel";
        ArrayList<AbstractButton> list = ComponentFinder.findButtons(null, RDIResource.BaseDialog_OK, label, true, true);

        // With assumeIsDialog false, at most one button is taken out of the list here, because the
        // loop stops after the first removal. EntryDialog is exempt from the combo box and text
        // field rule.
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
        // This filter runs whatever assumeIsDialog is, so a wizard, multiple-page, paged or
        // settings dialog is not cancelled here. Only the first such button found is removed.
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
        // "No" is tried first with the NO resource and then by label alone.
        if (list.isEmpty()) {
            label = "No";
            if (list.isEmpty()) {
                list = ComponentFinder.findButtons(null, RDIResource.BaseDialog_NO, label, true, true);
            }
            if (list.isEmpty()) {
                list = ComponentFinder.findButtons(null, null, label, true, true);
            }
        }
        if (!list.isEmpty()) {
            RobotCommands.logWarning("Dismissed an unexpected '" + label + "' dialog.");
            // The message key uses the count before the increment, so the first dismissal reports
            // suffix _0.
            showMessageDialog("RobotDismissedUnexpectedCancelDialog_" + m_numUnexpectedDismissedDialogs);
            ++m_numUnexpectedDismissedDialogs;
        }
        if (!list.isEmpty()) {
            // While synthesis or implementation is running, a short fixed delay is used instead of
            // waiting for idle.
            if (isSynthImplRunning()) {
                delay(10);
            } else {
                _waitForIdle();
            }
            // Every matching button is clicked, and there is an idle wait between clicks when
            // there is more than one.
            for (AbstractButton button : list) {
                focusAndClick(button, 8, 8);
                if (list.size() > 1) {
                    _waitForIdle();
                }
            }
            _waitForIdle();  // Wait for dialog to vanish
        }
        // Give up after too many unexpected dialogs.
        if (m_numUnexpectedDismissedDialogs > 15 && !AppEnvironment.getRobotFlag()) {
            exitOnDismissedDialogs();
        }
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
        boolean opDismissed = dismissOptionPane();
        String label = "OK";
        ArrayList<AbstractButton> list = ComponentFinder.findButtons(null, RDIResource.BaseDialog_OK, label, true, true);

        // The same filtering as in dismissCancelDialog applies, so the two methods should be kept
        // in step.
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
        // The fallback labels are tried in this order: Yes (resource, then label), Continue, Open,
        // Open Design. The first label that finds any button wins.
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
            // A DontShowThisDialog is logged with the current stack trace so it can be traced back
            // to where it was shown.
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
            if (m_numUnexpectedDismissedDialogs > 20 && !AppEnvironment.getRobotFlag()) {
                exitOnDismissedDialogs();
            }
        }
        return opDismissed || !list.isEmpty();
    }
    
    /**
     * Dismisses an unexpected DontShowThisDialog by clicking its OK button.
     * @return true if a dialog was dismissed
     */
    private boolean dismissDontShowThisDialog() {
        String label = "OK";
        AbstractButton button = ComponentFinder.findButton(null, null, label, true, true);
        if (button == null) {
            return false;
        }
        if (!(button instanceof DialogButton)) {
            return false;
        }
        Container top = button.getTopLevelAncestor();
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
        // Short-circuit order matters. OK is tried before Cancel, and "Save Project As" only when
        // neither clicked anything. Each of the first two starts by dismissing the option pane, so
        // an option pane is handled before any other dialog.
        return dismissOkDialog(false) || dismissCancelDialog(false) || processSaveProjectAsDialog();
    }
    
    /**
     * Dismisses any dialog.
     * @param assumeIsDialog passed on to the OK and Cancel handling
     * @return true if a dialog was dismissed
     */
    private boolean dismissAnyDialog(boolean assumeIsDialog)
    {
        return dismissOkDialog(assumeIsDialog) || dismissCancelDialog(assumeIsDialog) ||
               processSaveProjectAsDialog();
    }
    
    /**
     * Dismisses an OK or Cancel dialog without filtering any buttons.
     * @return true if a button from any dialog was clicked
     */
    private boolean dismissAnyDialogSilently() {
        // assumeIsDialog true only skips the floating and text-field filter. The wizard, paged and
        // settings filter still applies.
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
        if (Dialogs.optionPane == null) {
            return false;
        }
        // Labels are tried in a fixed priority: OK, Open, Yes, No, Cancel, Close, Continue. The
        // first one present is clicked.
        String label = "OK";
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
        // A 10 ms idle wait is used here, shorter than the default after other dismissals.
        _waitForIdle(10);  // Wait for dialog to vanish
        
        // Give up after too many unexpected dialogs.
        if (m_numUnexpectedDismissedDialogs > 20 && !AppEnvironment.getRobotFlag()) {
            exitOnDismissedDialogs();
        }
        return true;
    }
    
    /**
     * Closes an open popup menu.
     */
    private void closePopupMenu() {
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
        // A ResourceMenuItem with the same label is the menu entry, not a dialog button, so it is
        // left alone.
        if (button == null || button instanceof ResourceMenuItem) {
            return false;
        }
        showMessageDialog("RobotProcessedSaveProjectAsDialog");
        _waitForIdle();
        focusAndClick(button, 8, 8);
        _waitForIdle();
        RobotCommands.logWarning("Processed an unexpected 'Save Project As Dialog'");
        // Clicking the button leaves a dialog that is confirmed through the OK path. Its result is
        // what is returned.
        return dismissOkDialog(false);
    }
    
    protected void _dumpBusyInfo() {
        RobotCommands.logInfo(
            "\nBusy Info: ");
        AppEnvironment.logLine(
            "\tHSystem.isCommandRunning: " + AppEnvironment.isDebugFlag(),
            false, true);
        AppEnvironment.logLine(
            "\tHSystem.isLongTaskRunning: " + AppEnvironment.isBackgroundTask(),
            false, true);
        // The long task stack is logged only while a background task runs.
        if (AppEnvironment.isBackgroundTask()) {
            AppEnvironment.log("Stack: " +
                TaskDialog.getLongTaskStack());
        }
        AppEnvironment.logLine(
           "\tHSystem.isSourcingTclFile: " + AppEnvironment.isRodinRunning(),
           false, true);
        AppEnvironment.logLine(
           "\tHSystem.isGuiUpdating: " + AppEnvironment.getEventFlag(),
           false, true);
        AppEnvironment.logLine(
            "\tHSystem.isGuiBusy: " + AppEnvironment.getBusyFlag(),
            false, true);
        if (StringUtils3.isNotEmpty(AppEnvironment.getBusyStateText())) {
            AppEnvironment.logLine(
                "\tHSystem.getReasonGuiIsBusy: '" + AppEnvironment.getBusyStateText() + "'",
                false, true);
        }
        // The active predicate is appended only when the timer is active and a predicate is found.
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
        // Typing into the same table again waits 850 ms first.
        if (checkSameComponent(table)) {
            _waitForIdle(850);
        }
        // A row equal to getRowCount() (or column equal to getColumnCount()) passes this check.
        if (table.getRowCount() < row ||
            table.getColumnCount() < column) {
            return;
        }
        // A boolean value goes to a check box editor by clicking it.
        if (StringUtils3.isBoolean(text)) {
              TableCellEditor comp = table.getCellEditor(row, column);
            // A boolean value is written by clicking only when the editor component is a
            // JCheckBox. Otherwise it is typed as text.
            if (comp != null && comp.getTableCellEditorComponent(table, Boolean.valueOf(text), true, row, column) instanceof JCheckBox) {
                setTableCheckBox(table, row, column, Boolean.valueOf(text));
                return;
            }
        }
        
        // Select the table cell before typing.
        int selectedRow = table.getSelectedRow();
        int selectedColumn = table.getSelectedColumn();
        // The cell is selected only when it is not already the selection. This avoids an extra
        // click that could change the selection or start editing.
        if (selectedRow == -1 || selectedColumn == -1 ||
               selectedRow != row || selectedColumn != column) {
            selectTableCell(table, null, row, null, column,
                            false, true, false, false, false, false, false);
        }

        // Start editing the cell.
        TableUtils2.startEditing(table, row, column, true);

        _waitForIdle();
        TableCellEditor cmp = table.getCellEditor(row, column);
        // A TextCellEditor gets its text set on both the model and the editor, with no keystrokes.
        // Any other editor receives typed keystrokes.
        if (cmp instanceof TextCellEditor) {
            TableUtils2.setCellText(table, text, row, column, true);
            ((TextCellEditor) cmp).setEditorText(text, true);
        }
        else {
            typeText(text);
        }
        _waitForIdle();

        // Stopping the edit commits the value. If this step were left out, the text would stay in
        // the open editor.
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
            // If the value already matches, nothing is clicked. Exceptions from reading the value
            // are ignored, and then the click goes ahead.
            if (value instanceof Boolean && ((Boolean)value).booleanValue() == isChecked)
            {
                return;
            }
        }
        catch (Exception ex) {
        }
        Rectangle rect = TableUtils2.getCellBounds(table, row, column, false, false, true);
        if (rect == null) {
            RobotCommands.logWarning("Table cell bounds not found: '" + table + "'.");
            return;
        }
        JViewport aport = SwingUtils.getViewport(table, true);
        // Cell bounds are moved into viewport coordinates only when a scroll bar is visible,
        // because the mouse is then placed relative to the viewport. Otherwise it is placed
        // relative to the table.
        if (!hasVisibleScrollBar(aport)) {
            aport = null;
        }
        if (aport != null) {
            Point pv = aport.getViewPosition();
            rect.setLocation(rect.x - pv.x, rect.y - pv.y);
        }

        // Click the cell, and once more if the value did not change as wanted.
        Component cmp = aport != null ? aport : table;
        // The click lands 10 px down and at half the cell width, but never less than 10 px in. For
        // example, a 60 px cell is clicked at x+30 and a 12 px cell at x+10.
        moveMouseToComponent(cmp, rect.x + Math.max(10, (rect.width / 2)), rect.y + 10);
        mouseClick(false, false, false, false, false, true);
        _waitForIdle();
        try {
            // A second click is made only if the value is a Boolean and still differs. The result
            // is not checked again afterwards.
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
        // The exact, case-sensitive command "exit" runs the robot shutdown instead of being passed
        // to the controller.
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
        // Dialogs are dismissed and all timers disabled first, so nothing fires or blocks during
        // shutdown.
        dismissUnexpectedDialogs(true, true, true, true, true);

        ActionTimer.setDisableAllTimers(true);
        // On error the robot waits 10 seconds (10 * 1000 ms) and returns without calling
        // exitRobot.
        if (hasError()) {
            delay(10 * 1000);
            return;
        }
        _waitForIdle(500);
        // A respin is processed before the exit with status 0.
        if (AppEnvironment.getRespinFlag()) {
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
        TreeValidator.scrollToPath(tree, treePath.toString(), -1, true);
        _waitForIdle();
        
        Rectangle rect = tree.getPathBounds(treePath);
        if (rect == null) {
            RobotCommands.logWarning("TreePath bounds not found: '" + treePath + "'.");
            return;
        }
        JViewport viewport = SwingUtils.getViewport(tree, true);
        if (viewport != null) {
            Point pv = viewport.getViewPosition();
            rect.setLocation(rect.x - pv.x, rect.y - pv.y);
        }
        if (!hasVisibleScrollBar(viewport)) {
            viewport = null;
        }
        // The click goes 15 px left of the node bounds, relative to the viewport only when a
        // scroll bar is visible.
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
        // An empty path together with row -1 selects the root.
        boolean selectAllFlag = StringUtils3.isNotEmpty(path) || rowNumber != -1 ? false : true;
        if (selectAllFlag) {
            // Select the root node.
            treePath = TreeValidator.getRootPath(tree);
        }
        else if (StringUtils3.isNotEmpty(path) && StringUtils3.isNotBlank(path)) {
            treePath = TreeValidator.findPath(tree, path, ". ", false);
            // The row fallback is used only when not silent. A silent miss adds nothing.
            if (treePath == null && !silent) {
                RobotCommands.logWarning("TreePath not found: '" + path + "'. Using the backup row index: " + rowNumber + ".");
                treePath = TreeValidator.findPathForRow(tree, rowNumber, false);
                if (treePath == null) {
                    RobotCommands.logError("TreePath and Backup Row failed.", true);
                    // When both the path and the backup row fail, an error is logged and nothing
                    // is added.
                    return;
                }
                RobotCommands.logInfo("Backup TreePath: '" + treePath + "'.");
            }
        }
        else {  // Backup logic
            treePath = TreeValidator.findPathForRow(tree, rowNumber, false);
            if (treePath == null) {
                if (!silent) {
                    RobotCommands.logWarning("Backup row TreePath not found: '" + rowNumber);
                }
            }
        }
        if (treePath != null) {
            String treePathString = TreeValidator.pathToString(treePath);
            // Empty path strings are never added.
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
        _waitForIdle();
        AbstractButton button = null;
        if (Dialogs.optionPane != null) {
            button = ComponentFinder.findButton(Dialogs.optionPane, resource, label, true, true);
            if (button == null && SwingUtils.isShowingOnScreen(Dialogs.optionPane)) {
                // The retry passes exit as false, so dismissing and searching again happens at
                // most once per call.
                if (exit && dismissAnyDialog()) {
                    return _getAbstractButton(resource, label, false, assumeIsDialog, isNonBlockingDialog);
                }
                if (!isNonBlockingDialog) {
                    RobotCommands.reportButtonNotFound(resource, label, assumeIsDialog);
                }
            }
        }
        // A button found in the option pane but no longer valid is dropped, and all windows are
        // searched again.
        if (button == null || (!button.isValid())) {
            ArrayList<AbstractButton> list = ComponentFinder.findButtons(null, resource, label, true, true);
            if (list.isEmpty()) {
                int cnt = 0;
                // If no button is found at first, up to three more searches follow, each after a
                // one-second idle wait, so a missing button costs about 3 seconds before the
                // dismiss-and-retry step.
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
                    int found = 0;
                    ArrayList<Window> toFront = new ArrayList<>();
                    // When several windows offer a matching button, only the first button per
                    // window is kept, and each window is ranked by how many parents its parent
                    // chain has. The deepest windows win, and among them the one that holds focus.
                    // HashMap order is unspecified, so if none of the deepest windows has focus,
                    // which of them supplies the button can change between runs.
                    Iterator<AbstractButton> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        AbstractButton cmp = iterator.next();
                        Window window = SwingUtils.getWindow(cmp);
                        if (hashMap.containsKey(window)) {
                            continue;
                        }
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
                        button = hashMap.get(wnd).getSecond();
                        if (null != wnd.getFocusOwner()) {
                            break;
                        }
                    }
                    if (button == null) {
                        button = list.get(list.size() - 1);
                    }
                } else {
                    button = list.get(0);
                }
            }
        }
        if (button == null) {
            if (isNonBlockingDialog) {
                return null;
            }
            // A missing "Save Project As" button only gives a warning and returns null. No dialogs
            // are dismissed and the robot is not halted, unlike every other missing label.
            if (StringUtils3.isNotEmpty(label) && label.startsWith("Save Project As")) {
                reportNotFoundWarning(resource, label);
                return null;
            }
            // Dismiss unexpected dialogs and try one more time.
            if (exit && dismissAnyDialog(assumeIsDialog)) {
                return _getAbstractButton(resource, label, false, assumeIsDialog, isNonBlockingDialog);
            }
            // May halt the robot.
            RobotCommands.reportButtonNotFound(resource, label, assumeIsDialog);
        }
        Window window = SwingUtils.findWindow(button, true);
        bringToFront(window);
        // A button that is not yet showing gets a 500 ms idle wait after its window is brought to
        // the front.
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
        // A fresh, empty exclude list means no component is skipped.
        return findComponentInList(compClass, resource, label, assumeIsDialog, excludeList);
    }
    
}
