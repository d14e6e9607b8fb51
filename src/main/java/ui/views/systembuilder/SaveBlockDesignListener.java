/*
 * Handles a menu action by asking whether to save the block design before an example design is
 * opened. If the user confirms and the design is writable, it runs a SaveDesignTask inside a
 * TaskDialog. The stored CommandHandler is the follow-up that the task runs after saving, so
 * declining the prompt or having an unwritable design means the follow-up never runs.
 */
package ui.views.systembuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.dialog.TaskDialog;
import ui.frmwork.cmd.CommandHandler;
import ui.utils.AppEnvironment;
import ui.utils.swing.Dialogs;

class SaveBlockDesignListener implements ActionListener {

    final CommandHandler onR;
    final SystemBuilderMenus owner;

    SaveBlockDesignListener(SystemBuilderMenus owner, CommandHandler onR) {
        this.owner = owner;
        this.onR = onR;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (Dialogs.showConfirmDialog(AppEnvironment.getActiveWindow(), "Modified parameters will not be available until saved.\n OK to save block design before opening example design?", "Save Block Design", 2, 3) == 0) {
            // An unwritable design returns here, so neither the save nor the follow-up command
            // runs.
            if (!owner.designContext.checkDesignWritable()) return;
            SaveDesignTask task = new SaveDesignTask(this);
            TaskDialog dialog = new TaskDialog(owner.designContext.getViewComponent().getTopLevelAncestor(), task);
            dialog.start();
        }
    }
}
