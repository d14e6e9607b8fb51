/*
 * Programs the current FPGA device from a user-chosen bitstream or design source. run shows
 * ProgramFpgaDialog, makes the device chosen there the registry's current device, and normalizes
 * the file paths. It then runs a ProgramFpgaTask in a blocking TaskDialog. The task writes the
 * device's ProgramSettings paths, programs the device and refreshes it. On finish, warnIfBusy
 * refreshes every hardware dashboard and warns about any ILA core that is still busy.
 */
package ui.views.tools;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.backend.ProgramSettings;
import ui.data.common.ExecutionContext;
import ui.data.design.DesignSource;
import ui.data.labtools.FpgaDevice;
import ui.data.labtools.IlaCore;
import ui.data.labtools.IlaCoreIterator;
import ui.data.labtools.IlaCoreRegistry;
import ui.data.labtools.ProgramInfo;
import ui.dialog.TaskDialog;
import ui.dlg.labtools.ProgramFpgaDialog;
import ui.frmwork.GuiCommand;
import ui.utils.StringUtils3;
import ui.views.HardwareView;
import ui.views.ViewContext;
import ui.views.commands.base.TileCounters;
import ui.views.dashboard.Dashboard;
import ui.frmwork.BackgroundTask;

/**
 * Launches the Program FPGA Dialog.
 */
public class LaunchProgramFpgaCmd extends TileCounters {
		 
  public LaunchProgramFpgaCmd(ViewContext viewContext) {
    super(viewContext);
  }

  @Override
  public boolean isVisibleByDefault() {
    // The command is visible only when the registry has a current device that supports
    // programming.
    FpgaDevice device = IlaCoreRegistry.getCurrentDevice(viewContext);
    return device != null && device.isProgrammingSupported();
  }

  @Override
  public boolean checkEnabled() {
    FpgaDevice device = IlaCoreRegistry.getCurrentDevice(viewContext);
    if (device != null) {
      ProgramInfo info = device.getProgramInfo();
      // Enabling also needs valid program info and a live connection to the device.
      return (info != null && info.isValid() && device.isProgrammingSupported() && device.isConnected());
    }
    return false;
  }

  @Override
  public void run() {
    // Re-checks the enable conditions at call time, because the device may have disconnected since
    // the menu state was last computed.
    if (!checkEnabled()) {
      return;
    }

    DesignSource dSrc = null;

    // get device from ViewContext, may be null
    FpgaDevice device = IlaCoreRegistry.getCurrentDevice(viewContext);
    ProgramFpgaDialog dlg = new ProgramFpgaDialog(viewContext, device);
    dlg.showDialog();
    // A cancelled dialog leaves the current device and all settings unchanged.
    if (dlg.isOk()) {
      // Make the device chosen in the dialog the current one
      String file1 = dlg.getBitstreamFile();
      FpgaDevice device2 = dlg.getSelectedDevice();
      // The dialog's device replaces the registry's current one before programming starts.
      IlaCoreRegistry.setCurrentDevice(device2);
      
      // Standardize the file paths
      file1 = file1.replaceAll("\\\\", "/");
      
      String file2 = dlg.getProbesFile();
      // The probes file is optional, so it is only normalized when it is present.
      if (StringUtils3.isNotEmpty(file2)) {
        file2 = file2.replaceAll("\\\\", "/");
      }          
      
      // A non-null design source later takes precedence over the bitstream file inside the task.
      dSrc = dlg.getDesignSource();
            
      ProgramFpgaTask task = new ProgramFpgaTask(device2, file1, file2, dSrc, dlg.isVerifyEnabled());
      TaskDialog taskDialog = new TaskDialog(this.frame, task);
      // Blocking makes run wait until the programming task finishes.
      taskDialog.setBlocking(true);
      taskDialog.execute();
    }
  }

  @Override
  public String getHandlerName() {
    return "LaunchProgramFpga";
  }

