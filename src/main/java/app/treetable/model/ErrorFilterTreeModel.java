/*
 * Wraps a tree model with a filter that hides every node not marked with error severity, so only
 * error nodes remain once filtering is switched on.
 */
package app.treetable.model;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.tree.FilterableTreeModel;

import javax.swing.tree.TreeModel;

import ui.pdm.model.data.Severity;
import ui.report.navtree.NavigationNode;

/**
 * Tree filter that, when applied, keeps only the nodes that represent errors
 * in the tree model.
 *
 */
public class ErrorFilterTreeModel extends FilterableTreeModel {

    /**
     * @see {@link FilterableTreeModel#FilterableTreeModel(TreeModel)}
     */
    public ErrorFilterTreeModel(TreeModel tableModel) {
        super(tableModel);
        _init();
    }

    private void _init() {
        addFilter(new AbstractFilter() {
            @Override
            public boolean isValueFiltered(Object element) {
                if (element instanceof NavigationNode) {
                    NavigationNode n = (NavigationNode) element;
                    // Returning true hides the element, so nodes with no severity or a non-error
                    // severity are hidden, as is anything that is not a NavigationNode.
                    return n.getSeverity() == null || !n.getSeverity().equals(Severity.ERROR);
                }
                return true;
            }
        });
        // Children of a kept node stay visible even if they would be filtered themselves.
        setKeepAllChildren(true);
        // Filtering starts off; the tree shows everything until the filters are applied.
        setFiltersApplied(false);
    }

}
