package ui.frmwork.str.robot;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;
import ui.dialog.TaskDialog;
import ui.dlg.common.chooser.FileChooser;
import ui.dlg.common.chooser.impl.FolderChooserIds;
import ui.frmwork.AppContext;
import ui.frmwork.TestCallback;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.SystemUtils;
import ui.utils.collections.ListUtils;
import ui.utils.collections.pairs.Pair2;
import ui.utils.debug.ErrorReporter;
import ui.utils.files.FileNames;
import ui.utils.table.grid.TableUtils2;
import ui.utils.timer.ActionTimer;
import ui.utils.time.Clock;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.list.ListSelectionHelper;
import ui.utils.swing.spinner.NumberSpinner;
import ui.utils.swing.text.TextFieldUtils;
import ui.utils.swing.tree.ResourceTree;
import ui.utils.swing.tree.TreeValidator;
import ui.utils.swing.tree.basic.NoSelectionCheckTree;

// This part holds the tree-path clicking, text and button checks, list and table selection,
// dialog probes and the wait-for-idle logic of the robot. It relies on helpers that other
// parts declare, among them:
//   protected void delay(int ms)
//   protected void dumpMemoryAndElapsedTimeInfo()
//   protected boolean hasError()
//   protected void mouseClick(boolean ctrl, boolean alt, boolean shift, boolean popup, boolean noVerify, boolean waitAfter)
//   protected String processRegressionFilePath(String path)
//   protected void processScreenCapture()
//   protected void resetAutoDelay()
//   protected void typeChar(char ch)
//   protected void typeEnter()
//   protected void yieldToEvents()
//   private Rectangle adjustRect(Rectangle rect)
//   private void submitTextField(JTextComponent component)
//   private String findTreeNodeText(JTree tree, String pathText, int rowIndex)
//   private void clickComponentCenter(JComponent component)
//   private boolean isBusyWaiting()
//   private boolean isSynthImplRunning()
//   private void moveMouseToComponent(Component component, int x, int y)
//   private boolean hasVisibleScrollBarOrientation(JViewport viewport, boolean flag)
public class HRobot implements Runnable, EventListener2, EventHandler2, TestCallback, ErrorReporter.Listener {
  
  /**
   * The event types that are detected and processed by Robot.
   */
  public enum EventType {
    
    ALT_KEY("ALT_KEY"),
    ALT_SHIFT_KEYS("ALT_SHIFT_KEYS"),
    CTRL_ALT_KEYS("CTRL_ALT_KEYS"),
    CTRL_KEY("CTRL_KEY"),
    CTRL_SHIFT_KEYS("CTRL_SHIFT_KEYS"),
    DOUBLE_CLICK("DOUBLE_CLICK"),
    POPUP_TRIGGER_CLICK("POPUP_TRIGGER_CLICK"),
    SHIFT_KEY("SHIFT_KEY");
    
    private String enumName;
    
    public static EventType fromName (String name) {
      // valueOf throws for a name that is not a constant and for null.
      return Enum.valueOf (EventType.class, name);
    }
    
    EventType (String name) { enumName = name; }
    
    @Override public String toString() {
      // The text has the form "EventType.NAME", not the bare constant name.
      return "EventType." + enumName;
    }
  }
  
  protected Robot m_awtRobot;
  
  protected int m_oneTimeDelay;
  
  protected Pair2<Long, String> m_lastTreeSelectionPair;
  
  protected boolean m_isRunCompleted;
  
