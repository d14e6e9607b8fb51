// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a node with a child list, an expanded
// flag and an adjusting flag that holds back the change reports to the model.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandable extends AbstractNode implements Expandable
{
    protected List<Object> _children;
    protected boolean _expanded;
    protected boolean _expandable = true;
    private boolean _adjusting;
    /** Set only on the hidden root row of a TreeTableModel. */
    private transient TreeTableModel _ownerModel;

    public AbstractExpandable()
    {
    }

    TreeTableModel getOwnerModel()
    {
        return _ownerModel;
    }

    void setOwnerModel(TreeTableModel model)
    {
        _ownerModel = model;
    }

    public boolean isAdjusting()
    {
        return _adjusting;
    }

    public void setAdjusting(boolean adjusting)
    {
        _adjusting = adjusting;
    }

    public boolean isExpanded()
    {
        return _expanded;
    }

    public void setExpanded(boolean expanded)
    {
        if (_expanded == expanded)
            return;
        _expanded = expanded;
        firePropertyChange(PROPERTY_EXPANDED, !expanded, expanded);
    }

    public boolean isExpandable()
    {
        return _expandable && hasChildren();
    }

    public void setExpandable(boolean expandable)
    {
        _expandable = expandable;
    }

    @SuppressWarnings("rawtypes")
    public List getChildren()
    {
        return _children;
    }

    @SuppressWarnings("unchecked")
    public void setChildren(List<?> children)
    {
        _children = (List<Object>) children;
        setParentOfAll(children, this);
        notifyExpanded();
    }

    /** The child list as a modifiable list; created when a subclass keeps none. */
    @SuppressWarnings("unchecked")
    protected List<Object> modifiableChildren()
    {
        List<?> list = getChildren();
        if (list == null)
        {
            _children = new ArrayList<Object>();
            return _children;
        }
        return (List<Object>) list;
    }

    public boolean hasChildren()
    {
        List<?> children = getChildren();
        return children != null && !children.isEmpty();
    }

    public int getChildrenCount()
    {
        List<?> children = getChildren();
        return children == null ? 0 : children.size();
    }

    public Object getChildAt(int index)
    {
        List<?> children = getChildren();
        if (children == null || index < 0 || index >= children.size())
            return null;
        return children.get(index);
    }

    public int getChildIndex(Object child)
    {
        List<?> children = getChildren();
        if (children == null)
            return -1;
        for (int i = 0; i < children.size(); i++)
            if (children.get(i) == child)
                return i;
        return -1;
    }

    public Object addChild(Object child)
    {
        return addChild(getChildrenCount(), child);
    }

    public Object addChild(int index, Object child)
    {
        List<Object> children = modifiableChildren();
        if (index < 0 || index > children.size())
            index = children.size();
        children.add(index, child);
        setParentOf(child, this);
        notifyChildInserted(child, index);
        return child;
    }

    public boolean addChildren(List<?> newChildren)
    {
        if (newChildren == null || newChildren.isEmpty())
            return false;
        List<Object> children = modifiableChildren();
        children.addAll(newChildren);
        setParentOfAll(newChildren, this);
        notifyChildrenInserted(newChildren);
        return true;
    }

    public boolean removeChild(Object child)
    {
        List<?> children = getChildren();
        if (children == null)
            return false;
        int index = getChildIndex(child);
        if (index < 0)
            return false;
        children.remove(index);
        if (child instanceof Node && ((Node) child).getParent() == this)
            ((Node) child).setParent(null);
        notifyChildDeleted(child);
        return true;
    }

    public boolean removeChildren(List<?> toRemove)
    {
        List<?> children = getChildren();
        if (children == null || toRemove == null || toRemove.isEmpty())
            return false;
        boolean changed = false;
        for (Object child : new ArrayList<Object>(toRemove))
        {
            int index = getChildIndex(child);
            if (index >= 0)
            {
                children.remove(index);
                if (child instanceof Node && ((Node) child).getParent() == this)
                    ((Node) child).setParent(null);
                changed = true;
            }
        }
        if (changed)
            notifyChildrenDeleted(toRemove);
        return changed;
    }

    public void removeAllChildren()
    {
        List<?> children = getChildren();
        if (children == null || children.isEmpty())
            return;
        List<Object> old = new ArrayList<Object>(children);
        children.clear();
        for (Object c : old)
            if (c instanceof Node && ((Node) c).getParent() == this)
                ((Node) c).setParent(null);
        notifyChildrenDeleted(old);
    }

    public boolean moveUpChild(Object child)
    {
        int index = getChildIndex(child);
        if (index <= 0)
            return false;
        List<Object> children = modifiableChildren();
        children.remove(index);
        children.add(index - 1, child);
        notifyExpanded();
        return true;
    }

    public boolean moveDownChild(Object child)
    {
        int index = getChildIndex(child);
        if (index < 0 || index + 1 >= getChildrenCount())
            return false;
        List<Object> children = modifiableChildren();
        children.remove(index);
        children.add(index + 1, child);
        notifyExpanded();
        return true;
    }

    public void notifyExpanded()
    {
        structureChanged();
    }

    public void notifyChildInserted(Object child, int index)
    {
        structureChanged();
    }

    public void notifyChildrenInserted(List<?> children)
    {
        structureChanged();
    }

    public void notifyChildDeleted(Object child)
    {
        structureChanged();
    }

    public void notifyChildrenDeleted(List<?> children)
    {
        structureChanged();
    }

    public void notifyChildUpdated(Object child)
    {
        if (child instanceof AbstractNode)
            ((AbstractNode) child).nodeUpdated();
    }

    public void notifyChildrenUpdated(List<?> children)
    {
        if (children != null)
            for (Object c : children)
                notifyChildUpdated(c);
    }
}
