/*
 * Builds one stacked horizontal bar chart per device from StreamData. Each transfer becomes a
 * category labelled "master to slave", and three series (Active, Starved, Stalled) hold its link
 * utilization, starve and stall percentages. The constructor runs buildCharts, which groups
 * transfers by device. It then wraps each chart in a titled container sized by its category axis
 * and puts a legend under the last chart only. Tooltips split a bar's category label back into
 * master and slave names and use findTransfer to fetch that transfer's full figures for the
 * hovered device.
 */
package ui.profile.tables;

import com.jidesoft.chart.Orientation;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.axis.CategoryAxis;
import com.jidesoft.chart.model.ChartCategory;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.CategoryRange;
import com.jidesoft.range.NumericRange;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang.WordUtils;

import ui.profile.resources.strings.LogReportStrings;
import ui.core.views.charts.bar.ProfileBarChart;
import ui.views.vitis.profile.tables.ProfileTypes.StreamColumn;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.Profile.StreamData;
import ui.data.vitis.protobuf.Profile.StreamDataTransfer;
import ui.data.vitis.protobuf.VitisObject.Device;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.layout.VerticalLayout;
import ui.utils.table.ChartLegend;
import ui.utils.table.LabeledChartModel;
import ui.utils.table.tooltip.ChartToolTip;

class StreamChartsPanel extends ui.utils.swing.panel.BorderPanel {

	/**
	 * Declaration order matters: buildCharts indexes its per-state model list by ordinal, so the
	 * models are added in this order. The colours are light palette entries 2, 0 and 1.
	 */
	private enum StreamState {

		ACTIVE(ProfileChartUtils.lightPalette.get(2)), STARVED(ProfileChartUtils.lightPalette.get(0)), STALLED(
				ProfileChartUtils.lightPalette.get(1));

		/**
		 * Enum.valueOf expects the constant name, such as "ACTIVE", not the display name "Active".
		 * Any other string throws IllegalArgumentException.
		 */
		public static StreamState fromName(String name) {
			return Enum.valueOf(StreamState.class, name);
		}

		private Color color;

		private StreamState(Color color) {
			this.color = color;
		}

		/**
		 * Matches the display name from getName, which is also the chart model's name, so a model
		 * named "Stalled" gets STALLED's colour. An unmatched name gives black.
		 */
		public static Color colorForName(String name) {
			for (StreamState stream : StreamState.values()) {
				if (name.equals(stream.getName())) {
					return stream.color;
				}
			}
			return Color.black;
		}

		/**
		 * For example, STARVED becomes "starved" and then "Starved".
		 */
		public String getName() {
			return WordUtils.capitalizeFully(toString().toLowerCase());
		}
	}

	/**
	 * Supplies the transfers for chart building and for the tooltip lookups in findTransfer.
	 */
	Profile.StreamData streamData;
	private List<ProfileBarChart> chartPanels;

	public StreamChartsPanel(StreamData streamData) {
		super(new VerticalLayout(0, 10));
		setBorder(SwingUtils.createBorder(0, 0, 20, 0));
		this.streamData = streamData;
		buildCharts();
		setOpaque(false);
		// plotCount lets the loop recognise the last chart, which alone gets the legend and full
		// height.
		int plotCount = chartPanels.size();
		int i = 0;
		for (ProfileBarChart chartPanel : chartPanels) {
			i++;
			ui.utils.swing.panel.BorderPanel container = new ui.utils.swing.panel.BorderPanel(new BorderLayout());
			container.setBorder(SwingUtils.createBorder(0, 5, 0, 0));
			container.add(new JLabel(chartPanel.getName(), JLabel.CENTER), BorderLayout.NORTH);
			// The height is 50 pixels per unit of the Y axis range size, with a minimum of 175.
			// For example, a range size of 5 gives 250.
			int height = Math.max(175, (int) chartPanel.getYAxis().getRange().size() * 50);
			container.setPreferredSize(
					SwingUtils.createDimension(chartPanel.getChartWidth(), height - (i == plotCount ? 0 : 32)));
			container.add(chartPanel, BorderLayout.CENTER);
			// Every chart has the same three state models, so one legend under the last chart
			// serves them all.
			if (i == plotCount) {
				JPanel legendRenderer = new ui.utils.swing.panel.BorderPanel();
				legendRenderer.add(new ChartLegend(chartPanel, chartPanel.getModels().size()));
				container.add(legendRenderer, BorderLayout.SOUTH);
			}
			add(container);
		}
	}

