package ui.dlg.props;

import ui.data.DesignModel;
import ui.views.DesignView;
import ui.views.command.DesignViewCommandHandler;

/**
 * File > Export > Export Constraints...: asks for an XDC file and writes the open design's physical
 * constraints to it. The handler is made only for a design context, so the command is off without an
 * open design.
 */
public class ExportConstraintsCmd extends DesignViewCommandHandler
{
	public ExportConstraintsCmd(DesignView view)
	{
		super(view);
	}

	@Override
	public String getHandlerName()
	{
		return "ExportConstraintsCmd";
	}

	@Override
	protected void run()
	{
		DesignModel design = view.getModel();
		if(design != null)
		{
			new ExportConstraintsDialog(view.getFrame(), design).showDialog();
		}
	}
}
