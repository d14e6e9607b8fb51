/*
 * Builds a dialog that assembles an export_simulation command from a chosen simulator, compiled
 * library path, export directory, IP selection and option checkboxes. The command is shown
 * read-only and is run when OK is pressed. The simulator name map is filled before super.init,
 * because createContentPanel reads its keys to populate the simulator combo. Listeners on the
 * combo, checkboxes and path fields keep the command text and the OK button's enabled state
 * current. onOk validates, refreshes the command panel, then starts a background task that runs
 * export_ip_user_files followed by whatever text the command panel holds.
 */
package ui.dlg.project;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.AppController;
import ui.data.DesignModel;
import ui.data.SelectableObject;
import ui.data.design.DesignGroupIterator;
import ui.data.design.DesignLanguage;
import ui.data.design.DesignSource;
import ui.data.design.SourceIterator;
import ui.dialog.BaseDialog;
import ui.dialog.CommandTextPanel;
import ui.dialog.DialogButtons;
import ui.dialog.FormPanel;
import ui.dialog.ObjectChooserBase;
import ui.dialog.PathChooserField;
import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.project.SimulatorEntry;
import ui.project.SimulatorIter;
import ui.resource.PAResourceEtoH;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.StringUtils3;
import ui.utils.files.FileNames;
import ui.dlg.common.ObjectListPanel;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.views.ViewContext;

/**
 * Widget fields are assigned in createContentPanel and are read afterwards by the listeners, so
 * methods that touch them assume the content panel has already been built.
 */
public class ExportSimulationDialog extends BaseDialog {
	private static final String EXPORT_TITLE = "Export Simulation Files";
	
	
	private DesignModel projectPreferences;
	private Project projectManager;
	private ViewContext projectView;
	
	Map<String, String> simulatorMap;
	private PathChooserField libraryPathField;
	private PathChooserField exportDirField;	
	private IpChooserField ipsField;
	private ResourceCheckBox absolutePathsCheck;
	private ResourceCheckBox copySourcesCheck;
	private ResourceCheckBox overwriteCheck;
	private ComboBox simulatorCombo;
	
	/**
	 * The text in this panel is exactly what runExportTask executes, so it must be refreshed
	 * before the task starts.
	 */
	protected CommandLinePanel commandPanel;	
	/**
	 * Null when the dialog is opened without a selection, otherwise the filtered list, which may
	 * be empty; a non-empty list takes precedence over the IP field when building -of_objects.
	 */
	private List<SelectableObject> selectedObjects;

	public ExportSimulationDialog(Component parent, ViewContext project) {
		super(parent, EXPORT_TITLE, DialogButtons.DialogOption.OK_CANCEL_OPTION);		
		
		this.projectPreferences = project.getDesignModel();
		this.projectManager = project.getProject();
		this.projectView = project;
		this.selectedObjects = null;
		
		init();		
	}
	
	public ExportSimulationDialog(Component parent, ViewContext project, List<SelectableObject> selectedObjects) {
		super(parent, EXPORT_TITLE, DialogButtons.DialogOption.OK_CANCEL_OPTION);		
		
		this.projectPreferences = project.getDesignModel();
		this.projectManager = project.getProject();
		this.projectView = project;
		// Only block designs and IP sources survive the filter; other selections are dropped
		// silently.
		this.selectedObjects = filterExportable(selectedObjects);
		
		init();		
	}
	
	@Override
	protected void init() {
		// Must run before super.init so the map exists when the combo is created from its keys.
		populateSimulatorMap();
		
		super.init();
		
		// This will ensure that the library path text box is enabled as appropriate
		updateEnabledState();
	}

	private void populateSimulatorMap() {
		// Map simulator displayable names to their internal counterparts
		simulatorMap = new LinkedHashMap<String, String>();		
		
		simulatorMap.put("<none>", "<none>");
		
		SimulatorIter iter = projectManager.getSimulatorRegistry().simulatorIterator();
		while (iter.hasNext()) {
			SimulatorEntry entry = iter.nextEntry();
			String name = entry.getName().toLowerCase();
			simulatorMap.put(entry.getDescription(), name);
		}
	}

