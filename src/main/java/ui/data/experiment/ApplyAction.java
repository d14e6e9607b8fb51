package ui.data.experiment;

import java.awt.Component;

import ui.AppController;
import ui.dlg.clusterconfig.ClusterConfigDraft;
import ui.frmwork.BackgroundTask;
import ui.frmwork.cmd.CommandFailedException;

/**
 * Applies a cluster configuration draft in the engine: a name that no configuration has yet
 * creates a configuration with the draft's commands and type; an existing name gets the draft's
 * type. The callback is told the status when the task ends.
 */
public class ApplyAction extends BackgroundTask {
	private final String title;
	private final ClusterConfigDraft draft;

	public ApplyAction(String title, Component owner, ClusterConfigDraft draft, BackgroundTask.Callback callback) {
		super(owner);
		this.title = title;
		this.draft = draft;
		if (callback != null) {
			addCallback(callback);
		}
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getMessage() {
		return "Applying cluster configuration " + draft.getName() + "...";
	}

	/** The Tcl that applies the draft. */
	String buildCommand() {
		ClusterConfigStore.ensureRegistered();
		if (ClusterConfigs.findByName(draft.getName()) == null) {
			return "create_cluster_configuration -submit_cmd {" + draft.getSubmitCommand() + "} -kill_cmd {"
					+ draft.getKillCommand() + "} -type " + draft.getType() + " {" + draft.getName() + "}";
		}
		return "set_property TYPE " + draft.getType() + " [get_cluster_configurations {" + draft.getName() + "}]";
	}

	@Override
	public void execute() throws CommandFailedException {
		String tcl = buildCommand();
		if (AppController.getInstance().runCommand(tcl) != 0) {
			throw new CommandFailedException(tcl);
		}
	}
}
