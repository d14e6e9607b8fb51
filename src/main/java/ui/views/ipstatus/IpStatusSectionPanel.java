/*
 * Builds the body of one IP status report: a toolbar of filter checkboxes, one per change
 * category, a tree table of the catalog's IPs with an overlay for an empty result, and an Upgrade
 * Selected button. updateReport pushes each checkbox state into the table as an upgrade flag,
 * updates the counts on the labels and hides empty categories, then repopulates the table.
 * Toggling a filter or refreshing the filter bar calls updateReport again with the report view's
 * current catalog. The refresh button reruns the report through the report view, or through a Tcl
 * report_ip_status task when the project is locked. The static description texts are shared by all
 * panels and read by getChangeDescription.
 */
package ui.views.ipstatus;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import ui.AppController;
import ui.bdcmd.ProjectGuard;
import ui.data.SelectableObject;
import ui.data.common.ExecutionContext;
import ui.data.coregen.IpCatalog;
import ui.data.coregen.IpComponent;
import ui.data.coregen.IpComponent.VersionChange;
import ui.data.coregen.IpDefinition;
import ui.dialog.TaskDialog;
import ui.frmwork.GuiCommand;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.resource.PAResourceItoN;
import ui.utils.AppEnvironment;
import ui.utils.CommandArgs;
import ui.utils.StringUtils3;
import ui.utils.table.ComponentFactory;
import ui.utils.swing.Dialogs;
import ui.utils.swing.checkbox.LabeledCheckBox;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.report.ContentPanel;
import ui.utils.swing.panel.FilterToolBar;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.toggle.DialogButton;
import ui.utils.swing.toggle.ToolbarButton;
import ui.views.container.ViewContainer;
import ui.views.ViewType2;
import ui.frmwork.BackgroundTask;

public class IpStatusSectionPanel extends ContentPanel {

  // =====================================================================================
  // Constants
  // =====================================================================================

  protected enum ChangeType {
    /**
     * Each category has a distinct single-bit mask from 1 to 32, parsed from decimal strings by
     * Byte.decode. OTHER has no VersionChange of its own.
     */
    MAJOR(VersionChange.MAJOR_VERS_CHANGE, "Major Change", Byte.decode("1")),
    MINOR(VersionChange.MINOR_VERS_CHANGE, "Minor Change", Byte.decode("2")),
    REVISION(VersionChange.REV_CHANGE, "Revision Change", Byte.decode("4")),
    PART_CHANGE(VersionChange.PART_CHANGE, "Part change", Byte.decode("8")),
    UP_TO_DATE(VersionChange.UP_TO_DATE, "Up-to-date", Byte.decode("16")),
    OTHER("Other", Byte.decode("32"));

    private VersionChange versionType_;
    private Byte bitMask_;
    private String label;

    public static ChangeType fromName(String name) {
      // Matches the constant name, not the label: "MAJOR" resolves, while "Major Change" makes
      // Enum.valueOf throw IllegalArgumentException.
      return Enum.valueOf(ChangeType.class, name);
    }

    ChangeType(VersionChange versionType, String label, Byte bitMask) {
      this.versionType_ = versionType;
      this.bitMask_ = bitMask;
      this.label = label;
    }

    ChangeType(String label, Byte bitMask) {
      this.versionType_ = null;
      this.bitMask_ = bitMask;
      this.label = label;
    }

    public VersionChange getVersionType() {
      return versionType_;
    }

    public Byte getBitMask() {
      return bitMask_;
    }

    public String getLabel() {
      return label;
    }

    public static ChangeType fromVersionChange(VersionChange versionChange) {
      // This is a linear search by identity. A null argument matches OTHER, whose version type is
      // null, while a VersionChange with no category, such as IP_READONLY, returns null.
      for (ChangeType type : ChangeType.values()) {
        if (type.getVersionType() == versionChange) {
          return type;
        }
      }
      return null;
    }
  }

  /**
   * Set in the constructor and cleared in cleanup, which is why the task's completion handler
   * checks it for null.
   */
  private IpStatusReportView reportView;

  // =====================================================================================
  // Data
  // =====================================================================================
  protected IpStatusTablePanel table;
  private ChangeFilterBox majorChangeFilter;
  private ChangeFilterBox minorChangeFilter;
  private ChangeFilterBox revisionFilter;
  private ChangeFilterBox partChangeFilter;
  private ChangeFilterBox upToDateFilter;
  private ChangeFilterBox otherFilter;
  /**
   * These are static, so every panel shares them. Each createFilterPanel call rewrites them, and
   * they stay null until the first panel is built.
   */
  private static String majorChangeText;
  private static String minorChangeText;
  private static String revisionChangeText;
  private static String partChangeText;

