package ui.frmwork.str.robot;

import com.jidesoft.combobox.TreeComboBox;
import com.jidesoft.swing.JideToggleButton;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import ui.PlanAhead;
import ui.dialog.DontShowThisDialog;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.frmwork.TestCallback;
import ui.frmwork.Worker2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.resource.utils.HResourceUtils;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.debug.ErrorReporter;
import ui.utils.files.FileNames;
import ui.utils.gui.dialogs.DialogLauncher;
import ui.utils.time.Clock;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.toggle.TileCounters;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.swing.tree.TreeValidator;
import ui.views.CodeEditorHost;

public class HRobot implements Runnable, EventListener2, EventHandler2, TestCallback, ErrorReporter.Listener {
  
  //--------------------------------------------------------------------------
  // Fields
  //--------------------------------------------------------------------------
  
  protected Robot m_awtRobot;
  protected boolean m_isCantLocateOnScreenException;
  protected boolean m_isSynthOrImplRunning = false;
  protected boolean m_isWaitForIdle = true;
  protected Component m_lastComponent;
  protected long m_robotTestStartTime = Clock.now();
  protected long m_synthImplRunStartTime;
  protected long m_waitForIdleDumpBusyInfoStartTimestamp = -1L;
  protected long m_waitForIdleStartTimestamp = -1L;
  
  //--------------------------------------------------------------------------
  // Constants
  //--------------------------------------------------------------------------
  
  public enum EventType {
    
    ALT_KEY("ALT_KEY"), 
    ALT_SHIFT_KEYS("ALT_SHIFT_KEYS"), 
    CTRL_ALT_KEYS("CTRL_ALT_KEYS"), 
    CTRL_KEY("CTRL_KEY"), 
    CTRL_SHIFT_KEYS("CTRL_SHIFT_KEYS"), 
    DOUBLE_CLICK("DOUBLE_CLICK"), 
    POPUP_TRIGGER_CLICK("POPUP_TRIGGER_CLICK"), 
    SHIFT_KEY("SHIFT_KEY");
    
    private String eventName;
    
    EventType(String eventName) {
      this.eventName = eventName;
    }
    
    @Override
    public String toString() {
      return "EventType." + eventName;
    }
    
    public static EventType fromName(String name) {
      // The lookup uses the constant name, such as "CTRL_KEY", not the toString() form. An unknown
      // name throws IllegalArgumentException, and null throws NullPointerException.
      return Enum.valueOf(EventType.class, name);
    }
  };
  
  
  //--------------------------------------------------------------------------
  // Methods
  //--------------------------------------------------------------------------
  
