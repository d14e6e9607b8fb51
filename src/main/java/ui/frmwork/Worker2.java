/*
 * Runs a subclass's doInBackground on one thread created at construction and started later by
 * start, startOnEdt or startWithPriority; get, waitForThread and the stop methods reach that
 * thread through a ThreadHolder. When the work ends, the worker thread stores the result, clears
 * the holder, releases its throttle slot and posts unregistering and logging to the Swing event
 * thread. Static state tracks every constructed worker in allWorkers, workers that callers mark in
 * activeWorkers, and throttled workers now running in runningCount. Once the holder is cleared,
 * getThread and getName return null and isRunning returns false.
 */
package ui.frmwork;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;

public abstract class Worker2 {
  
  private boolean cancelRequested;
  private Object value;
  
  private static final ArrayList<Worker2> allWorkers = new ArrayList<>();
  private static AtomicInteger runningCount = new AtomicInteger(0);
  private static final HashSet<Worker2> activeWorkers = new HashSet<>(3);
  
  /**
   * Read and cleared under its own lock, so the worker thread clearing it and callers reading it
   * agree; it holds null after the run ends or after stopThread.
   */
  private ThreadHolder threadHolder;
  private String workerName;
  
  private static class ThreadHolder {
    private Thread thread;
    
    private ThreadHolder(Thread t) {
      thread = t;
    }
    
    synchronized Thread getThread() {
      return thread;
    }
    
    synchronized void clear() {
      thread = null;
    }
  }
  
  // The result of doInBackground(), available once the worker has finished.
  public synchronized Object getValue() {
    return value;
  }
  
  private synchronized void setValue(Object value) {
    this.value = value;
  }
  
  public Thread getThread() {
    return threadHolder.getThread();
  }
  
  public abstract Object doInBackground();
  
  public Worker2() {
    // "Rodin" has five characters, so init's more-than-five check leaves it without a Thread
    // suffix.
    this("Rodin");
  }
  
  public Worker2(String name) {
    init(name, -1);
  }
  
  /**
   * With startIt true the thread starts inside this constructor, before any subclass constructor
   * body runs, so doInBackground may see subclass fields not yet assigned.
   */
  public Worker2(String name, boolean startIt) {
    init(name, -1);
    if (startIt) {
      start();
    }
  }
  
  public Worker2(String name, int priority) {
    init(name, priority);
  }
  
  public void logFinished() {
    if (AppEnvironment.isGuiOrRobotAny()) {
      AppEnvironment.logAndPrint("HSwingWorker Finished: '" + workerName + "'", true, true);
    }
  }
  
  public void stop(boolean join) {
    long millis = 10000;
    stopThread(join, millis);
  }
  
  /**
   * The holder is cleared even if the thread outlives the wait, so afterwards isRunning is false
   * and getThread is null while the thread may still run.
   */
  public void stopThread(boolean join, long millis) {
    cancelRequested = true;
    Thread currentThread = threadHolder.getThread();
    if (currentThread != null) {
      currentThread.interrupt();
    }
    if (join) {
      waitForThreadMillis(millis);
      if (isRunning()) {
        AppEnvironment.log(getName() + " thread is still running after join(" + millis + ")");
      }
    }
    threadHolder.clear();
  }
  
  public void waitForThread() {
    Thread currentThread = threadHolder.getThread();
    if (currentThread != null) {
      try {
        // join(0) waits with no time limit.
        currentThread.join(0);
      } catch (InterruptedException e) {}
    }
  }
  
  public void waitForThreadMillis(long millis) {
    Thread currentThread = threadHolder.getThread();
    if (currentThread != null) {
      try {
        currentThread.join(millis);
      } catch (InterruptedException e) {}
    }
  }
  
  public void stopAndJoin() {
    stop(true);
  }
  
  /**
   * Loops because join returns once the thread dies, and the next pass then finds the holder
   * cleared. A thread not started yet is not waited for: the value, still null, is returned at
   * once. On interrupt it restores the flag and returns null, not the value.
   */
  public Object get() {
    while (true) {
      Thread currentThread = threadHolder.getThread();
      if (currentThread == null || !currentThread.isAlive()) {
        return getValue();
      }
      try {
        currentThread.join();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return null;
      }
    }
  }
  
