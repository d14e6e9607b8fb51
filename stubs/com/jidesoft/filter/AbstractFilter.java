// Stand-in for JIDE's filter classes (com.jidesoft.filter, commercial grids module): a named filter that can be
// switched off; subclasses decide in isValueFiltered.
package com.jidesoft.filter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFilter<T> implements Filter<T>
{
    private String _name;
    private boolean _enabled = true;
    private final List<FilterListener> _listeners = new ArrayList<FilterListener>();

    public AbstractFilter()
    {
    }

    public AbstractFilter(String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public boolean isEnabled()
    {
        return _enabled;
    }

    public void setEnabled(boolean enabled)
    {
        if (_enabled != enabled)
        {
            _enabled = enabled;
            fireFilterChanged();
        }
    }

    public void addFilterListener(FilterListener listener)
    {
        if (listener != null && !_listeners.contains(listener))
            _listeners.add(listener);
    }

    public void removeFilterListener(FilterListener listener)
    {
        _listeners.remove(listener);
    }

    public void fireFilterChanged()
    {
        for (FilterListener l : new ArrayList<FilterListener>(_listeners))
            l.filterChanged(this);
    }

    @Override
    public String toString()
    {
        return _name != null ? _name : super.toString();
    }
}
