// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): base of the row tree nodes; keeps the
// parent link and property-change listeners.
package com.jidesoft.grid;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

public abstract class AbstractNode implements Node
{
    private Expandable _parent;
    private transient PropertyChangeSupport _changeSupport;

    public Expandable getParent()
    {
        return _parent;
    }

    public void setParent(Expandable parent)
    {
        _parent = parent;
    }

    /** Depth below the top rows of a model: a top row (whose parent is the model's root) is level 0. */
    public int getLevel()
    {
        int level = -1;
        for (Expandable p = getParent(); p != null; p = p.getParent())
        {
            level++;
        }
        return Math.max(level, 0);
    }

    public Node getPreviousSibling()
    {
        Expandable parent = getParent();
        if (parent == null)
            return null;
        int index = parent.getChildIndex(this);
        if (index <= 0)
            return null;
        Object sibling = parent.getChildAt(index - 1);
        return sibling instanceof Node ? (Node) sibling : null;
    }

    public Node getNextSibling()
    {
        Expandable parent = getParent();
        if (parent == null)
            return null;
        int index = parent.getChildIndex(this);
        if (index < 0 || index + 1 >= parent.getChildrenCount())
            return null;
        Object sibling = parent.getChildAt(index + 1);
        return sibling instanceof Node ? (Node) sibling : null;
    }

    public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
    {
        if (_changeSupport == null)
            _changeSupport = new PropertyChangeSupport(this);
        _changeSupport.addPropertyChangeListener(listener);
    }

    public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        if (_changeSupport == null)
            _changeSupport = new PropertyChangeSupport(this);
        _changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
    {
        if (_changeSupport != null)
            _changeSupport.removePropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        if (_changeSupport != null)
            _changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Tells the listeners; a change of the "expanded" property (expansion or the child list) also makes the
     * tree table model that holds this node rebuild its visible rows.
     */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        if (_changeSupport != null)
            _changeSupport.firePropertyChange(propertyName, oldValue, newValue);
        if (Expandable.PROPERTY_EXPANDED.equals(propertyName) && (oldValue != newValue))
            structureChanged();
    }

    protected void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
    {
        firePropertyChange(propertyName, Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
    }

    /** The model whose root is the top of this node's chain, or null when the node is in no model. */
    public TreeTableModel getTreeTableModel()
    {
        Node top = this;
        while (top.getParent() != null)
            top = top.getParent();
        return top instanceof AbstractExpandable ? ((AbstractExpandable) top).getOwnerModel() : null;
    }

    /** True if this node or one of its ancestors is adjusting: its changes are not reported. */
    protected boolean isChainAdjusting()
    {
        for (Node n = this; n != null; n = n.getParent())
        {
            if (n instanceof AbstractExpandable && ((AbstractExpandable) n).isAdjusting())
                return true;
        }
        return false;
    }

    /** The rows of the tree changed below or at this node: the owning model updates its visible rows. */
    protected void structureChanged()
    {
        if (isChainAdjusting())
            return;
        TreeTableModel model = getTreeTableModel();
        if (model != null)
            model.rowsStructureChanged();
    }

    /** A cell of this node changed. */
    protected void nodeUpdated()
    {
        if (isChainAdjusting())
            return;
        TreeTableModel model = getTreeTableModel();
        if (model != null && this instanceof Row)
            model.rowUpdated((Row) this);
    }

    static void setParentOf(Object child, Expandable parent)
    {
        if (child instanceof Node)
            ((Node) child).setParent(parent);
    }

    static void setParentOfAll(List<?> children, Expandable parent)
    {
        if (children != null)
            for (Object c : children)
                setParentOf(c, parent);
    }
}
