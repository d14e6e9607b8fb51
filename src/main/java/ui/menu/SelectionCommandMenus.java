/*
 * Joins a design view and a selection into SelectionMenuBuilder, adding no behaviour of its own.
 */
package ui.menu;

import java.util.Collection;

import ui.data.SelectableObject;
import ui.views.DesignView;

public class SelectionCommandMenus extends SelectionMenuBuilder
{
        
    public SelectionCommandMenus(DesignView view,Collection<SelectableObject> collection)
    {    
        super(view,collection);
    }
    
    
}
