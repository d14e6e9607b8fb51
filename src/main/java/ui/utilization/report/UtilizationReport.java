/*
 * Report type for utilization results: it accepts xutil, protobuf, text and XML report files and
 * maps them to the utilization kind, category, mode and resource prefix. Before a viewer is
 * created, syncReportFiles copies each report file into the in-place folder, along with a matching
 * .rpt file found next to it. The list of those copies then becomes the synced file set.
 */
package ui.utilization.report;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import ui.data.ObjectType;
import ui.data.ReportObjectType;
import ui.buildsummary.LinkStrategySelectable;
import ui.buildsummary.ReportData;
import ui.core.filter.Filter2;
import ui.core.navigator.categories.ReportCategory;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.kinds.ReportKind;
import ui.project.reports.standard.utilization.files.UtilizationReportFiles;
import ui.modules.settings.modes.ReportMode;
import ui.utils.StringUtils3;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;
import ui.views.BaseView;

public class UtilizationReport extends ReportBase {


  public UtilizationReport (Report r, ReportData rd) {
    super(r, rd);
  }

  public UtilizationReport (ReportData rd, List<File> files ) {
    super (rd,files);
  }

  public UtilizationReport(LinkStrategySelectable lnkSel, List<File> files ) {
    super (lnkSel,files);
  }

  /**
   * Collects the set of report files that belongs to the given xutil file and builds the report
   * from that list.
   */
  public UtilizationReport (File xutilFile){
    this(UtilizationReportFiles.findReportFiles(xutilFile));
  }

  public UtilizationReport (List<File> files) {
    super(files);
  }

  /**
   * The casts select the (Report, ReportData) constructor; a bare null,null would be ambiguous
   * among the several two-argument constructors.
   */
  public UtilizationReport() {
    this((Report)null,(ReportData)null);
  }

  public UtilizationReport(Report r, LinkStrategySelectable selLks ) {
    super(r, selLks);
  }

  //-----------------------------------------------------------------------------------

  /*
   * @see ReportBase#canAutoSync()
   */
  @Override
  public boolean canAutoSync() {
    return true;
  }

  @Override
  public ObjectType getObjectType() {
    return ReportObjectType.FRANK_UTILIZATION_REPORT;
  }

  /*
   * @see ReportBase#getReportKind()
   */
  @Override
  public ReportKind getReportKind() {
    return ReportKind.UTILIZATION_REPORT;
  }

  /*
   * @see ReportBase#getReportFiles()
   */
  @Override
  public List<File> getReportFiles() {
    return UtilizationReportFiles.selectReportFiles(getFiles());
  }

  /*
   * @see ReportBase#getResourcePrefix()
   */
  @Override
  public String getResourcePrefix() {
    return "FRANK_UTILIZATION_REPORT";
  }

  /*
   * @see ReportBase#getCategory()
   */
  @Override
  public ReportCategory getCategory() {
    return ReportCategory.UTILIZATION_REPORT;
  }

  /*
   * @see ReportBase#getAssociatedFile(java.io.File)
   */
  @Override
  public File getAssociatedFile(File report) {
    return UtilizationReportFiles.associatedFile(report);
  }

  /*
   * @see ReportBase#getExtList()
   */
  @Override
  public String[] getExtList() {
    String[] extList = { "xutil", "pb", "rpt" };
    return extList;
  }

  /*
   * @see ReportBase#getAssociatedModeType()
   */
  @Override
  public ReportMode getAssociatedModeType() {
    return ReportMode.UTILIZATION_REPORT;
  }

  /*
   * @see ReportBase#hasFilters()
   */
  @Override
  public boolean hasFilters() {
    return true;
  }

  /*
   * @see ReportBase#hasFiltersFormData()
   */
  @Override
  public boolean hasFiltersFormData() {
    return true;
  }

  @Override
  public File getFile() {
    // Uses the base file when it is set, otherwise the first entry of getFiles(). Returns null
    // when both are missing or the list is empty.
    return super.getFile() != null ? super.getFile() : (getFiles() != null &&
         getFiles().size() > 0) ? getFiles().get(0) : null;
  }

