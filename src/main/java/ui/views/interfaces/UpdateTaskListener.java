/*
 * Receives the end of the update task started by UpdateAction. Only a state equal to
 * ExecutionContext.SUCCESS hides the view's stale-catalog bar; other states leave it showing.
 */
package ui.views.interfaces;

import ui.data.common.ExecutionContext;
import ui.frmwork.Tasks;

class UpdateTaskListener implements Tasks.TaskListener {
    final UpdateAction updateAction;

    UpdateTaskListener(UpdateAction updateAction) {
        this.updateAction = updateAction;
    }
    
    public void taskEnded(int state) {
        if(state == ExecutionContext.SUCCESS) {
            updateAction.interfacesView.staleCatalogPanel.setVisible(false);
        }
    }
};
