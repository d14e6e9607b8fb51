package ui.utils.swing.list;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import ui.frmwork.resource.HResource;

/**
 * A single-selection list of strings tied to a resource id. Cell sizes of rows whose height depends
 * on the list's width are cached by Swing; invalidateCellSizeCache makes the list measure them again.
 */
public class SelectableList extends JList<String> {

	private final HResource resource;
	private final List<RowHighlighter> highlighters = new ArrayList<>();
	private boolean rolloverEnabled;
	private int rolloverRow = -1;

	public SelectableList(DefaultListModel<String> model, HResource resource) {
		super(model);
		this.resource = resource;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		MouseAdapter rollover = new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				setRolloverRow(rolloverEnabled ? indexAtPoint(e.getPoint()) : -1);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				setRolloverRow(-1);
			}
		};
		addMouseListener(rollover);
		addMouseMotionListener(rollover);
	}

	/** Whether the row under the mouse is highlighted (by the highlighters). */
	public void setRolloverEnabled(boolean enabled) {
		rolloverEnabled = enabled;
		if (!enabled) {
			setRolloverRow(-1);
		}
	}

	public boolean isRolloverEnabled() {
		return rolloverEnabled;
	}

	/** Adds a highlighter that paints the row under the mouse. */
	public void addHighlighter(RowHighlighter highlighter) {
		if (highlighter != null) {
			highlighters.add(highlighter);
			repaint();
		}
	}

	/** The index of the row whose cell holds the point, or -1 (also below the last row). */
	public int indexAtPoint(Point point) {
		int index = locationToIndex(point);
		return index >= 0 && isOverCell(index, point, false) ? index : -1;
	}

	private void setRolloverRow(int row) {
		if (row != rolloverRow) {
			rolloverRow = row;
			repaint();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (rolloverEnabled && rolloverRow >= 0 && rolloverRow < getModel().getSize()) {
			for (RowHighlighter h : highlighters) {
				h.paint(g, this, rolloverRow);
			}
		}
	}

	public HResource getResource() {
		return resource;
	}

	/** Makes the list measure its cells again (after a resize or scroll). */
	public void invalidateCellSizeCache() {
		// a changed fixed cell height makes the list UI drop its cached sizes
		int height = getFixedCellHeight();
		setFixedCellHeight(height == -1 ? 0 : -1);
		setFixedCellHeight(height);
		revalidate();
		repaint();
	}

	/**
	 * Whether a point is over the cell of the index (within its width too when {@code widthToo},
	 * else anywhere in its row).
	 */
	public boolean isOverCell(int index, Point location, boolean widthToo) {
		Rectangle r = getCellBounds(index, index);
		if (r == null || location == null) {
			return false;
		}
		boolean inRow = location.y >= r.y && location.y < r.y + r.height;
		return widthToo ? inRow && location.x >= r.x && location.x < r.x + r.width : inRow;
	}
}
