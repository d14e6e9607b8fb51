/*
 * Shows one IP status report as a tab, holding an IpCatalog as its data item and building an
 * IpStatusSectionPanel from it. The constructor subscribes to catalog-creation Tcl events for the
 * project's catalog. While such a command runs, the content is replaced by a busy overlay, and
 * when it ends the panel is rebuilt from the held catalog. setReportItem swaps in a new catalog,
 * rebuilds, and only then deletes the old one; cleanup unregisters, disposes the panel and deletes
 * the catalog it held. refreshState passes busy state to the section panel.
 */
package ui.views.ipstatus;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.coregen.IpCatalog;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.table.ComponentFactory;
import ui.utils.swing.report.ContentPanel;
import ui.utils.swing.report.ContentSection;
import ui.utils.swing.report.ContentTitle;
import ui.utils.swing.report.ReportViewBase;
import ui.views.LimitButton;
import ui.views.container.ViewContainer;

public class IpStatusReportView extends ReportViewBase implements EventHandler2 {

  /**
   * Stays null until rebuildPanel runs and is replaced on every rebuild, so callers other than
   * cleanup check it for null first.
   */
  protected IpStatusSectionPanel sectionPanel;

  // =====================================================================================
  // Constructor
  public IpStatusReportView(IpCatalog reportItem, final IpStatusResultsView toplevelView) {
    super(reportItem, toplevelView, /* allowRerun */true, /* popoutNeedsReport */false);
    // The project is found through the parent container; if this view is not yet inside a
    // ViewContainer, no registration is made and catalog-creation events never reach it.
    Project proj = getParentView() != null ? getParentView().getProject() : null;
    if (proj != null) {
      AppContext.getEventHandler().register(TclEventType.CREATE_IP_CATALOG, proj.getIpCatalog(), this);
    }
  }

  @Override
  public String getReportName() {
    // The report name and the tab title are both the catalog key, or an empty string when there is
    // no data item.
    return getReportKey();
  }

  @Override
  public String getTabTitle() {
    return getReportKey();
  }

  public ViewContainer getParentView() {
    return getViewContainer() != null && (getViewContainer() instanceof ViewContainer) ? (ViewContainer) getViewContainer() : null;
  }

  @Override
  public String getReportType() {
    return "IP Status";
  }

  @Override
  protected ContentSection createContentTab() {
    // The panel is built as a side effect, so contentPanel is filled before the section header is
    // returned.
    rebuildPanel();
    return new ContentSection(new ContentTitle("Report Contents"), true);
  }

  private void rebuildPanel() {
    // Order matters here. updateReport sets the filter counts, and those counts decide which
    // checkboxes are visible, so selectSingleFilter can only run after it. A click from
    // selectSingleFilter runs updateReport again before the panel is shown and its rows rebuilt.
    contentPanel.cleanup();
    String title = getReportType() + " Report";
    sectionPanel = new IpStatusSectionPanel(this, title);
    sectionPanel.updateReport(getReportItem());
    sectionPanel.selectSingleFilter();
    contentPanel.showContent(sectionPanel);
    sectionPanel.refreshTable();

    loadingPanel.setVisible(false);
  }

  public void setReportItem(IpCatalog catalog) {
    IpCatalog oldCatalog = this.getReportItem();

    // The old catalog is kept aside and deleted last, after the panel has been rebuilt on the new
    // one.
    this.dataItem = catalog;
    this.rebuildPanel();
    repaint();
    this.reportTree.expandAll();

    if (oldCatalog != null) {
      oldCatalog.delete();
    }
  }

  private String getReportKey() {
    return this.getDataItem() != null ? getReportItem().getKey() : "";
  }

  protected IpCatalog getReportItem() {
    // Returns null when the data item is absent or is not an IpCatalog.
    return (dataItem != null && (dataItem instanceof IpCatalog)) ? (IpCatalog) dataItem : null;
  }

  @Override
  protected LimitButton createOutOfDateMessage() {
    String message = "Report is out of date because the status of one or more IPs have changed.";
    return new LimitButton(message, PAResourceItoN.IPStatusResultsTab_REPORT_OUT_OF_DATE_BECAUSE_STATUS);
  }

  /*
   * Override this method to update the upgrade button state
   */
  @Override
  protected void refreshState() {
    // While busy, the table is marked adjusting and upgrade is disabled. Otherwise upgrade is
    // enabled outright, whatever the selection, until the table model's listener next sets it.
    super.refreshState();
    if (sectionPanel != null) {
      if (isBusy()) {
        sectionPanel.setTableBusy();
        sectionPanel.setUpgradeEnabled(false);
      } else {
        sectionPanel.setUpgradeEnabled(true);
      }
    }
  }

  /**
   * Re-runs the report through the section panel.
   */
  @Override
  public void rerunReport() {
    if (sectionPanel != null) {
      // Delegates to the section panel, which either refreshes directly or runs the Tcl command in
      // a task dialog, depending on the project lock.
      sectionPanel.runReport();
    }
  }

  @Override
  public String getCommandLine() {
    // For key "r1" this gives "report_ip_status -name " followed by CommandArgs.quote("r1") and a
    // trailing space. It returns null before the panel exists.
    return sectionPanel != null ? sectionPanel.buildReportCommand(getReportKey()).toString() : null;
  }

  @Override
  public void cleanup() {
    // The catalog is captured before dataItem is cleared, because getReportItem reads dataItem.
    // Events are unregistered first so that no rebuild can fire during teardown. sectionPanel must
    // already have been built.
    IpCatalog current = this.getReportItem();
    AppContext.getEventHandler().unregister(this);
    sectionPanel.cleanup();
    this.dataItem = null;
    super.cleanup();
    if (current != null) {
      current.delete();
    }
  }

  // =====================================================================================
  // Command Handling
  // =====================================================================================

  @Override
  public void handleTclEvent(TclEvent event) {
    // Only CREATE_IP_CATALOG is acted on: a starting event shows the busy overlay and any other
    // phase rebuilds the panel.
    TclEventType eventId = (TclEventType) event.getEventType();

    switch (eventId) {

      case CREATE_IP_CATALOG:
        if (event.isStarting()) {
          // Replace with busy message
          contentPanel.cleanup();
          // The busy content is a plain JPanel in the window background colour, wrapped by
          // ComponentFactory so that the wait text is drawn as an overlay.
          ContentPanel busyPanel = new ContentPanel(getViewContainer(), "Busy") {
            @Override
            protected Component createContentComponent() {
              contentComponent = createPanel();
              return contentComponent;
            }

            @Override
            protected Component createPanel() {
              JPanel newPanel = new JPanel();
              newPanel.setBackground(AppSettings.getInstance().get(AppSettings.ColorKey.WINDOW_BACKGROUND));
              ComponentFactory factory = new ComponentFactory(newPanel);
              factory.setOverlayText("Tcl command is running. Please wait...");
              return factory;
            }
          };
          contentPanel.showContent(busyPanel);
        }
        else {
          // The rebuild uses the catalog this view already holds, not anything carried by the
          // event.
          rebuildPanel();
        }
        break;

        // ---------------------------------------------------------------------------------

      default:
        break;
    }
  }

}
