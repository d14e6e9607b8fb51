package ui.utils.swing.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components out in one column, top to bottom, each at its preferred height and the
 * container's width (less the insets and the horizontal gap on each side), with a vertical gap
 * between them (and before the first). The column sits at the top, middle or bottom of the container.
 */
public class VerticalFlowLayout implements LayoutManager {

	public static final int TOP = 0;
	public static final int MIDDLE = 1;
	public static final int BOTTOM = 2;

	private final int align;
	private final int hgap;
	private final int vgap;

	/**
	 * @param align TOP, MIDDLE or BOTTOM
	 * @param hgap  the gap left and right of the components
	 * @param vgap  the gap above each component
	 */
	public VerticalFlowLayout(int align, int hgap, int vgap) {
		this.align = align;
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

	private Dimension size(Container parent, boolean preferred) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			int width = 0;
			int height = 0;
			for (Component c : parent.getComponents()) {
				if (!c.isVisible()) {
					continue;
				}
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				width = Math.max(width, d.width);
				height += vgap + d.height;
			}
			return new Dimension(width + 2 * hgap + in.left + in.right, height + vgap + in.top + in.bottom);
		}
	}

	@Override
	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			int width = Math.max(0, parent.getWidth() - in.left - in.right - 2 * hgap);
			int used = preferredLayoutSize(parent).height - in.top - in.bottom;
			int free = Math.max(0, parent.getHeight() - in.top - in.bottom - used);
			int y = in.top + (align == MIDDLE ? free / 2 : align == BOTTOM ? free : 0);
			for (Component c : parent.getComponents()) {
				if (!c.isVisible()) {
					continue;
				}
				y += vgap;
				int h = c.getPreferredSize().height;
				c.setBounds(in.left + hgap, y, width, h);
				y += h;
			}
		}
	}
}
