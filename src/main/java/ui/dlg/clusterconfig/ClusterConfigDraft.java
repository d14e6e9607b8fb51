package ui.dlg.clusterconfig;

/**
 * The values of the cluster configuration form as the user entered them, to be applied by an
 * ApplyAction: name, submit command, kill command and type.
 */
public class ClusterConfigDraft {
	private final String name;
	private final String submitCommand;
	private final String killCommand;
	private final String type;

	public ClusterConfigDraft(String name, String submitCommand, String killCommand, String type) {
		this.name = name;
		this.submitCommand = submitCommand;
		this.killCommand = killCommand;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getSubmitCommand() {
		return submitCommand;
	}

	public String getKillCommand() {
		return killCommand;
	}

	public String getType() {
		return type;
	}
}