	/**
	 * Iterates the given list, so a null list throws NullPointerException; non-DesignSource
	 * objects are skipped without any check of their language.
	 */
	private ArrayList<SelectableObject> filterExportable(List<SelectableObject> selectedObjects) {
		ArrayList<SelectableObject> exportableObjects = new ArrayList<SelectableObject>();		
				
		for (SelectableObject so : selectedObjects) {
			if (so instanceof DesignSource) {
				DesignLanguage language = ((DesignSource)so).getLanguage();
				
				if (language.isBlockDesign() || language.isIp()) {
					exportableObjects.add(so);
				}
			}
		}
				
		return exportableObjects;
	}

	private boolean canWriteProject() {
		return projectView.canWriteProject();
	}
	
	/**
	 * Worked trace with xsim selected, no checkboxes, no selection, IP text "[get_ips {a b}]" and
	 * directory "out": the options are "" and the result is "export_simulation  -of_objects
	 * [get_ips {a b}] -directory \"out\" -simulator xsim " plus any project option text.
	 */
	public String getExportCommand() {	
		if (simulatorCombo.getSelectedString().equals("<none>"))
			return "";
		else {
			String command = "export_simulation " + getExportOptions();				
			
			// Explicit selected objects win; the IP field is consulted only when there is no
			// selection, and ipsField is null when the project has no IP sources.
			if (selectedObjects != null && !selectedObjects.isEmpty()) {
				command += " -of_objects {";
				
				for (SelectableObject so : selectedObjects) {
					command += so.getName() + " ";
				}
				command += "} ";
			}
			else if (ipsField != null && !ipsField.getText().isEmpty()) {
				command += " -of_objects ";
				command += ipsField.getText() + " ";
			}
			
			// Alternate separators are normalized, and an empty path falls back to "." so
			// -directory always has an argument.
			String exportPath = exportDirField.getEnteredPath().replace(FileNames.ALT_SEPARATOR, FileNames.SEPARATOR);
						

			command += "-directory \"";
			command += StringUtils3.hasText(exportPath) ? exportPath : "."; 
			
			// Looks up by the selected item; the other lookups use getSelectedString, and both
			// must match a map key or the value is null.
			command += "\" -simulator " + simulatorMap.get(simulatorCombo.getSelectedItem()) + " ";

			String fileList = getProjectFiles();
			if (StringUtils3.hasText(fileList)) {
				command += fileList;
			}
			
			return command;
		}		
	}
	
	/**
	 * Appends non-empty option strings in a fixed order with no separator added between them;
	 * returns "" when there is no project. Top module and run options are added only outside
	 * sim-set mode, while the sim-set option is added in both modes (in sim-set mode only if
	 * hasSimSetOption).
	 */
	private String getProjectFiles() {		
		StringBuffer sb = new StringBuffer();		
		
		if (projectManager != null) {
			String files = projectManager.getSourceFilesOption();
			if (StringUtils3.hasText(files))
				sb.append(files);
			files = projectManager.getIncludeDirsOption();	
			if (StringUtils3.hasText(files))
				sb.append(files);
			files = projectManager.getDefinesOption();	
			if (StringUtils3.hasText(files))
				sb.append(files);
			if (!projectManager.isSimSetMode()) {
				files = projectManager.getTopModuleOption();	
				if (StringUtils3.hasText(files))
					sb.append(files);			
	
				files = projectManager.getRunOptions();	
				if (StringUtils3.hasText(files))
					sb.append(files);
				files = projectManager.getSimSetOption();
				if (StringUtils3.hasText(files))
					sb.append(files);
			}
			else
				if (projectManager.hasSimSetOption()) {
					files = projectManager.getSimSetOption();
					if (StringUtils3.hasText(files))
						sb.append(files);
				}
		}
		
		return sb.toString();
	}

