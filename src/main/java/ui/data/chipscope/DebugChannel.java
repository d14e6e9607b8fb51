package ui.data.chipscope;

import engine.Engine;
import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.netlist.NetRef;
import ui.data.netlist.NetlistPin;

/**
 * One bit of a debug port ("debug_channel" under the port's engine object): the net it probes
 * (PROBE_NET), or the pin it probes (PROBE_PIN), or the pin driving the probe (PROBE_SOURCE), all
 * handles; INPUT/OUTPUT are the core-side pins when the channel is connected, LINK its link name.
 */
public class DebugChannel implements SelectableObject {

  /** What the debug views show about a channel: the link it belongs to. */
  public final class Info {
    public String getLink() {
      EngineObject o = object();
      String link = o == null ? "" : o.getString("LINK", "");
      return link.isEmpty() ? null : link;
    }
  }

  private final long m_handle;

  public DebugChannel(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  private EngineObject object() {
    return Engine.get(m_handle, EngineObject.class);
  }

  private long handle(String key) {
    EngineObject o = object();
    try {
      return o == null ? 0 : Long.parseLong(o.getString(key, "0"));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public Info getInfo() {
    return new Info();
  }

  /** The port the channel belongs to, or null once removed. */
  public DebugPort getPort() {
    EngineObject o = object();
    return o == null || o.parent == null ? null : new DebugPort(o.parent.handle());
  }

  public NetRef getProbeNet() {
    long h = handle("PROBE_NET");
    return h == 0 ? null : new NetRef(h);
  }

  public NetlistPin getProbePin() {
    long h = handle("PROBE_PIN");
    return h == 0 ? null : new NetlistPin(h);
  }

  /** The pin that drives the probed signal (its net is probed when no net or pin is given). */
  public NetlistPin getProbeSource() {
    long h = handle("PROBE_SOURCE");
    return h == 0 ? null : new NetlistPin(h);
  }

  /** The core-side input pin of a connected channel, or null. */
  public NetlistPin getInput() {
    long h = handle("INPUT");
    return h == 0 ? null : new NetlistPin(h);
  }

  public NetlistPin getOutput() {
    long h = handle("OUTPUT");
    return h == 0 ? null : new NetlistPin(h);
  }

  @Override
  public String getName() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  @Override
  public String getSelectableName(Object on) {
    DebugPort p = getPort();
    return p == null ? getName() : p.getName() + "[" + getName() + "]";
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return ObjectType.DEBUG_CHANNEL;
  }

  @Override
  public String getTypeName() {
    return ObjectType.DEBUG_CHANNEL.getName();
  }

  @Override
  public String getInfo(boolean word) {
    return word ? getTypeName() + " " + getSelectableName(null) : getSelectableName(null);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DebugChannel && ((DebugChannel) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }
}
