/*
 * Presents device view colors as two stacked tables: a fixed-height table of four general colors
 * above an "Object Types" table of floorplan type colors. The general table uses ColorTableModel
 * over device keys. The floorplan table uses FloorplanTypeModel over the floorplan keys and type
 * colors from AppSettings, with one model column hidden from view. buildContent must run before
 * buildPanel or refresh, since both use the panels and tables it creates.
 */
package ui.dlg.settings.colors;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

import ui.dlg.settings.SettingsDialog;
import ui.frmwork.AppSettings;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.TitleBorder;
import ui.utils.table.grid.ResourceTable;

public class DeviceColorPage extends AbstractColorPage
{
	private final static String PAGE_NAME = "Device";

	private ResourceTable generalTable;
	private JPanel generalPanel;

	private ResourceTable floorplanTable;
	private JPanel floorplanPanel;

	public DeviceColorPage(SettingsDialog owner)
	{
		super(owner, PAGE_NAME);
	}

	@Override
	protected void buildContent()
	{
		// General colors
		ColorTableModel model = new ColorTableModel(owner, this, createDeviceEntries());
		String tableName = "Device general colors Table";
		generalTable = new ResourceTable(model, PAResourceQtoS.SettingsColorsDevicePage_DEVICE_GENERAL_COLORS_TABLE);
		generalTable.adjustColumns();
		generalPanel = createTablePanel(generalTable);

		// various floorplan types
		List<AppSettings.ColorKey> keys = new ArrayList<AppSettings.ColorKey>(AppSettings.getFloorplanColorKeys((Boolean)null));
		// The keys are copied into a new list before the insert, so the collection returned by
		// getFloorplanColorKeys is left unchanged. CLOCK_DISTRIBUTION becomes the first floorplan
		// row.
		keys.add(0, AppSettings.ColorKey.CLOCK_DISTRIBUTION);

		FloorplanTypeModel floorplanTypeModel = new FloorplanTypeModel(keys, AppSettings.getFloorplanTypeColors());
		String floorplanTableName = "Xgd Floorplan Type Table";
		// Rows follow the order of the keys list, so the row for CLOCK_DISTRIBUTION is at the top.
		floorplanTable = new ResourceTable(floorplanTypeModel, PAResourceQtoS.SettingsColorsDevicePage_XGD_FLOORPLAN_TYPE_TABLE);

		// hide the second column
		floorplanTable.getColumnModel().removeColumn(floorplanTable.getColumnModel().getColumn(1));
		floorplanTable.adjustColumns();
		floorplanPanel = createTablePanel(floorplanTable);

		TitleBorder titledBorder = SwingUtils.createTitledBorder("Object Types", true);
		// The titled border marks the floorplan table off from the general table above it.
		floorplanPanel.setBorder(titledBorder);

		// build the final panel
		buildPanel();
	}

	private ArrayList<ColorTableModel.ColorEntry> createDeviceEntries()
	{
		ArrayList<ColorTableModel.ColorEntry> entries = new ArrayList<ColorTableModel.ColorEntry>();
		// The four general rows, in display order.
		addEntry("Background", AppSettings.ColorKey.DEVICE_BACKGROUND, entries);
		addEntry("Foreground", AppSettings.ColorKey.DEVICE_FOREGROUND, entries);
		addEntry("Selection", AppSettings.ColorKey.DEVICE_SELECTION, entries);
		addEntry("Markers", AppSettings.ColorKey.DEVICE_MARKERS, entries);
		return entries;
	}

	private void addEntry(String name, AppSettings.ColorKey key, ArrayList<ColorTableModel.ColorEntry> entries)
	{
		entries.add(new ColorTableModel.ColorEntry(getColorScheme(), name, key));
	}

	/**
	 * page description
	 *
	 * @return page description
	 */
	@Override
	protected String getDescription()
	{
		return "Specify colors associated to device view.";
	}

	private void buildPanel()
	{
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(createHeader(), BorderLayout.NORTH);

		// Add general panel to north and the floorplan panel to center
		JPanel tablesPanel = new JPanel(new BorderLayout());

		// In BorderLayout's NORTH slot only the preferred height of 130 is used and the width is
		// stretched to the container, so the width passed here has no effect.
		generalPanel.setPreferredSize(new Dimension(generalPanel.getWidth(), 130));
		tablesPanel.add(generalPanel, BorderLayout.NORTH);
		// The floorplan table sits in CENTER and takes all the height left below the fixed general
		// table.
		tablesPanel.add(floorplanPanel, BorderLayout.CENTER);
		mainPanel.add(tablesPanel, BorderLayout.CENTER);

		contentPanel = mainPanel;
	}

	@Override
	public void refresh()
	{
		buildPanel();
		reload();
		// Both tables are resized after reload, the general table first.
		generalTable.adjustColumns();
		floorplanTable.adjustColumns();
	}

	@Override
	public void updateTable()
	{
		// Both tables' models are notified here. The null checks cover calls made
		// before buildContent has run.
		if(floorplanTable != null)
		{
			((AbstractTableModel)floorplanTable.getModel()).fireTableDataChanged();
		}
		if(generalTable != null && generalTable.getModel() instanceof AbstractTableModel)
		{
			((AbstractTableModel)generalTable.getModel()).fireTableDataChanged();
		}
	}

	@Override
	protected boolean isApplicable()
	{
		return true;
	}

	@Override
	protected void reset()
	{
		// do nothing
	}
}
