package ui.report.tab;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.icon.Icons;
import ui.pdm.calculation.incremental.IncrementalCalculation;
import ui.pdm.detail.DetailPanel;
import ui.report.spec.model.ComponentSpec;
import ui.pdm.model.data.PdmModel;
import ui.pdm.model.data.SectionDefinition;
import ui.pdm.model.data.SectionGroup;
import ui.pdm.model.data.Severity;
import ui.pdm.project.PdmGuiInterface;
import ui.pdm.project.StatusHelper;
import ui.report.navtree.NavigationNode;
import ui.report.navtree.NavigationTree;
import ui.pdm.panel.PdmDocumentPanel;
import ui.report.parts.ReportSectionPanel;
import ui.report.parts.ReportSectionPanel2;
import ui.report.parts.SectionPanel;
import ui.pdm.report.treetable.DetailTable;
import app.treetable.TreeTableDetailView;
import ui.pdm.resources.messages.Messages;
import ui.utils.StringUtils3;
import ui.utils.collections.ListUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.layout.collapsible.CollapsibleSection;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.tables.grid.spec.proto.TablePart;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.swing.tree.BaseReportTab;
import ui.utils.swing.tree.BaseToolBar;
import ui.utils.swing.tree.BaseTree;
import ui.utils.swing.tree.BaseTreeModel;
import ui.utils.swing.tree.BaseTreeNode;
import ui.utils.swing.tree.FooterPanel;
import ui.utils.swing.tree.NodeData;
import ui.utils.swing.tree.PanelBase;
import ui.utils.timer.ActionTimer;
import ui.views.ActionHandler;
import ui.views.LimitButton;

/**
 * The PDM navigable report tab shows the report sections in a
 * navigation tree next to the section panels.
 */
public class NavigableReportTab extends BaseReportTab
{
    // ------------------------------------------------------------------------
    // Data Fields
    // ------------------------------------------------------------------------

    private PdmModel reportData;

    /**
     * Set in createToolBar. setToolBarIcons in the constructor dereferences it, so it must be
     * assigned before then.
     */
    private NavigableReportToolBar toolBar;

    /**
     * Set in createTree; refreshNavigationTree and selectFirstNode in the constructor use it.
     */
    private NavigationTree navigationTree;

    // Utility structure speeds up lookup of nodes
    
    private HashMap<Long, BaseTreeNode> nodesById = new HashMap<>();
    /**
     * Set in createRootNode. The constructor passes it to buildTree, so it must exist by then.
     */
    private BaseTreeNode rootNode;

    // Summary panel and tab
    
    private ReportSectionPanel summaryPanel;
    private CollapsibleSection summaryTab;

    
    // ------------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------------

    /**
     * Create the PDM <b>NavigableReportTab</b> instance.
     * 
     * @param documentPanel the document panel the report belongs to
     * @param reportData the report data shown in the tab
     */
    public NavigableReportTab(
        PdmDocumentPanel    documentPanel,
        PdmModel            reportData
        ) 
    {
        super(null, documentPanel, false, true); 

        this.reportData = reportData;
        this.documentPanel = documentPanel;

        // Set the tool bar icons
        
        setToolBarIcons();

        // Build the tree model and refresh the tree

        buildTree(rootNode);
        // Order matters: the tree is built, then refreshed, then its root is chosen. Only then can
        // the toolbar state read error rows from it, and the summary tab is added last.
        refreshNavigationTree();
        
        // Select the first node
        
        selectFirstNode();
        
        // Handle visibility and enabled status of the toolbar items
        
        toolBarHost.updateState();
        
        createSummaryTab();
    }
    
    @Override
    public void cleanup()
    {
        reportData = null;
        
        // Children are detached first, then lookups and panels are dropped, and super.cleanup runs
        // last.
        if (rootNode != null)
        {
            rootNode.removeAllChildren();
        }
        
        nodesById.clear();

        clearTables();
        
        rootNode = null;
        
        tree.clear();
        
        super.cleanup();
    }

