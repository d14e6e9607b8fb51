/*
 * Tree view for a utilization report. It builds a "Report Contents" root with "Accelerator
 * Utilization" and "Device Utilization" groups, and adds one section node for each report type in
 * ReportTypeLists whose file is found among the report's files. Each section is wrapped in a
 * SectionTreeNode, kept in sections and registered with itemRegistry. createRootNode calls
 * buildTree, which on every build clears sections and the registry, tells the tree model that the
 * structure changed, adds its selection listener only on the first build, and marks the viewer as
 * initialized.
 */
package ui.utilization.report;

import com.xilinx.frank.frameworks.Report;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import ui.frmwork.AppContext;
import ui.core.navigator.categories.ReportCategory;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.browse.ReportBrowsable;
import ui.project.reports.standard.utilization.files.UtilizationReportFiles;
import ui.project.reports.standard.utilization.section.ReportSection;
import ui.project.reports.standard.utilization.section.SectionTreeNode;
import ui.project.reports.types.ReportTypeLists;
import ui.utils.AppEnvironment;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.tree.TreeModelAdapter;
import ui.utils.swing.tree.model.TreeNodeBase;
import ui.utils.swing.tree.TreeNodeData;
import ui.utils.swing.tree.TreeNodeItem;
import ui.utils.swing.tree.TreeViewBase;
import ui.utils.swing.tree.TreeViewSpec;
import ui.utils.swing.tree.TreeViewerBase;
import ui.utils.swing.tree.TreeValidator;
import ui.views.BaseView;
import ui.views.ViewContext2;

/*
 * Tree viewer for a utilization report. It shows one node per accelerator
 * and device utilization report file found for the report.
 */

public class UtilizationTreeView extends TreeViewBase implements ReportBrowsable {

  /**
   * Viewer that gives this tree a utilization-report toolbar.
   */
  private class UtilizationViewer extends TreeViewerBase {

    private UtilizationViewer(TreeViewBase tView, TreeViewSpec viewSpec) {
      super(tView, viewSpec);
    }

    //----------------------------------------------------------------------------------
    @Override
    protected ToolBar createToolBar() {
      // The toolbar is created and its first entry selected before initComponents runs, so the
      // components are set up with the toolbar already in place.
      toolBar = new ToolBar(ReportCategory.UTILIZATION_REPORT, getTreeView().getViewContext());
      toolBar.setSelectedIndex(0);
      setDescription(ReportCategory.UTILIZATION_REPORT.getDescription());
      initComponents();
      return toolBar;
    }
  } // end of class UtilizationViewer

  /**
   * Set by the constructor. If it is null, getUtilizationReport looks the report up through
   * UtilizationReportFiles instead.
   */
  private UtilizationReport report;

  /**
   * Created on the first buildTree call, so it is null until the tree has been built once.
   */
  private List<SectionTreeNode> sections;

  /**
   * Kept so that later rebuilds do not add a second listener to the tree.
   */
  private TreeSelectionListener selectionListener;

  /**
   * Constructor
   */
  public UtilizationTreeView (UtilizationReport utilReport) {

    super(utilReport, true);

    this.report = utilReport;
  }

  //--------------------------------------------------------------------------------------
  @Override
  protected TreeViewerBase createTreeViewer(TreeViewSpec viewSpec) {
    return new UtilizationViewer(this, viewSpec);
  }

  @Override
  public ViewContext2 getViewContext() {
    return AppContext.getViewContext();
  }

  /**
   * Return the Container from which this ReportBrowsable object formats and issues
   * messages.
   */
  @Override
  public Container getContainer() {
    return this;
  }

  @Override
  protected double getDividerProportion() {
    return 0.24;
  }

  /**
   *
   * @return the UtilizationReport of this view
   */
  public UtilizationReport getUtilizationReport() {
    // Unlike getReport, this falls back to finding the report when the field is null. buildTree
    // uses this method for every file lookup.
    return (report != null ? report : UtilizationReportFiles.findReport(this));
  }

  @Override
  public ReportBase getReport() {
    return report;
  }

  //--------------------------------------------------------------------------------------
  @Override
  public String getReportName() {
    return getTitle();
  }

  @Override
  public String getReportType() {
    return ReportCategory.UTILIZATION_REPORT.getName();
  }

  //--------------------------------------------------------------------------------------
  public List<SectionTreeNode> getSections () {
    return sections;
  }

  //--------------------------------------------------------
  @Override
  public String getTitle() {
    return ReportCategory.UTILIZATION_REPORT.getName();
  }

