package ui.dlg.props;

import ui.data.DesignModel;
import ui.frmwork.cmd.CommandHandler;
import ui.views.DesignView;

/**
 * File > Export > Export Netlist...: asks for an output file and the file types, and writes the open
 * design's netlist and its constraints. The handler is made only for a design context, so the command
 * is off without an open design.
 */
public class ExportNetlistCmd extends CommandHandler
{
	private final DesignView view;

	public ExportNetlistCmd(DesignView view)
	{
		super(view);
		this.view = view;
	}

	@Override
	protected boolean checkEnabled()
	{
		return view.getModel() != null;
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
