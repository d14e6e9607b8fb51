// Stand-in for JIDE's grid module (com.jidesoft.tree, commercial): a tree model that shows another model's nodes
// with its own child lists (computed per parent and cached); a change in the wrapped model rebuilds the lists.
package com.jidesoft.tree;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public abstract class AbstractTreeModelWrapper implements TreeModelWrapper
{
    protected TreeModel _model;
    private final EventListenerList _listeners = new EventListenerList();
    private final Map<Object, List<Object>> _children = new IdentityHashMap<Object, List<Object>>();
    private final TreeModelListener _modelListener = new TreeModelListener()
    {
        public void treeNodesChanged(TreeModelEvent e) { actualChanged(e); }
        public void treeNodesInserted(TreeModelEvent e) { actualChanged(e); }
        public void treeNodesRemoved(TreeModelEvent e) { actualChanged(e); }
        public void treeStructureChanged(TreeModelEvent e) { actualChanged(e); }
    };

    protected AbstractTreeModelWrapper(TreeModel model)
    {
        _model = model;
        if (_model != null)
            _model.addTreeModelListener(_modelListener);
    }

    public TreeModel getActualModel()
    {
        return _model;
    }

    /**
     * The wrapped model changed: the child lists are read again from it on their next use (also when a subclass's
     * updateTree tells the tree nothing), and updateTree tells the tree.
     */
    protected void actualChanged(TreeModelEvent e)
    {
        _children.clear();
        updateTree(e);
    }

    /** Handles a change of the wrapped model; a subclass that shows new nodes by itself overrides it. */
    protected void updateTree(TreeModelEvent e)
    {
        refresh();
    }

    /** Rebuilds every child list and reports a structure change from the root. */
    public void refresh()
    {
        _children.clear();
        fireTreeStructureChanged();
    }

    /** The children of a parent as this model shows them, from the wrapped model's children. */
    protected abstract List<Object> computeChildren(Object parent, List<Object> actualChildren);

    /** The wrapped model's children of a parent. */
    protected List<Object> actualChildren(Object parent)
    {
        List<Object> list = new ArrayList<Object>();
        int n = _model.getChildCount(parent);
        for (int i = 0; i < n; i++)
            list.add(_model.getChild(parent, i));
        return list;
    }

    protected List<Object> children(Object parent)
    {
        List<Object> list = _children.get(parent);
        if (list == null)
        {
            list = computeChildren(parent, actualChildren(parent));
            _children.put(parent, list);
        }
        return list;
    }

    public Object getRoot()
    {
        return _model == null ? null : _model.getRoot();
    }

    public Object getChild(Object parent, int index)
    {
        List<Object> list = children(parent);
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public int getChildCount(Object parent)
    {
        return children(parent).size();
    }

    public boolean isLeaf(Object node)
    {
        return _model.isLeaf(node);
    }

    public void valueForPathChanged(TreePath path, Object newValue)
    {
        _model.valueForPathChanged(path, newValue);
    }

    public int getIndexOfChild(Object parent, Object child)
    {
        List<Object> list = children(parent);
        for (int i = 0; i < list.size(); i++)
            if (list.get(i) == child)
                return i;
        return -1;
    }

    public void addTreeModelListener(TreeModelListener l)
    {
        _listeners.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l)
    {
        _listeners.remove(TreeModelListener.class, l);
    }

    protected void fireTreeStructureChanged()
    {
        Object root = getRoot();
        if (root == null)
            return;
        TreeModelEvent e = new TreeModelEvent(this, new TreePath(root));
        for (TreeModelListener l : _listeners.getListeners(TreeModelListener.class))
            l.treeStructureChanged(e);
    }
}
