package ui.pdm.calculation.incremental;

import javax.swing.SwingUtilities;

import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.generic.model.ComponentSpec;
import ui.pdm.menu.PdmMenuItem;
import ui.pdm.model.data.PdmModel;
import ui.pdm.project.PdmConstants;
import ui.pdm.project.StatusHelper;
import ui.pdm.protocol.model.PacketType;
import ui.views.ViewContext2;

/**
 * Asks the engine to recalculate the power of what changed since the last calculation: sends the
 * "incremental_calculate" action in a PDM packet (in a progress dialog), then applies the engine's
 * reply to the report (status, refreshed sections, messages).
 */
public class IncrementalCalculation extends BackgroundTask {

	protected final ViewContext2 context;
	private final String actionKey;
	private final String parameter;
	private final String title;
	private PdmModel result;

	public IncrementalCalculation(ViewContext2 context) {
		this(context, PdmMenuItem.INCREMENTAL_CALCULATE.getKey(), "", PdmConstants.INCREMENTAL_CALCULATE_LABEL);
	}

	/** A request of another action through the same round trip. */
	public IncrementalCalculation(ViewContext2 context, String actionKey, String parameter, String title) {
		super(context);
		this.context = context;
		this.actionKey = actionKey;
		this.parameter = parameter == null ? "" : parameter;
		this.title = title;
	}

	/** Runs the request in a progress dialog; the reply is applied when it ends. */
	public void run() {
		new TaskDialog(context == null ? null : context.getFrame(), this, false, false).start();
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getMessage() {
		return title + "...";
	}

	@Override
	public boolean isCancellable() {
		return false;
	}

	/** The packet sent to the engine: a dialog packet whose request names the action. */
	public PdmModel buildRequest() {
		return request(actionKey, parameter);
	}

	/** A dialog packet whose request names an action and its parameter. */
	public static PdmModel request(String actionKey, String parameter) {
		PdmModel.Builder builder = PdmModel.newBuilder();
		builder.getHeaderBuilder().setKind(PacketType.Kind.DIALOG_PACKET);
		ComponentSpec.DialogModel.Builder request = ComponentSpec.DialogModel.newBuilder();
		request.getActionBuilder().setActionKey(actionKey).setParameter(parameter == null ? "" : parameter);
		builder.getBodyBuilder().getRequestBuilder().setRequest(request);
		return builder.build();
	}

	@Override
	public void execute() throws CommandFailedException {
		result = StatusHelper.cloneMessage(buildRequest());
		if (result == null) {
			throw new CommandFailedException(title + ": the engine gave no result.");
		}
	}

	@Override
	public void onFinished(int status) {
		final PdmModel reply = result;
		if (status == SUCCESS && reply != null) {
			SwingUtilities.invokeLater(() -> StatusHelper.handleResult(context, reply, true));
		}
	}

	/** The engine's reply, once the request ran (null before, or when it failed). */
	public PdmModel getResult() {
		return result;
	}
}