	private boolean hasLibraryPath() {
		return StringUtils3.hasText(libraryPathField.getPath(false, true));
	}	
	
	/**
	 * Starts from a single space. The result collapses to "" only when no checkbox is selected and
	 * the library field is disabled. Example: library enabled but empty with only overwrite
	 * checked gives " -force "; library enabled and nothing checked gives " ".
	 */
	public String getExportOptions() {
		boolean foundOption = false;
		String options = " ";
		
		if (libraryPathField.isEnabled()) {
			String libPath = libraryPathField.getPath(false);
			if (StringUtils3.hasText(libPath)) 
				options += "-lib_map_path \"" + libPath.trim().replace(FileNames.ALT_SEPARATOR, FileNames.SEPARATOR) + "\" ";
		}
		
		
		if (absolutePathsCheck.isSelected()) {
			options += "-absolute_path ";
			foundOption = true;
		}		
			
		if (copySourcesCheck.isSelected()) {
			options += "-export_source_files ";
			foundOption = true;
		}	
				
		if (overwriteCheck.isSelected()) {
			options += "-force ";
			foundOption = true;
		}
		
		if (!foundOption && !libraryPathField.isEnabled())
			options = "";
		
		return options;
	}
	
	/**
	 * The null guard skips updates until createContentPanel has assigned the command panel.
	 */
	public void updateCommandPanel() {
		if (commandPanel != null) {
			String command = getExportCommand();						
			commandPanel.setCommandText(command);
		}
	}
	
	@Override
	public void onOk() {
		// If validation fails the dialog stays open. A missing export directory or a missing
		// library path fails without any message; only an existing export shows one.
		if (validateExportPath()) {
			super.onOk();
			// Refreshing here guarantees the task runs the command matching the final widget
			// state, not a stale text.
			updateCommandPanel();
			runExportTask();
		}
	}
	
	// Whether or not the input directory already contains exported files
	private boolean hasExistingExport(String exportDir) {
		// When overwriting is requested, existing files never block the export.
		if (overwriteCheck.isSelected())
			return false;
		
		if (new File(exportDir).exists()) {			
			// Looks for a subdirectory named after the internal simulator name, e.g. "out" plus
			// separator plus "xsim".
			if (new File(exportDir + FileNames.SEPARATOR + simulatorMap.get(simulatorCombo.getSelectedItem())).exists())				
				return true;			
		}
		
		return false;		
	}
	
	private boolean validateExportPath() {
		// Mirrors the rule in updateEnabledState, but checks the library via getPath(false, true)
		// instead of the raw entered text.
		boolean result = (simulatorMap.get(simulatorCombo.getSelectedString()).equals("xsim")
						|| !projectManager.requiresLibraryPath()
						|| hasLibraryPath());
						
		if (result) {
			String exportDir = exportDirField.getPath(true, true);
			
			if (!StringUtils3.hasText(exportDir)) {
				return false;
			}
			else if (hasExistingExport(exportDir)) {	
				Dialogs.showMessage(this,
						"The export directory already contains simulation data files. Specify a different export directory or select 'Overwrite files' to replace the existing files",
						"Export Path",
						1);
					
				return false;	
			}
			else {
				return true;
			}
		}
		
		return result;
	}
	
