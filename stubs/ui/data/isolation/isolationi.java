/*
 * Stand-in for the engine's isolation design flow interface (native JNI class isolationi). It
 * answers from the parts that the engine stand-in holds: a device supports the isolation flow when
 * its engine object of kind "part" has the property ISOLATION_SUPPORTED set to true.
 */
package ui.data.isolation;

import engine.Engine;
import engine.EngineObject;

public final class isolationi {

  private isolationi() {
  }

  public static boolean IsoIsDeviceSupported(String device) {
    if (device == null || device.isEmpty()) {
      return false;
    }
    for (EngineObject part : Engine.all("part")) {
      if (device.equalsIgnoreCase(part.name) || device.equalsIgnoreCase(part.getString("DEVICE", ""))) {
        return Boolean.parseBoolean(part.getString("ISOLATION_SUPPORTED", "false"));
      }
    }
    return false;
  }
}
