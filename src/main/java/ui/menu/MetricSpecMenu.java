/*
 * Builds popup items that show, hide or restore defaults for the selected metrics across the
 * view's device views. The selection is expected to hold only Metric objects, since the helpers
 * cast each member to Metric. Show and Hide take one of three shapes depending on how many device
 * views exist, and each enabled state is computed once, when the item is built, from what each
 * view currently shows. With no device view, Show creates one through the design view's factory,
 * while Hide is disabled.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JPopupMenu;

import ui.data.SelectableObject;
import ui.data.metrics.Metric;
import ui.data.metrics.MetricEntry;
import ui.data.metrics.MetricStore;
import ui.frmwork.AppSettings;
import ui.frmwork.DefaultAppSettings;
import ui.frmwork.event.Event2;
import ui.icon.Icons;
import ui.resource.PAResourceItoN;
import ui.utils.AppEnvironment;
import ui.utils.swing.ToolTips;
import ui.views.DesignView;
import ui.views.device.view.DeviceView;
import ui.vitis.settings.VitisAppSettings;

public class MetricSpecMenu extends SelectionMenuBuilder {

	/**
	 * Kept beside the inherited view so showMetrics can reach the device view factory and the view
	 * state.
	 */
	private DesignView designView;
	
	public MetricSpecMenu(DesignView designView, Collection<Metric> members) {
		super(designView, members);
		this.designView = designView;
	}

	public MetricSpecMenu(DesignView designView, Metric member) {
		super(designView, Collections.singleton(member));
		this.designView = designView;
	}

	/**
	 * With more than one device view, a submenu lists each view, enabled when it lacks any
	 * selected metric, plus an All Device Views item that shows in every view; with one view a
	 * single item targets it; with none the single item passes null so showMetrics creates a view.
	 */
	public void addShowItems(JPopupMenu popup) {
		Collection<DeviceView> views = view.deviceViews();
		int count = views.size();
		if (count > 1) {
			ResourceMenu showMenu = new ResourceMenu("Show", PAResourceItoN.MetricSpecMenu_SHOW);

			for (DeviceView devView : views) {
				String title = devView.getName();
				ResourceMenuItem ittem = new ResourceMenuItem(title, Icons.DEVICE, PAResourceItoN.MetricSpecMenu_SHOW);
				ToolTips.setTipForChildren(ittem, title);
				
				ittem.setEnabled(hasHiddenMetrics(devView));
				ittem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						showMetrics(devView);
					}
				});
				showMenu.add(ittem);
			}
			
			String allViewsTitle = "All Device Views";
			ResourceMenuItem allViewsItem = new ResourceMenuItem(allViewsTitle, PAResourceItoN.MetricSpecMenu_ALL_DEVICE_VIEWS);
			showMenu.add(allViewsItem);
			allViewsItem.setEnabled(canShowAnyView());
			allViewsItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					for (DeviceView devView : views)
						showMetrics(devView);
				}
			});
		
			showMenu.setEnabled(canShowAnyView());
			popup.add(showMenu);
		} else {	
			ResourceMenuItem showItem = new ResourceMenuItem("Show", PAResourceItoN.MetricSpecMenu_SHOW);
			if (count == 1) {
				final DeviceView onlyView = views.iterator().next();
				showItem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						showMetrics(onlyView);
					}
				});
				showItem.setEnabled(hasHiddenMetrics(onlyView));
			} else {
				// no device view yet: one is created on demand
				showItem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						showMetrics(null);
					}
				});
				showItem.setEnabled(true);
			}
			popup.add(showItem);
		}
	}	

	/**
	 * Mirrors addShowItems, except that with no device view the Hide item is disabled, since
	 * nothing can be shown anywhere.
	 */
	public void addHideItems(JPopupMenu popup) {
		Collection<DeviceView> views = view.deviceViews();
		int count = views.size();
		if (count > 1) {
			ResourceMenu hideMenu = new ResourceMenu("Hide", PAResourceItoN.MetricSpecMenu_HIDE);

			for (DeviceView devView : views) {
				String title = devView.getName();
				ResourceMenuItem ittem = new ResourceMenuItem(title, Icons.DEVICE, PAResourceItoN.MetricSpecMenu_HIDE);
				ToolTips.setTipForChildren(ittem, title);
				
				ittem.setEnabled(hasShownMetrics(devView));
				ittem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						hideMetrics(devView);
					}
				});
				hideMenu.add(ittem);
			}
			
			String allViewsTitle = "All Device Views";
			ResourceMenuItem allViewsItem = new ResourceMenuItem(allViewsTitle, PAResourceItoN.MetricSpecMenu_ALL_DEVICE_VIEWS);
			hideMenu.add(allViewsItem);
			allViewsItem.setEnabled(canHideAnyView());
			allViewsItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					for (DeviceView devView : views)
						hideMetrics(devView);
				}
			});
		
			hideMenu.setEnabled(canHideAnyView());
			popup.add(hideMenu);
		} else {	
			ResourceMenuItem hideItem = new ResourceMenuItem("Hide", PAResourceItoN.MetricSpecMenu_HIDE);
			if (count == 1) {
				final DeviceView onlyView = views.iterator().next();
				hideItem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						hideMetrics(onlyView);
					}
				});
				hideItem.setEnabled(hasShownMetrics(onlyView));
			} else {
				hideItem.setEnabled(false);
			}
			popup.add(hideItem);
		}
	}
	
	/**
	 * Hides everything in every current device view. The enabled state comes from
	 * hasVisibleMetrics, which tests whether a view shows any metric.
	 */
	public ResourceMenuItem createHideAllItem() {
		ResourceMenuItem ittem = new ResourceMenuItem("Hide All Metrics", Icons.HIDE_METRICS, PAResourceItoN.MetricSpecMenu_HIDE_ALL_METRICS);
		ittem.setEnabled(hasVisibleMetrics());
		ittem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				for (DeviceView devView : view.deviceViews())
					devView.hideAll();
			}
		});
		return ittem;
	}
	
	/**
	 * True when at least one device view shows any metric at all, selected or not; false when
	 * there are no device views.
	 */
	private boolean hasVisibleMetrics() {
		for (DeviceView devView : view.deviceViews()) {
			if (!devView.getShownMetrics().isEmpty())
				return true;
		}
		return false;
	}
	
	private boolean canShowAnyView() {
		// While running as a background task this returns false, which disables the Show submenu
		// and its All Device Views item.
		if (AppEnvironment.isBackgroundTask())
			return false;
		for (DeviceView devView : view.deviceViews()) {
			if (hasHiddenMetrics(devView))
				return true;
		}
		return false;
	}
	
	/**
	 * True when any selected metric is missing from the view; an empty selection or a background
	 * task gives false.
	 */
	private boolean hasHiddenMetrics(DeviceView devView) {
		if (AppEnvironment.isBackgroundTask())
			return false;
		for (SelectableObject obj : getSelection()) {
			if (!devView.isShown((Metric) obj))
				return true;
		}
		return false;
	}
		
	private boolean canHideAnyView() {
		for (DeviceView devView : view.deviceViews()) {
			if (hasShownMetrics(devView))
				return true;
		}
		return false;
	}
	
	/**
	 * True when the view shows at least one selected metric; unlike hasHiddenMetrics it has no
	 * background-task check.
	 */
	private boolean hasShownMetrics(DeviceView devView) {
		for (SelectableObject obj : getSelection()) {
			if (devView.isShown((Metric) obj))
				return true;
		}
		return false;
	}
	
	private Collection<Metric> getSelectedMetrics() {
		// Builds a new list on each call, casting every selection member to Metric.
		ArrayList<Metric> list = new ArrayList<Metric>();
		for (SelectableObject obj : getSelection())
			list.add((Metric)obj);
		return list;
	}
	
	/**
	 * Enabling follows only the given metric, but the click hides every selected metric that
	 * devView shows.
	 */
	public ResourceMenuItem createHideItem(Metric metric, DeviceView devView) {
		ResourceMenuItem hideItem = new ResourceMenuItem("Hide", Icons.HIDE_METRICS, PAResourceItoN.MetricSpecMenu_HIDE);
		hideItem.setEnabled(devView.isShown(metric));
		hideItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				hideMetrics(devView);
			}
		});
		return hideItem;
	}
	
	public ResourceMenuItem createRestoreDefaultsItem() {
		ResourceMenuItem ittem = new ResourceMenuItem("Restore Defaults", PAResourceItoN.MetricSpecMenu_RESTORE_DEFAULTS);
		// Enabled whenever the selection is non-empty.
		ittem.setEnabled(getSelectedMetrics().size() > 0);
		ittem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				restoreDefaults();
			}
		});
		return ittem;
	}
	
	private void restoreDefaults() {
		// VitisAppSettings is used in the Vitis analyzer environment and DefaultAppSettings
		// otherwise. For each metric, defaults are applied, every entry is reset, the same list is
		// written back, and an Event2 carrying the metric is posted to the MetricStore instance,
		// one event per metric.
		AppSettings settings = (AppEnvironment.isVitisAnalyzer() ? new VitisAppSettings() : new DefaultAppSettings());
 
		for (Metric metric : getSelectedMetrics()) {
			metric.applyDefaults(settings);
			List<MetricEntry> entryList = metric.getEntries();
			for (MetricEntry entry : entryList)
				MetricEntry.reset(entry);
			metric.setEntries(entryList);
			Event2 event = new Event2(131, this, metric);
			MetricStore.instance().post(event);
		}
	}
	
	private void showMetrics(DeviceView devView) {
		// A null view makes the factory create one at the design view's current x and y; if the
		// factory also returns null, nothing is shown.
		if (devView == null) {
			devView = designView.getDeviceViewFactory().create(designView.getViewState().getX(), designView.getViewState().getY());
			if (devView == null)
				return;
		}
		devView.show(getSelectedMetrics());
	}
	
	private void hideMetrics(DeviceView devView) {
		// Only metrics the view currently shows are hidden, so the All Device Views loop skips
		// metrics absent from a given view.
		for (Metric metric : getSelectedMetrics()) {
			if (devView.isShown(metric))
				devView.hide(metric);
		}
	}
}
