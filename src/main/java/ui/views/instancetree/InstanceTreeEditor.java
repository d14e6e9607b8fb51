package ui.views.instancetree;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

import ui.data.AssignmentModel;
import ui.data.HierNode;
import ui.data.PblockMapper;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.frmwork.GuiCommand;
import ui.utils.swing.geom.RectUtils;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.scroll.ScrollController;
import ui.views.ViewContext;

/**
 * The drawing of the instance tree view: the boxes of an InstanceHierarchy at a zoom scale, with
 * the selected instances outlined and the primitives of assignment groups filled. A click
 * selects an instance, a double click pushes into it; the zoom handler takes the zoom keys and
 * the mouse wheel (with Ctrl).
 */
public class InstanceTreeEditor extends JComponent implements ActionListener {

	private static final long serialVersionUID = 1L;

	static final double MIN_SCALE = 0.05;
	static final double MAX_SCALE = 8.0;
	static final double ZOOM_STEP = 1.25;
	/** The empty border around the drawing, in screen pixels. */
	static final int BORDER = 10;

	private static final Color BACKGROUND = Color.WHITE;
	private static final Color[] FILLS = { new Color(0xE8EEF7), new Color(0xD6E2F2), new Color(0xC4D6EC),
			new Color(0xB2C9E6) };
	private static final Color PRIMITIVE_FILL = new Color(0xF2EBD9);
	private static final Color ASSIGNED_FILL = new Color(0xF5C26B);
	private static final Color LINE = new Color(0x4A5A70);
	private static final Color SELECTED = new Color(0xE0301E);

	private final ViewContext context;
	private final PblockMapper design;
	private final InstanceTreeView view;
	private final ZoomHandler zoomHandler = new ZoomHandler();
	private InstanceHierarchy hierarchy;
	private ScrollController scrollController;
	private ToolBar toolBar;
	private double scale = 1.0;
	private MouseAdapter mouse;