  protected boolean m_isWaitForIdle = true;
  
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
      // Selecting the same path again within 1.5 s gets an extra second of idle wait first.
      _waitForIdle (1000);
    }
    // The time is recorded before any early return, so failed attempts also count toward the
    // repeat check above.
    m_lastTreeSelectionPair = new Pair2<>(Clock.currentTimeMillis(), treePath);
    
    // Let's make sure the path can be expanded properly:
    //
    TreeValidator.expandPath (tree, treePath, rowIndex, true);
    
    _waitForIdle();
    
    // Scroll the path's bounds into view, then read them again:
    //
    Rectangle bbox = TreeValidator.getPathBounds (tree, treePath, rowIndex, true);
    if (bbox == null) {
      RobotCommands.logWarning ("TreePath bounds not found: '" + treePath + "'.");
      return;
    }
    TreeValidator.scrollToRect (tree, adjustRect (bbox), true);
    
    _waitForIdle();
    // Scrolling moves the path, so its bounds are read again to get its position after the scroll.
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
    // With no visible bounds, the empty rectangle limits x to 0 at most, since min(0 + 0, bbox.x +
    // 15) is never above 0.
    if (vr == null) {
      vr = new Rectangle();
    }
    
    // Calculate click point based on viewport/tree location:
    //
    JViewport viewport = SwingUtils.getViewport (tree, true);
    // The viewport is used for the click only when it shows a scroll bar for the orientation
    // passed as true. Otherwise the point is relative to the tree.
    if (!hasVisibleScrollBarOrientation (viewport, true)) {
      viewport = null;
    }
    if ((viewport != null) &&
        (tree instanceof ResourceTree) &&
        (((((ResourceTree)tree).getResource () == PAResourceQtoS.SettingsDialog_OPTIONS_TREE) ||
         (((ResourceTree)tree).getResource () == PAResourceQtoS.SettingsDialog_PROJECT_TREE)))) {
      // These two settings trees are always clicked in tree coordinates, even when they are
      // scrolled.
      viewport = null;
    }
    if (viewport != null) {
      Point viewPoint = viewport.getViewPosition ();
      // This turns tree coordinates into viewport coordinates. For example, bbox.y = 400 with the
      // view at y = 300 gives 100.
      bbox.setLocation (bbox.x - viewPoint.x, bbox.y - viewPoint.y);
    }
    
    // Move the mouse to its proper location and Click:
    //
    if (clickInDeepDirectory) {
      // Deep directory nodes are clicked 150 to the right and 30 below the node's corner, still
      // limited to the visible right edge.
      moveMouseToComponent ((viewport != null) ? (Component) viewport : (Component) tree,
          Math.min ((vr.x + vr.width), (bbox.x + 150)), bbox.y + 30);
    } else {
      // The click lands 15 right of and 12 below the node's top-left corner, limited to the
      // visible right edge. For example, bbox.x = 40 with a visible width of 200 at x = 0 gives x
      // = 55.
      int x = Math.min ((vr.x + vr.width), (bbox.x + 15));
      int y = bbox.y + 12;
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
      // An empty row gets one more try after a 1.5 s wait.
      if (!StringUtils3.isNotEmpty (newRetVal)) {
        _waitForIdle (1500);
        newRetVal = findTreeNodeText (tree, null, rowIndex);
      }
      // The retry happens only when the row has text and the tree has no selection at all.
      if (StringUtils3.isNotEmpty (newRetVal) &&
          !TreeValidator.hasSelection (tree, true)) {
        RobotCommands.logWarning ("TreePath was not selected: '" + treePath + "'. Using the backup row index: " + rowIndex + ".");
        // Only a plain click, with no modifiers and no popup, scrolls the tree to the path before
        // the retry.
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
        // The nested call ends with its own GUI update, so this one is skipped.
        return;
      }
    }
    
    // Have the GUI complete other pending events:
    //
    _updateGui();
  }
  
  public void _setPrecommitTest (boolean flag) {
    AppEnvironment.setEnableFlag (flag);
  }
  
  public void _setRobotRunning (boolean flag) {
    _setRobotRunningMode (flag);
  }
  
  public void _setRobotRunningMode (boolean flag) {
    AppEnvironment.setRobotRunningMode (flag);
    // The robot is registered with the environment while running and cleared when switched off.
    AppEnvironment.setRobot (flag ? this : null);
  }
  
  public void _setRodinGuiPrecommitTest (boolean flag) {
    AppEnvironment.setFlagOz (flag);
  }
  
  private boolean setSpinnerValue (
      NumberSpinner spinner,
      String newRetVal,
      boolean enterOnFinish) {
    
    moveMouseToComponent (spinner, 15, 10);
    // If the spinner rejects the text, the method returns false without any wait or Enter.
    if (!spinner.setValueText (newRetVal, true)) {
      return false;
    }
    
    _waitForIdle();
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
    
    clickComponentCenter (comp);
    
    try {
      // Clearing runs on the event thread. If it fails or is interrupted, nothing is typed and
      // Enter is not sent.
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
        // Values with more than two '/' that are recognized as file paths are set directly instead
        // of typed. For example, "/a/b/c" has three.
        TextFieldUtils.setText (comp, newRetVal, true);
        
        // Pass the path on to the file chooser as well:
        //
        if (comp == FolderChooserIds.PATH_FIELD) {
          // Only the folder chooser's path field also passes the path to the chooser.
          FileChooser.setSelectedFile (
            new File (newRetVal),
            true, true);
        }
      } else {
        
        // Type character per character:
        //
        m_awtRobot.setAutoDelay (RobotConstants.TYPING_DELAY);
        
        char [] chars = newRetVal.toCharArray ();
        for (char c : chars) {
          typeChar (c);
        }
        _waitForIdle();
        
        // Restore the auto-delay:
        //
        resetAutoDelay();
      }
      // The comparison uses the processed text, not the value passed in.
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
          // The brute-force branch returns early, so it skips the commit and the final idle wait.
          return;
        } catch (Exception ignore) {return;}
      }
    }
    // Empty text also ends up here, with the field already cleared.
    if (enterOnFinish) {
      submitTextField (comp);
    } else {
      TextFieldUtils.commitText (comp, true);
    }
    _waitForIdle();
  }
  
  private void showMessageDialog (String key) {
    SwingUtils.showMessage ((Window)null, key);
  }
  
  private void exitRobot (int exitCode) {
    ActionTimer.setDisableAllTimers (true);
    AppContext.getInstance ().removeListener (this);
    // Only exit code 0 closes the design and the project. The design is not closed when the Tcl
    // flag is set.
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
    dumpMemoryAndElapsedTimeInfo();
    // A negative code while synthesis or implementation is running exits with cleanup.
    if ((exitCode < 0) &&
        isSynthImplRunning()) {
      AppEnvironment.exitWithCodeAndCleanup (exitCode, true);
      return;
    }
    // A non-negative code, including 0, becomes failure -1 when the limit is negative.
    if ((exitCode >= 0) &&
        AppEnvironment.getLimit () < 0) {
      
      // Check if Robot ended on a wrong state:
      //
      RobotCommands.logError ("Error encountered (" + Clock.getTimeStamp () + "). Exiting Robot...", true);
      
      // Exit with FAILURE:
      //
      AppEnvironment.exitWithCodeAndCleanup (-1, false);
      return;
    }
    // The second argument is true for any nonzero code.
    AppEnvironment.exitApplication (exitCode, (exitCode != 0), false, true);
  }
  
  private void bringToFront (Window w) {
    // Nothing happens for a null window or one that is already active.
    if ((w == null) ||
        w.isActive()) {
      return;
    }
    
    // Bring the window to front:
    //
    try {
      // Bringing the window to front and requesting focus are separate event-thread calls. A
      // failure in either is ignored.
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
        RobotCommands.logError (
            ((buttonId != null) ?
            buttonId.getEnumName () : buttonText) + " is enabled.", true);
        return false;
      }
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
    
    // Every path returns true, so callers learn of a missed selection only from the warning.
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
      int [] prevSelIndices = ListSelectionHelper.getSelectedIndices (list, true);
      int [] indices;
      // A null previous selection leaves only the new index selected. Otherwise the index is added
      // to the existing selection.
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
    return true;
  }
  
  private boolean selectTableRow (
      JTable table,
      int rowIndex,
      boolean useBruteForce,
      boolean ignorePopup) {
    
    if (TableUtils2.isRowSelected (table, rowIndex, true)) {
      return true;
    }
    
    // No further steps in verify mode.
    //
    if (!useBruteForce) {
      RobotCommands.logWarning ("Table row index '" + rowIndex + "' was not selected.");
      // In verify mode the missed row is only logged and the result is still true.
      return true;
    }
    RobotCommands.logWarning ("Table row index '" + rowIndex + "' was not selected. Switching to brute force...");
    
    // Close an open popup menu first, unless it is to be kept:
    //
    JPopupMenu popupMenu = ComponentFinder.findPopupMenu (null, true);
    if ((popupMenu != null) &&
        !ignorePopup) {
      popupMenu.setVisible (false);
      _waitForIdle();
    }
    
    // Select the row directly:
    //
    TableUtils2.selectRow (table, rowIndex, true);
    
    _waitForIdle();
    // After brute force, the result comes from checking the row again.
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
      return true;
    }
    
    // Trees of this kind are not checked:
    //
    if (tree instanceof NoSelectionCheckTree) {
      return true;
    }
    
    // For resource trees, a different selection is cleared and counts as not selected:
    //
    if (tree instanceof ResourceTree) {
      // For resource trees, a selection different from the expected path is cleared and reported
      // as not selected. A null expected path or an empty selection counts as selected.
      TreePath tp = tree.getSelectionPath();
      if ((treePath != null) &&
          (tp != null) &&
          !tp.equals (treePath)) {
        TreeValidator.clearSelection (tree, true);
        return false;
      }
      return true;
    }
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
      // Up to three one-second waits follow the first idle wait.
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
      // With idle waiting off, the extra delay still applies.
      delay (additionalDelay);
      yieldToEvents();
      return;
    }
    
    // Pause while the run is flagged as completed:
    //
    if (m_isRunCompleted) {
      // Each pass clears the flag and then sleeps ten seconds, so the loop goes on only if the
      // flag is set again during that sleep.
      while (m_isRunCompleted) {
        m_isRunCompleted = false;
        delay (10000);
      }
    }
    
    // On error, this returns before the busy wait, the window handling and the one-time delay.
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
    while (isBusyWaiting()) {
      delay (100);
      
      // Detect possible hangs:
      //
      long diff = SystemUtils.getElapsedMinutes() - lastBusyTime;
      // A hang is declared once the GUI has stayed busy for more than 40 elapsed minutes since the
      // start or the last reset, for example 41 minutes.
      if ((diff > 40L)) {
        
        // Report the hang:
        //
        showMessageDialog ("RobotHangEncountered");
        
        RobotCommands.logError ("Hang encountered (" + Clock.getTimeStamp () + "). Exiting Robot...", false);
        
        // Stop primary process, if it was started:
        //
        if (TaskDialog.getActive() != null) {
          TaskDialog.getActive().stopProcess();
          // Five seconds pass after stopping the process before the exit.
          delay (5000);
        }
        
        AppEnvironment.exitWithCodeAndCleanup (-1, true);
      }
      
      // Reset busy timer while synthesis/implementation is running:
      //
      if (isSynthImplRunning()) {
        // A running synthesis or implementation restarts the hang clock, so long runs of those
        // never count as a hang.
        lastBusyTime = SystemUtils.getElapsedMinutes();
      }
    }
    
    // Will cover events till GUI catch-up:
    //
    yieldToEvents();
    
    // Try to make active any parent frame that is not active:
    //
    Window parentFrameWindow = AppEnvironment.getActiveWindow2 ();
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
          // Other dialogs are checked only when the owned-windows array is not null.
          for (Dialog d : ComponentFinder.getDialogs()) {
            if (d.isActive ()) {
              hasNoActiveChildWindow = false;
              break;
            }
          }
        }
      }
      // Activity is checked again because the checks above take time.
      if (hasNoActiveChildWindow && !parentFrameWindow.isActive()) {
        bringToFront (parentFrameWindow);
      }
    }
    
    // Wait for the one-time delay, if requested:
    //
    if (m_oneTimeDelay > 0) {
      // The delay is cleared before the nested wait, so the nested call skips this block and the
      // extra delay applies only once.
      delay (m_oneTimeDelay);
      m_oneTimeDelay = 0;
      _waitForIdle();
    }
    
    // Sync up image system data:
    //
    Toolkit.getDefaultToolkit().sync();
    // A 50 ms pause lets the synced output settle before the events are processed.
    delay (50);
    
    // Will cover any outstanding events caused by image system data sync:
    //
    yieldToEvents();
    
    // A second capture records the screen after the sync.
    processScreenCapture();
    
    // Report error, if so, when all events are covered and screen has proper state:
    //
    if (hasError()) {
      // Here the error is only logged and the method returns normally.
      RobotCommands.logError ("Error encountered (" + Clock.getTimeStamp () + "). Exiting Robot...", true);
    }
  }
}
