package ui.backend;

import ui.AppController;
import ui.data.labtools.FpgaDevice;
import ui.utils.ActionException;

/**
 * Programs devices through the engine: sets the files a device is programmed from
 * (set_property PROGRAM.FILE / PROBES.FILE / PROGRAM.DESIGN_FILE), programs it
 * (program_hw_devices) and reads it again (refresh_hw_device). A command the engine refuses throws
 * ActionException with the engine's message.
 */
public final class ProgramSettings {

  private ProgramSettings() {
  }

  private static String device(FpgaDevice device) {
    return "[get_hw_devices {" + device.getQualifiedName() + "}]";
  }

  private static void run(String tcl) {
    AppController ac = AppController.getInstance();
    if (ac.execute(tcl) != 0) {
      throw new ActionException("Program Device", ac.getResult());
    }
  }

  private static void setProperty(FpgaDevice device, String key, String value) {
    run("set_property " + key + " {" + value + "} " + device(device));
  }

  public static void setBitstreamPath(FpgaDevice device, String path) {
    setProperty(device, "PROGRAM.FILE", path);
  }

  public static void setProbesPath(FpgaDevice device, String path) {
    setProperty(device, "PROBES.FILE", path);
  }

  public static void setDesignPath(FpgaDevice device, String path) {
    setProperty(device, "PROGRAM.DESIGN_FILE", path);
  }

  /** Programs the device with a bitstream (set as its PROGRAM.FILE first). */
  public static void programBitstream(FpgaDevice device, String bitFile, boolean verify) {
    if (!device.getBitstreamPath().equals(bitFile)) {
      setBitstreamPath(device, bitFile);
    }
    run("program_hw_devices " + (verify ? "-verify " : "") + device(device));
  }

  /** Programs the device from its design file (PROGRAM.DESIGN_FILE). */
  public static void programDesign(FpgaDevice device, boolean verify) {
    run("program_hw_devices " + (verify ? "-verify " : "") + device(device));
  }

  /** Reads the device again; updateProbes: its debug cores and probes too. */
  public static void refreshDevice(FpgaDevice device, boolean updateProbes) {
    run("refresh_hw_device " + (updateProbes ? "-update_hw_probes " : "") + device(device));
  }
}
