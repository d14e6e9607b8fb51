package ui.dlg.settings.colors;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.SettingsPage;
import ui.frmwork.AppSettings;
import ui.utils.swing.panel.DescriptionLabel;
import ui.utils.table.grid.ResourceTable;

/**
 * Base of the color pages of the settings dialog. A page builds its panel in buildContent (a
 * header from createHeader above its tables or chart) and edits the colors of the dialog's working
 * settings (getColorScheme) in place.
 */
public abstract class AbstractColorPage extends SettingsPage
{
	private static final long serialVersionUID = 1L;

	/** The dialog that holds the page. */
	protected final SettingsDialog owner;

	/** The page's color table, for pages with a single table. */
	protected ResourceTable table;

	protected AbstractColorPage(SettingsDialog owner, String name)
	{
		super(owner, name);
		this.owner = owner;
	}

	/** Builds the page's panel and sets contentPanel. */
	protected abstract void buildContent();

	/** The table or chart shows the current colors again. */
	public abstract void updateTable();

	/** Whether the page applies to the current product and design. */
	protected abstract boolean isApplicable();

	/** Puts the page's own state back (the colors live in the scheme). */
	protected abstract void reset();

	@Override
	protected void createPanel()
	{
		buildContent();
	}

	/** The page puts the header in its own panel (createHeader), so only contentPanel is shown. */
	@Override
	protected void layoutPage()
	{
		removeAll();
		if(contentPanel != null)
		{
			add(contentPanel, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}

	/** Shows contentPanel again after the page rebuilt it. */
	protected void reload()
	{
		layoutPage();
		updateTable();
	}

	@Override
	public void refresh()
	{
		reload();
	}

	@Override
	protected void onReset()
	{
		reset();
		updateTable();
	}

	/** The description text of the page as a header component. */
	protected Component createHeader()
	{
		DescriptionLabel label = new DescriptionLabel(getDescription() != null ? getDescription() : "");
		label.setBorder(BorderFactory.createEmptyBorder(4, 4, 8, 4));
		return label;
	}

	/** A panel with the table in a scroll pane. */
	protected JPanel createTablePanel(JTable colorTable)
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JScrollPane(colorTable), BorderLayout.CENTER);
		return panel;
	}

	/** The colors that the page edits: the dialog's working settings. */
	protected AppSettings getColorScheme()
	{
		return owner.getSettings();
	}
}
