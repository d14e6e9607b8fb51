/*
 * Supplies a target menu for one net. Its label is the net's name, and its popup holds the
 * properties command that SystemBuilderMenus builds for that single net. setNet must be called
 * before the label or popup is used, because both read the stored net.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.Collections;

import javax.swing.JPopupMenu;

import ui.data.SelectableObject;
import ui.data.model.NetConnectionAutomation;
import ui.dlg.props.menu.TargetMenu;

public class NetMenu extends TargetMenu {

    NetConnectionAutomation net;

    public NetMenu(BlockDesignView context, Component parentComp) {
        super(context, parentComp);
    }

    public void setNet(NetConnectionAutomation n) {
        net = n;
        super.setTarget(net);
    }


    @Override
    protected String getMenuLabel() {
        return net.getName();
    }


    @Override
    protected SelectableObject getTarget() {
        return net;
    }

    @Override
    protected void fillPopupMenu(JPopupMenu menu) {
        SystemBuilderMenus commands = new SystemBuilderMenus((BlockDesignView)context, Collections.singletonList(net));
        menu.add(commands.propertiesItem());
    }


}
