package ui.utils.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A flow layout whose preferred size wraps the components onto as many rows as the container's
 * width needs (a plain FlowLayout asks for one long row).
 */
public class WrapLayout extends FlowLayout {

    private static final long serialVersionUID = 1L;

    public WrapLayout() {
        super(LEFT);
    }

    public WrapLayout(int align, int hgap, int vgap) {
        super(align, hgap, vgap);
    }

    @Override
    public Dimension preferredLayoutSize(Container target) {
        return size(target, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container target) {
        Dimension d = size(target, false);
        d.width -= getHgap() + 1;
        return d;
    }

    private final int[] asked = {-1};

    /** Lays the container out again once the rows its width needs are not the height it was given. */
    @Override
    public void layoutContainer(Container target) {
        super.layoutContainer(target);
        fitHeight(target, preferredLayoutSize(target).height, asked);
    }

    /**
     * Lays the target out again once the height its rows want is not the one it was given (asked
     * keeps the height last asked for, so a target that cannot grow is asked once).
     */
    public static void fitHeight(Container target, int wanted, int[] asked) {
        if (target.getHeight() != wanted && asked[0] != wanted && target instanceof javax.swing.JComponent) {
            asked[0] = wanted;
            javax.swing.SwingUtilities.invokeLater(((javax.swing.JComponent) target)::revalidate);
        }
    }

    private Dimension size(Container target, boolean preferred) {
        synchronized (target.getTreeLock()) {
            int width = target.getSize().width;
            if (width == 0 && target.getParent() != null) {
                width = target.getParent().getWidth();
            }
            if (width == 0) {
                width = Integer.MAX_VALUE;
            }
            Insets in = target.getInsets();
            int maxWidth = width - (in.left + in.right + getHgap() * 2);
            Dimension total = new Dimension(0, 0);
            int rowWidth = 0;
            int rowHeight = 0;
            for (Component c : target.getComponents()) {
                if (!c.isVisible()) {
                    continue;
                }
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                if (rowWidth + d.width > maxWidth && rowWidth > 0) {
                    total.width = Math.max(total.width, rowWidth);
                    total.height += rowHeight + getVgap();
                    rowWidth = 0;
                    rowHeight = 0;
                }
                rowWidth += d.width + (rowWidth > 0 ? getHgap() : 0);
                rowHeight = Math.max(rowHeight, d.height);
            }
            total.width = Math.max(total.width, rowWidth) + in.left + in.right + getHgap() * 2;
            total.height += rowHeight + in.top + in.bottom + getVgap() * 2;
            return total;
        }
    }
}
