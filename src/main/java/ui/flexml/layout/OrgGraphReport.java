/*
 * Ties a ReportFile to the original graph report: the constructors forward to ReportFile, and the
 * overrides return its fixed object type, kind, category and name.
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
 * Data model of the original graph report.
 * 
 */
public class OrgGraphReport extends ReportFile {

  public OrgGraphReport(Report report, ReportData d) {
    super(report, d);
  }
  
  public OrgGraphReport(File f) {
    super(f);
  }

  public OrgGraphReport() {
    super();
  }

  @Override
  public ResourceBackedObject getObjectType() {
    return ObjectType.FRANK_FLEXML_ORG_GRAPH_REPORT;
  }

  @Override
  public ReportKind getReportType() {
    return ReportKind.FLEXML_ORG_GRAPH_REPORT;
  }  

  @Override
  public ReportCategory getReportCategory() {
    return ReportCategory.FLEXML_ORG_GRAPH_REPORT;
  }

  @Override
  public String getReportName() {
    // The enum constants above use ORG, but this name spells out ORIGINAL, so code that matches on
    // this string must use the full word.
    return "FLEXML_ORIGINAL_GRAPH_REPORT";
  }
  
}
