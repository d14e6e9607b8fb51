package ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import engine.Engine;
import ui.frmwork.EventManager;
import ui.frmwork.event.Event2;
import ui.utils.AppEnvironment;

/**
 * Runs Tcl commands in the engine for the GUI and keeps the result of the last one. Commands can
 * be grouped (batches, transactions, undo and command groups) so that views refresh once at the
 * end; listeners hear each command's start and end and the messages it prints.
 */
public class AppController implements ui.bdcmd.ApplicationHost {

  /** Hears the messages that commands print: one group per command. */
  public interface Listener {
    default void onBeginGroup(String groupMessage) {
      // only listeners that group messages need this
    }

    default void onGroupMessage(String message) {
      onAdded(message);
    }

    default void onEndGroup() {
      // only listeners that group messages need this
    }

    default void onAdded(String message) {
      // only listeners of single messages need this
    }

    default void onRemoved(String message) {
      // only listeners of single messages need this
    }
  }

  /** Hears each command's start and end, and the end of a batch. */
  public interface CommandListener {
    void commandStarted(String command);

    void commandFinished(String command);

    void allCommandsFinished();
  }

  /** A command run with echo (typed, sourced or sent by the GUI): what it printed, its status and result. */
  public record JournalEntry(String command, String printed, int status, String result) {
  }

  private static final AppController INSTANCE = new AppController();

  private final List<Listener> m_listeners = new CopyOnWriteArrayList<>();
  private final List<CommandListener> m_commandListeners = new CopyOnWriteArrayList<>();
  private final List<JournalEntry> m_journal = new CopyOnWriteArrayList<>();
  private volatile String m_result = "";
  private volatile int m_status;
  private int m_batch;
  private int m_transaction;
  private int m_undoGroup;
  private int m_commandGroup;
  private int m_suspended;
  private int m_busy;
  private volatile boolean m_idle = true;
  private volatile boolean m_flag;
  private volatile Event2 m_currentEvent;
  private Object m_transactionProject;
  private Object m_transactionDesign;

  protected AppController() {
  }

  public static AppController getInstance() {
    return INSTANCE;
  }

  /** The application host behind the commands (this controller: it runs and groups their Tcl commands). */
  public static Object getApplication() {
    return INSTANCE;
  }

  private static final ThreadLocal<ui.data.common.ExecutionContext> s_executionContext =
      ThreadLocal.withInitial(() -> new ui.data.common.ExecutionContext(Thread.currentThread().getName()));

  /** The context of the command or task running on this thread (its state, status line, input lock), made on first use. */
  public static ui.data.common.ExecutionContext getExecutionContext() {
    return s_executionContext.get();
  }

  public static AppController getTclRunner() {
    return INSTANCE;
  }

  public static AppController getCommandExecutor() {
    return INSTANCE;
  }

  public static AppController getStatusReporter() {
    return INSTANCE;
  }

  /** The application event being delivered now, or null. */
  public static Event2 getCurrentEvent() {
    return INSTANCE.m_currentEvent;
  }

  public void setCurrentEvent(Event2 event) {
    m_currentEvent = event;
  }

  // ---- running Tcl -----------------------------------------------------------------------------

  /**
   * Runs a Tcl command or script, echoing it and its errors to the log, and returns 0 on success
   * or 1 on error. The command's printed output and errors go to the listeners.
   */
  public int execute(String tcl) {
    return run(tcl, true);
  }

  public int runCommand(String tcl) {
    return run(tcl, true);
  }

  public int executeTcl(String tcl) {
    return run(tcl, true);
  }

  public int executeCommand(String tcl) {
    return run(tcl, true);
  }

  public int runScript(String script) {
    return run(script, true);
  }

  public int runTclCommand(String tcl) {
    return run(tcl, true);
  }

  public int sendCommand(String tcl) {
    return run(tcl, true);
  }

