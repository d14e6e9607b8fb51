package ui.data.chipscope;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.debug.NameFormatter;

/** A port of a debug core ("debug_port" under the core's engine object); its channels probe nets. */
public class DebugPort implements SelectableObject {

  /** What the port's probes are used for (its PROBE_TYPE). */
  public enum ProbeType {
    DATA_AND_TRIGGER("Data and Trigger"), DATA("Data"), TRIGGER("Trigger");

    private final String m_label;

    ProbeType(String label) {
      m_label = label;
    }

    @Override
    public String toString() {
      return m_label;
    }
  }

  /** The width a port takes when it probes nothing. */
  public record WidthSpec(int defaultValue) {
  }

  /** The engine kind of a port's channel. */
  public static final String CHANNEL_KIND = "debug_channel";

  /** The engine kind of a debug port. */
  public static final String KIND = "debug_port";

  private final long m_handle;

  public DebugPort(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  private EngineObject object() {
    return Engine.get(m_handle, EngineObject.class);
  }

  public String getName() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  /** The core the port belongs to, or null once removed. */
  public DebugCore getCore() {
    EngineObject o = object();
    return o == null || o.parent == null ? null : new DebugCore(o.parent.handle());
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DebugPort && ((DebugPort) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }

  @Override
  public String toString() {
    return getName();
  }

  /** Channels from index {@code from} on that probe a net (data bits). */
  public int countData(int from) {
    int n = 0;
    List<EngineObject> channels = channels();
    for (int i = Math.max(0, from); i < channels.size(); i++) {
      if (!channels.get(i).getString("PROBE_NET", "").isEmpty()) {
        n++;
      }
    }
    return n;
  }

  /** Channels from index {@code from} on that probe nothing (unconnected trigger bits). */
  public int countTrigger(int from) {
    List<EngineObject> channels = channels();
    return Math.max(0, channels.size() - Math.max(0, from)) - countData(from);
  }

  public boolean hasData() {
    return countData(0) > 0;
  }

  /** Whether nets may be assigned to the port: its core accepts them. */
  public boolean isAssignable() {
    DebugCore core = getCore();
    return core != null && core.isAssignable();
  }

  /** PORT_TYPE: "clk" for a core's clock port, else "probe". */
  public String getPortType() {
    EngineObject o = object();
    return o == null ? "" : o.getString("PORT_TYPE", "probe");
  }

  public WidthSpec getWidthSpec() {
    return new WidthSpec(1);
  }

  public String describe(NameFormatter formatter) {
    return formatter.format(this);
  }

  private List<EngineObject> channels() {
    EngineObject o = object();
    return o == null ? new ArrayList<>() : o.children(CHANNEL_KIND);
  }

  @Override
  public String getSelectableName(Object on) {
    return new NameFormatter().format(this);
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return ObjectType.DEBUG_PORT;
  }

  @Override
  public String getTypeName() {
    return ObjectType.DEBUG_PORT.getName();
  }

  @Override
  public String getInfo(boolean word) {
    return word ? getTypeName() + " " + getSelectableName(null) : getSelectableName(null);
  }
}