  /**
   * Background work that writes ProgramSettings for one device and programs it. The work follows
   * either a design-source path or a bitstream path, decided by whether designFilePath is set.
   */
  private class ProgramFpgaTask extends BackgroundTask {
    private FpgaDevice device;
    private String bitFile;
    private String altFile;
    private String designFilePath;
    private boolean verifyAfter;
    
    /**
     * Leaves designFilePath null and verifyAfter false, so this form always takes the bitstream
     * branch without verification.
     */
    public ProgramFpgaTask(FpgaDevice device, String bitFile) {
      this.device = device;
      this.bitFile = bitFile;
      this.altFile = null;
    }
    
    public ProgramFpgaTask(FpgaDevice device, String bitFile, String altFile, DesignSource dSrc, boolean verifyAfter) {
      this.device = device;
      this.bitFile = bitFile;
      this.altFile = altFile;
      // Only the absolute path of the design source file is kept; a null source selects the
      // bitstream branch.
      if (dSrc != null) {
        this.designFilePath = dSrc.getFile().getAbsolutePath();          
      }
      this.verifyAfter = verifyAfter;
    }

    @Override
    public String getTitle() {
      return GuiCommand.PROGRAM_FPGA.getDisplayName(true);
    }

    @Override
    public String getMessage() {
      return "Programming the device...";
    }

    @Override
    public boolean isCancellable() {
      return false; // cannot be cancelled
    }

    @Override
    public void execute() {
      // Design branch: clears any stored probes and bitstream paths so they cannot mix with the
      // design, and writes the design path only if it differs.
      if (designFilePath != null) {
        if (device.getProbesPath().length() > 0) {
          ProgramSettings.setProbesPath(device, "");
        }
        if (device.getBitstreamPath().length() > 0) {
          ProgramSettings.setBitstreamPath(device, "");
        }
        if (!device.getDesignPath().equals(designFilePath)) {
          ProgramSettings.setDesignPath(device, designFilePath);
        }
        ProgramSettings.programDesign(device, verifyAfter);
      } else {
        // Bitstream branch: clears a stale design path, then stores the probes file, using an
        // empty string when there is none.
        if (device.getDesignPath().length() > 0) {
          ProgramSettings.setDesignPath(device, "");
        }
        ProgramSettings.setProbesPath(device, StringUtils3.isNotEmpty(altFile) ? altFile : "");
        ProgramSettings.programBitstream(device, bitFile, verifyAfter);
      }
      // Runs on both branches so the device state reflects the new programming.
      ProgramSettings.refreshDevice(device, true);
    }

    @Override
    public void onFinished(int cmdResult) {
      // A cancelled result skips the dashboard refresh and the busy check.
      if (cmdResult == ExecutionContext.CANCELED) {
        return;
      }
      warnIfBusy(viewContext);
    }
      
    @Override
    public boolean modifiesDesign() {
      return false;
    }

    public boolean isLongRunning() {
      return true;
    }
    
  }

  /**
   * Refreshes every dashboard of the hardware view, then collects the names of ILA cores whose
   * isBusy() is true. If any are busy, one warning dialog lists all of them.
   */
  public static void warnIfBusy(ViewContext viewContext) {
    HardwareView hw = viewContext.getViewManager().getHardwareView();
    for (Dashboard dash : hw.getDashboardManager().getDashboards()) {
      dash.refresh();
    }
    List<String> busyItems = new ArrayList<>();
    IlaCoreIterator iter = IlaCoreRegistry.getCoreIterator();

    while ( iter.hasNext()) {
      IlaCore item = iter.nextCore();
      if (item.isBusy()) {
        busyItems.add(item.getName());
      }
    }
    if (!busyItems.isEmpty()) {
      // The warning dialog is posted to the Swing event thread because this method can be reached
      // from a background task's completion.
      SwingUtilities.invokeLater(() -> {
        BusyWarningDialog.show(busyItems, hw, false);
      });
    }
  }
}