  @Override
  protected TreeNodeBase createRootNode() {
    return buildTree();
  }

  /**
   * The four overrides below do nothing, so the tree contents change only through createRootNode
   * and buildTree.
   */
  @Override
  public void installListeners() {

  }

  @Override
  public void uninstallListeners() {

  }

  @Override
  public void rebuild() {

  }

  @Override
  public void resetTree() {
  }

  //+------------------------------------------------------------------------------------
  // TREEWRAPPER METHODS
  //------------------------------------------------------------------------------------
  private void addSection(TreeNodeBase parentNode, ReportSection section, boolean pinned) {
    String sectionName = section.getSectionName();
    // The section key is set to the section name, the same string used as the node's data id, so
    // the section and its node can be matched.
    section.setSectionKey (sectionName);
    TreeNodeBase nodeToAdd = new TreeNodeBase(
                                new TreeNodeData (sectionName, section.getDisplayName()),
                                false);

    // The same TreeNodeBase is both stored in the SectionTreeNode and added to the parent, which
    // ties each registered item to its visible node.
    sections.add(new SectionTreeNode(getUtilizationReport(), section, nodeToAdd));

    parentNode.add(nodeToAdd);
  }

  private TreeNodeBase buildTree() {

    if (sections == null) {
      sections = new ArrayList<SectionTreeNode> (20);
    }

    TreeNodeBase rootNode = new TreeNodeBase(
                          new TreeNodeData ("Report Contents", null),
                          true);

    rootNode.removeAllChildren();
    // Clearing sections and the registry before refilling them keeps repeated builds from
    // registering a section twice.
    sections.clear();
    itemRegistry.cleanup();

    // Iterated over reports and add their tables to link
    TreeNodeBase subNode = new TreeNodeBase(
                          new TreeNodeData ("Accelerator Utilization"),
                          true);
    rootNode.add(subNode);
    // Only report types whose file exists get a node, so a group can end up with no children.
    for (Report.ReportType reportType: ReportTypeLists.acceleratorTypes) {

      File rptFile = UtilizationReportFiles.findReportFile(reportType, getUtilizationReport().getFiles());

      if (rptFile != null) {
        addSection(subNode, new ReportSection(reportType, rptFile, true, true, true), true);
      }
    }


    subNode = new TreeNodeBase(
                          new TreeNodeData ("Device Utilization"),
                          true);

    rootNode.add(subNode);
    for (Report.ReportType reportType: ReportTypeLists.deviceTypes) {

      File rptFile = UtilizationReportFiles.findReportFile(reportType, getUtilizationReport().getFiles());
      if (rptFile != null) {
        // The device sections differ from the accelerator ones only in their flags; the last flag
        // is false just for the two GLOBAL_SLR_UTIL report types.
        addSection(subNode, new ReportSection(reportType, rptFile, false, true, reportType != Report.ReportType.GLOBAL_SLR_UTIL_ROUTED && reportType != Report.ReportType.GLOBAL_SLR_UTIL_PLACED), false);
      }
    }

    // Register the section nodes with the viewer
    for (TreeNodeItem sectionNode : sections) {
      // Registration happens after both groups are filled, so the registry matches sections
      // exactly.
      itemRegistry.register(sectionNode);
    }

    TreeModelAdapter  treeModelAdapter = tree.getTreeModelAdapter();
    // The adapter may be missing, for example while the tree is first being built; in that case no
    // change event is sent.
    if (treeModelAdapter != null) {
      treeModelAdapter.nodeStructureChanged(rootNode);
    }

    // Non-leaf nodes that get selected are passed on to TreeValidator
    if (selectionListener == null) {
    // Added only on the first build; later builds keep the same listener.
    selectionListener = new TreeSelectionListener(){

      @Override
      public void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode selectedNode =
          TreeValidator.getNode(tree.getSelectionPath());
        if (selectedNode == null) {
          return;
        }

        if (selectedNode.isLeaf()) {
          // Selecting a leaf section node has no effect here; only group nodes are passed to
          // TreeValidator.openNode.
          return;
        }

        // Any exception from opening the node is logged, so it never leaves the listener.
        try {
          TreeValidator.openNode(tree, selectedNode);
        } catch (Exception ex) {
          AppEnvironment.debug(ex);
        }
      }};
    tree.addTreeSelectionListener(selectionListener);
    }

    // Marked only after the nodes, the registry and the listener are all in place.
    this.getViewer().setInitialized(true);

    return rootNode;
  }

  @Override
  public BaseView getView() {
    return super.getDefaultView();
  }
}
