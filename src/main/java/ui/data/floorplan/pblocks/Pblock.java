package ui.data.floorplan.pblocks;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import engine.FloorplanCommands;
import ui.AppController;
import ui.data.DesignModel;
import ui.data.ahier.HierInstance;
import ui.data.device.archi;
import ui.data.netlist.iter.MemberIterator;

/**
 * A pblock of a design (an engine object of kind "pblock"): its site ranges (GRID_RANGES, one
 * range per site grid type and area) and its member cells (CELLS, their handles). Nested pblocks
 * are its children. Changes go to the engine as Tcl commands (resize_pblock).
 */
public class Pblock implements ui.data.SelectableObject {

  static {
    // the engine's pblock commands exist once the GUI works with pblocks
    FloorplanCommands.ensureRegistered();
  }

  private final long m_handle;

  public Pblock(long handle) {
    m_handle = handle;
  }

  public long getNativeHandle() {
    return m_handle;
  }

  public long getHandle() {
    return m_handle;
  }

  private EngineObject object() {
    return Engine.get(m_handle, EngineObject.class);
  }

  @Override
  public String getName() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  /** The site ranges of the pblock ("SLICE_X0Y0:SLICE_X9Y19"...). */
  public List<String> getRanges() {
    EngineObject o = object();
    return o == null ? new ArrayList<>() : FloorplanCommands.ranges(o);
  }

  /** The pblock has site ranges on the device. */
  public boolean isPlaced() {
    return !getRanges().isEmpty();
  }

  /** The member cells (instances) of the pblock, those still in the design. */
  public List<HierInstance> getMembers() {
    List<HierInstance> out = new ArrayList<>();
    EngineObject o = object();
    if (o != null) {
      for (String h : o.getString("CELLS", "").trim().split("\\s+")) {
        if (h.matches("\\d+") && Engine.get(Long.parseLong(h), EngineObject.class) != null) {
          out.add(new HierInstance(Long.parseLong(h)));
        }
      }
    }
    return out;
  }

  /**
   * The leaf cells of the pblock: each member that is a hierarchical cell stands for the leaves
   * below it (with the design's top cell as member, every leaf of the design). topCell is the
   * design's root, whose leaves are taken when the pblock holds the root itself.
   */
  public List<ui.data.HierNode> getCells(Object topCell) {
    List<ui.data.HierNode> out = new ArrayList<>();
    List<HierInstance> members = getMembers();
    if (topCell instanceof HierInstance && members.contains(topCell)) {
      members = java.util.Collections.singletonList((HierInstance) topCell);
    }
    for (HierInstance m : members) {
      addLeaves(m, out, new java.util.HashSet<>());
    }
    return out;
  }

  private static void addLeaves(HierInstance cell, List<ui.data.HierNode> out, java.util.Set<Long> seen) {
    if (!seen.add(cell.getHandle())) {
      return;
    }
    if (cell.isLeaf()) {
      out.add(cell);
      return;
    }
    for (HierInstance child : cell.getChildren()) {
      addLeaves(child, out, seen);
    }
  }

  public int getCellCount() {
    return getMembers().size();
  }

  public MemberIterator memberIterator() {
    return new MemberIterator(getMembers());
  }

  /** Walks the child Pblocks (a snapshot of getChildren()). */
  public ui.data.floorplan.pblock.PblockIterator getChildIterator() {
    return new ui.data.floorplan.pblock.PblockIterator(getChildren());
  }

  /** The nested pblocks. */
  public List<Pblock> getChildren() {
    List<Pblock> out = new ArrayList<>();
    EngineObject o = object();
    if (o != null) {
      for (EngineObject c : o.children(FloorplanCommands.PBLOCK)) {
        out.add(new Pblock(c.handle()));
      }
    }
    return out;
  }

  public boolean hasChildren() {
    return !getChildren().isEmpty();
  }

  private static final java.util.regex.Pattern RANGE_CORNERS =
      java.util.regex.Pattern.compile("_X(-?\\d+)Y(-?\\d+):.*_X(-?\\d+)Y(-?\\d+)");