  protected JPanel buttonPanel;
  protected DialogButton upgradeButton;
  protected ToolbarButton refreshButton;
  protected ToolbarButton collapseAllButton;
  protected ToolbarButton expandAllButton;

  // =====================================================================================
  // Constructor
  // =====================================================================================
  public IpStatusSectionPanel(IpStatusReportView view, String heading) {
    super(view.getViewContainer(), heading);

    this.reportView = view;
    setTitle("");
    // toolBar must already exist here; createSectionHeader is what assigns it.
    toolBar.addComponent(((FilterToolBar) createFilterPanel()).getPanel());
    this.add(toolBar, BorderLayout.NORTH);
  }

  protected ViewContainer getParentView() {
    return viewContainer != null && (viewContainer instanceof ViewContainer) ? (ViewContainer) viewContainer : null;
  }

  // =====================================================================================
  // Component creation
  // =====================================================================================

  @Override
  protected Component createContentComponent() {
    contentComponent = createPanel();
    return contentComponent;
  }

  /*
   * Create the table and contains it in a panel with a button bar below it.
   */
  @Override
  protected Component createPanel() {
    String description = "Apply Changes";
    String name = "Upgrade Selected";
    this.upgradeButton = new DialogButton(name, PAResourceItoN.IPStatusSectionPanel_UPGRADE_SELECTED);
    this.upgradeButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // A busy application cancels the click. When synthesis or implementation is running, a
        // confirm result of 1 aborts the upgrade. If both are running, the message names
        // synthesis.
        if (AppEnvironment.warnIfBusy(IpStatusSectionPanel.this)) {
          return;
        }

        // Confirm upgrade if synth or impl is running
        if (getParentView().getProject().isSynthesisRunning() || getParentView().getProject().isImplementationRunning()) {

          String msg = getParentView().getProject().isSynthesisRunning() ? "Synthesis " : "Implementation ";
          msg += "is running. Regenerating your IP can cause files on disk to be out of sync with your design. Are you sure you want to upgrade?";

          if (Dialogs.showConfirm(IpStatusSectionPanel.this, msg, "Confirm Upgrade", 0) == 1) {
            return;
          }
        }

        table.runUpgrade();
      }
    });
    this.buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    this.buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    this.buttonPanel.setBackground(ColorScheme.getPanelBackground());
    this.buttonPanel.add(upgradeButton);

    table = new IpStatusTablePanel((ViewContainer) viewContainer);
    // Upgrade is enabled only while the project's catalog is loaded and collectSelected reports a
    // selection. The two lists it is given are thrown away.
    table.getTableView().getModel().addTableModelListener(new TableModelListener() {

      @Override
      public void tableChanged(TableModelEvent e) {
        if (upgradeButton != null) {
          boolean enabled = false;
          if (getParentView().getProject().getIpCatalog().isLoaded()) {
            enabled = table.collectSelected(/* selects */new ArrayList<SelectableObject>(), /* selectedIps */new ArrayList<IpDefinition>());
          }
          upgradeButton.setEnabled(enabled);
        }
      }
    });
    // Registers the upgrade button with the parent under the IP_STATUS_RESULTS view type.
    getParentView().registerButton(ViewType2.IP_STATUS_RESULTS, upgradeButton);

    // Add overlay text
    final ComponentFactory overlayFactory = new ComponentFactory(this.table);
    overlayFactory.setOverlayText("There are no IP to display. Please adjust the selected filters or click 'Show All'.");
    table.getTableView().getModel().addTableModelListener(new TableModelListener() {

      @Override
      public void tableChanged(TableModelEvent e) {
        // The filter message shows only when the table is empty and its own empty view is not
        // visible, so two empty-state messages never stack.
        overlayFactory.setOverlayVisible(IpStatusSectionPanel.this.table.isEmpty() && !(IpStatusSectionPanel.this.table.getEmptyView() != null && IpStatusSectionPanel.this.table.getEmptyView().isVisible()));
      }
    });
    JPanel allItemsPanel = new JPanel(new BorderLayout());
    // The overlay-wrapped table fills the centre, with the button bar below it.
    allItemsPanel.add(overlayFactory, BorderLayout.CENTER);
    allItemsPanel.add(this.buttonPanel, BorderLayout.SOUTH);
    return allItemsPanel;
  }

  // =====================================================================================
  // Data management
  // =====================================================================================
  public void updateReport(IpCatalog data) {
    // Flags and counts are set before the table is populated, so the tree is built with the
    // current filter choices.
    updateFilterCounts(data);
    table.populateTree(data);
  }

  @Override
  public void expandAll() {
    if (table != null) {
      table.expandAll();
    }
  }

  public void refreshTable() {
    if (table != null) {
      table.rebuildRows();
    }

  }

  @Override
  public void collapseAll() {
    if (table != null) {
      table.collapseAll();
    }
  }

  public void setUpgradeEnabled(boolean enabled) {
    if (upgradeButton != null) {
      upgradeButton.setEnabled(enabled);
    }
  }

  /*
   * When a view is opened, if there is only one type of check box displayed, then it will be auto checked.
   */
  protected void selectSingleFilter() {
    // Checks all six boxes, starting with up-to-date, and returns as soon as a second visible box
    // turns up. If only up-to-date IPs exist, that box alone is visible; it defaults to unchecked,
    // so it is clicked, which fires onToggled and updateReport. When no box is visible, nothing
    // happens.
    LabeledCheckBox current = null;
    for (LabeledCheckBox box : Arrays.asList(upToDateFilter, majorChangeFilter, minorChangeFilter, revisionFilter, partChangeFilter, otherFilter)) {
      if (box.isVisible()) {
        if (current == null) {
          current = box;
        }
        else {
          return;
        }
      }
    }
    if ((current != null) && !current.isSelectedOrHidden()) {
      current.doClick();
    }
  }

  private void updateFilterCounts(IpCatalog reportData) {

    if (majorChangeFilter != null) {
      // Each block gives the table the box's selected-or-hidden state as that category's upgrade
      // flag, then relabels the box from the catalog count.
      table.setUpgradeFlag(ChangeType.MAJOR, majorChangeFilter.isSelectedOrHidden());

      int upgradeCount = reportData.countChanges(VersionChange.MAJOR_VERS_CHANGE);
      majorChangeFilter.updateCount(upgradeCount);
    }

    if (minorChangeFilter != null) {
      table.setUpgradeFlag(ChangeType.MINOR, minorChangeFilter.isSelectedOrHidden());

      int upgradeCount = reportData.countChanges(VersionChange.MINOR_VERS_CHANGE);
      minorChangeFilter.updateCount(upgradeCount);
    }

    if (revisionFilter != null) {
      table.setUpgradeFlag(ChangeType.REVISION, revisionFilter.isSelectedOrHidden());

      int revCount = reportData.countChanges(VersionChange.REV_CHANGE);
      revisionFilter.updateCount(revCount);
    }

    if (upToDateFilter != null) {
      table.setUpgradeFlag(ChangeType.UP_TO_DATE, upToDateFilter.isSelectedOrHidden());

      int upToDateCount = reportData.countChanges(VersionChange.UP_TO_DATE);
      upToDateFilter.updateCount(upToDateCount);
    }

    if (partChangeFilter != null) {
      table.setUpgradeFlag(ChangeType.PART_CHANGE, partChangeFilter.isSelectedOrHidden());

      int partChangeCount = reportData.countChanges(VersionChange.PART_CHANGE);
      partChangeFilter.updateCount(partChangeCount);
    }

    if (otherFilter != null) {
      // Other sums three version changes. With two read-only IPs, one missing definition and no
      // unknowns, the box shows a count of 3 and is visible.
      int otherCount = 0;
      otherCount += reportData.countChanges(VersionChange.IP_READONLY);
      otherCount += reportData.countChanges(VersionChange.IPDEF_NOT_FOUND);
      otherCount += reportData.countChanges(VersionChange.UNKNOWN);
      table.setUpgradeFlag(ChangeType.OTHER, otherFilter.isSelectedOrHidden());

      otherFilter.updateCount(otherCount);
    }

    // Deferred to the event queue so that it runs after the current update; the tree is fully
    // expanded when anything is selected.
    SwingUtilities.invokeLater(() ->
      {
        if (table.collectSelected(/* selects */new ArrayList<SelectableObject>(), /* selectedIps */new ArrayList<IpDefinition>())) {
          expandAll();
        }
      });
  }

  public void setTableBusy() {
    this.table.setAdjusting(true);
  }

  // =====================================================================================
  // Filter checkboxes
  // =====================================================================================

  private class ChangeFilterBox extends LabeledCheckBox {

    private ChangeType changeType;

    public ChangeFilterBox(ChangeType type, HResource res, String commandName, boolean defaultChoice) {
      super(res, commandName, defaultChoice);
      this.changeType = type;
    }

    @Override
    protected boolean shouldShowOnly() {
      return false;
    }

    @Override
    protected void showOnly() {
    }

    @Override
    protected void onToggled() {
      // Each toggle rebuilds flags, counts and rows from the report view's current catalog.
      IpStatusSectionPanel.this.updateReport(IpStatusSectionPanel.this.reportView.getReportItem());
    }

    public ChangeType getChangeType() {
      return changeType;
    }

    public void updateCount(int count) {
      this.setText(formatCountLabel(count));
      // A count of zero hides and disables the box, and selectSingleFilter relies on that
      // visibility. The label drops the plural "s" only for a count of 1, so 1 gives "Major
      // Change" and 2 gives "Major Changes", each followed by the formatted count in parentheses.
      this.setVisible(count > 0);
      this.setEnabled(count > 0);
    }

    private String formatCountLabel(int count) {
      String plural = count == 1 ? "" : "s";
      String format = "%s%s (%s)";
      return String.format(format, getChangeType().getLabel() /* Label */ , plural, StringUtils3.formatCount(count));
    }
  }

  private JPanel createFilterPanel() {
    // The filter bar's refresh redraws through the same updateReport path as a checkbox toggle.
    FilterToolBar bar = new FilterToolBar("ip_status_report_filter", viewContainer) {

      @Override
      public void refresh() {
        IpStatusSectionPanel.this.updateReport(IpStatusSectionPanel.this.reportView.getReportItem());
      }
    };

    String description = "Changes include new functional behavior, interface update, updated memory map or new IP top";
    majorChangeText = description;
    String title = "";
    // All change categories start checked, each with an empty command name. Only up-to-date starts
    // unchecked, and it has its own log id.
    majorChangeFilter = new ChangeFilterBox(ChangeType.MAJOR, PAResourceItoN.IPStatusSectionPanel_CHANGES_INCLUDE_NEW_FUNCTIONAL_BEHAVIOR, title, /* defaultChoice */true);
    bar.addFilterItem(majorChangeFilter);

    description = "Changes include parameter update, device support removal, performance change or bug fixes";
    minorChangeText = description;
    minorChangeFilter = new ChangeFilterBox(ChangeType.MINOR, PAResourceItoN.IPStatusSectionPanel_CHANGES_INCLUDE_PARAMETER_UPDATE_DEVICE, title, /* defaultChoice */true);
    bar.addFilterItem(minorChangeFilter);

    description = "Changes include new device support, additional output files or GUI changes";
    revisionChangeText = description;
    revisionFilter = new ChangeFilterBox(ChangeType.REVISION, PAResourceItoN.IPStatusSectionPanel_CHANGES_INCLUDE_NEW_DEVICE_SUPPORT, title, /* defaultChoice */true);
    bar.addFilterItem(revisionFilter);

    description = "Project part is different from the part used to configure the IP";
    partChangeText = description;
    partChangeFilter = new ChangeFilterBox(ChangeType.PART_CHANGE, PAResourceItoN.IPStatusSectionPanel_PROJECT_PART_DIFFERENT_FROM_PART, title, /* defaultChoice */true);
    bar.addFilterItem(partChangeFilter);

    description = "Other Change";
    otherFilter = new ChangeFilterBox(ChangeType.OTHER, PAResourceItoN.IPStatusSectionPanel_OTHER_CHANGE, title, /* defaultChoice */true);
    bar.addFilterItem(otherFilter);

    description = "IP is up-to-date";
    String logId = "IP_STATUS_RESULTS_UP_TO_DATE_CHECKBOX";
    upToDateFilter = new ChangeFilterBox(ChangeType.UP_TO_DATE, PAResourceItoN.IPStatusSectionPanel_IP_UP_TO_DATE, logId, /* defaultChoice */false);
    bar.addFilterItem(upToDateFilter);

    return bar;
  }

  @Override
  protected ToolBar createSectionHeader() {
    toolBar = new ToolBar("IPStatusSectionPanel", null, viewContainer);
    toolBar.setOrientation(SwingConstants.HORIZONTAL);

    // The table is registered under the name that both expand and collapse buttons target. The two
    // buttons share one ExpandCollapseAction, which branches on the action command.
    registerComponent("_ipStatusTablePanel", table);
    ExpandCollapseAction expandCollapseAction = new ExpandCollapseAction();
    this.collapseAllButton = toolBar.addButton("collapse_all", "Collapse All",
        PAResourceItoN.IPStatusSectionPanel_COLLAPSE_ALL, this,
        expandCollapseAction, "_ipStatusTablePanel");
    this.expandAllButton = toolBar.addButton("expand_all", "Expand All",
        PAResourceItoN.IPStatusSectionPanel_EXPAND_ALL, this,
        expandCollapseAction, "_ipStatusTablePanel");

    // Refresh button
    AbstractAction action = new AbstractAction("", Icons.REFRESH.getIcon()) {

      @Override
      public void actionPerformed(ActionEvent e) {
        if (AppEnvironment.warnIfBusy(IpStatusSectionPanel.this)) {
          return;
        }
        runReport();
      }
    };
    refreshButton = new ToolbarButton(action, PAResourceItoN.IPStatusSectionPanel_RE_RUN_REPORT);

    toolBar.addButtonItem(refreshButton);
    toolBar.finishLayout();
    return toolBar;
  }

  @Override
  public void updateButtonStates() {
    // Refresh is disabled while the debug flag is set. Expand and collapse are enabled only when
    // the tree shows root handles.
    refreshButton.setEnabled(!AppEnvironment.isDebugFlag());

    Boolean treeExpandable = table != null && table.getTree() != null && table.getTree().getShowsRootHandles() ? true : false;
    collapseAllButton.setEnabled(treeExpandable);
    expandAllButton.setEnabled(treeExpandable);

    super.updateButtonStates();
  }

  /*
   * Returns the full change description for the version change of an IP, or an empty string for a null IP or any other kind of change.
   */

  public static String getChangeDescription(IpComponent ip) {
    String result = "";

    // The text comes from the static fields set by the latest createFilterPanel call, so a major
    // change read before any panel exists returns null rather than an empty string.
    if (ip == null) {
      return result;
    }

    switch (ip.getVersionChange()) {

      case MAJOR_VERS_CHANGE:
        result = majorChangeText;
        break;

      case MINOR_VERS_CHANGE:
        result = minorChangeText;
        break;

      case REV_CHANGE:
        result = revisionChangeText;
        break;

      case PART_CHANGE:
        result = partChangeText;
        break;

      default:
        break;

    }
    return result;
  }

  @Override
  public void cleanup() {
    if (table != null) {
      table.cleanup();
    }
    // Clearing reportView makes any pending task completion skip its refresh.
    reportView = null;
    super.cleanup();
  }

  /*
   * Called when refresh is clicked. Runs the report_ip_status if necessary.
   */
  protected void runReport() {
    // An unlocked project refreshes through the report view. A locked one runs ReportRunAction
    // inside a task dialog.
    if (!getParentView().getProject().isLocked()) {
      this.reportView.refreshReport();
    }
    else {
      new TaskDialog(this.viewContainer.getFrame(), new ReportRunAction()).execute();
    }

  }

  private class ReportRunAction extends BackgroundTask {

    /**
     * Stays 0 when the key is empty and no command runs.
     */
    private int exitCode = 0;

    @Override
    public String getTitle() {
      return GuiCommand.REPORT_IP_STATUS.getDisplayName(true);
    }

    @Override
    public String getMessage() {
      return GuiCommand.REPORT_IP_STATUS.getLabel() + "...";
    }

    public boolean shouldConfirm() {
      return false;
    }

    @Override
    public void execute() {
      ExecutionContext exec = AppController.getExecutionContext();
      // Needs the report view and its catalog to be present. The project is passed to
      // ProjectGuard.protect before the Tcl command runs, and the execution context is set to
      // READY whether or not a command ran.
      String key = IpStatusSectionPanel.this.reportView.getReportItem().getKey();
      if (StringUtils3.hasText(key)) {
        StringBuilder cmd = buildReportCommand(key);

        ProjectGuard.protect(IpStatusSectionPanel.this.getParentView().getProject());

        // Run the Tcl command
        exitCode = AppController.getTclRunner().runCommand(cmd.toString());

      }
      exec.setState(ExecutionContext.READY);
    }

    @Override
    public void onFinished(int exitCodex) {
      super.onFinished(exitCodex);
      // This uses the stored Tcl exit code, not the argument: the report view refreshes only after
      // a nonzero result while the view still exists.
      if ((exitCode != 0) && (IpStatusSectionPanel.this.reportView != null)) {
        IpStatusSectionPanel.this.reportView.refreshReport();
      }
    }
  }

  protected StringBuilder buildReportCommand(String key) {
    StringBuilder cmd = new StringBuilder();
    // An empty or blank key yields an empty builder.
    if (StringUtils3.hasText(key)) {
      String value;
      cmd.append("report_ip_status").append(" ");

      value = key;
      cmd.append("-name ");
      cmd.append(CommandArgs.quote(value)).append(" ");
    }
    return cmd;
  }

  private class ExpandCollapseAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
      // Any action command other than "expand_all" collapses the tree.
      if ("expand_all".equals(e.getActionCommand())) {
        IpStatusSectionPanel.this.table.expandAll();
      }
      else {
        IpStatusSectionPanel.this.table.collapseAll();
      }
    }
  }

}
