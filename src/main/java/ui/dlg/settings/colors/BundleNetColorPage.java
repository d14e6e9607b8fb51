/*
 * Provides the settings page for bundle net colors as one resource table over a BundleNetModel,
 * placed below the shared page header. buildContent creates the table and its panel once, and
 * buildPanel wraps the header and that panel into contentPanel. refresh rebuilds only this
 * wrapper, reloads, and resizes the columns again.
 */
package ui.dlg.settings.colors;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

import ui.dlg.settings.SettingsDialog;
import ui.resource.PAResourceQtoS;
import ui.utils.table.grid.ResourceTable;

public class BundleNetColorPage extends AbstractColorPage
{
	private final static String PAGE_NAME = "Bundle Nets";
	private JPanel tablePanel;

	public BundleNetColorPage(SettingsDialog owner)
	{
		super(owner, PAGE_NAME);
	}

	@Override
	protected void buildContent()
	{
		BundleNetModel model = new BundleNetModel();
		String tableName = "Bundle Net Display Table";
		// The table goes into the inherited table field, which refresh and updateTable later read.
		table = new ResourceTable(model, PAResourceQtoS.SettingsColorsBundleNetsPage_BUNDLE_NET_DISPLAY_TABLE);
		table.adjustColumns();

		// build table panel
		tablePanel = createTablePanel(table);

		// build the final panel
		buildPanel();
	}

	/**
	 * page description
	 *
	 * @return page description
	 */
	@Override
	protected String getDescription()
	{
		return "Specify colors associated to bundle nets.";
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
		// A fresh wrapper panel is built before reload runs. Columns are resized last, after the
		// reload.
		buildPanel();
		reload();
		table.adjustColumns();
	}

	@Override
	public void updateTable()
	{
		// This stays null until buildContent has run, so an early call does nothing.
		if(table != null)
		{
			((AbstractTableModel)table.getModel()).fireTableDataChanged();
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
	}

}
