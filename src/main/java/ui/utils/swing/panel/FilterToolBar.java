package ui.utils.swing.panel;

import com.jidesoft.action.CommandBar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.resource.RDIResource;
import ui.utils.lnf.LnfMetrics;
import ui.utils.swing.checkbox.LabeledCheckBox;
import ui.utils.swing.toggle.DialogButton;
import ui.views.ViewContext2;

public abstract class FilterToolBar extends ToolBar {

	private ArrayList<LabeledCheckBox> filterItems = new ArrayList<LabeledCheckBox>();
	private DialogButton hideAllButton;
	private Component customComponent;

	public FilterToolBar(String title, ViewContext2 context) {
		super(title, null, context);
		setOpaque(false);
		setDecorated(false);
		init();
	}

	/** A filter bar outside a view: the context is the settings that keep its state. */
	public FilterToolBar(String title, Object context) {
		super(title, null, context);
		setOpaque(false);
		setDecorated(false);
		init();
	}

	private void init() {
		hideAllButton = new DialogButton("Hide All", RDIResource.HFilterToolBar_HIDE_ALL);
		Dimension d = LnfMetrics.getButtonSize();
		// Adds 8 pixels to the text width and uses the standard button height.
		hideAllButton.setPreferredSize(new Dimension(hideAllButton.getPreferredSize().width + 8, d.height));
		hideAllButton.addActionListener(new HideAllListener(FilterToolBar.this));
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		p.setOpaque(false);
		p.add(hideAllButton);
		getToolBar().add(p);
	}

	public abstract void refresh();

	/** The bar holding the filter items and the hide-all button, to be placed in another tool bar. */
	public Component getFilterField() {
		return getToolBar();
	}

	/** The filter items and the hide-all button as one component, to be added to a view's tool bar. */
	public Component getFilterButton() {
		return getFilterField();
	}

	/** The whole filter bar (its items and the hide-all button), to be placed in another tool bar. */
	@Override
	public JPanel getPanel() {
		return this;
	}

	private CommandBar getToolBar() {
		return getCommandBar(0);
	}
		
	public void addCustomComponent(Component component) {
		getToolBar().add(component, getIndex());
		customComponent = component;
	}
	
	/** A status text among the filter items: the custom component, shown while the items are hidden. */
	public void addLabel(javax.swing.JComponent label) {
		addCustomComponent(label);
	}

	public void addFilterItem(final LabeledCheckBox filterItem) {
		getToolBar().add(filterItem, getIndex());
		filterItems.add(filterItem);
		updateButtonText();
		filterItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateButtonText();
			}
		});
		// Hidden items are ignored by areAllVisible, so a visibility change can flip the label.
		filterItem.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				updateButtonText();
			}

			@Override
			public void componentHidden(ComponentEvent e) {
				updateButtonText();
			}
		});
	}

	private int getIndex() {
		// Inserts ahead of the trailing components. With 5 components, pos is 2 and the index is
		// 1. With 3 or fewer, items go first.
		int pos = getToolBar().getComponentCount() - 3;
		return pos > 0 ? pos - 1 : 0;
	}

	/**
	 * With a custom component, that component shows when status is true. Otherwise the whole
	 * toolbar hides when status is true.
	 */
	public void setHidden(boolean status) {
		if(customComponent != null) {
			customComponent.setVisible(status);
		}else {
			setVisible(!status);
		}
		hideAllButton.setVisible(!status);
		updateButtonText();
	}
	
	public void updateButtonText() {
		boolean checkAll = areAllVisible();
		if (hideAllButton != null) {
			String hide = "Hide All";
			String show = "Show All";
			hideAllButton.setText(checkAll ? hide : show, checkAll ? RDIResource.HFilterToolBar_HIDE_ALL : RDIResource.HFilterToolBar_SHOW_ALL);
		}
	}
	
	protected boolean areAllVisible() {
		boolean checkAll = true;
		if (filterItems != null) {
			for (LabeledCheckBox check: filterItems) {
				// Only visible items that are neither selected nor hidden count. An empty list
				// therefore reads "Hide All".
				if (check.isVisible() && !check.isSelectedOrHidden()) {
					checkAll = false;
					break;
				}
			}
		}
		return checkAll;
	}

	@Override
	public void cleanup() {
		super.cleanup();
		if(filterItems != null) {
			filterItems.clear();
		}
		// After cleanup the list is null, so addFilterItem must not be called again.
		filterItems = null;
	}

	public DialogButton getHideAllButton() {
		return hideAllButton;
	}

	private JPanel contentPanel;

	/**
	 * A panel holding this bar (filter items and hide-all button) and the components added to it,
	 * to be placed in a view's tool bar.
	 */
	@Override
	public JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			contentPanel.setOpaque(false);
			contentPanel.add(this);
		}
		return contentPanel;
	}
}