    /**
     * Clean up the registered section panels and clear the registry.
     */
    protected void clearTables()
    {
        Collection<PanelBase> panels;
        
        panels = sectionRegistry.getPanels().values();
        
        for (PanelBase panel : panels)
        {
            // Only ReportSectionPanel2 panels get cleanup; other panels are just dropped from the
            // registry.
            if (panel instanceof ReportSectionPanel2)
            {
                panel.cleanup();
            }
        }
        
        // The registry is cleared after the loop so the loop never iterates a changing map.
        sectionRegistry.getPanels().clear();
    }
    
    
    /**
     * Reset the navigation tree.
     */
    public void resetNavigationTree()
    {
        navigationTree.reset();
    }
    
    
    @Override
    protected FooterPanel createFooter()
    {
        return new FooterPanel(this, true);
    }
    
    @Override
    protected BaseToolBar createToolBar(BaseTree tree)
    {
        toolBar = new NavigableReportToolBar(this, tree);
        
        return toolBar;
    }

    @Override
    protected BaseTree createTree()
    {
        String treeName = "Report Navigation Tree";
        
        // The tree starts with a null model; NavigationNodes take their model from
        // tree.getTreeModel().
        navigationTree = new NavigationTree(
            this, 
            null,
            Messages.PdmNavigableReportTab_REPORT_NAVIGATION_TREE);
        
        return navigationTree;
    }

    @Override
    protected LimitButton createIncrementalCalculateAction()
    {
        String actionName = "Incremental-Calculate";
        
        return new LimitButton(
            actionName, 
            new ActionHandler()
            {
                @Override
                public void actionPerformed(
                    ActionEvent    event)
                {
                    runIncrementalCalculate();
                }
            }, 
            Messages.PdmNavigableReportTab_INCREMENTAL_CALCULATE);
    }

    @Override
    protected LimitButton createPowerOutOfDateAction()
    {
        String actionName = "Power is out of date. Please run";
        
        return new LimitButton(
            actionName, 
            Messages.PdmNavigableReportTab_POWER_OUT_OF_DATE_PLEASE_RUN);
    }
    
    /**
     * Call this method to refresh the tree UI.
     */
    public void refreshNavigationTree()
    {
        navigationTree.refresh();
    }

    
    /**
     * @return the summary panel or <code>null</code> if no such panel exists.
     */
    public ReportSectionPanel getSummaryPanel()
    {
        return summaryPanel;
    }

    
    /**
     * Shows the project summary: expands the summary tab (nothing when the report has none).
     */
    public void gotoSummary()
    {
        if (summaryTab != null && !summaryTab.isExpanded())
        {
            summaryTab.setExpanded(true);
        }
    }

    public NavigationTree getNavigationTree()
    {
        return navigationTree;
    }
    
    public BaseTreeNode getNodeById(
        Long    id)
    {
        return nodesById.get(id);
    }
    
    @Override
    public String getReportName()
    {
        return "TODO: report name";
    }

    
    @Override
    public String getReportType()
    {
        return "PDM";
    }
    
    /**
     * Default divider ratio of the report split pane.
     */
    @Override
    protected double getDefaultSplitRatio()
    {
        // For example, a 1000 px wide split pane gets its divider at about 170 px.
        return 0.17;
    }

    
    // -------------------------------------------------------------------------
    // Protected Methods
    // -------------------------------------------------------------------------

    @Override
    public String getReportHelpId()
    {
        return PdmGuiInterface
            .getInstance()
            .getCurrentDesignName();
    }
    
    @Override
    protected BaseTreeNode createRootNode()
    {
        // The root is a plain BaseTreeNode, not a NavigationNode.
        rootNode = new BaseTreeNode(new NodeData("Root", (Integer) null), true);
        
        return rootNode;
    }
    
    @Override
    public void runIncrementalCalculate()
    {
        // Run the incremental calculation
        
        new IncrementalCalculation(documentPanel.getContext()).run();
    }
    
    
    public void selectFirstNode()
    {
        // With no sections, the displayed root is left unchanged.
        if (rootNode.getChildCount() == 0)
        {
            // Not much we can do with an empty tree...

            return;
        }
        
        // Update the navigation tree and supporting panels
        
        navigationTree.setRoot((BaseTreeNode) rootNode.getFirstChild());
    }
    
