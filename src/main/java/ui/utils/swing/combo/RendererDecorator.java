package ui.utils.swing.combo;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Wraps a list renderer and marks the rows that {@link #accepts} picks: they are drawn in bold (for
 * example the location currently chosen in a location combo). The nested decorators draw a
 * separator line under chosen rows instead.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class RendererDecorator implements ListCellRenderer {

    protected final ListCellRenderer delegate;

    public RendererDecorator(ListCellRenderer delegate) {
        this.delegate = delegate;
    }

    /** Whether the row is drawn in bold. */
    protected abstract boolean accepts(JList list, Object value, int index);

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Component c = delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        Font f = list.getFont();
        if (f != null) c.setFont(index >= 0 && accepts(list, value, index) ? f.deriveFont(Font.BOLD) : f);
        return c;
    }

    private static Component withLineBelow(Component c, boolean line) {
        if (c instanceof JComponent) {
            java.awt.Color color = UIManager.getColor("Separator.foreground");
            ((JComponent) c).setBorder(line
                    ? BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
                            color != null ? color : java.awt.Color.GRAY), BorderFactory.createEmptyBorder(1, 1, 2, 1))
                    : BorderFactory.createEmptyBorder(1, 1, 3, 1));
        }
        return c;
    }

    /** Draws a line under the pinned row, which separates it from the rows after it. */
    public abstract static class Decorator implements ListCellRenderer {
        protected final ListCellRenderer delegate;

        public Decorator(ListCellRenderer delegate) {
            this.delegate = delegate;
        }

        protected abstract boolean isPinnedRow(JList list, Object value, int index);

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            Component c = delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            return withLineBelow(c, index >= 0 && isPinnedRow(list, value, index));
        }
    }

    /** Draws a separator line under each row that {@link #isSeparator} picks (in the popup list only). */
    public abstract static class SeparatorRenderer implements ListCellRenderer {
        protected final ListCellRenderer delegate;

        public SeparatorRenderer(ListCellRenderer delegate) {
            this.delegate = delegate;
        }

        protected abstract boolean isSeparator(JList list, Object value, int index);

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            Component c = delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            return withLineBelow(c, index >= 0 && isSeparator(list, value, index));
        }
    }
}
