/*
 * Stand-in for the pblock operations' native interface (JNI class pblockopsi). So far it holds the
 * rectilinear line segments of a pblock outline (made by the engine when it traces a pblock's
 * rectangles: from and to tile coordinates, the side of the pblock they bound and whether the
 * tiles beside them hold sites), pblock change requests (location mode, additions, removals and
 * morphs as range texts), clock-region multi-ranges and resizing rectangles. A selection mover keeps
 * the tile rectangles selected before a pblock move and says whether a new area needs selecting.
 */
package ui.data.pblockops;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.LinkedHashSet;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.device.archi;
import ui.data.device.archrcs;

public final class pblockopsi {

  /** One segment of a pblock outline. */
  static final class Segment {
    final int fromX;
    final int fromY;
    final int toX;
    final int toY;
    final int side;
    final int sitedState;

    Segment(int fromX, int fromY, int toX, int toY, int side, int sitedState) {
      this.fromX = fromX;
      this.fromY = fromY;
      this.toX = toX;
      this.toY = toY;
      this.side = side;
      this.sitedState = sitedState;
    }
  }

  /** What a selection mover knows: the design, the pblock and the rectangles already selected. */
  static final class SelectionMover {
    final long design;
    final long pblock;
    final java.util.List<int[]> preSelected = new java.util.ArrayList<>();

    SelectionMover(long design, long pblock) {
      this.design = design;
      this.pblock = pblock;
    }
  }

  private pblockopsi() {
  }

  // ---- selection mover -------------------------------------------------------------------------

  public static long new_SelectionMover(long design, long pblock) {
    return Engine.register(new SelectionMover(design, pblock));
  }

  private static int[] rect(long handle) {
    int[] r = Engine.get(handle, int[].class);
    if (r == null || r.length != 4) {
      throw new IllegalStateException("no tile rectangle under handle " + handle);
    }
    return r;
  }

  public static void SelectionMover_addPreSelectedRectangle(long mover, long rectangle) {
    SelectionMover m = Engine.get(mover, SelectionMover.class);
    if (m != null) {
      m.preSelected.add(rect(rectangle).clone());
    }
  }

  /**
   * Whether moving onto a rectangle needs a new selection: no rectangle selected before covers
   * it (a rectangle of -1 corners never needs one).
   */
  public static boolean SelectionMover_needsSelection(long mover, long rectangle) {
    int[] r = rect(rectangle);
    if (r[0] < 0 && r[1] < 0 && r[2] < 0 && r[3] < 0) {
      return false;
    }
    SelectionMover m = Engine.get(mover, SelectionMover.class);
    if (m != null) {
      for (int[] s : m.preSelected) {
        if (r[0] >= s[0] && r[2] <= s[2] && r[1] >= s[1] && r[3] <= s[3]) {
          return false;
        }
      }
    }
    return true;
  }

  /** A new segment held by the engine (what tracing a pblock outline makes); its handle. */
  public static long new_RectalinearLineSegment(int fromX, int fromY, int toX, int toY, int side, int sitedState) {
    return Engine.register(new Segment(fromX, fromY, toX, toY, side, sitedState));
  }

  private static Segment segment(long handle) {
    Segment s = Engine.get(handle, Segment.class);
    if (s == null) {
      throw new IllegalStateException("no line segment under handle " + handle);
    }
    return s;
  }

  public static int RectalinearLineSegment_getFromX(long handle) {
    return segment(handle).fromX;
  }

  public static int RectalinearLineSegment_getFromY(long handle) {
    return segment(handle).fromY;
  }

  public static int RectalinearLineSegment_getToX(long handle) {
    return segment(handle).toX;
  }

  public static int RectalinearLineSegment_getToY(long handle) {
    return segment(handle).toY;
  }

  public static int RectalinearLineSegment_getSide(long handle) {
    return segment(handle).side;
  }

  public static int RectalinearLineSegment_getSitedState(long handle) {
    return segment(handle).sitedState;
  }

  // ---- location modes of a change request (what happens to placed cells when a pblock changes) --

  public static int get_PblockChangeRequest_Move() {
    return 0;
  }

  public static int get_PblockChangeRequest_MoveUnfixed() {
    return 1;
  }

  public static int get_PblockChangeRequest_KeepAll() {
    return 2;
  }

  public static int get_PblockChangeRequest_Trim() {
    return 3;
  }

  public static int get_PblockChangeRequest_TrimUnfixed() {
    return 4;
  }

