/*
 * Quick filter field bound to a TreeTable2 that passes ENTER, UP and DOWN key presses from its
 * text field to the table, so the user can act on rows while typing. Numeric filters are matched
 * against Float, Double and Long cells formatted with at least three fraction digits, and a filter
 * with spaces is split into terms that must all match. Which columns are searched is decided with
 * the owner table's excluded filter column and its isFilterColumnIncluded hook.
 */
package ui.utils.table.grid;

import com.jidesoft.grid.QuickTableFilterField;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import ui.utils.NumberUtils;
import ui.utils.StringUtils3;

/**
 * Quick filter field that forwards ENTER, UP and DOWN key presses to its table.
 *
 */

public class KeyForwardingFilterField extends QuickTableFilterField
{
    public KeyForwardingFilterField(TreeTable2 table, TableModel model)
    {
        super(model);
        
        setTable(table);
    }
    
    /**
     * The text field forwards ENTER, UP and DOWN to the table.
     *
     */
    protected JTextField createTextField()
    {
        JTextField textField = super.createTextField();
        textField.addKeyListener(new KeyAdapter()
                {
            public void keyPressed(KeyEvent e)
            {
                int keyCode = e.getKeyCode();

                if (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN)
                {
                        // The text field's own KeyEvent is passed on to the table's
                        // processKeyEvent.
                        getOwnerTable().processKeyEvent(e);
                    }
            }
        });

        return textField;
    }

    protected boolean compare(Object value, String strFilter, int row, int column)
    {
        boolean result = false;

        // Only a numeric filter takes the formatted-number path; text filters and all other value
        // types use the base comparison.
        if (StringUtils3.isNumeric(strFilter)) 
        {
            if (value instanceof Float || value instanceof Double || value instanceof Long)
            {
                java.text.NumberFormat nf = new NumberUtils.PlainNumberFormat();
                // Formatting with at least three fraction digits gives cell text a numeric filter
                // can match; NaN and infinite values skip formatting and use the base comparison.
                nf.setMinimumFractionDigits(3);

                String strMe;

                if (value instanceof Float)
                {
                    Float f = (Float) value;
                    if (! (f.isNaN() || f.isInfinite()))
                        strMe = nf.format(f);
                    else
                        return super.compare(value, strFilter, row, column);
                }
                else if (value instanceof Double)
                {
                    Double d = (Double) value;
                    if (! (d.isNaN() || d.isInfinite()))
                        strMe = nf.format(d);
                    else
                        return super.compare(value, strFilter, row, column);
                }
                else    // Long
                    strMe = nf.format((Long) value);

                result = compare(strMe, strFilter);
            } else
                result = super.compare(value, strFilter, row, column);
        } else 
            result = super.compare(value, strFilter, row, column);

        return result;
    }

    protected String convertElementToString(Object value, int row, int column)
    {
        return super.convertElementToString(value, row, column);
    }

    /**
     * Match a filter against the cell text.
     *
     */
    protected boolean compare(String strMe, String strFilter)
    {
        boolean result;
        // Any of the start, end, wildcard or regex modes, or a filter without a space, uses the
        // base match unchanged.
        if (isFromStart() || isFromEnd() || isWildcardEnabled() || isRegexEnabled() ||
            !strFilter.contains(" "))
        {
            result = super.compare(strMe, strFilter);
        }
        else
        {
            // Each term is matched against the whole cell text on its own, so all must match but
            // in any order; for example, the filter 'red box' accepts a cell only if both 'red'
            // and 'box' match it.
            String[] filters = StringUtils3.split(strFilter, " ").toArray(new String[0]);
            result = true;

            for (String filter : filters)
            {
                if (! super.compare(strMe, filter))
                {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    public TreeTable2 getOwnerTable()
    {
        return (TreeTable2) super.getTable();
    }

    protected boolean skipBooleanColumns()
    {
        return false;
    }
    
    @Override
    protected boolean shouldColumnBeIncluded(int column)
    {
        boolean includeColumn;

        if (skipBooleanColumns() && getOwnerTable().getModel().getColumnClass(column).equals(Boolean.class))
        {
            includeColumn = false;
        } else 
        {
            // The base rule and the owner's excluded column are combined first, and the table's
            // isFilterColumnIncluded then gets the final say.
            includeColumn = super.shouldColumnBeIncluded(column) && getOwnerTable().getExcludedFilterColumn() != column;

            includeColumn = getOwnerTable().isFilterColumnIncluded(includeColumn, column);
        }
        
        return includeColumn;
    }

    public JTable getTable()
    {
        return getOwnerTable();
    }
}
