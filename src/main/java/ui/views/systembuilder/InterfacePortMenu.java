/*
 * Supplies a target menu for one end of an interface connection; the end, A or B, is fixed when
 * the menu is constructed. setTarget stores the connection, and getTarget resolves the chosen end
 * on each call, so the label and the properties popup follow that block instance. The label is the
 * instance's full path, or its plain name when useNetName is set.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.Collections;

import javax.swing.JPopupMenu;

import ui.data.SelectableObject;
import ui.data.model.Automation;
import ui.data.model.BlockInstance;
import ui.data.model.InterfaceConnection;
import ui.data.model.SystemModel;
import ui.dlg.props.menu.TargetMenu;
import ui.views.ViewContext;

public class InterfacePortMenu extends TargetMenu {

    private InterfaceConnection interfaceNet;
    private boolean isInterfaceA;
    private boolean useNetName = false;


    public InterfacePortMenu(ViewContext context, Component parentComp, boolean isA) {
        super(context, parentComp);
        isInterfaceA = isA;
    }


    @Override
    public void setTarget(SelectableObject n) {
        // The cast requires an InterfaceConnection. The superclass receives the connection itself,
        // not the resolved end.
        interfaceNet = (InterfaceConnection) n;
        super.setTarget(n);
    }


    public void setUseNetName(boolean flag) {
        useNetName = flag;
    }


    @Override
    protected String getMenuLabel() {
        if (useNetName) {
            return getTarget().getName();
        } else  {
            return SystemModel.getPathName((Automation)getTarget());
        }
    }


    @Override
    protected SelectableObject getTarget() {
        if (interfaceNet != null) {
            BlockInstance target = isInterfaceA ? interfaceNet.getInterfaceA() : interfaceNet.getInterfaceB();
            // Null is returned when no connection is set or the chosen end is empty;
            // InterfaceNetPropertiesPanel hides the menu in that case.
            if (target != null) return (SelectableObject) target;
        }
        return null;
    }

    @Override
    protected void fillPopupMenu(JPopupMenu menu) {
        SystemBuilderMenus commands = new SystemBuilderMenus((BlockDesignView)context, Collections.singletonList(getTarget()));
        menu.add(commands.propertiesItem());
    }

}
