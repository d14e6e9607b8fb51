/*
 * Shows the settings page for Tcl console colors as one name/color table built on ColorTableModel.
 * createColorEntries lists nine console color keys in display order. An edit passes through the
 * model into the page's color scheme and returns here through updateTable, which fires a full data
 * change. buildPanel puts the shared header above the table panel in contentPanel.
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

public class ConsoleColorPage extends AbstractColorPage
{
	private final static String PAGE_NAME = "Console";
	private ResourceTable colorTable;
	private JPanel tablePanel;

	public ConsoleColorPage(SettingsDialog owner)
	{
		super(owner, PAGE_NAME);
	}

	@Override
	protected void buildContent()
	{
		// The model gets the dialog and this page so that a color edit can mark the dialog
		// modified and call back into updateTable.
		ColorTableModel model = new ColorTableModel(owner, this, createColorEntries());
		String tableName = "Highlight colors Table";
		colorTable = new ResourceTable(model, PAResourceQtoS.SettingsColorsConsolePage_HIGHLIGHT_COLORS_TABLE);
		colorTable.adjustColumns();

		// build table panel
		tablePanel = createTablePanel(colorTable);

		// build the final panel
		buildPanel();
	}

	private ArrayList<ColorTableModel.ColorEntry> createColorEntries()
	{
		// Rows appear in the order they are added below, starting with Background and ending with
		// Cursor Color.
		ArrayList<ColorTableModel.ColorEntry> entries = new ArrayList<ColorTableModel.ColorEntry>();
		addEntry("Background", AppSettings.ColorKey.CONSOLE_BACKGROUND, entries);
		addEntry("Foreground", AppSettings.ColorKey.CONSOLE_FOREGROUND, entries);
		addEntry("Find Highlight Background", AppSettings.ColorKey.CONSOLE_FIND_HIGHLIGHT_BACKGROUND, entries);
		addEntry("Selection Color", AppSettings.ColorKey.CONSOLE_SELECTION_BACKGROUND, entries);
		addEntry("Matching Words Background", AppSettings.ColorKey.CONSOLE_MATCHING_WORD_HIGHLIGHT_BACKGROUND, entries);
		addEntry("Command Text", AppSettings.ColorKey.CONSOLE_COMMAND_TEXT, entries);
		addEntry("Error Text", AppSettings.ColorKey.CONSOLE_ERROR_TEXT, entries);
		addEntry("Warning Text", AppSettings.ColorKey.CONSOLE_WARNING_TEXT, entries);
		addEntry("Cursor Color", AppSettings.ColorKey.CONSOLE_CURSOR_COLOR, entries);


		return entries;
	}

	private void addEntry(String name, AppSettings.ColorKey key, ArrayList<ColorTableModel.ColorEntry> entries)
	{
		// Each entry keeps the scheme returned by getColorScheme when the list is built.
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
		return "Specify tcl console colors.";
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
		// Only the wrapper panel is rebuilt before reload. The table and its model are kept.
		buildPanel();
		reload();
	}

	@Override
	public void updateTable()
	{
		// Every row is redrawn, because the entries hold no colors and must be read again from the
		// scheme.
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
