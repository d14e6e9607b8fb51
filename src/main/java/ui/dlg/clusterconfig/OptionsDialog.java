package ui.dlg.clusterconfig;

import ui.dlg.pages.PagedDialog;
import ui.frmwork.AppSettings;

/**
 * The Tools > Options dialog: the tool option pages (colors...) as tabs.
 */
public class OptionsDialog extends PagedDialog
{
	private static final long serialVersionUID = 1L;

	public static final String TITLE = "Options";

	public OptionsDialog(Object parent)
	{
		super(parent, TITLE);
	}

	private ColorOptions colorOptions;

	/** The colours the pages edit (a working copy of the application settings). */
	public ColorOptions getColorOptions()
	{
		if(colorOptions == null)
		{
			colorOptions = new ColorOptions(AppSettings.getInstance());
		}
		return colorOptions;
	}

	@Override
	public void dispose()
	{
		if(colorOptions != null)
		{
			colorOptions.dispose();
		}
		super.dispose();
	}
}
