package ui.dlg.finder;

import ui.frmwork.cmd.CommandHandler;
import ui.utils.swing.SwingUtils;
import ui.views.DesignView;

/**
 * "Find..." (Edit menu): opens the Find dialog on the open design. The handler is made only for
 * a design context, so the command is off without an open design.
 */
public class FindCmd extends CommandHandler
{
	private final DesignView view;

	public FindCmd(DesignView view) {
		super(view);
		this.view = view;
	}

	@Override
	protected boolean checkEnabled() {
		return view.getDesign() != null && view.getProject() != null;
	}

	@Override
	public String getHandlerName() {
		return "FindCmd";
	}

	@Override
	protected void run() {
		FinderDialog dialog = new FinderDialog(SwingUtils.getOwnerWindow(view.getMainFrame()), view);
		dialog.setLocationRelativeTo(view.getMainFrame());
		dialog.setVisible(true);
	}
}
