/*
 * Builds the CMN configuration tab: a one-row form with a combo box for the configuration mode
 * sits above a toolbar and a parameter tree table, and the tree is kept in step with parameter
 * changes. The tree field is set only inside buildContent, so onParamsChanged relies on the
 * content having been built before any change arrives.
 */
package ui.data.coregen.psxconfig;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JComponent;

import ui.data.coregen.debugport.BasePage;
import ui.data.coregen.grid.measure.ParamTablePanel;
import ui.data.coregen.parameters.ComplexValue;
import ui.data.coregen.parameters.ConfigContext;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.ToolBar;

public class CmnPage extends BasePage {
	private static final String TREE_NAME = "CMNTree";
	
	private ParamTablePanel cmnTree;
	
	public CmnPage(String tabName, ConfigContext configContext) {
		super(tabName, configContext);
	}

	@Override
	protected JComponent buildContent() {
		// CMN General
		FormPanel generalPanel = new FormPanel(true, new Insets(0, 0, 0, 0));
		// The cast requires the context's parameters to be PsxlParameters; any other type throws
		// ClassCastException here.
		addRow(generalPanel, 0, "Configuration Mode ", createWidget(((PsxlParameters)parameters).getCmnConfigMode(), ComplexValue.WidgetType.COMBOBOX, PAResourceOtoP.PSXLCmnPage_CONFIGURATION_MODE));
		generalPanel.addBlankCell(2, 0, true);
	
		// CMN Panel/tree
		final String title = "Tree Table";
		// The anonymous subclass collapses every tree node each time an edit finishes, so the tree
		// returns to its folded view after each change.
		cmnTree = new ParamTablePanel(paramContext, TREE_NAME, (HResource) null) {
			@Override
			protected void onEditFinished() {
				collapseAll();
			}
		};
		ToolBar toolBar = createToolBar(cmnTree, "_cmn_config_mode");
		// Only one edge of the toolbar gets a border, while the outer panel below gets all four.
		toolBar.setBorder(BorderFactory2.createEdgeBorder(true, false, false, false));
		
		BorderPanel cmnPanel = new BorderPanel(new BorderLayout());
		cmnPanel.add(toolBar, BorderLayout.NORTH);
		cmnPanel.add(cmnTree, BorderLayout.CENTER);

		BorderPanel mainPanel = new BorderPanel(new BorderLayout());
		mainPanel.setBorder(BorderFactory2.createEdgeBorder(true, true, true, true));

		// The form goes NORTH so it keeps its preferred height, and the toolbar-plus-tree panel
		// takes CENTER, which gives it all the remaining space.
		mainPanel.add(generalPanel, BorderLayout.NORTH);
		mainPanel.add(cmnPanel, BorderLayout.CENTER);
		return mainPanel;
	}
	
	@Override
	protected boolean isCollapsible() {
		return false;
	}

	@Override
	public void onParamsChanged(ArrayList<String> paramKeys) {
		// Base handling runs first, then the tree is refreshed with the same list of changed keys.
		super.onParamsChanged(paramKeys);
		cmnTree.refresh(paramKeys);
	}

}
