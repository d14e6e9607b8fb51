/*
 * Stand-in for the device architecture's native interface (JNI class archi): the site grid types.
 * A site grid type numbers one kind of site (slices, block RAMs, DSPs...) in a pblock's ranges;
 * GRID_UNKNOWN is one past the last type, so it also bounds the type numbers.
 */
package ui.data.device;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class archi {

  /** The grid types in number order; the range prefix of each is its name (SLICE_X0Y0:...). */
  static final List<String> GRID_TYPES = Collections.unmodifiableList(Arrays.asList("SLICE", "MULT18X18", "RAMB16",
      "DSP48", "RAMB36", "RAMB18", "FIFO", "IOB", "BUFG", "URAM288"));

  private archi() {
  }

  /** The name of a grid type ("UNKNOWN" outside the table). */
  public static String siteGridTypeName(int type) {
    return type >= 0 && type < GRID_TYPES.size() ? GRID_TYPES.get(type) : "UNKNOWN";
  }

  /** The grid type of a site range or site name (its prefix before '_X'), or GRID_UNKNOWN. */
  public static int siteGridTypeOf(String range) {
    String prefix = range == null ? "" : range.replaceFirst("_X-?\\d+Y-?\\d+.*$", "");
    int i = GRID_TYPES.indexOf(prefix);
    return i < 0 ? get_SiteGridType_GRID_UNKNOWN() : i;
  }

  public static int get_SiteGridType_GRID_SLICE() {
    return GRID_TYPES.indexOf("SLICE");
  }

  public static int get_SiteGridType_GRID_MULT18X18() {
    return GRID_TYPES.indexOf("MULT18X18");
  }

  public static int get_SiteGridType_GRID_RAMB16() {
    return GRID_TYPES.indexOf("RAMB16");
  }

  public static int get_SiteGridType_GRID_DSP48() {
    return GRID_TYPES.indexOf("DSP48");
  }

  public static int get_SiteGridType_GRID_RAMB36() {
    return GRID_TYPES.indexOf("RAMB36");
  }

  public static int get_SiteGridType_GRID_UNKNOWN() {
    return GRID_TYPES.size();
  }
}
