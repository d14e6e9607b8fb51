package ui.profile.tables;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.range.NumericRange;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.frmwork.objects.DisplayComponent;
import ui.frmwork.objects.WaveformObject;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.panel.ToolBar;
import ui.views.vitis.profile.tables.ProfileTypes;

/**
 * A panel of profile charts over time, one group of charts per device, all sharing one time axis.
 * A subclass reads its samples from the summary file (loadSamples, once) and builds the charts of
 * each device; the check boxes it offers (getSettings) show beside the charts in the toolbar, and
 * changing one rebuilds the charts (refreshCharts).
 * <p>
 * The chart panels of the tree name the hooks in several ways (loadSamples / buildSampleMaps,
 * buildDeviceCharts / buildChartSeries / buildModels / getChartsByDevice, getSettings / getLegendItems,
 * getXAxisTitle / getTimeAxisTitle, addXRange / mergeXRange) and the data they were given in several
 * ways (summary, summaryData, profileData, resource, pair): each group is one thing.
 */
@SuppressWarnings("serial")
public abstract class ChartPanelBase extends JPanel implements ProfileActionListener {

	private static final Map<String, Boolean> OVERRIDES = new ConcurrentHashMap<>();

	/** The data the panel shows (the profile summary, or the message of its section). */
	protected Object summary;
	protected Object summaryData;
	protected Object profileData;
	protected Object resource;
	protected Object pair;
	/** The summary file the samples are read from (profile: the same file). */
	protected File sampleSource;
	protected File profile;
	/**
	 * The check boxes of the charts' series by title (e.g. the power rails, the memory tags, the DDR
	 * ports), gathered from the charts at each build; elementToggles and seriesItems are the same map.
	 */
	protected final Map<String, List<ResourceCheckBox>> togglesByTitle = new LinkedHashMap<>();
	protected final Map<String, List<ResourceCheckBox>> elementToggles = togglesByTitle;
	protected final Map<String, List<ResourceCheckBox>> seriesItems = togglesByTitle;
	/** The settings key listing the devices left out of the charts. */
	protected String appYamlKey;
	protected final ProfileTypes.ReportSection type;
	protected final ProfileTypes.ReportSection reportType;
	private final String tabName;
	private NumericRange xRange;
	private boolean samplesLoaded;
	/** Set while the charts are built: the models that the build adds to its charts do not rebuild them. */
	private boolean building;
	private final JPanel chartsPanel = new JPanel();
	private final List<ProfileChart> charts = new ArrayList<>();
	private Object selected;

	protected ChartPanelBase(Object data) {
		this(data, ProfileTypes.ReportSection.NONE, "");
	}

	protected ChartPanelBase(Object data, ProfileTypes.ReportSection type, String tabName) {
		this(data, type, tabName, null);
	}

	protected ChartPanelBase(Object data, ProfileTypes.ReportSection type, String tabName, String appYamlKey) {
		super(new BorderLayout());
		this.summary = data;
		this.summaryData = data;
		this.profileData = data;
		this.resource = data;
		this.pair = data;
		this.type = type;
		this.reportType = type;
		this.tabName = tabName;
		this.appYamlKey = appYamlKey;
		setName(tabName);
		chartsPanel.setLayout(new BoxLayout(chartsPanel, BoxLayout.Y_AXIS));
		JScrollPane scroll = new JScrollPane(chartsPanel);
		scroll.setBorder(BorderFactory.createEmptyBorder());
		scroll.getVerticalScrollBar().setUnitIncrement(16);
		add(scroll, BorderLayout.CENTER);
	}

	private boolean overrides(String name) {
		String key = getClass().getName() + '#' + name;
		return OVERRIDES.computeIfAbsent(key, k -> {
			for (Class<?> c = getClass(); c != null && c != ChartPanelBase.class; c = c.getSuperclass()) {
				try {
					c.getDeclaredMethod(name);
					return true;
				} catch (NoSuchMethodException e) {
					// look further up
				}
			}
			return false;
		});
	}

