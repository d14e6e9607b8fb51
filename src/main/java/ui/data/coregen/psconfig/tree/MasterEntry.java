package ui.data.coregen.psconfig.tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * What the masters of one subsystem may reach of one slave: the address segments (each a map of
 * KEY, START and END, addresses as 0x%08X). The master name is the subsystem's name.
 */
public class MasterEntry {

  static final String KEY = "key";
  static final String START = "start";
  static final String END = "end";

  private final XmpuModel model;
  private String masterName;
  private final String slaveName;
  private final Vector<HashMap<String, String>> slaves = new Vector<HashMap<String, String>>();

  MasterEntry(XmpuModel model, String subsystem, String slaveName) {
    this.model = model;
    this.masterName = subsystem;
    this.slaveName = slaveName;
  }

  /** subsystem/slave */
  public String getId() {
    return masterName + "/" + slaveName;
  }

  public String getMasterName() {
    return masterName;
  }

  void setMasterName(String subsystem) {
    masterName = subsystem;
  }

  public String getSlaveName() {
    return slaveName;
  }

  public Vector<HashMap<String, String>> getSlaves() {
    return slaves;
  }

  public boolean isEmpty() {
    return slaves.isEmpty();
  }

  /** Adds a segment unless the same one is there; addresses are numbers (0x.. hex or decimal). */
  boolean addSegment(long start, long end) {
    String key = key(start, end);
    for (HashMap<String, String> s : slaves) {
      if (key.equals(s.get(KEY))) {
        return false;
      }
    }
    slaves.add(segment(start, end));
    return true;
  }

  /** Removes the segment with that key; the model writes it at its next sync. */
  public void removeSlave(String key) {
    for (int i = 0; i < slaves.size(); i++) {
      if (slaves.get(i).get(KEY).equals(key)) {
        slaves.remove(i);
        model.markDirty();
        return;
      }
    }
  }

  /**
   * Sorts the segments by start and joins overlapping or adjacent ones, then writes a changed
   * model to the customizer. Returns whether the segments changed.
   */
  public boolean recalculate() {
    boolean changed = merge();
    if (changed) {
      model.markDirty();
    }
    model.sync();
    return changed;
  }

  /** Sorts and joins the segments; whether they changed. */
  boolean merge() {
    List<long[]> ranges = new ArrayList<long[]>();
    for (HashMap<String, String> s : slaves) {
      ranges.add(new long[] { Long.decode(s.get(START)), Long.decode(s.get(END)) });
    }
    ranges.sort((a, b) -> Long.compare(a[0], b[0]));
    List<long[]> merged = new ArrayList<long[]>();
    for (long[] r : ranges) {
      long[] last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
      if (last != null && r[0] <= last[1] + 1) {
        last[1] = Math.max(last[1], r[1]);
      } else {
        merged.add(new long[] { r[0], r[1] });
      }
    }
    Vector<HashMap<String, String>> result = new Vector<HashMap<String, String>>();
    for (long[] r : merged) {
      result.add(segment(r[0], r[1]));
    }
    if (result.equals(slaves)) {
      return false;
    }
    slaves.clear();
    slaves.addAll(result);
    return true;
  }

  /** The segments as start-end words joined by commas after "slave:". */
  String encode() {
    StringBuilder b = new StringBuilder();
    for (HashMap<String, String> s : slaves) {
      b.append(b.length() == 0 ? "" : ",").append(slaveName).append(':').append(s.get(KEY));
    }
    return b.toString();
  }

  static String format(long address) {
    return String.format("0x%08X", address);
  }

  private static String key(long start, long end) {
    return format(start) + "-" + format(end);
  }

  private static HashMap<String, String> segment(long start, long end) {
    HashMap<String, String> s = new HashMap<String, String>();
    s.put(KEY, key(start, end));
    s.put(START, format(start));
    s.put(END, format(end));
    return s;
  }
}