  /** Runs Tcl quietly (nothing is logged) and returns 0 on success or 1 on error. */
  public int evaluate(String tcl) {
    return run(tcl, false);
  }

  public int evalTcl(String tcl) {
    return run(tcl, false);
  }

  /** The result (or error message) of the last command. */
  public String getResult() {
    return m_result;
  }

  public String getTclResult() {
    return m_result;
  }

  public String getLastResult() {
    return m_result;
  }

  /** The commands run with echo so far, in order (the Tcl Console shows them when it opens). */
  public List<JournalEntry> getJournal() {
    return java.util.Collections.unmodifiableList(m_journal);
  }

  /** 0 when the last command succeeded, 1 when it failed. */
  public int getLastStatus() {
    return m_status;
  }

  private int run(String tcl, boolean echo) {
    String command = tcl == null ? "" : tcl.trim();
    if (echo) {
      AppEnvironment.log(command);
    }
    for (CommandListener l : m_commandListeners) {
      l.commandStarted(command);
    }
    for (Listener l : m_listeners) {
      l.onBeginGroup(command);
    }
    StringBuilder printed = new StringBuilder();
    Consumer<String> out = printed::append;
    Engine.listenOutput(out);
    m_idle = false;
    int rc;
    try {
      rc = Engine.eval(command);
    } finally {
      Engine.unlistenOutput(out);
      m_idle = m_busy == 0;
    }
    m_status = rc;
    m_result = Engine.result();
    if (echo) {
      m_journal.add(new JournalEntry(command, printed.toString(), rc, m_result));
    }
    for (String line : printed.toString().split("\n")) {
      if (!line.isEmpty()) {
        for (Listener l : m_listeners) {
          l.onGroupMessage(line);
        }
      }
    }
    if (rc != 0) {
      ui.data.msgmgr.messagemanageri.commandFailed(m_result);
      if (echo) {
        AppEnvironment.logError(m_result.startsWith("ERROR: ") ? m_result.substring(7) : m_result);
      }
      for (Listener l : m_listeners) {
        l.onAdded(m_result);
      }
    }
    for (Listener l : m_listeners) {
      l.onEndGroup();
    }
    for (CommandListener l : m_commandListeners) {
      l.commandFinished(command);
    }
    if (!isBatching()) {
      for (CommandListener l : m_commandListeners) {
        l.allCommandsFinished();
      }
    }
    return rc;
  }

  // ---- grouping --------------------------------------------------------------------------------

  /** Starts a batch; listeners hear allCommandsFinished only when the outermost batch ends. */
  public synchronized void beginBatch() {
    m_batch++;
  }

  public void startBatch() {
    beginBatch();
  }

  public void endBatch() {
    boolean done;
    synchronized (this) {
      if (m_batch == 0) {
        return;
      }
      done = --m_batch == 0;
    }
    if (done) {
      for (CommandListener l : m_commandListeners) {
        l.allCommandsFinished();
      }
    }
  }

  public synchronized boolean isBatching() {
    return m_batch > 0;
  }

  /** A batch of commands on a project's design: listeners hear allCommandsFinished once, at endBatch. */
  @Override
  public void beginBatch(Object project, Object design) {
    beginBatch();
  }

  @Override
  public synchronized boolean isBatchActive() {
    return m_batch > 0 || m_transaction > 0;
  }

  /** A group of commands on a model: one journal entry (see beginCommandGroup). */
  @Override
  public void beginGroup(Object model) {
    beginCommandGroup();
  }

  @Override
  public void endGroup() {
    endCommandGroup();
  }

  @Override
  public synchronized boolean isGroupActive() {
    return m_commandGroup > 0;
  }

  /** Starts a transaction on a project's design: its commands are one change (and one undo step). */
  public synchronized void beginTransaction(Object project, Object design) {
    if (m_transaction++ == 0) {
      m_transactionProject = project;
      m_transactionDesign = design;
      beginUndoGroup();
    }
  }