	/** The profile summary the panel shows, or null when it was given another message. */
	public Profile.ProfileSummary getProfileSummary() {
		return summary instanceof Profile.ProfileSummary ? (Profile.ProfileSummary) summary : null;
	}

	public String getTabName() {
		return tabName;
	}

	/** Where the samples are read from (the profile summary file). */
	public void setSampleSource(File file) {
		sampleSource = file;
		profile = file;
	}

	public File getSampleSource() {
		return sampleSource;
	}

	public void setAppYamlKey(String key) {
		appYamlKey = key;
	}

	// ------------------------------------------------------------------------------- hooks

	/** Reads the samples the charts show (called once, before the first build). */
	protected void loadSamples() {
		if (overrides("buildSampleMaps")) {
			buildSampleMaps();
		}
	}

	protected void buildSampleMaps() {
		if (overrides("loadSamples")) {
			loadSamples();
		}
	}

	/** The charts of each device. */
	public Map<VitisObject.Device, List<ProfileChart>> buildDeviceCharts() {
		for (String name : new String[] { "buildChartSeries", "buildModels", "getChartsByDevice" }) {
			if (overrides(name)) {
				switch (name) {
					case "buildChartSeries": return buildChartSeries();
					case "buildModels": return buildModels();
					default: return getChartsByDevice();
				}
			}
		}
		return new TreeMap<>(Comparator.comparing(VitisObject.Device::getName));
	}

	public Map<VitisObject.Device, List<ProfileChart>> buildChartSeries() {
		return overrides("buildDeviceCharts") ? buildDeviceCharts() : buildDefault();
	}

	public Map<VitisObject.Device, List<ProfileChart>> buildModels() {
		return overrides("buildDeviceCharts") ? buildDeviceCharts() : buildDefault();
	}

	public Map<VitisObject.Device, List<ProfileChart>> getChartsByDevice() {
		return overrides("buildDeviceCharts") ? buildDeviceCharts() : buildDefault();
	}

	private Map<VitisObject.Device, List<ProfileChart>> buildDefault() {
		return new TreeMap<>(Comparator.comparing(VitisObject.Device::getName));
	}

	/** The check boxes that choose what is charted (none by default). */
	public List<ResourceCheckBox> getSettings() {
		return overrides("getLegendItems") ? getLegendItems() : new ArrayList<>();
	}

	public List<ResourceCheckBox> getLegendItems() {
		return overrides("getSettings") ? getSettings() : new ArrayList<>();
	}

	public boolean hasSettings() {
		return !getSettings().isEmpty();
	}

	/** The title of the shared time axis. */
	protected String getXAxisTitle() {
		return overrides("getTimeAxisTitle") ? getTimeAxisTitle() : "Time (ms)";
	}

	protected String getTimeAxisTitle() {
		return overrides("getXAxisTitle") ? getXAxisTitle() : "Time (ms)";
	}

	/** Whether each device's charts are shown in detail (taller charts). */
	protected boolean isDetailed() {
		return false;
	}

	/** The toolbar above the charts: the settings check boxes. */
	public ToolBar buildPopupMenu() {
		ToolBar toolBar = new ToolBar(tabName);
		for (ResourceCheckBox cb : getSettings()) {
			toolBar.addComponent(cb);
		}
		for (Map.Entry<String, List<ResourceCheckBox>> e : togglesByTitle.entrySet()) {
			toolBar.addComponent(new JLabel(" " + e.getKey() + ":"));
			for (ResourceCheckBox cb : e.getValue()) {
				toolBar.addComponent(cb);
			}
		}
		return toolBar;
	}

	/** Gathers the series check boxes of the chart under their title (one box per name). */
	private void collectToggles(ProfileChart chart) {
		if (chart.getSeriesData() == null || chart.getSeriesData().getFirst() == null) {
			return;
		}
		List<ResourceCheckBox> list = togglesByTitle.computeIfAbsent(chart.getSeriesData().getFirst(), k -> new ArrayList<>());
		for (ResourceCheckBox cb : chart.getSeriesData().getSecond()) {
			boolean known = false;
			for (ResourceCheckBox have : list) {
				known |= have.getText() != null && have.getText().equals(cb.getText());
			}
			if (!known) {
				list.add(cb);
			}
		}
	}

