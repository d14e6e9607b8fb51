package ui.dlg.settings;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

import ui.dialog.BaseDialog;
import ui.dlg.remotehosts.RemoteHostsDialog;
import ui.frmwork.AppSettings;
import ui.views.editor.popup.BaseEditor;
import ui.views.editor.popup.EditorFontsAndColors;
import ui.utils.swing.Dialogs;

/**
 * The settings dialog: a list of pages on the left and the selected page on the right. Pages edit
 * a working copy of the application settings (getSettings); Apply and OK let every built page
 * apply its values and then copy the working settings back into the application settings.
 */
public class SettingsDialog extends BaseDialog
{
	private static final long serialVersionUID = 1L;

	public static final String TITLE = "Settings";

	private final AppSettings m_target;
	private final AppSettings m_settings = new AppSettings();
	private final List<SettingsPage> m_pages = new ArrayList<>();
	private final DefaultListModel<SettingsPage> m_listModel = new DefaultListModel<>();
	private final JList<SettingsPage> m_pageList = new JList<>(m_listModel);
	private final CardLayout m_cards = new CardLayout();
	private final JPanel m_cardPanel = new JPanel(m_cards);
	private SettingsPage m_selected;
	private boolean m_modified;
	private boolean m_selecting;

	public SettingsDialog(Object parent)
	{
		this(parent, AppSettings.getInstance());
	}

	/**
	 * @param target the settings the dialog edits; pages work on a copy until Apply or OK
	 */
	public SettingsDialog(Object parent, AppSettings target)
	{
		super(parent, TITLE, DialogOption.APPLY_OK_CANCEL_OPTION);
		m_target = target;
		m_settings.copyFrom(target);
		m_pageList.setName("SettingsDialog_PAGES");
		m_pageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_pageList.addListSelectionListener(e -> {
			if(!e.getValueIsAdjusting() && !m_selecting && m_pageList.getSelectedValue() != null)
			{
				selectPage(m_pageList.getSelectedValue());
			}
		});
	}

	// ---- pages ----

	/** Adds a page at the end of the page list. */
	public void addPage(SettingsPage page)
	{
		m_pages.add(page);
		m_listModel.addElement(page);
		m_cardPanel.add(page, cardName(page));
		if(m_selected == null)
		{
			selectPage(page);
		}
	}

	public List<SettingsPage> getPages()
	{
		return Collections.unmodifiableList(m_pages);
	}

	/** The page with the given name or title, or null. */
	public SettingsPage findPage(String name)
	{
		if(name == null)
		{
			return null;
		}
		for(SettingsPage page : m_pages)
		{
			if(name.equals(page.getPageName()) || name.equals(page.getTitle()))
			{
				return page;
			}
		}
		return null;
	}

	/** The page with the given name or title, built so that its components exist; or null. */
	public SettingsPage getPage(String name)
	{
		SettingsPage page = findPage(name);
		if(page != null)
		{
			page.ensureBuilt();
		}
		return page;
	}

	public SettingsPage getSelectedPage()
	{
		return m_selected;
	}

	/** Shows the page: builds it when needed and selects it in the page list. */
	public void selectPage(SettingsPage page)
	{
		if(page == null || !m_pages.contains(page))
		{
			return;
		}
		if(m_selected != null && m_selected != page)
		{
			m_selected.onDeactivate();
		}
		m_selected = page;
		page.ensureBuilt();
		m_cards.show(m_cardPanel, cardName(page));
		m_selecting = true;
		try
		{
			m_pageList.setSelectedValue(page, true);
		}
		finally
		{
			m_selecting = false;
		}
	}

	/** Shows the page with the given name or title. */
	public void selectPage(String name)
	{
		selectPage(findPage(name));
	}

	/** Shows the page after it has rebuilt itself. */
	public void showPage(SettingsPage page)
	{
		if(page == null)
		{
			return;
		}
		if(!page.isBuilt())
		{
			page.ensureBuilt();
		}
		else
		{
			page.layoutPage();
		}
		selectPage(page);
	}

	public void selectRemoteHostsPage(RemoteHostsDialog page)
	{
		selectPage(page);
	}