	/**
	 * finds the StreamDataTransfer based on the master port and slave port string
	 *
	 * @param master the string representation of the master cu port
	 * @param slave  the string representation of the slave cu port
	 * @param device the device the transfer belongs to
	 */
	private StreamDataTransfer findTransfer(String master, String slave, Device device) {
		// Without stream data there is nothing to search, so no transfer is found.
		if (streamData == null) {
			return null;
		}
		for (StreamDataTransfer transfer : streamData.getEntriesList()) {
			// Returns the first transfer whose master name, slave name and device all match; later
			// duplicates are never reached.
			if (transfer.getMasterPort().getName().equals(master)
					&& transfer.getSlavePort().getName().equals(slave)) {
				// Devices are compared with the protobuf message's value equality, not by
				// identity.
				if (device.equals(transfer.getDevice())) {
					return transfer;
				}
			}
		}
		return null;
	}

	/**
	 * Iterates through all transfers and organizes them into lists for each device
	 */
	private Map<Device, List<StreamDataTransfer>> groupTransfersByDevice() {
		Map<Device, List<StreamDataTransfer>> transfersByDevice = new HashMap<>();
		for (StreamDataTransfer transfer : streamData.getEntriesList()) {
			Device device = transfer.getDevice();
			List<StreamDataTransfer> transfers;
			// Transfers with equal Device messages share one list, since the map key uses the
			// message's value equality and hash. Putting the list back after adding is harmless
			// for an existing key.
			if (transfersByDevice.containsKey(device)) {
				transfers = transfersByDevice.get(device);
			} else {
				transfers = new ArrayList<>();
			}
			transfers.add(transfer);
			transfersByDevice.put(device, transfers);
		}
		return transfersByDevice;
	}

	private void buildCharts() {
		Map<Device, List<StreamDataTransfer>> deviceTransfers = groupTransfersByDevice();
		// There is one chart per device. With no transfers the list stays empty and the
		// constructor adds no containers.
		chartPanels = new ArrayList<>(deviceTransfers.size());
		for (Map.Entry<Device, List<StreamDataTransfer>> e : deviceTransfers
				.entrySet()) {

			// Create our models for each stream state
			List<DefaultChartModel> models = new ArrayList<>();
			Device device = e.getKey();
			// The models are created in StreamState.values() order, so models.get(state.ordinal())
			// below returns the model for that state.
			for (StreamState state : StreamState.values()) {
				String name = state.getName();
				models.add(new LabeledChartModel(name, getDescription(state)));
			}
			CategoryRange range = new CategoryRange();
			// Fill the range with each transfer of this device
			for (StreamDataTransfer transfer : e.getValue()) {
				// Create a stream transfer range element
				String name = transfer.getMasterPort().getName() + " to " + transfer.getSlavePort().getName();
				ChartCategory category = new ChartCategory(name);
				range.add(category);
				// Assign the points to each model
				for (StreamState state : StreamState.values()) {
					DefaultChartModel model = models.get(state.ordinal());

					float val = 0;
					switch (state) {
						case ACTIVE:
							val = transfer.getLinkUtilization();
							break;
						case STALLED:
							val = transfer.getLinkStall();
							break;
						case STARVED:
							val = transfer.getLinkStarve();
							break;
						default:
							break;
					}

					// Only positive values become points, so a state at zero adds no bar segment.
					// For example, utilization 60, stall 0 and starve 40 stack as two segments, 60
					// and 40.
					if (val > 0) {
						model.addPoint(val, category);
					}
				}
			}

			// Create the chart panel and add the data models as horizontal bars
			ProfileBarChart chartPanel = new ProfileBarChart();
			chartPanel.setStacked(true);
			chartPanel.setYAxis(new CategoryAxis(range));
			// The X axis runs to 105 rather than 100, leaving a margin beyond a full 100% bar.
			chartPanel.setXAxis(new Axis(new NumericRange(0, 105d), "Time (%)"));
			for (DefaultChartModel model : models) {
				// Each model is named after its state's display name, so colorForName gives that
				// state's colour.
				ChartStyle style = new ChartStyle(StreamState.colorForName(model.getName()), false, false, true);
				style.setBarOrientation(Orientation.horizontal);
				chartPanel.addModel(model, style);
			}
			chartPanel.setMaxBarWidth(10);
			chartPanel.setName("CU streams for device " + device.getName()
					+ ": percentage of time active, stalled or starved");
			// The supplier runs when the tooltip is shown and reads the hovered point then. Device
			// is captured per loop pass, so each chart looks up its own device.
			ChartToolTip eo = new ChartToolTip(chartPanel,
					() -> createPointDetail(chartPanel.getCurrentChartPoint(), device));
			eo.setActive(true);
			chartPanels.add(chartPanel);
		}
	}

