package ui.frmwork.cmd;

import java.util.HashMap;

import javax.swing.SwingUtilities;

import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.resource.HResource;
import ui.utils.ActionException;
import ui.utils.AppEnvironment;
import ui.utils.perf.timing.ActivityTracker;
import ui.utils.time.Clock;
import ui.utils.swing.Dialogs;
import ui.views.BaseView;
import ui.views.ViewContext2;

////////////////////////////////////////////////////////////////////////////////
//
// CommandHandler class
//
//

public abstract class CommandHandler implements EventHandler2 {

  // passed in from subclass' constructor
  protected ViewContext2 window;

  private CommandDescriptor descriptor;
  private int runCount = 0;
  protected CommandHandler parentHandler;
  private boolean refreshAfterRun = true;
  private static final int USAGE_FLUSH_INTERVAL = 100; // in number of runs

  /**
   * Constructor
   * <p>
   *
   * @param owner owner of this handler.
   */
  public CommandHandler(ViewContext2 owner) {
    this.window = owner;
  }

  /**
   * Subclasses decide enablement here; canExecute consults this only when no parent handler is
   * set.
   */
  protected abstract boolean checkEnabled();

  /**
   * By default the view is ignored and enablement falls back to checkEnabled.
   */
  public boolean isEnabledFor(BaseView v)
  { return checkEnabled(); }

  /** Whether the command is active in its context now (it can run). */
  public boolean isActive() {
    return canExecute();
  }

  /** Whether the command can run now (see canExecute). */
  public boolean isExecutable() {
    return canExecute();
  }

  /** Whether the command can be offered now (the menus' command model): it can execute. */
  public boolean isAvailable() {
    return canExecute();
  }

  /**
   * With a parent set, enablement is the parent's checkEnabled, but the background-task block
   * still uses this handler's isInteractive.
   */
  public final boolean canExecute() {
    if (parentHandler != null) {
      // Break from interactive commands when running background task
      if (AppEnvironment.isBackgroundTask() && isInteractive()) {
        return false;
      }
      return parentHandler.checkEnabled();
    } else {
      // Break from interactive commands when running background task
      if (AppEnvironment.isBackgroundTask() && isInteractive()) {
        return false;
      }
      return checkEnabled();
    }
  }

  /**
   * Same rule as canExecute, routed through the parent's isEnabledFor for the given view.
   */
  public final boolean canExecuteIn(BaseView v)
  {
    if (parentHandler != null) {
      // Break from interactive commands when running background task
      if (AppEnvironment.isBackgroundTask() && isInteractive()) {
        return false;
      }
      return parentHandler.isEnabledFor(v);
    } else {
      // Break from interactive commands when running background task
      if (AppEnvironment.isBackgroundTask() && isInteractive()) {
        return false;
      }
      return this.isEnabledFor(v);
    }
  }

  public boolean isVisibleByDefault() {
    return true;
  }

  public boolean isVisibleIn(BaseView v) {
    return isVisibleByDefault();
  }

  public boolean isVisibleForAll() {
    return isVisibleByDefault();
  }

  /**
   * isVisibleIn and isVisibleForAll both default to isVisibleByDefault; overriding isVisibleForAll
   * also changes this.
   */
  public boolean isVisibleFor(BaseView v)
  { return isVisibleForAll(); }

  public void cleanup() {
    // nothing
  }

  /**
   * return the container.
   *
   * @return the container window.
   */
  public ViewContext2 getWindow() {
    return window;
  }

  /**
   * return the label (for dynamic naming in menus/buttons).
   *
   * @return the label or null if not supported.
   */
  public String getLabel() {
    return null;
  }

  /**
   * return the command descriptor.
   *
   * @return the descriptor or null if not supported.
   */
  public CommandDescriptor getDescriptor() {
    return descriptor;
  }

  /**
   * Get the name used to identify this handler in the usage collection
   *
   * @return The handler name
   */
  public abstract String getHandlerName();

  public boolean getRefreshAfterRun() {
    //by default, the call of execute() is going to post a AppEnvironment.notifyGuiChanged() request
    return refreshAfterRun;
  }

  // Default implementation does nothing.
  @Override
  public void handleTclEvent(TclEvent evt) {
  }

  //
  // When a command is activated this method is invoked.
  //
  public void onActivate() {
    // Default implementation does nothing.
  }

  // When true, run() is dispatched later on the Swing event thread
  // Default method returns false (synchronous execution)
  public boolean runsOnEventThread() {
    return false;
  }

  /**
   * Interactive commands are blocked while a background task is running.
   */
  public boolean isInteractive() {
    // By default handlers are interactive
    return true;
  }

  protected abstract void run();