    /**
     * Trigger the panel of the section to refresh its tables.
     * 
     * @param sectionName The section name to use to query the section
     * registry.
     */
    public void openSection(
        String  sectionName)
    {
        // The cast requires the panel registered under this name to be a ReportSectionPanel2. An
        // unknown name does nothing.
        ReportSectionPanel2 panel = (ReportSectionPanel2) sectionRegistry.findPanel(sectionName);

        if (panel != null)
        {   
            panel.getSectionPanel().refreshTables();
        }
    }
    
    
    /**
     * Invoked when the tree selection changes.
     */
    @Override
    public void valueChanged(
        final TreeSelectionEvent event)
    {
        // Handling is deferred to a later event so the tree can finish updating its selection
        // before panels switch.
        if (tree != null)
        {
            notifyTreeSelection(event);
        }
        
        // Process the selection asynchronously

        SwingUtilities.invokeLater(() -> onSelectionChanged(event));
    }
    
    
    // -------------------------------------------------------------------------
    // Private Methods
    // -------------------------------------------------------------------------
    
    private void addComponentNodes(
        BaseTreeNode        parent,
        SectionDefinition   section)
    {
        // Only component-content sections get table and part child nodes.
        if (!section.getType().equals(SectionDefinition.SectionType.COMPONENTCONTENT))
        {
            return;
        }
        
        // The map is local to one section, so the same group name in two sections yields two group
        // nodes. A group node sits where its first member appears.
        Map<String, BaseTreeNode> groups;

        // Keep a map of group names to the tree nodes containing the
        // group elements.
        
        groups = new HashMap<>();

        // Walk through the components in the section and create a node for
        // each CC.
        
        for (int index = 0; index < section.getLayout().getComponentCount(); index++)
        {
            ComponentSpec spec;
            
            spec = section.getLayout().getComponent(index);
            
            if (spec.getComponentType().equals(ComponentSpec.ComponentType.TABLE))
            {   
                TablePart table;

                // Create a node to hold the table
                
                table = StatusHelper.getItem(StatusHelper.getCell(spec.getTableSpec()));
                
                String label = table.getTitle();
                String description = StatusHelper.getTooltip(table);
                // The key equals the title, so two tables with the same title share a key.
                String key = label;
                
                // Group nodes with a group name together, grouped nodes
                // must be kept in their own structure:  groups
                
                String groupName = spec.getGroupName();

                if (StringUtils3.hasText(groupName))
                {
                    BaseTreeNode groupNode;
                    NavigationNode treeNode;

                    groupNode = groups.get(groupName);
                    
                    if (groupNode == null)
                    {
                        groupNode = new NavigationNode(
                            new NodeData(groupName, groupName),
                            groupName, null, null, tree.getTreeModel());
                        
                        groupNode.setAllowsChildren(true);
                        
                        parent.add(groupNode);
                        
                        groups.put(groupName, groupNode);
                    }
                    
                    treeNode = new NavigationNode(
                        new NodeData(label, key),
                        description, null, null,
                        tree.getTreeModel());
                    
                    treeNode.setAllowsChildren(false);
                    
                    groupNode.add(treeNode);
                    
                    // Grouped tables skip the device-selection check below.
                    continue;
                }
                
                // Ungrouped tables are added directly to the parent.
                
                NavigationNode treeNode = new NavigationNode(
                    new NodeData(label, key),
                    description, null, null, tree.getTreeModel());
                
                treeNode.setAllowsChildren(false);
                
                parent.add(treeNode);
            }
            
            // A spec adds a part node only when it is DEVICESELECTION. Any type other than TABLE
            // or DEVICESELECTION adds no node.
            if (!spec.getComponentType().equals(ComponentSpec.ComponentType.DEVICESELECTION))
            {
                continue;
            }
            
            // Create a node to hold the part information.

            NavigationNode treeNode = new NavigationNode(
                new NodeData("Part", "Part", (Integer) null),
                "Select Vivado Part", null, null,
                tree.getTreeModel());
            
            treeNode.setAllowsChildren(false);
            
            parent.add(treeNode);
        }
    }
    
