/*
 * Represents one log file as a report and pairs it with a LogReportModel built over the same
 * file's path. The model receives this report at construction and is released in cleanup before
 * the base report. The report also supplies its category, a section name taken from the file's
 * absolute path, and the window that shows it. No icon is supplied.
 */
package app.log.report;

import java.awt.Window;
import java.io.File;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import ui.frmwork.AppContext;

import ui.app.views.console.output.log.ReportOwner;
import ui.core.reports.base.ReportBase;
import ui.core.navigator.categories.ReportCategory;

/***************************************************************************************
 * Log Report
 **************************************************************************************/
public class LogReport extends ReportBase
{
    private final ReportOwner owner;
    private final LogReportModel model;

    public LogReport(File file, ReportOwner owner)
    {
        super(file);
        this.owner = owner;
        // Runs after super(file) has stored the file; the model gets both the path and this
        // report, so each report has exactly one model for its whole life.
        model = new LogReportModel(file.toPath(), this);
    }
    
    @Override
    public ReportCategory getCategory()
    {
        return ReportCategory.CHESS_REPORT;
    }

    @Override
    public Icon getIcon()
    {
        return null;
    }

    public String getSectionName()
    {
        return getFile().getAbsolutePath();
    }
    
    public ReportOwner getOwner()
    {
        return owner;
    }
    
    public LogReportModel getModel()
    {
        return model;
    }

    /** The path of the log file. */
    public String getFileName()
    {
        return getFile().getPath();
    }

    /** The window that shows the report: its view's window once shown, else the main window. */
    public Window getWindow()
    {
        Window window = hasView() ? SwingUtilities.getWindowAncestor(getView()) : null;
        return window != null ? window : AppContext.getMainWindow();
    }
    
    @Override
    public void cleanup()
    {
        // The model is cleaned up first, then the base report, so the model's teardown runs while
        // the report is still intact.
        getModel().cleanup();
        super.cleanup();
    }
}
