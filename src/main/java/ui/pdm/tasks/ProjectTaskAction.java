package ui.pdm.tasks;

import ui.frmwork.BackgroundTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.pdm.model.data.PdmModel;
import ui.pdm.project.StatusHelper;
import ui.pdm.protocol.model.PacketType;
import ui.views.ViewContext2;

/**
 * Asks the engine for the open project's status (its status line and saved / opening flags) so the
 * following steps of a project action see the current state; then the next pending dialog is shown.
 */
public class ProjectTaskAction extends BackgroundTask {

	private final ViewContext2 view;
	private PdmModel reply;

	public ProjectTaskAction(ViewContext2 view) {
		super(view);
		this.view = view;
	}

	@Override
	public String getTitle() {
		return "Project Status";
	}

	@Override
	public String getMessage() {
		return "Reading project status...";
	}

	@Override
	public void execute() throws CommandFailedException {
		PdmModel.Builder request = PdmModel.newBuilder();
		request.getHeaderBuilder().setKind(PacketType.Kind.STATUS_PACKET);
		reply = StatusHelper.cloneMessage(request.build());
	}

	@Override
	public void onFinished(int status) {
		super.onFinished(status);
		final PdmModel result = reply;
		javax.swing.SwingUtilities.invokeLater(() -> {
			if (result != null) {
				StatusHelper.handleResult(view, result, false);
			}
			StatusHelper.showPendingDialog(view);
		});
	}
}
