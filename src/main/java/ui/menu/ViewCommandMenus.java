/*
 * Extends CommandMenus with pan-left and pan-right items, which are built once right after the
 * base constructor and then reused. addViewItems adds whichever of them exist to a popup, either
 * directly or inside a "View" submenu.
 */
package ui.menu;

import javax.swing.JPopupMenu;

import ui.frmwork.GuiCommand;
import ui.resource.PAResourceOtoP;
import ui.views.ViewContext;

public class ViewCommandMenus extends CommandMenus
{
    /**
     * Built once and returned as the same instance each time, unlike the base getters; null when
     * the view has no handler.
     */
    private ResourceMenuItem panLeftItem;
    private ResourceMenuItem panRightItem;

    public ViewCommandMenus(ViewContext i)
    {
        super(i);
        
        // Runs after super, so the view field is already set for createItem.
        initPanItems();
    }

    /** The pan items of what the manager's window shows (its current design, else its project view). */
    public ViewCommandMenus(ui.views.manager.ViewManager manager)
    {
        // Resolves the view context through the manager's view container and hands it to the other
        // constructor.
        this(manager.getViewContainer().getViewContext());
    }

    private void initPanItems()
    {
        panLeftItem = createItem(GuiCommand.PAN_LEFT);
        panRightItem = createItem(GuiCommand.PAN_RIGHT);
    }
    
    public ResourceMenuItem getPanLeftItem()
    {
        return panLeftItem;
    }
    
    public ResourceMenuItem getPanRightItem()
    {
        return panRightItem;
    }
    
    
    /**
     * With nested true, a "View" submenu is added even when both pan items are null, leaving it
     * empty. Because the items are cached, calling this for a second popup moves them there, since
     * a Swing component has only one parent.
     */
    public void addViewItems(final JPopupMenu menu,final boolean nested)
    {
        if (nested)
        {
            final ResourceMenu menuView = new ResourceMenu("View",PAResourceOtoP.PanMenu_VIEW);
            menu.add(menuView);
            
            // Each item is added only if its handler existed when it was built.
            if (getPanLeftItem() != null)
                menuView.add(getPanLeftItem());
            if (getPanRightItem() != null)
                menuView.add(getPanRightItem());
        }
        else
        {
            // Same null checks, adding the items straight to the popup.
            if (getPanLeftItem() != null)
                menu.add(getPanLeftItem());
            if (getPanRightItem() != null)
                menu.add(getPanRightItem());
        }
    }
    
    
}
