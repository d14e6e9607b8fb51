/*
 * Stand-in for the native architecture-resources interface (JNI class archrcs): a pblock's multi-range,
 * i.e. per site grid type (archi's numbering) one tile rectangle, or a clock-region range, or an SLR
 * range. Tile rectangles are int[4] {x1, y1, x2, y2} registered in the engine (ui.data.common.TileRectangle).
 * A range text is "<TYPE>_X<x1>Y<y1>:<TYPE>_X<x2>Y<y2>", TYPE a grid type name, CLOCKREGION or SLR. The
 * region queries fill the rectangle they are given with the region's corners.
 */
package ui.data.device;

import java.util.BitSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import engine.Engine;
import engine.EngineObject;

public final class archrcs {

  /** The state of one multi-range. */
  static final class MultiRange {
    final Map<Integer, int[]> ranges = new TreeMap<>();
    int[] clockRegion;
    int[] slr;
  }

  private static final Pattern RANGE = Pattern.compile("([A-Z0-9_]+?)_X(-?\\d+)Y(-?\\d+):\\1_X(-?\\d+)Y(-?\\d+)");

  private archrcs() {
  }

  private static MultiRange mr(long handle) {
    MultiRange m = Engine.get(handle, MultiRange.class);
    return m == null ? new MultiRange() : m;
  }

  private static int[] rect(long handle) {
    int[] r = Engine.get(handle, int[].class);
    return r == null || r.length < 4 ? null : r.clone();
  }

  private static String text(String type, int[] r) {
    return type + "_X" + r[0] + "Y" + r[1] + ":" + type + "_X" + r[2] + "Y" + r[3];
  }

  public static long new_MultiRange() {
    return Engine.register(new MultiRange());
  }

  public static void delete_MultiRange(long handle) {
    Engine.release(handle);
  }

  public static void MultiRange_clear(long handle) {
    MultiRange m = mr(handle);
    m.ranges.clear();
    m.clockRegion = null;
    m.slr = null;
  }

  /** Every grid type the part has (its property SITE_GRID_TYPES, names; else all types) gets the rectangle. */
  public static void MultiRange_deriveFromTileRectangle(long handle, long part, long rectangle) {
    MultiRange m = mr(handle);
    int[] r = rect(rectangle);
    if (r == null) {
      return;
    }
    EngineObject p = part == 0 ? null : Engine.get(part, EngineObject.class);
    String types = p == null ? "" : p.getString("SITE_GRID_TYPES", "");
    for (int i = 0; i < archi.get_SiteGridType_GRID_UNKNOWN(); i++) {
      if (types.isEmpty() || (" " + types + " ").contains(" " + archi.siteGridTypeName(i) + " ")) {
        m.ranges.put(i, r.clone());
      }
    }
  }

  public static void MultiRange_setRange(long handle, int gridIndex, long rectangle) {
    int[] r = rect(rectangle);
    if (r != null) {
      mr(handle).ranges.put(gridIndex, r);
    }
  }

  /** Reads the ranges of a text (several separated by spaces); unknown types are skipped. */
  public static void MultiRange_setRangeFromString(long handle, long part, String ranges) {
    MultiRange m = mr(handle);
    Matcher x = RANGE.matcher(ranges == null ? "" : ranges);
    while (x.find()) {
      int[] r = { Integer.parseInt(x.group(2)), Integer.parseInt(x.group(3)), Integer.parseInt(x.group(4)),
          Integer.parseInt(x.group(5)) };
      String type = x.group(1);
      if (type.equals("CLOCKREGION")) {
        m.clockRegion = r;
      } else if (type.equals("SLR")) {
        m.slr = r;
      } else {
        int t = archi.siteGridTypeOf(type + "_X0Y0");
        if (t < archi.get_SiteGridType_GRID_UNKNOWN()) {
          m.ranges.put(t, r);
        }
      }
    }
  }

  /** Copies a range's corners into the rectangle registered under the handle (an out parameter). */
  private static void fill(long rectangle, int[] corners) {
    int[] r = rectangle == 0 ? null : Engine.get(rectangle, int[].class);
    if (r != null && r.length >= 4) {
      System.arraycopy(corners, 0, r, 0, 4);
    }
  }

  /** There is a clock-region range; its corners go into the rectangle. */
  public static boolean MultiRange_isClockRegion(long handle, long rectangle) {
    MultiRange m = mr(handle);
    if (m.clockRegion == null) {
      return false;
    }
    fill(rectangle, m.clockRegion);
    return true;
  }

  public static String MultiRange_getClockRegionRangeAsString(long handle, long rectangle) {
    return MultiRange_isClockRegion(handle, rectangle) ? MultiRange_clockRangeAsString(handle) : "";
  }

  public static String MultiRange_clockRangeAsString(long handle) {
    MultiRange m = mr(handle);
    return m.clockRegion == null ? "" : text("CLOCKREGION", m.clockRegion);
  }

  /** There is an SLR range; its corners go into the rectangle. */
  public static boolean MultiRange_isSlrRegion(long handle, long rectangle) {
    MultiRange m = mr(handle);
    if (m.slr == null) {
      return false;
    }
    fill(rectangle, m.slr);
    return true;
  }

  public static String MultiRange_slrRangeAsString(long handle, long device) {
    MultiRange m = mr(handle);
    return m.slr == null ? "" : "SLR" + m.slr[1] + ":SLR" + m.slr[3];
  }

  public static boolean MultiRange_hasRange__SWIG_0(long handle, int gridIndex) {
    return mr(handle).ranges.containsKey(gridIndex);
  }

  public static boolean MultiRange_hasRange__SWIG_1(long handle, int gridIndex, long rectangle) {
    int[] have = mr(handle).ranges.get(gridIndex);
    int[] r = rect(rectangle);
    // The any-rectangle (-1,-1,-1,-1) matches every range of the grid type.
    boolean any = r == null || (r[0] < 0 && r[1] < 0 && r[2] < 0 && r[3] < 0);
    return have != null && (any || java.util.Arrays.equals(have, r));
  }

  /** The grid types that have a range. */
  public static BitSet MultiRange_getSiteGridTypeSetBM(long handle, long device) {
    BitSet b = new BitSet();
    for (Integer t : mr(handle).ranges.keySet()) {
      b.set(t);
    }
    return b;
  }

  public static String MultiRange_siteRangeAsString(long handle, int gridIndex) {
    int[] r = mr(handle).ranges.get(gridIndex);
    return r == null ? "" : text(archi.siteGridTypeName(gridIndex), r);
  }

  public static void MultiRange_clearClockRegion(long handle) {
    mr(handle).clockRegion = null;
  }

  public static void MultiRange_clearSlrRegion(long handle) {
    mr(handle).slr = null;
  }

  /** Drops the ranges of the grid types set in unselected. */
  public static void MultiRange_clearUnselected(long handle, BitSet unselected, long device) {
    if (unselected != null) {
      mr(handle).ranges.keySet().removeIf(unselected::get);
    }
  }
}
