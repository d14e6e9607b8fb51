/*
 * Generic dialog whose panel runs a handshake task. The task builds a DIALOG_PACKET request and
 * obtains a size for it from the GUI interface. It then fetches the handshake data and parses the
 * returned bytes into a PdmModel, which StatusHelper handles later on the Swing thread. The parsed
 * packet sits in a field shared by the handshake callbacks and confirmSave, so parseResponse has
 * to run before onFinished for any result to be handled. When confirm is set, handling takes place
 * inside a blocking task dialog that raises the print flag while it runs.
 */
package ui.h.l.project;

import javax.swing.SwingUtilities;

import ui.generic.model.ComponentSpec;
import ui.d.handshake.HandshakeTask;
import ui.dialog.TaskDialog;
import ui.dialog.generic.GenericDialog;
import ui.frmwork.BackgroundTask;
import ui.pdm.protocol.model.PacketType;
import ui.pdm.model.data.PdmModel;
import ui.pdm.project.PdmGuiInterface;
import ui.pdm.project.StatusHelper;
import ui.utils.AppEnvironment;
import ui.views.ViewContext2;

public class DialogPacketWindow extends GenericDialog {
	private ViewContext2 view;
	private PdmModel packet;

	public DialogPacketWindow(ViewContext2 view, ComponentSpec.DialogSpec m_dialogModel) {
		super(view.getWindow(), m_dialogModel);
		this.view = view;
		init();
	}

	@Override
	protected HandshakeTask createDialogPanel(ComponentSpec.DialogModel m_dialogModel,
			String title, final boolean confirm) {
		return new HandshakeTask(m_dialogModel, title, confirm, this) {
			@Override
			protected void parseResponse(byte[] bytes, int size) {
				// If parsing throws, the exception is logged and packet is cleared so that no
				// earlier result is handled; response keeps the value it had before.
				try {
					packet = StatusHelper.parseResult(bytes, size);
					if (packet.hasResult()) {
						// When the packet carries no result, response is left unchanged.
						response = packet.getResult().getResponse();
					}
				} catch (Exception ex) {
					packet = null;
					AppEnvironment.debug(ex);
				}
			}

			@Override
			protected int requestSize() {
				PdmModel request = buildRequest();
				// The request is serialized here only to size it; the size returned comes from the
				// GUI interface for those bytes.
				byte[] bytes = request.toByteArray();
				return PdmGuiInterface.getInstance().getHandshakeDataSize(bytes,
						bytes.length);
			}

			@Override
			protected void sendRequest(byte[] bytes, int size) {
				PdmGuiInterface.getInstance().getHandshakeData(bytes, size);
			}

			private PdmModel buildRequest() {
				PdmModel.Builder builder = PdmModel.newBuilder();
				builder.getHeaderBuilder().setKind(PacketType.Kind.DIALOG_PACKET);
				builder.getBodyBuilder().getRequestBuilder().setRequest(request);
				return builder.build();
			}

			@Override
			public void onFinished(int result) {
				// A null packet means parsing failed or never ran, so nothing is handled.
				if (packet == null) {
					return;
				}
				// Posted to the event dispatch thread, so the result is handled after this
				// callback has returned.
				SwingUtilities.invokeLater(() -> {
					confirmSave(source, confirm);
				});
			}
		};
	}

	// Handles the result directly, or inside a modal task dialog when confirmation is requested
	private void confirmSave(final GenericDialog dialog, boolean confirm) {
		// Without confirmation, the result goes straight to StatusHelper on the current thread.
		if (!confirm) {
			StatusHelper.handleResult(view, packet, true);
		} else {
			BackgroundTask task = new BackgroundTask() {
				@Override
				public String getTitle() {
					return dialog.getTitle();
				}

				@Override
				public String getMessage() {
					return dialog.getTitle();
				}

				@Override
				public boolean isCancellable() {
					return false;
				}

				@Override
				public void execute() {
					// The print flag stays set while the result is handled and is cleared again in
					// onFinished.
					AppEnvironment.setPrintFlag(true);
					StatusHelper.handleResult(view, packet, true);
				}

				@Override
				public void onFinished(int result) {
					AppEnvironment.setPrintFlag(false);
				}

				@Override
				public boolean isBlocking() {
					return true;
				}

				public boolean isClosable() {
					return true;
				}
			};
			new TaskDialog(view.getWindow(), task, false, false).execute();
		}
	}
}
