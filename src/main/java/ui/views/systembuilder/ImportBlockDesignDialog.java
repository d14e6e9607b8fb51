/*
 * Lets the user pick a block design file with a path chooser and adds it to the project's default
 * source set on a background task. onOk first calls confirmOverwrite. Only when that returns true
 * does the dialog close and the import task start under a progress dialog. The overwrite check
 * compares the chosen file's name with the project's existing block designs.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.io.File;
import java.util.Collections;

import javax.swing.JOptionPane;

import ui.frmwork.AppContext;
import ui.bdcmd.DesignCommands;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.files.FileChecks;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;

public class ImportBlockDesignDialog extends BaseDialog {

	private PathChooserField filePicker;
	private AppContext parent;
	private Project project;
	
	public ImportBlockDesignDialog(AppContext parent) {
		super(parent, "Import Block Design");
		this.parent = parent;
		this.project = parent.getProject();

		initDialog();
		
		SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scale(500.0F));
	}

	@Override
	protected String getPromptText() {
		return "Import a block design from another project.";
	}
	
	@Override
	protected Component createContentComponent() {
		FormPanel formPanel = createFormPanel();
		
		String[] extensionList = FileChecks.getBlockDesignExtensions();
		int row = 0;

		// Assigns a static field, so this caption stays set after the dialog is gone.
		HResourceUtils.ms_tipUseCaption = "Select file name";
		filePicker = new PathChooserField(this, "Specify file", "Block Design Files", false, extensionList, PAResourceItoN.ImportBlockDesignDialog_SPECIFY_FILE);
		formPanel.addLabelFor(0, row, "File: " , filePicker, null);
		formPanel.addComponent(1, row, filePicker, true);

		return formPanel;
	}
	
	/**
	 * Returns false when no path is chosen, so OK does nothing. Returns true when no block design
	 * has the file's name; otherwise returns the user's answer to an OK/Cancel warning.
	 */
	private boolean confirmOverwrite() {
		String path = filePicker.getPath(true);
		if (path != null) {
			File file = new File(path);
			// The lookup uses the full file name, extension included.
			if (parent.getProject().getSourceManager().hasBlockDesign(file.getName())) {
				String message = "A block design named '" + file.getName() + "' already exists in this project. OK to overwrite?";
				return Dialogs.showConfirm(this, message, "Import Block Design", JOptionPane.WARNING_MESSAGE) ==  JOptionPane.OK_OPTION;				
			} else
				return true;
		}
		return false;
	}
	
	@Override
	public void onOk() {
		if (!confirmOverwrite())
			return;
		super.onOk();
		
		// confirmOverwrite has already rejected a missing path, so this path is present.
		final File selectedFile = new File(filePicker.getPath(true));
		
		BackgroundTask importBDTask = new BackgroundTask() {

			@Override
			public String getTitle() {
				return "Import Block Design";
			}

			@Override
			public String getMessage() {
				return "Importing Block Design";
			}
			
			@Override
			public boolean isCancellable() {
				return false;
			}
			
			@Override
			public boolean showsProgress() {
				return true;
			}
			
			@Override
			public boolean isIndeterminate() {
				return true;
			}
			
			@Override
			public void execute() {
				// The file is passed as a one-element list and is always added to the default
				// source set.
				DesignCommands.addFilesFlagged(project, 
						project.getSourceManager().getDefaultSourceSet(),
						Collections.singletonList(selectedFile), false);
			}
			
			@Override
			public void onFinished(int status) {
			}
			
		};
		
		// The progress dialog is parented to the application context passed to the constructor.
		new TaskDialog(parent, importBDTask).execute();
	}
}
