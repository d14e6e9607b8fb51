/*
 * View panel whose whole content is a component that AppContext creates from the report's category
 * and file.
 */
package ui.text.file;

import java.awt.BorderLayout;

import ui.frmwork.AppContext;
import ui.utils.swing.panel.BorderPanel;

public class TextFileView extends ui.modules.reports.base.panels.ViewPanel
{
   TextFileView(TextFile report)
   {
      super(report);
      building();
   }

   private BorderPanel createContentPanel()
   {
      BorderPanel panel = new BorderPanel(new BorderLayout());
      // Which component is used depends on what AppContext returns for this category and file.
      panel.add(AppContext.createComponent(getReport().getReportCategory(), getReport().getFile()));
      return panel;
   }

   private void building()
   {
      add(createContentPanel());
   }
}
