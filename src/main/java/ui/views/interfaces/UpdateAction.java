/*
 * Action behind the stale-catalog bar's Update button: it builds a ModuleAssociationModel for the
 * view's project with an UpdateTaskListener, and runs it only when checkEnabled returns true.
 */
package ui.views.interfaces;

import java.awt.event.ActionEvent;

import ui.views.ActionHandler;
import ui.dlg.panels.tables.ModuleAssociationModel;

class UpdateAction extends ActionHandler {
    final InterfacesView interfacesView;
    
    UpdateAction(InterfacesView interfacesView) {
        super();
        this.interfacesView = interfacesView;
    }
    
    public void actionPerformed(ActionEvent e) {
        ModuleAssociationModel model = new ModuleAssociationModel(interfacesView.project, new UpdateTaskListener(this));
        if(model.checkEnabled()) {
            model.execute();
        }
    }
}