  private JComponent findComponentInList(Class compClass, HResource resource, String accessibleName, boolean isSilent, ArrayList<Component> ignoreList) {
    _waitForIdle();
    // The component lookup is retried up to 3 times, 1000 ms apart. The loop stops at the first
    // non-null result, valid or not.
    JComponent comp = ComponentFinder.findComponent(null, compClass, resource, accessibleName, true, true, ignoreList);
    if ((comp == null) || !comp.isValid()) {
      // Retry
      for (int i=0; i < 3; i++) {
        _waitForIdle(1000);
        comp = ComponentFinder.findComponent(null, compClass, resource, accessibleName, true, true, ignoreList);
        if (comp != null) {
          break;
        }
      }
    }
    if (comp == null) {
      if (dismissAnyDialog()) {
        // After a dialog is dismissed, the search restarts through findComponent without the
        // ignore list. This repeats as long as dismissAnyDialog keeps returning true.
        return findComponent(compClass, resource, accessibleName, isSilent);
      }
      
      // Accept the component even if it was not found among the enabled ones
      JComponent disabledComp = ComponentFinder.findComponent(null, compClass, resource, accessibleName, false, true);
      if (disabledComp != null && disabledComp.isEnabled() == true) {
        return disabledComp;
      }
      
      // isSilent true logs an error, while false logs only a warning.
      if (isSilent == true) {
        reportNotFound(resource, accessibleName);
      }
      else {
        reportNotFoundWarning(resource, accessibleName);
      }
      return null;
    }
    else {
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
    _waitForIdle();
    return ComponentFinder.findDialog(title);
  }
  
  private CodeEditorHost getViewAncestor(Component comp) {
    return (CodeEditorHost) SwingUtilities.getAncestorOfClass(CodeEditorHost.class, comp);
  }

 /**
  * <p>
  * Fetch the latest event associated with the button
  * </p>
  * 
  * @return the last action event, or null if none or unsupported button type
  */
  private ActionEvent getLastActionEvent2(AbstractButton button) {
    // Returns null for any other button type. Keep this list in step with isCustomButton.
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
    // A non-null tabResource selects the resource-based lookup. Otherwise the name and identifier
    // are used. Both the first attempt and the retries follow this rule.
    if (tabResource != null) {
      tabs = ComponentFinder.findTabbedPane(null, commandResource, tabResource, true, true);
    }
    else {
      tabs = ComponentFinder.findTabbedPane(null, commandResource, accessibleName, tabResourceIdentifier, true, true);
    }
    if ((tabs == null) || !tabs.isValid()) {
      // Retry
      for (int i=0; i < 3; i++) {      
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
      if (dismissAnyDialog()) {
        // Same unbounded restart as in findComponentInList. It ends only when no dialog is
        // dismissed or the pane is found.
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
      bringToFront(SwingUtils.getWindow(tabs, true));
    }
    return tabs;
  }
  
  protected JTree _getTree(HResource resource, String accessibleName) {
    _waitForIdle();
    
    // Open the tree combo box, if any
    TreeComboBox comboBox = (TreeComboBox) ComponentFinder.findComponent(null, TreeComboBox.class, resource, accessibleName, true, true);
    if (comboBox != null) {
      // Clicking the combo box at (20, 8) opens its popup, so the JTree below can be found inside
      // it.
      clickComponentAt(comboBox, 20, 8);
    }
    
    // Fetch Tree
    JTree tree = (JTree) ComponentFinder.findComponent(null, JTree.class, resource, accessibleName, true, true);
    // A tree that fails validation is treated the same as not found, both initially and on each
    // retry.
    if (!TreeValidator.isValidTree(tree)) {
      tree = null;
    }
    if ((tree == null) || !tree.isValid()) {
      // Retry
      for (int i=0; i < 3; i++) {      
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
      if (dismissAnyDialog()) {
        return _getTree(resource, accessibleName);
      }
      
      // Runs only if dismissAnyDialog found nothing. A successful dismissal of blocking dialogs
      // restarts the whole lookup.
      if (dismissBlockingDialogs(true)) {
        return _getTree(resource, accessibleName);
      }
      
      reportNotFound(resource, accessibleName);
      return null;
    }
    else {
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
      // values is filled on the event dispatch thread and read here only after invokeAndWait
      // returns. The second pass passes false as the fourth argument, and the 1500 ms delay runs
      // on the calling thread.
      SwingUtilities.invokeAndWait(component);
      if (values.isEmpty()) {
        // Second chance, after more time passed.
        delay(1500);
        SwingUtilities.invokeAndWait(component2);
      }
    } catch (Exception e) {
      return null;
    } 
    return values.isEmpty() ? null : values.get(0);
  }
  
  private void requestComponentFocus(final JComponent component) {
    try {
      // Both focus requests are tried in turn, and a failure in one does not stop the other.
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
    // Looked up with the last three flags set to false, false and true, and reduced to a null
    // check.
    return (_getAbstractButton(button, value, false, false, true) != null);
  }
  
  //--------------------------------------------------------------------------
  
  private void _init() {
    
    // Register as target reporter
    ErrorReporter.register(this);
    
    // Order matters here. The reporter is registered first, so errors during setup are captured.
    // The screen is captured before listeners are registered. The start time is taken after
    // registration.
    _setRobotRunningMode(true);
    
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
    try {
      SwingUtilities.invokeAndWait(() -> {
        // The field must be assigned before the expression below reads it through
        // isSynthImplRunning(), or the check would use the previous poll's value.
        m_isSynthOrImplRunning = AppEnvironment.isInhibited();
        // The PC flag or a recorded error always forces "not busy", whatever the other busy
        // sources report.
        boolean isBusyWaiting = !AppEnvironment.getFlagPc()
                                && !hasError()
                                && (AppEnvironment.isDebugFlag()
                                || AppEnvironment.isBackgroundTask()
                                || AppEnvironment.isRodinRunning()
                                || AppEnvironment.getEventFlag()
                                || AppEnvironment.isTimerActive()
                                || ui.utils.timer.ActionTimer.isTimerActionRunning()
                                || Worker2.hasRunningWorkers()
                                || Worker2.hasActiveWorkers()
                                || DialogLauncher.isLaunching()
                                || isSynthImplRunning());
        values.add(isBusyWaiting);

        if (!isBusyWaiting) {
          m_waitForIdleStartTimestamp = -1;
          m_waitForIdleDumpBusyInfoStartTimestamp = -1;
        }
        else {
          // -1 in both timestamps means no busy period is in progress. The first busy poll starts
          // the clock. After 45000 ms of continuous busy time a progress line is logged and the
          // start is reset, so the line repeats about every 45 s.
          if (m_waitForIdleStartTimestamp == -1) {
            m_waitForIdleStartTimestamp = Clock.now();
            m_waitForIdleDumpBusyInfoStartTimestamp = Clock.now();
          }
          else if ((Clock.now() - m_waitForIdleStartTimestamp) > 45000L) {
            RobotCommands.logInfo("Robot is waiting for idle (" + Clock.getTimeString() + ")...");
            // Print the state of the application after a long wait
            if ((Clock.now() - m_waitForIdleDumpBusyInfoStartTimestamp) > 180000L) {
              _dumpBusyInfo();
              m_waitForIdleDumpBusyInfoStartTimestamp = Clock.now();
              // If there is busy info, try to check for hidden dialogs.
              if (m_isWaitForIdle) {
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

    // If the busy check on the event thread threw before adding a result, this counts as busy. A
    // negative limit then overrides busy: after a two second pause the caller is told the
    // application is idle. onRunFailed sets the limit to -1, so after a failed run busy waits stop
    // blocking.
    boolean val = values.isEmpty() || values.get(0);
    if (val) {
      if (AppEnvironment.getLimit() < 0) {
        delay(2000);
        val = false;
      }
    }

    processScreenCapture();
    
    return val;
  }

  private boolean isButtonInDialog() {
    // The labels are tried in a fixed order, and only the first button found is checked. A
    // matching non-dialog button hides a dialog button with a later label.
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
    AbstractButton button = ComponentFinder.findButton(null, null, "OK", true, true);
    if (button == null) {
      return false;
    }
    
    if (!(button instanceof ui.utils.swing.toggle.DialogButton)) {
      return false;
    }
    
    // True only for an OK DialogButton whose top-level window is a DontShowThisDialog.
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
    // A lookup needs at least a resource or a name with text. Having neither is logged as an
    // error.
    if ((resource == null) && !StringUtils3.hasText(accessibleName)) {
      RobotCommands.logError("Resource and name/value are both nulls", true);
      return false;
    }
    
    return true;
  }
  
  private boolean hasVisibleScrollBar(JViewport vp) {
    if (vp == null)
      return false;
    
    JScrollPane sp = SwingUtils.getScrollPane(vp);
    return (sp != null) && (sp.getVerticalScrollBar().isVisible() || sp.getHorizontalScrollBar().isVisible());
  }

  private boolean hasVisibleScrollBarOrientation(JViewport vp, boolean vertical) {
    // Without the vertical option, either visible scroll bar counts, not just the horizontal one.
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
    // The path is relative to the process working directory. Nothing is loaded if the file is
    // absent.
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
    
    if (comp == null) {
      RobotCommands.logError("NullPointerException (comp is null)", true);
      return false;
    }
    
    // Cache for future use
    m_lastComponent = comp;
    
    // Get mouse point
    Point loc = SwingUtils.getLocationOnScreen(comp, true);
    
    if (loc == null) {
      _waitForIdle();
      loc = SwingUtils.getLocationOnScreen(comp, true);
    }
    
    if (loc == null) {

      // Try once more after waiting
      if (m_isCantLocateOnScreenException == false) {
        m_isCantLocateOnScreenException = true;
        _waitForIdle(3 * 1000);
        return moveMouseToComponent(comp, xOffset, yOffset);  
      }

      if (comp instanceof AbstractButton) {
        AbstractButton b = (AbstractButton) comp;
        String s = null;
        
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
        // Buttons whose text matches the ignored pattern only log a warning. No dialog dismissal
        // is tried for them.
        if (StringUtils3.matches(s, RobotConstants.IGNORED_BUTTON_TEXT)) {
          RobotCommands.logWarning("Can't locate Abstract Button on screen: '" + s + "' [" + SwingUtils.describe(comp, true, true) + "]");
        }
        else {
          // Each successful dialog dismissal triggers another full attempt. The recursion ends
          // only when nothing more is dismissed or the component is located.
          if (dismissBlockingDialogs(true) == true) {
            return moveMouseToComponent(comp, xOffset, yOffset);
          }
          else {
            RobotCommands.logError("Can't locate Abstract Button on screen: '" + s + "' [" + SwingUtils.describe(comp, true, true) + "]", true);
          }
        }
      }
      else if (comp instanceof JTextComponent) {
        if (dismissBlockingDialogs(true) == true) {
          return moveMouseToComponent(comp, xOffset, yOffset);
        }
        else {
          RobotCommands.logError("Can't locate Text Component on screen: '" + ((JTextComponent) comp).getText() + "' [" + SwingUtils.describe(comp, true, true) + "]", false);
        }
      }
      else {
        if (dismissBlockingDialogs(true) == true) {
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
      return moveMouseToComponent(comp.getParent(), xOffset, yOffset);
    }
    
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
    
    mouseRelease(4096);

    // Turn mouse wheel up/down
    mouseWheel(value);
  }
  
  private void reportNotFound(HResource resource, String accessibleName) {
    if (resource != null) {
      reportResourceNotFound(resource);
    }
    else {
      RobotCommands.logError("'" + accessibleName + "' not found.", true);
    }
  }
  
  private void reportNotFoundWarning(HResource resource, String accessibleName) {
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
    RobotCommands.logError("Exceeded the number of unexpected dismissed dialogs. Exiting test...", true);
    _waitForIdle(2 * 1000);
    // The test process always exits with -1 after a two second idle wait.
    AppEnvironment.exitWithCodeAndCleanup(-1, true);
  }
  
  private boolean checkSameComponent(Component comp) {
    boolean isSame = false;
    // Only a repeat of the previous component triggers an extra idle wait. Every call replaces the
    // stored component.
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
    RobotCommands.logStatus("Run Completed", true);
    RobotCommands.logInfo("Run Elapsed time: " + Clock.formatElapsed(m_synthImplRunStartTime));
    // Reset to 0 so a later run starts timing afresh.
    m_synthImplRunStartTime = 0;
  }

  private void onRunFailed() {
    RobotCommands.logStatus("Run Failed", true);
    RobotCommands.logInfo("Run Elapsed time: " + Clock.formatElapsed(m_synthImplRunStartTime));
    m_synthImplRunStartTime = 0;
    // Unless Tcl errors are allowed, the limit is set to -1, which ends busy waiting. The process
    // exits only when the robot flag is off. The exit code is 0 if the enable flag is set,
    // otherwise -1.
    if (!isAllowTclErrors() ) {
      AppEnvironment.setLimit(-1);

      // Exit?
      if (!AppEnvironment.getRobotFlag() ) {
        RobotCommands.logStatus("Exiting test...", true);
        AppEnvironment.exitWithCodeAndCleanup(AppEnvironment.getEnableFlag() ? 0 : -1, true);
      }
    }
  }
  
  /**
   * <p>
   * Register all types handled
   * </p>
   */
  private void registerListeners() {
    AppContext handler = AppContext.getInstance();
    handler.addListener(TclEventType.PROJECT_NEW, null, this);
    handler.addListener(TclEventType.RUN_COMPLETED, null, this, false);
    handler.addListener(TclEventType.RUN_FAILED, null, this, false);    
    handler.addListener(TclEventType.RUN_LAUNCH, null, this);
    handler.addListener(TclEventType.RUN_STEP_COMPLETED, null, this, false);
    handler.addListener(TclEventType.RUN_MODIFY, null, this);
    // Exactly one extra listener target is registered, depending on the Tcl flag.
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
    // The command runs later on the event dispatch thread. The second wait is what lets it start
    // before this method returns.
    SwingUtilities.invokeLater(() -> AppEnvironment.runCommand(command));
    _waitForIdle();
  }
  
  /**
   * @param comp
   */
  private void clickComponentCenter(JComponent comp) {
    final Dimension dim = SwingUtils.getSize(comp, true);
    // Half of each dimension is clamped to [8, 30]. A 200x20 button is clicked at (30, 10).
    // Anything under 16 pixels is clicked at 8, which is outside a component smaller than 8
    // pixels.
    final int x = Math.max(8, Math.min(30, dim.width / 2));
    final int y = Math.max(8, Math.min(30, dim.height / 2));
    clickComponentAt(comp, x, y);
  }

  private void clickComponentWithFlags(JComponent comp, boolean shiftDown, boolean altDown, boolean ctrlDown, boolean leftButton, boolean doubleClick) {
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
    // Inside a viewport the rectangle is narrowed to one pixel wide. This makes scrolling bring
    // only the left edge into view instead of trying to fit the full width.
    if (SwingUtils.getViewportAncestor(comp, true) != null) {
      bounds.width = 1;
    }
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
    if (SwingUtils.getViewportAncestor(comp, true) != null) {
      bounds.width = 1;
    }
    SwingUtils.scrollRectToVisible(comp, bounds, true);
    
    // Wait for idle
    _waitForIdle();
    
    // Move mouse to component
    moveMouseToComponent(comp, xOffset, yOffset);
    
    // Mouse click
    mouseClick(shiftDown, altDown, ctrlDown, leftButton, doubleClick, true);
    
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
  private boolean selectButton2(AbstractButton button, HResource resource, String accessibleName) {
    RobotCommands.logInfo("Abstract Button (selectButton): " + ((resource != null) ? resource.getEnumName() : "") + " \"" + accessibleName + "\"");
    checkSameComponent(button);
    
    /// Bring Parent to Front
    bringParentToFront(button);
    
    // Toggle state is captured before the click. Afterwards, an unchanged state with no recorded
    // action event means the click had no effect.
    boolean togglePress = (button instanceof JideToggleButton) && (button.isSelected() == false);
    boolean toggleRelease = (button instanceof JideToggleButton) && (button.isSelected() == true);
    
    // Dismiss any dialog or window before clicking
    if (SwingUtils.isInPopup(button) == false) {
      // Dialogs are not dismissed for a button inside a popup. For menus and menu items the last
      // flag is false.
      dismissUnexpectedDialogs(true, true, true, false, ((button instanceof JMenu) || (button instanceof JMenuItem)) ? false : true);
    }
    
    if (button instanceof ui.utils.swing.toggle.LinkButton) {
      final Dimension dim = SwingUtils.getSize(button, true);
      // Link buttons are clicked at their true centre with a floor of 5 and no 30 pixel cap. A
      // 300x16 link is clicked at (150, 8).
      final int x = Math.max(5, dim.width / 2);
      final int y = Math.max(5, dim.height / 2);
      clickComponentAt(button, x, y);
    } else {
      clickComponentCenter(button);
    }
    
    // Wait for idle
    _waitForIdle();
    
    String text = StringUtils3.hasText(button.getText()) ? button.getText() : accessibleName;
    if (!StringUtils3.hasText(text) && (resource != null) )
      text = resource.getEnumName();
    
    if (togglePress && (button.isSelected() == false) && getLastActionEvent2(button) == null) {
      RobotCommands.logWarning("Toggle Button '" + text + "' was not selected. Switching to brute force...");
      _waitForIdle();
      showMessageDialog("RobotToggletButtonNotSelectedUsingBruteForce");
      _waitForIdle();
      SwingUtils.forceClick(button, true);
      _waitForIdle();
    }
    if (toggleRelease && (button.isSelected() == true) && getLastActionEvent2(button) == null) {
      RobotCommands.logWarning("Toggle Button '" + text + "' was not selected. Switching to brute force...");
      showMessageDialog("RobotToggletButtonNotSelectedUsingBruteForce");
      _waitForIdle();
      SwingUtils.forceClick(button, true);
      _waitForIdle();
    }

    // The retry applies only to the button types getLastActionEvent2 can query. For any other type
    // the event is always null, so the check would always fail.
    if (isCustomButton(button) && getLastActionEvent2(button) == null) {
      RobotCommands.logWarning("Abstract Button '" + text + "' was not selected. Selecting again.");
      // The button is looked up again because the original may have been replaced. A non-null
      // different instance is used for the second click and the brute force click.
      AbstractButton _button = _getAbstractButton(resource, accessibleName, true, true, false);
      if (_button != null && _button != button) {
        button = _button;
      }
      
      clickComponentCenter(button);
      _waitForIdle();
      
      // Last attempt
      if (getLastActionEvent2(button) == null) {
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
      _waitForIdle();
    }
    
    // Every outcome returns true, so callers cannot detect a failed selection from the result.
    return true;
  }
  
}
