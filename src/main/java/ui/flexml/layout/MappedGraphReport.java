/*
 * Ties a ReportFile to the mapped graph report: each constructor only forwards to ReportFile, and
 * the four overrides return the constants that set it apart from the fused and original graph
 * reports in this package.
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
 * Data model of the mapped graph report.
 *
 */
public class MappedGraphReport extends ReportFile {

    public MappedGraphReport(Report report, ReportData d) {
        super(report, d);
    }

    public MappedGraphReport(File f) {
        super(f);
    }

    public MappedGraphReport() {
        super();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.FRANK_FLEXML_MAPPED_GRAPH_REPORT;
    }

    @Override
    public ReportKind getReportType() {
        return ReportKind.FLEXML_MAPPED_GRAPH_REPORT;
    }

    @Override
    public ReportCategory getReportCategory() {
        return ReportCategory.FLEXML_MAPPED_GRAPH_REPORT;
    }

    @Override
    public String getReportName() {
        // Plain name string, spelled the same as the matching ReportKind and ReportCategory
        // constants.
        return "FLEXML_MAPPED_GRAPH_REPORT";
    }

}