	private Component createPointDetail(Chartable point, Device device) {
		// A null point, when no bar is hovered, produces no tooltip.
		if (point == null) {
			return null;
		}
		// The label is split at the first " to ", and 4 is the separator's length. For example,
		// "cu_1/out to cu_2/in" gives master "cu_1/out" and slave "cu_2/in".
		String stream = ((ChartCategory) point.getY()).getName();
		StreamDataTransfer e = findTransfer(stream.substring(0, stream.indexOf(" to ")),
				stream.substring(stream.indexOf(" to ") + 4), device);
		// If no transfer matches the names and device, no tooltip is shown.
		if (e == null) {
			return null;
		}
		FormPanel tipPanel = new FormPanel(false, new Insets(2, 2, 2, 2));
		tipPanel.setOpaque(false);
		// index is the form row. It advances after each label and value pair, and the final pair
		// leaves it unchanged.
		int index = 0;
		JLabel label = tipPanel.addLabel(0, index++, "Stream " + stream, true);
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		tipPanel.addLabel(0, index, StreamColumn.DEVICE_COL.getLabel());
		tipPanel.addLabel(1, index++, e.getDevice().getName(), true);
		tipPanel.addLabel(0, index, StreamColumn.NUM_TRANSFERS_COL.getLabel());
		tipPanel.addLabel(1, index++, Long.toString(e.getNumTransfers()), true);
		tipPanel.addLabel(0, index, StreamColumn.TRANSFER_RATE_COL.getLabel());
		// Rate and average size are formatted to four decimals; the three percentages below use
		// three.
		tipPanel.addLabel(1, index++, SummaryUtils.fourDecimalFormat.format(e.getTransferRate().getValue()) + " MB/s",
				true);
		tipPanel.addLabel(0, index, StreamColumn.AVG_SIZE_COL.getLabel());
		tipPanel.addLabel(1, index++, SummaryUtils.fourDecimalFormat.format(e.getAvgSize().getValue()) + " KB", true);
		tipPanel.addLabel(0, index, StreamColumn.UTILIZATION_COL.getLabel());
		tipPanel.addLabel(1, index++, SummaryUtils.threeDecimalFormat.format(e.getLinkUtilization()) + " %", true);
		tipPanel.addLabel(0, index, StreamColumn.STALL_COL.getLabel());
		tipPanel.addLabel(1, index++, SummaryUtils.threeDecimalFormat.format(e.getLinkStall()) + " %", true);
		tipPanel.addLabel(0, index, StreamColumn.STARVE_COL.getLabel());
		tipPanel.addLabel(1, index, SummaryUtils.threeDecimalFormat.format(e.getLinkStarve()) + " %", true);
		return tipPanel;
	}

	/**
	 * Returns the description resource of the chart stream information based
	 * on stream state
	 *
	 * @param state the stream state
	 * @return the description resource, or null
	 */
	public static HResource getDescription(StreamState state) {
		// Maps each state to its explanatory string resource for the chart model. The default
		// branch returns null.
		LogReportStrings description = null;
		switch (state) {
			case ACTIVE:
				description = LogReportStrings.ProfileStreamTransferChartPanel_ACTIVE_STREAM_CONSUMER_UTILIZED;
				break;
			case STALLED:
				description = LogReportStrings.ProfileStreamTransferChartPanel_STALLED_STREAM_PRODUCER_READY;
				break;
			case STARVED:
				description = LogReportStrings.ProfileStreamTransferChartPanel_STARVED_STREAM_PRODUCER_NOT_SENDING;
				break;
			default:
				break;

		}
		return description;
	}
}