    private BaseTreeNode addNode(
        BaseTreeNode        parent,
        SectionDefinition   section)
    {
        String id = section.getId();
        String label = section.getTitle();

        // A panel is built for every section while the tree is built, not when the section is
        // first shown.
        ReportSectionPanel2 sectionPanel = 
            new ReportSectionPanel2(
                documentPanel.getContext(),
                this, 
                id, 
                label,
                section);

        return addSectionNode(parent, sectionPanel, section);
    }
    
    /**
     * Register the panel, add a new node to the tree model and to the
     * nodes-by-id map, then add the component nodes of the section.
     * 
     * @param parent The parent of the node being added.
     * @param panel The panel that shows the section.
     * @param section The section definition to create the node from.
     * @return The newly created node
     */
    private NavigationNode addSectionNode(
        BaseTreeNode        parent, 
        PanelBase           panel, 
        SectionDefinition   section)
     {
        // Add this section to the tree registry to maintain
        // the link between tree nodes and packaged panels
        
        sectionRegistry.register(panel);
        
        String id = section.getId();
        String title = section.getTitle();
        
        String label = null;
        
        if (section.hasSubtitle())
        {
            label = section.getSubtitle();
        }

        Severity nodeSeverity = null;
    
        if (section.hasSeverity())
        {
            nodeSeverity = section.getSeverity();
        }

        String description = null;

        if (section.hasDescription())
        {
            description = StatusHelper.truncate(section.getDescription());
        }
        
        // Argument order is tooltip, then description. The truncated section description becomes
        // the hover tooltip and the subtitle is shown as the gray description.
        NavigationNode node = new NavigationNode(
            new NodeData(id, title),
            description, label, nodeSeverity,
            tree.getTreeModel());

        parent.add(node);
        
        // Keyed by section.getKey(), not the id. On a duplicate key the later section replaces the
        // earlier one.
        nodesById.put(section.getKey(), node);
        
        // Component nodes are added before addSubtree appends subsections, so tables appear above
        // child sections.
        addComponentNodes(node, section);
        
        return node;
    }
    
    /**
     * Depth-first and pre-order. Recursion depth equals the section nesting depth.
     */
    private void addSubtree(
        BaseTreeNode        parent,
        SectionDefinition   section)
    {
        BaseTreeNode child = addNode(parent, section);
        
        for (int index = 0; index < section.getNodesCount(); index++)
        {
            addSubtree(child, section.getNodes(index));
        }
    }
    
    /**
     * Create the nodes of the first section of the group.
     * 
     * @param parent
     * @param group
     */
    private void addFirstChildNodes(
        BaseTreeNode    parent,
        SectionGroup    group)
    {
        if (group.getNodesCount() <= 0)
        {
            return;
        }
        
        // Together with addOtherChildNodes, this adds every section of the group to the same
        // parent in index order.
        addSubtree(parent, group.getNodes(0));
    }

    /**
     * Create the nodes of the other sections of the group.
     * 
     * @param parent
     * @param group
     */
    private void addOtherChildNodes(
        BaseTreeNode    parent,
        SectionGroup    group)
    {
        if (group.getNodesCount() <= 1)
        {
            return;
        }
        
        // Starts at 1 because index 0 is handled by addFirstChildNodes.
        for (int index = 1; index < group.getNodesCount(); index++)
        {
            addSubtree(parent, group.getNodes(index));
        }
    }

    private void buildTree(
        BaseTreeNode    root)
    {
        // A null report or one without navigation leaves the root empty, but the structure-changed
        // event still fires.
        if (reportData != null
            && reportData.hasNavigation())
        {
            SectionGroup group = reportData.getNavigation();
            
            addFirstChildNodes(root, group);
            addOtherChildNodes(root, group);
        }

        BaseTreeModel treeModel = tree.getTreeModel();

        if (treeModel != null)
        {
            treeModel.nodeStructureChanged(root);
        }
    }

