package ui.bdcmd;

import ui.AppController;
import ui.data.labtools.LabToolsTarget;

/**
 * Hardware-manager commands on the selected device of a target, run as Tcl commands through the
 * application (so they are journaled and echoed like typed ones). Each returns whether the engine
 * accepted the command.
 */
public final class DeviceCommands
{
    private DeviceCommands()
    {
    }

    static String device(String name)
    {
        return "[get_hw_devices {" + name + "}]";
    }

    private static boolean run(String command)
    {
        return AppController.getInstance().execute(command) == 0;
    }

    /** Turns the DPA protection of the battery-backed key on or off. */
    public static boolean setDpaProtect(LabToolsTarget target, boolean protect)
    {
        return run("set_property DPA_PROTECT " + protect + " " + device(target.getSelectedDevice()));
    }

    /** The number of failed (DPA) configurations after which the key is cleared. */
    public static boolean setDpaCount(LabToolsTarget target, int count)
    {
        return run("set_property DPA_COUNT " + count + " " + device(target.getSelectedDevice()));
    }

    /** Which configurations count: INVALID_CONFIGURATIONS or ALL_CONFIGURATIONS. */
    public static boolean setDpaMode(LabToolsTarget target, String mode)
    {
        return run("set_property DPA_MODE " + mode + " " + device(target.getSelectedDevice()));
    }

    /** Programs the AES key of a key file into the device's battery-backed RAM. */
    public static boolean programBbrKey(LabToolsTarget target, String deviceName, String keyFile)
    {
        return run("program_hw_devices -bbr_key {" + keyFile + "} " + device(deviceName));
    }

    /** Re-reads the device's state (with its properties when asked). */
    public static boolean refreshDevice(LabToolsTarget target, boolean withProperties)
    {
        return run("refresh_hw_device " + (withProperties ? "" : "-quiet ") + device(target.getSelectedDevice()));
    }
}
