/*
 * Creates the four zoom items (in, out, fit and area) for a view and places them in a popup menu,
 * either inline or inside a "View" submenu.
 */
package ui.menu;

import javax.swing.JPopupMenu;

import ui.frmwork.GuiCommand;
import ui.resource.PAResourceTtoZ;
import ui.views.ViewContext;

public class ZoomMenu extends CommandMenus {
    private ResourceMenuItem zoomInItem;
    private ResourceMenuItem zoomOutItem;
    private ResourceMenuItem zoomFitItem;
    private ResourceMenuItem zoomAreaItem;

    /**
     * Items are created eagerly, right after the base is set up, so the getters return them from
     * construction on.
     */
    public ZoomMenu(ViewContext view) {
       super(view);
       createItems();
    }

    /** The zoom items of what the manager's window shows (its current design, else its project view). */
    public ZoomMenu(ui.views.manager.ViewManager manager) {
       this(manager.getViewContainer().getViewContext());
    }

    private void createItems() {
        zoomInItem = createItem(GuiCommand.ZOOM_IN);
        zoomOutItem = createItem(GuiCommand.ZOOM_OUT);
        zoomFitItem = createItem(GuiCommand.ZOOM_FIT);
        zoomAreaItem = createItem(GuiCommand.ZOOM_AREA);
    }

    public ResourceMenuItem getZoomInItem() {
        return zoomInItem;
    }

    public ResourceMenuItem getZoomOutItem() {
        return zoomOutItem;
    }

    public ResourceMenuItem getZoomFitItem() {
        return zoomFitItem;
    }

    public ResourceMenuItem getZoomAreaItem() {
        return zoomAreaItem;
    }

    /**
     * Both branches add the same four items in the same order. addAsMenu only decides whether they
     * sit in a "View" submenu added to the popup or directly in the popup.
     */
    public void addZoomItems(JPopupMenu menu, boolean addAsMenu) {
        if (addAsMenu) {
            ResourceMenu zoomMenu = new ResourceMenu("View", PAResourceTtoZ.ZoomMenu_VIEW);
            menu.add(zoomMenu);
            zoomMenu.add(getZoomInItem());
            zoomMenu.add(getZoomOutItem());
            zoomMenu.add(getZoomFitItem());
            zoomMenu.add(getZoomAreaItem());
        } else {
            menu.add(getZoomInItem());
            menu.add(getZoomOutItem());
            menu.add(getZoomFitItem());
            menu.add(getZoomAreaItem());
        }
    }
}
