/*
 * Runs on the Swing event thread after a renamed cluster configuration has been applied. It looks
 * up the configuration under its new name and tells a ClusterConfigHost owner either that it was
 * added or that it was modified. It then passes the old and new configurations to the defaults.
 */
package ui.dlg.clusterconfig;

import ui.data.common.artifact.ArtifactRef;
import ui.data.experiment.ClusterConfig;
import ui.data.experiment.ClusterConfigs;
import ui.dlg.remotehosts.ClusterConfigHost;

class ApplyRunnable implements Runnable {
    final ApplyCallback callback;

    ApplyRunnable(ApplyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ArtifactRef selectedItem = new ArtifactRef();
        ClusterConfig addedClusterConfig = ClusterConfigs.findByName(this.callback.name);

        if (this.callback.panel.owner instanceof ClusterConfigHost) {
            // fromOwner carries saveConfig's addingCluster flag, so only adds report the
            // configuration; edits just mark the host modified.
            if (this.callback.fromOwner) {
                ((ClusterConfigHost) this.callback.panel.owner).clusterConfigAdded(addedClusterConfig);
            } else {
                ((ClusterConfigHost) this.callback.panel.owner).setModified(true);
            }

        }

        // This runs whether or not the owner is a host, with a fresh, empty ArtifactRef.
        this.callback.defaults.updateClusterConfig(this.callback.config, addedClusterConfig, selectedItem);
    }
}
