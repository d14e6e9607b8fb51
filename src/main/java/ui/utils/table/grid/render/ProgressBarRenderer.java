package ui.utils.table.grid.render;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a progress cell as a progress bar. The value is a percentage: a Number or a text such as
 * "45%" or "45.5 %"; other text (or no value) leaves the bar empty and shows the text itself.
 * The active row (see {@link #isActiveRow(int)}, a view row) is shown in bold.
 */
public class ProgressBarRenderer extends JProgressBar implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public ProgressBarRenderer() {
        super(0, 100);
        setBorderPainted(false);
        setStringPainted(true);
    }

    /** The active row is shown in bold; none by default. */
    protected boolean isActiveRow(int row) {
        return false;
    }

    /** The percentage of a cell value, or -1 when it holds none. */
    public static int toPercent(Object value) {
        if (value instanceof Number)
            return clamp(Math.round(((Number) value).floatValue()));
        if (value == null)
            return -1;
        String s = value.toString().trim();
        if (s.endsWith("%"))
            s = s.substring(0, s.length() - 1).trim();
        if (s.isEmpty())
            return -1;
        try {
            return clamp(Math.round(Float.parseFloat(s)));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(100, v));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        int percent = toPercent(value);
        setValue(Math.max(percent, 0));
        setString(percent >= 0 ? percent + "%" : value == null ? "" : value.toString());
        if (table != null) {
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            Font f = table.getFont();
            if (f != null)
                setFont(f.deriveFont(isActiveRow(row) ? Font.BOLD : Font.PLAIN));
        }
        return this;
    }
}
