package ui.views;

import java.awt.Component;

/**
 * Supplies the view that owns a component.
 */
public interface ViewOwner {
	
	/**
	 * isOwnEvent compares this by identity with the view handling the event.
	 */
	Component getOwnerView();

}
