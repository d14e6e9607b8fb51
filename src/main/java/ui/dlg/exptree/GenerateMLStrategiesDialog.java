/*
 * Collects two options for ML strategy generation and then runs that generation for one design as
 * a background task. createContentPanel stacks two initially unchecked boxes inside a nested form.
 * execute lets the base dialog act first, then passes the boxes' states and the stored design to
 * MLStrategyRunner.run inside a cancelable TaskDialog parented to the component given at
 * construction.
 */
package ui.dlg.exptree;

import java.awt.Component;
import java.awt.Insets;

import ui.bdcmd.MLStrategyRunner;
import ui.data.Design;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.frmwork.BackgroundTask;

public class GenerateMLStrategiesDialog extends BaseDialog {

	private static String DIALOG_TITLE = "Generate ML strategies"; //$NON-NLS-1$

	private FormPanel optionsPanel;
	private ResourceCheckBox overwriteCheckBox;
	private ResourceCheckBox generatedCheckBox;
	private Component		owner;	
	private Design			experiment;	

	public GenerateMLStrategiesDialog(Component parent, Design experiment) {
		super(parent, DIALOG_TITLE);
		
		// The parent is kept because execute needs it later as the owner of the progress dialog.
		this.owner = parent;	
		this.experiment = experiment;
						
		// Both fields are assigned before init() runs, so anything init() triggers already sees
		// them.
		init();
	}

	@Override
	protected String getDescription() {		
		return "Include additional QoR suggestions in RQS file.";		
	}

	@Override
	protected Component createContentPanel() {			
		
		generatedCheckBox = new ResourceCheckBox("All GENERATED suggestions ", false,
				PAResourceEtoH.GenerateMLStrategiesDialog_ALL_GENERATED_SUGGESTIONS);

		overwriteCheckBox = new ResourceCheckBox("Overwrite strategies ", false,
				PAResourceEtoH.GenerateMLStrategiesDialog_OVERWRITE_STRATEGIES);
		
		
		int row = 0;

		optionsPanel = new FormPanel();

		// The post-increment puts the generated-suggestions box at row 0 and the overwrite box at
		// row 1.
		optionsPanel.addComponent(0, row++, generatedCheckBox, true);				
		optionsPanel.addComponent(0, row, overwriteCheckBox, true);

		FormPanel panel = new FormPanel(false, new Insets(3, 0, 0, 0));
		panel.addComponent(0, 0, optionsPanel, true);
				
		return panel;
	}

	@Override
	public void execute() {
		super.execute();
				
					BackgroundTask task = new BackgroundTask() {

						@Override
						public String getTitle() {
							return "Generate ML strategies"; //$NON-NLS-1$							
						}

						@Override
						public String getMessage() {													
							return "Generating ML strategies..."; //$NON-NLS-1$							
						}

						@Override
						public void execute() {
							// The flags are read when the task runs, not when the dialog closes;
							// isSelectedAndEnabled makes a disabled box count as false even if it
							// is ticked.
							MLStrategyRunner.run(experiment, generatedCheckBox.isSelectedAndEnabled(), overwriteCheckBox.isSelectedAndEnabled());																								
						}
					};
										
					TaskDialog taskDialog = new TaskDialog(owner, task);
					// The user may cancel the progress dialog while the runner works.
					taskDialog.setCancelable(true);
					taskDialog.show();					
				
		}
}
