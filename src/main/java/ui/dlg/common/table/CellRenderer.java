package ui.dlg.common.table;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTable;

import com.jidesoft.grid.StyledTableCellRenderer;
import com.jidesoft.swing.StyleRange;

import ui.data.SelectableObject;

/**
 * The cell renderer of the table panels: a styled label that shows the cell's object by name.
 * Rows of the active object are bold, the primary (first) column shows the row object's icon,
 * link cells are blue and underlined, rows that cannot be selected are gray, and columns that are
 * not rendered stay blank. The owner (a CellRendererFactory panel or any RowObjectSource) gives
 * the row objects and icons.
 */
public class CellRenderer extends StyledTableCellRenderer
{
    /** Shows the value's text only. */
    public static final int MODE_PLAIN = 1;
    /** Shows the value's text and marks the active row in bold. */
    public static final int MODE_ACTIVE = 2;
    /** Text, icon in the primary column, and the active row in bold. */
    public static final int MODE_FULL = 3;

    private static final Color LINK_COLOR = new Color(0, 102, 204);

    private final Object owner;
    private int renderMode = MODE_FULL;
    private java.text.NumberFormat numberFormat;

    public CellRenderer()
    {
        this(null);
    }

    public CellRenderer(Object owner)
    {
        this.owner = owner;
    }

    public Object getOwner()
    {
        return owner;
    }

    /** Shows numbers with at most, and until changed at least, this many fraction digits. */
    public void setDigits(int digits)
    {
        getNumberFormat().setMaximumFractionDigits(digits);
        getNumberFormat().setMinimumFractionDigits(digits);
    }

    /** The format of numeric values; until it is first asked for, numbers show as their text. */
    public java.text.NumberFormat getNumberFormat()
    {
        if (numberFormat == null)
            numberFormat = java.text.NumberFormat.getNumberInstance();
        return numberFormat;
    }

    /** Shows the value's text (see getDisplayText). */
    public void setValue(Object value)
    {
        setText(getDisplayText(value));
    }

    public int getRenderMode()
    {
        return renderMode;
    }

    public void setRenderMode(int mode)
    {
        renderMode = mode;
    }

    // ---- hooks ----

    /** The active row is drawn in bold. */
    protected boolean isActiveRow(int row)
    {
        return false;
    }

    /** The first view column shows the row icon. */
    protected boolean isFirstColumn(int column)
    {
        return column == 0;
    }

    /** The column that shows the row object's icon. */
    protected boolean isPrimaryColumn(int column)
    {
        return isFirstColumn(column);
    }

    protected boolean isLink(int row)
    {
        return isKernelLink(row);
    }

    /** Rows whose value is a kernel drawn as a link. */
    protected boolean isKernelLink(int row)
    {
        return false;
    }

    protected boolean isLinkEnabled(int column)
    {
        return false;
    }

    protected boolean isSelectable(int row)
    {
        return true;
    }

    protected boolean isRendered(int column)
    {
        return true;
    }

    /** Rows for which the icon and the style are applied. */
    protected boolean shouldDecorate(int row)
    {
        return true;
    }

    protected boolean acceptsRow(int row)
    {
        return true;
    }

    // ---- rendering ----

    /** The text of a value: its display name for selectable objects. */
    protected String getDisplayText(Object value)
    {
        if (value == null)
            return "";
        if (value instanceof Number && numberFormat != null)
            return numberFormat.format(value);
        if (value instanceof SelectableObject)
        {
            String name = ((SelectableObject) value).getName();
            return name != null ? name : value.toString();
        }
        return value.toString();
    }

    /** The row object of a view row, from the owner. */
    protected SelectableObject getRowObject(JTable table, int row)
    {
        if (owner instanceof RowObjectSource)
            return ((RowObjectSource) owner).getObjectAt(row);
        return null;
    }

    protected Icon getRowIcon(SelectableObject object)
    {
        if (object != null && owner instanceof RowObjectSource)
            return ((RowObjectSource) owner).getRowIcon(object);
        return null;
    }

    @Override
    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        if (!isRendered(column) || !acceptsRow(row))
        {
            setText("");
            return;
        }
        setValue(value);
        String text = getText() == null ? "" : getText();
        setToolTipText(text.length() > 0 ? text : null);
        if (renderMode == MODE_PLAIN || !shouldDecorate(row))
            return;
        if (isActiveRow(row))
            setFont(getFont().deriveFont(Font.BOLD));
        if (renderMode == MODE_FULL && isPrimaryColumn(column))
        {
            Icon icon = value instanceof SelectableObject ? getRowIcon((SelectableObject) value) : null;
            if (icon == null)
                icon = getRowIcon(getRowObject(table, row));
            setIcon(icon);
        }
        if (isLink(row) || isLinkEnabled(column))
        {
            if (!isSelected)
                setForeground(LINK_COLOR);
            if (text.length() > 0)
                addStyleRange(new StyleRange(0, text.length(), Font.PLAIN, getForeground(), StyleRange.STYLE_UNDERLINED));
        }
        if (!isSelectable(row) && !isSelected)
            setForeground(Color.GRAY);
    }
}