	/**
	 * The task is not cancellable; execute regenerates IP user files first, then runs the command
	 * text read from the panel at execution time.
	 */
	private void runExportTask() {
		BackgroundTask task = new BackgroundTask() {

			@Override
			public String getTitle() {
				// A single selection names that object in the title; several selections use a
				// generic title.
				if (selectedObjects != null && !selectedObjects.isEmpty())
					if (selectedObjects.size() > 1)
						return "Export Simulation for selected IP, BD or SimSet";
					else
						return "Export Simulation for " + selectedObjects.get(0).getName();
				else
					return "Export Simulation";
			}

			@Override
			public String getMessage() {
				return "Exporting simulation...";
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
			public void execute() {					
				AppController appController = AppController.getInstance();
				appController.runCommand("export_ip_user_files -no_script -force");
				appController.runCommand(commandPanel.getCommandText());
			}
		
			@Override
			public void setProgress(int progress) {				
			}
			
			public boolean isRecordable() { return false; }
			
		};
		
		// The progress dialog is parented to the project frame rather than to this dialog.
		new TaskDialog(projectView.getFrame(), task).start();
	}
	
	private boolean validateLibraryPath(PathChooserField pathChooserField) {
		String newPath = pathChooserField.getFullPath(true);
		boolean result = StringUtils3.hasText(newPath);
		
		if (result && !FileNames.isValidPath(newPath)) {
			SwingUtils.showInvalidNameError(this, EXPORT_TITLE, "in file path");	
			result = false;
		}
		
		if (result && canWriteProject())
			projectPreferences.setRecentDirectory(new File(newPath).getParent());
		
		return result;
	}
	
	@Override
	public void showDialog() {
		if (!StringUtils3.hasText(exportDirField.getTextField().getText()))
			exportDirField.getTextField().setText(getDefaultExportDir());
		updateCommandPanel();		
		updateEnabledState();
		super.showDialog();
	}
	
	@Override
	protected String getDescription() {
		return "Export a script and associated data files (if any) for driving standalone simulation using the specified simulator.";
	}
	
	/**
	 * Example: with questa selected, a library required and an empty library field, OK is
	 * disabled; with xsim selected it is enabled regardless of the library field.
	 */
	private void updateEnabledState() {
		boolean enabled = !simulatorCombo.getSelectedString().equals("<none>")
							&& (simulatorMap.get(simulatorCombo.getSelectedString()).equals("xsim")
								|| !projectManager.requiresLibraryPath()
								|| StringUtils3.hasText(libraryPathField.getEnteredPath()));

		getOkButton().setEnabled(enabled);		
	}	
	
	/**
	 * One listener is shared by all four controls. Only a simulator change resets the library path
	 * and OK state; checkbox changes just rebuild the command text.
	 */
	private void addSimulatorListeners() {
		ActionListener listener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (e.getSource().equals(simulatorCombo)) {						
					updateLibraryPath();	
					updateEnabledState();
				}
					
				updateCommandPanel();
			}
		};
		
