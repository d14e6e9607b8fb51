/*
 * Builds the Settings panel of a profile summary node. createContent reads the ProfileSummary held
 * by source and fills a read-only two-column table. The table has one row for each non-empty fixed
 * setting, then one row for each runtime ini setting. The table is returned wrapped in a scroll
 * pane.
 */
package ui.core.reports.profile.tables;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.profile.tables.ChartContainer;
import ui.profile.tables.ProfileSampleReader;
import ui.profile.tables.ReportSection;

/**
 * The "Settings" node of the profile summary: a table of the run's settings (application, platform,
 * versions, target, devices, times) followed by its runtime ini settings.
 */
public class SettingsNode extends ChartContainer {

	public SettingsNode(ReportSection section) {
		super(section);
	}

	@Override
	protected Object createContent() {
		Object o = source.getUserObject();
		// Anything other than a summary that has settings gives no content (null), so the node
		// shows nothing instead of an empty table.
		if (!(o instanceof Profile.ProfileSummary) || !((Profile.ProfileSummary) o).hasSettings()) {
			return null;
		}
		Profile.ProfileSummary summary = (Profile.ProfileSummary) o;
		Profile.Settings s = summary.getSettings();
		// Overriding isCellEditable makes every cell read-only, because the rows are only for
		// display.
		DefaultTableModel model = new DefaultTableModel(new Object[] { "Setting", "Value" }, 0) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		add(model, "Name", s.getName());
		add(model, "Application", s.getApplication());
		add(model, "Target", ProfileSampleReader.getTargetName(summary));
		add(model, "Platform", s.getTargetPlatform());
		// Device names are joined with ", ": devices A and B give "A, B". No devices give an empty
		// text, which add then skips.
		StringBuilder devices = new StringBuilder();
		for (VitisObject.Device d : s.getTargetDevicesList()) {
			devices.append(devices.length() > 0 ? ", " : "").append(d.getName());
		}
		add(model, "Devices", devices.toString());
		add(model, "Tool Version", s.getToolVersion());
		add(model, "XRT Version", s.getXrtVersion());
		add(model, "Build Branch", s.getBuildVersionBranch());
		add(model, "Build Date", s.getBuildVersionDate());
		add(model, "Build Hash", s.getBuildVersionHash());
		add(model, "Generated", ProfileSampleReader.formatEpochTime(summary));
		add(model, "Run Time", ProfileSampleReader.formatRunTime(summary));
		// Ini settings come after the fixed rows, in list order, with their own names in the
		// Setting column.
		for (VitisObject.Setting ini : s.getXrtIniSettingsList()) {
			add(model, ini.getName(), ini.getValue());
		}
		JTable table = new JTable(model);
		table.setName("profile_settings_table");
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Null or empty values add no row, so settings that are missing leave no blank lines in the
	 * table.
	 */
	private static void add(DefaultTableModel model, String name, String value) {
		if (value != null && !value.isEmpty()) {
			model.addRow(new Object[] { name, value });
		}
	}
}
