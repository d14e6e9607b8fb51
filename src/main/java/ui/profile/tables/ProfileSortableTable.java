/*
 * Base for profile tables: a sortable ResourceTable with a fixed column order, left alignment and
 * a right-click menu for spreadsheet export. Subclasses supply the metric, which also names the
 * key under which column settings are stored.
 */
package ui.profile.tables;

import ui.views.vitis.profile.tables.ProfileTypes;
import com.jidesoft.grid.SortableTable;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.frmwork.AppContext;
import ui.views.vitis.profile.tables.ProfileTypes.ReportMetric;
import ui.profile.resources.strings.LogReportStrings;
import ui.frmwork.resource.HResource;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.utils.Alignments;
import ui.utils.swing.SwingUtils;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.TableUtils2;

public abstract class ProfileSortableTable extends ResourceTable {

	public ProfileSortableTable(HResource resource) {
		super(null, resource);
		setRowSelectionAllowed(true);
		TableUtils2.installDefaults(this);
		getTableHeader().setReorderingAllowed(false);
		setAlignment(Alignments.Horizontal.LEFT);
	}
	
	@Override
	protected void initTable(int tableStyle, HResource resource) {
		super.initTable(tableStyle, resource);
		setSortable(true);
		addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent mouseEvent) {
				// Only right clicks act. The row under the pointer is selected first, and the menu
				// is shown only when a main window exists to pass to the export action.
				if (!SwingUtilities.isRightMouseButton(mouseEvent)) {
					return;
				}
				
				ProfileSortableTable.this.selectRowAt(mouseEvent);
				JPopupMenu popupMenu = new ResourcePopupMenu();
				
				Window mw = AppContext.getMainWindow();
				if (mw != null) {
					String file = "Export to Spreadsheet";
					popupMenu.add(new ResourceMenuItem(TableUtils2.createExportAction((Component) mw,
							(SortableTable) ProfileSortableTable.this),
							LogReportStrings.ProfileBaseTable_EXPORT_TO_SPREADSHEET));
					SwingUtils.showPopup(popupMenu, mouseEvent);
				}
			}
		});
	}
	
	abstract ReportMetric getTableType();
	
	@Override
	public String getColumnSettingsKey() {
		ReportMetric type = getTableType();
		// GENERIC tables get no settings key; any other metric gets its ProfileTypes prefix
		// followed by "_COL".
		if (type.equals(ReportMetric.GENERIC)) {
			return null;
		}
		
		return ProfileTypes.getPrefix(type) + "_COL";
	}
}
