// Stand-in for JIDE's grid module (com.jidesoft.list, commercial): shows a list model's elements through an index
// array (visual index -> actual index; null shows all in order), rebuilt when the wrapped model changes.
package com.jidesoft.list;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class DefaultListModelWrapper extends AbstractListModel implements ListModelWrapper, ListDataListener
{
    protected ListModel _model;
    protected int[] _indexes;

    public DefaultListModelWrapper(ListModel model)
    {
        _model = model;
        if (_model != null)
            _model.addListDataListener(this);
    }

    public ListModel getActualModel()
    {
        return _model;
    }

    public int getSize()
    {
        return _indexes != null ? _indexes.length : _model == null ? 0 : _model.getSize();
    }

    public Object getElementAt(int index)
    {
        int actual = getActualIndexAt(index);
        return actual < 0 ? null : _model.getElementAt(actual);
    }

    public int getActualIndexAt(int visualIndex)
    {
        if (visualIndex < 0 || visualIndex >= getSize())
            return -1;
        return _indexes != null ? _indexes[visualIndex] : visualIndex;
    }

    public int getVisualIndexAt(int actualIndex)
    {
        if (_indexes == null)
            return actualIndex >= 0 && actualIndex < getSize() ? actualIndex : -1;
        for (int i = 0; i < _indexes.length; i++)
            if (_indexes[i] == actualIndex)
                return i;
        return -1;
    }

    /** Rebuilds the index array (subclasses sort or filter). */
    protected void reallocateIndexes()
    {
        _indexes = null;
    }

    public void refresh()
    {
        reallocateIndexes();
        fireContentsChanged(this, 0, Math.max(0, getSize() - 1));
    }

    public void intervalAdded(ListDataEvent e)
    {
        refresh();
    }

    public void intervalRemoved(ListDataEvent e)
    {
        refresh();
    }

    public void contentsChanged(ListDataEvent e)
    {
        refresh();
    }
}
