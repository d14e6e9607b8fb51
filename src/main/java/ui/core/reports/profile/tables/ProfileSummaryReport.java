/*
 * Builds the profile summary report's navigation tree from a summary read from the report's file,
 * and delegates zoom and edit actions to whichever section is selected. buildSections first
 * creates detached group nodes for fixed report sections. It then adds one leaf per remaining
 * section type under its group, followed by device measurement nodes and generic tables. Every
 * content object is registered in sectionMap by name and handed to the section panel. Only groups
 * that ended up with children are then inserted into the root, in a fixed order. Failures found in
 * chart containers mark the leaf and its parent, and the custom renderer shows those nodes with
 * the error icon.
 */
package ui.core.reports.profile.tables;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.SwingUtilities;

import ui.frmwork.AppContext;
import ui.core.navigator.categories.ReportCategory;
import ui.core.reports.base.ReportBase;
import ui.core.reports.common.browse.ReportBrowsable;
import ui.core.reports.base.util.ReportFiles;
import ui.core.reports.common.sections.GroupContainer;
import ui.data.vitis.protobuf.Profile;
import ui.frmwork.Activatable;
import ui.frmwork.EditActions;
import ui.icon.Icons;
import ui.resource.RDIResource;
import ui.utils.swing.navtree.NavigableReport;
import ui.utils.swing.navtree.NavigablePanel;
import ui.utils.swing.navtree.NavigationCellRenderer;
import ui.utils.swing.navtree.NavigationTree;
import ui.utils.swing.navtree.NavigationTreeModel;
import ui.utils.swing.navtree.SectionContent;
import ui.utils.swing.navtree.SectionLabel;
import ui.utils.swing.navtree.SectionNode;
import ui.utils.swing.panel.ToolBar;
import ui.dlg.common.table.CellRenderer;
import ui.views.BaseView;
import ui.views.ViewContext;
import ui.profile.tables.ChartContainer;
import ui.profile.tables.ReportSection;
import ui.profile.tables.GenericSection;
import ui.profile.tables.GenericTableContainer;
import ui.profile.tables.NamedGenericGroup;
import ui.profile.tables.NamedGenericSection;
import ui.profile.tables.PowerRailUtils;
import ui.profile.tables.ProfileSampleReader;
import ui.profile.tables.ProfileSummaryBrowsable;
import ui.views.vitis.profile.tables.ProfileTypes;

public class ProfileSummaryReport extends NavigableReport implements ProfileSummaryBrowsable, Activatable, EditActions {
   /**
    * May still be null when the report source is first needed; getReport then falls back to
    * getReportSource.
    */
   private ProfileReport report;
   /**
    * Maps each section, group or module name to its content object. Names are global: a second put
    * with the same name replaces the first, and addGenericTables skips a table whose name is
    * already a key.
    */
   protected HashMap<String, SectionContent> sectionMap;

   public ProfileSummaryReport(ProfileReport r) {
      super(r, null, true, false);
      this.report = r;
   }

   private ProfileReport getReport() {
      ProfileReport widgetReport = this.report != null ? this.report : (ProfileReport)this.getReportSource();
      return widgetReport;
   }

