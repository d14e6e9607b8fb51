package ui.views.dialogs.feedback;

import ui.frmwork.cmd.CommandHandler;
import ui.utils.SystemUtils;
import ui.views.container.ViewContainer;

/** Help > Leave Feedback: opens the feedback page in the browser. */
public class LeaveFeedbackHandler extends CommandHandler {

	/** The feedback form (placeholder host). */
	public static final String FEEDBACK_URL = "https://www.vendor.example/feedback.html";

	private final ViewContainer container;

	public LeaveFeedbackHandler(ViewContainer container) {
		super(container);
		this.container = container;
	}

	@Override
	protected boolean checkEnabled() {
		return true;
	}

	@Override
	public String getHandlerName() {
		return "LeaveFeedbackHandler";
	}

	@Override
	protected void run() {
		SystemUtils.openUrl(container.getWindow(), FEEDBACK_URL);
	}
}
