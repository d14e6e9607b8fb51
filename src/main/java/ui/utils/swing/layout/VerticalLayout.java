/*
 * Stacks a container's visible children in one column: preferredLayoutSize and minimumLayoutSize
 * share one sizing pass, and layoutContainer places the children. Both passes hold the AWT tree
 * lock so the child list stays fixed while it is read.
 */
package ui.utils.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components out top to bottom, each at its preferred height and the container's full
 * width (less the insets and the horizontal gap on each side), with a vertical gap between them.
 */
public class VerticalLayout implements LayoutManager {
	private final int hgap;
	private final int vgap;

	public VerticalLayout(int hgap, int vgap) {
		this.hgap = hgap;
		this.vgap = vgap;
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, true);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, false);
	}

	/**
	 * Width is the widest child plus 2 * hgap and the insets. Height is the sum of the children's
	 * heights with a gap only between children, so three children 20 high with a vgap of 2 give 64
	 * plus insets.
	 */
	private Dimension size(Container parent, boolean preferred) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			int width = 0;
			int height = 0;
			int n = 0;
			for (Component c : parent.getComponents()) {
				if (!c.isVisible()) {
					continue;
				}
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				width = Math.max(width, d.width);
				height += d.height;
				n++;
			}
			if (n > 1) {
				height += (n - 1) * vgap;
			}
			return new Dimension(width + 2 * hgap + in.left + in.right, height + in.top + in.bottom);
		}
	}

	@Override
	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			int x = in.left + hgap;
			// Clamped at zero so a container narrower than its insets and gaps gives no negative
			// width.
			int width = Math.max(0, parent.getWidth() - in.left - in.right - 2 * hgap);
			int y = in.top;
			for (Component c : parent.getComponents()) {
				if (!c.isVisible()) {
					continue;
				}
				// Placement always uses preferred heights, even for minimum sizing, and children
				// are not shrunk to fit.
				int h = c.getPreferredSize().height;
				c.setBounds(x, y, width, h);
				y += h + vgap;
			}
		}
	}
}
