/*
 * Collects a name, a directory and a source set for a new block design, validates the name, then
 * creates the design on a background task. createContentComponent lays out three rows. The source
 * set combo lists design-source and simulation file sets, followed by a last entry that prompts
 * for a new simulation set name. onOk reads every choice on the UI thread into final locals before
 * calling validateInput. Only after validation passes does it close the dialog and start the task.
 * The task first creates a newly named simulation set, if one was entered, and then creates the
 * design in the chosen set.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.bdcmd.BdTclCommands;
import ui.bdcmd.DesignCommands;
import ui.data.design.FileSet;
import ui.data.design.FileSetKind;
import ui.data.model.Cell;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.frmwork.resource.HResource;
import ui.frmwork.validation.NameValidator;
import ui.icon.Icons;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.combo.ListRenderers;
import ui.utils.swing.text.TextField;
import ui.views.container.ViewContainer;

/** Dialog to create a block design.
 */
public class CreateBlockDesignDialog extends BaseDialog {
	/**
	 * Sentinel directory choice; the task maps it to an empty directory string when it calls
	 * createDesign.
	 */
	public static final String LOCAL_DIR = "<Local to Project>";
	private static final String CHOOSE_LOCATION = "Choose Location...";
	private TextField designNameField;
	private ViewContainer view;
	private ComboBox directoryCombo;
	private ComboBox sourceSetCombo;
	private Project project;
	/**
	 * Set in onOk from the combo, then replaced inside the task when a new set is created or when
	 * the default set is used instead.
	 */
	private FileSet simulationSet;

	public CreateBlockDesignDialog(Component parent, ViewContainer view) {
		super(parent, "Create Block Design");

		this.view = view;
		this.project = view.getProject();
		init();
	}
	
	@Override
	protected String getPromptText() {
		return "Please specify name of block design.";
	}

	@Override
	protected Component createContentComponent() {

		FormPanel formPanel = createFormPanel();

		int row = 0;
		designNameField = formPanel.addTextField(0, row++, "Design name:",
				view.getProject().getSourceManager().getDefaultDesignName(),
				PAResourceAtoD.CreateNewDiagramDialog_DESIGN_NAME, true, true);
		
		// Double-brace initialization builds the two-entry list: the project-local sentinel first,
		// then the browse entry.
		ArrayList<String> directoryComboModel = new ArrayList<String>(3) {{
			add(LOCAL_DIR);//use "" for root of project
			add(CHOOSE_LOCATION);
		}};

		directoryCombo = formPanel.addLocationComboBox(0, row++, "Directory:", PAResourceAtoD.CreateNewDiagramDialog_DIRECTORY,
				directoryComboModel.iterator(), LOCAL_DIR, this, true);
		
		formPanel.addLabel(0, row, "Specify source set:");
		String toolTip = "Specify source set";
		// The combo's own constructor loads the file sets and appends the create entry last.
		sourceSetCombo = new SimulationSetComboBox(PAResourceAtoD.CreateNewDiagramDialog_SPECIFY_SOURCE_SET);
		formPanel.addComponent(1, row, sourceSetCombo, true);

		return formPanel;
	}

	@Override
	public String getName() {
		// Falls back to a fixed name until createContentComponent has created the field.
		return designNameField == null ? "block_design" : designNameField
				.getText();
	}
	
	@Override
	public void onOk() {
		// Read here on the UI thread into finals, because the background task uses these values
		// later.
		final String designName  = designNameField.getText();
		final String directory = directoryCombo.getSelectedLocation();
		// A FileSet item is an existing set, while a String item is either the create entry or a
		// name the user typed that does not exist yet. For example, after the user enters "sim_2"
		// the selection is the String "sim_2", so simulationSet is null and sourceSetName is
		// "sim_2".
		simulationSet = sourceSetCombo.getSelectedItem() instanceof FileSet ? (FileSet) sourceSetCombo.getSelectedItem() : null;
		final String sourceSetName = sourceSetCombo.getSelectedItem() instanceof String
				&& !SimulationSetComboBox.CREATE_SIM_SET_ITEM.equals(sourceSetCombo.getSelectedItem())
				? (String) sourceSetCombo.getSelectedItem() : null;
		
		// On failed validation the dialog stays open, because super.onOk is not reached.
		if (!validateInput())
			return;
		
		super.onOk();

		
		BackgroundTask cmdsTask = new BackgroundTask() {

			@Override
			public String getTitle() {
				return "Create Block Design";
			}

			@Override
			public String getMessage() {
				return "Creating block design...";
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
				// The new set must exist before the design can be placed in it, so it is created
				// first and then looked up by its name.
				if (sourceSetName != null) {
					DesignCommands.createSimFileSet(project, sourceSetName);
					simulationSet = project.getSourceManager().findFileSet(sourceSetName);
				}
				// With no set chosen (only the create item was listed) the design goes to the
				// default source set, the one the combo preselects.
				if (simulationSet == null)
					simulationSet = project.getSourceManager().getDefaultSourceSet();
				// Compared with the sentinel text itself, so only the project-local entry maps to
				// the empty directory.
				if (directory.equals(LOCAL_DIR))
					BdTclCommands.createDesign(view.getProject(), designName, "", simulationSet);
				else
					BdTclCommands.createDesign(view.getProject(), designName, directory, simulationSet);
			}
			
			
			@Override
			public void onFinished(int status) {
			}
		};
		
		TaskDialog progressDialog = new TaskDialog(view.getMainFrame(), cmdsTask);
		progressDialog.execute();
	}

