/*
 * Editable, file-based report type for HTML files. It supplies the mode, kind, category, object
 * type and file filters that the report framework uses to identify it. Its view is an
 * HtmlFileView, and activating the report opens its selected file.
 */
package ui.html.file;

import java.io.File;

import ui.modules.settings.modes.ReportMode;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;
import ui.core.navigator.categories.ReportCategory;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;
import ui.views.BaseView;

public class HtmlFile extends ReportBase
{
   public HtmlFile()
   {
      this(null);
   }

   public HtmlFile(File file)
   {
      super(file);
   }

   @Override public boolean isFileBased()
   {
      return true;
   }

   @Override public ReportMode getReportMode()
   {
      return ReportMode.HTML_FILE;
   }

   @Override public String[] getFileFilters()
   {
      return FileChecks.getHtmlExtensions();
   }

   @Override public ResourceBackedObject getObjectType()
   {
      return ObjectType.FRANK_HTML_FILE;
   }

   @Override public String getTitle(boolean fullPath, boolean normalized)
   {
      // The title is the category label plus " File", and the file name in brackets when a file is
      // set. A file named index.html adds " [index.html]".
      String title = getReportCategory().getLabel(false) + " File";

      if (getFile() != null)
         title += " [" + FileNames.getName(getFile()) + "]";

      return title;
   }

   @Override public ReportKind getReportKind()
   {
      return ReportKind.HTML_FILE;
   }

   @Override public String getName(boolean fullPath, boolean normalized)
   {
      return FileNames.getName(getFile());
   }

   @Override public String getTypeName()
   {
      return "FRANK_HTML_FILE";
   }

   @Override public ReportCategory getReportCategory()
   {
      return ReportCategory.HTML_FILE;
   }

   @Override public boolean isReadOnly()
   {
      return false;
   }

   @Override public boolean isEditable()
   {
      return true;
   }

   @Override public boolean isAcceptedFile(File file)
   {
      // A file is accepted only if it is accessible and FileChecks accepts its path.
      return FileNames.isAccessible(file) && FileChecks.isValidPath(file);
   }

   @Override protected BaseView createView()
   {
      return attachView(new HtmlFileView(this));
   }

   // On activation, opens the selected file in the view
   @Override public void onActivate(Object item)
   {
      // The item argument is ignored; the file opened is always the current selection.
      openFileInView(getSelectedFile());
   }
}