   /**
    * Clears the root's children, the name map and the panel first, so calling it again starts from
    * an empty tree. When the summary cannot be read (null), the root is left empty and the tree
    * model is not notified.
    */
   private void buildSections(SectionNode rootNode) {
      rootNode.removeAllChildren();
      this.sectionMap.clear();
      this.sectionPanel.cleanup();
      Profile.ProfileSummary summary = ProfileSampleReader.readSummary(new File(this.getReport().getFilePath()));
      if (summary != null) {
         if (ProfileSampleReader.hasSettingsInfo(summary)) {
            // Settings go straight under the root, so they sit at index 0 before any group is
            // inserted.
            SectionContent section = new SettingsNode(new ReportSection(ProfileTypes.ReportSection.SETTINGS, summary));
            this.addNode(rootNode, ProfileTypes.ReportSection.SETTINGS.getName(), section);
         }

         // Holds the candidate top-level groups in a fixed order. addGroup does not attach them to
         // the tree, and addDeviceMeasurements and addGenericTables append more entries to this
         // list before the groups are inserted.
         List<SectionNode> parents = new ArrayList<>();
         SectionNode kernelsAndCusGroup = this.addGroup(ProfileTypes.ReportSection.KERNELS_AND_CUS_GROUP.getName(), new ChartContainer(new ReportSection(ProfileTypes.ReportSection.KERNELS_AND_CUS_GROUP, summary)));
         parents.add(kernelsAndCusGroup);
         SectionNode kernelDataTransfersGroup = this.addGroup(ProfileTypes.ReportSection.KERNEL_DATA_TRANSFERS_GROUP.getName(), new ChartContainer(new ReportSection(ProfileTypes.ReportSection.KERNEL_DATA_TRANSFERS_GROUP, summary)));
         parents.add(kernelDataTransfersGroup);
         SectionNode hostDataTransfersGroup = this.addGroup(ProfileTypes.ReportSection.HOST_DATA_TRANSFERS_GROUP.getName(), new ChartContainer(new ReportSection(ProfileTypes.ReportSection.HOST_DATA_TRANSFERS_GROUP, summary)));
         parents.add(hostDataTransfersGroup);
         SectionNode shellDataTransfersGroup = this.addGroup(ProfileTypes.ReportSection.SHELL_DATA_TRANSFERS_GROUP.getName(), new ChartContainer(new ReportSection(ProfileTypes.ReportSection.SHELL_DATA_TRANSFERS_GROUP, summary)));
         parents.add(shellDataTransfersGroup);
         SectionNode kernelInternalsGroup = this.addGroup(ProfileTypes.ReportSection.KERNEL_INTERNALS_GROUP.getName(), new ChartContainer(new ReportSection(ProfileTypes.ReportSection.KERNEL_INTERNALS_GROUP, summary)));
         parents.add(kernelInternalsGroup);
         SectionNode nocCountersGroup = this.addGroup(ProfileTypes.ReportSection.NOC_COUNTERS_GROUP.getName(), new ChartContainer(new ReportSection(ProfileTypes.ReportSection.NOC_COUNTERS_GROUP, summary)));
         parents.add(nocCountersGroup);
         SectionNode aieCountersGroup = this.addGroup(ProfileTypes.ReportSection.AIE_COUNTERS_GROUP.getName(), new ChartContainer(new ReportSection(ProfileTypes.ReportSection.AIE_COUNTERS_GROUP, summary)));
         parents.add(aieCountersGroup);
         SectionNode memoryProfilingGroup = this.addGroup(ProfileTypes.ReportSection.MEMORY_PROFILING_GROUP.getName(), new GenericTableContainer(new ReportSection(ProfileTypes.ReportSection.MEMORY_PROFILING_GROUP, summary)));
         parents.add(memoryProfilingGroup);
         SectionNode apiCallsGroup = this.addGroup(ProfileTypes.ReportSection.API_CALLS_GROUP.getName(), new ChartContainer(new ReportSection(ProfileTypes.ReportSection.API_CALLS_GROUP, summary)));
         parents.add(apiCallsGroup);

         // Settings, group and device measurement types are skipped here because they are handled
         // elsewhere. Every other type gets a chart node under the group named by its parent group
         // type, or under the root when no group in parents has that name.
         for(ProfileTypes.ReportSection type : ProfileTypes.ReportSection.values()) {
            SectionNode parent = rootNode;
            if (!type.isSettings() && !type.isGroup() && !type.isDeviceMeasurements()) {
               parent = findParentGroup(parents, parent, type.getParentGroup());
               this.addNode(parent, type.getName(), new ChartContainer(new ReportSection(type, summary, this.getReport().getFilePath()), parent, this.getReport()));
            }
         }

         // Both calls may append new groups to parents, so they must run before the insertion
         // loops below read that list.
         this.addDeviceMeasurements(summary, rootNode, parents);
         this.addGenericTables(summary, rootNode, parents);

         // Every registered content is handed to the panel, including groups that are never
         // inserted because they stayed empty. HashMap iteration gives no fixed order.
         for(Map.Entry<String, SectionContent> entry : this.sectionMap.entrySet()) {
            this.sectionPanel.addSection(entry.getValue());
         }

         // groups are inserted after the settings and summary entries
         int idx = 0;
         // Worked example: with settings info and summary data present, idx starts at 2, so the
         // first non-empty group is inserted at position 2. Leaves placed on the root by the
         // earlier loops shift down behind the inserted groups.
         if (ProfileSampleReader.hasSettingsInfo(summary)) {
            ++idx;
         }

         if (!ProfileSampleReader.isXbtestApplication(summary) && ProfileSampleReader.hasAnySummaryData(summary)) {
            ++idx;
         }

         if (kernelsAndCusGroup.getChildCount() > 0) {
            rootNode.insert(kernelsAndCusGroup, idx++);
         }

         // && binds tighter than ||, so this group is inserted when it has children, or when it is
         // empty and the summary has no DPU, AIE counter, NOC or host data and is not an xbtest
         // application.
         if (kernelDataTransfersGroup.getChildCount() > 0 || !ProfileSampleReader.hasDpuData(summary) && !ProfileSampleReader.hasAieCounterData(summary) && !ProfileSampleReader.hasNocData(summary) && !ProfileSampleReader.hasHostData(summary) && !ProfileSampleReader.isXbtestApplication(summary)) {
            rootNode.insert(kernelDataTransfersGroup, idx++);
         }

         if (hostDataTransfersGroup.getChildCount() > 0) {
            rootNode.insert(hostDataTransfersGroup, idx++);
         }

         if (memoryProfilingGroup.getChildCount() > 0) {
            rootNode.insert(memoryProfilingGroup, idx++);
         }

         if (apiCallsGroup.getChildCount() > 0) {
            rootNode.insert(apiCallsGroup, idx++);
         }

         for(SectionNode group : parents) {
            // This group exists in parents only when more than one active device was found.
            if (group.getSectionName().equals(ProfileTypes.ReportSection.DEVICE_MEASUREMENTS_GROUP.getName()) && group.getChildCount() > 0) {
               rootNode.insert(group, idx++);
            }
         }

         for(SectionNode group : parents) {
            // Only top-level modules created by addGenericTables are in parents; nested modules
            // are already children of their module.
            if (group instanceof ModuleAssociation && group.getChildCount() > 0) {
               rootNode.insert(group, idx++);
            }
         }

         if (shellDataTransfersGroup.getChildCount() > 0) {
            // These four groups are appended rather than inserted, so they come after every other
            // root child.
            rootNode.add(shellDataTransfersGroup);
         }

         if (kernelInternalsGroup.getChildCount() > 0) {
            rootNode.add(kernelInternalsGroup);
         }

         if (nocCountersGroup.getChildCount() > 0) {
            rootNode.add(nocCountersGroup);
         }

         if (aieCountersGroup.getChildCount() > 0) {
            rootNode.add(aieCountersGroup);
         }

         NavigationTreeModel model = this.treeView.getTreeModel();
         // Tells the tree to redraw from the root. The step is skipped when the tree view has no
         // model yet.
         if (model != null) {
            model.nodeStructureChanged(rootNode);
         }

         this.expandAndSelectSummary();
      }
   }

