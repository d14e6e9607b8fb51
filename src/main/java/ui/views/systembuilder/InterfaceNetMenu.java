/*
 * Supplies a target menu for one interface connection. Its label is the connection's name, and its
 * popup holds the properties command that SystemBuilderMenus builds for that single connection.
 * setInterfaceNet must be called before the label or popup is requested, because both read the
 * stored field.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.Collections;

import javax.swing.JPopupMenu;

import ui.data.SelectableObject;
import ui.data.model.InterfaceConnection;
import ui.dlg.props.menu.TargetMenu;
import ui.views.ViewContext;

public class InterfaceNetMenu extends TargetMenu {

    InterfaceConnection interfaceNet;

    public InterfaceNetMenu(ViewContext context, Component parentComp) {
        super(context, parentComp);
    }

    public void setInterfaceNet(InterfaceConnection intfNet) {
        interfaceNet = intfNet;
        super.setTarget(interfaceNet);
    }


    @Override
    protected String getMenuLabel() {
        return interfaceNet.getName();
    }


    @Override
    protected SelectableObject getTarget() {
        return interfaceNet;
    }


    @Override
    protected void fillPopupMenu(JPopupMenu menu) {
        // The cast requires the menu to have been created with a BlockDesignView as its context.
        SystemBuilderMenus commands = new SystemBuilderMenus((BlockDesignView)context, Collections.singletonList(interfaceNet));
        menu.add(commands.propertiesItem());
    }

}
