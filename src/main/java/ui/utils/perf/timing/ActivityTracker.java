package ui.utils.perf.timing;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;

import ui.utils.AppEnvironment;

/**
 * Tracks whether the program is working (a view loads, a command runs) and when it last did,
 * and the memory it uses.
 */
public final class ActivityTracker {

  private static volatile int active;
  private static volatile long lastActivity = System.currentTimeMillis();
  private static volatile long activityCount;

  private ActivityTracker() {
  }

  /** Marks the start (true) or end (false) of a piece of work. */
  public static synchronized void setActive(boolean on) {
    active = on ? active + 1 : Math.max(0, active - 1);
    lastActivity = System.currentTimeMillis();
  }

  public static boolean isActive() {
    return active > 0;
  }

  /** Records that the user or a command did something; logged when asked. */
  public static void recordActivity(boolean log) {
    long count;
    synchronized (ActivityTracker.class) {
      count = ++activityCount;
    }
    lastActivity = System.currentTimeMillis();
    if (log) {
      AppEnvironment.logIfInternal("Activity #" + count);
    }
  }

  public static long getLastActivity() {
    return lastActivity;
  }

  /** The peak heap use of the GUI's JVM, in bytes. */
  public static long getGuiPeakMemoryUsage() {
    long sum = 0;
    for (MemoryPoolMXBean p : ManagementFactory.getMemoryPoolMXBeans()) {
      if (p.getType() == MemoryType.HEAP && p.getPeakUsage() != null) {
        sum += p.getPeakUsage().getUsed();
      }
    }
    return sum;
  }

  /**
   * The memory the engine uses, in bytes: the resident memory of this process (from
   * /proc/self/status where it exists) less the Java heap in use; else the JVM's non-heap memory.
   */
  public static long getEngineMemoryUsage() {
    Runtime r = Runtime.getRuntime();
    long heapUsed = r.totalMemory() - r.freeMemory();
    try {
      for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("/proc/self/status"))) {
        if (line.startsWith("VmRSS:")) {
          long kb = Long.parseLong(line.replaceAll("[^0-9]", ""));
          return Math.max(0, kb * 1024 - heapUsed);
        }
      }
    } catch (java.io.IOException | NumberFormatException e) {
      // no /proc: fall back below
    }
    return ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage().getUsed();
  }
}
