package ui.dlg.finder;

import java.util.Collection;
import java.util.Iterator;

import ui.dlg.finder.FinderDialog;
import ui.views.ViewContext;
import ui.views.export.ObjectExporter;

/**
 * GUI component for searching nets by filtering criteria. Contains
 * <ul>
 * <li> One or more expressions of the form (<b>field</b> <b>operator</b> <b>value</b>).
 * <li> Boolean operations between the expressions (choices = AND or OR).
 * </ul>
 * To see in detail how a criterion is built, see {@link FinderBase.Criterion}
 */

public class NetFinder extends FinderBase
{

	/**
	 * Order matters: selectNextCriterion steps new rows through these fields by index.
	 */
	private static final String[] NET_FIELD_NAMES =
	{ "NAME" 
		, "TYPE" 
		, "FLAT_PIN_COUNT" 
		, "ROUTE_STATUS" 
		, "MARK_DEBUG" 
	};

	
	
	public NetFinder(ViewContext view, FinderDialog dialog)
	{		
		super(view, dialog);
		anyValueAllowed = true;
	}
	
	
	@Override
	public String[] getFieldNames()
	{ 
		return NET_FIELD_NAMES; 
	}


	@Override
	public String getFinderName()
	{		
		return "Nets";
	}

	@Override
	public String getTclCommand()
	{
		// The non-hierarchical form keeps a trailing space, so the built command has two spaces
		// before its first option.
		if (hierarchical)
		{	
			return "get_nets -hierarchical";
		}
		else
		{	
			return "get_nets ";
		}
	}

	@Override
	public String getObjectType()
	{
		return "net";
	}
	
	
	/**
	 * Raw collection; its iterator is handed to the exporter together with the pblock mapper.
	 */
	public void exportItems(Collection itemCollection, ObjectExporter exporter)
	{
		Iterator iterator = itemCollection.iterator();
		exporter.export(data, iterator);
	}
}
