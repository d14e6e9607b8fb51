package ui.assign;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.data.device.iostd.IoAttrs;
import ui.data.device.pin.PackagePin;
import ui.data.signal.Bus;
import ui.data.signal.Signal;

/**
 * Whether an object can take part in an I/O assignment. A package pin can when the part has it, it
 * is not prohibited and it is a user I/O (it sits in an I/O bank). A port can when it is not wired
 * to a transceiver (property XCVR); a bus when every bit can.
 */
public final class AssignRules
{
  private AssignRules()
  {
  }

  public static boolean isAssignable(Design design, Object obj)
  {
    if (obj instanceof PackagePin) {
      PackagePin pin = (PackagePin) obj;
      IoAttrs attrs = pin.getIoAttrs();
      return attrs != null && pin.getProhibitInfo() == null && !attrs.getBank().isEmpty();
    }
    if (obj instanceof Signal) {
      EngineObject o = Engine.get(((Signal) obj).getHandle(), EngineObject.class);
      return o != null && o.getString("XCVR", "").isEmpty();
    }
    if (obj instanceof Bus) {
      Bus bus = (Bus) obj;
      if (bus.getSignals().isEmpty()) return false;
      for (Signal s : bus.getSignals()) {
        if (!isAssignable(design, s)) return false;
      }
      return true;
    }
    return false;
  }
}
