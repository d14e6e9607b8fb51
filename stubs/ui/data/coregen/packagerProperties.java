// Stand-in for the packager's native port commands (JNI class ui.data.coregen.packagerProperties):
// each HACGPPortCommands_set* stores its value as a property of the port's engine object.
package ui.data.coregen;

import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * The packager's port commands. A port is the engine object under the handle (kind "ipx_port");
 * setX(v) sets its property X in upper snake case (setSizeLeft -> SIZE_LEFT). setName renames the
 * port; setViewNameRefs stores the names of the list under its handle, blank separated.
 */
public final class packagerProperties {
  private packagerProperties() {
  }

  private static EngineObject port(long handle) {
    EngineObject o = Engine.get(handle, EngineObject.class);
    if (o == null) {
      throw new IllegalArgumentException("no packaged port under handle " + handle);
    }
    return o;
  }

  static void set(long handle, String key, Object value) {
    Engine.setProperty(port(handle), key, String.valueOf(value));
  }

  public static void HACGPPortCommands_setBufferType(long port, String value) {
    set(port, "BUFFER_TYPE", value);
  }

  public static void HACGPPortCommands_setDescription(long port, String value) {
    set(port, "DESCRIPTION", value);
  }

  public static void HACGPPortCommands_setDirection(long port, String value) {
    set(port, "DIRECTION", value);
  }

  public static void HACGPPortCommands_setDisplayName(long port, String value) {
    set(port, "DISPLAY_NAME", value);
  }

  public static void HACGPPortCommands_setDriverValue(long port, String value) {
    set(port, "DRIVER_VALUE", value);
  }

  public static void HACGPPortCommands_setDriverValueFormat(long port, String value) {
    set(port, "DRIVER_VALUE_FORMAT", value);
  }

  public static void HACGPPortCommands_setDriverValueBitStringLength(long port, String value) {
    set(port, "DRIVER_VALUE_BIT_STRING_LENGTH", value);
  }

  public static void HACGPPortCommands_setDriverValueResolveType(long port, String value) {
    set(port, "DRIVER_VALUE_RESOLVE_TYPE", value);
  }

  public static void HACGPPortCommands_setDriverValueDependency(long port, String value) {
    set(port, "DRIVER_VALUE_DEPENDENCY", value);
  }

  public static void HACGPPortCommands_setEnablementDependency(long port, String value) {
    set(port, "ENABLEMENT_DEPENDENCY", value);
  }

  public static void HACGPPortCommands_setEnablementPresence(long port, String value) {
    set(port, "ENABLEMENT_PRESENCE", value);
  }

  public static void HACGPPortCommands_setEnablementResolveType(long port, String value) {
    set(port, "ENABLEMENT_RESOLVE_TYPE", value);
  }

  public static void HACGPPortCommands_setEnablementValue(long port, boolean value) {
    set(port, "ENABLEMENT_VALUE", value);
  }

  public static void HACGPPortCommands_setEndianness(long port, String value) {
    set(port, "ENDIANNESS", value);
  }

  public static void HACGPPortCommands_setSampleRate(long port, String value) {
    set(port, "SAMPLE_RATE", value);
  }

  public static void HACGPPortCommands_setLatency(long port, int value) {
    set(port, "LATENCY", value);
  }

  public static void HACGPPortCommands_setName(long port, String value) {
    port(port).name = value;
  }

  public static void HACGPPortCommands_setSizeLeft(long port, int value) {
    set(port, "SIZE_LEFT", value);
  }

  public static void HACGPPortCommands_setSizeLeftDependency(long port, String value) {
    set(port, "SIZE_LEFT_DEPENDENCY", value);
  }

  public static void HACGPPortCommands_setSizeLeftResolveType(long port, String value) {
    set(port, "SIZE_LEFT_RESOLVE_TYPE", value);
  }

  public static void HACGPPortCommands_setSizeLeftFormatType(long port, String value) {
    set(port, "SIZE_LEFT_FORMAT_TYPE", value);
  }

  public static void HACGPPortCommands_setSizeLeftBitStringLength(long port, String value) {
    set(port, "SIZE_LEFT_BIT_STRING_LENGTH", value);
  }

  public static void HACGPPortCommands_setSizeRight(long port, int value) {
    set(port, "SIZE_RIGHT", value);
  }

  public static void HACGPPortCommands_setSizeRightDependency(long port, String value) {
    set(port, "SIZE_RIGHT_DEPENDENCY", value);
  }

  public static void HACGPPortCommands_setSizeRightResolveType(long port, String value) {
    set(port, "SIZE_RIGHT_RESOLVE_TYPE", value);
  }

  public static void HACGPPortCommands_setSizeRightFormatType(long port, String value) {
    set(port, "SIZE_RIGHT_FORMAT_TYPE", value);
  }

  public static void HACGPPortCommands_setSizeRightBitStringLength(long port, String value) {
    set(port, "SIZE_RIGHT_BIT_STRING_LENGTH", value);
  }

  public static void HACGPPortCommands_setTypeDefinition(long port, String value) {
    set(port, "TYPE_DEFINITION", value);
  }

  public static void HACGPPortCommands_setTypeName(long port, String value) {
    set(port, "TYPE_NAME", value);
  }

  public static void HACGPPortCommands_setIsVector(long port, boolean value) {
    set(port, "IS_VECTOR", value);
  }

  @SuppressWarnings("unchecked")
  public static void HACGPPortCommands_setViewNameRefs(long port, long refs) {
    List<String> names = Engine.get(refs, List.class);
    set(port, "VIEW_NAME_REFS", names == null ? "" : String.join(" ", names));
  }
}
