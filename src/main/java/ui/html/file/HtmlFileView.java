/*
 * Report frame that shows an HtmlFileViewer for the report, with no status bar.
 */
package ui.html.file;

import ui.modules.reports.base.frames.ReportFrame;

public class HtmlFileView extends ReportFrame
{
   HtmlFileView(HtmlFile report)
   {
      super(report, new HtmlFileViewer(report));
   }

   @Override public boolean showsStatusBar()
   {
      return false;
   }
}
