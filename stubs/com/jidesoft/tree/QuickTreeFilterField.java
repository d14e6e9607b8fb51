// Stand-in for JIDE's grid module (com.jidesoft.tree, commercial): a QuickFilterField over a tree model. Its display
// model keeps the nodes whose text matches the typed text, with their ancestors (and all children of a matching
// node while keepAllChildren is set on the display model).
package com.jidesoft.tree;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.grid.QuickFilterField;

public class QuickTreeFilterField extends QuickFilterField
{
    private TreeModel _treeModel;
    private FilterableTreeModel _displayModel;
    private JTree _tree;
    private String _text = "";

    private final AbstractFilter<Object> _filter = new AbstractFilter<Object>()
    {
        public boolean isValueFiltered(Object value)
        {
            return !compare(convertElementToString(value), _text);
        }
    };

    public QuickTreeFilterField()
    {
        this(null);
    }

    public QuickTreeFilterField(TreeModel treeModel)
    {
        super();
        setTreeModel(treeModel);
        initComponents();
    }

    public TreeModel getTreeModel()
    {
        return _treeModel;
    }

    /** Filters another model: the display model is made again over it with the current text. */
    public void setTreeModel(TreeModel treeModel)
    {
        _treeModel = treeModel;
        _displayModel = treeModel == null ? null : new FilterableTreeModel(treeModel);
        if (_displayModel != null)
        {
            _displayModel.addFilter(_filter);
            applyFilterToModel(_text);
        }
    }

    public FilterableTreeModel getDisplayTreeModel()
    {
        return _displayModel;
    }

    public JTree getTree()
    {
        return _tree;
    }

    public void setTree(JTree tree)
    {
        _tree = tree;
    }

    /** Text of a node: as the tree shows it when the field knows the tree. */
    protected String convertElementToString(Object value)
    {
        if (value == null)
            return "";
        if (_tree != null)
            return _tree.convertValueToText(value, false, false, true, 0, false);
        return value.toString();
    }

    @Override
    protected void applyFilterToModel(String text)
    {
        _text = text == null ? "" : text;
        if (_displayModel == null)
            return;
        boolean apply = !_text.isEmpty();
        if (apply == _displayModel.isFiltersApplied())
            _displayModel.refresh();
        else
            _displayModel.setFiltersApplied(apply);
    }
}
