package ui.dlg.nettable;

import javax.swing.table.TableCellRenderer;

import ui.dlg.common.table.CellRendererFactory;
import ui.frmwork.resource.HResource;
import ui.utils.table.grid.TreeTable2;

/**
 * Holds the panel so the renderers it creates can refer to it.
 */
class InstanceTreeTablePanel$1 extends TreeTable2 {
	final InstanceTreeTablePanel panel;

	   InstanceTreeTablePanel$1(InstanceTreeTablePanel panel, HResource resource)
	   {
	      super(resource);
		this.panel = panel;
	   }

	   @Override
	   public TableCellRenderer createColumnRenderer(int column) {
	      // Column 0 gets InstanceTreeTablePanel$2; every other column uses the standard cell
	      // renderer.
	      switch(column) {
	         case 0:
		         return new InstanceTreeTablePanel$2(this, this.panel);

	         default:
			       return new CellRendererFactory.CellRenderer(this.panel);

	      }
	   }
}
