package ui.data.labtools;

import java.util.List;

import engine.Engine;
import engine.EngineObject;
import engine.HardwareCommands;

/**
 * The hardware target the hardware manager is connected to, and the device selected on it (an
 * engine object of kind "hw_device"). Hardware dialogs work on the selected device; they belong to
 * the target, whose name is their dialog context.
 */
public class LabToolsTarget
{
    static
    {
        HardwareCommands.ensureRegistered();
    }

    private final String m_name;
    private String m_selectedDevice;

    public LabToolsTarget(String name)
    {
        m_name = name == null ? "" : name;
    }

    /**
     * The target of the open hardware: the one holding the first open device (its parent in the
     * engine, or "hw_target" for a device without one); null while no device is open.
     */
    public static LabToolsTarget getCurrent()
    {
        List<EngineObject> devices = Engine.all(HardwareCommands.DEVICE);
        if (devices.isEmpty())
        {
            return null;
        }
        EngineObject device = devices.get(0);
        return new LabToolsTarget(device.parent != null ? device.parent.name : "hw_target");
    }

    public String getName()
    {
        return m_name;
    }

    /** The context hardware dialogs are opened in: the target's name. */
    public String getDialogContext()
    {
        return m_name;
    }

    /** The name of the selected device: the one chosen, else the first device of the target; "" when none. */
    public String getSelectedDevice()
    {
        if (m_selectedDevice != null && Engine.find(HardwareCommands.DEVICE, m_selectedDevice) != null)
        {
            return m_selectedDevice;
        }
        List<EngineObject> devices = Engine.all(HardwareCommands.DEVICE);
        return devices.isEmpty() ? "" : devices.get(0).name;
    }

    public void setSelectedDevice(String device)
    {
        m_selectedDevice = device;
    }

    /** A property of the selected device, "" when unset or without a device. */
    public String getDeviceProperty(String key)
    {
        EngineObject device = Engine.find(HardwareCommands.DEVICE, getSelectedDevice());
        return device == null ? "" : device.getString(key, "");
    }
}
