/*
 * Provides the settings page for hierarchy view colors as a single name/color table on
 * ColorTableModel. createHierarchyEntries binds eight INST_HIER color keys to row names, and edits
 * made in the table go into the page's color scheme. buildPanel stacks the shared header over the
 * table panel, and refresh rebuilds that wrapper, reloads and resizes the columns.
 */
package ui.dlg.settings.colors;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

import ui.dlg.settings.SettingsDialog;
import ui.frmwork.AppSettings;
import ui.resource.PAResourceQtoS;
import ui.utils.table.grid.ResourceTable;

public class HierarchyColorPage extends AbstractColorPage
{
	private final static String PAGE_NAME = "Hierarchy View";
	private ResourceTable colorTable;
	private JPanel tablePanel;

	public HierarchyColorPage(SettingsDialog owner)
	{
		super(owner, PAGE_NAME);
	}

	@Override
	protected void buildContent()
	{
		// Passing the dialog and this page lets a color edit mark the dialog modified and trigger
		// updateTable.
		ColorTableModel model = new ColorTableModel(owner, this, createHierarchyEntries());
		String tableName = "Highlight colors Table";
		colorTable = new ResourceTable(model, PAResourceQtoS.SettingsColorsHierarchyPage_HIGHLIGHT_COLORS_TABLE);
		colorTable.adjustColumns();

		// build table panel
		tablePanel = createTablePanel(colorTable);

		// build the final panel
		buildPanel();
	}

	private ArrayList<ColorTableModel.ColorEntry> createHierarchyEntries()
	{
		// Row order matches the add order below, from Background to Cell text.
		ArrayList<ColorTableModel.ColorEntry> entries = new ArrayList<ColorTableModel.ColorEntry>();
		addEntry("Background", AppSettings.ColorKey.INST_HIER_BACKGROUND, entries);
		addEntry("Foreground", AppSettings.ColorKey.INST_HIER_FOREGROUND, entries);
		addEntry("Selection", AppSettings.ColorKey.INST_HIER_SELECTION, entries);
		addEntry("Markers", AppSettings.ColorKey.INST_HIER_MARKERS, entries);
		addEntry("Leaf Cell Fill", AppSettings.ColorKey.INST_HIER_LEAF_CELL_FILL, entries);
		addEntry("Hierarchy Cell Fill", AppSettings.ColorKey.INST_HIER_FILL, entries);
		addEntry("Line Color", AppSettings.ColorKey.INST_HIER_LINE, entries);
		addEntry("Cell text", AppSettings.ColorKey.INST_HIER_TEXT, entries);
		return entries;
	}

	private void addEntry(String name, AppSettings.ColorKey key, ArrayList<ColorTableModel.ColorEntry> entries)
	{
		// Each entry reads and writes its color through the scheme returned by getColorScheme at
		// build time.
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
		return "Specify colors for hierarchy view.";
	}

	private void buildPanel()
	{
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(createHeader(), BorderLayout.NORTH);
		mainPanel.add(tablePanel, BorderLayout.CENTER);

		contentPanel = mainPanel;
	}

	@Override
	public void refresh()
	{
		// The wrapper panel is rebuilt before reload, and the columns are resized afterwards.
		buildPanel();
		reload();
		colorTable.adjustColumns();
	}

	@Override
	public void updateTable()
	{
		// Null before buildContent. Otherwise the full data change makes every row read its color
		// from the scheme again.
		if(colorTable != null)
		{
			((AbstractTableModel)colorTable.getModel()).fireTableDataChanged();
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
