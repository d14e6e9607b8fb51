/*
 * Paints the device view of an open design and keeps it current. The constructor builds a device
 * model for the design's part, wraps the design's model, selection and highlight manager in a
 * paint context, and hands that context to a DevicePainter. Selection and metric-store changes
 * trigger repaints, paintComponent refreshes the painter and draws its layers in a fixed order,
 * and cleanup detaches the listeners and drops the painter.
 */
package ui.views.painting.view;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPopupMenu;

import ui.data.DesignModel;
import ui.data.device.items.DeviceModel;
import ui.data.device.tile.Tile;
import ui.data.metrics.Metric;
import ui.data.metrics.MetricStore;
import ui.data.signal.Signal;
import ui.frmwork.AppSettings.ColorKey;
import ui.frmwork.event.EventListener2;
import ui.menu.MetricSpecMenu;
import ui.utils.swing.color.ColorScheme;
import ui.views.DesignView;
import ui.views.ViewType2;
import ui.views.painting.context.DesignData;
import ui.views.painting.context.ViewContext;
import ui.views.painting.device.DevicePainter;

/**
 * The device view of an open design (ViewType2.DEVICE): the part's tiles and sites with the sites
 * of placed cells filled, the metrics shown in it, the ports, highlights and selected nets, painted
 * by the device painter. Its popup shows and hides the session's metrics in the device views.
 */
public class DesignDeviceView extends DeviceLayoutView {

	private static final long serialVersionUID = 1L;

	private final transient DesignView design;
	private final transient ViewContext paintContext;
	private transient DevicePainter painter;
	/**
	 * One listener instance is used for both registrations, so cleanup removes exactly the object
	 * that was added.
	 */
	private final transient EventListener2 repainter = e -> repaint();

	public DesignDeviceView(DesignView design) {
		// partOf yields null for a design without a model, so the device model then gets a null
		// part name.
		super(ViewType2.DEVICE, design, new DeviceModel(partOf(design.getModel())));
		this.design = design;
		this.paintContext = new ViewContext(this, new DesignData(design.getModel(), design.getSelectionManager(), deviceModel),
				design::getHighlightManager);
		this.painter = new DevicePainter(paintContext);
		add(design.getWorkspaceView(), java.awt.BorderLayout.SOUTH); // the device layers shown (View > Show Device Layers)
		// Both registrations are undone in cleanup.
		design.getSelectionManager().addSelectionListener(repainter);
		MetricStore.instance().addListener(repainter);
		// Swing reports the popup trigger on press on some platforms and on release on others, so
		// both are handled; showPopup's isPopupTrigger check lets only one of them open a menu.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		});
	}

	private static String partOf(DesignModel model) {
		return model == null ? null : model.getPart().getName();
	}

	private void showPopup(MouseEvent e) {
		// Even on a trigger, createPopup returns null when the session has no metrics, and then
		// nothing is shown.
		JPopupMenu popup = e.isPopupTrigger() ? createPopup() : null;
		if (popup != null) {
			popup.show(this, e.getX(), e.getY());
		}
	}

	/** The metric items (show/hide per device view, hide all, restore defaults) for the session's metrics; null without any. */
	public JPopupMenu createPopup() {
		List<Metric> metrics = MetricStore.instance().getMetrics();
		if (metrics.isEmpty()) {
			return null;
		}
		MetricSpecMenu menu = new MetricSpecMenu(design, metrics);
		JPopupMenu popup = new JPopupMenu();
		menu.addShowItems(popup);
		menu.addHideItems(popup);
		popup.add(menu.createHideAllItem());
		popup.add(menu.createRestoreDefaultsItem());
		return popup;
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;
		g.setColor(settings.getColor(ColorKey.DEVICE_BACKGROUND));
		g.fillRect(0, 0, getWidth(), getHeight());
		// The painter is null after cleanup; the background is still filled, so a late repaint
		// leaves a plain panel.
		if (painter == null) {
			return;
		}
		Rectangle clip = g.getClipBounds();
		// getClipBounds is null when no clip is set, so the paint context then gets the whole
		// component as its clip area.
		paintContext.clipBounds = clip != null ? clip : new Rectangle(0, 0, getWidth(), getHeight());
		paintContext.deviceLoaded = layout.isLoaded();
		g.setColor(ColorScheme.fade(settings.getColor(ColorKey.DEVICE_FOREGROUND), 0.2));
		for (Tile t : paintContext.getVisibleTiles()) {
			g.draw(getTileShape(t));
		}
		// The painter is refreshed first, then layers go back to front: layout, sites, metrics,
		// ports, objects, selected nets and highlights, so each later layer paints over the
		// earlier ones.
		painter.refresh();
		painter.drawDeviceXgd(g);
		painter.paintSiteLayer(g);
		painter.drawMetrics(g);
		DesignModel model = design.getModel();
		// Ports are drawn only when the design has a model.
		if (model != null) {
			for (Signal port : model.getIoModel().getPorts()) {
				painter.drawPort(g, port);
			}
		}
		painter.drawObjectsByType(g);
		painter.drawSelectedNetsAndPins(g);
		painter.drawHighlighted(g);
	}

	@Override
	public void cleanup() {
		// The repainter is detached from both sources before the painter is released and the base
		// class cleans up.
		design.getSelectionManager().removeSelectionListener(repainter);
		MetricStore.instance().removeListener(repainter);
		if (painter != null) {
			painter.cleanup();
			painter = null;
		}
		super.cleanup();
	}
}
