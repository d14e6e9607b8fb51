/*
 * Report type for JSON graph files. It builds its Network model lazily from the report file and
 * shows it in a ReportFileView. Disposing the report cleans up the model and drops it.
 */
package ui.flexml.layout;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.buildsummary.ReportData;
import ui.core.reports.base.ReportBase;
import ui.flexml.graph.Network;
import ui.views.BaseView;

public class ReportFile extends ReportBase
{
   ReportFile(Report rr, ReportData data)
   {
      super(rr, data);
   }

   ReportFile(File file)
   {
      super(file);
   }

   ReportFile()
   {
      this((Report)null, (ReportData)null);
   }

   @Override public String[] getFileFilters()
   {
      return new String[] { "json"};
   }

   private Network model;

   public Network getModel()
   {
      // Built on the first call and cached, so every view shares one Network until disposal.
      if (model == null)
         model = new Network(getFile());
      return model;
   }

   @Override public boolean isGraphical()
   {
      return true;
   }

   @Override protected BaseView createView()
   {
      return attachView(new ReportFileView(this));
   }

   @Override public boolean isAcceptedFile(File file)
   {
      return false;
   }

   @Override public boolean isSaveable()
   {
      return false;
   }

   @Override protected void onDispose()
   {
      // The field is cleared after cleanup, so a later getModel call would parse the file again.
      if (model != null)
         model.cleanup();
      model = null;
      super.onDispose();
   }
}