  public synchronized void endTransaction() {
    if (m_transaction == 0) {
      return;
    }
    if (--m_transaction == 0) {
      m_transactionProject = null;
      m_transactionDesign = null;
      endUndoGroup();
    }
  }

  public synchronized boolean isInTransaction() {
    return m_transaction > 0;
  }

  public synchronized Object getTransactionProject() {
    return m_transactionProject;
  }

  public synchronized Object getTransactionDesign() {
    return m_transactionDesign;
  }

  /** Starts an undo group: its commands are undone together. Groups nest. */
  public synchronized void beginUndoGroup() {
    if (m_undoGroup++ == 0) {
      beginBatch();
    }
  }

  public synchronized void endUndoGroup() {
    if (m_undoGroup == 0) {
      return;
    }
    if (--m_undoGroup == 0) {
      endBatch();
    }
  }

  public synchronized boolean isUndoGroupOpen() {
    return m_undoGroup > 0;
  }

  /** Starts a group of commands shown as one entry in the journal. Groups nest. */
  public synchronized void beginCommandGroup() {
    m_commandGroup++;
    beginBatch();
  }

  public void startCommandGroup() {
    beginCommandGroup();
  }

  public synchronized void endCommandGroup() {
    if (m_commandGroup == 0) {
      return;
    }
    m_commandGroup--;
    endBatch();
  }

  public void beginCommand() {
    beginCommandGroup();
  }

  public void endCommand() {
    endCommandGroup();
  }

  public void beginPartitionOperation() {
    beginUndoGroup();
  }

  public void endPartitionOperation() {
    endUndoGroup();
  }

  public void beginInterfaceOperation() {
    beginUndoGroup();
  }

  public void endInterfaceOperation() {
    endUndoGroup();
  }

  // ---- updates and state -----------------------------------------------------------------------

  /** Stops the views from refreshing until resumeUpdates; calls nest. */
  public synchronized void suspendUpdates() {
    m_suspended++;
    AppEnvironment.setGuiUpdating(true);
  }

  public void resumeUpdates() {
    boolean done;
    synchronized (this) {
      if (m_suspended == 0) {
        return;
      }
      done = --m_suspended == 0;
    }
    if (done) {
      AppEnvironment.setGuiUpdating(false);
      AppEnvironment.notifyGuiChanged();
    }
  }

  public void suspendRefresh() {
    suspendUpdates();
  }

  public void resumeRefresh() {
    resumeUpdates();
  }

  public synchronized boolean isUpdateSuspended() {
    return m_suspended > 0;
  }

  public synchronized void beginBusy() {
    m_busy++;
    m_idle = false;
  }

  public synchronized void endBusy() {
    if (m_busy > 0) {
      m_busy--;
    }
    m_idle = m_busy == 0;
  }

  public void setIdle(boolean idle) {
    m_idle = idle;
  }

  /** No command runs and nobody marked the GUI busy. */
  public boolean isIdle() {
    return m_idle;
  }

  public void setFlag(boolean flag) {
    m_flag = flag;
  }

  public boolean getFlag() {
    return m_flag;
  }

  /** The engine's events reach the GUI (the event hub is running). */
  public boolean isTclEventLoopRunning() {
    return EventManager.getInstance() != null;
  }

  /** Shows a line in the main window's status bar. */
  public void showMessage(String message) {
    AppEnvironment.notifyMessage(message);
  }

  // ---- listeners -------------------------------------------------------------------------------

  public void addListener(Listener listener) {
    if (listener != null && !m_listeners.contains(listener)) {
      m_listeners.add(listener);
    }
  }

  public void removeListener(Listener listener) {
    m_listeners.remove(listener);
  }

  public void addCommandListener(CommandListener listener) {
    if (listener != null && !m_commandListeners.contains(listener)) {
      m_commandListeners.add(listener);
    }
  }

  public void removeCommandListener(CommandListener listener) {
    m_commandListeners.remove(listener);
  }
}
