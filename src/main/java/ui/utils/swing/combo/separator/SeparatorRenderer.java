package ui.utils.swing.combo.separator;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Wraps a combo box renderer and draws a separator line under the rows that {@link #hasSeparator}
 * picks, in the popup list only (not in the combo's own display).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class SeparatorRenderer implements ListCellRenderer {

    protected final ListCellRenderer delegate;

    public SeparatorRenderer(ListCellRenderer delegate) {
        this.delegate = delegate;
    }

    /** Whether a line is drawn under the row. */
    protected abstract boolean hasSeparator(JList list, Object object, int index);

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        Component c = delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (c instanceof JComponent) {
            boolean line = index >= 0 && hasSeparator(list, value, index);
            Color color = UIManager.getColor("Separator.foreground");
            ((JComponent) c).setBorder(line
                    ? BorderFactory.createCompoundBorder(
                            BorderFactory.createMatteBorder(0, 0, 1, 0, color != null ? color : Color.GRAY),
                            BorderFactory.createEmptyBorder(1, 1, 2, 1))
                    : BorderFactory.createEmptyBorder(1, 1, 3, 1));
        }
        return c;
    }
}