   /**
    * Returns null and registers nothing when given an empty chart container. Otherwise it
    * registers the content, adds a leaf, and returns that leaf. A chart container with failures
    * marks the leaf and its direct parent as failed, but not the parent's ancestors. For example,
    * a failing leaf under a group marks the group but not the root above it.
    */
   private SectionNode addNode(SectionNode parent, String name, SectionContent section) {
      if (section instanceof ChartContainer && ((ChartContainer)section).isEmpty()) {
         return null;
      } else {
         this.sectionMap.put(name, section);
         FailableSection node = new FailableSection(new SectionLabel(name, (Integer)null), false);
         if (section instanceof ChartContainer && ((ChartContainer)section).hasFailures()) {
            node.setFailed(true);
            if (parent instanceof FailableSection) {
               ((FailableSection)parent).setFailed(true);
            }
         }

         // Leaves made here start without children allowed. This turns one into a branch when a
         // generic table path segment matched it and something is now added beneath it.
         if (!parent.getAllowsChildren()) {
            parent.setAllowsChildren(true);
         }

         parent.add(node);
         return node;
      }
   }

   /**
    * A table's sections list is a path whose last entry names the table. The first entry is
    * matched by name against rootGroups, and a new top-level module is created and appended to
    * rootGroups when there is no match. Each later entry is matched among the current parent's
    * children, and a new module is nested there when there is no match. For example, sections [A,
    * B, T] places leaf T under B under A. A one-element list puts the leaf directly under the
    * root.
    */
   private void addGenericTables(Profile.ProfileSummary summary, SectionNode rootNode, List<SectionNode> rootGroups) {
      // A set, so each container gets setupContent once after all tables have been added, however
      // many tables share it.
      Set<GenericTableContainer> containers = new HashSet<>();

      for(Profile.GenericTable table : summary.getTableEntriesList()) {
         int n = table.getSectionsCount();
         if (n == 0) {
            continue;
         }

         // the last section is the table's own name, the ones before it are the group path
         String name = table.getSections(n - 1);
         SectionNode parent = rootNode;

         for(int j = 0; j < n - 1; ++j) {
            String section = table.getSections(j);
            if (j == 0) {
               boolean grpMatch = false;

               for(SectionNode member : rootGroups) {
                  if (!member.getSectionName().equals(section)) {
                     continue;
                  }

                  parent = member;
                  grpMatch = true;
                  SectionContent sectionContainer = this.sectionMap.get(parent.getSectionName());
                  // Only a matching group whose content is a table container, such as memory
                  // profiling or a module made earlier, receives the table. A chart group matched
                  // here becomes the parent but gets no table.
                  if (sectionContainer instanceof GenericTableContainer) {
                     GenericTableContainer container = (GenericTableContainer)sectionContainer;
                     container.addTable(table);
                     containers.add(container);
                  }
                  break;
               }

               if (!grpMatch) {
                  GenericTableContainer container = new GenericTableContainer(new NamedGenericGroup(section, summary));
                  container.addTable(table);
                  containers.add(container);
                  parent = this.addModule(section, container);
                  rootGroups.add(parent);
               }
            } else {
               boolean grpMatch = false;

               // A matching child at a deeper level only becomes the parent; the table is not
               // added to that child's container.
               for(int k = 0; k < parent.getChildCount(); ++k) {
                  SectionNode member = (SectionNode)parent.getChildAt(k);
                  if (member.getSectionName().equals(section)) {
                     parent = member;
                     grpMatch = true;
                     break;
                  }
               }

               if (!grpMatch) {
                  GenericTableContainer container = new GenericTableContainer(new NamedGenericGroup(section, summary));
                  container.addTable(table);
                  containers.add(container);
                  SectionNode node = this.addModule(section, container);
                  parent.add(node);
                  parent = node;
               }
            }
         }

         // A table whose name is already registered gets no leaf. Its table data may still have
         // been added to a group container above.
         if (this.sectionMap.get(name) == null) {
            this.addNode(parent, name, new GenericSection(new NamedGenericSection(name, summary), parent, table));
         }
      }

      // Runs only after the loop, so each container is set up with its complete set of tables.
      for(GenericTableContainer container : containers) {
         container.setupContent();
      }
   }

