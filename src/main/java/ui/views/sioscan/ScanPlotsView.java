/*
 * Shows the plots of one scan in a view: a plot panel in the centre shows one plot at a time, a
 * toolbar sits above it and a summary form below it. Each update refreshes the title, summary
 * fields and toolbar, then rebuilds the plot panel from the scan's plot types. The plot-type
 * combo, the popup radio items and the toolbar all act on whichever plot is currently showing, and
 * all change plots through showPlot. Selection, lifecycle and undo/redo calls are forwarded to
 * that visible plot. Selection-hub, event-hub and Tcl scan events keep the toolbar current or
 * trigger a full update for the matching scan.
 */
package ui.views.sioscan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import ui.data.labtools.scan.CoreProbeSet;
import ui.data.labtools.scan.ScanTools;
import ui.dialog.FormPanel;
import ui.dlg.form.ScrollableFormPanel;
import ui.frmwork.Activatable;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.Command;
import ui.frmwork.event.AppEvent;
import ui.frmwork.events.AppEventListener;
import ui.frmwork.event.TclEvent;
import ui.frmwork.events.TclEventListener;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.data.Selection;
import ui.frmwork.events.SelectionEvent;
import ui.data.SelectionHolder;
import ui.frmwork.selection.SelectionSource;
import ui.icon.Icons;
import ui.menu.ResourceMenu;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.menu.ZoomMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.TextUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.radio.RadioButton;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.text.TextField;
import ui.views.BaseView;
import ui.views.ViewContext;
import ui.views.ViewType;
import ui.views.hardware.sioscan.plots.HeatMapView;
import ui.views.hardware.sioscan.plots.PlotComponent;
import ui.views.hardware.sioscan.plots.TypePlotView;
import ui.views.tools.sio.commands.WriteScanDataCommand;