  public static int get_PblockChangeRequest_KeepOnlyFixed() {
    return 5;
  }

  public static int get_PblockChangeRequest_KeepNone() {
    return 6;
  }

  // ---- change requests: what a pblock edit adds, removes and morphs ------------------------------

  /**
   * A change request. Ranges are texts: site ranges (SLICE_X0Y0:SLICE_X3Y5), clock-region ranges
   * (CLOCKREGION_...) and SLR ranges (SLR...). A macro morph turns one range (a multi-range handle, or
   * a clock-region text when the handle is 0) into another.
   */
  static final class ChangeRequest {
    final long design;
    long pblock;
    int locMode = get_PblockChangeRequest_KeepAll();
    boolean replace;
    final List<String> additions = new ArrayList<>();
    final List<String> removals = new ArrayList<>();
    final List<String[]> morphs = new ArrayList<>();
    final List<Object[]> macroMorphs = new ArrayList<>();
    String failure = "";
    int failures;

    ChangeRequest(long design, long pblock) {
      this.design = design;
      this.pblock = pblock;
    }
  }

  private static ChangeRequest cr(long handle) {
    ChangeRequest c = Engine.get(handle, ChangeRequest.class);
    return c == null ? new ChangeRequest(0, 0) : c;
  }

  private static boolean isCr(String range) {
    return range.startsWith("CLOCKREGION");
  }

  private static boolean isSlr(String range) {
    return range.startsWith("SLR");
  }

  private static boolean isSite(String range) {
    return !range.isEmpty() && !isCr(range) && !isSlr(range);
  }

  private static List<String> of(List<String> ranges, int kind) {
    List<String> out = new ArrayList<>();
    for (String r : ranges) {
      if ((kind == 0 && isSite(r)) || (kind == 1 && isCr(r)) || (kind == 2 && isSlr(r))) {
        out.add(r);
      }
    }
    return out;
  }

  private static String at(List<String> l, int index) {
    return index >= 0 && index < l.size() ? l.get(index) : "";
  }

  private static void add(List<String> l, String range) {
    if (range != null && !range.trim().isEmpty() && !l.contains(range.trim())) {
      l.add(range.trim());
    }
  }

  /** The ranges of a multi-range: its site ranges, clock-region range and SLR range. */
  private static List<String> ranges(long multiRange) {
    List<String> out = new ArrayList<>();
    BitSet types = archrcs.MultiRange_getSiteGridTypeSetBM(multiRange, 0);
    for (int t = types.nextSetBit(0); t >= 0; t = types.nextSetBit(t + 1)) {
      add(out, archrcs.MultiRange_siteRangeAsString(multiRange, t));
    }
    add(out, archrcs.MultiRange_clockRangeAsString(multiRange));
    add(out, archrcs.MultiRange_slrRangeAsString(multiRange, 0));
    return out;
  }

  private static EngineObject obj(long handle) {
    return handle == 0 ? null : Engine.get(handle, EngineObject.class);
  }

  public static long new_PblockChangeRequest(long design, long pblock) {
    return Engine.register(new ChangeRequest(design, pblock));
  }

  public static void PblockChangeRequest_setPblock(long req, long pblock) { cr(req).pblock = pblock; }
  public static void PblockChangeRequest_setLocMode(long req, int mode) { cr(req).locMode = mode; }
  public static int PblockChangeRequest_getLocMode(long req) { return cr(req).locMode; }
  public static void PblockChangeRequest_setReplaceMode(long req, boolean replace) { cr(req).replace = replace; }
  public static boolean PblockChangeRequest_getReplaceMode(long req) { return cr(req).replace; }

  public static int PblockChangeRequest_getMorphCount(long req) { return cr(req).morphs.size(); }
  public static String PblockChangeRequest_getMorphFromAsString(long req, int i) {
    List<String[]> m = cr(req).morphs;
    return i >= 0 && i < m.size() ? m.get(i)[0] : "";
  }
  public static String PblockChangeRequest_getMorphToAsString(long req, int i) {
    List<String[]> m = cr(req).morphs;
    return i >= 0 && i < m.size() ? m.get(i)[1] : "";
  }
  public static void PblockChangeRequest_addMorph(long req, String from, String to) {
    cr(req).morphs.add(new String[] { from, to });
  }

