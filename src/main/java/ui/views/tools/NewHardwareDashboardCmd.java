/*
 * Creates a hardware dashboard from the items chosen in NewDashboardDialog. Each chosen name that
 * the dashboard manager resolves to a TriggerItem is added to the new dashboard later on the Swing
 * event thread, under the core name taken from the item path. Then the new dashboard and all
 * others are refreshed.
 */
package ui.views.tools;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import ui.dlg.labtools.dashboard.NewDashboardDialog;
import ui.views.HardwareView;
import ui.views.ViewContext;
import ui.views.commands.base.TileCounters;
import ui.views.base.DashboardEditor;
import ui.views.labtools.TriggerSettings;
import ui.views.dashboard.Dashboard;
import ui.views.hardware.dashboard.items.TriggerItem;

/*
 * New Hardware Dashboard
 */
public class NewHardwareDashboardCmd extends TileCounters {
  public NewHardwareDashboardCmd(ViewContext viewContext) {
    super(viewContext);
  }

  @Override
  public boolean checkEnabled() {
    // A missing context, a missing block design view, or one that is closing disables the command.
    if (viewContext == null
        || blockDesignView == null || blockDesignView.isClosing()
    ) {
      return false;
    }

    TriggerSettings triggers = viewContext.getTriggerSettings();

    // Besides visibility, at least one trigger setting must exist.
    return (isVisibleByDefault() && triggers != null && !triggers.isEmpty());

  }

  @Override
  public boolean isVisibleByDefault() {
    return viewContext.isHardwareViewActive();
  }

  @Override
  public synchronized void run() {
    final NewDashboardDialog dlg = new NewDashboardDialog(this.viewContext);
    dlg.showDialog();
    if (dlg.isOk()) {
      // The diagram panel view is cast to DashboardEditor, and the view context is cast to
      // HardwareView below, so both must have those types here.
      Dashboard dbd = ((DashboardEditor) viewContext.getDiagramPanelView()).createDashboard(dlg.getName(), dlg.getSelectedItems());
      Map<String, TriggerItem> triggers = new HashMap<>();
      for (String s : dlg.getSelectedItems()) {
        // Names that the manager cannot resolve are skipped silently.
        TriggerItem item = ((HardwareView) this.viewContext).getDashboardManager().findItem(s);
        if (item != null) {
          triggers.put(s, item);
        }
      }

      if (triggers.size() > 0) {
        SwingUtilities.invokeLater(() -> {
          for (Map.Entry<String, TriggerItem> entry : triggers.entrySet()) {
            // the core name sits between the first and the last '/'
            String coreName =
                entry.getKey().substring(entry.getKey().indexOf('/') + 1, entry.getKey().lastIndexOf('/'));
            dbd.addItem(entry.getValue(), coreName);
          }
        });
      }
      // These refresh calls run before the queued additions, which happen later on the event
      // thread.
      dbd.refresh();
      Dashboard.refreshAll(this.viewContext);
    }
  }

  @Override
  public String getHandlerName() {
    return "NewHardwareDashboard";
  }
}
