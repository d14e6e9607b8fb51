package ui.dlg.pages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import ui.dialog.BaseDialog;
import ui.dialog.DialogButtons.DialogOption;
import ui.dialog.OptionsPage;
import ui.utils.swing.tabs.TabbedPane;

/**
 * A dialog of option pages, one tab per page (built when first shown). OK and Apply let every built
 * page apply its values (a page that refuses is shown and the dialog stays); a page turns the Apply
 * button on when something on it changed. Restore Defaults puts the shown page back to the defaults.
 */
public class PagedDialog extends BaseDialog
{
	private static final long serialVersionUID = 1L;

	private final List<OptionsPage> m_pages = new ArrayList<>();
	private final TabbedPane m_tabs = new TabbedPane(null);

	public PagedDialog(Object parent, String title)
	{
		super(parent, title, DialogOption.APPLY_OK_CANCEL_OPTION);
		m_tabs.addChangeListener(e -> buildSelected());
	}

	/** Adds a page (a tab); the page tells the dialog to turn its buttons on or off. */
	public void addPage(OptionsPage page)
	{
		m_pages.add(page);
		page.addButtonListener(this::onButtonEvent);
		m_tabs.addTab(page.getTitle(), page.getIcon(), page);
	}

	public List<OptionsPage> getPages()
	{
		return new ArrayList<>(m_pages);
	}

	/** The page with a title, null when there is none. */
	public OptionsPage findPage(String title)
	{
		for(OptionsPage page : m_pages)
		{
			if(page.getTitle().equals(title))
			{
				return page;
			}
		}
		return null;
	}

	/** Shows a page (and builds it). */
	public void selectPage(OptionsPage page)
	{
		int index = m_pages.indexOf(page);
		if(index >= 0)
		{
			m_tabs.setSelectedIndex(index);
			buildSelected();
		}
	}

	public OptionsPage getSelectedPage()
	{
		int index = m_tabs.getSelectedIndex();
		return index >= 0 && index < m_pages.size() ? m_pages.get(index) : null;
	}

	private void buildSelected()
	{
		OptionsPage page = getSelectedPage();
		if(page != null && !page.isInitialized())
		{
			page.initComponents();
			page.revalidate();
		}
	}

	private void onButtonEvent(ActionEvent e)
	{
		boolean enable = e.getID() == OptionsPage.BUTTON_ENABLE;
		String name = e.getActionCommand();
		JButton button = "APPLY".equals(name) ? getApplyButton() : "OK".equals(name) ? getOkButton()
			: "CANCEL".equals(name) ? getCancelButton() : null;
		if(button != null)
		{
			button.setEnabled(enable);
		}
	}

	/**
	 * Lets every built page apply its values.
	 *
	 * @return false when a page refused (it is shown)
	 */
	public boolean applyPages()
	{
		for(OptionsPage page : m_pages)
		{
			if(!page.apply())
			{
				selectPage(page);
				return false;
			}
		}
		if(getApplyButton() != null)
		{
			getApplyButton().setEnabled(false);
		}
		return true;
	}

	@Override
	protected Component createPanel()
	{
		JPanel panel = new JPanel(new BorderLayout());
		m_tabs.setPreferredSize(new Dimension(640, 460));
		panel.add(m_tabs, BorderLayout.CENTER);
		JButton defaults = new JButton("Restore Defaults");
		defaults.addActionListener(e -> {
			OptionsPage page = getSelectedPage();
			if(page != null && page.isInitialized())
			{
				page.restoreDefaults();
			}
		});
		JPanel south = new JPanel(new BorderLayout());
		south.add(defaults, BorderLayout.WEST);
		panel.add(south, BorderLayout.SOUTH);
		buildSelected();
		return panel;
	}

	@Override
	public void onApply()
	{
		applyPages();
	}

	@Override
	public void onOk()
	{
		if(applyPages())
		{
			super.onOk();
		}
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
			getApplyButton().setEnabled(false);
		}
		super.showDialog();
	}
}
