package ui.utils.table.grid.renderers;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import ui.data.SelectableObject;

/**
 * Text renderer for tables and trees. Numbers are shown with a number format (with the given
 * number of fraction digits) and right-aligned; with formatNegatives a negative number is red;
 * selectable objects show their name.
 */
public class BaseCellRenderer extends DefaultTableCellRenderer implements TreeCellRenderer
{
    private final boolean formatNegatives;
    private final NumberFormat numberFormat;
    private Color defaultForeground;

    public BaseCellRenderer()
    {
        this(false, -1);
    }

    /**
     * @param formatNegatives negative numbers are red
     * @param significantDigits fraction digits of numbers (-1: as many as needed)
     */
    public BaseCellRenderer(boolean formatNegatives, int significantDigits)
    {
        this.formatNegatives = formatNegatives;
        numberFormat = NumberFormat.getNumberInstance();
        if (significantDigits >= 0)
        {
            numberFormat.setMinimumFractionDigits(significantDigits);
            numberFormat.setMaximumFractionDigits(significantDigits);
        }
        else
            numberFormat.setMaximumFractionDigits(6);
    }

    public boolean isFormatNegatives()
    {
        return formatNegatives;
    }

    public NumberFormat getNumberFormat()
    {
        return numberFormat;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column)
    {
        setForeground(null);
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        defaultForeground = c.getForeground();
        if (formatNegatives && !isSelected && value instanceof Number && ((Number) value).doubleValue() < 0)
            c.setForeground(Color.RED);
        customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
        return c;
    }

    /** Lets a subclass style the cell after it is set up (colours, fonts); nothing by default. */
    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
    }

    /**
     * Draws a part of the cell text (start, length; past the end is cut off) in the range's font
     * colour. The text becomes HTML for this cell only: the next setValue sets plain text again.
     */
    protected void addStyleRange(com.jidesoft.swing.StyleRange range)
    {
        String text = getText();
        if (text == null || text.startsWith("<html>") || range.getFontColor() == null)
            return;
        int start = Math.max(0, Math.min(range.getStart(), text.length()));
        int end = range.getLength() < 0 ? text.length() : (int) Math.min((long) text.length(), (long) start + range.getLength());
        Color c = range.getFontColor();
        String color = String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
        setText("<html>" + escapeHtml(text.substring(0, start)) + "<font color='" + color + "'>"
                + escapeHtml(text.substring(start, end)) + "</font>" + escapeHtml(text.substring(end)) + "</html>");
    }

    private static String escapeHtml(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @Override
    public void setValue(Object value)
    {
        if (value instanceof Number)
        {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d))
                setText(value.toString());
            else if (!(value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long
                    || value instanceof java.math.BigInteger || value instanceof java.util.concurrent.atomic.AtomicInteger
                    || value instanceof java.util.concurrent.atomic.AtomicLong))
                setText(numberFormat.format(value));
            else
                setText(NumberFormat.getIntegerInstance().format(((Number) value).longValue()));
        }
        else if (value instanceof SelectableObject)
        {
            String name = ((SelectableObject) value).getName();
            setText(name != null ? name : value.toString());
        }
        else
            setText(value == null ? "" : value.toString());
    }

    /** Shows a tree node's value with the tree's colors and the default node icons. */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus)
    {
        setValue(value);
        setFont(tree.getFont());
        setEnabled(tree.isEnabled());
        Color fg = UIManager.getColor(selected ? "Tree.selectionForeground" : "Tree.textForeground");
        Color bg = UIManager.getColor(selected ? "Tree.selectionBackground" : "Tree.textBackground");
        setForeground(fg != null ? fg : tree.getForeground());
        setBackground(bg != null ? bg : tree.getBackground());
        setOpaque(selected);
        Icon icon = UIManager.getIcon(leaf ? "Tree.leafIcon" : expanded ? "Tree.openIcon" : "Tree.closedIcon");
        setIcon(icon);
        setBorder(hasFocus ? UIManager.getBorder("Tree.focusCellHighlightBorder") : noFocusBorder);
        return this;
    }

    /** The foreground the renderer had before any negative-number coloring. */
    protected Color getDefaultForeground()
    {
        return defaultForeground;
    }

    /** Shows numbers with this many fraction digits from now on. */
    public void setSignificantDigits(int significantDigits)
    {
        if (significantDigits >= 0)
        {
            numberFormat.setMinimumFractionDigits(significantDigits);
            numberFormat.setMaximumFractionDigits(significantDigits);
        }
    }

    public void setTextAlignment(ui.utils.TextAlignment.Horizontal alignment)
    {
        setHorizontalAlignment(alignment.getSwingConstant());
    }
}
