/*
 * Lets the user choose one of the project's platform files and runs the import-platform script
 * command on it in a background task. The dialog is built for a block design editor: that editor's
 * project supplies the platform list, and its main frame parents the progress dialog. No design
 * file is preselected, and updates are not suspended around the script.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;

import ui.AppController;
import ui.data.design.SystemFile;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.icon.Icons;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combo.ComboBox;
import ui.views.task.support.ViewTask;

/** FEATURE: Set Platform.
 *
 */

public class SetPlatformDialog extends BaseDialog {

	private static final String TITLE = "Set Platform";
	private BlockDesignView editor;
	private ComboBox platformCombo;
	private Project project;

	public SetPlatformDialog(Component parent, BlockDesignView editor) {
		super(parent, TITLE);
		this.editor = editor;
		// Must be set before initDialog, because createContentComponent reads the project's
		// platform files.
		this.project = editor.getProject();
		initDialog();
		SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scale(400.0F));
	}

	@Override
	protected String getPromptText() {
		return "Please specify the platform";
	}

	@Override
	protected Component createContentComponent() {
		FormPanel formPanel = new FormPanel(false, new Insets(5, 5, 5, 5));
		ArrayList platformList = project.getSourceManager().getPlatformFiles();
		
		platformCombo = new ComboBox("Platform", platformList.iterator(), PAResourceItoN.ImportVsiPlatformDialog_PLATFORM) {
			@Override
			public Icons getIcon(Object item) {
				return Icons.RSB_SYSTEM;
			}

			@Override
			protected boolean isAlwaysSelected() {
				return true;
			}  
		};
			
		
		formPanel.addLabel(0, 0, "Platform:");
		formPanel.addComponent(1, 0, platformCombo, true);
		return formPanel;
	}

	@Override
	public void onOk() {

		super.onOk();

		ViewTask task = new ViewTask() {

			@Override
			public String getTaskTitle() {
				return TITLE;
			}

			@Override
			public String getStatusMessage() {
				return "Importing platform...";
			}
			
			@Override
			public boolean isCancellable() {
				return false;
			}
			
			@Override
			public void runTask() {
				super.runTask();
				// The braces keep the absolute path as one script argument even when it contains
				// spaces; the cast relies on every item being a SystemFile.
				String script = "vsi_import_platform {" + ((SystemFile) platformCombo.getSelectedItem()).getFile().getAbsolutePath() + "}";
				AppController.getInstance().runScript(script);
			}
			
		};
		
		// The progress dialog opens over the editor's main frame after super.onOk has closed this
		// dialog.
		TaskDialog progressDialog = new TaskDialog(editor.getMainFrame(), task);
		progressDialog.execute();
	}
}
