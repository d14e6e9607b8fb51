package ui.pdm.menu.handles;

import ui.views.ViewContext2;

/** The handler registered for a PDM menu item, as found by the item: it knows its view context. */
public interface ItemHandle {

	ViewContext2 getContext();
}
