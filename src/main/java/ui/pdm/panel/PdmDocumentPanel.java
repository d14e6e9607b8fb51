/*
 * A tab part that holds one NavigableReportTab built from a PdmModel. The tab is added, registered
 * in components and selected, and the tab row is hidden while only one tab exists. Tab events call
 * AppEnvironment.initLsp2 unless the parent context is locked.
 */
package ui.pdm.panel;

import ui.utils.AppEnvironment;
import ui.utils.swing.tab.TabEvent;
import ui.utils.swing.tab.TabPart;
import ui.views.ViewContext2;
import ui.h.l.menu.ViewType;
import ui.pdm.model.data.PdmModel;
import ui.report.tab.NavigableReportTab;

public class PdmDocumentPanel extends TabPart {

	private ViewContext2 parent;
	private NavigableReportTab tabs;
	
	/**
	 * Constructor
	 * @param parent
	 * @param model
	 */
	public PdmDocumentPanel(ViewContext2 parent, PdmModel model) {
		super(ViewType.TOP, parent);
		this.parent = parent;
		
		initTabs(model);
	}
	
	private void initTabs(PdmModel model) {
		tabs = new NavigableReportTab(this, model);
    	String title = tabs.getTitle();
    	tabbedPane.addTab(tabs, title, null);
    	this.components.add(tabs);
    	tabbedPane.setSelectedComponent(tabs);
    	
        // Only one tab is added here, so with this setting no tab row shows.
        tabbedPane.getTabbedPane().setHideOneTab(true); 
	}
	
	public NavigableReportTab getTabs() { return tabs; }
	
	/* (non-Javadoc)
	 * @see ui.utils.swing.tab.TabPart#attach(ui.views.ViewContext2)
	 */
	@Override
	public void attach(ViewContext2 context) {
		super.attach(context);
	}

	/* (non-Javadoc)
	 * @see ui.utils.swing.tab.TabPart#cleanup()
	 */
	@Override
	public void cleanup() {
		// Delegates to the base class only. PdmContainerPanel.cleanup reaches it when the panel is
		// replaced.
		super.cleanup();
	}
	
	@Override
	protected void handleEvent(TabEvent event) {
		// Events that arrive while the parent reports itself locked are dropped without any
		// action.
		if(parent.isLocked())
			return;
		
		AppEnvironment.initLsp2();
	}

	@Override
	protected String getPartId() {
		return "PDM";
	}
}
