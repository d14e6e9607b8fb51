package ui.data.experiment;

import java.util.ArrayList;
import java.util.List;

import ui.data.common.artifact.ArtifactRef;

/**
 * Session-wide help for cluster configuration forms: the tool tips of the command fields, the forms
 * that show configurations (so they can be told when one changes) and the hand-over of the selected
 * launch configuration when a configuration is replaced by a renamed one.
 */
public class ClusterConfigDefaults {
	private static ClusterConfigDefaults instance;

	private final List<Object> m_panels = new ArrayList<>();

	public static synchronized ClusterConfigDefaults getInstance() {
		if (instance == null) {
			instance = new ClusterConfigDefaults();
		}
		return instance;
	}

	public static ClusterConfigDefaults getDefaults() {
		return getInstance();
	}

	public String getSubmitCommandToolTip() {
		StringBuilder b = new StringBuilder("<html>Command that submits a job to the cluster, e.g.<br>");
		for (ClusterConfig c : ClusterConfigs.getAll()) {
			if (!c.isEditable()) {
				b.append(c.getType()).append(": <code>").append(escape(c.getSubmitCommand())).append("</code><br>");
			}
		}
		return b.append("</html>").toString();
	}

	public String getKillCommandToolTip() {
		StringBuilder b = new StringBuilder("<html>Command that kills a submitted job, e.g.<br>");
		for (ClusterConfig c : ClusterConfigs.getAll()) {
			if (!c.isEditable()) {
				b.append(c.getType()).append(": <code>").append(escape(c.getKillCommand())).append("</code><br>");
			}
		}
		return b.append("</html>").toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public synchronized void registerPanel(Object panel) {
		if (!m_panels.contains(panel)) {
			m_panels.add(panel);
		}
	}

	public synchronized void unregisterPanel(Object panel) {
		m_panels.remove(panel);
	}

	public synchronized List<Object> getPanels() {
		return new ArrayList<>(m_panels);
	}

	/**
	 * A configuration was applied as newConfig in place of oldConfig, which is deleted. If the launch
	 * used the old one it now uses the new one; the new name is added to selected.
	 */
	public void updateClusterConfig(ClusterConfig oldConfig, ClusterConfig newConfig, ArtifactRef selected) {
		if (newConfig == null) {
			return;
		}
		String chosen = ui.frmwork.AppSettings.getInstance().getString(ClusterConfigs.SELECTED_CLUSTER_KEY, "");
		// After a rename the old configuration is gone, so the stored choice names nothing.
		if (oldConfig != null && !oldConfig.equals(newConfig)
				&& (oldConfig.getName().equals(chosen) || ClusterConfigs.findByName(chosen) == null)) {
			ClusterConfigs.setSelected(newConfig);
		}
		if (selected != null) {
			selected.add(newConfig.getName());
		}
		// renamed: the configuration goes under its old name (the new one was made with its values)
		if (oldConfig != null && !oldConfig.equals(newConfig) && ClusterConfigs.findByName(oldConfig.getName()) != null) {
			ui.AppController.getInstance().runCommand("delete_cluster_configurations [get_cluster_configurations {" + oldConfig.getName() + "}]");
		}
	}
}
