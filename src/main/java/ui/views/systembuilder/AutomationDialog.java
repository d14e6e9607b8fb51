/*
 * Shows the options for a named block automation and, when OK is pressed with valid input, applies
 * the automation in a background task behind a task dialog. The shorter constructor builds the
 * options from the board's automation model factory and passes no completion callback. The task
 * hands the dialog's options to BdTclCommands.applyBdAutomation, and the callback runs only when
 * the task reports the COMPLETED state.
 */
package ui.views.systembuilder;

import java.awt.Component;

import ui.bdcmd.BdTclCommands;
import ui.data.common.BlockOptions;
import ui.data.common.ExecutionContext;
import ui.data.model.Automation;
import ui.data.model.AutomationHelper;
import ui.data.model.SystemModel;
import ui.dlg.OptionsDialog;
import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.project.Project;

/**
 * Dialog to activate a block automation.
 *  
 */
public class AutomationDialog extends OptionsDialog {
	
	private SystemModel board;
    private Project project;
	private Automation dataContext;
	private String automationName;
	private Runnable onCompleted;

	public AutomationDialog(Component parent,
	                        Project project,
	                        String dialogTitle,
				            SystemModel board, 
				            String automationName, 
				            Automation dataContext) {
		// Options come from the board's automation options factory for this automation name and
		// context; no completion callback is set.
		this(parent,
		     project,
		     dialogTitle,
		     board, 
		     automationName, 
		     dataContext,
		     AutomationHelper.of(board).getAutomationModel().getOptionsFactory().createOptions(dataContext, automationName),
		     null);
	}
	
	public AutomationDialog(Component parent,    
	                        Project project,
	                        String dialogTitle,
				            SystemModel board, 
				            String automationName, 
				            Automation dataContext,
				            BlockOptions options,
				            Runnable onCompleted) {
		
		super(parent, automationName, dialogTitle, options);		
		
		this.project = project;
		this.board = board;
		this.automationName = automationName;
		this.dataContext = dataContext;
		this.onCompleted = onCompleted;
	}

	@Override
	public void okPressed() {
		
		// Invalid input leaves the dialog open and starts no task.
		if (!isInputValid())
			return;

		super.okPressed();
				
		BackgroundTask backgroundTask = new BackgroundTask() {

			@Override
			public String getTitle() {
				return AutomationDialog.this.getTitle(); 
			}

			@Override
			public String getMessage() {
				return "Running automation...";
			}

			@Override
			public void execute() {
				BdTclCommands.applyBdAutomation(project, board, dataContext, automationName, AutomationDialog.this.options);
			}

			@Override
			public void onFinished(int state) {
				// Any other end state, or a missing callback, skips onCompleted.
				if (state == ExecutionContext.COMPLETED && onCompleted != null)
					onCompleted.run();
			}

			@Override
			public boolean isIndeterminate() {
				return true;
			}

			@Override
			public boolean isCancellable() {
				return false;
			}

			public boolean isAutoClose() {
				return false;
			}            	
        };
		
		// The task dialog is shown on the parent of this options dialog and runs the task.
		TaskDialog dialog = new TaskDialog (getParent(), backgroundTask);
		dialog.showDialog();
	}
}
