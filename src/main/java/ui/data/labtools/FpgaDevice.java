package ui.data.labtools;

import engine.Engine;
import engine.EngineObject;
import engine.HardwareCommands;

/**
 * A device of the open hardware target (an engine object of kind "hw_device"): whether it can be
 * programmed, whether it is still connected, and the files it is programmed from (PROGRAM.FILE
 * bitstream, PROBES.FILE debug probes, PROGRAM.DESIGN_FILE design).
 */
public class FpgaDevice {

  static {
    HardwareCommands.ensureRegistered();
  }

  private final long m_handle;

  public FpgaDevice(long handle) {
    m_handle = handle;
  }

  public FpgaDevice(EngineObject device) {
    this(device.handle());
  }

  private EngineObject object() {
    return Engine.get(m_handle, EngineObject.class);
  }

  String property(String key) {
    EngineObject o = object();
    return o == null ? "" : o.getString(key, "");
  }

  public long getHandle() {
    return m_handle;
  }

  public String getName() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  /** The name the engine knows the device by (target/device). */
  public String getQualifiedName() {
    EngineObject o = object();
    return o == null ? "" : o.path();
  }

  /** The device is still on the hardware and its target connected. */
  public boolean isConnected() {
    return object() != null && !property("IS_CONNECTED").equals("0");
  }

  public boolean isProgrammingSupported() {
    return object() != null && !property("PROGRAM.IS_SUPPORTED").equals("0");
  }

  /** What is known about programming the device, or null once the device is gone. */
  public ProgramInfo getProgramInfo() {
    return object() == null ? null : new ProgramInfo(this);
  }

  public String getBitstreamPath() {
    return property("PROGRAM.FILE");
  }

  public String getProbesPath() {
    return property("PROBES.FILE");
  }

  public String getDesignPath() {
    return property("PROGRAM.DESIGN_FILE");
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FpgaDevice && ((FpgaDevice) o).m_handle == m_handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_handle);
  }

  @Override
  public String toString() {
    return getName();
  }
}