  /** The site ranges whose rectangle is the tile rectangle, or null when none is. */
  public PblockTileMatch findTileMatch(ui.data.common.TileRectangle rectangle) {
    if (rectangle == null) {
      return null;
    }
    List<String> found = new ArrayList<>();
    for (String r : getRanges()) {
      java.util.regex.Matcher m = RANGE_CORNERS.matcher(r);
      if (m.find() && Integer.parseInt(m.group(1)) == rectangle.getX1() && Integer.parseInt(m.group(2)) == rectangle.getY1()
          && Integer.parseInt(m.group(3)) == rectangle.getX2() && Integer.parseInt(m.group(4)) == rectangle.getY2()) {
        found.add(r);
      }
    }
    return found.isEmpty() ? null : new PblockTileMatch(rectangle, found);
  }

  /** Whether the pblock still has every range of the match. */
  public boolean containsMatch(PblockTileMatch match) {
    return match != null && getRanges().containsAll(match.getRanges());
  }

  /** The site grid types the pblock's ranges cover. */
  public BitSet getGridTypes(DesignModel model) {
    BitSet out = new BitSet();
    int unknown = archi.get_SiteGridType_GRID_UNKNOWN();
    for (String r : getRanges()) {
      int t = archi.siteGridTypeOf(r);
      if (t != unknown) {
        out.set(t);
      }
    }
    return out;
  }

  /**
   * Drops the ranges of the grid types the user left unselected (resize_pblock -remove); returns
   * whether the engine accepted it (true when there was nothing to drop).
   */
  public boolean setUnselectedGridTypes(DesignModel model, BitSet unselected) {
    List<String> drop = new ArrayList<>();
    for (String r : getRanges()) {
      int t = archi.siteGridTypeOf(r);
      if (unselected != null && t >= 0 && unselected.get(t)) {
        drop.add(r);
      }
    }
    if (drop.isEmpty()) {
      return true;
    }
    return AppController.getCommandExecutor().executeCommand(
        "resize_pblock " + Engine.quote(getName()) + " -remove " + Engine.quote(String.join(" ", drop))) == 0;
  }

  @Override
  public String getSelectableName(Object on) {
    return getName();
  }

  @Override
  public ui.data.ResourceBackedObject getObjectType() {
    return ui.data.ObjectType.PBLOCK;
  }

  @Override
  public String getTypeName() {
    return "Pblock";
  }

  @Override
  public String getInfo(boolean word) {
    return "Pblock " + getName();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Pblock && ((Pblock) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }

  /**
   * The bounds of the pblock in a device view: of the range ("SLICE_X0Y0:SLICE_X9Y19") holding the
   * site the instance is placed on, else of all its ranges. Null when no range is on the device.
   */
  public java.awt.Rectangle getBounds(ui.views.device.view.DeviceView view, ui.data.HierNode inst) {
    EngineObject cell = inst == null ? null : Engine.get(inst.getHandle(), EngineObject.class);
    String loc = cell == null ? "" : cell.getString("LOC", "");
    java.awt.Rectangle all = null;
    for (String range : getRanges()) {
      String[] ends = range.split(":");
      java.awt.Rectangle r = null;
      for (String end : ends) {
        EngineObject s = Engine.find(ui.data.device.site.Site.KIND, end.trim());
        java.awt.Shape shape = s == null ? null : view.getSiteShape(new ui.data.device.site.Site(s.handle()), false);
        if (shape != null) {
          r = r == null ? shape.getBounds() : r.union(shape.getBounds());
        }
      }
      if (r == null) {
        continue;
      }
      if (!loc.isEmpty()) {
        EngineObject s = Engine.find(ui.data.device.site.Site.KIND, loc);
        java.awt.Shape at = s == null ? null : view.getSiteShape(new ui.data.device.site.Site(s.handle()), false);
        if (at != null && r.contains(at.getBounds())) {
          return r;
        }
      }
      all = all == null ? r : all.union(r);
    }
    return all;
  }

  @Override
  public String toString() {
    return getName();
  }
}
