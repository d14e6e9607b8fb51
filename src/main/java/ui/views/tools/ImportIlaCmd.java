/*
 * Shows the ILA import dialog, owned by the view context's window.
 */
package ui.views.tools;

import ui.data.labtools.IlaImporter;
import ui.views.HardwareView;
import ui.views.commands.base.TileCounters;

/**
 * ImportILAData
 */
public class ImportIlaCmd extends TileCounters {

  public ImportIlaCmd(HardwareView view) {
    super(view);
  }

  @Override
  public boolean checkEnabled() {
    // TODO do we need to check something else too ?
    return true;
  }
    
  @Override
  public boolean isVisibleByDefault() {
    // Visibility follows checkEnabled, which currently returns true, so the command is always
    // visible.
    return checkEnabled();
  }

  @Override
  public void run() {
    IlaImporter importDialog = new IlaImporter(this.viewContext.getOwnerWindow());
    importDialog.showDialog();
  }

  @Override
  public String getHandlerName() {
    return "ImportILAData";
  }
}
