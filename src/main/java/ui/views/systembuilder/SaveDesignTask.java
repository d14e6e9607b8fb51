/*
 * Saves the block design through BdTclCommands as a task that cannot be cancelled, runs outside
 * the background, and shows no progress. It reaches the app and the design through the
 * SystemBuilderMenus that owns its listener. When it finishes, it runs the listener's stored
 * CommandHandler unless the exit code is CANCELLED.
 */
package ui.views.systembuilder;

import ui.bdcmd.BdTclCommands;
import ui.data.common.ExecutionContext;
import ui.frmwork.BackgroundTask;

class SaveDesignTask extends BackgroundTask {
    final SaveBlockDesignListener listener;

    SaveDesignTask(SaveBlockDesignListener listener) {
        this.listener = listener;
    }

    @Override
    public String getTitle() {
        return "Save Design";
    }

    @Override
    public String getMessage() {
        return "Saving block design";
    }

    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public void execute() {
        BdTclCommands.saveDesign(listener.owner.context.getApp(), listener.owner.designContext.getDesign());
    }

    @Override
    public void onFinished(int execCode) {
        // Only a CANCELLED code skips the follow-up handler; every other code runs it.
        if (execCode != ExecutionContext.CANCELLED) {
            listener.onR.execute();
        }
    }

    @Override
    public boolean runsInBackground() {
        return false;
    }

    @Override
    public boolean showsProgress() {
        return false;
    }
}
