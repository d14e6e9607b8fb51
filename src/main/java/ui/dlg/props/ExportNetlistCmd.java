package ui.dlg.props;

import ui.data.DesignModel;
import ui.views.DesignView;
import ui.views.command.DesignViewCommandHandler;

/**
 * File > Export > Export Netlist...: asks for an output file and the file types, and writes the open
 * design's netlist and its constraints. The handler is made only for a design context, so the command
 * is off without an open design.
 */
public class ExportNetlistCmd extends DesignViewCommandHandler
{
	public ExportNetlistCmd(DesignView view)
	{
		super(view);
	}

	@Override
	public String getHandlerName()
	{
		return "ExportNetlistCmd";
	}

	@Override
	protected void run()
	{
		DesignModel design = view.getModel();
		if(design != null)
		{
			new ExportNetlistDialog(view.getFrame(), design).showDialog();
		}
	}
}
