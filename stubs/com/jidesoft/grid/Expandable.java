// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a node that owns children and can be expanded.
package com.jidesoft.grid;

import java.util.List;

public interface Expandable extends Node
{
    String PROPERTY_EXPANDED = "expanded";

    boolean isExpanded();

    void setExpanded(boolean expanded);

    boolean isExpandable();

    void setExpandable(boolean expandable);

    List getChildren();

    void setChildren(List<?> children);

    boolean hasChildren();

    int getChildrenCount();

    Object getChildAt(int index);

    int getChildIndex(Object child);

    Object addChild(Object child);

    Object addChild(int index, Object child);

    boolean addChildren(List<?> children);

    boolean removeChild(Object child);

    boolean removeChildren(List<?> children);

    void removeAllChildren();

    void notifyExpanded();

    void notifyChildInserted(Object child, int index);

    void notifyChildrenInserted(List<?> children);

    void notifyChildDeleted(Object child);

    void notifyChildrenDeleted(List<?> children);

    void notifyChildUpdated(Object child);

    void notifyChildrenUpdated(List<?> children);
}
