package ui.views.controller;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import ui.utils.swing.scroll.ScrollController;
import ui.views.BaseView;
import ui.views.ViewContext;

/**
 * Scrolling for a drawing view: its scroll controller, and an overview in the lower right
 * corner of the viewport that shows the whole drawing, small, with the part in view framed. The
 * overview is shown while the drawing does not fit in the view; a click or drag in it moves the
 * view there.
 */
public class ViewController {


	static final int OVERVIEW_W = 160;
	static final int OVERVIEW_H = 120;
	static final int OVERVIEW_GAP = 24;

	private JComponent editor;
	private JScrollPane scrollPane;
	private JLayeredPane layeredPane;
	private final ScrollController scrollController;
	private final ChangeListener viewportListener = e -> refresh();
	private final ComponentAdapter resizeListener = new ComponentAdapter() {
		@Override
		public void componentResized(ComponentEvent e) {
			refresh();
		}
	};
	/** The overview; it is in the palette layer of the layered pane. */
	public final OverviewPanel overviewPanel = new OverviewPanel();

	/** The context and the view are those of the drawing; the overview goes into the layered pane. */
	public ViewController(ViewContext context, BaseView view, JComponent editor, JScrollPane scrollPane,
			JLayeredPane layeredPane) {
		this.editor = editor;
		this.scrollPane = scrollPane;
		this.layeredPane = layeredPane;
		this.scrollController = new ScrollController(scrollPane);
		overviewPanel.setVisible(false);
		layeredPane.add(overviewPanel, JLayeredPane.PALETTE_LAYER);
		scrollPane.getViewport().addChangeListener(viewportListener);
		layeredPane.addComponentListener(resizeListener);
	}

	public ScrollController getScrollController() {
		return scrollController;
	}

	/** Shows the overview when the drawing is bigger than the view (hides it otherwise) and paints it again. */
	public void refresh() {
		if (editor == null) {
			return;
		}
		Dimension size = editor.getPreferredSize();
		Dimension extent = scrollPane.getViewport().getExtentSize();
		boolean needed = extent.width > 0 && (size.width > extent.width || size.height > extent.height);
		JViewport vp = scrollPane.getViewport();
		Rectangle area = vp.getParent() == null ? new Rectangle(layeredPane.getSize())
				: SwingUtilities.convertRectangle(vp.getParent(), vp.getBounds(), layeredPane);
		int w = Math.min(OVERVIEW_W, area.width / 3);
		int h = Math.min(OVERVIEW_H, area.height / 3);
		overviewPanel.setBounds(area.x + area.width - w - OVERVIEW_GAP, area.y + area.height - h - OVERVIEW_GAP, w, h);
		overviewPanel.setVisible(needed && w > 20 && h > 20);
		overviewPanel.updateOverview();
	}

	public void cleanup() {
		if (scrollPane != null) {
			scrollPane.getViewport().removeChangeListener(viewportListener);
		}
		if (layeredPane != null) {
			layeredPane.removeComponentListener(resizeListener);
			layeredPane.remove(overviewPanel);
		}
		editor = null;
		scrollPane = null;
		layeredPane = null;
	}

	/** The small picture of the whole drawing with the frame of the part in view. */
	public class OverviewPanel extends JComponent {

		private static final long serialVersionUID = 1L;

		OverviewPanel() {
			MouseAdapter move = new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					moveTo(e.getPoint());
				}

				@Override
				public void mouseDragged(MouseEvent e) {
					moveTo(e.getPoint());
				}
			};
			addMouseListener(move);
			addMouseMotionListener(move);
		}

		/** Paints the overview again (the drawing or the part in view changed). */
		public void updateOverview() {
			repaint();
		}

		private double scale() {
			Dimension size = editor == null ? null : editor.getPreferredSize();
			if (size == null || size.width <= 0 || size.height <= 0) {
				return 0;
			}
			return Math.min((getWidth() - 2.0) / size.width, (getHeight() - 2.0) / size.height);
		}

		private void moveTo(Point p) {
			double s = scale();
			if (s <= 0) {
				return;
			}
			scrollController.centerOn(new Point((int) ((p.x - 1) / s), (int) ((p.y - 1) / s)));
		}

		@Override
		protected void paintComponent(Graphics g) {
			double s = scale();
			g.setColor(new Color(255, 255, 255, 230));
			g.fillRect(0, 0, getWidth(), getHeight());
			if (s > 0) {
				Graphics2D g2 = (Graphics2D) g.create();
				try {
					g2.translate(1, 1);
					g2.scale(s, s);
					Dimension size = editor.getPreferredSize();
					g2.clipRect(0, 0, size.width, size.height);
					editor.print(g2);
				} finally {
					g2.dispose();
				}
				Rectangle vr = scrollController.getViewRect();
				g.setColor(Color.RED);
				g.drawRect(1 + (int) (vr.x * s), 1 + (int) (vr.y * s), (int) (vr.width * s), (int) (vr.height * s));
			}
			g.setColor(Color.GRAY);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	}
}
