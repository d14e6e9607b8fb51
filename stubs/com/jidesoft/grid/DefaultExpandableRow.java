// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): an expandable row that stores its cell values.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

public class DefaultExpandableRow extends AbstractExpandableRow
{
    protected List<Object> _values = new ArrayList<Object>();
    private boolean _editable;

    public DefaultExpandableRow()
    {
    }

    public DefaultExpandableRow(Object... values)
    {
        for (Object v : values)
            _values.add(v);
    }

    public Object getValueAt(int columnIndex)
    {
        return columnIndex >= 0 && columnIndex < _values.size() ? _values.get(columnIndex) : null;
    }

    public void setValueAt(Object value, int columnIndex)
    {
        while (_values.size() <= columnIndex)
            _values.add(null);
        _values.set(columnIndex, value);
        cellUpdated(columnIndex);
    }

    public boolean isCellEditable(int columnIndex)
    {
        return _editable;
    }

    public void setEditable(boolean editable)
    {
        _editable = editable;
    }
}
