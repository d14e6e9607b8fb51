/*
 * Shows a list of pages on the left, the chosen page in the centre and an optional bold message on
 * top. updateEntries fills the list with enabled pages only. A pick by the user or through
 * selectEntry ends in showEntry, which swaps the page into the content area and records it as
 * selectedEntry. The renderer draws the row equal to selectedEntry as selected, and the painter
 * shifts each row down, so the marked row follows the shown page rather than the list's selection
 * model.
 */
package ui.data.coregen.parameters;

import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.coregen.debugport.BasePage;
import ui.dialog.FormPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.StringUtils3;
import ui.utils.lnf.LnfMetrics;
import ui.utils.plaf.list.ListUIBase;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.list.HighlightList;
import ui.utils.swing.list.RowHighlighter;
import ui.utils.swing.list.StyledCellRenderer;
import ui.utils.swing.panel.BorderPanel;

public class NavigationPanel extends BorderPanel
{
	private StyledLabel messageLabel;
	/**
	 * Pixels cut from the top of every row before it is painted, leaving a gap between rows.
	 */
	private static final int CELL_INSET = 7;

	private BorderPanel contentPanel;

	private List<BasePage> entries = new ArrayList<>();

	private HighlightList navList;
	/**
	 * Set only by showEntry; the renderer compares each row with it to decide which row to draw as
	 * selected.
	 */
	private BasePage selectedEntry;

	class NavigationCellRenderer extends StyledCellRenderer
	{
        @Override
		public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus)
		{
			// Overrides the list's own selection state, so a page shown by calling showEntry
			// directly is still drawn as selected.
			isSelected = value.equals(selectedEntry);

			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			applyComponentOrientation(list.getComponentOrientation());
			if (isSelected)
			{
				setForeground(list.getSelectionForeground());
			}
			else
			{
				// Only the unselected branch resets the background, so a selected row keeps the
				// background set by the superclass call.
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			setFont(list.getFont());
			setEnabled(list.isEnabled());
			setVerticalAlignment(SwingConstants.CENTER);
			setBorder(cellBorder);
			cellSelected = isSelected;
			highlighted = false;

			customizeStyledLabel(list, value, index, isSelected, cellHasFocus);
			return this;
		}

        @Override
		protected void customizeStyledLabel(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			super.customizeStyledLabel(list, value, index, isSelected, cellHasFocus);

            setEnabled(list.isEnabled());
            setForeground(isSelected ? selectedForeground : normalForeground);

            if (value instanceof BasePage)
			{
				// A page shows its title, passed through formatText, and its icon; other values
				// keep what the superclass set.
				setText(formatText(((BasePage) value).getPageTitle()));
				setIcon(((BasePage) value).getIcon());
			}
		}
	}

	private static class NavigationCellPainter extends ListUIBase
	{
        @Override
        protected void paintCell(Graphics graphics, int row, Rectangle bounds, ListCellRenderer cellRenderer, ListModel dataModel, ListSelectionModel selModel, int leadIndex)
		{
			Object value = dataModel.getElementAt(row);
			boolean hasFocus = (list.hasFocus() && (row == leadIndex));
			boolean isSelected = selModel.isSelectedIndex(row);
			Component renderer = cellRenderer.getListCellRendererComponent(list, value, row, isSelected, hasFocus);
			int cx = bounds.x;
			// A row 30 pixels tall is painted from y+7 with a height of 23, so its top 7 pixels
			// stay empty.
			int cy = bounds.y + CELL_INSET;
			int cw = bounds.width;
			int ch = bounds.height - CELL_INSET;
			rendererPane.paintComponent(graphics, renderer, list, cx, cy, cw, ch, true);
		}
	}

    public NavigationPanel()
	{
		super(new BorderLayout(8, 0));
		init();
	}

	private void init()
	{
		contentPanel = new BorderPanel(new BorderLayout(5, 5));
		messageLabel = new StyledLabel();
		messageLabel.addStyleRange(new StyleRange(Font.BOLD));
		messageLabel.setFont(LnfMetrics.deriveFont(messageLabel.getFont(), 14.0F));
		messageLabel.setBackground(((ColorScheme) null).getPanelBackground());
		add(messageLabel, BorderLayout.NORTH);
		buildNavList();
	}

	public void updateEntries(ArrayList<BasePage> pages)
	{
		// Disabled pages are left out, so they get no row and can't be picked from the list.
		entries.clear();

		for (BasePage page : pages)
		{
			if (page.isEnabled())
			{
				entries.add(page);
			}
		}

		if (navList != null) {
			// Installing a new model clears the list selection, but selectedEntry and the page on
			// screen stay as they were.
			DefaultListModel model = new DefaultListModel();
			model.addAll(entries);
			navList.setModel(model);
			navList.repaint();
		}
	}

	public void selectEntry(BasePage entry)
	{
		// setSelectedValue fires the selection listener, which calls back here with the same page.
		// The nested selection changes nothing and fires no further event, so the loop stops after
		// showing the page twice.
		showEntry(entry);
		navList.setSelectedValue(entry, false);
	}

	public void showEntry(BasePage entry)
	{
		selectedEntry = entry;

		// The content panel is emptied and added again on each call. revalidate and repaint are
		// needed because Swing does not lay out or redraw the panel by itself after its components
		// change.
		contentPanel.removeAll();
		contentPanel.add(entry, BorderLayout.CENTER);

		this.add(contentPanel, BorderLayout.CENTER);
		this.revalidate();
		this.repaint();
	}

	public BasePage getSelectedEntry()
	{
		return selectedEntry;
	}

	public void setMessage(String message)
	{
		// An empty message hides the label instead of leaving a blank line above the content.
		if (StringUtils3.isNotEmpty(message))
		{
			messageLabel.setVisible(true);
			messageLabel.setText(message);
		}
		else
		{
			messageLabel.setVisible(false);
		}
	}

	public void refreshNavList()
	{
		// Repaints only; rows pick up a changed title, icon or selectedEntry without rebuilding
		// the model.
		navList.repaint();
	}

	private void buildNavList()
	{
		String name = "Navigation pages list";

		FormPanel formPanel = new FormPanel(false, new Insets(0, 5, 8, 2));
		formPanel.setPreferredWidth(((SwingUtils) null).scale(160.0F));
		formPanel.setBorder(((BorderFactory2) null).createPanelBorder());

		DefaultListModel model = new DefaultListModel();
		model.addAll(entries);

		navList = new HighlightList(model,
                PAResourceOtoP.PsPmcNavigatorPanel_NAVIGATION_PAGES_LIST);
		navList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		navList.setBackground(Color.WHITE);
		navList.setRolloverEnabled(true);
		navList.setUI(new NavigationCellPainter());

		navList.addListSelectionListener(new ListSelectionListener()
		{
            @Override
            public void valueChanged(ListSelectionEvent e)
			{
				// Adjusting events and a cleared selection are ignored, such as the one after
				// updateEntries installs a new model, so the shown page is not dropped.
				if (!e.getValueIsAdjusting() && navList.getSelectedValue() != null)
				{
					selectEntry((BasePage) navList.getSelectedValue());
				}
			}
        });

		navList.setSelectedIndex(0);

		navList.addMouseListener(new MouseAdapter()
		{
            @Override
            public void mouseClicked(MouseEvent e)
			{
				super.mouseClicked(e);
			}
		});
		navList.setCellRenderer(new NavigationCellRenderer());
		navList.addHighlighter(new RowHighlighter());
		formPanel.setContent(navList);
		add(formPanel, BorderLayout.WEST);
	}
}