   /**
    * Does nothing when no active device is found. One device gives a single node on the root.
    * Several devices, for example [d0, d1], give a group with one child per name, and the group is
    * appended to rootGroups so buildSections can insert it.
    */
   private void addDeviceMeasurements(Profile.ProfileSummary summary, SectionNode rootNode, List<SectionNode> rootGroups) {
      List<String> names = PowerRailUtils.getActiveDeviceNames(summary);
      if (!names.isEmpty()) {
         ProfileTypes.ReportSection type = ProfileTypes.ReportSection.DEVICE_MEASUREMENTS;
         if (names.size() == 1) {
            this.addNode(rootNode, type.getName(), new ChartContainer(new ReportSection(type, summary, this.getReport().getFilePath()), rootNode));
         } else {
            ProfileTypes.ReportSection groupType = ProfileTypes.ReportSection.DEVICE_MEASUREMENTS_GROUP;
            SectionNode deviceMeasurementsGroup = this.addGroup(groupType.getName(), new ChartContainer(new ReportSection(groupType, summary)));
            rootGroups.add(deviceMeasurementsGroup);

            for(String name : names) {
               ReportSection section = new ReportSection(type, summary, this.getReport().getFilePath(), name);
               this.addNode(deviceMeasurementsGroup, name, new ChartContainer(section, deviceMeasurementsGroup));
            }

         }
      }
   }

