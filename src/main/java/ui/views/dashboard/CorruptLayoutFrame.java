/*
 * A dashboard frame used when a layout cannot be restored: showCorruptedLayoutError tells the user
 * which dashboard is affected, then has the holder's editor close that dashboard.
 */
package ui.views.dashboard;

import com.jidesoft.docking.event.DockableFrameListener;

import ui.frmwork.AppContext;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;
import ui.views.base.DashboardEditor;
import ui.views.base.DashboardFrameBase;

/**
 * Frame for a dashboard whose layout is corrupted: reports the problem to the user and closes the dashboard.
 */
public class CorruptLayoutFrame extends DashboardFrameBase
{
   private ViewContext holder;
   private Dashboard dashboard;

   public CorruptLayoutFrame(final ViewContext holder, final Dashboard dashboard, final AppContext context, final DockableFrameListener listener,
            final String key)
   {
      super(context, listener, key);
      this.holder = holder;
      this.dashboard = dashboard;
   }

   @Override
   public void showCorruptedLayoutError()
   {
      // The message names the dashboard by its title and points to the main toolbar's Dashboard
      // button for recreating it.
      final String msg = "Dashboard '" + dashboard.getTitle() + "' has a corrupted layout and must be closed. " +
               "No data has been lost. To re create it, use the Dashboard button in the main toolbar.";
      // The dialog comes before the close request; the holder's editor must be a DashboardEditor,
      // or the cast throws ClassCastException.
      Dialogs.showMessage(dashboard, msg, "Dashboard Layout", 2);
      ((DashboardEditor) this.holder.getEditor()).closeDashboard(dashboard, true);
   }
}
