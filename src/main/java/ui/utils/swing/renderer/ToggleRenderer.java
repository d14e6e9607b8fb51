package ui.utils.swing.renderer;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import ui.dlg.common.table.CellRendererFactory;

/**
 * An on/off cell: a centred check box, ticked when the value is true (a Boolean, or the text
 * "true"/"1"/"on"/"yes"). Cells without a value show nothing. The active row is bold.
 */
public class ToggleRenderer extends JCheckBox implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    private final CellRendererFactory owner;

    public ToggleRenderer(CellRendererFactory owner) {
        this.owner = owner;
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(false);
        setOpaque(true);
    }

    public CellRendererFactory getOwner() {
        return owner;
    }

    /** The active row (view row) is shown in bold; none by default. */
    protected boolean isActiveRow(int row) {
        return false;
    }

    /** Whether a cell value reads as "on". */
    public static boolean isOn(Object value) {
        if (value instanceof Boolean)
            return (Boolean) value;
        if (value == null)
            return false;
        String s = value.toString().trim();
        return s.equalsIgnoreCase("true") || s.equals("1") || s.equalsIgnoreCase("on") || s.equalsIgnoreCase("yes");
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        setSelected(isOn(value));
        setVisible(value != null);
        if (table != null) {
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
            setEnabled(table.isEnabled());
            Font f = table.getFont();
            if (f != null)
                setFont(f.deriveFont(isActiveRow(row) ? Font.BOLD : Font.PLAIN));
        }
        return this;
    }
}
