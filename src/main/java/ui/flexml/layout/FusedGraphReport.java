/*
 * Ties a ReportFile to the fused graph report: the three constructors hand their arguments
 * straight to ReportFile, and the overrides return the fixed object type, report kind, category
 * and name for that report.
 */
package ui.flexml.layout;

import com.xilinx.frank.frameworks.Report;

import java.io.File;

import ui.buildsummary.ReportData;
import ui.core.reports.common.kinds.ReportKind;
import ui.core.navigator.categories.ReportCategory;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;

/** 
 * Data model of the fused graph report.
 * 
 */
public class FusedGraphReport extends ReportFile {

  /**
   * Builds the report from an existing Report and its ReportData, leaving all setup to ReportFile.
   */
  public FusedGraphReport(Report report, ReportData d) {
    super(report, d);
  }
  
  public FusedGraphReport(File f) {
    super(f);
  }

  public FusedGraphReport() {
    super();
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return ObjectType.FRANK_FLEXML_FUSED_GRAPH_REPORT;
  }

  @Override
  public ReportKind getReportType() {
    return ReportKind.FLEXML_FUSED_GRAPH_REPORT;
  }

  @Override
  public ReportCategory getReportCategory() {
    return ReportCategory.FLEXML_FUSED_GRAPH_REPORT;
  }

  @Override
  public String getReportName() {
    return "FLEXML_FUSED_GRAPH_REPORT";
  }
  
}
