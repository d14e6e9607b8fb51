// Stand-in for JIDE's grid module (com.jidesoft.tree, commercial): shows the nodes of a tree model that pass its
// filters (a filter gets the node and returns true to hide it). A node also stays when one of its descendants
// stays; with keepAllChildren every descendant of a passing node stays too. Filters act only while applied.
package com.jidesoft.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeModel;

import com.jidesoft.filter.Filter;
import com.jidesoft.filter.FilterListener;

public class FilterableTreeModel extends AbstractTreeModelWrapper
{
    private final List<Filter> _filters = new ArrayList<Filter>();
    private boolean _filtersApplied;
    private boolean _keepAllChildren;
    private boolean _matchesLeafNodeOnly;
    private boolean _adjusting;
    private final FilterListener _filterListener = new FilterListener()
    {
        public void filterChanged(Filter<?> filter)
        {
            if (_filtersApplied && !_adjusting)
                refresh();
        }
    };

    public FilterableTreeModel(TreeModel model)
    {
        super(model);
    }

    public void addFilter(Filter filter)
    {
        if (filter != null && !_filters.contains(filter))
        {
            _filters.add(filter);
            filter.addFilterListener(_filterListener);
        }
    }

    public void removeFilter(Filter filter)
    {
        if (_filters.remove(filter))
            filter.removeFilterListener(_filterListener);
    }

    public void removeAllFilters()
    {
        for (Filter f : _filters)
            f.removeFilterListener(_filterListener);
        _filters.clear();
    }

    public Filter[] getFilters()
    {
        return _filters.toArray(new Filter[0]);
    }

    public boolean isFiltersApplied()
    {
        return _filtersApplied;
    }

    public void setFiltersApplied(boolean apply)
    {
        if (_filtersApplied == apply)
            return;
        _filtersApplied = apply;
        if (!_adjusting)
            refresh();
    }

    public boolean isKeepAllChildren() { return _keepAllChildren; }
    public void setKeepAllChildren(boolean keep) { _keepAllChildren = keep; }
    public boolean isMatchesLeafNodeOnly() { return _matchesLeafNodeOnly; }
    public void setMatchesLeafNodeOnly(boolean b) { _matchesLeafNodeOnly = b; }
    public boolean isAdjusting() { return _adjusting; }
    public void setAdjusting(boolean b) { _adjusting = b; }

    /** True if the node passes every enabled filter. */
    @SuppressWarnings("unchecked")
    protected boolean passes(Object node)
    {
        if (_matchesLeafNodeOnly && !_model.isLeaf(node))
            return false;
        for (Filter f : _filters)
            if (f.isEnabled() && f.isValueFiltered(node))
                return false;
        return true;
    }

    private boolean isFiltering()
    {
        return _filtersApplied && !_filters.isEmpty();
    }

    /** True if the node or one of its descendants passes. */
    private boolean shows(Object node)
    {
        if (passes(node))
            return true;
        int n = _model.getChildCount(node);
        for (int i = 0; i < n; i++)
            if (shows(_model.getChild(node, i)))
                return true;
        return false;
    }

    private boolean passingAncestor(Object parent)
    {
        if (!_keepAllChildren)
            return false;
        // a parent that passes keeps all of its children (the parent's own ancestors were checked on the way down)
        return parent != getRoot() && passes(parent) || keptParents.contains(parent);
    }

    private final java.util.Set<Object> keptParents = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Object, Boolean>());

    @Override
    public void refresh()
    {
        keptParents.clear();
        super.refresh();
    }

    @Override
    protected List<Object> computeChildren(Object parent, List<Object> actualChildren)
    {
        if (!isFiltering())
            return actualChildren;
        boolean keepAll = passingAncestor(parent);
        List<Object> shown = new ArrayList<Object>();
        for (Object child : actualChildren)
        {
            if (keepAll)
            {
                shown.add(child);
                keptParents.add(child);
            }
            else if (shows(child))
                shown.add(child);
        }
        return shown;
    }

    @Override
    public boolean isLeaf(Object node)
    {
        return _model.isLeaf(node);
    }
}