  private void init(String name, int priority) {
    if (name == null) {
      name = "";
    }
    // For example "Loader" becomes "Loader Thread", while "MyThread1" keeps its name because its
    // lower-case form contains thread.
    if (StringUtils3.isNotEmpty(name) && name.length() > 5) {
      if (!name.toLowerCase().contains("thread")) {
        name += " Thread";
      }
    }
    workerName = name;
    cancelRequested = false;
    // Runs on the Swing event thread after the work ends, dropping this worker from both
    // registries before logging.
    final Runnable finishTask = new Runnable() {
      @Override public void run() {
        unregisterWorker();
        logFinished();
      }
    };
    final Runnable workerTask = new Runnable() {
      @Override public void run() {
        // Taken before the finally block clears the holder, since getThread returns null after
        // that.
        Thread thisThread = getThread();
        try {
          waitWhilePaused();
          setValue(doInBackground());
        } catch (Exception e) {
          // an interrupted worker ends quietly
          if (!(e instanceof InterruptedException)) {
            AppEnvironment.debug(e);
          }
        } catch (Throwable t) {
          AppEnvironment.logThrowable(t);
        } finally {
          // Cleared in finally so that after a failing doInBackground, get and isRunning still see
          // no thread.
          threadHolder.clear();
        }
        releaseSlot(thisThread);
        try {
          SwingUtilities.invokeLater(finishTask);
        } catch (Exception e) {
          AppEnvironment.debug(e);
        }
      }
    };
    if (AppEnvironment.isGuiOrRobotAny()) {
      AppEnvironment.logAndPrint("HSwingWorker Started: '" + workerName + "'", true, true);
    }
    // Created but not started; one of the start methods must run it, and Thread.start throws
    // IllegalThreadStateException on a second call.
    Thread t = new Thread(workerTask);
    if (priority != -1) {
      t.setPriority(priority);
    }
    threadHolder = new ThreadHolder(t);
    t.setName(workerName);
    // Every constructed worker is registered, started or not; only the finish task or cancelAll
    // removes it.
    registerWorker();
  }
  
  private synchronized void waitWhilePaused() {
    if (isThrottled()) {
      // Polls the debug flag every 100 ms; an interrupt ends the wait early, yet the slot is still
      // counted afterwards.
      while (AppEnvironment.isDebugFlag()) {
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
          break;
        }
      }
      runningCount.incrementAndGet();
    }
  }
  
  private synchronized void releaseSlot(Thread thread) {
    if (isThrottled()) {
      // A count below zero is reset: a decrement from 0 gives -1, which is stored back as 0.
      int count = runningCount.decrementAndGet();
      if (count < 0) {
        count = 0;
        runningCount.set(count);
      }
    }
  }
  
  public static synchronized boolean hasRunningWorkers() {
    return runningCount.get() > 0;
  }
  
  public static synchronized boolean hasActiveWorkers() {
    return !activeWorkers.isEmpty();
  }
  
  public static synchronized void addActive(Worker2 hSwingWorker) {
    activeWorkers.add(hSwingWorker);
  }
  
  public static synchronized void removeActive(Worker2 hSwingWorker) {
    activeWorkers.remove(hSwingWorker);
  }
  
  /**
   * runningCount moves only for subclasses that override this to return true, so otherwise
   * hasRunningWorkers stays false.
   */
  protected boolean isThrottled() {
    return false;
  }
  
  public boolean isRunning() {
    Thread thread = getThread();
    return thread != null && thread.isAlive();
  }
  
  public boolean isCancelled() {
    return (getThread() != null && getThread().isInterrupted()) || cancelRequested;
  }
  
  private void registerWorker() {
    synchronized (allWorkers) {
      allWorkers.add(this);
    }
  }
  
  private void unregisterWorker() {
    synchronized (allWorkers) {
      activeWorkers.remove(this);
      allWorkers.remove(this);
    }
  }
  
  /**
   * Each running worker is interrupted and joined for up to 10 s while the allWorkers lock is
   * held, so a pending finish task that unregisters blocks until this returns.
   */
  public static void cancelAll() {
    synchronized (allWorkers) {
      activeWorkers.clear();
      for (Worker2 w : allWorkers) {
        if (w.isRunning()) {
          w.stopAndJoin();
        }
      }
      allWorkers.clear();
    }
  }
  
  /**
   * Returns the live list, not a copy; the methods here lock on it before changing it.
   */
  public static ArrayList<Worker2> getAllWorkers() {
    return allWorkers;
  }
  
  public void start() {
    Thread currentThread = threadHolder.getThread();
    if (currentThread != null) {
      currentThread.start();
    }
  }
  
  /**
   * With onEdt true the thread starts later from the Swing event queue, so isRunning can still be
   * false when this returns.
   */
  public void startOnEdt(boolean onEdt) {
    if (!onEdt) {
      start();
    } else {
      final Thread thread = threadHolder.getThread();
      if (thread == null) {
        return;
      }
      SwingUtilities.invokeLater(() -> {
        thread.start();
      });
    }
  }
  
  /** Starts the worker's thread with a priority (Thread.MIN_PRIORITY .. MAX_PRIORITY). */
  public void launch(int priority) {
    startWithPriority(priority);
  }

  /** Asks the worker to stop (its thread is interrupted) without waiting for it. */
  public void terminate() {
    stop(false);
  }

  /**
   * The priority is set just after start, so the thread first runs at whatever priority init gave
   * it.
   */
  public void startWithPriority(int priority) {
    Thread currentThread = threadHolder.getThread();
    if (currentThread != null) {
      currentThread.start();
      currentThread.setPriority(priority);
    }
  }
  
  public String getName() {
    Thread currentThread = getThread();
    return currentThread != null ? currentThread.getName() : null;
  }
  
  @Override public String toString() {
    String name = getName();
    String baseString = super.toString();
    return StringUtils3.isNotEmpty(name) ? baseString + " [" + name + "]" : baseString;
  }
  
}
