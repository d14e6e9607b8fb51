/*
 * Shows a dialog with one CSV file chooser and, when OK is pressed with a file chosen, runs the
 * assign_bd_address import command on that file through the application controller. The view is
 * stored before init is called, and createContentPanel reads that view's frame when it builds the
 * chooser. onOk calls the base OK handling before it runs the command. A non-zero command result
 * shows the controller's result text in an error message.
 */
package ui.views.systembuilder;

import java.awt.Component;

import javax.swing.JOptionPane;

import ui.AppController;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.resource.PAResourceAtoD;
import ui.utils.StringUtils3;
import ui.utils.files.FileNames;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

public class AddressImportDialog extends BaseDialog
{
	ViewContext view;
	private PathChooserField fileChooser;

	public AddressImportDialog(ViewContext view)
	{
		super(view.getFrame(), "Import from File");
		this.view = view;
		init();
	}

	@Override
	protected String getHelpText()
	{
		return "Choose file to import the addresses.";
	}	

	@Override
	protected Component createContentPanel()
	{
		FormPanel panel = new FormPanel(false);
		
		int row = 0;
		
		panel.addLabel(0, row, "Import from File:", false);
		fileChooser = new PathChooserField(view.getFrame(), "Choose CSV File to Import", "CSV File", false, new String[] {"csv"}, 
				PAResourceAtoD.AddressImportDialog_IMPORT_FROM_FILE);
		
		panel.addComponent(1, row, fileChooser, true);
		
		return panel;
	}

	@Override
	public void onOk()
	{
		// Without text in the file name the method returns before super.onOk, so nothing is
		// imported.
		if (!StringUtils3.hasText(fileChooser.getFileName()))
			return;	

		String file = FileNames.formatPath(fileChooser.getFile());
		
		super.onOk();
		// This runs after super.onOk, so any error message comes after the dialog's own OK
		// handling.
		assignAddressesFromFile(file);
	}
	
	private void assignAddressesFromFile(String file)
	{
		// The command is one string with the path quoted, e.g. a formatted path of c:/in.csv gives
		// assign_bd_address -import_from_file "c:/in.csv".
		if (AppController.getInstance().runCommand("assign_bd_address" + " -import_from_file \"" + file + "\"") != 0)
			Dialogs.showMessage(view.getFrame(), AppController.getInstance().getResult(), getTitle(), JOptionPane.ERROR_MESSAGE);
	}
}
