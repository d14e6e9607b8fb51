package ui.views.systembuilder;

import java.awt.Component;
import java.util.Collection;

import ui.AppController;
import ui.data.SelectableObject;
import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.dialog.BaseDialog;
import ui.dlg.common.chooser.FileChooser;
import ui.resource.PAResourceAtoD;
import ui.utils.files.FileNames;
import ui.utils.StringUtils3;
import ui.views.ViewContext;

/**
 * This dialog will be used to export the assigned addresses of block design
 * This dialog shows a FileChooser field which will allow user to select a CSV file to export addresses
 *
 */
public class AddressExportDialog extends BaseDialog {

	/**
	 * View context the dialog belongs to
	 */
	ViewContext viewContext;

	/**
	 * Objects whose address segments are exported
	 */
	Collection<SelectableObject> selectedObjects;

	/**
	 * FileChooser field
	 */
	private PathChooserField fileChooser;

	/**
	 * Default base name of the export file
	 */
	private static final String SEGMENTS_FILE_BASE = "AddressSegments";

	/**
	 * Constructor to create AddressExportDialog
	 * @param context ViewContext
	 * @param selectedObjects Objects whose address segments are exported
	 */
	public AddressExportDialog(ViewContext context, Collection<SelectableObject> selectedObjects) {
		super(context.getFrame(), "Export to File");
		this.viewContext = context;
		this.selectedObjects = selectedObjects;
		// init is called after the fields are set because createContent reads viewContext.
		init();
	}

	@Override
	protected String getMessage() {
		return "Choose file to export the addresses.";
	}

	@Override
	protected Component createContent() {
		FormPanel formPanel = new FormPanel(false);
		formPanel.addLabel(0, 0, "Export to File:", false);
		// The default file is AddressSegments.csv in the home directory.
		String path = FileChooser.getHomeDir() + FileNames.SEPARATOR + FileNames.normalizeFileName(SEGMENTS_FILE_BASE + ".csv");
		fileChooser = new PathChooserField(viewContext.getFrame(), "Choose CSV File to Export", "CSV File", true, new String[]{"csv"}, PAResourceAtoD.AddressExportDialog_EXPORT_TO_FILE);
		fileChooser.setPath(path);
		formPanel.addField(1, 0, fileChooser, true);
		return formPanel;
	}

	@Override
	public void onOk() {
		// An empty file name leaves the dialog open, since super.onOk is not reached.
		if (!StringUtils3.isNotEmpty(fileChooser.getFileName())) {
			return;
		}
		// The path is read before super.onOk closes the dialog; the export runs after it closes.
		String exportPath = FileNames.pathOf(fileChooser.getFile());
		super.onOk();
		exportAddresses(exportPath);
	}

	/**
	 * Export addresses associated with the selected objects to the given file
	 *
	 * @param exportPath Output CSV file to which the addresses will be exported
	 */
	private void exportAddresses(String exportPath) {
		// Names are joined with single spaces inside one brace list for get_bd_addr_segs; if there
		// are no names, no command is run.
		String selected = "";
		for (SelectableObject selection : selectedObjects) {
			selected += " " + selection.getName();
		}
		selected = selected.trim();
		if (StringUtils3.isNotEmpty(selected)) {
			// -force lets the export replace an existing file.
			AppController.getInstance().runTclCommand("assign_bd_address -export_to_file {" + exportPath + "} [get_bd_addr_segs {" + selected + "}] -force");
		}
	}
}
