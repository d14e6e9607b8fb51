package ui.data.signal;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierAttr.Direction;
import ui.data.device.iostd.IoAttrs;
import ui.data.netlist.NetRef;

/**
 * An I/O port of a design as the signal tree holds it: an engine object of kind "port" under the
 * design (or under a bus, for a bit of it). Properties: DIRECTION, NET (the handle of its net),
 * BUS_NAME and BUS_INDEX for a bus bit, PACKAGE_PIN, IOSTANDARD, IOBANK, VCCO, VREF, IO_ATTR_MODE.
 */
public class Signal implements SelectableObject {

  /**
   * The attributes of an I/O port that the I/O views show and edit; the key is the engine property
   * that holds the value (the range checks have none).
   */
  public enum SignalAttribute {
    DIRECTION("DIRECTION"), IOSTANDARD("IOSTANDARD"), IOBank("IOBANK"), IOSignalType("IO_SIGNAL_TYPE"),
    DRIVE("DRIVE"), SLEW("SLEW"), PULLTYPE("PULLTYPE"), IN_TERM("IN_TERM"), OUT_TERM("OUT_TERM"),
    OFFCHIP_TERM("OFFCHIP_TERM"), ODT("ODT"), DIFF_TERM_ADV("DIFF_TERM_ADV"), DC_BIAS("DC_BIAS"),
    EQUALIZATION("EQUALIZATION"), CTLE_EQ("CTLE_EQ"), DFE_EQ("DFE_EQ"), PRE_EMPHASIS("PRE_EMPHASIS"),
    LVDS_PRE_EMPHASIS("LVDS_PRE_EMPHASIS"), OUTPUT_IMPEDANCE("OUTPUT_IMPEDANCE"), OFFSET_CNTRL("OFFSET_CNTRL"),
    VOH("VOH"), DELAY_VALUE_XPHY("DELAY_VALUE_XPHY"), ValidPackagePinRangeForSignal(""),
    ValidSignalRangeForPackagePin(""), ValidSignalGroupRangeForByteGroup(""), ValidByteGroupRangeForSignalGroup("");

    private final String m_key;

    SignalAttribute(String key) {
      m_key = key;
    }

    /** The engine property of the attribute ("" for a range check). */
    public String getKey() {
      return m_key;
    }
  }

  protected final long handle;

  public Signal(long handle) {
    this.handle = handle;
  }

  public long getHandle() {
    return handle;
  }

  public long getCPtr() {
    return handle;
  }

  protected EngineObject object() {
    return Engine.get(handle, EngineObject.class);
  }

  protected String property(String key) {
    EngineObject o = object();
    return o == null ? "" : o.getString(key, "");
  }

  @Override
  public String getName() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  public Direction getDirection() {
    return HierAttr.parseDirection(property("DIRECTION"));
  }

  /** The value of an attribute on the port, "" when unset. */
  public String getAttribute(SignalAttribute attr) {
    return attr.getKey().isEmpty() ? "" : property(attr.getKey());
  }

  /** A bit of a bus port. */
  public boolean isBusBit() {
    EngineObject o = object();
    return o != null && (o.parent != null && o.parent.kind.equals(Bus.KIND) || !property("BUS_NAME").isEmpty());
  }

  /** The net the port drives or is driven by, or null. */
  public NetRef getNet() {
    String h = property("NET");
    if (!h.matches("\\d+")) {
      return null;
    }
    EngineObject n = Engine.get(Long.parseLong(h), EngineObject.class);
    return n == null ? null : new NetRef(n.handle());
  }

  /**
   * The I/O attributes of the port in a design: its own, with those of its package pin filling
   * what it does not set.
   */
  public IoAttrs getIoAttrs(Design design) {
    EngineObject o = object();
    if (o == null) {
      return null;
    }
    IoAttrs own = IoAttrs.of(o);
    String pin = o.getString("PACKAGE_PIN", "");
    EngineObject p = pin.isEmpty() ? null : Engine.find("package_pin", pin);
    IoAttrs pinAttrs = IoAttrs.of(p);
    if (pinAttrs == null) {
      return own;
    }
    return new IoAttrs(own.getBank().isEmpty() ? pinAttrs.getBank() : own.getBank(),
        own.getIoStandardName().isEmpty() ? pinAttrs.getIoStandardName() : own.getIoStandardName(),
        own.getVcco().isEmpty() ? pinAttrs.getVcco() : own.getVcco(),
        own.getVref().isEmpty() ? pinAttrs.getVref() : own.getVref(),
        own.getMode() != IoAttrs.AttrMode.NONE ? own.getMode() : pinAttrs.getMode());
  }

  /** The object views select for this port (the port itself). */
  public SelectableObject getSelectable() {
    return this;
  }

  @Override
  public String getSelectableName(Object on) {
    return getName();
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return ObjectType.PORT;
  }

  @Override
  public String getTypeName() {
    return "Port";
  }

  @Override
  public String getInfo(boolean word) {
    return (word ? "Port " : "") + getName() + " (" + getDirection().getLabel() + ")";
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Signal && ((Signal) o).handle == handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(handle);
  }

  /** Whether the port is one of a design's partition pins. */
  public boolean isPartitionPin(ui.data.hd.PartitionPinSet partitionPins) {
    return partitionPins != null && partitionPins.contains(handle);
  }

  /** The site the port is placed on, or null. */
  public ui.data.device.site.Site getSite(ui.data.device.site.SitePlacement placement) {
    return placement.getPortSite(this);
  }

  /** The leaf cell on the port's net (its I/O buffer), or null when the net reaches no cell. */
  public ui.data.netlist.NetlistCell getCell() {
    NetRef net = getNet();
    if (net == null) {
      return null;
    }
    for (ui.data.ahier.HierAttr t : net.getTerminals()) {
      ui.data.ahier.HierInstance inst = t.getInstance();
      if (inst != null) {
        return new ui.data.netlist.NetlistCell(null, java.util.Collections.singletonList(inst));
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return getName();
  }
}
