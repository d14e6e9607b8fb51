/*
 * Lets the user pick one of the project's system files and generates it by running a script
 * command on a background task. The constructor stores the project before initDialog builds the
 * form, which reads it. When opened from a block design view, the combo preselects that view's
 * active design file if it is one of the system files. onOk closes the dialog; the task then
 * suspends application updates, runs the generate command on the selected file's absolute path,
 * and resumes updates in onFinished.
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
import ui.resource.PAResourceEtoH;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combo.ComboBox;
import ui.views.ViewContext;
import ui.views.task.support.ViewTask;

/** FEATURE: Generate System
 */
public class GenerateSystemDialog extends BaseDialog {

	private static final String TITLE = "Generate System";
	private ViewContext view;
	private ComboBox systemCombo;
	private Project project;

	public GenerateSystemDialog(Component parent, ViewContext view) {
		super(parent, TITLE);
		this.view = view;
		// Must be set before initDialog, because createContentComponent lists the project's system
		// files.
		this.project = view.getProject();
		initDialog();
		SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scale(400.0F));
	}

	@Override
	protected String getPromptText() {
		return "Please specify the system to generate";
	}

	@Override
	protected Component createContentComponent() {
		FormPanel formPanel = new FormPanel(false, new Insets(5, 5, 5, 5));
		ArrayList systemList = project.getSourceManager().getSystemFiles();
		
		systemCombo = new ComboBox("System", systemList.iterator(), PAResourceEtoH.GenerateVsiSystemDialog_SYSTEM) {
			@Override
			public Icons getIcon(Object item) {
				return Icons.RSB_SYSTEM;
			}

			@Override
			protected boolean isAlwaysSelected() {
				return true;
			}  
		};
			
		// Only a block design view supplies an active design file; from other views the combo
		// keeps its default selection.
		if (view instanceof BlockDesignView) {
			SystemFile designFile = ((BlockDesignView) view).findActiveDesignFile();
			// A design file that is not in the system list is ignored.
			if (systemList.contains(designFile))
				systemCombo.setSelectedItem(designFile);
		}

		formPanel.addLabel(0, 0, "System:");
		formPanel.addComponent(1, 0, systemCombo, true);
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
				return "Generating system...";
			}
			
			@Override
			public boolean isCancellable() {
				return false;
			}
		
			@Override
			public void runTask() {
				super.runTask();
				// Updates stay suspended until onFinished resumes them.
				AppController.getInstance().suspendUpdates();
				// The braces keep the absolute path as one script argument even if it contains
				// spaces; every combo item is cast to SystemFile.
				String script = "vsi_compile_generate_system {" + ((SystemFile) systemCombo.getSelectedItem()).getFile().getAbsolutePath() + "}";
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