  public static void PblockChangeRequest_addMorphFromCrToMultiRange(long req, String from, long to) {
    cr(req).macroMorphs.add(new Object[] { 0L, from, to, "" });
  }
  public static void PblockChangeRequest_addMorphFromMultiRangeToCr(long req, long from, String to) {
    cr(req).macroMorphs.add(new Object[] { from, "", 0L, to });
  }
  public static int PblockChangeRequest_getMacroMorphCount(long req) { return cr(req).macroMorphs.size(); }
  private static Object macro(long req, int i, int field) {
    List<Object[]> m = cr(req).macroMorphs;
    return i >= 0 && i < m.size() ? m.get(i)[field] : (field % 2 == 0 ? (Object) 0L : "");
  }
  public static long PblockChangeRequest_getFromMultiRangeAt(long req, int i) { return (Long) macro(req, i, 0); }
  public static String PblockChangeRequest_getMacroMorphFromCrAsString(long req, int i) { return (String) macro(req, i, 1); }
  public static long PblockChangeRequest_getToMultiRangeAt(long req, int i) { return (Long) macro(req, i, 2); }
  public static String PblockChangeRequest_getMacroMorphToCrAsString(long req, int i) { return (String) macro(req, i, 3); }

  public static int PblockChangeRequest_getAdditionCount(long req) { return of(cr(req).additions, 0).size(); }
  public static String PblockChangeRequest_getAdditionAsString(long req, int i) { return at(of(cr(req).additions, 0), i); }
  public static int PblockChangeRequest_getCrAdditionCount(long req) { return of(cr(req).additions, 1).size(); }
  public static int PblockChangeRequest_getSlrAdditionCount(long req) { return of(cr(req).additions, 2).size(); }
  /** Clock-region additions first, then SLR additions. */
  public static String PblockChangeRequest_getCrAdditionAsString(long req, int i) {
    List<String> l = of(cr(req).additions, 1);
    l.addAll(of(cr(req).additions, 2));
    return at(l, i);
  }
  public static void PblockChangeRequest_addAddition(long req, String range) { add(cr(req).additions, range); }
  public static void PblockChangeRequest_addAdditions(long req, long multiRange) {
    for (String r : ranges(multiRange)) add(cr(req).additions, r);
  }
  /** A grid multi-rectangle is held like a multi-range (one rectangle per grid type). */
  public static void PblockChangeRequest_addAdditionsFromGridMultRect(long req, long rect) {
    PblockChangeRequest_addAdditions(req, rect);
  }

  public static int PblockChangeRequest_getRemovalCount(long req) { return of(cr(req).removals, 0).size(); }
  public static String PblockChangeRequest_getRemovalAsString(long req, int i) { return at(of(cr(req).removals, 0), i); }
  public static void PblockChangeRequest_addRemoval(long req, String range) { add(cr(req).removals, range); }
  public static void PblockChangeRequest_addRemovals(long req, long multiRange) {
    for (String r : ranges(multiRange)) add(cr(req).removals, r);
  }
  public static int PblockChangeRequest_getCrRemovalCount(long req) { return of(cr(req).removals, 1).size(); }
  public static int PblockChangeRequest_getSlrRemovalCount(long req) { return of(cr(req).removals, 2).size(); }
  public static String PblockChangeRequest_getCrRemovalAsString(long req, int i) {
    List<String> l = of(cr(req).removals, 1);
    l.addAll(of(cr(req).removals, 2));
    return at(l, i);
  }

  /** The grid types of the site-range additions. */
  public static BitSet PblockChangeRequest_getAdditionalSiteGridTypes(long req) {
    BitSet b = new BitSet();
    for (String r : of(cr(req).additions, 0)) {
      int t = archi.siteGridTypeOf(r);
      if (t < archi.get_SiteGridType_GRID_UNKNOWN()) b.set(t);
    }
    return b;
  }

  /** Drops the site-range additions of the grid types set in unselected. */
  public static void PblockChangeRequest_filterUnselectedAdditions(long req, BitSet unselected) {
    if (unselected != null) cr(req).additions.removeIf(r -> isSite(r) && unselected.get(archi.siteGridTypeOf(r)));
  }

  /** Keeps only the site-range additions of the given grid types. */
  public static void PblockChangeRequest_deriveFromSiteGridTypeAdditions(long req, BitSet gridTypes) {
    if (gridTypes != null) cr(req).additions.removeIf(r -> isSite(r) && !gridTypes.get(archi.siteGridTypeOf(r)));
  }