  /**
   * Runs the parent's run when a parent is set, otherwise its own. Any Exception from run is
   * caught, and false is returned only then. Refresh, run counting and activity recording happen
   * on every path.
   */
  public final boolean execute() {
    // running is static, so it is one flag shared by all handlers, not per instance.
    setRunning(true);
    // Usage is counted before run, so a failed run still counts.
    incrementUsage();
    boolean complete = true;
    try {
      if (parentHandler != null) {
        parentHandler.run();
      } else {
        long executeTime = Clock.currentTimeMillis();
        HResource resource = window != null ? window.getCommandResource(this) : null;
        if (resource != null) {
          AppEnvironment.logAndPrint("Run Command: " + resource.getEnumName(), false, AppEnvironment.isGuiOrRobotAny());
        }
        // When deferred, elapsedTime covers only the scheduling, and an exception from run is not
        // caught here, so complete stays true.
        if (runsOnEventThread()) {
          SwingUtilities.invokeLater(() -> run());
        } else {
          run();
        }
        long elapsedTime = Clock.currentTimeMillis() - executeTime;
        // Only runs over 3 s are logged; seconds are truncated, so 3999 ms logs as 3 seconds.
        if (elapsedTime > 3000) {
          AppEnvironment.log("'" + getClass().getSimpleName() + "' command handler elapsed time: "
                  + elapsedTime / 1000 + " seconds");
        }
      }
    } catch (ActionException e) {
        complete = false;
        if (e.getErrorAction() != null) {
            e.getErrorAction().run();
        } else {
            Dialogs.showMessageDialog(window != null ? window.getParentComponent() : null, e.getMessage(), e.getTitle(), 0);
        }
    } catch (Exception e) {
        complete = false;
        AppEnvironment.debug(e);
    }

    setRunning(false);
    //by default, handlers post a refresh-gui request after running
    if (this.getRefreshAfterRun()) {
        AppEnvironment.notifyGuiChanged();
    }
    // runCount is per instance: each handler triggers initLsp2 on its own 100th run, then restarts
    // at 0.
    runCount = runCount + 1;
    if (runCount == USAGE_FLUSH_INTERVAL) {
      // Called once every USAGE_FLUSH_INTERVAL runs
      AppEnvironment.initLsp2();
      runCount = 0;
    }
    ActivityTracker.recordActivity(true);
    return complete;

  }

  public void setDescriptor(CommandDescriptor desc) {
    this.descriptor = desc;
  }

  public void setParentHandler(CommandHandler parentHandler) {
    this.parentHandler = parentHandler;
  }

  public void setRefreshAfterRun(boolean newValue) {
    this.refreshAfterRun = newValue;
  }

  /**
   * Returns whether that command requires an object to be selected in order to be enabled
   *
   * @return true/false
   */
  public boolean needsSelection() {
    return false;
  }

  // #####  WebTalk Command Handler Usage Collection  #####

  private static HashMap<String, Integer> usageCounts = new HashMap<>();

  /**
   * Static, so it reflects the last execute of any handler.
   */
  private static boolean running = false;

  /**
   * Decrement the usage count for this handler.
   */
  private void decrementUsage() {
    String handlerName = this.getHandlerName();

    int count = 0;
    if (usageCounts.containsKey(handlerName)) {
      count = usageCounts.get(handlerName);
    }
    // A name without an entry drops to -1 and is stored; an entry is removed only when it reaches
    // exactly 0.
    count--;

    if (count == 0) {
      usageCounts.remove(handlerName);
    } else {
      usageCounts.put(handlerName, count);
    }
  }

  /**
   * Increment the usage count for this handler.
   * Used whenever the handler is used to run a command
   */
  private void incrementUsage() {
    String handlerName = this.getHandlerName();
    // Internal and GUI builds only:
    // Report an empty handler name.
    if (handlerName == null || handlerName.length() == 0) {
      if (AppEnvironment.isInternal() || AppEnvironment.isGuiOrRobotAny()) {
        AppEnvironment.logSluggish("Missing handler name for " + " WebTalk command handler usage collection");
      }
      // Null or empty names are never counted.
      return;
    }

    // Counts are keyed by name, so different handlers returning the same name share one count.
    int count = 0;
    if (usageCounts.containsKey(handlerName)) {
      count = usageCounts.get(handlerName);
    }
    count++;
    usageCounts.put(handlerName, count);
  }

  /**
   * Returns the live static map, not a copy; callers see, and can change, the counts.
   */
  public static HashMap<String, Integer> getUsageCounts() {
    return usageCounts;
  }

  public static boolean getRunning() {
    return running;
  }

  public static void setRunning(boolean value) {
    running = value;
  }
}
