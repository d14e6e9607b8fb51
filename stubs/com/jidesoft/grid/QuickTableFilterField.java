// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a QuickFilterField over a table model. Its
// display model (getDisplayTableModel(), to be shown by the table) keeps the rows in which at least one included
// column's text matches the typed text; over a tree table model the ancestors of matching rows stay too.
package com.jidesoft.grid;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.filter.AbstractFilter;

public class QuickTableFilterField extends QuickFilterField
{
    private TableModel _tableModel;
    private FilterableTableModel _displayModel;
    private JTable _table;
    private int[] _columnIndices;
    private final TextFilter _filter = new TextFilter();

    /** Hides the rows in which no included column matches the text. */
    private class TextFilter extends AbstractFilter<Object> implements FilterableTableModel.RowColumnFilter
    {
        String _text = "";

        public boolean isValueFiltered(Object value)
        {
            return !compare(convertElementToString(value, -1, -1), _text);
        }

        public boolean isValueFiltered(Object value, int row, int column)
        {
            return !QuickTableFilterField.this.compare(value, _text, row, column);
        }
    }

    public QuickTableFilterField()
    {
        this(null);
    }

    public QuickTableFilterField(TableModel tableModel)
    {
        super();
        _tableModel = tableModel;
        _displayModel = createDisplayTableModel(tableModel);
        initComponents();
    }

    /** The filtering model shown by the table; it asks this field which columns take part. */
    protected FilterableTableModel createDisplayTableModel(TableModel model)
    {
        FilterableTableModel display = new FilterableTableModel(model)
        {
            @Override
            protected boolean shouldColumnBeIncluded(int column)
            {
                return QuickTableFilterField.this.shouldColumnBeIncluded(column);
            }
        };
        display.addFilter(_filter);
        return display;
    }

    public TableModel getTableModel()
    {
        return _tableModel;
    }

    /** Filters another model; the display model is rebuilt over it and the current text applied again. */
    public void setTableModel(TableModel tableModel)
    {
        if (_displayModel != null)
            _displayModel.detach();
        _tableModel = tableModel;
        _displayModel = createDisplayTableModel(tableModel);
        applyFilterToModel(getSearchText());
    }

    public FilterableTableModel getDisplayTableModel()
    {
        return _displayModel;
    }

    public JTable getTable()
    {
        return _table;
    }

    public void setTable(JTable table)
    {
        _table = table;
    }

    public int[] getColumnIndices()
    {
        return _columnIndices;
    }

    /** Only these columns take part (null: all). */
    public void setColumnIndices(int[] columnIndices)
    {
        _columnIndices = columnIndices;
    }

    protected boolean shouldColumnBeIncluded(int column)
    {
        if (_columnIndices == null)
            return true;
        for (int c : _columnIndices)
            if (c == column)
                return true;
        return false;
    }

    /** Text of a cell as the filter sees it. */
    protected String convertElementToString(Object value, int row, int column)
    {
        if (value == null)
            return "";
        String s = ObjectConverterManager.toString(value);
        return s != null ? s : value.toString();
    }

    /** @return true if the cell value matches the filter text */
    protected boolean compare(Object value, String filter, int row, int column)
    {
        return compare(convertElementToString(value, row, column), filter);
    }

    @Override
    protected void applyFilterToModel(String text)
    {
        if (_displayModel == null)
            return;
        _filter._text = text == null ? "" : text;
        boolean apply = !_filter._text.isEmpty();
        if (apply == _displayModel.isFiltersApplied())
            _displayModel.refresh();
        else
            _displayModel.setFiltersApplied(apply);
    }
}