public class ScanPlotsView<T extends Component & PlotComponent> extends BaseView
		implements ActionListener, AppEventListener, TclEventListener, Activatable, SelectionSource, SelectionHolder {

	/**
	 * Context key passed with every framework command added to the toolbar (zoom in, zoom out,
	 * zoom fit, write scan).
	 */
	private static final String SCAN_PLOTS_KEY = "_hw_sio_scan_plots_view";

	private ViewContext context;
	private CoreProbeSet scan;

	private PlotPanel plotPanel;
	private ScrollableFormPanel summaryPane;
	private TextField nameField;
	private TextField descriptionField;
	private TextField startedField;
	private TextField endedField;
	private TextField openAreaField;
	private TextField openUiField;
	private TextField linkSettingsField;
	private TextField horizontalIncrementField;
	private TextField horizontalRangeField;
	private TextField verticalIncrementField;
	private TextField verticalRangeField;
	private ComboBox plotTypeCombo;
	/**
	 * One shared listener instance, so each removeActionListener call on the combo detaches the
	 * same object that addActionListener attached.
	 */
	private PlotTypeListener plotTypeListener;

	/**
	 * The order matters: plotPanel must exist before createToolBar, because refreshToolbar reads
	 * the visible plot. The summary fields must exist before setScan runs refreshSummary. The
	 * combo must exist before initPlotTypes fills it. initPlotTypes reads the scan's plot types
	 * directly, so this constructor expects a non-null scan.
	 */
	public ScanPlotsView(CoreProbeSet scan, ViewContext context) {
		super(ViewType.HARDWARE_SIO_SCAN_PLOTS, context);
		this.context = context;
		this.plotTypeListener = new PlotTypeListener();
		setLayout(new BorderLayout());
		add(plotPanel = new PlotPanel(), BorderLayout.CENTER);
		add(createToolBar(), BorderLayout.NORTH);
		add(createContentPanel(), BorderLayout.SOUTH);
		installListeners();
		setScan(scan);
		initPlotTypes();
	}

	@Override
	public String getViewKey() {
		return "scan";
	}

	public CoreProbeSet getScan() {
		return scan;
	}

	public String getScanName() {
		return getScan() != null ? getScan().getName() : null;
	}

	/**
	 * The field is replaced only when the new scan differs by equals, but update runs on every
	 * call, so passing the same scan still reloads the summary and plots.
	 */
	public void setScan(CoreProbeSet scan) {
		if (this.scan == null ? scan != null : !this.scan.equals(scan)) {
			this.scan = scan;
		}
		update();
	}

	/**
	 * The plot reload comes last, so the toolbar refresh before it still sees the old visible
	 * plot; each plot change later refreshes the toolbar again through its own paths.
	 */
	public void update() {
		setTitle(getScanName());
		refreshSummary();
		refreshToolbar();
		plotPanel.reloadPlots();
	}

	/**
	 * Listeners are removed first, so events cannot reach the view while setScan(null) clears the
	 * fields, detaches every plot and empties the panel.
	 */
	@Override
	public void cleanup() {
		uninstallListeners();
		setScan(null);
		super.cleanup();
	}

	@Override
	public void handleEvent(AppEvent event) {
		switch (event.getId()) {
		// Ids 7, 80 and 81 are matched as plain numbers; only 7 also updates the toolbar's enabled
		// states before repainting.
		case 7:
			refreshToolbar();
			repaint();
			break;
		case 80:
		case 81:
			repaint();
			break;
		}
	}

	@Override
	public void handleTclEvent(TclEvent tclEvent) {
		TclEventType eventType = tclEvent.getEventType();
		switch (eventType) {
		case HW_SIO_SCAN_CHANGE:
			// A probe set is built from the event's scan id and compared by equals, so only valid
			// events for the scan shown here take effect; a change only re-enables toolbar
			// commands, while a redraw reloads everything.
			if (new CoreProbeSet(tclEvent.getScanId()).equals(getScan()) && tclEvent.isValid()) {
				refreshToolbar();
			}
			break;
		case HW_SIO_SCAN_REDRAW:
			if (new CoreProbeSet(tclEvent.getScanId()).equals(getScan()) && tclEvent.isValid()) {
				update();
			}
			break;
		}
	}

	/**
	 * Delegates to the visible plot; the cast requires each plot to also implement
	 * SelectionHolder, and the result is null when no plot is showing.
	 */
	@Override
	public Selection getChildSelection() {
		Component component = plotPanel.getVisiblePlot();
		return component != null ? ((SelectionHolder) component).getChildSelection() : null;
	}

	@Override
	public void applyChildSelection(Selection selection) {
		Component component = plotPanel.getVisiblePlot();
		if (component != null) {
			((SelectionHolder) component).applyChildSelection(selection);
		}
	}

	/**
	 * The lifecycle calls from here on reach only the plot that is currently showing; hidden plots
	 * are not notified, and the casts require plots to implement Activatable.
	 */
	@Override
	public void onActivate() {
		Component component = plotPanel.getVisiblePlot();
		if (component != null) {
			((Activatable) component).onActivate();
		}
	}

	@Override
	public void onDeactivate() {
		Component component = plotPanel.getVisiblePlot();
		if (component != null) {
			((Activatable) component).onDeactivate();
		}
	}

	@Override
	public void onDispose() {
		Component component = plotPanel.getVisiblePlot();
		if (component != null) {
			((Activatable) component).onDispose();
		}
	}

	@Override
	public void onReset() {
	}

	@Override
	public boolean canCopy() {
		return true;
	}

	@Override
	public boolean canCut() {
		return true;
	}

	@Override
	public boolean canPaste() {
		return true;
	}

	/**
	 * With a null scan every field is cleared except link settings, which shows "N/A" as it does
	 * for an empty value. The vertical increment and range rows appear only when the scan carries
	 * the matching flag.
	 */
	private void refreshSummary() {
		CoreProbeSet scan = getScan();
		nameField.setText(scan != null ? scan.getDisplayName() : null);
		descriptionField.setText(scan != null ? scan.getDescription() : null);
		startedField.setText(scan != null ? scan.getString(CoreProbeSet.STARTED) : null);
		endedField.setText(scan != null ? scan.getString(CoreProbeSet.ENDED) : null);
		openAreaField.setText(scan != null ? scan.getString(CoreProbeSet.OPEN_AREA) : null);
		openUiField.setText(scan != null ? scan.getString(CoreProbeSet.OPEN_UI) : null);
		String linkSettings = scan != null ? scan.getString(CoreProbeSet.LINK_SETTINGS) : null;
		linkSettingsField.setText(TextUtils.hasText(linkSettings) ? linkSettings : "N/A");
		horizontalIncrementField.setText(scan != null ? Integer.toString(scan.getHorizontalIncrement()) : null);
		horizontalRangeField.setText(scan != null ? scan.getHorizontalRange() : null);
		verticalIncrementField.setText(scan != null ? Integer.toString(scan.getVerticalIncrement()) : null);
		verticalRangeField.setText(scan != null ? scan.getVerticalRange() : null);
		verticalIncrementField.setVisible(scan != null && scan.hasFlag(CoreProbeSet.VERTICAL_INCREMENT));
		verticalRangeField.setVisible(scan != null && scan.hasFlag(CoreProbeSet.VERTICAL_RANGE));
	}

	/**
	 * Three sections are added to the white scroll form in order: summary, metrics, settings. The
	 * returned pane is the one the toolbar toggle hides and shows.
	 */
	private JPanel createContentPanel() {
		summaryPane = new ScrollableFormPanel();
		summaryPane.getScrollPane().getViewport().setBackground(Color.WHITE);
		summaryPane.getScrollPane().setBorder(SwingUtils.createFlatBorder());
		FormPanel form = summaryPane.getFormPanel();
		form.setOpaque(true);
		form.setBackground(Color.WHITE);
		form.addToGrid(0, 0, 1, 17, 3, 1.0,
				createSummarySection());
		form.addToGrid(1, 0, 1, 18, 3, 1.0,
				createMetricsSection());
		form.addToGrid(2, 0, 1, 18, 3, 1.0,
				createSettingsSection());
		return summaryPane;
	}

	/**
	 * Each field takes the next row through index++; the last row uses index without incrementing
	 * because nothing follows it.
	 */
	private JPanel createSummarySection() {
		FormPanel panel = new FormPanel(null, new Insets(3, 3, 3, 3));
		panel.setOpaque(false);
		panel.setBorder(new TitledBorder("Summary"));
		int index = 0;
		nameField = panel.addTextField(0, index++, "Name: ", "",
				PAResourceEtoH.HardwareSioScanPlotsView_NAME, false, true);
		descriptionField = panel.addTextField(0, index++, "Description: ", "",
				PAResourceEtoH.HardwareSioScanPlotsView_DESCRIPTION, false, true);
		startedField = panel.addTextField(0, index++, "Started: ", "",
				PAResourceEtoH.HardwareSioScanPlotsView_STARTED, false, true);
		endedField = panel.addTextField(0, index, "Ended: ", "",
				PAResourceEtoH.HardwareSioScanPlotsView_ENDED, false, true);
		return panel;
	}

	private JPanel createMetricsSection() {
		FormPanel panel = new FormPanel(null, new Insets(3, 3, 3, 3));
		panel.setOpaque(false);
		panel.setBorder(new TitledBorder("Metrics"));
		int index = 0;
		openAreaField = panel.addTextField(0, index, "Open area: ", "",
				PAResourceEtoH.HardwareSioScanPlotsView_OPEN_AREA, false, true);
		index++;
		openUiField = panel.addTextField(0, index, "Open UI %: ", "",
				PAResourceEtoH.HardwareSioScanPlotsView_OPEN_UI, false, true);
		return panel;
	}

	private JPanel createSettingsSection() {
		FormPanel panel = new FormPanel(null, new Insets(3, 3, 3, 3));
		panel.setOpaque(false);
		panel.setBorder(new TitledBorder("Settings"));
		int index = 0;
		linkSettingsField = panel.addTextField(0, index++, "Link settings: ", "",
				PAResourceEtoH.HardwareSioScanPlotsView_LINK_SETTINGS, false, true);
		horizontalIncrementField = panel.addTextField(0, index++, "Horizontal increment: ", "",
				PAResourceEtoH.HardwareSioScanPlotsView_HORIZONTAL_INCREMENT, false, true);
		horizontalRangeField = panel.addTextField(0, index++, "Horizontal range: ", "",
				PAResourceEtoH.HardwareSioScanPlotsView_HORIZONTAL_RANGE, false, true);
		verticalIncrementField = panel.addTextField(0, index++, "Vertical increment: ", "",
				PAResourceEtoH.HardwareSioScanPlotsView_VERTICAL_INCREMENT, false, true);
		verticalRangeField = panel.addTextField(0, index, "Vertical range: ", "",
				PAResourceEtoH.HardwareSioScanPlotsView_VERTICAL_RANGE, false, true);
		return panel;
	}

	/**
	 * Tcl listeners are registered for only the two scan event types that handleTclEvent reacts
	 * to; uninstallListeners removes the registrations in reverse order.
	 */
	private void installListeners() {
		context.getSelectionHub().addListener(this);
		context.getEventHub().addListener(this);
		AppContext appContext = AppContext.getInstance();
		appContext.addListener(TclEventType.HW_SIO_SCAN_CHANGE, null, this);
		appContext.addListener(TclEventType.HW_SIO_SCAN_REDRAW, null, this);
	}

	private void uninstallListeners() {
		AppContext.getInstance().removeListener(this);
		context.getEventHub().removeListener(this);
		context.getSelectionHub().removeListener(this);
	}

	@Override
	public void onNotify(SelectionEvent event) {
		refreshToolbar();
	}

	/**
	 * Holds every plot built for the current scan but keeps at most one as a child. The public add
	 * and remove paths are disabled, so children change only through showPlot and reloadPlots.
	 */
	private class PlotPanel extends JPanel {

		private List<T> plots = new ArrayList<T>();

		public PlotPanel() {
			super(new BorderLayout());
			setInheritsPopupMenu(true);
		}

		/**
		 * Does nothing when the key is unknown (the map lookup gives null) or names the plot
		 * already shown. Otherwise it swaps the single child through the superclass methods,
		 * because this class's own addImpl and remove are no-ops.
		 */
		public void showPlot(String plotType) {
			assert getComponentCount() <= 1;
			Component component = getVisiblePlot();
			Component component2 = getPlotMap().get(plotType);
			if (component2 != null && (component == null || !component.equals(component2))) {
				if (component != null) {
					super.remove(0);
				}
				super.addImpl(component2, null, -1);
				revalidate();
				repaint();
			}
		}

		/**
		 * Relies on Component.isShowing, which is true only while the plot and its ancestors are
		 * displayed, so this returns null before the view is on screen or when no plot is
		 * attached.
		 */
		public T getVisiblePlot() {
			for (T plot : plots) {
				if (plot.isShowing()) {
					return plot;
				}
			}
			return null;
		}

		@Override
		protected void addImpl(Component component, Object constraints, int index) {
			// invoke showPlot instead
		}

		@Override
		public void remove(int index) {
			// invoke showPlot instead
		}

		@Override
		public void removeAll() {
			// children are cleared by reloadPlots
		}

		/**
		 * The map is built fresh on each call; if two plots share a key, the later one in the list
		 * wins.
		 */
		public Map<String, T> getPlotMap() {
			Map<String, T> map = new HashMap<String, T>();
			for (T plot : plots) {
				map.put(plot.getKey(), plot);
			}
			return map;
		}

		/**
		 * Rebuilds the plot list in the scan's plot-type order, reusing existing instances by key.
		 * For example, with plots {A, B} and scan types [B, C]: every old plot is detached first,
		 * B is updated and reattached, C is created and attached, A is dropped, and B is shown as
		 * the first type. A null scan leaves the panel empty.
		 */
		public void reloadPlots() {
			Map<String, T> plotMap = getPlotMap();
			List<String> plotTypes = getScan() != null ? getScan().getPlotTypes() : Collections.<String>emptyList();
			for (T plot : plotMap.values()) {
				plot.onDetach(ScanPlotsView.this);
			}
			super.removeAll();
			plots.clear();
			for (String plotType : plotTypes) {
				T plot = plotMap.get(plotType);
				if (plot == null) {
					// The "Heat map" type gets a heat-map view bound to this view; any other type
					// gets a type plot built from the scan and the type name.
					plot = (T) (plotType == "Heat map" ? new HeatMapView(context, ScanPlotsView.this) : new TypePlotView(getScan(), plotType));
				} else {
					plot.update();
				}
				plots.add(plot);
				plot.onAttach(ScanPlotsView.this);
			}
			if (!plots.isEmpty()) {
				this.showPlot(plots.get(0).getKey());
			}
		}
	}

	/**
	 * Returns early with no visible plot, so even the summary toggle is ignored then. After a
	 * handled command the toolbar is refreshed, because undo or redo changes what can be undone.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		Component component = plotPanel.getVisiblePlot();
		if (component == null) {
			return;
		}
		switch (event.getActionCommand()) {
		case "previousview":
			((PlotComponent) component).undo();
			break;
		case "nextview":
			((PlotComponent) component).redo();
			break;
		case "toggle_description":
			summaryPane.setVisible(!summaryPane.isVisible());
			break;
		case "refresh":
			((PlotComponent) component).update();
			break;
		}
		refreshToolbar();
	}

	@Override
	public void refreshToolbar() {
		Component component = plotPanel.getVisiblePlot();
		// Undo and redo enablement mirrors the visible plot, and both are off when no plot shows.
		toolBar.setCommandEnabled("previousview", component != null && ((PlotComponent) component).canUndo());
		toolBar.setCommandEnabled("nextview", component != null && ((PlotComponent) component).canRedo());
		CoreProbeSet scan = getScan();
		if (component != null) {
			String key = ((PlotComponent) component).getKey();
			// Syncs the combo to the visible plot. The resulting combo event calls showPlot with
			// the key already shown, which showPlot ignores.
			if (key != null && !key.equals(plotTypeCombo.getSelectedKey())) {
				plotTypeCombo.setSelectedItem(((PlotComponent) component).getKey());
			}
		}
		// Regeneration is allowed only for a scan that exists and is not still running.
		toolBar.setCommandEnabled("refresh", scan != null && !scan.isRunning());
		toolBar.refresh();
		super.refreshToolbar();
	}

	/**
	 * The refreshToolbar call below runs while the plot panel is still empty, so it never reaches
	 * plotTypeCombo, which is created only afterwards by createPlotTypeSelector.
	 */
	private ToolBar createToolBar() {
		toolBar = new ToolBar(ViewType.HARDWARE_SIO_SCAN_PLOTS, this, window);
		toolBar.setPosition(0);
		toolBar.addItem("previousview", "Previous view",
				PAResourceEtoH.HardwareSioScanPlotsView_PREVIOUS_VIEW);
		toolBar.addItem("nextview", "Next view", PAResourceEtoH.HardwareSioScanPlotsView_NEXT_VIEW);
		toolBar.addCommand(GuiCommand.ZOOM_IN, this, SCAN_PLOTS_KEY);
		toolBar.addCommand(GuiCommand.ZOOM_OUT, this, SCAN_PLOTS_KEY);
		toolBar.addCommand(GuiCommand.ZOOM_FIT, this, SCAN_PLOTS_KEY);
		toolBar.addSeparator();
		toolBar.addItem("refresh", "Regenerate plot",
				PAResourceEtoH.HardwareSioScanPlotsView_REGENERATE_PLOT);
		toolBar.addCommand(GuiCommand.WRITE_SIO_SCAN, this, SCAN_PLOTS_KEY);
		toolBar.addSeparator();
		String summaryLabel = "Show summary";
		toolBar.addToggle("toggle_description", ToolBar.createIcon("toggle_description"), summaryLabel,
				PAResourceEtoH.HardwareSioScanPlotsView_SHOW_SUMMARY, true);
		refreshToolbar();
		toolBar.getPanel().add(createPlotTypeSelector());
		return toolBar;
	}

	/**
	 * Builds one mutually exclusive radio button per plot type, with the visible plot's type
	 * selected. Clicking one shows that plot and moves the combo without re-entering its listener.
	 * The list is empty when no plot is visible.
	 */
	private ArrayList<RadioButton> createPlotTypeItems() {
		ButtonGroup group = new ButtonGroup();
		ArrayList<RadioButton> items = new ArrayList<RadioButton>();
		if (plotPanel != null && plotPanel.getVisiblePlot() != null) {
			String key = plotPanel.getVisiblePlot().getKey();
			for (String plotType : getScan().getPlotTypes()) {
				String text = "";
				RadioButton radioButton = new RadioButton(plotType, key.equals(plotType), (HResource) null);
				group.add(radioButton);
				radioButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						plotPanel.showPlot(plotType);
						if (plotTypeCombo != null) {
							selectPlotType(plotType);
						}
					}
				});
				items.add(radioButton);
			}
			return items;
		}
		return new ArrayList<RadioButton>();
	}

	/**
	 * The listener is detached around setSelectedItem so that updating the combo from elsewhere
	 * does not fire showPlot a second time.
	 */
	private void selectPlotType(String plotType) {
		if (plotTypeCombo != null) {
			plotTypeCombo.removeActionListener(plotTypeListener);
			plotTypeCombo.setSelectedItem(plotType);
			plotTypeCombo.addActionListener(plotTypeListener);
		}
	}

	/**
	 * The menu is rebuilt on every call, so the regenerate item and the write item reflect the
	 * scan's running state and the tool's busy state at the moment the menu opens.
	 */
	@Override
	public JPopupMenu getComponentPopupMenu() {
		super.getComponentPopupMenu();
		ResourcePopupMenu menu = new ResourcePopupMenu();
		new ZoomMenu(context).addZoomItems(menu, true);
		menu.addSeparator();
		ResourceMenuItem regenerateItem = new ResourceMenuItem("Regenerate Plot",
				PAResourceEtoH.HardwareSioScanPlotsView_REGENERATE_PLOT);
		regenerateItem.setEnabled(getScan() != null && !getScan().isRunning());
		regenerateItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				Component component = plotPanel.getVisiblePlot();
				if (component != null) {
					((PlotComponent) component).update();
				}
			}
		});
		regenerateItem.setIcon(Icons.REFRESH.getIcon());
		menu.add(regenerateItem);
		menu.addSeparator();
		populateMenu(menu);
		menu.addSeparator();
		menu.add(createWriteDataItem());
		return menu;
	}

	private ResourceMenuItem createWriteDataItem() {
		ResourceMenuItem writeItem = new ResourceMenuItem(new AbstractAction("Write Scan Data...") {
			@Override
			public void actionPerformed(ActionEvent event) {
				// A new command is built for the current scan on each click and runs only if it
				// reports it can execute.
				Command handler = new WriteScanDataCommand(context, getScan());
				if (handler.canExecute()) {
					handler.execute();
				}
			}
		}, PAResourceEtoH.HardwareSioScanPlotsView_WRITE_SCAN_DATA);
		writeItem.setIcon(Icons.SAVE_STATS.getIcon());
		writeItem.setEnabled(!ScanTools.isBusy());
		return writeItem;
	}

	private JComponent createPlotTypeSelector() {
		Box box = Box.createHorizontalBox();
		box.add(Box.createHorizontalStrut(3));
		ArrayList<String> list = new ArrayList<String>();
		// Without a scan the combo starts with a single placeholder entry; initPlotTypes replaces
		// the items later.
		if (getScan() == null) {
			list.add("temp holder");
		} else {
			for (String plotType : getScan().getPlotTypes()) {
				list.add(plotType);
			}
		}
		String label = "Select Scan Plot Types";
		plotTypeCombo = new ComboBox("", list.iterator(), PAResourceEtoH.HardwareSioScanPlotsView_SELECT_SCAN_PLOT_TYPES);
		plotTypeCombo.addActionListener(plotTypeListener);
		box.add(plotTypeCombo);
		box.add(Box.createHorizontalStrut(7));
		return box;
	}

	public void populateMenu(JPopupMenu menu) {
		addPlotTypeMenu(menu);
	}

	/**
	 * Adds nothing without a scan; with a scan but no visible plot, the submenu is added empty.
	 */
	private void addPlotTypeMenu(JPopupMenu menu) {
		if (getScan() == null) {
			return;
		}
		ResourceMenu plotTypeMenu = new ResourceMenu("Scan Plot Type",
				PAResourceEtoH.HardwareSioScanPlotsView_SCAN_PLOT_TYPE);
		for (RadioButton radioButton : createPlotTypeItems()) {
			plotTypeMenu.add(radioButton);
		}
		menu.add(plotTypeMenu);
	}

	/**
	 * The listener is detached while the items are cleared and refilled, so the selection changes
	 * that removeAllItems and addItem cause do not call showPlot; the scan must be non-null here.
	 */
	private void initPlotTypes() {
		plotTypeCombo.removeActionListener(plotTypeListener);
		plotTypeCombo.removeAllItems();
		for (String plotType : getScan().getPlotTypes()) {
			plotTypeCombo.addItem(plotType);
		}
		plotTypeCombo.addActionListener(plotTypeListener);
	}

	/**
	 * Shows the plot whose key matches the combo's selection; unknown or unchanged keys are
	 * ignored by showPlot.
	 */
	protected class PlotTypeListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			String selectedItem = (String) plotTypeCombo.getSelectedItem();
			plotPanel.showPlot(selectedItem);
		}
	}
}
