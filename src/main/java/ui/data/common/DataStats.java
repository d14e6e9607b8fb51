package ui.data.common;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the Java wrappers of native (engine) objects that are alive, per wrapper class, and the
 * peak of that count, to find leaks.
 */
public final class DataStats {

  private static final Map<String, AtomicLong> live = new ConcurrentHashMap<>();
  private static final AtomicLong total = new AtomicLong();
  private static final AtomicLong peak = new AtomicLong();

  private DataStats() {
  }

  /** A wrapper was made. */
  public static void wrapperCreated(Class<?> c) {
    live.computeIfAbsent(c.getName(), k -> new AtomicLong()).incrementAndGet();
    long n = total.incrementAndGet();
    peak.accumulateAndGet(n, Math::max);
  }

  /** A wrapper released its native object. */
  public static void wrapperReleased(Class<?> c) {
    AtomicLong n = live.get(c.getName());
    if (n != null && n.get() > 0) {
      n.decrementAndGet();
      total.decrementAndGet();
    }
  }

  /** The most wrappers alive at one time. */
  public static long getWrapperPeakCount() {
    return peak.get();
  }

  /** The five wrapper classes with the most live objects, as "Class: count" lines. */
  public static String getTopOffenders() {
    List<Map.Entry<String, Long>> entries = new ArrayList<>();
    for (Map.Entry<String, AtomicLong> e : live.entrySet()) {
      entries.add(new AbstractMap.SimpleImmutableEntry<>(e.getKey(), e.getValue().get()));
    }
    entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < Math.min(5, entries.size()); i++) {
      if (entries.get(i).getValue() == 0) {
        break;
      }
      b.append(entries.get(i).getKey()).append(": ").append(entries.get(i).getValue()).append('\n');
    }
    return b.toString();
  }
}
