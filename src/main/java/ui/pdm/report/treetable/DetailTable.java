package ui.pdm.report.treetable;

import javax.swing.table.TableModel;

import ui.frmwork.resource.HResource;
import ui.utils.table.grid.TreeTable2;

/**
 * The tree table of a power report's detail block (rows of a report table that expand into their
 * sub-rows); DetailPanel finds it to focus it and to select its cells from the navigation tree.
 */
public class DetailTable extends TreeTable2 {

	public DetailTable(TableModel model) {
		super(model, (HResource) null);
	}
}
