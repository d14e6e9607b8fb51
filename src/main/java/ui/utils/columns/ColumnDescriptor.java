/*
 * Describes one table column with final fields that a table model reads to answer for the column's
 * name, value class, tooltip and editability. The id is the model's own column constant, which is
 * kept apart from the column's position in the table.
 */
package ui.utils.columns;

/**
 * One column of a table model: its id (the model's column constant), value class, header name,
 * tooltip and whether its cells can be edited.
 */
public class ColumnDescriptor
{
    private final int columnId;
    private final Class<?> columnClass;
    private final String columnName;
    private final String toolTip;
    private final boolean editable;

    public ColumnDescriptor(int columnId, Class<?> columnClass, String columnName)
    {
        // The short form gives the column no tooltip and makes it read-only.
        this(columnId, columnClass, columnName, null, false);
    }

    public ColumnDescriptor(int columnId, Class<?> columnClass, String columnName, String toolTip, boolean editable)
    {
        this.columnId = columnId;
        // A null class becomes Object.class, so getColumnClass never returns null.
        this.columnClass = columnClass == null ? Object.class : columnClass;
        this.columnName = columnName;
        this.toolTip = toolTip;
        this.editable = editable;
    }

    public int getColumnId()
    {
        return columnId;
    }

    public Class<?> getColumnClass()
    {
        return columnClass;
    }

    public String getColumnName()
    {
        return columnName;
    }

    public String getToolTip()
    {
        return toolTip;
    }

    public boolean isEditable()
    {
        return editable;
    }

    @Override
    public String toString()
    {
        return columnName;
    }
}
