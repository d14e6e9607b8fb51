/*
 * Refreshes the report: builds a PdmModel with only the header kind REFRESH_PACKET set, sends it
 * through StatusHelper.cloneMessage and hands the reply to StatusHelper.handleResult.
 */
package ui.pdm.action.handler;

import ui.pdm.model.data.PdmModel;
import ui.pdm.project.StatusHelper;
import ui.pdm.protocol.model.PacketType;
import ui.views.ViewContext2;

/** View > Refresh: asks the engine for the whole report again and shows it. */
public class RefreshHandler extends ViewActionHandler {

	public RefreshHandler(ViewContext2 context) {
		super(context);
	}

	@Override
	public String getHandlerName() {
		return "PdmRefreshHandler";
	}

	@Override
	protected void run() {
		PdmModel.Builder request = PdmModel.newBuilder();
		request.getHeaderBuilder().setKind(PacketType.Kind.REFRESH_PACKET);
		// Called directly, without the progress dialog that IncrementalCalculation uses.
		PdmModel reply = StatusHelper.cloneMessage(request.build());
		StatusHelper.handleResult(context, reply, true);
	}
}
