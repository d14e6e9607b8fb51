package ui.utils.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the components on top of each other: each visible one fills the container (less the insets);
 * the first one added is painted on top. The preferred size is the largest of the children's.
 */
public class StackLayout implements LayoutManager {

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

	private static Dimension size(Container parent, boolean preferred) {
		synchronized (parent.getTreeLock()) {
			int w = 0;
			int h = 0;
			for (Component c : parent.getComponents()) {
				if (!c.isVisible()) {
					continue;
				}
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				w = Math.max(w, d.width);
				h = Math.max(h, d.height);
			}
			Insets in = parent.getInsets();
			return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
		}
	}

	@Override
	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			int w = parent.getWidth() - in.left - in.right;
			int h = parent.getHeight() - in.top - in.bottom;
			for (Component c : parent.getComponents()) {
				c.setBounds(in.left, in.top, Math.max(0, w), Math.max(0, h));
			}
		}
	}
}