   /**
    * Returns the first group in list order whose name equals the type's name, or the default when
    * none matches.
    */
   private static SectionNode findParentGroup(List<SectionNode> rootGroups, SectionNode defaultParentGroup, ProfileTypes.ReportSection type) {
      SectionNode parentGroup = defaultParentGroup;
      String groupName = type.getName();

      for(SectionNode grp : rootGroups) {
         if (grp.getSectionName().equals(groupName)) {
            parentGroup = grp;
            break;
         }
      }

      return parentGroup;
   }

   /**
    * Registers the container and links it to a new branch node through setUserObject. The node is
    * not attached to any parent here.
    */
   private SectionNode addGroup(String name, GroupContainer userObject) {
      this.sectionMap.put(name, userObject);
      FailableSection group = new FailableSection(new SectionLabel(name, (Integer)null), true);
      userObject.setUserObject(group);
      return group;
   }

   /**
    * Same as addGroup but creates a ModuleAssociation node, which buildSections uses to recognise
    * top-level modules to insert.
    */
   private SectionNode addModule(String name, GroupContainer userObject) {
      this.sectionMap.put(name, userObject);
      ModuleAssociation moduleNode = new ModuleAssociation(new SectionLabel(name, (Integer)null), true);
      userObject.setUserObject(moduleNode);
      return moduleNode;
   }

   @Override
   public void showSection(ProfileTypes.ReportSection section) {
      selectSection(section);
   }

   /**
    * Selects by name, so the type's name must match a label in the tree. Nothing happens while the
    * navigation tree is null.
    */
   public void selectSection(ProfileTypes.ReportSection type) {
      NavigationTree nvtree = this.getNavigationTree();
      if (nvtree != null) {
         nvtree.selectNode(type.getName());
      }

   }

   /**
    * Skipped in batch mode. Otherwise it is queued on the Swing event thread, so it runs after the
    * current event finishes rather than during tree construction.
    */
   private void expandAndSelectSummary() {
      if (!this.getReport().isBatchMode()) {
         SwingUtilities.invokeLater(() -> {
            this.getNavigationTree().expandAll();
            this.selectSection(ProfileTypes.ReportSection.SUMMARY);
         });
      }
   }

   @Override
   public String getTitle() {
      return ReportCategory.PROFILE_SUMMARY_REPORT.getName();
   }

   @Override
   public String getReportName() {
      return this.getTitle();
   }

   @Override
   public String getReportType() {
      return "Profile";
   }

   @Override
   protected SectionNode createRootNode() {
      // The field has no initializer, so the map is created on the first call.
      if (this.sectionMap == null) {
         this.sectionMap = new HashMap<>();
      }

      // The root is fully populated by buildSections before it is returned.
      FailableSection rootNode = new FailableSection(new SectionLabel("Report Contents", (Integer)null), true);
      this.buildSections(rootNode);
      return rootNode;
   }

   @Override
   public ViewContext getViewContext() {
      return AppContext.getDefaultViewContext();
   }

   @Override
   protected NavigablePanel createReportPanel(NavigationTree nvtree) {
      return new ProfileSummaryReport.ReportPanel(this, nvtree);
   }

   @Override
   public Container getContainer() {
      return this;
   }

   @Override
   public ReportBase getBaseReport() {
      return this.report;
   }

