package ui.dlg.settings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import ui.utils.swing.panel.DescriptionLabel;

/**
 * One page of the settings dialog. A page is built the first time it is shown: createPanel sets
 * contentPanel (or adds sections with addPanel), and the page shows a description header above
 * it. Pages write their values in applyChanges when the dialog applies.
 */
public abstract class SettingsPage extends JPanel
{
	/** Title of the page that configures LSF launching. */
	private static final String LSF_PAGE_TITLE = "LSF";

	/** The dialog that holds this page. */
	protected final SettingsDialog settingsDialog;

	/** Stores the page's settings into the application settings at once (for pages whose apply must reach the open editors). */
	protected final SettingsDialog.SettingsSession sessionManager;

	/** The body of the page, set by createPanel. */
	protected Component contentPanel;

	private final String m_title;
	private final String m_name;
	private final List<Section> m_sections = new ArrayList<>();
	private boolean m_built;
	private boolean m_modified;

	protected SettingsPage(SettingsDialog settingsDialog, String title)
	{
		this(settingsDialog, title, title);
	}

	/**
	 * @param title the title shown in the dialog's page list
	 * @param name the name findPage looks the page up by
	 */
	protected SettingsPage(SettingsDialog settingsDialog, String title, String name)
	{
		super(new BorderLayout());
		this.settingsDialog = settingsDialog;
		this.sessionManager = settingsDialog != null ? settingsDialog.getSession() : null;
		m_title = title;
		m_name = name;
		setName(name);
	}

	/** The title of the LSF page, the key to find it with SettingsDialog.findPage. */
	public static String getPageTitle()
	{
		return LSF_PAGE_TITLE;
	}

	public String getTitle()
	{
		return m_title;
	}

	public String getPageName()
	{
		return m_name;
	}

	public SettingsDialog getSettingsDialog()
	{
		return settingsDialog;
	}

	// ---- building ----

	/** Builds the body of the page: sets contentPanel or adds sections with addPanel. */
	protected void createPanel()
	{
		buildLayout();
	}

	/** The other form of {@link #createPanel()}: builds the body (sets contentPanel). */
	protected void buildLayout()
	{
		// a page without content shows its sections only
	}

	/** A panel for a part of the page's body (components go to its center). */
	protected JPanel createContentPanel()
	{
		return new JPanel(new BorderLayout());
	}

	/**
	 * After the page built its body again (contentPanel): the page counts as built with that body,
	 * and the dialog lays it out when it shows the page.
	 */
	protected void resetPage()
	{
		m_sections.clear();
		m_built = true;
	}

	/** The text above the page body. */
	protected String getDescription()
	{
		return null;
	}

	/**
	 * Adds a titled section to the page at the given position. Without a contentPanel, one section
	 * is shown as the body and several are shown as tabs.
	 */
	protected void addPanel(Component panel, int index, String title)
	{
		Section section = new Section(panel, title);
		m_sections.add(Math.max(0, Math.min(index, m_sections.size())), section);
	}

	/** Builds the page the first time; later calls do nothing. */
	public void ensureBuilt()
	{
		if(!m_built)
		{
			m_built = true;
			m_sections.clear();
			createPanel();
			layoutPage();
		}
	}

	public boolean isBuilt()
	{
		return m_built;
	}

	/** Puts the header and the body into the page. */
	protected void layoutPage()
	{
		removeAll();
		String description = getDescription();
		if(description != null && !description.isEmpty())
		{
			DescriptionLabel label = new DescriptionLabel(description);
			label.setBorder(BorderFactory.createEmptyBorder(4, 4, 8, 4));
			add(label, BorderLayout.NORTH);
		}
		Component body = contentPanel;
		if(body == null && m_sections.size() == 1)
		{
			body = m_sections.get(0).panel;
		}
		else if(body == null && !m_sections.isEmpty())
		{
			JTabbedPane tabs = new JTabbedPane();
			for(Section section : m_sections)
			{
				tabs.addTab(section.title, section.panel);
			}
			body = tabs;
		}
		if(body != null)
		{
			add(body, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}

	/** Builds the page again from its hooks. */
	public void refresh()
	{
		m_built = false;
		contentPanel = null;
		ensureBuilt();
	}

	// ---- state ----

	/** Called by the page when one of its inputs changed: the dialog can apply. */
	protected void notifyChanged()
	{
		onInputChanged();
	}

	protected void onInputChanged()
	{
		m_modified = true;
		if(settingsDialog != null)
		{
			settingsDialog.markModified();
		}
	}

	/** Whether an input of the page changed since the dialog last applied. */
	public boolean isInputModified()
	{
		return m_modified;
	}

	protected void clearModified()
	{
		m_modified = false;
	}

	/** Whether the page's values are valid, so the dialog may apply and close. */
	protected boolean canFinish()
	{
		return true;
	}

	/** Writes the page's values; false when they could not be applied. */
	protected boolean applyChanges()
	{
		return true;
	}

	/** Puts the page's values back to the defaults. */
	protected void onReset()
	{
	}

	/** The page became the shown page. */
	public void activate()
	{
		ensureBuilt();
		if(settingsDialog != null && settingsDialog.getSelectedPage() != this)
		{
			settingsDialog.selectPage(this);
		}
	}

	/** Another page is shown instead of this one. */
	protected void onDeactivate()
	{
	}

	@Override
	public String toString()
	{
		return m_title;
	}

	private static final class Section
	{
		final Component panel;
		final String title;

		Section(Component panel, String title)
		{
			this.panel = panel;
			this.title = title;
		}
	}
}
