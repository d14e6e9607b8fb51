/*
 * Lets the user pick one of the project's platform files and compiles it by running a script
 * command on a background task. The constructor stores the project before initDialog builds the
 * form through createContentComponent, which reads it. When the dialog is opened from a block
 * design view, the combo preselects that view's active design file if that file is one of the
 * platform files. onOk closes the dialog; the task then suspends application updates, runs the
 * compile command on the selected file's absolute path, and resumes updates in onFinished.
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
import ui.resource.PAResourceAtoD;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combo.ComboBox;
import ui.views.ViewContext;
import ui.views.task.support.ViewTask;

/** FEATURE: Compile Platform.
 *
 */

public class CompilePlatformDialog extends BaseDialog {

	private static final String TITLE = "Compile Platform";
	private ViewContext view;
	private ComboBox platformCombo;
	private Project project;

	public CompilePlatformDialog(Component parent, ViewContext view) {
		super(parent, TITLE);
		this.view = view;
		// Must be assigned before initDialog, because createContentComponent reads the project to
		// list platform files.
		this.project = view.getProject();
		initDialog();
		getContentPane().setPreferredSize(SwingUtils.scaledSize(400, 200));
	}

	@Override
	protected String getPromptText() {
		return "Please specify the platform to compile";
	}

	@Override
	protected Component createContentComponent() {
		FormPanel formPanel = new FormPanel(false, new Insets(5, 5, 5, 5));
		ArrayList platformList = project.getSourceManager().getPlatformFiles();
		
		platformCombo = new ComboBox("Platform", platformList.iterator(), PAResourceAtoD.CompileVsiPlatformDialog_PLATFORM) {
			@Override
			public Icons getIcon(Object item) {
				return Icons.RSB_SYSTEM;
			}

			@Override
			protected boolean isAlwaysSelected() {
				return true;
			}  
		};
			
		// Only a block design view has an active design file; from any other view the combo keeps
		// its own default selection.
		if (view instanceof BlockDesignView) {
			SystemFile designFile = ((BlockDesignView) view).findActiveDesignFile();
			// The design file is selected only if it is in the platform list, so a design file
			// that is not a platform is ignored.
			if (platformList.contains(designFile))
				platformCombo.setSelectedItem(designFile);
		}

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
				return "Compiling platform...";
			}
			
			@Override
			public boolean isCancellable() {
				return false;
			}
			
			@Override
			public void runTask() {
				super.runTask();
				// Updates stay suspended for the whole script run; the resumeUpdates call in
				// onFinished is the matching release.
				AppController.getInstance().suspendUpdates();
				// The braces around the absolute path keep it as one script argument even when it
				// contains spaces; the cast relies on every combo item being a SystemFile.
				String script = "vsi_compile_platform {" + ((SystemFile) platformCombo.getSelectedItem()).getFile().getAbsolutePath() + "}";
				AppController.getInstance().runScript(script);
			}
			
			@Override
			public void onFinished(int status) {
				AppController.getInstance().resumeUpdates();
				super.onFinished(status);
			}
		};
		
		TaskDialog progressDialog = new TaskDialog(view.getMainFrame(), task);
		progressDialog.execute();
	}
}
