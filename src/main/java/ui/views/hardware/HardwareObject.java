package ui.views.hardware;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;

/**
 * An object of the hardware the hardware manager is connected to (a server, target, device, core,
 * probe...): an engine object of a kind "hw_*", shown in the Hardware view and selected there. The
 * hardware commands work on the selected objects of their kind.
 */
public class HardwareObject implements SelectableObject {

  /** The kinds of hardware objects, by their engine kind. */
  public enum Kind implements ResourceBackedObject {
    SERVER("hw_server", "Server"), TARGET("hw_target", "Target"), DEVICE("hw_device", "Device"),
    ILA("hw_ila", "ILA"), VIO("hw_vio", "VIO"), PROBE("hw_probe", "Probe"), SYSMON("hw_sysmon", "System Monitor"),
    CFGMEM("hw_cfgmem", "Configuration Memory"), SIO_LINK("hw_sio_link", "Link"), SIO_SCAN("hw_sio_scan", "Scan"),
    SIO_SWEEP("hw_sio_sweep", "Sweep"), DDRMC("hw_ddrmc", "DDRMC"), SOFTMC("hw_softmc", "Soft MC"),
    HBM("hw_hbm", "HBM"), PCIE("hw_pcie", "PCIe");

    private final String m_engineKind;
    private final String m_name;
    private HResource m_resource;

    Kind(String engineKind, String name) {
      m_engineKind = engineKind;
      m_name = name;
    }

    public String getEngineKind() {
      return m_engineKind;
    }

    @Override
    public String getName() {
      return m_name;
    }

    @Override
    public Object getTypeKey() {
      return m_engineKind;
    }

    @Override
    public void setResource(HResource resource) {
      m_resource = resource;
    }

    @Override
    public HResource getResource() {
      return m_resource;
    }

    /** The kind of an engine kind, or null for an object that is not hardware. */
    public static Kind of(String engineKind) {
      for (Kind k : values()) {
        if (k.m_engineKind.equals(engineKind)) {
          return k;
        }
      }
      return null;
    }
  }

  private final long m_handle;
  private final Kind m_kind;

  private HardwareObject(EngineObject object, Kind kind) {
    m_handle = object.handle();
    m_kind = kind;
  }

  /** The hardware object of an engine object, or null when it is not one. */
  public static HardwareObject of(EngineObject object) {
    Kind kind = object == null ? null : Kind.of(object.kind);
    return kind == null ? null : new HardwareObject(object, kind);
  }

  /** The hardware at the top: the servers, and the targets without a server. */
  public static List<HardwareObject> roots() {
    List<HardwareObject> out = new ArrayList<>();
    for (Kind k : new Kind[] {Kind.SERVER, Kind.TARGET}) {
      for (EngineObject o : Engine.all(k.getEngineKind())) {
        if (o.parent == null) {
          out.add(of(o));
        }
      }
    }
    return out;
  }

  /** The hardware objects under this one, in the engine's order. */
  public List<HardwareObject> getChildren() {
    List<HardwareObject> out = new ArrayList<>();
    EngineObject o = getEngineObject();
    for (EngineObject c : o == null ? new ArrayList<EngineObject>() : new ArrayList<>(o.children)) {
      HardwareObject h = of(c);
      if (h != null) {
        out.add(h);
      }
    }
    return out;
  }

  /** The engine object, or null once the engine dropped it (a closed target's device). */
  public EngineObject getEngineObject() {
    return Engine.get(m_handle, EngineObject.class);
  }

  public Kind getKind() {
    return m_kind;
  }

  /** The name the engine's hardware commands find the object by (its path). */
  public String getTclName() {
    EngineObject o = getEngineObject();
    return o == null ? "" : o.path();
  }

  /** A property of the object, "" when unset. */
  public String getProperty(String key) {
    EngineObject o = getEngineObject();
    return o == null ? "" : o.getString(key, "");
  }

  @Override
  public String getName() {
    EngineObject o = getEngineObject();
    return o == null ? "" : o.name;
  }

  @Override
  public String getSelectableName(Object on) {
    return getName();
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return m_kind;
  }

  @Override
  public String getTypeName() {
    return m_kind.getName();
  }

  @Override
  public String getInfo(boolean word) {
    return word ? getTypeName() + " " + getName() : getName();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof HardwareObject && ((HardwareObject) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }

  @Override
  public String toString() {
    String state = m_kind == Kind.TARGET && getProperty("IS_OPENED").equals("0") ? " (closed)"
        : m_kind == Kind.ILA && !getProperty("STATUS.CORE_STATUS").isEmpty() ? " (" + getProperty("STATUS.CORE_STATUS") + ")" : "";
    return getName() + state;
  }
}
