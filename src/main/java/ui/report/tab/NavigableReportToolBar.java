/*
 * Provides the report tab's tool bar, whose filter strip holds a "Show Errors Only" toggle that is
 * routed to the FilterTreePanel's error filter. The toggle is enabled only while some node below
 * the selected tree node, or below the root when nothing is selected, has ERROR severity. When no
 * such node is left, updateState clears the toggle and removes the filter. The toolBar and
 * treePanel fields are inherited, and updateState does nothing until createFilterToolBar has set
 * toolBar.
 */
package ui.report.tab;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

import ui.pdm.model.data.Severity;
import ui.h.l.menu.ViewType;
import ui.report.navtree.NavigationNode;
import ui.pdm.resources.messages.Messages;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.tree.BaseReportTab;
import ui.utils.swing.tree.BaseToolBar;
import ui.utils.swing.tree.BaseTree;
import ui.utils.swing.tree.BaseTreeNode;
import ui.utils.swing.tree.BaseTreePanel;

// ----------------------------------------------------------------------------
//                                   Class
// ----------------------------------------------------------------------------

/**
 * The <b>NavigableReportToolBar</b> is the tool bar of the navigable report
 * tab, with a toggle that shows errors only.
 */
public class NavigableReportToolBar extends BaseToolBar
{

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------
    
    /**
     * Create a {@link NavigableReportToolBar} instance.
     * 
     * @param reportTab
     * @param tree
     */
    public NavigableReportToolBar(
        BaseReportTab    reportTab, 
        BaseTree         tree
        ) 
    {
        super(reportTab, tree, true);
    }

    
    // -------------------------------------------------------------------------
    // Protected Methods
    // -------------------------------------------------------------------------

    private String getTabKey()
    {
        return "_pdm_flow_navigable_report_tab";
    }
    
    
    @Override
    protected BaseTreePanel createTreePanel(
        BaseReportTab   holder, 
        BaseTree        reportTree)
    {
        // applyFailingOnly casts treePanel to FilterTreePanel, which matches the panel type
        // created here.
        return new FilterTreePanel(holder, reportTree);
    }

    @Override
    protected ToolBar createFilterToolBar()
    {
        toolBar = new ToolBar(ViewType.TOP, getReportTab().getContext());

        toolBar.setSpacing(0);
        setPanelVisible(getTabKey(), true);
        initializeToolBar();
        // The panel must be made visible and the tool bar initialized before the panel can be
        // selected by the same key.
        selectPanel(getTabKey());
        
        // Report non-passing items in the result tree.

        String failingLabel = "Show Errors Only";
        
        // The command "failingonly" is the key that actionPerformed compares and that getButton
        // uses for lookups; the toggle starts unselected.
        ToolBar.registerAction((ActionListener) this, (AbstractButton) toolBar.addToggle(
            "failingonly", 
            failingLabel, 
            Messages.PdmNavigationReportHolder_SHOW_ERRORS_ONLY, 
            false));            
        
        return toolBar;
    }

    @Override
    public void actionPerformed(
        ActionEvent     event)
    {
        super.actionPerformed(event);

        if (event.getActionCommand().equals("failingonly"))
        {
            // The button's current selected state, not the event, decides whether the error filter
            // is applied or removed.
            applyFailingOnly(toolBar.getButton("failingonly").isSelected());
        }
    }

    /**
     * Update the state of the tool bar. The errors-only button is enabled
     * only when failures are actually present.
     */
    @Override
    public void updateState()
    {
        // This guards calls made before createFilterToolBar has created the tool bar.
        if (toolBar == null)
        {
            return;
        }
        
        super.updateState();
        
        if (toolBar.getButton("failingonly") != null && treePanel != null)
        {
            // Disabling the button alone would leave an active filter showing an error-only tree,
            // so the filter is also cleared below.
            toolBar.getButton("failingonly").setEnabled(hasErrorRows());
            
            // Clear the filter when there are no error rows
            
            if (!hasErrorRows())
            {
                uncheckFailingOnly();
            }
        }
    }
    
    
    // -------------------------------------------------------------------------
    // Private Methods
    // -------------------------------------------------------------------------


    /**
     * Apply or remove the error filter on the tree panel.
     */
    private void applyFailingOnly(
        boolean     selected)
    {
        if (treePanel != null)
        {
            ((FilterTreePanel) treePanel).applyFilter(selected);
        }
    }
    
    private void uncheckFailingOnly()
    {
        AbstractButton failuresButton = toolBar.getButton("failingonly");
        
        // Only a selected toggle is reset, so a later call finds it unselected and does not
        // reapply the unfiltered model.
        if (failuresButton != null && failuresButton.isSelected())
        {
            failuresButton.setSelected(false);
            
            applyFailingOnly(false);
        }
    }
    
    private boolean hasErrorRows()
    {
        // Fetch the selected filter panel node if possible.
        
        BaseTreeNode node = getReportTab().getTreePanel().getSelectedTreeNode();
        
        // If there is no selection, the whole tree from its root is checked.
        if (node == null 
            && getReportTab().getTreePanel().getTree() != null)
        {
            // Fall back to the tree root when nothing is selected.
            
            node = (BaseTreeNode) getReportTab().getTreePanel().getTree().getRoot(); 
        }
        
        return containsErrorNode(node);
    }
    
    private boolean containsErrorNode(
        BaseTreeNode    node)
    {
        // A null node or a leaf yields false; the node's own severity is never checked, only its
        // descendants'.
        if ((node != null) && (node.getChildCount() > 0))
        {
            for (int index = 0; index < node.getChildCount(); index++)
            {
                // This assumes every child is a NavigationNode, as the tab builds them; any other
                // node type would throw a ClassCastException.
                NavigationNode child = (NavigationNode) node.getChildAt(index); 
                
                if (child.getSeverity() != null
                    && child.getSeverity().equals(Severity.ERROR))
                {
                    return true;
                }
                
                // Depth first: a group node with null severity whose table child has ERROR fails
                // the check above, then the recursion into the group returns true.
                if (containsErrorNode(child))
                {
                    return true;
                }
            }
        }
        
        return false;
    }
}
