/*
 * Scrollable BorderLayout panel holding a content reference of type T; it takes Tcl events with an
 * empty handler. It tracks the viewport width, so it never scrolls horizontally.
 */
package ui.views.calibration;

import java.awt.BorderLayout;

import ui.frmwork.EventManager;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panels.scroll.ScrollablePanel;

public class ScrollWrapperPanel<T> extends ScrollablePanel implements EventHandler2 {
	protected T content;
	
	
	public ScrollWrapperPanel(T jComponent) {
		super(new BorderLayout());
		content = jComponent;
	}

	public void cleanup() {
		// Unregisters from the event manager before clearing child components and dropping the
		// content.
		EventManager.getInstance().unregister(this);
		SwingUtils.cleanupComponent(this);
		content = null;
	}
	
	@Override
	public boolean getScrollableTracksViewportWidth() {
		return true;
	}

	@Override
	public void handleTclEvent(TclEvent event) {
	}
}
