/*
 * Sets up the finder base for I/O banks: one NAME field, object type "iobank" for loading option
 * definitions, and get_iobanks as the command the filter is appended to. Any value is allowed.
 */
package ui.dlg.finder;

import ui.dlg.finder.FinderDialog;
import ui.views.ViewContext;

public class IoBankFinder extends FinderBase
{

	private static final String[] FIELD_NAMES =
	{ "NAME" 
	};

	
	
	public IoBankFinder(ViewContext view, FinderDialog dialog)
	{
		super(view, dialog);
		anyValueAllowed = true;
	}
	
	
	@Override
	public String[] getFieldNames()
	{
		return FIELD_NAMES;
	}


	@Override
	public String getFinderName()
	{		
		return "I/O Banks";
	}

	@Override
	public String getTclCommand()
	{
		return "get_iobanks";
	}

	@Override
	public String getObjectType()
	{
		return "iobank";
	}
	
}
