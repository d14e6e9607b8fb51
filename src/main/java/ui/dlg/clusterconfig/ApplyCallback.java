/*
 * Holds what saveConfig knew about a cluster configuration apply until the background task ends.
 * When the task finishes and the name had changed, the follow-up moves to the Swing event thread
 * through an ApplyRunnable that reads these fields.
 */
package ui.dlg.clusterconfig;

import javax.swing.SwingUtilities;

import ui.data.experiment.ClusterConfig;
import ui.data.experiment.ClusterConfigDefaults;
import ui.frmwork.BackgroundTask;

class ApplyCallback implements BackgroundTask.Callback {
    /**
     * The constructor fills every field, and the fields never change afterwards; ApplyRunnable
     * reads them later on the event thread.
     */
    final boolean nameChanged;
    final String name;
    final boolean fromOwner;
    final ClusterConfigDefaults defaults;
    final ClusterConfig config;
    final ClusterConfigPanel panel;

    ApplyCallback(ClusterConfigPanel panel, boolean nameChanged, String name, boolean fromOwner, ClusterConfigDefaults defaults, ClusterConfig config) {
        this.panel = panel;
        this.nameChanged = nameChanged;
        this.name = name;
        this.fromOwner = fromOwner;
        this.defaults = defaults;
        this.config = config;
    }

    @Override
    public void onFinished(int returnVal) {
        // returnVal is not read; a type-only change queues no follow-up.
        if (this.nameChanged) {
            SwingUtilities.invokeLater(new ApplyRunnable(this));
        }
    }
}