	/**
	 * Runs the checks in order and stops at the first failure, each with its own message. The
	 * length check comes last and can be overridden by the user. For example, a 30-character name
	 * that passes every other check reaches the Rename/Continue prompt instead of being rejected
	 * outright.
	 */
	private boolean validateInput() {
		String productName = AppEnvironment.getProductDisplayName();
		String diagramName = designNameField.getText();
		String message;
		
		if (!StringUtils3.isValidName(diagramName)) {
			message = "Please enter a valid name.";
			Dialogs.showMessage(this, message, productName, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		if (!StringUtils3.hasValidChars(diagramName)) {
			SwingUtils.showInvalidNameError(this, productName, "for the diagram.");
			return false;
		}
		String invalidCellNameMsg = Cell.getNameError(diagramName);
		if (invalidCellNameMsg != null && invalidCellNameMsg.length() > 0) {
			message = invalidCellNameMsg;
			Dialogs.showMessage(this, message, productName, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		if (!StringUtils3.isValidDiagramName(diagramName, true)) {
			message = "Invalid name for diagram";
			Dialogs.showMessage(this, message, productName, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		// Rejects a name already used by one of the project's block designs.
		if (view.getProject().getSourceManager().hasBlockDesign(diagramName)) {
			message = "A block design named '"	+ diagramName	+ "' already exists. Please enter another name.";
			Dialogs.showMessage(this, message, productName, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Names over 25 characters trigger a two-button prompt rather than a hard error.
		if (diagramName.length() > 25) {
			message = "The BD name you have specified is long. The Windows operating system has a path length limitation. It is recommended you use shorter names to reduce the likelihood of issues.";
			String renameOptionLabel = "Rename";
			int option = Dialogs.showOptionDialog(this, message, productName, JOptionPane.ERROR_MESSAGE, 
					3, new Object[] {renameOptionLabel, "Continue"},
					renameOptionLabel);
			// only "Continue" keeps the long name
			if (option != 1)
				return false;
		}
		return true;
	}

	/**
	 * Combo of the project's design-source and simulation file sets plus a create entry that is
	 * kept last. The renderer marks the second-to-last item as a separator item, which sets the
	 * create entry apart. At most one user-entered name is kept, in the slot just before the
	 * create entry.
	 */
	private class SimulationSetComboBox extends ComboBox {
		private final static String CREATE_SIM_SET_ITEM = "Create Simulation Set...";
		
		public SimulationSetComboBox(HResource labelResource) {
			super(labelResource);
			
			// With no project the combo stays empty and does not even get the create entry.
			if (project == null)
				return;
			
			DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
			String longest = "";
			for (Object simObj : project.getSourceManager().getFileSets()) {
				FileSet fs = (FileSet) simObj;
				FileSetKind fsProps = fs.getKind();
				// Only design-source and simulation sets are offered; file sets of any other kind
				// are skipped.
				if (fsProps.isSources() || fsProps.isSimulation()) {
					comboModel.addElement(fs);
					if (fs.getName().length() > longest.length())
						longest = fs.getName();
				}
			}
			setModel(comboModel);

			FileSet defaultFileSet = project.getSourceManager().getDefaultSourceSet();
			if (defaultFileSet != null) {
				setSelectedItem(defaultFileSet);
				
			}
			
			setRenderer(new ListRenderers.RendererDecorator(getRenderer()) {
			
				@Override
				protected boolean isSeparatorItem(JList list, Object value, int index) {
					// Matches by equals against the item at count minus two. With items [sources,
					// sim_1, Create...], sim_1 is the separator item; a list of one item has none.
					if (getItemCount() > 1) {
						Object item = getItemAt(getItemCount() - 2);
						return item.equals(value);
					} else
						return false;
				}
			});
			// Added after setModel and the renderer, so it is the last item.
			addItem(CREATE_SIM_SET_ITEM);

			addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent aE) {
					// Only a String equal to the create label (ignoring case) opens the prompt; a
					// typed set name is also a String but is ignored here.
					if (getSelectedItem() instanceof String) {
						String selectedItem = (String) getSelectedItem();
						if (selectedItem.equalsIgnoreCase(CREATE_SIM_SET_ITEM))
							createSimulationSet();
					}
				}

			});
		}

		private void createSimulationSet() {
			// When the application is busy, no prompt opens.
			if (AppEnvironment.warnIfBusy(CreateBlockDesignDialog.this)) {
				// busy: reset the combo selection to the active file set
				FileSet activeFileSet = project.getActiveFileSet();
				if (activeFileSet != null)
					setSelectedItem(activeFileSet);
				return;
			}
				
			
			// Deferred to a later event, so the combo's current action event completes before the
			// modal input prompt opens.
			SwingUtilities.invokeLater(() -> {
				String result = (String) Dialogs.showInputDialog(CreateBlockDesignDialog.this,
						"Enter Simulation Set Name",
						PAResourceAtoD.CreateNewDiagramDialog_ENTER_SIMULATION_SET_NAME, 
						"Create Simulation Set",
						JOptionPane.PLAIN_MESSAGE, null, null,
						project.getSourceManager().getDefaultSimSetName());
	   
				// Cancel or blank input selects index 0, the first file set in project order.
				if (result == null || result.trim().length() == 0) {
					setSelectedIndex(0);
					return;
				}
				
				result = result.trim();
				FileSet fileset = project.getSourceManager().findFileSet(result);
				// An existing name is not added again. The matching set is selected if it is
				// active or is the default; otherwise the default set is selected.
				if (fileset != null) {
					String msg = "File Set: '" + result
							+ "' is already defined";
					Dialogs.showMessage(CreateBlockDesignDialog.this, msg, "Simulation Set Already Defined",
							JOptionPane.WARNING_MESSAGE);
					if (fileset.isActive() || fileset.equals(project.getSourceManager().getDefaultSourceSet())) {
						setSelectedItem(fileset);
					} else {
						setSelectedItem(project.getSourceManager().getDefaultSourceSet());
					}
					return;
				}

				StringBuffer error = new StringBuffer();
				// NameValidator writes its reason into the buffer, and this code appends the
				// rejected name to that message.
				if (!NameValidator.checkName(result, error)) {
					error.append(" '" + result + "' is not a valid simulation set name");
					Dialogs.showMessageText(CreateBlockDesignDialog.this, error, "Invalid Simulation Set Name",
							JOptionPane.WARNING_MESSAGE);
					setSelectedItem(project.getSourceManager().getDefaultSourceSet());
					return;
				}
				
				// Index count minus two is the slot just before the create entry. With [sources,
				// sim_1, "sim_2", Create...], entering "sim_3" removes "sim_2" and inserts "sim_3"
				// there. With [sources, sim_1, Create...], that slot holds a FileSet, so nothing
				// is removed.
				int index = getItemCount() - 2;
				if (getItemAt(index) instanceof String)
					removeItemAt(index);  //only one new set name is kept; replace an earlier one.
				insertItemAt(result, getItemCount() - 1); //insert in 2nd to last pos so before 'create' item.
				setSelectedItem(result);
			});
		}
		
		@Override
		public String getText(Object object) {
			if (object instanceof FileSet) {
				FileSet fs = (FileSet) object;
				FileSetKind fsProps = fs.getKind();
				// Design-source sets are shown under a fixed label instead of their own name;
				// other items use the base text.
				if (fsProps.isSources())
					return "Design Sources";
			}

			return super.getText(object);
		}
		
		@Override
		public Icons getIcon(Object object) {
			if (object instanceof FileSet) {
				FileSet fs = (FileSet) object;
				return view.getIconFactory().getFileSetIcon(fs);
			}

			// Items that are not file sets, such as the create entry and typed names, get a folder
			// icon.
			return Icons.CLOSED_FOLDER;
		}
	}
}