   @Override
   protected NavigationTree createNavigationTree() {
      return new NavigationTree(this, null, RDIResource.NavigableReportTab_REPORT_NAVIGATION_TREE) {
         @Override
         protected CellRenderer createCellRenderer() {
            return new NavigationCellRenderer() {
               @Override
               public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                     boolean leaf, int row, boolean hasFocus) {
                  super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
                  // Other node types keep whatever icon the base renderer set.
                  if (value instanceof FailableSection) {
                     // failed sections are marked with the error icon
                     setIcon(((FailableSection)value).isFailed() ? Icons.ERROR.getIcon()
                           : Icons.lookup(Icons.getDefaultIconKey()));
                  }
                  return this;
               }
            };
         }
      };
   }

   /**
    * These hooks do nothing; in this class the tree is built only through createRootNode.
    */
   @Override
   public void installListeners() {
   }

   @Override
   public void rebuild() {
   }

   @Override
   public void uninstallListeners() {
   }

   @Override
   public void releaseResources() {
   }

   /**
    * Returns null when there is no tree. A null result fails every instanceof check below, so the
    * can-methods return false and the actions do nothing.
    */
   private SectionContent getSelectedNode() {
      NavigationTree nvtree = this.getNavigationTree();
      if (nvtree != null) {
         SectionContent node = nvtree.getContent(nvtree.getSelectedPath());
         return node;
      } else {
         return null;
      }
   }

   @Override
   public boolean canZoomIn() {
      SectionContent node = this.getSelectedNode();
      // Zoom queries and actions go to the selected section's content only when it is Activatable;
      // otherwise the query answers false and the action is ignored.
      return node instanceof Activatable ? ((Activatable)node).canZoomIn() : false;
   }

   @Override
   public boolean canZoomOut() {
      SectionContent node = this.getSelectedNode();
      return node instanceof Activatable ? ((Activatable)node).canZoomOut() : false;
   }

   @Override
   public boolean canZoomFit() {
      SectionContent node = this.getSelectedNode();
      return node instanceof Activatable ? ((Activatable)node).canZoomFit() : false;
   }

   @Override
   public void zoomIn() {
      SectionContent node = this.getSelectedNode();
      if (node instanceof Activatable) {
         ((Activatable)node).zoomIn();
      }

   }

   @Override
   public void zoomOut() {
      SectionContent node = this.getSelectedNode();
      if (node instanceof Activatable) {
         ((Activatable)node).zoomOut();
      }

   }

   @Override
   public void zoomFit() {
      SectionContent node = this.getSelectedNode();
      if (node instanceof Activatable) {
         ((Activatable)node).zoomFit();
      }

   }

   @Override
   public void zoomReset() {
      SectionContent node = this.getSelectedNode();
      if (node instanceof Activatable) {
         ((Activatable)node).zoomReset();
      }

   }

   @Override
   public boolean canCopy() {
      SectionContent node = this.getSelectedNode();
      // Copy, select-all and find are delegated the same way through EditActions. Cut and paste
      // are never enabled and do nothing.
      return node instanceof EditActions ? ((EditActions)node).canCopy() : false;
   }

   @Override
   public boolean canSelectAll() {
      SectionContent node = this.getSelectedNode();
      return node instanceof EditActions ? ((EditActions)node).canSelectAll() : false;
   }

   @Override
   public boolean canFind() {
      SectionContent node = this.getSelectedNode();
      return node instanceof EditActions ? ((EditActions)node).canFind() : false;
   }

   @Override
   public boolean canCut() {
      return false;
   }

   @Override
   public boolean canPaste() {
      return false;
   }

   @Override
   public void copy() {
      SectionContent node = this.getSelectedNode();
      if (node instanceof EditActions) {
         ((EditActions)node).copy();
      }

   }

   @Override
   public void selectAll() {
      SectionContent node = this.getSelectedNode();
      if (node instanceof EditActions) {
         ((EditActions)node).selectAll();
      }

   }

   @Override
   public void cut() {
   }

   @Override
   public void paste() {
   }

   @Override
   public BaseView getEditView() {
      // Edit actions act on this report's own view.
      return super.getView();
   }

   /**
    * Builds the report's toolbar with this report category's description, the standard navigable
    * actions, and the actions for the report source's files.
    */
   private class ReportPanel extends NavigablePanel {
      public ReportPanel(NavigableReport supplier, NavigationTree tree) {
         super(supplier, tree);
      }

      @Override
      protected ToolBar createToolBar() {
         this.toolBar = new ToolBar(ReportCategory.PROFILE_SUMMARY_REPORT, this.getNavigableReport().getViewContext());
         this.toolBar.setStyle(0);
         this.setDescription(ReportCategory.PROFILE_SUMMARY_REPORT.getDescription());
         this.installActions();
         ReportFiles.addReportActions(ProfileSummaryReport.this.getReportSource(), this.toolBar);
         return this.toolBar;
      }
   }
}
