/*
 * Editable, file-based report type for plain text. It gives the framework its mode, kind, category
 * and object type. It takes any accessible file, and its view is built by TextFileController.
 */
package ui.text.file;

import java.io.File;

import ui.modules.settings.modes.ReportMode;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;
import ui.core.navigator.categories.ReportCategory;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.utils.files.FileNames;
import ui.views.BaseView;

public class TextFile extends ReportBase
{
   public TextFile()
   {
      this(null);
   }

   public TextFile(File file)
   {
      super(file);
   }

   @Override public boolean isFileBased()
   {
      return true;
   }

   @Override public ReportMode getReportMode()
   {
      return ReportMode.TEXT_FILE;
   }

   @Override public String[] getFileFilters()
   {
      // The "*" entry lets the file chooser offer files of any extension as well as .txt and
      // .text.
      return new String[] { "txt", "text", "*"};
   }

   @Override public ResourceBackedObject getObjectType()
   {
      return ObjectType.FRANK_TEXT_FILE;
   }

   @Override public String getTitle(boolean fullPath, boolean normalized)
   {
      // For example, a set file named notes.txt adds " [notes.txt]" to the category label plus "
      // File".
      String title = getReportCategory().getLabel(false) + " File";

      if (getFile() != null)
         title += " [" + FileNames.getName(getFile()) + "]";

      return title;
   }

   @Override public ReportKind getReportKind()
   {
      return ReportKind.TEXT_FILE;
   }

   @Override public String getName(boolean fullPath, boolean normalized)
   {
      return FileNames.getName(getFile());
   }

   @Override public String getTypeName()
   {
      return "FRANK_TEXT_FILE";
   }

   @Override public ReportCategory getReportCategory()
   {
      return ReportCategory.TEXT_FILE;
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
      // Any readable file qualifies; no extension or content check is made.
      return FileNames.isAccessible(file);
   }

   @Override protected BaseView createView()
   {
      return attachView(new TextFileController(this));
   }
}
