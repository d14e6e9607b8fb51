package ui.data.ahier;

import java.util.Locale;

import engine.Engine;
import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;

/**
 * A terminal of the netlist: a pin of an instance or a port of the design. Its engine properties
 * are DIRECTION (IN, OUT, INOUT), NET (the handle of the net it connects to outside) and, on the
 * pin of a hierarchical instance, INNER_NET (the net it connects to inside).
 */
public class HierAttr extends HierNode2 {

  /** The direction of a terminal; code is the engine's number of it. */
  public enum Direction {
    IN(0, "Input"), OUT(1, "Output"), INOUT(2, "Bidirectional"), UNKNOWN(-1, "Unknown");

    public final int code;
    private final String label;

    Direction(int code, String label) {
      this.code = code;
      this.label = label;
    }

    public String getLabel() {
      return label;
    }

    /** The directions a user can choose (all but UNKNOWN). */
    public static Direction[] selectableValues() {
      return new Direction[] {IN, OUT, INOUT};
    }

    public static Direction fromCode(int code) {
      for (Direction d : values()) {
        if (d.code == code) {
          return d;
        }
      }
      return UNKNOWN;
    }

    @Override
    public String toString() {
      return name();
    }
  }

  public HierAttr(long handle) {
    super(handle);
  }

  /**
   * The direction named by a text: IN/INPUT, OUT/OUTPUT, INOUT/BIDIR/BIDIRECTIONAL or the label,
   * in any case; UNKNOWN for anything else (also null).
   */
  public static Direction parseDirection(String value) {
    if (value == null) {
      return Direction.UNKNOWN;
    }
    String v = value.trim().toUpperCase(Locale.ROOT);
    switch (v) {
      case "IN":
      case "INPUT":
        return Direction.IN;
      case "OUT":
      case "OUTPUT":
        return Direction.OUT;
      case "INOUT":
      case "BIDIR":
      case "BIDIRECTIONAL":
        return Direction.INOUT;
      default:
        return Direction.UNKNOWN;
    }
  }

  @Override
  public Kind getKind() {
    EngineObject o = object();
    return o != null && PORT.equals(o.kind) ? Kind.PORT : Kind.PIN;
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return getKind() == Kind.PORT ? ObjectType.PORT : ObjectType.INST_TERM;
  }

  public Direction getDirection() {
    return parseDirection(property("DIRECTION", null));
  }

  /** The net the terminal connects to outside its instance (a port: inside the top), or null. */
  public HierNet getNet() {
    return netOf("NET");
  }

  /** The net inside the instance that a pin of a hierarchical instance connects to, or null. */
  public HierNet getInnerNet() {
    return netOf(getKind() == Kind.PORT ? "NET" : "INNER_NET");
  }

  private HierNet netOf(String key) {
    EngineObject o = object();
    Object h = o == null ? null : o.get(key);
    if (h == null) {
      return null;
    }
    EngineObject n = Engine.get(Long.parseLong(h.toString()), EngineObject.class);
    return n == null ? null : new ui.data.netlist.NetRef(n.handle());
  }

  /** The instance of a pin; null for a port. */
  public HierInstance getInstance() {
    EngineObject o = object();
    return o != null && o.parent != null && CELL.equals(o.parent.kind) && getKind() == Kind.PIN ? new HierInstance(o.parent.handle()) : null;
  }

  @Override
  public String getInfo(boolean word) {
    String s = getHierarchicalName() + " (" + getDirection().getLabel() + ")";
    return word ? getTypeName() + " " + s : s;
  }
}
