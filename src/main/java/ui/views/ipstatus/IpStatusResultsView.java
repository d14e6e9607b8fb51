/*
 * Hosts the IP status report tabs for a project, with the tab strip hidden. A summary-results Tcl
 * event carries a catalog id. That catalog is wrapped, its IP source directories and definition
 * files are registered with the project's file manager, and then, on the event dispatch thread, it
 * either opens a new IpStatusReportView or is handed to the open view with the same key. IP lock
 * changes, stale notices and file set changes that touch this active project's HDL files mark
 * reports out of date. cleanup unregisters events and listeners before the base cleanup.
 */
package ui.views.ipstatus;

import com.jidesoft.document.DocumentPane;
import com.jidesoft.swing.JideTabbedPane;

import java.io.File;
import java.util.HashSet;

import javax.swing.SwingUtilities;

import ui.AppController;
import ui.data.coregen.IpCatalog;
import ui.data.coregen.IpComponent;
import ui.data.coregen.IpComponent.VersionChange;
import ui.data.coregen.IpComponentIterator;
import ui.data.coregen.IpDefinition;
import ui.data.design.DesignFile;
import ui.data.design.DesignLanguage;
import ui.data.design.FileSet;
import ui.data.design.FileSetContents;
import ui.frmwork.AppContext;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.icon.Icons;
import ui.project.Project;
import ui.utils.files.FileNames;
import ui.utils.swing.Dialogs;
import ui.utils.swing.report.ReportViewBase;
import ui.utils.swing.report.ResultsViewBase;
import ui.views.container.ViewContainer;
import ui.views.ViewType2;

public class IpStatusResultsView extends ResultsViewBase implements EventHandler2 {

  public IpStatusResultsView(ViewContainer toplevelView) {
    super(ViewType2.IP_STATUS_RESULTS, toplevelView);
    // The customizer hides the tab area, so report tabs are not switched through a visible tab
    // strip.
    tabbedPane.setTabbedPaneCustomizer(new DocumentPane.TabbedPaneCustomizer() {

      @Override
      public void customize(JideTabbedPane tabbedPane) {
        tabbedPane.setShowTabArea(false);
        tabbedPane.setTabShape(3);
      }
    });

  }

  @Override
  protected String getViewName() {
    return "IPStatusResultsView";
  }

  // =====================================================================================
  // Initialization
  // =====================================================================================
  @Override
  protected void init() {
    super.init();
    // init needs the container to be a ViewContainer with a project; getParentView returns null
    // otherwise.
    Project project = getParentView().getProject();
    project.addListener(this);

    // Summary results are registered against this project only. The other four event types are
    // registered with a null source, and the file set cases are filtered to this project inside
    // the handler.
    AppContext.getEventHandler().register(TclEventType.IP_SUMMARY_RESULTS, project, this, false);
    AppContext.getEventHandler().register(TclEventType.IP_LOCK_CHANGE, null, this);
    AppContext.getEventHandler().register(TclEventType.FILE_SET_CHANGE, null, this);
    AppContext.getEventHandler().register(TclEventType.FILESET_UPDATE_IP, null, this);
    AppContext.getEventHandler().register(TclEventType.REPORT_IP_STATUS_STALE, null, this);

  }

  // =====================================================================================
  // View management
  // =====================================================================================

  private void showReport(final IpCatalog reportData) {
    // Input is disabled and the status message set before any work starts. registerRelatedIps runs
    // on the calling thread. Because invokeAndWait throws if it is called from the event dispatch
    // thread, this method must run off that thread. Any exception from the wait or from the task
    // is reported to the user in a warning dialog.
    AppController.getExecutionContext().setStatusMessage("Initializing IP status view...");
    AppController.getExecutionContext().setInputEnabled(false);
    registerRelatedIps(reportData);
    try {
      SwingUtilities.invokeAndWait(() ->
        {
          addOrUpdateReportView(reportData);
        });
    }
    catch (Exception e) {
      if (e instanceof InterruptedException) {
        Thread.currentThread().interrupt();
      }
      // invokeAndWait wraps task failures, so the cause is unwrapped to report the real exception.
      // The interrupt flag is restored first, and the dialog is posted with invokeLater because
      // this code runs off the event dispatch thread.
      final Throwable cause = (e.getCause() != null) ? e.getCause() : e;
      SwingUtilities.invokeLater(() -> Dialogs.showWarning(viewContainer.getOwner(),
              "The IP status report could not be shown: " + cause,
              "Report IP Status", 2));
    }
  }