    private void createSummaryTab()
    {
        if (!reportData.hasSummary())
        {
            return;
        }
        
        summaryPanel = new ReportSectionPanel(
            documentPanel.getContext(),
            reportData.getSummary());

        summaryTab = new CollapsibleSection(
            "Project Summary", 
            Icons.PDM_SUMMARY_CONSOLE.getIcon(),
            summaryPanel,
            true, true, true) 
        {
            @Override
            public void onToggle(ActionEvent event, boolean expanded)
            {
                super.onToggle(event, expanded);
                
                if (expanded)
                {
                    Dimension size = summaryPanel.getPreferredSize();
                    
                    // Expanding sets the divider to 75% and then raises it by the panel's
                    // preferred height. For example, a divider at 600 px and a panel preferring
                    // 150 px ends at 450 px.
                    getSplitPane().setProportions(new double[]{0.75});
                    
                    int location = getSplitPane().getDividerLocations()[0];
                    
                    getSplitPane().setDividerLocation(0, location - size.height);
                }
                else
                {
                    getSplitPane().setProportions(new double[]{0.96});
                }
            } 
        };
        
        getSplitPane().add(summaryTab);
        // The tab starts at the collapsed proportion, the same 0.96 used when it is toggled
        // closed.
        getSplitPane().setProportions(new double[]{0.96});
    }

    
    private void focusTableNamed(
        TreeSelectionEvent  event,
        String              label,
        boolean             createSelection)
    {
        BaseTreeNode node;
        // The node comes from the tree's lead selection, not from the event.
        node = tree.getLeadSelection();
        
        if (node == null)
        {
            return;
        }

        String sectionName = node.getSectionName();
        
        // Table leaves have no panel of their own, so fall back to the parent section's panel.
        if (!sectionRegistry.hasPanel(sectionName))
        {
            TreeNode parent;
            parent = node.getParent();
            
            if (parent instanceof BaseTreeNode)
            {
                sectionName = ((BaseTreeNode) parent).getSectionName();
            }
        }
        
        // Find the detail panel by name
        
        for (Component component : ComponentFinder.findAll(
            sectionRegistry.getSectionContent(sectionName), 
            DetailPanel.class))
        {
            DetailPanel detailPanel;
            detailPanel = (DetailPanel) component;
            
            // Matched by exact text; only the first matching panel is focused.
            if (detailPanel.getText().equals(label))
            {
                final DetailPanel panel_ = detailPanel;
                final boolean createSelection_ = createSelection; 
                
                SwingUtilities.invokeLater(
                    () -> focusTable(panel_, createSelection_));
                
                break;
            }
        }
    }

    /**
     * Expand the section node and show its panel, or descend to its first
     * child when the section has no panel.
     */
    private void selectSectionNode(
        TreeSelectionEvent  event,
        BaseTreeNode        node,
        String              sectionName)
    {
        // The node is expanded even when no panel is found for it.
        tree.expandPath(new TreePath(node.getPath()));
        
        // Make sure the node has something to view
        
        ReportSectionPanel2 viewPanel;
        viewPanel = (ReportSectionPanel2) sectionRegistry.findPanel(sectionName);
        
        // Without a panel, descend along first children until a node with a panel or a leaf table
        // is reached. A childless node without a panel only gets expanded.
        if (viewPanel == null)
        {
            // No panel for this section, try its first child
     
            if (node.getChildCount() != 0)
            {
                BaseTreeNode childNode;
                childNode = (BaseTreeNode) node.getChildAt(0);
                
                String childName = childNode.getSectionName();
                
                if (childNode.getAllowsChildren())
                {
                    selectSectionNode(event, childNode, childName);
                }
                else
                {
                    focusTableNamed(event, childName, true);
                }
            }
            
            return;
        }
        
        // Show the wait cursor while the section is prepared
        
        Cursor oldCursor = getCursor();
        
        // The wait cursor is set only after the panel is known to exist, so the early return above
        // never leaves it showing. It is restored only if it was not already the wait cursor.
        if (oldCursor != Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR))
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        
        // A section without tables shows the panel of its first child
        
        if (ListUtils.isEmpty(viewPanel.getSectionPanel().getTables()))
        {
            // A section with no tables shows its first child's panel instead. Without children,
            // the same name is looked up again.
            if (node.getChildCount() != 0)
            {
                BaseTreeNode first = (BaseTreeNode) node.getFirstChild();
                
                sectionName = first.getSectionName();
            }
            
            viewPanel = (ReportSectionPanel2) sectionRegistry.findPanel(sectionName);
            
            if (viewPanel == null)
            {
                setCursor(oldCursor);
                
                return;
            }
        }
        
