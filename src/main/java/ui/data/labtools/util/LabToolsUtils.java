package ui.data.labtools.util;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import ui.AppController;
import ui.data.common.artifact.ArtifactRef;
import ui.data.labtools.LabToolsTarget;
import ui.utils.swing.Dialogs;

/**
 * Checks of the hardware manager's key-programming dialogs: whether the selected device offers
 * DPA (differential power analysis) protection for its battery-backed key, whether an AES key
 * file (.nky) fits the device, and whether the hardware manager is ready for a program command.
 * <p>
 * A key file holds one statement per line, ended by ';': {@code Device <part>;} names the part it
 * was made for, and each {@code Key <name> <hex value>;} is one key (a 256-bit value, 64 hex digits).
 */
public final class LabToolsUtils
{
    /** A key statement: "Key <name> <64 hex digits>". */
    static final Pattern KEY_LINE = Pattern.compile("^\\s*Key\\s+\\S+\\s+([0-9A-Fa-f]{64})\\s*;?\\s*$");
    static final Pattern DEVICE_LINE = Pattern.compile("^\\s*Device\\s+(\\S+?)\\s*;?\\s*$");

    private LabToolsUtils()
    {
    }

    /** The device reports DPA protection for its battery-backed key (device property DPA_SUPPORTED). */
    public static boolean isDpaSupported(LabToolsTarget target)
    {
        if (target == null)
        {
            return false;
        }
        String v = target.getDeviceProperty("DPA_SUPPORTED");
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    /** The key values of a key file (empty when the file cannot be read). */
    public static List<String> readKeys(String path)
    {
        List<String> keys = new ArrayList<String>();
        for (String line : readLines(path))
        {
            Matcher m = KEY_LINE.matcher(line);
            if (m.matches())
            {
                keys.add(m.group(1));
            }
        }
        return keys;
    }

    /** The part a key file was made for, "" when it names none. */
    public static String readDevice(String path)
    {
        for (String line : readLines(path))
        {
            Matcher m = DEVICE_LINE.matcher(line);
            if (m.matches())
            {
                return m.group(1);
            }
        }
        return "";
    }

    private static List<String> readLines(String path)
    {
        try
        {
            return path == null || path.isEmpty() ? new ArrayList<String>()
                    : Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
        }
        catch (IOException | RuntimeException e)
        {
            return new ArrayList<String>();
        }
    }

    /**
     * Whether a key file can be programmed into the target's selected device: it exists, is a
     * .nky file, holds at least one key, and the part it names (if any) is the device's PART. The
     * reasons it cannot are added to errors.
     */
    public static boolean validateKeyFile(LabToolsTarget target, String path, ArtifactRef errors)
    {
        int before = errors.size();
        if (path == null || !path.toLowerCase().endsWith(".nky") || !new File(path).isFile())
        {
            errors.add("'" + path + "' is not an AES key file (.nky).");
            return false;
        }
        if (readKeys(path).isEmpty())
        {
            errors.add("'" + path + "' holds no valid AES key.");
        }
        String part = readDevice(path);
        String devicePart = target == null ? "" : target.getDeviceProperty("PART");
        if (!part.isEmpty() && !devicePart.isEmpty() && !devicePart.toLowerCase().startsWith(part.toLowerCase()))
        {
            errors.add("The key file was made for " + part + ", not for the device's part " + devicePart + ".");
        }
        if (target == null || target.getSelectedDevice().isEmpty())
        {
            errors.add("No hardware device is selected.");
        }
        return errors.size() == before;
    }

    /** Whether a program command can run now: the application is not busy. Reasons are added to errors. */
    public static boolean checkReady(ArtifactRef errors)
    {
        if (!AppController.getInstance().isIdle())
        {
            errors.add("Another command is running. Please wait for it to finish.");
            return false;
        }
        return true;
    }

    /** Shows the collected errors over a dialog. */
    public static void showErrors(Component parent, ArtifactRef errors)
    {
        Dialogs.showMessage(parent, String.join("\n", errors.getValues()), "Program BBR Key", JOptionPane.ERROR_MESSAGE);
    }
}