	public InstanceTreeEditor(ViewContext context, PblockMapper design, InstanceTreeView view) {
		this.context = context;
		this.design = design;
		this.view = view;
		// the view made its first hierarchy before the editor; later ones come through setHierarchy
		this.hierarchy = view.getTreeModel();
		setOpaque(true);
		setFocusable(true);
		setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
		mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
				pick(e);
			}

			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				if (e.isControlDown()) {
					zoomHandler.zoomAt(e.getWheelRotation() < 0 ? ZOOM_STEP : 1 / ZOOM_STEP, e.getPoint());
				} else if (getParent() != null) {
					getParent().dispatchEvent(javax.swing.SwingUtilities.convertMouseEvent(InstanceTreeEditor.this, e, getParent()));
				}
			}
		};
		addMouseListener(mouse);
		addMouseWheelListener(mouse);
		addKeyListener(zoomHandler);
	}

	public Color getBackgroundColor() {
		return BACKGROUND;
	}

	public void setScrollController(ScrollController scrollController) {
		this.scrollController = scrollController;
	}

	public ZoomHandler getZoomHandler() {
		return zoomHandler;
	}

	public void setHierarchy(InstanceHierarchy hierarchy) {
		this.hierarchy = hierarchy;
		updateView();
	}

	public double getScale() {
		return scale;
	}

	/** Takes the size of the drawing at the current scale and paints again. */
	public void updateView() {
		revalidate();
		repaint();
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = hierarchy == null ? new Dimension() : hierarchy.getSize();
		return new Dimension((int) Math.ceil(d.width * scale) + 2 * BORDER, (int) Math.ceil(d.height * scale) + 2 * BORDER);
	}

	// ---- coordinates -------------------------------------------------------------------------

	/** The rectangle (drawing coordinates) on the screen (component coordinates), grown by the margin in pixels. */
	public Rectangle toScreenRect(Rectangle r, int margin) {
		int x = (int) Math.floor(r.x * scale) + BORDER - margin;
		int y = (int) Math.floor(r.y * scale) + BORDER - margin;
		int w = (int) Math.ceil(r.width * scale) + 2 * margin;
		int h = (int) Math.ceil(r.height * scale) + 2 * margin;
		return new Rectangle(x, y, w, h);
	}

	Point toModel(Point p) {
		return new Point((int) Math.floor((p.x - BORDER) / scale), (int) Math.floor((p.y - BORDER) / scale));
	}

	/** The part of the editor that is on the screen (component coordinates). */
	public Rectangle getVisibleViewRect() {
		return scrollController != null ? scrollController.getViewRect() : getVisibleRect();
	}

	// ---- zoom and scroll ---------------------------------------------------------------------

	/** Fits the selected boxes (selectionOnly, when some are drawn) or the whole drawing into the view. */
	public void fitToView(boolean selectionOnly) {
		if (hierarchy == null || hierarchy.getRootInstance() == null) {
			return;
		}
		Rectangle target = null;
		if (selectionOnly) {
			List<Rectangle> rects = new ArrayList<>();
			for (SelectableObject o : context.getSelectionManager().getSelectedObjects()) {
				VisualNode n = hierarchy.getVisualNode(o);
				if (n != null) {
					rects.add(hierarchy.getBounds(n));
				}
			}
			target = RectUtils.union(rects);
		}
		if (target == null) {
			target = new Rectangle(new Point(), hierarchy.getSize());
		}
		zoomToRect(target, false);
	}

	public void zoomToRect(Rectangle r, boolean limitToFullSize) {
		zoomHandler.zoomTo(RectUtils.toViewRect(r), limitToFullSize);
	}

	/** Scrolls as far as needed to show the rectangle (drawing coordinates). */
	public void revealRect(Rectangle r) {
		Rectangle s = toScreenRect(r, BORDER);
		if (scrollController != null) {
			scrollController.reveal(s);
		} else {
			scrollRectToVisible(s);
		}
	}

	/** Centres the view on the rectangle (drawing coordinates). */
	public void scrollToRect(Rectangle r) {
		Rectangle s = toScreenRect(r, 0);
		if (scrollController != null) {
			scrollController.centerOn(s);
		} else {
			scrollRectToVisible(s);
		}
	}

	/** Zooms in and out around a point: keys (+, -, Home for fit) and calls. */
	public class ZoomHandler extends KeyAdapter {

		public void zoomIn() {
			zoomAt(ZOOM_STEP, null);
		}

		public void zoomOut() {
			zoomAt(1 / ZOOM_STEP, null);
		}

		public boolean canZoomIn() {
			return scale < MAX_SCALE;
		}

		public boolean canZoomOut() {
			return scale > MIN_SCALE;
		}

		/** Multiplies the scale; the drawing point under the anchor (the view centre for null) stays put. */
		public void zoomAt(double factor, Point anchor) {
			Rectangle vr = getVisibleViewRect();
			Point screen = anchor != null ? anchor : new Point(vr.x + vr.width / 2, vr.y + vr.height / 2);
			double mx = (screen.x - BORDER) / scale;
			double my = (screen.y - BORDER) / scale;
			setScale(scale * factor);
			if (scrollController != null) {
				int sx = (int) Math.round(mx * scale) + BORDER;
				int sy = (int) Math.round(my * scale) + BORDER;
				scrollController.scrollTo(new Point(vr.x + sx - screen.x, vr.y + sy - screen.y));
			}
		}

		/**
		 * Zooms so that the area (drawing coordinates) fills the view and centres it; with
		 * limitToFullSize the scale does not go beyond 1:1.
		 */
		public void zoomTo(Rectangle2D area, boolean limitToFullSize) {
			Rectangle vr = getVisibleViewRect();
			if (vr.width <= 0 || vr.height <= 0 || area.getWidth() <= 0 || area.getHeight() <= 0) {
				return;
			}
			double s = Math.min((vr.width - 2.0 * BORDER) / area.getWidth(), (vr.height - 2.0 * BORDER) / area.getHeight());
			if (limitToFullSize) {
				s = Math.min(s, 1.0);
			}
			setScale(s);
			Rectangle target = toScreenRect(area.getBounds(), 0);
			if (scrollController != null) {
				scrollController.centerOn(target);
			} else {
				scrollRectToVisible(target);
			}
		}

		@Override
		public void keyPressed(KeyEvent e) {
			switch (e.getKeyCode()) {
				case KeyEvent.VK_PLUS:
				case KeyEvent.VK_EQUALS:
				case KeyEvent.VK_ADD:
					zoomIn();
					break;
				case KeyEvent.VK_MINUS:
				case KeyEvent.VK_SUBTRACT:
					zoomOut();
					break;
				case KeyEvent.VK_HOME:
					fitToView(false);
					break;
				default:
					return;
			}
			e.consume();
			updateActionState();
		}
	}

	private void setScale(double s) {
		scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, s));
		// the viewport must know the new size before it is scrolled
		invalidate();
		if (getParent() != null) {
			getParent().doLayout();
		}
		repaint();
	}

	// ---- tool bar ------------------------------------------------------------------------------

	/** Adds Zoom In and Zoom Out, then Zoom Fit (withFit) and Fit Selection (withSelection). */
	public void addToolbarActions(ToolBar toolBar, boolean withSelection, boolean withFit) {
		this.toolBar = toolBar;
		toolBar.addCommandButton(GuiCommand.ZOOM_IN, this, null);
		toolBar.addCommandButton(GuiCommand.ZOOM_OUT, this, null);
		if (withFit) {
			toolBar.addCommandButton(GuiCommand.ZOOM_FIT, this, null);
		}
		if (withSelection) {
			toolBar.addCommandButton(GuiCommand.FIT_SELECTION, this, null);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (GuiCommand.ZOOM_IN.getKey().equals(cmd)) {
			zoomHandler.zoomIn();
		} else if (GuiCommand.ZOOM_OUT.getKey().equals(cmd)) {
			zoomHandler.zoomOut();
		} else if (GuiCommand.ZOOM_FIT.getKey().equals(cmd)) {
			fitToView(false);
		} else if (GuiCommand.FIT_SELECTION.getKey().equals(cmd)) {
			fitToView(true);
		} else {
			return;
		}
		updateActionState();
	}

	public void updateActionState() {
		if (toolBar == null) {
			return;
		}
		boolean shown = hierarchy != null && hierarchy.getRootInstance() != null;
		toolBar.setButtonEnabled(GuiCommand.ZOOM_IN.getKey(), shown && zoomHandler.canZoomIn());
		toolBar.setButtonEnabled(GuiCommand.ZOOM_OUT.getKey(), shown && zoomHandler.canZoomOut());
		toolBar.setButtonEnabled(GuiCommand.ZOOM_FIT.getKey(), shown);
		toolBar.setButtonEnabled(GuiCommand.FIT_SELECTION.getKey(), shown);
	}

	// ---- hierarchy navigation ------------------------------------------------------------------

	private HierNode root() {
		return hierarchy == null ? null : hierarchy.getRootInstance();
	}

	private boolean isTop(HierNode n) {
		return design != null && n.getHandle() == design.getTopCell().getHandle();
	}

	/** Whether the root has a parent to go up to. */
	public boolean canPopUp() {
		HierNode r = root();
		return r != null && design != null && !isTop(r);
	}

	/** Whether going up keeps the view where it is (else a fit follows every change). */
	public boolean supportsPopToParent() {
		return canPopUp();
	}

	/** The instance to push into: the one selected instance when it has instances in it and is not the root. */
	private HierNode pushTarget() {
		SelectionManager selection = context.getSelectionManager();
		if (root() == null || selection.getSelectionCount() != 1) {
			return null;
		}
		SelectableObject o = selection.getSelectedObjects().get(0);
		if (!(o instanceof HierNode)) {
			return null;
		}
		HierNode n = (HierNode) o;
		return n.isLeaf() || n.getHandle() == root().getHandle() || hierarchy.getInstanceBounds(n) == null ? null : n;
	}

	public boolean canPushInto() {
		return pushTarget() != null;
	}

	public void popToTop() {
		if (canPopUp()) {
			view.showInstance(design.getTopCell(), hierarchy.isTreeMode());
		}
	}

	public void popToParent() {
		if (canPopUp()) {
			HierNode parent = root().getParent(null);
			view.showInstance(parent != null ? parent : design.getTopCell(), hierarchy.isTreeMode());
		}
	}

	public void pushInto() {
		HierNode target = pushTarget();
		if (target != null) {
			view.showInstance(target, hierarchy.isTreeMode());
		}
	}

	// ---- selection -----------------------------------------------------------------------------

	private void pick(MouseEvent e) {
		if (hierarchy == null) {
			return;
		}
		VisualNode n = hierarchy.nodeAt(toModel(e.getPoint()));
		SelectionManager selection = context.getSelectionManager();
		if (n == null || n.getObject() == null) {
			clearSelectionFor(null);
			return;
		}
		if (e.getClickCount() == 2 && !n.isPrimitive() && n != hierarchy.getRootNode()) {
			selection.setSelection(n.getObject(), this);
			pushInto();
		} else if (e.isControlDown()) {
			selection.toggle(n.getObject(), this);
		} else {
			selection.setSelection(n.getObject(), this);
		}
		view.updateActionState();
	}

	/** Deselects the box at the point (component coordinates); for null or empty space, everything drawn. */
	public void clearSelectionAt(Point p) {
		VisualNode n = p == null || hierarchy == null ? null : hierarchy.nodeAt(toModel(p));
		if (n != null && n.getObject() != null) {
			context.getSelectionManager().deselect(n.getObject(), this);
		} else {
			clearSelectionFor(null);
		}
	}

	/** Deselects the objects drawn in the box and the boxes in it; null: everything drawn. */
	public void clearSelectionFor(VisualNode node) {
		if (hierarchy == null) {
			return;
		}
		List<SelectableObject> drawn = new ArrayList<>();
		collect(node != null ? node : hierarchy.getRootNode(), drawn);
		context.getSelectionManager().deselect(drawn.iterator(), this);
	}

	private static void collect(VisualNode n, List<SelectableObject> out) {
		if (n.getObject() != null) {
			out.add(n.getObject());
		}
		for (VisualNode c : n.getChildren()) {
			collect(c, out);
		}
	}

	// ---- painting ------------------------------------------------------------------------------

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(BACKGROUND);
		g.fillRect(0, 0, getWidth(), getHeight());
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.translate(BORDER, BORDER);
			g2.scale(scale, scale);
			paintDrawing(g2);
		} finally {
			g2.dispose();
		}
	}

	/** Prints the part of the drawing at the scroll offsets onto the page's printable area. */
	public void printTo(Graphics g, PageFormat pageFormat, int hbase, int vbase) {
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
			g2.clipRect(0, 0, (int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight());
			g2.translate(BORDER - hbase, BORDER - vbase);
			g2.scale(scale, scale);
			paintDrawing(g2);
		} finally {
			g2.dispose();
		}
	}

	private void paintDrawing(Graphics2D g) {
		if (hierarchy == null || hierarchy.getRootInstance() == null) {
			return;
		}
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setFont(getFont());
		Set<Object> assigned = assignedObjects();
		SelectionManager selection = context.getSelectionManager();
		Shape clip = g.getClip();
		boolean boxes = hierarchy.isTreeMode();
		for (VisualNode n : hierarchy.getNodes()) {
			Rectangle b = hierarchy.getBounds(n);
			if (clip != null && !clip.intersects(b.x - 2, b.y - 2, b.width + 4, b.height + 4)) {
				continue;
			}
			boolean selected = selection.isSelected(n.getObject());
			if (boxes) {
				paintBox(g, n, b, assigned.contains(n.getObject()), selected);
			} else {
				paintRow(g, n, b, assigned.contains(n.getObject()), selected);
			}
		}
	}

	private void paintBox(Graphics2D g, VisualNode n, Rectangle b, boolean assigned, boolean selected) {
		g.setColor(assigned ? ASSIGNED_FILL : n.isPrimitive() ? PRIMITIVE_FILL : FILLS[n.getDepth() % FILLS.length]);
		g.fillRect(b.x, b.y, b.width, b.height);
		g.setColor(selected ? SELECTED : LINE);
		g.setStroke(new BasicStroke(selected ? 2.5f : 1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
				n.isTruncated() ? new float[] { 4f, 3f } : null, 0f));
		g.drawRect(b.x, b.y, b.width, b.height);
		g.setColor(LINE);
		g.drawString(hierarchy.getLabel(n), b.x + InstanceHierarchy.PAD, b.y + InstanceHierarchy.HEADER - 5);
	}

	private void paintRow(Graphics2D g, VisualNode n, Rectangle b, boolean assigned, boolean selected) {
		if (assigned || selected) {
			g.setColor(assigned ? ASSIGNED_FILL : new Color(0xFCE3E0));
			g.fillRect(b.x, b.y + 1, b.width, b.height - 2);
		}
		g.setColor(LINE);
		g.setStroke(new BasicStroke(1f));
		VisualNode p = n.getParent();
		if (p != null) {
			Rectangle pb = hierarchy.getBounds(p);
			int px = pb.x + InstanceHierarchy.INDENT / 2;
			int my = b.y + b.height / 2;
			g.drawLine(px, pb.y + pb.height, px, my);
			g.drawLine(px, my, b.x + 4, my);
		}
		g.drawRect(b.x + 4, b.y + 6, 8, 8);
		if (n.isTruncated()) {
			g.drawLine(b.x + 6, b.y + 10, b.x + 10, b.y + 10);
		}
		g.setColor(selected ? SELECTED : LINE);
		g.drawString(hierarchy.getLabel(n), b.x + 18, b.y + b.height - 6);
	}

	private Set<Object> assignedObjects() {
		Set<Object> out = new HashSet<>();
		AssignmentModel model = context.getAssignmentModel();
		for (Iterator<AssignmentModel.Group> it = model.getGroupIterator(); it.hasNext();) {
			for (SelectableObject o : it.next()) {
				out.add(o);
			}
		}
		return out;
	}

	/** Lets go of the hierarchy and the listeners. */
	public void cleanup() {
		removeMouseListener(mouse);
		removeMouseWheelListener(mouse);
		removeKeyListener(zoomHandler);
		hierarchy = null;
		scrollController = null;
		toolBar = null;
	}
}
