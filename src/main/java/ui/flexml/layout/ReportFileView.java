/*
 * Graph report view that puts a GraphReportPanel around the report's Network model. The panel is
 * created once, in createPanel. Undo, redo, delete, refresh, history and tooltip calls are passed
 * on to it, so they need createPanel to have run first.
 */
package ui.flexml.layout;

import javax.swing.JPanel;

import ui.data.SelectableObject;
import ui.frmwork.Activatable;
import ui.modules.reports.graphs.models.ModelView;

public class ReportFileView extends ModelView
{
   private GraphReportPanel panel;

   public ReportFileView(ReportFile report)
   {
      // Calling getModel here makes the report build its Network before the view exists.
      super(report, report.getModel());
   }

   public GraphReportPanel getPanel()
   {
      return panel;
   }

   @Override public Activatable getActivatable()
   {
      return panel;
   }

   @Override protected JPanel createPanel()
   {
      // The panel is made once and reused on later calls.
      if (panel == null)
      {
         panel = new GraphReportPanel((ReportFile)getReport(), this);
      }
      return panel;
   }

   @Override public void onShow()
   {
      super.onShow();
      // Runs after the base class has shown the view, so button enablement matches the panel's
      // current history and selection.
      getPanel().updateButtonStates();
   }

   @Override public boolean isEmptyView()
   {
      return false;
   }

   @Override public void fitContent()
   {
   }

   @Override public boolean canExport()
   {
      return false;
   }

   @Override public void disposePanel()
   {
   }

   @Override public boolean canUndo()
   {
      return panel.canUndo();
   }

   @Override public boolean canRedo()
   {
      return panel.canRedo();
   }

   @Override public boolean canDelete()
   {
      return panel.canDelete();
   }

   @Override public void undo()
   {
      panel.undo();
   }

   @Override public void redo()
   {
      panel.redo();
   }

   @Override public void refreshView()
   {
      panel.refreshView();
   }

   @Override public void clearHistory()
   {
      panel.clearHistory();
   }

   @Override public void cleanup()
   {
      // The panel is cleaned up before the base view's own cleanup.
      panel.cleanup();
      super.cleanup();
   }

   public String describeNode(SelectableObject node)
   {
      return panel.getNodeTooltip(node);
   }
}
