/*
 * Provides a JIDE popup menu with helpers to list its children, find an item by label, and show
 * itself from a mouse listener. Tooltips on the popup are formatted by ToolTips. An item added
 * from an Action that carries an HResource under "resource_key" takes its tooltip from a
 * ResourceMenuItem built for that action.
 */
package ui.menu;

import com.jidesoft.swing.JidePopupMenu;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JMenuItem;

import ui.frmwork.resource.HResource;
import ui.utils.AppEnvironment;
import ui.utils.swing.ToolTips;

public class JideResourcePopupMenu extends JidePopupMenu {

    public JideResourcePopupMenu() {

    }

    public JideResourcePopupMenu(String name) {
        super(name);
    }

    /**
     * Returns a new list, so changing it does not add or remove children of the popup.
     */
    public ArrayList<Component> getComponentList() {
        Component[] components = getComponents();
        ArrayList<Component> list = new ArrayList(components.length);
        for (Component c : components) {
            list.add(c);
        }
        return list;
    }

    /**
     * Keeps only JMenuItem children, which includes submenus and check or radio items but leaves
     * out separators and other components.
     */
    public ArrayList<JMenuItem> getMenuItems() {
        Component[] components = getComponents();
        ArrayList<JMenuItem> items = new ArrayList(components.length);
        for (Component c : components) {
            if (c instanceof JMenuItem) {
                items.add( (JMenuItem)c);
            }
        }
        return items;
    }

    /**
     * Matches case-insensitively and returns the first match in child order. Items with null text
     * are skipped, and a null label finds nothing, giving null.
     */
    public JMenuItem findMenuItem(String label) {
        for (JMenuItem item : getMenuItems()) {
            if (item.getText() != null && item.getText().equalsIgnoreCase(label)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void setToolTipText(String text) {
        if (!AppEnvironment.isToolTipsEnabled()) {
            super.setToolTipText(null);
            return;
        }

        super.setToolTipText(ToolTips.formatTip(text));
    }

    /**
     * The temporary ResourceMenuItem only computes the tooltip the resource rules would give; it
     * is not added to the popup. Actions without an HResource value keep the item's default
     * tooltip.
     */
    @Override
    public JMenuItem add(Action action) {
        JMenuItem item = super.add(action);

        Object value = action.getValue("resource_key");
        if (value instanceof HResource) {
            item.setToolTipText(
                new ResourceMenuItem(action, (HResource)value).getToolTipText());
        }

        return item;
    }

    /**
     * Popup triggers fire on press on some platforms and on release on others, so both are
     * checked. The event coordinates are used as given, so the listener should be added to the
     * invoker itself for the popup to appear at the pointer.
     */
    public MouseAdapter createPopupListener(final Component invoker) {
        return new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                showIfPopupTrigger(event);
            }
            @Override
            public void mouseReleased(MouseEvent event) {
                showIfPopupTrigger(event);
            }
            private void showIfPopupTrigger(MouseEvent event) {
                if (event.isPopupTrigger()) {
                    show(invoker, event.getX(), event.getY());
                }
            }
        };
    }
}