  //--------------------------------------------------------------------
  /*
   * @see ReportBase#isValidFile(java.io.File)
   */
  @Override
  public boolean isValidFile(File inputFile) {

   // A file passes this first check only if its name is valid and it is not on the ignore list;
   // only then is its type checked.
   boolean validExt =
   FileNames.hasValidName(inputFile) && !FileChecks.isIgnored(inputFile, true) ? true : false;

    if (validExt && (FileChecks.isXutilFile(inputFile) || FileChecks.isProtobufFile(inputFile)
                     || FileChecks.isTextReportFile(inputFile) || FileChecks.isXmlReportFile(inputFile))) {
      return true;
     }

    return false;
  }

  /**
   * See ReportBase#isMatch(ReportBase)
   *
   * This report is a match if its files match the files of the given report.
   */
  @Override
  public boolean isMatch(ReportBase report) {
    // Two reports match when the given report's file list matches this one's. The argument must
    // not be null.
    return hasSameFiles(report.getFiles());
  }

   /*
   * @see ReportBase#updateFilters(Filter2)
   */
  @Override
  public void updateFilters(Filter2 filter) {
    // Applies the filter file of every report file in order; getFiles() must not be null here.
    getFiles().forEach(f -> applyFilterFile(f));
  }

  //=====================================================================
  /**
   *
   * @see ReportBase#createViewer()
   */
  @Override
  protected BaseView createViewer() {

    // Syncs first so the new view reads the in-place copies rather than the source files.
    syncReportFiles();

    BaseView result = registerViewer(new UtilizationReportView(this));

    return result;
  }

  //-------------------------------------------------------------------------
  /**
   *
   * @see ReportBase#syncReportFiles()
   */
  @Override
  protected void syncReportFiles() {
    if (!needsSync()) {
      return;
    }

    List<File> syncedFiles = new ArrayList<File>();

    File companionRpt= null;

    // Each file is copied separately. A file whose stream cannot be opened, or whose copy throws
    // IOException, is skipped without stopping the loop.
    for (File reportFile : getFiles()) {
      try (InputStream rptIs = openReportStream(reportFile)) {
        if (rptIs == null) {
          continue;
        }

        // The copy keeps the source file name, so two sources with the same name overwrite each
        // other through REPLACE_EXISTING.
        File utilInPlaceFile = new File (getInPlaceFolder(), reportFile.getName());

        Files.copy(rptIs, utilInPlaceFile.toPath(),
                   StandardCopyOption.REPLACE_EXISTING);
        syncedFiles.add(utilInPlaceFile);

        // This runs after the main copy is added, so an IOException from the companion copy still
        // leaves the main copy in syncedFiles. For an .rpt input the method returns the same File
        // object, and the identity check keeps it from being added a second time.
        companionRpt = copyCompanionRpt(reportFile);
	if (companionRpt!=null && companionRpt != reportFile) syncedFiles.add(companionRpt);
      } catch (IOException ex) {
        // a file that cannot be copied is skipped
      }
    }

    // When nothing was copied, setSyncedFiles is not called and the synced set is left as it was.
    if (!syncedFiles.isEmpty()) {
      setSyncedFiles(syncedFiles);
    }
  }


  //====================================================================
  private File copyCompanionRpt(File xutilFile) throws IOException {

    // Finds the .rpt file that sits next to the given report file and copies it into the in-place
    // folder. It returns the copied file, or the input itself when the input is already an .rpt
    // file.
    if (xutilFile == null) {
      return null;
    }

    String fileExt = FileNames.getExtension(xutilFile);
    if (fileExt.equalsIgnoreCase("rpt")) {
      return xutilFile;
    }

    // Builds the companion path by swapping the extension for "rpt". An empty or missing result
    // means there is no companion.
    String rptPathStr = FileNames.replaceExtension(xutilFile, "rpt");
    if (!StringUtils3.hasText(rptPathStr)) {
      return null;
    }

    File rptFile = new File(rptPathStr);

    try (InputStream rptIs = openReportStream(rptFile)) {

      // A companion that cannot be opened gives null, not an exception; IOException from the copy
      // itself goes to the caller.
      if (rptIs == null) {
        return null;
      }

      File targetRptFile = new File (getInPlaceFolder(), rptFile.getName() );

      Files.copy(rptIs, targetRptFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

      return targetRptFile;
    }
  }


}
