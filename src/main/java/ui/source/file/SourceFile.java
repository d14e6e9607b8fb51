/*
 * Editable, file-based report type for source files. It gives the framework its mode, kind,
 * category and object type. It accepts accessible files that FileChecks sees as source, and opens
 * them in a SourceFileView. It resolves its source file through ReportFiles, and counts any report
 * of the same family as compatible.
 */
package ui.source.file;

import java.io.File;

import ui.modules.settings.modes.ReportMode;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;
import ui.core.reports.base.util.ReportFiles;
import ui.core.navigator.categories.ReportCategory;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;
import ui.views.BaseView;

public class SourceFile extends ReportBase
{
   public SourceFile()
   {
      this(null);
   }

   public SourceFile(File file)
   {
      super(file);
   }

   @Override public boolean isFileBased()
   {
      return true;
   }

   @Override public ReportMode getReportMode()
   {
      return ReportMode.SOURCE_FILE;
   }

   @Override public String[] getFileFilters()
   {
      // Both flags are passed as true here and in isAcceptedFile, so the filter list and the
      // acceptance check use the same extension set.
      return FileChecks.getSourceExtensions(true, true);
   }

   @Override public ResourceBackedObject getObjectType()
   {
      return ObjectType.FRANK_SOURCE_FILE;
   }

   @Override public String getTitle(boolean fullPath, boolean normalized)
   {
      // For example, a set file named main.c adds " [main.c]" to the category label plus " File".
      String title = getReportCategory().getLabel(false) + " File";

      if (getFile() != null)
         title += " [" + FileNames.getName(getFile()) + "]";

      return title;
   }

   @Override public ReportKind getReportKind()
   {
      return ReportKind.SOURCE_FILE;
   }

   @Override public String getName(boolean fullPath, boolean normalized)
   {
      return FileNames.getName(getFile());
   }

   @Override public File getSourceFile()
   {
      // Resolved through ReportFiles instead of returning the stored file directly.
      return ReportFiles.resolveFile(this);
   }

   @Override public String getTypeName()
   {
      return "FRANK_SOURCE_FILE";
   }

   @Override public ReportCategory getReportCategory()
   {
      return ReportCategory.SOURCE_FILE;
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
      return FileNames.isAccessible(file) && FileChecks.isSourceFile(file, true, true);
   }

   @Override protected BaseView createView()
   {
      return attachView(new SourceFileView(this));
   }

   @Override public boolean isCompatibleWith(ReportBase other)
   {
      // Compatibility is decided by family alone, not by file type or path.
      return isSameFamily(other);
   }
}