        // Get the detail panel associated with the table

        SectionPanel panelHolder;
        panelHolder = viewPanel.getSectionPanel();
        
        for (TreeTableDetailView detailView : panelHolder.getTables())
        {
            // Get the view to apply the column widths to the table.
            
            detailView.applyColumnWidths();
            
            // Reset the prompt area divider
            
            if (detailView.getDetailPanel().getTabPane() != null)
            {
                TabbedPane tabPane = detailView.getDetailPanel().getTabPane();
                MarginPanel margins = (MarginPanel) ComponentFinder.findFirst(
                    detailView, 
                    MarginPanel.class);
                
                // Reset the divider positions 
                
                if (margins != null)
                {
                    margins.resetPosition();
                }
                
                // Select the first tab only
                
                tabPane.setSelectedIndex(0);
            }
        }
        
        if (panelHolder.getScrollPane() != null)
        {
            panelHolder.getScrollPane().resetPosition();
        }

        // Copy for use in the lambda

        final String sectionName_ = sectionName;
        
        // Queued after the work above, so the wait cursor stays visible until pending events have
        // run.
        SwingUtilities.invokeLater(() -> {
            sectionRegistry.getSectionContent(sectionName_);
            
            if (oldCursor != Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR))
            {
                setCursor(oldCursor);
            }
        });
    }

    
    private void onSelectionChanged(
        TreeSelectionEvent  event)
    {
        // Check if there is a child panel associated with either
        // the selected node, OR if the parent node has a panel.
        // Find and activate the panel...

        if (tree == null
            || navigationTree.isSuppressingSelection())
        {
            // Ignore events if not ready
            
            return;
        }

        if (!ListUtils.hasPaths(event.getPaths()))
        {
            // Ignore events without paths
            
            return;
        }

        BaseTreeNode node;
        node = tree.getSelectedNode();
        
        if (node == null)
        {
            return;
        }

        String sectionName = node.getSectionName();
        
        // Nodes that allow children, sections and groups, open a panel; leaves focus their table.
        if (node.getAllowsChildren())
        {
            selectSectionNode(event, node, sectionName);
            
            return;
        }

        // Focus on the table associated with the SECTION
        
        focusTableNamed(event, sectionName, false);
    }

    // Focus on the detail panel. The focus moves to the detail panel, 
    // tab pane, and finally the TABLE.
    
    private void focusTable(
        DetailPanel     panel,
        boolean         srcScroll)
    {
        if (panel == null)
        {
            return;
        }
        
        // Select the panel's tab
        
        TabbedPane tp = panel.getTabPane();
        
        if (tp != null && StringUtils3.hasText(panel.getTabName()))
        {
            tp.setSelectedIndex(tp.indexOfTitle(panel.getTabName()));
        }
        
        // Force visual update of the invocation target

        SwingUtils.refreshComponent(panel);
        
        // The flag is set on a later event, and the table focus is queued one event after that. A
        // reveal caused by focusing the table then sees srcScroll.
        SwingUtilities.invokeLater(() -> {
            navigationTree.setSkipNextScroll(srcScroll);
            
            SwingUtilities.invokeLater(
                () -> panel.focusTable());

            SwingUtils.refreshComponent(panel);
        });

        DetailTable table = panel.getTable();

        if (table == null)
        {
           // No table to focus
           
           navigationTree.setSkipNextScroll(false);
           
           return;
        }

        // Select the table's cell after a short delay
        
       new ActionTimer(500, true, "PdmNagivationTree Table Focus Timer")    
        {
            @Override
            public void timerActionPerformed()
            {
                // Make sure this doesn't fire again
                
                stop();
                
                SwingUtilities.invokeLater(() -> 
                    {
                        StatusHelper.selectCell(table);
                    });
            }
        };
    }

    private void setToolBarIcons()
    {
        // Project tree controls
        
        toolBar.getExpandAction().putValue(
            Action.LARGE_ICON_KEY, 
            Icons.PDM_EXPAND.getIcon());
        
        toolBar.getCollapseAction().putValue(
            Action.LARGE_ICON_KEY, 
            Icons.PDM_COLLAPSE.getIcon());
    }
    
}
