/*
 * Panel that embeds an HtmlFxViewer for the report's file. The report is passed in as the viewer's
 * callback.
 */
package ui.html.file;

import java.io.IOException;

import ui.profile.resources.strings.LogReportStrings;
import ui.utils.AppEnvironment;
import ui.utils.callbacks.CallBack;
import ui.utils.swing.html.fx.HtmlFxViewer;

public class HtmlFileViewer extends ui.modules.reports.base.panels.ViewPanel
{
   private CallBack m_callBackClass;

   HtmlFileViewer(HtmlFile callBackClass)
   {
      super(callBackClass);
      m_callBackClass = callBackClass;
      building();
   }

   private void building()
   {
      try
      {
         String viewerName = "Html Fx Viewer";
         add(new HtmlFxViewer(getReport().getFile(), m_callBackClass, LogReportStrings.HtmlFileContainer_HTML_FX_VIEWER));
      }
      catch (IOException e)
      {
         // If the viewer cannot be built, the error is only logged, and the panel stays empty
         // instead of failing construction.
         AppEnvironment.debug(e);
      }
   }
}