	/** Rebuilds the charts (see refreshCharts). */
	public void rebuildCharts() {
		refreshCharts();
	}

	/** Widens the shared time axis to include the range (null is ignored). */
	protected void addXRange(NumericRange range) {
		if (range == null) {
			return;
		}
		xRange = xRange == null ? new NumericRange(range.minimum(), range.maximum())
				: new NumericRange(Math.min(xRange.minimum(), range.minimum()), Math.max(xRange.maximum(), range.maximum()));
	}

	protected void mergeXRange(NumericRange range) {
		addXRange(range);
	}

	protected void updateXRange(NumericRange range) {
		addXRange(range);
	}

	/** Makes the range the shared time axis (replacing the one gathered so far; null is ignored). */
	protected void applyRange(NumericRange range) {
		if (range != null) {
			xRange = new NumericRange(range.minimum(), range.maximum());
		}
	}

	protected void setXAxisRange(NumericRange range) {
		applyRange(range);
	}

	public NumericRange getXRange() {
		return xRange;
	}

	// ------------------------------------------------------------------------------- building

	/**
	 * Rebuilds the charts: samples are read the first time, then the charts of each device (by device
	 * name) are laid out under the toolbar, all on the same time axis.
	 */
	public void refreshCharts() {
		if (building) {
			return;
		}
		if (!samplesLoaded) {
			samplesLoaded = true;
			loadSamples();
		}
		xRange = null;
		togglesByTitle.clear();
		Map<VitisObject.Device, List<ProfileChart>> byDevice = new TreeMap<>(Comparator.comparing(VitisObject.Device::getName));
		building = true;
		try {
			byDevice.putAll(buildDeviceCharts());
		} finally {
			building = false;
		}
		for (List<ProfileChart> list : byDevice.values()) {
			for (ProfileChart chart : list) {
				collectToggles(chart);
			}
		}
		charts.clear();
		chartsPanel.removeAll();
		if (getComponentCount() > 1) {
			remove(((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.NORTH));
		}
		add(buildPopupMenu(), BorderLayout.NORTH);
		int height = isDetailed() ? 260 : 180;
		for (Map.Entry<VitisObject.Device, List<ProfileChart>> e : byDevice.entrySet()) {
			if (e.getValue().isEmpty()) {
				continue;
			}
			JPanel device = new JPanel(new GridLayout(e.getValue().size(), 1, 0, 4));
			device.setBorder(BorderFactory.createTitledBorder(e.getKey().getName()));
			for (ProfileChart chart : e.getValue()) {
				if (xRange != null) {
					chart.setXAxisWithSnapshot(new Axis(new NumericRange(xRange.minimum(), xRange.maximum()), getXAxisTitle()));
				}
				chart.setPreferredSize(new Dimension(600, height));
				device.add(chart);
				charts.add(chart);
			}
			chartsPanel.add(device);
		}
		if (charts.isEmpty()) {
			chartsPanel.add(new JLabel("No data to chart."));
		}
		revalidate();
		repaint();
	}

	/** The charts shown, in device order. */
	public List<ProfileChart> getCharts() {
		return new ArrayList<>(charts);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		if (!samplesLoaded) {
			refreshCharts();
		}
	}

	// ------------------------------------------------------------------------------- chart events

	@Override
	public void onSelected(WaveformObject rowObject) {
		selected = rowObject;
	}

	@Override
	public void onAdded(DisplayComponent rowComponent) {
		refreshCharts();
	}

	@Override
	public void onRemoved(DisplayComponent rowComponent) {
		refreshCharts();
	}

	/** What was last selected in a chart, or null. */
	public Object getSelected() {
		return selected;
	}
}
