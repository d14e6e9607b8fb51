package ui.data.device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.data.device.iostandard.IoStandard;
import ui.data.device.iostd.IoAttrs;
import ui.data.signal.Signal;

/**
 * Which off-chip terminations a port may take. They follow its I/O standard (engine object of kind
 * "iostandard"): OFFCHIP_TERMS lists the allowed values (separated by spaces), OFFCHIP_TERM_DEFAULT is
 * the one the standard expects. "NONE" is always allowed and is the expectation when the standard
 * names none.
 */
public class OcTermRules
{
  public static final String NONE = "NONE";

  private static final OcTermRules INSTANCE = new OcTermRules();

  public static OcTermRules getInstance()
  {
    return INSTANCE;
  }

  private static EngineObject standardOf(Design design, Signal signal)
  {
    if (signal == null) return null;
    IoAttrs attrs = signal.getIoAttrs(design);
    String name = attrs == null ? "" : attrs.getIoStandardName();
    if (name.isEmpty()) return null;
    IoStandard ios = design != null && design.getDeviceDatabase() != null
        ? design.getDeviceDatabase().findIoStandard(name) : null;
    if (ios != null) return Engine.get(ios.getHandle(), EngineObject.class);
    for (EngineObject o : Engine.all("iostandard"))
    {
      if (o.name.equalsIgnoreCase(name)) return o;
    }
    return null;
  }

  private static OffchipTermType term(String name)
  {
    return new OffchipTermType(Engine.register(name));
  }

  /** The terminations allowed for the port, "NONE" first. */
  public Collection<OffchipTermType> getAllowed(Design design, Signal signal)
  {
    List<OffchipTermType> allowed = new ArrayList<OffchipTermType>();
    allowed.add(term(NONE));
    EngineObject ios = standardOf(design, signal);
    String list = ios == null ? "" : ios.getString("OFFCHIP_TERMS", "");
    for (String name : list.trim().split("\\s+"))
    {
      OffchipTermType t = term(name);
      if (!name.isEmpty() && !allowed.contains(t)) allowed.add(t);
    }
    return allowed;
  }

  /** The termination the port's standard expects; never null. */
  public Object getCurrent(Design design, Signal signal)
  {
    EngineObject ios = standardOf(design, signal);
    String name = ios == null ? "" : ios.getString("OFFCHIP_TERM_DEFAULT", "");
    return term(name.isEmpty() ? NONE : name);
  }
}
