/*
 * Opens the ILA export dialog for the hardware view's project. It is enabled only when ILA data
 * with captures exists. An optional file name stored through setExportFileName is copied into the
 * dialog before it is shown.
 */
package ui.views.tools;

import ui.data.labtools.IlaData;
import ui.views.HardwareView;
import ui.views.commands.base.TileCounters;
import ui.views.hardware.IlaExportDialog;

public class ExportIlaCmd extends TileCounters {
  private HardwareView view;

  /**
   * An empty string means no preset, so the dialog keeps its own default name.
   */
  private String exportFileName = "";
  
  public ExportIlaCmd(HardwareView view) {
    super(view);
    this.view = view;
  }

  @Override
  public boolean checkEnabled() {
    // A missing project yields null ILA data, which disables the command.
    IlaData ilaData = this.view.getProject() == null ? null : this.view.getProject().getLabTools().getIlaData();
    if(ilaData != null) {
      // At least one capture is required; zero captures disable the export.
      return ilaData.getCaptures().size() > 0;
    }
    return false;
  }
    

  @Override
  public boolean isVisibleByDefault() {
    return true;
  }

  @Override
  public void run() {
    IlaExportDialog exportDialog = new IlaExportDialog(view, view.getOwnerWindow());
    if(exportFileName.length() > 0) {
      exportDialog.setFileName(exportFileName);
    }
    exportDialog.showDialog();
  }

  /**
   * Must be called before run for the name to prefill the next dialog.
   */
  public void setExportFileName(String fileName) {
    exportFileName = fileName;
  }  
  
  @Override
  public String getHandlerName() {
    return "ExportILAData";
  }
}