		simulatorCombo.addActionListener(listener);
		absolutePathsCheck.addActionListener(listener);
		copySourcesCheck.addActionListener(listener);
		overwriteCheck.addActionListener(listener);
	}
	
	private BorderPanel createAdvancedPanel() {
		BorderPanel panel = new BorderPanel(new BorderLayout(0, 5));
		
		panel.setBorder(BorderFactory.createCompoundBorder(new TitledBorder("Advanced Options"),
														   SwingUtils.createEmptyBorder(1, 9, 9, 9)));
		panel.add(createOptionsPanel(), BorderLayout.CENTER);
		
		return panel;		
	}
	
	private BorderPanel createOptionsPanel() {
		FormPanel panel = new FormPanel(false);
		
		int row = 0;
		
		HResourceUtils.ms_tipUseCaption = "Make all file paths used in the script 'absolute'."; 
		absolutePathsCheck = panel.addCheckBox(0, row++, 
				 									 "Use absolute paths", false, 
				 									 PAResourceEtoH.ExportSimulationDialog_USE_ABSOLUTE_PATHS, 
				 									 true, true);
		
		HResourceUtils.ms_tipUseCaption = "Copy design files to output directory.";
		copySourcesCheck = panel.addCheckBox(0, row++, 
				 									 "Copy source files to export directory", false, 
													 PAResourceEtoH.ExportSimulationDialog_COPY_SOURCE_FILES_TO_EXPORT_DIRECTORY, 
													 true, true);
		
		return panel;
	}
	
	private void updateLibraryPath() {			
		boolean disabled = simulatorMap.get(simulatorCombo.getSelectedItem()).equals("<none>") 
								|| simulatorMap.get(simulatorCombo.getSelectedItem()).equals("xsim");
		
		if (disabled) {
			libraryPathField.getTextField().setText("");
			
		} else {
			libraryPathField.getTextField().setText(projectManager.getCompiledLibraryPath(simulatorMap.get(simulatorCombo.getSelectedItem())));
		}

		// Both the text field and the chooser are toggled, and getExportOptions keys off the
		// chooser's enabled flag.
		libraryPathField.getTextField().setEnabled(!disabled);
		libraryPathField.setEnabled(!disabled);				
	}

	/**
	 * Used for both the library and export directory fields. Updates are deferred with invokeLater
	 * so they run after the current key or change event has finished.
	 */
	private void addLibraryListeners(PathChooserField pathChooserField) {
		pathChooserField.getTextField().addKeyListener(
			new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					SwingUtilities.invokeLater(
						() -> {
							updateCommandPanel();									
							updateEnabledState();								
						});
				}
			}
		);
			
		pathChooserField.addChangeListener(new ObjectChooserBase.Listener() {
				
				@Override
				public void beforeChange(ObjectChooserBase field) {
				}
				
				@Override
				public void afterChange(ObjectChooserBase field) {
					SwingUtilities.invokeLater(
						() -> {
							updateCommandPanel();	
							updateEnabledState();								
						});
				}
		});
	}

	/**
	 * IP changes affect only the command text; they never change whether OK is enabled.
	 */
	private void addIpsListeners(ObjectChooserBase pathChooserField) {
		pathChooserField.getTextField().addKeyListener(
			new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					SwingUtilities.invokeLater(() -> updateCommandPanel());
				}
			}
		);
			
		pathChooserField.addChangeListener(new ObjectChooserBase.Listener() {
				
				@Override
				public void beforeChange(ObjectChooserBase field) {
				}
				
				@Override
				public void afterChange(ObjectChooserBase field) {										
					SwingUtilities.invokeLater(() -> updateCommandPanel());								
				}
		});
	}
	
	@Override
	protected Component createContentPanel() {
		// Control order matters: the combo is created first so the later listeners and
		// updateLibraryPath can read its selection.
		FormPanel formPanel = new FormPanel();
		int row = 0;
		
		HResourceUtils.ms_tipUseCaption = "Choose a simulator for which the simulation script will be created.";
		simulatorCombo = formPanel.addComboBox(0, row++, "Target simulator:", PAResourceEtoH.ExportSimulationDialog_TARGET_SIMULATOR, simulatorMap.keySet().iterator(), false, false);
		simulatorCombo.setPreferredWidth(250);
		
		String libraryLabelText = "Compiled library location:";
		RecordableLabel libraryLabel = formPanel.addLabel(0, row, libraryLabelText);
		libraryPathField = new PathChooserField(this, 
												"", 
												"", 
												true, true,
												PAResourceEtoH.ExportSimulationDialog_COMPILED_LIBRARY_LOCATION);
		libraryLabel.setLabelFor(libraryPathField);
		formPanel.addComponent(1, row++, libraryPathField, true);		
		addLibraryListeners(libraryPathField);		
		
		RecordableLabel exportDirLabel = formPanel.addLabel(0, row, "Export directory:");
		
		exportDirField = new PathChooserField(this, 
											"Script Directory Path", 
											getDefaultExportDir(),
											true,
											true,
											PAResourceEtoH.ExportSimulationDialog_SCRIPT_DIRECTORY_PATH);
		exportDirLabel.setLabelFor(exportDirField);
		formPanel.addComponent(1, row++, exportDirField, true);		
		addLibraryListeners(exportDirField);
		
		// The IP row exists only when the project has IP sources; otherwise ipsField stays null
		// and getExportCommand skips it.
		if (projectManager.hasIpSources()) {
			RecordableLabel objectLabel = formPanel.addLabel(0, row, "Export IPs:");				
			String tipText = "Export IPs";
			ipsField =  new IpChooserField(this, 
															 PAResourceEtoH.ExportSimulationDialog_EXPORT_IPS, 
															 false);
			
			objectLabel.setLabelFor(ipsField);			
			// The initial text lists every project IP, so by default all IPs are passed to
			// -of_objects.
			ipsField.setText(ipsField.buildIpsCommand(ipsField.getProjectIps() ) );
			addIpsListeners(ipsField);
			formPanel.addComponent(1, row++, ipsField, true);

		}
		
		HResourceUtils.ms_tipUseCaption = "Overwrite Previous files.";
		overwriteCheck = formPanel.addCheckBox(0, row++, "Overwrite files", false, 
													   PAResourceEtoH.ExportSimulationDialog_OVERWRITE_FILES, 
													   true, true);
		
		BorderPanel leftPanel = new BorderPanel(new BorderLayout());
		BorderPanel topPanel = new BorderPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
		topPanel.add(formPanel);
		topPanel.add(createAdvancedPanel());
		leftPanel.add(topPanel, BorderLayout.CENTER);
		
		// The command panel is created after all inputs, so earlier updateCommandPanel calls are
		// no-ops.
		commandPanel = createCommandPanel();				
		leftPanel.add(commandPanel, BorderLayout.SOUTH);
		
		addSimulatorListeners();
		// Sets the library field's initial text and enabled state for the default simulator
		// selection.
		updateLibraryPath();
		setPreferredWidth(SwingUtils.scale(750.0F));

		return leftPanel;
	}  
	
	/**
	 * An empty project export directory becomes "." so the field and the command always have a
	 * value.
	 */
	private String getDefaultExportDir() {
		String exportDir = projectManager.getExportDirectory();			
		
		if (!StringUtils3.hasText(exportDir)) {
			exportDir = ".";
		}
		
		return exportDir;
	}
	
	private ComboBox createLanguageCombo(FormPanel formPanel, int row) {
		ArrayList languages = new ArrayList();
		for (int i = 0; i < DesignSource.getLanguageCount(); i++) {
			languages.add(DesignSource.getLanguageName(i));
		}
		ComboBox languageCombo = formPanel.addComboBox(0, row, "Simulator language:",
													   PAResourceEtoH.ExportSimulationDialog_SIMULATOR_LANGUAGE,
													   languages.iterator(),
													   false, true);
		languageCombo.setSelectedItem(projectManager.getSimulatorLanguage());
		
		return languageCombo;
	}
	
	/**
	 * The panel is made non-editable, so the executed command can only come from the dialog's own
	 * generated text.
	 */
	protected CommandLinePanel createCommandPanel() {
		CommandLinePanel panel = new CommandLinePanel();
		
		panel.getTextComponent().setEditable(false);					
		
		return panel;
	}        
	
	/**
	 * Each text update also resets the field's resource and sets a tooltip made from the label's
	 * description followed by the full command.
	 */
	protected static class CommandLinePanel extends CommandTextPanel {
		public CommandLinePanel() {
		}           
		
		@Override
		public void setCommandText(String newText) {
			super.setCommandText(newText);
			
			getCommandField().setResource(RDIResource.CommandLinePanel_COMMAND);
			RecordableLabel label = ((RecordableLabel) getCommandField().getLabel());
			
			getCommandField().setToolTipText(HResourceUtils.getDescription(label.getText()) + ": " + newText);			
		}	
	}
	
	/**
	 * Lets the user pick project IPs from a list dialog; the chosen names are turned into a
	 * "[get_ips {...}]" expression that becomes the field text.
	 */
	private class IpChooserField extends ObjectChooserBase {
		IpSelectionDialog ipSelectionDialog;
		
		public IpChooserField(Dialog parent, HResource resource, boolean allowsSeparators) {
			super(parent, resource, allowsSeparators);
		}
		
		@Override
		protected boolean selectObjects() {	
			Object[] ipList = getProjectIps(); // get project IPs 
			ObjectListPanel ipLp = new ObjectListPanel(ipList,true);

			String leftTitle ="Project IPs";
			ipLp.setLeftTitle(leftTitle);
			String rightTitle = "IPs to export";
			ipLp.setRightTitle(rightTitle);			

			// An IP is preselected when its name appears as a whole word in the current field text.
			if (!ipsField.getText().isEmpty()) { // check for preselection
				String previousText = ipsField.getText(); 				
				// Example: "[get_ips {a b}]" splits into "", "get_ips", "a", "b", so IPs named a
				// and b are preselected.
				List<String> previousNames = Arrays.asList(previousText.split("[\\s{}\\[\\]]+"));
				for(int i=0; i<ipList.length;i++) {										
					if (previousNames.contains(ipList[i].toString())) {
						ipLp.getList().addSelectionInterval(i, i);
					}
				}				
			}
			else {
				ipLp.getList().clearSelection();
			}
			
			ipSelectionDialog = new IpSelectionDialog(ExportSimulationDialog.this, ipLp);
			ipSelectionDialog.showDialog();

			// True only when the user confirmed the list dialog.
			return ipSelectionDialog.isOkSelected(); 			
		}

		@Override
		protected String getObjectName() {						
				// Returns null if the selection dialog has never been opened.
				return ipSelectionDialog != null ? buildIpsCommand(ipSelectionDialog.getSelectedIps()) : null;
		}		

		/**
		 * Walks every source in every design group and collects the IP name of each IP source;
		 * names seen in several groups are kept as duplicates.
		 */
		private Object[] getProjectIps() {
			ArrayList projectIps = new ArrayList();
			
			DesignGroupIterator iter = projectManager.getDesignData().groupIterator();
			while (iter.hasNext()) {
				SourceIterator sIter = iter.nextGroup().sourceIterator();
				while (sIter.hasNext()) {
					DesignSource src = new DesignSource(sIter.nextSource().getHandle());
	
					if (src.getLanguage().isIp()) {
							projectIps.add(src.getIpName());
					}
				}
			}
			
			return projectIps.toArray();
		}
		
		/**
		 * Example: {"a", "b"} gives "[get_ips {a b}]". An empty selection gives "", which removes
		 * -of_objects from the command.
		 */
		private String buildIpsCommand(Object[] selectedIps) {
			if (selectedIps.length > 0) {
				StringBuffer cmdBuf = new StringBuffer();
				cmdBuf.append("[get_ips {");
				
				for (int i = 0; i < selectedIps.length; i++) {			
					cmdBuf.append(selectedIps[i].toString());			
					
					if (i != (selectedIps.length - 1))					
						cmdBuf.append(" ");					
				}
				
				cmdBuf.append("}]");			
				return cmdBuf.toString();
			}
			else {
				return "";
			}	
		}		
	}
	
	/**
	 * Modal OK/Cancel dialog that hosts the given list panel; it is parented to the window
	 * containing the parent component.
	 */
	private class IpSelectionDialog extends DialogButtons {
		private ObjectListPanel ipList;
		
		public IpSelectionDialog(Component parent, ObjectListPanel selectIps) {
			super(SwingUtilities.getWindowAncestor(parent), 
				  "Select IPs to export", 
				  true, /*Modal*/
				  DialogButtons.DialogOption.OK_CANCEL_OPTION);	
			
			ipList=selectIps;
			
			JPanel pnlBase = new JPanel(new BorderLayout(6,6));
			pnlBase.add(ipList);
			pnlBase.add(getButtonPanel(), BorderLayout.SOUTH);

			setContentPane(pnlBase);
			setPreferredSize(SwingUtils.scaledDimension(400, 300));		
		}
		
		/**
		 * Returns the objects selected in the list panel.
		 */
		public Object[] getSelectedIps() {
			return ipList.getSelectedObjects();
		}
	}		
}
