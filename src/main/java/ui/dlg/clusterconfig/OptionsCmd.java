package ui.dlg.clusterconfig;

import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext2;

/**
 * Tools > Options... (the tool options of a product without the unified settings): opens the
 * Options dialog with its pages.
 */
public class OptionsCmd extends CommandHandler
{
	private final ViewContext2 window;

	public OptionsCmd(ViewContext2 window)
	{
		super(window);
		this.window = window;
	}

	@Override
	protected boolean checkEnabled()
	{
		return true;
	}

	@Override
	public String getHandlerName()
	{
		return "Options";
	}

	/** A new Options dialog over the window, with its pages. */
	public OptionsDialog createDialog()
	{
		OptionsDialog dialog = new OptionsDialog(window == null ? null : window.getFrame());
		dialog.addPage(new ColorPage());
		dialog.addPage(new TextEditorOptionsPage(dialog));
		return dialog;
	}

	@Override
	protected void run()
	{
		createDialog().showDialog();
	}
}
