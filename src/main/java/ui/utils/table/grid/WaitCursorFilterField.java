/*
 * Quick filter field bound to a ResourceTable that wraps applyFilter in a wait cursor, matches
 * numeric filters against Float, Double and Long cells formatted with at least three fraction
 * digits, and requires every space-separated term of a filter to match. showBusyCursor stores the
 * cursor it replaces in savedCursor and restoreCursor puts it back, and applyFilter runs them as a
 * pair around one filter pass. Column inclusion also leaves out the table's excluded filter
 * column.
 */
package ui.utils.table.grid;

import com.jidesoft.grid.QuickTableFilterField;

import java.awt.Cursor;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import ui.utils.NumberUtils;
import ui.utils.StringUtils3;

/**
 * Quick filter field that shows a wait cursor while the filter is applied,
 * matches numbers in a fixed format and matches space-separated terms one by one.
 *
 */

public class WaitCursorFilterField extends QuickTableFilterField
{

    private ResourceTable table;
    /**
     * Set only while a wait cursor is shown; null means there is nothing to restore.
     */
    private Cursor savedCursor;

    public WaitCursorFilterField(ResourceTable table, TableModel model)
    {
        super(model);

        this.table = table;
        setTable(table);
    }

    protected boolean skipBooleanColumns()
    {
        return false;
    }

    protected boolean compare(Object value, String filter, int row, int column)
    {
        // Non-numeric filters, and numeric filters on other value types, fall through to the base
        // comparison at the end.
        if (StringUtils3.isNumeric(filter)) 
        {
            if (value instanceof Float || value instanceof Double || value instanceof Long)
            {
                java.text.NumberFormat nf = new NumberUtils.PlainNumberFormat();
                nf.setMinimumFractionDigits(3);

                String strMe;

                if (value instanceof Float)
                {
                    Float f = (Float) value;
                    if (! (f.isNaN() || f.isInfinite()))
                        strMe = nf.format(f);
                    else
                        return super.compare(value, filter, row, column);
                }
                else if (value instanceof Double)
                {
                    Double d = (Double) value;
                    if (! (d.isNaN() || d.isInfinite()))
                        strMe = nf.format(d);
                    else
                        return super.compare(value, filter, row, column);
                }
                else    // Long
                    strMe = nf.format((Long) value);

                return compare(strMe, filter);
            }
        }

        return super.compare(value, filter, row, column);
    }

    /**
     * Match a filter against the cell text.
     *
     */
    protected boolean compare(String strMe, String strFilter)
    {
        boolean result;
        // Multi-term matching applies only when no start, end, wildcard or regex mode is on and
        // the filter holds a space.
        if (isFromStart() || isFromEnd() || isWildcardEnabled() || isRegexEnabled() ||
            !strFilter.contains(" "))
        {
            result = super.compare(strMe, strFilter);
        }
        else
        {
            // Every term must match the whole cell text separately, so 'a b' and 'b a' accept the
            // same cells.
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

    protected boolean shouldColumnBeIncluded(int columnIndex)
    {
        if (skipBooleanColumns() && table.getModel().getColumnClass(columnIndex).equals(Boolean.class))
            return false;

        return super.shouldColumnBeIncluded(columnIndex) && table.getExcludedFilterColumn() != columnIndex;
    }

    /**
     * Use a waiting cursor while this filter is getting applied.
     *
     */
    public void applyFilter()
    {
        try
        {
            // The finally block restores the cursor even if the base filter throws.
            showBusyCursor();

            super.applyFilter();
        }
        finally
        {
            restoreCursor();
        }
    }
    
    private void showBusyCursor()
    {
        int waitBeforeBusy = table.getFilterField().getSearchingDelay();
        // A searching delay from 0 to 200 shows no wait cursor while a larger or negative delay
        // does; in the short case savedCursor stays null, so restoreCursor does nothing.
        if (waitBeforeBusy <= 200 && waitBeforeBusy >= 0)
            return;

        JFrame jFrame = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, table);

        // The glass pane of the enclosing JFrame covers the whole window; without a frame the wait
        // cursor goes on the filter text field instead.
        if (jFrame != null && jFrame.getGlassPane() != null)
        {
            savedCursor = jFrame.getGlassPane().getCursor();
            jFrame.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            jFrame.getGlassPane().setVisible(true);
        } else {
            JTextField ownerComponent = table.getFilterField().getTextField();
            savedCursor = ownerComponent.getCursor();
            ownerComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            ownerComponent.revalidate();
            ownerComponent.repaint();
        }
    }

    private void restoreCursor()
    {
        if (savedCursor == null)
            return;

        try
        {
            JFrame jFrame = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, table);

            if (jFrame != null && jFrame.getGlassPane() != null)
            {
                jFrame.getGlassPane().setCursor(savedCursor);
                jFrame.getGlassPane().setVisible(false);
            } else {
                JTextField ownerComponent = table.getFilterField().getTextField();
                ownerComponent.setCursor(savedCursor);
                ownerComponent.revalidate();
                ownerComponent.repaint();
            }
        }
        finally
        {
            // Clearing savedCursor lets the next applyFilter start fresh, even if restoring
            // failed.
            savedCursor = null;
        }

    }
}
