/*
 * A diagram view whose document pane hides its tab strip, so its documents show without tabs.
 */
package ui.pdm.panel;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.swing.JideTabbedPane;

import java.util.ArrayList;

import ui.views.base.DiagramViewBase;
import ui.views.ViewContext;

public class PdmDocumentHost extends DiagramViewBase {

	/**
	 * Constructor
	 * @param ViewContext
	 */
	public PdmDocumentHost(ViewContext ViewContext) {
		super(ViewContext);
	}
	
	/* (non-Javadoc)
	 * @see ui.views.base.DiagramViewBase#initDocuments(java.util.ArrayList)
	 */
	@Override
	public void initDocuments(ArrayList<DocumentComponent> documents) {
		super.initDocuments(documents);
		
		// The customizer is set after the base initDocuments call and uses the documentPane field
		// from the base class.
		documentPane.setTabbedPaneCustomizer(new DocumentPane.TabbedPaneCustomizer() {
			@Override
			public void customize(JideTabbedPane tabbedPane) {
				// Hiding the tab area removes the tab row, and making the pane non-focusable keeps
				// it out of keyboard focus traversal.
				tabbedPane.setShowTabArea(false);
				tabbedPane.setFocusable(false);
			}
		});

	}
}
