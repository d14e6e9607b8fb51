package ui.utils.swing.tables.grid.model;

/**
 * A change of one column of a grid's header: a new name (null keeps the name), a suffix added
 * after the name (null adds none) and a new tool tip (null keeps the tip).
 */
public class CellProperty {

    private final int columnIndex;
    private final Object value;
    private final String suffix;
    private final String toolTipText;

    public CellProperty(int columnIndex, Object value, String suffix, String toolTipText) {
        this.columnIndex = columnIndex;
        this.value = value;
        this.suffix = suffix;
        this.toolTipText = toolTipText;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public Object getValue() {
        return value;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getToolTipText() {
        return toolTipText;
    }
}
