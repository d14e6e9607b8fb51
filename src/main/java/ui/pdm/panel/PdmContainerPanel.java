/*
 * Holds a PdmDocumentPanel built from a PdmModel at the center of a top-level view. reload
 * releases and removes the current panel before it adds one built from the new model.
 */
package ui.pdm.panel;

import java.awt.BorderLayout;

import ui.pdm.model.data.PdmModel;
import ui.h.l.menu.ViewType;
import ui.views.BaseView;
import ui.views.ViewContext2;

public class PdmContainerPanel extends BaseView {

	private ViewContext2 parent;
	private PdmDocumentPanel current;
	
	/**
	 * Constructor
	 * @param parent
	 */
	public PdmContainerPanel(ViewContext2 parent) {
		super(ViewType.TOP, parent);
		this.parent = parent;
	}
	
	public PdmDocumentPanel getCurrent() {
		return current;
	}
	
	public void reload(PdmModel model) {
		// cleanup releases the old panel and clears current first, then removeAll detaches it from
		// the component tree.
		cleanup();
		removeAll();
		
		addPanel(model);
		// The set of children has changed, so the layout must be redone and the area repainted.
		revalidate();
		repaint();
	}

	public void addPanel(PdmModel model) {
		current = new PdmDocumentPanel(parent, model);
		add(current, BorderLayout.CENTER);
	}
	
	@Override
	public void cleanup() {
		// current is null before any panel is added and after an earlier cleanup, so a second call
		// does nothing here.
		if(current != null) {
			current.cleanup();
			current = null;
		}
		super.cleanup();
	}
}