  private void addOrUpdateReportView(IpCatalog reportData) {
    // Reports are matched by catalog key. An open view clears the out-of-date mark and takes the
    // new catalog, and setReportItem deletes the previous one. Otherwise a new view is added as a
    // tab under its view key, tracked in openViews and selected.
    ReportViewBase view = findOpenView(reportData.getKey());
    if (view != null) {
      IpStatusReportView ipView = (IpStatusReportView) view;
      this.markOutOfDate(false);
      ipView.setReportItem(reportData);
    }
    else {
      IpStatusReportView ipView = new IpStatusReportView(reportData, this);
      String key = ipView.getViewKey();
      tabbedPane.addTab(ipView, ipView.getTabTitle(), key, Icons.REPORT);
      openViews.add(ipView);
      tabbedPane.selectView(ipView);
      updateTabs();
    }

    // Show warning dialog for major change
    final IpComponentIterator iter = reportData.iterator();
    boolean hasMajorImpactChange = false;
    while (iter.hasNext()) {
      IpComponent component = iter.next();
      if ((component.getVersionChange() == VersionChange.MAJOR_VERS_CHANGE) && component.affectsDesign()) {
        hasMajorImpactChange = true;
        break;
      }
    }

    if (hasMajorImpactChange) {
      SwingUtilities.invokeLater(() -> Dialogs.showWarning(viewContainer.getOwner(),
              "The design contains IP with major version changes. Please refer to the Change Log to understand the impact of upgrading an IP with major version change in your design, prior to upgrading.",
              "Report IP Status", 2));
    }

    // Runs on both paths, so the results view is brought forward every time a report arrives.
    getParentView().getViewManager().activate(ViewType2.IP_STATUS_RESULTS);
  }

  private void registerRelatedIps(IpCatalog reportData) {
    // The sets remove duplicates: ten IPs from one source directory add a single normalized entry
    // to ipDirs.
    HashSet<String> ipDirs = new HashSet<String>(100); // Normalized resolved source paths
    HashSet<String> ipFiles = new HashSet<String>(100); // Normalized IP file paths

    // Register the source path of each IP with the file manager
    IpComponentIterator iter = reportData.iterator();
    while (iter.hasNext()) {
      IpComponent ip = iter.next();
      String compPath = ip.getFilePath();
      ipDirs.add(FileNames.normalize(FileNames.resolve(ip.getSourcePath())));
      ipFiles.add(FileNames.normalize(compPath));
    }

    getParentView().getProject().getFileManager().setFiles(ipDirs);

    // Add each IP definition that the file manager does not know yet
    for (String file : ipFiles) {
      // Only IP files the file manager cannot find are looked up in the project catalog. Files
      // with no matching IP definition are skipped without notice.
      if (getParentView().getProject().getFileManager().findFile(new File(file)) == null) {
        IpDefinition ipDef = getParentView().getProject().getIpCatalog().findIpDefinition(file);

        if (ipDef != null) {
          getParentView().getProject().getFileManager().addFile(ipDef.getPath());
        }
      }
    }
  }

  // =====================================================================================
  // Event Handling
  // =====================================================================================
  @Override
  public void handleTclEvent(TclEvent event) {
    final TclEvent.EVENT eventKind = event.getEventType();
    switch ((TclEventType) eventKind) {

      case IP_SUMMARY_RESULTS:
        // An id of 0 carries no catalog and is ignored.
        final long catalogId = event.getId();
        if (catalogId != 0L) {
          final IpCatalog ipCatalog = new IpCatalog(catalogId, true);
          this.showReport(ipCatalog);
        }
        break;

      case IP_LOCK_CHANGE:
        markOutOfDate(true);
        break;

      case REPORT_IP_STATUS_STALE:
        markOutOfDate(true);
        break;

      case FILESET_UPDATE_IP:
        FileSet fileSet = new FileSet(event.getFileSetName());

        // The report is marked out of date only while the parent view is active and the named file
        // set belongs to this project.
        if ((getParentView() != null) && getParentView().isActive()) {
          // Mark out of date if specified file set belongs to this project
          if (getParentView().getProject().getFileManager().findFileSet(fileSet) != null) {
            markOutOfDate(true);
          }
        }
        break;

      case FILE_SET_CHANGE:
        FileSet eventFileSet = new FileSet(event.getFileSetName());
        if ((getParentView() != null) && getParentView().isActive()) {
          // Mark out of date if specified file set belongs to this project
          if (getParentView().getProject().getFileManager().findFileSet(eventFileSet) != null) {
            // The event id serves as the handle for the file set contents. markOutOfDate is called
            // once per HDL file, so a set with one VHDL and two Verilog files calls it three
            // times. A set with no VHDL, Verilog or SystemVerilog files leaves the report
            // unchanged.
            for (DesignFile file : new FileSetContents(event.getId()).getFiles()) {
              DesignLanguage lang = file.getLanguage();
              if (lang.isVhdl() || lang.isSystemVerilog() || lang.isVerilog()) {
                markOutOfDate(true);
              }
            }
          }
        }
        break;

      default:
        // do nothing
    }
  }

  // =====================================================================================
  // View management
  // =====================================================================================

  public ViewContainer getParentView() {
    return viewContainer != null && (viewContainer instanceof ViewContainer) ? (ViewContainer) viewContainer : null;
  }

  @Override
  protected void onViewRemoved(ReportViewBase view) {
    // Closing a report tab drops the view from the tracked views.
    removeView(view);
  }

  @Override
  public void cleanup() {
    // Unregistering first stops events from arriving during teardown. Listener removal is skipped
    // when there is no parent view.
    AppContext.getEventHandler().unregister(this);
    if (getParentView() != null) {
      getParentView().removeListener(this);
      getParentView().getProject().removeListener(this);
    }
    super.cleanup();
  }
}
