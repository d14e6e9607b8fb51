package ui.data.ahier;

import java.util.ArrayList;
import java.util.List;

import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.netlist.iter.MemberIterator;

/**
 * An instance of the netlist: a hierarchical cell (with child instances), a leaf cell (a
 * primitive, engine property IS_PRIMITIVE) or a macro (IS_MACRO, a group of leaf cells placed
 * together). Its cell type is the engine property REF_NAME.
 */
public class HierInstance extends HierNode2 {

  public HierInstance(long handle) {
    super(handle);
  }

  @Override
  public Kind getKind() {
    return Kind.INSTANCE;
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return ObjectType.INSTANCE;
  }

  /** The cell this is an instance of (REF_NAME); the instance name without one. */
  public String getCellName() {
    return property("REF_NAME", getName());
  }

  /** The number of pins of the instance. */
  public int getPinCount() {
    EngineObject o = object();
    return o == null ? 0 : o.children(PIN).size();
  }

  /** A primitive: marked so, or a cell without child instances. */
  public boolean isLeaf() {
    EngineObject o = object();
    if (o == null) {
      return true;
    }
    Object prim = o.get("IS_PRIMITIVE");
    return prim != null ? Boolean.parseBoolean(prim.toString()) : o.children(CELL).isEmpty() && !isMacro();
  }

  public boolean isMacro() {
    return flag("IS_MACRO");
  }

  public boolean isLocked() {
    return flag("IS_LOCKED");
  }

  public boolean isHidden() {
    return flag("IS_HIDDEN");
  }

  /** The names scope of this instance (what is made or found inside it). */
  public HierarchyScope getScope() {
    return new HierarchyScope(this);
  }

  /** The child instances (a macro's members), in creation order. */
  public List<HierInstance> getChildren() {
    List<HierInstance> out = new ArrayList<>();
    EngineObject o = object();
    if (o != null) {
      for (EngineObject c : o.children(CELL)) {
        out.add(new HierInstance(c.handle()));
      }
    }
    return out;
  }

  /** The nets inside this instance. */
  public List<HierNet> getNets() {
    List<HierNet> out = new ArrayList<>();
    EngineObject o = object();
    if (o != null) {
      for (EngineObject c : o.children(NET)) {
        if (!Boolean.parseBoolean(c.getString("IS_BUS", "false"))) {
          out.add(new ui.data.netlist.NetRef(c.handle()));
        }
      }
    }
    return out;
  }

  /** The parent instance, or null at the top. */
  public HierInstance getParentInstance() {
    EngineObject o = object();
    return o != null && o.parent != null && CELL.equals(o.parent.kind) ? new HierInstance(o.parent.handle()) : null;
  }

  /** Iterates over the child instances (a macro's members). */
  public MemberIterator memberIterator() {
    return new MemberIterator(getChildren());
  }
}