  /** Removes the pblock's ranges (its RANGES property, separated by spaces) of the given grid types. */
  public static void PblockChangeRequest_deriveFromSiteGridTypeRemovals(long req, BitSet gridTypes) {
    ChangeRequest c = cr(req);
    for (String r : pblockRanges(c)) {
      if (isSite(r) && gridTypes != null && gridTypes.get(archi.siteGridTypeOf(r))) add(c.removals, r);
    }
  }

  private static List<String> pblockRanges(ChangeRequest c) {
    EngineObject p = obj(c.pblock);
    List<String> out = new ArrayList<>();
    for (String r : (p == null ? "" : p.getString("RANGES", "")).trim().split("\\s+")) add(out, r);
    return out;
  }

  public static String PblockChangeRequest_getFailureReason(long req) { return cr(req).failure; }
  public static int PblockChangeRequest_getFailureCount(long req) { return cr(req).failures; }

  /** The cells placed in the pblock (children with a LOC) whose placement the location mode decides on. */
  public static int PblockChangeRequest_getTotalLocs(long req) {
    EngineObject p = obj(cr(req).pblock);
    int n = 0;
    if (p != null) {
      for (EngineObject c : p.children) {
        if (!c.getString("LOC", "").isEmpty()) n++;
      }
    }
    return n;
  }

  /** In replace mode the pblock's own ranges that the additions do not keep are removed. */
  public static void PblockChangeRequest_moveSiteRanges(long req) {
    ChangeRequest c = cr(req);
    if (!c.replace) return;
    for (String r : pblockRanges(c)) {
      if (!c.additions.contains(r)) add(c.removals, r);
    }
  }

  /** A move needs the mover's selection; without one the request records a failure. */
  public static void PblockChangeRequest_moveSelection(long req, long mover) {
    ChangeRequest c = cr(req);
    SelectionMover m = Engine.get(mover, SelectionMover.class);
    if (m == null) {
      c.failures++;
      c.failure = "No selection to move.";
    }
  }

  /** Orders the site-range additions and removals by grid type, each range once. */
  public static void PblockChangeRequest_recalculateRectanglesFromSiteRanges(long req) {
    ChangeRequest c = cr(req);
    for (List<String> l : java.util.Arrays.asList(c.additions, c.removals)) {
      List<String> sorted = new ArrayList<>(new LinkedHashSet<>(l));
      sorted.sort(java.util.Comparator.comparingInt(r -> isSite(r) ? archi.siteGridTypeOf(r) : Integer.MAX_VALUE));
      l.clear();
      l.addAll(sorted);
    }
  }

  // ---- site counts of a multi-range ------------------------------------------------------------

  /** The tiles of the grid type's rectangle (parsed from its range text). */
  public static int HPBOgetSiteCount(long design, long multiRange, int gridIndex) {
    String r = archrcs.MultiRange_siteRangeAsString(multiRange, gridIndex);
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("_X(-?\\d+)Y(-?\\d+):.*_X(-?\\d+)Y(-?\\d+)").matcher(r);
    if (!m.find()) return 0;
    int w = Math.abs(Integer.parseInt(m.group(3)) - Integer.parseInt(m.group(1))) + 1;
    int h = Math.abs(Integer.parseInt(m.group(4)) - Integer.parseInt(m.group(2))) + 1;
    return w * h;
  }

  /** As HPBOgetSiteCount, at most the design's SITE_LIMIT (when it sets one). */
  public static int HPBOgetSiteCountPerLimits(long design, long multiRange, int gridIndex) {
    int n = HPBOgetSiteCount(design, multiRange, gridIndex);
    EngineObject d = obj(design);
    String limit = d == null ? "" : d.getString("SITE_LIMIT", "");
    return limit.matches("\\d+") ? Math.min(n, Integer.parseInt(limit)) : n;
  }

  // ---- clock-region multi-ranges ---------------------------------------------------------------

  /** A clock-region multi-range is a multi-range (archrcs) whose clock-region range is set. */
  public static long new_MultiRangeCr() {
    return archrcs.new_MultiRange();
  }

  /** The clock region of the rectangle, with a site range of it for each of the grid types. */
  public static void MultiRangeCr_set(long cr, long design, long rectangle, BitSet gridTypes) {
    int[] r = Engine.get(rectangle, int[].class);
    archrcs.MultiRange_clear(cr);
    if (r == null || r.length < 4) return;
    archrcs.MultiRange_setRangeFromString(cr, 0,
        "CLOCKREGION_X" + r[0] + "Y" + r[1] + ":CLOCKREGION_X" + r[2] + "Y" + r[3]);
    if (gridTypes != null) {
      for (int t = gridTypes.nextSetBit(0); t >= 0; t = gridTypes.nextSetBit(t + 1)) {
        archrcs.MultiRange_setRange(cr, t, rectangle);
      }
    }
  }

