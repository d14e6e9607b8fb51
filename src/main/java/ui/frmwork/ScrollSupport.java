package ui.frmwork;

import ui.utils.swing.scroll.ScrollController;

/** A view whose content scrolls: the scroll commands go through its scroll controller. */
public interface ScrollSupport {

	/** Whether the content can be scrolled now. */
	boolean isScrollable();

	/** The controller that scrolls the content. */
	ScrollController getScrollController();
}
