package ui.report.tab;

import com.jidesoft.tree.FilterableTreeModel;
import com.jidesoft.tree.QuickTreeFilterField;
import com.jidesoft.tree.TreeModelWrapperUtils;

import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.pdm.project.StatusHelper;
import ui.report.navtree.NavigationNode;
import ui.report.navtree.NavigationTree;
import app.treetable.model.ErrorFilterTreeModel;
import ui.utils.collections.ListUtils;
import ui.utils.swing.tree.BaseReportTab;
import ui.utils.swing.tree.BaseTree;
import ui.utils.swing.tree.BaseTreePanel;

// ----------------------------------------------------------------------------
//                                   Class
// ----------------------------------------------------------------------------

/**
 * Tree panel that can filter the navigation tree down to error items.
 */
public class FilterTreePanel
    extends BaseTreePanel
{
    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    public FilterTreePanel(
        BaseReportTab   holder, 
        BaseTree        reportTree
        ) 
    {
        // Wide rows are clipped rather than scrolled horizontally.
        super(holder, reportTree);
        
        // Never show a horizontal scroll bar
        
        getScrollPane().setHorizontalScrollBarPolicy(
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    }


    // -------------------------------------------------------------------------
    // Protected Methods
    // -------------------------------------------------------------------------

    /**
     * @param enabled whether the error filter is applied. If no
     * {@link ErrorFilterTreeModel} is installed yet, one is created around the
     * current tree model.
     */
    @SuppressWarnings("unchecked")
    protected void applyFilter(
        boolean     enabled)
    {
        // Enabling first selects the first node from StatusHelper.getNodes. The lines below then
        // capture it as the section to reselect after filtering.
        if (enabled)
        {
            // Select the first node found
            
            List<NavigationNode> nodes = StatusHelper.getErrorNodes((NavigationTree) tree);
            
            if (ListUtils.isNotEmpty(nodes))
            {
                tree.selectSection(nodes.get(0).getSectionName());
            }    
        }
        
        
        // Keep the currently selected section to reselect it after
        // filtering. A blank section name means no reselection.
        
        String sectionName = "";
        
        // The paths are read before saveSelection; restoreSelection runs at the end in every case.
        TreePath[] paths = tree.getSelectionPaths();
        tree.saveSelection();
        
        if (paths != null && paths.length > 0)
        {
            // Fetch the section name from the navigation tree node
            
            sectionName = ((NavigationNode) paths[0].getLastPathComponent()).getSectionName();
        }
        
        // Capture the existing tree filter
        
        ErrorFilterTreeModel errorTreeModel;
        // The error filter model is created only once. Later calls find it in the wrapper chain
        // and just toggle it.
        errorTreeModel = (ErrorFilterTreeModel) TreeModelWrapperUtils
            .getActualTreeModel(
                tree.getModel(), 
                ErrorFilterTreeModel.class);
        
        if (errorTreeModel == null)
        {
            // Fetch the string filter from the quick tree filter
            
            QuickTreeFilterField quickFilter;
            quickFilter = tree.getFilterField();
            
            FilterableTreeModel filteredTree = 
                quickFilter.getDisplayTreeModel();
            
            String quickFilterString = null;
            
            // The quick-filter text is kept only if it was applied, and is reapplied after the
            // filter field is rewired.
            if (filteredTree.isFiltersApplied())
            {
                quickFilterString = quickFilter.getText();
            }
            
            // Make a new filter for the current model, set the 
            // new error filter
            
            TreeModel baseModel;
            // The innermost model is used, so the chain ends as tree, then quick-filter display
            // model, then error filter, then base model.
            baseModel = TreeModelWrapperUtils.getActualTreeModel(tree.getModel());
            
            errorTreeModel = new ErrorFilterTreeModel(baseModel);

            // The tree holds the error model only until the display model replaces it below.
            tree.setModel(errorTreeModel);

            quickFilter.setTreeModel(errorTreeModel);

            // Show the display model of the filter field in the tree
            
            FilterableTreeModel actualTree;
            actualTree = quickFilter.getDisplayTreeModel();

            tree.setModel(actualTree);

            // Reset the filter string
            
            if (quickFilterString != null)
            {
                quickFilter.setText(quickFilterString);
                
                actualTree.setFiltersApplied(true);
            }
        }

        // Toggled on every call, including right after the model is created.
        errorTreeModel.setFiltersApplied(enabled);
        
        // Refresh the view
        
        refreshView();
        
        // Either focus on the selected section or leave
        // the tree section selection
        
        if (!sectionName.isEmpty())
        {
            // An empty name means nothing was selected, so no section is reselected.
            tree.selectSection(sectionName);
        }
        
        tree.restoreSelection();
    }
}