  /** Resizing from a range to this one: its ranges are removed, this one's added. */
  public static void MultiRangeCr_deriveChangeRequestForResizeTo(long cr, long fromRange, long req) {
    PblockChangeRequest_addRemovals(req, fromRange);
    PblockChangeRequest_addAdditions(req, cr);
  }

  public static void MultiRangeCr_asAdditionChangeRequest(long cr, long req) {
    PblockChangeRequest_addAdditions(req, cr);
  }

  public static String MultiRangeCr_slrRangeAsString(long cr, long device) { return archrcs.MultiRange_slrRangeAsString(cr, device); }
  public static boolean MultiRangeCr_isSlrRegion(long cr, long rectangle) { return archrcs.MultiRange_isSlrRegion(cr, rectangle); }
  public static void MultiRangeCr_clearSlrRegion(long cr) { archrcs.MultiRange_clearSlrRegion(cr); }

  // ---- resizing a pblock rectangle -------------------------------------------------------------

  /**
   * A pblock rectangle being resized: the pblock's placed cells (children with a LOC and tile
   * coordinates TILE_X/TILE_Y) that the new shape must keep, and why the last check failed.
   */
  static final class ResizingRect {
    final long design;
    final long pblock;
    final int mode;
    final List<int[]> locs = new ArrayList<>();
    String failure = "";

    ResizingRect(long design, long pblock, int mode) {
      this.design = design;
      this.pblock = pblock;
      this.mode = mode;
    }
  }

  private static ResizingRect rr(long handle) {
    ResizingRect r = Engine.get(handle, ResizingRect.class);
    return r == null ? new ResizingRect(0, 0, 0) : r;
  }

  private static int[] corners(long rectangle) {
    int[] r = rectangle == 0 ? null : Engine.get(rectangle, int[].class);
    return r == null || r.length < 4 ? null : r;
  }

  private static boolean inside(int[] loc, int[] r) {
    return r != null && loc[0] >= r[0] && loc[0] <= r[2] && loc[1] >= r[1] && loc[1] <= r[3];
  }

  private static final java.util.regex.Pattern RANGE_RECT =
      java.util.regex.Pattern.compile("_X(-?\\d+)Y(-?\\d+):.*_X(-?\\d+)Y(-?\\d+)");

  /** The rectangles of a multi-range's site ranges. */
  private static List<int[]> rects(long multiRange) {
    List<int[]> out = new ArrayList<>();
    BitSet types = archrcs.MultiRange_getSiteGridTypeSetBM(multiRange, 0);
    for (int t = types.nextSetBit(0); t >= 0; t = types.nextSetBit(t + 1)) {
      java.util.regex.Matcher m = RANGE_RECT.matcher(archrcs.MultiRange_siteRangeAsString(multiRange, t));
      if (m.find()) {
        out.add(new int[] { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
            Integer.parseInt(m.group(4)) });
      }
    }
    return out;
  }

  private static void collect(ResizingRect r, int[] window) {
    r.locs.clear();
    EngineObject p = obj(r.pblock);
    if (p == null) return;
    for (EngineObject c : p.children) {
      String x = c.getString("TILE_X", ""), y = c.getString("TILE_Y", "");
      if (c.getString("LOC", "").isEmpty() || !x.matches("-?\\d+") || !y.matches("-?\\d+")) continue;
      int[] loc = { Integer.parseInt(x), Integer.parseInt(y) };
      if (window == null || inside(loc, window)) r.locs.add(loc);
    }
  }

  public static long new_ResizingPblockRect(long design, long pblock, int mode) {
    return Engine.register(new ResizingRect(design, pblock, mode));
  }

  public static void delete_ResizingPblockRect(long handle) {
    Engine.release(handle);
  }

  public static void ResizingPblockRect_collectLocs(long handle, long window) { collect(rr(handle), corners(window)); }
  public static void ResizingPblockRect_collectAllLocs(long handle) { collect(rr(handle), null); }
  public static int ResizingPblockRect_getLocCount(long handle) { return rr(handle).locs.size(); }
  public static String ResizingPblockRect_getFailureReason(long handle) { return rr(handle).failure; }

