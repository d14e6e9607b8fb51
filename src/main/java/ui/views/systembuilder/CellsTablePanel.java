/*
 * Lists block nodes in a three-column table of name, parent path and type. The constructor sets
 * columnCount before createTableModel because the model is sized from it, and then installs the
 * model. populate refills the model from an iterator of Automation objects, keeps only BlockNode
 * instances and fires one full-table change.
 */
package ui.views.systembuilder;

import java.util.Iterator;

import javax.swing.event.TableModelEvent;

import ui.data.SelectableObject;
import ui.data.model.Automation;
import ui.data.model.BlockNode;
import ui.data.model.SystemModel;
import ui.resource.PAResourceQtoS;

public class CellsTablePanel extends BaseTablePanel
{
	private static final int PARENT_COLUMN = 1;
	private static final int TYPE_COLUMN = 2;
	
	public CellsTablePanel(BlockDesignView view)
	{
		super(view, PAResourceQtoS.RSBBlockTablePanel_CELLS_TABLE);
		
		String helpKey = "Cells table";
		
		columnCount = 3;
		tableModel = createTableModel();
		
		setModel(tableModel);
	}
	
	protected ItemTableModel createTableModel()
	{
		return new CellsTableModel(columnCount);
	}
	
	protected String getColumnsResourceKey()
	{
		return "RSBBlockTable_Columns";
	}
	
	private static class CellsTableModel extends ItemTableModel
	{
		public CellsTableModel(int columnCount)
		{
			super(columnCount);
		}
		
		public void populate(Iterator iter)
		{
			// Replaces all rows; every element is cast to Automation, so any other type throws
			// ClassCastException.
			items.clear();
			
			while (iter.hasNext())
			{
				Automation target = (Automation) iter.next();
				
				// Only block nodes are listed
				if (target instanceof BlockNode)
				{
					items.add((BlockNode)target);
				}
			}
			
			fireTableChanged(new TableModelEvent(this));
		}

		public String getColumnName(int columnIndex)
		{
			switch (columnIndex)
			{
				case 0: return "Name";
				case PARENT_COLUMN: return "Parent";
				case TYPE_COLUMN: return "Type";
				default: return "";
			}	
		}
		
		public Class<?> getColumnClass(int columnIndex)
		{
			switch (columnIndex)
			{
				case 0:
				case TYPE_COLUMN:
				case PARENT_COLUMN:
					return String.class;

				default:
					return super.getColumnClass(columnIndex);
			}
		}	
		
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			SelectableObject obj = items.get(rowIndex);
			
			// Column 0 gives the name, the parent column gives the path name of the parent cell's
			// target, and non-BlockNode rows or unknown columns give an empty string.
			switch (columnIndex)
			{
				case 0:
					return obj.getName();
					
				case PARENT_COLUMN:
					if (obj instanceof BlockNode)
						return SystemModel.getPathName((Automation)((BlockNode)obj).getParentCell().getTarget());
					break;
					
				case TYPE_COLUMN:
					if (obj instanceof BlockNode)
						return ((BlockNode)obj).getProperty("TYPE", BaseTablePanel.TYPE_RESOURCE);
					break;
					
				default:
			}

			return "";
		}	
	}
}