	public void selectLsfPage(SettingsPage page)
	{
		selectPage(page);
	}

	private static String cardName(SettingsPage page)
	{
		return Integer.toHexString(System.identityHashCode(page));
	}

	// ---- settings ----

	/** The working copy of the settings that the pages edit. */
	public AppSettings getSettings()
	{
		return m_settings;
	}

	/** Something on a page changed: Apply becomes available. */
	public void markModified()
	{
		m_modified = true;
		if(getApplyButton() != null)
		{
			getApplyButton().setEnabled(true);
		}
	}

	public boolean isModified()
	{
		return m_modified;
	}

	/** The settings changed under the pages (for example a whole scheme was loaded): pages rebuild. */
	public void refreshSettings()
	{
		for(SettingsPage page : m_pages)
		{
			if(page.isBuilt() && page != m_selected)
			{
				page.refresh();
			}
		}
		markModified();
	}

	/** A read-only code editor for the pages' previews. */
	public BaseEditor createEditor()
	{
		BaseEditor editor = new BaseEditor();
		editor.setEditable(false);
		EditorFontsAndColors.apply(editor, m_settings);
		return editor;
	}

	private final SettingsSession m_session = new SettingsSession();

	public SettingsSession getSession()
	{
		return m_session;
	}

	/** Puts a page's settings into the application settings before the dialog applies the others. */
	public final class SettingsSession
	{
		/** Copies the settings into the application settings (their listeners hear of it). */
		public void store(AppSettings settings)
		{
			m_target.copyFrom(settings);
		}

		/** The working copy takes the application settings again (what was stored and any later change). */
		public void refresh()
		{
			m_settings.copyFrom(m_target);
		}
	}

	/** A font for the pages' previews. */
	public Font createFont(String name, int style, int size)
	{
		return new Font(name, style, size);
	}

	/**
	 * Lets every built page check and apply its values, then writes the working settings into the
	 * edited settings and saves them.
	 *
	 * @return false when a page refused its values (that page is shown)
	 */
	public boolean applySettings()
	{
		for(SettingsPage page : m_pages)
		{
			if(page.isBuilt() && !page.canFinish())
			{
				selectPage(page);
				Dialogs.showError(this, "The values on page '" + page.getTitle() + "' are not valid.", TITLE,
					JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		for(SettingsPage page : m_pages)
		{
			if(page.isBuilt() && !page.applyChanges())
			{
				selectPage(page);
				return false;
			}
			page.clearModified();
		}
		m_target.copyFrom(m_settings);
		m_target.save();
		m_modified = false;
		if(getApplyButton() != null)
		{
			getApplyButton().setEnabled(false);
		}
		return true;
	}

	// ---- dialog ----

	@Override
	protected Component createPanel()
	{
		JScrollPane listScroll = new JScrollPane(m_pageList);
		listScroll.setPreferredSize(new Dimension(200, 400));
		m_cardPanel.setPreferredSize(new Dimension(600, 400));
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, listScroll, m_cardPanel);
		split.setResizeWeight(0.0);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(split, BorderLayout.CENTER);
		return panel;
	}

	@Override
	public void onApply()
	{
		applySettings();
	}

	@Override
	public void onOk()
	{
		if(applySettings())
		{
			super.onOk();
		}
	}

	/** Shows the dialog; a non-modal dialog returns at once. */
	public void display()
	{
		showDialog();
	}

	@Override
	public void showDialog()
	{
		if(getContentPane().getComponentCount() == 0)
		{
			init();
		}
		if(getApplyButton() != null)
		{
			getApplyButton().setEnabled(m_modified);
		}
		super.showDialog();
	}

	/** Cancel with unapplied changes asks before discarding them. */
	@Override
	public void onCancel()
	{
		if(m_modified && !Dialogs.isSuppressed())
		{
			int answer = Dialogs.showConfirmDialog(this, "Discard the changed settings?", TITLE,
				JOptionPane.YES_NO_OPTION);
			if(answer != JOptionPane.YES_OPTION)
			{
				return;
			}
		}
		super.onCancel();
	}
}