  /** Orders the corners and keeps them at tile 0 or above; true when the rectangle changed. */
  public static boolean ResizingPblockRect_adjustTileRectangleToSites(long handle, long rectangle) {
    int[] r = corners(rectangle);
    if (r == null) return false;
    int[] a = { Math.max(0, Math.min(r[0], r[2])), Math.max(0, Math.min(r[1], r[3])), Math.max(0, Math.max(r[0], r[2])),
        Math.max(0, Math.max(r[1], r[3])) };
    boolean changed = !java.util.Arrays.equals(a, java.util.Arrays.copyOf(r, 4));
    System.arraycopy(a, 0, r, 0, 4);
    return changed;
  }

  /** Every collected placed cell must stay inside the new rectangle. */
  public static boolean ResizingPblockRect_canResize__SWIG_0(long handle, long rectangle) {
    ResizingRect r = rr(handle);
    int[] end = corners(rectangle);
    if (end == null || end[0] < 0 || end[1] < 0) {
      r.failure = "The new rectangle is empty.";
      return false;
    }
    int outside = 0;
    for (int[] loc : r.locs) if (!inside(loc, end)) outside++;
    r.failure = outside == 0 ? "" : outside + " placed cell(s) would fall outside the pblock.";
    return outside == 0;
  }

  /** Every collected placed cell must stay inside one of the range's site rectangles. */
  public static boolean ResizingPblockRect_canResize__SWIG_1(long handle, long multiRange) {
    ResizingRect r = rr(handle);
    List<int[]> rects = rects(multiRange);
    int outside = 0;
    for (int[] loc : r.locs) {
      boolean in = false;
      for (int[] rect : rects) in |= inside(loc, rect);
      if (!in) outside++;
    }
    r.failure = outside == 0 ? "" : outside + " placed cell(s) would fall outside the pblock.";
    return outside == 0;
  }

  public static boolean ResizingPblockRect_canResizeToMultRect(long handle, long rectangle, long gridMultRect) {
    return ResizingPblockRect_canResize__SWIG_0(handle, rectangle) && ResizingPblockRect_canResize__SWIG_1(handle, gridMultRect);
  }

  /** Some collected placed cell lies in one of the rectangle's site ranges. */
  public static boolean ResizingPblockRect_containsLocs(long handle, long gridMultRect) {
    for (int[] loc : rr(handle).locs) {
      for (int[] rect : rects(gridMultRect)) if (inside(loc, rect)) return true;
    }
    return false;
  }

  /** A multi-range of the rectangle for the grid types (and its clock region / SLR when asked). */
  private static long rangeOf(long rectangle, BitSet gridTypes, boolean clock, boolean slr) {
    long mr = archrcs.new_MultiRange();
    int[] r = corners(rectangle);
    if (r == null) return mr;
    if (gridTypes != null) {
      for (int t = gridTypes.nextSetBit(0); t >= 0; t = gridTypes.nextSetBit(t + 1)) archrcs.MultiRange_setRange(mr, t, rectangle);
    }
    String xy = "_X" + r[0] + "Y" + r[1] + ":";
    if (clock) archrcs.MultiRange_setRangeFromString(mr, 0, "CLOCKREGION" + xy + "CLOCKREGION_X" + r[2] + "Y" + r[3]);
    if (slr) archrcs.MultiRange_setRangeFromString(mr, 0, "SLR" + xy + "SLR_X" + r[2] + "Y" + r[3]);
    return mr;
  }

  /** The start rectangle's ranges are removed and the end rectangle's added (for the given grid types). */
  public static void ResizingPblockRect_deriveChangeRequest(long handle, long start, long end, boolean hasClock,
      boolean hasSlr, BitSet explicitGrids, long req) {
    long from = rangeOf(start, explicitGrids, hasClock, hasSlr);
    long to = rangeOf(end, explicitGrids, hasClock, hasSlr);
    PblockChangeRequest_addRemovals(req, from);
    PblockChangeRequest_addAdditions(req, to);
    archrcs.delete_MultiRange(from);
    archrcs.delete_MultiRange(to);
  }

  /** The start rectangle's ranges of the grid types the new shape has are removed, the new shape's added. */
  public static void ResizingPblockRect_deriveChangeRequestGeneral(long handle, long start, long gridMultRect, long req) {
    long from = rangeOf(start, archrcs.MultiRange_getSiteGridTypeSetBM(gridMultRect, 0), false, false);
    PblockChangeRequest_addRemovals(req, from);
    PblockChangeRequest_addAdditions(req, gridMultRect);
    archrcs.delete_MultiRange(from);
  }
}
