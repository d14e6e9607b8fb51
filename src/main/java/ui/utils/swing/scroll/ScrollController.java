package ui.utils.swing.scroll;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/** Scrolls the view of a scroll pane: to a position (kept inside the view), to a rectangle, to a centre. */
public class ScrollController {

	private final JScrollPane scrollPane;

	public ScrollController(JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}

	public JViewport getViewport() {
		return scrollPane.getViewport();
	}

	/** The part of the view that is shown, in view coordinates. */
	public Rectangle getViewRect() {
		return getViewport().getViewRect();
	}

	/** Moves the view so that the point is its top-left corner, as far as the view's size allows. */
	public void scrollTo(Point p) {
		JViewport vp = getViewport();
		if (vp.getView() == null) {
			return;
		}
		Dimension size = vp.getView().getPreferredSize();
		Dimension extent = vp.getExtentSize();
		int x = Math.max(0, Math.min(p.x, size.width - extent.width));
		int y = Math.max(0, Math.min(p.y, size.height - extent.height));
		vp.setViewPosition(new Point(x, y));
	}

	/** Moves the view so that the point (view coordinates) is in the middle of the viewport. */
	public void centerOn(Point p) {
		Dimension extent = getViewport().getExtentSize();
		scrollTo(new Point(p.x - extent.width / 2, p.y - extent.height / 2));
	}

	/** Centres the rectangle in the viewport; its top-left stays in view when it is bigger. */
	public void centerOn(Rectangle r) {
		Dimension extent = getViewport().getExtentSize();
		int x = r.width > extent.width ? r.x : r.x + r.width / 2 - extent.width / 2;
		int y = r.height > extent.height ? r.y : r.y + r.height / 2 - extent.height / 2;
		scrollTo(new Point(x, y));
	}

	/** Scrolls only as far as needed to show the rectangle. */
	public void reveal(Rectangle r) {
		Rectangle view = getViewRect();
		if (!view.contains(r)) {
			centerOn(r);
		}
	}
}
