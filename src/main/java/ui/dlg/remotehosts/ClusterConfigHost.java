package ui.dlg.remotehosts;

import ui.data.experiment.ClusterConfig;

/**
 * A window that hosts a ClusterConfigPanel and keeps the list of configurations: it is told when the
 * type selection changes, when a configuration was edited and when a new one was added.
 */
public interface ClusterConfigHost {
	void typeSelectionChanged();

	void setModified(boolean modified);

	void clusterConfigAdded(ClusterConfig config);
}
