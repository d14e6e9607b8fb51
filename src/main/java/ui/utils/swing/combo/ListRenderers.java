package ui.utils.swing.combo;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;

/** List and combo box renderers that wrap the one a list already has. */
public final class ListRenderers {

    private ListRenderers() {
    }

    /**
     * Draws the rows as the wrapped renderer does, with a separator line under the rows that
     * {@link #isSeparatorItem} picks (in the drop-down list only, not in the combo box itself).
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static class RendererDecorator implements ListCellRenderer {

        private final ListCellRenderer delegate;
        private final JPanel panel = new JPanel(new BorderLayout());
        private final JSeparator separator = new JSeparator();

        public RendererDecorator(ListCellRenderer delegate) {
            this.delegate = delegate;
            panel.setOpaque(false);
        }

        /** Whether a separator is drawn under the row (none by default). */
        protected boolean isSeparatorItem(JList list, Object value, int index) {
            return false;
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            Component c = delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (index < 0 || !isSeparatorItem(list, value, index)) {
                return c;
            }
            panel.removeAll();
            panel.add(c, BorderLayout.CENTER);
            panel.add(separator, BorderLayout.SOUTH);
            return panel;
        }
    }
}
