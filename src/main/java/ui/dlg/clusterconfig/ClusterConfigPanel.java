/*
 * Swing form for a cluster configuration's name, submit command, kill command and type. loadConfig
 * copies a configuration into the fields; isModified and validateInput compare and check the field
 * text. saveConfig sends changes out: a rename or type change runs an ApplyAction in a TaskDialog,
 * whose ApplyCallback reports back later, while submit and kill command changes go to
 * AppController as set_property commands. An owner that is a ClusterConfigHost is told about type
 * selections and modifications. The second constructor ties the panel to the selected
 * configuration for launch options and writes the chosen name to settings on save.
 */
package ui.dlg.clusterconfig;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.AppController;
import ui.data.common.artifact.ArtifactRef;
import ui.data.experiment.ApplyAction;
import ui.data.experiment.ClusterConfig;
import ui.data.experiment.ClusterConfigDefaults;
import ui.data.experiment.ClusterConfigs;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.dlg.remotehosts.ClusterConfigHost;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.text.TextField;
import ui.utils.swing.toggle.DialogButton;

public class ClusterConfigPanel extends JPanel {
	/**
	 * Package-visible so ApplyRunnable can reach the host; when it is null or not a
	 * ClusterConfigHost, host notifications are skipped.
	 */
	Component owner = null;
	private TextField nameField = null;
	private TextField submitCommandField = null;
	private TextField killCommandField = null;
	private ComboBox typeField = null;
	
	private FormPanel form = null;
	
	/**
	 * keyListener and applyButton may be null; buildForm then leaves out the key hooks or the
	 * apply row.
	 */
	public ClusterConfigPanel(Component owner, KeyListener keyListener, DialogButton applyButton) {
		super(new BorderLayout());

		this.owner = owner;
		
		buildForm(keyListener, applyButton);
	}
	
	/** The configuration shown by a launch-options panel (null for the editor form). */
	private ClusterConfig launchConfig;

	/**
	 * The cluster configuration that runs are launched with, shown inside the launch options; it
	 * follows the configuration edits of other panels (registered with the defaults).
	 */
	public ClusterConfigPanel(Component owner, ui.views.ViewContext context) {
		this(owner, null, null);
		launchConfig = ClusterConfigs.getSelected();
		loadConfig(launchConfig, false);
		ClusterConfigDefaults.getDefaults().registerPanel(this);
		// The OK check passes while the fields are disabled. Otherwise it validates with dialogs
		// shown, passing addingCluster true while the name still matches, so an unchanged name is
		// not rejected as taken.
		if (owner instanceof ui.dialog.BaseDialog) {
			// the dialog launches only with the fields of an editable configuration filled in
			((ui.dialog.BaseDialog) owner).addOkCheck(() -> !submitCommandField.isEnabled() || validateInput(isNamed(launchConfig), false));
		}
	}

	/** Enables the fields while their launch option is chosen, those of a read-only configuration never. */
	public void setOptionsEnabled(boolean enabled) {
		// A null launchConfig, as on the editor form, counts as editable.
		boolean editable = launchConfig == null || launchConfig.isEditable();
		nameField.setEnabled(enabled && editable);
		submitCommandField.setEnabled(enabled && editable);
		killCommandField.setEnabled(enabled && editable);
		typeField.setEnabled(enabled && editable);
	}

	/** Applies edits of the shown configuration and makes it the one launches use. */
	public void saveSettings(ui.frmwork.AppSettings settings) {
		// Only launch-options panels save here; the editor form leaves settings untouched.
		if (launchConfig == null) {
			return;
		}
		// syncing true suppresses the message dialogs, so an invalid edit is skipped silently and
		// the selection below is still written.
		if (isModified(launchConfig) && validateInput(isNamed(launchConfig), true)) {
			saveConfig(launchConfig, false);
		}
		// If findByName gives null, the launch configuration's stored name is written instead of
		// the typed one.
		ClusterConfig chosen = ClusterConfigs.findByName(getClusterName());
		settings.setString(ClusterConfigs.SELECTED_CLUSTER_KEY,
				chosen != null ? chosen.getName() : launchConfig.getName());
	}

	private void buildForm(KeyListener keyListener, DialogButton applyButton) {
		form = new FormPanel(SwingUtils.createInsets(5,7,0,0));
		// row counts up from 0, one row per field, so name, submit, kill and type occupy rows 0 to
		// 3.
		int row = 0;

		nameField = form.addTextField(0, row++, "Name: ", "", PAResourceAtoD.ClusterConfigOptionPanel_NAME, true, true);
		submitCommandField = createField(true, form, 0, row++, "Submit Command: ", "", PAResourceAtoD.ClusterConfigOptionPanel_SUBMIT_COMMAND, true, true);
		killCommandField = createField(false, form, 0, row++, "Kill Command: ", "", PAResourceAtoD.ClusterConfigOptionPanel_KILL_COMMAND, true, true);
		typeField = form.addLabeledComboBox(0, row++, "Type: ", 
			PAResourceAtoD.ClusterConfigOptionPanel_TYPE, ClusterConfig.getTypes().iterator(), false, false);
		// A combo box fires an item event for the deselected item as well as the selected one, so
		// a host may be called twice per change.
		typeField.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent itemEvent) {
				if (owner instanceof ClusterConfigHost) {
					((ClusterConfigHost)owner).typeSelectionChanged();
				}
			}
		});
		
		// With four field rows, the spacer takes row 4, and the button sits in column 1 of row 5
		// between blank cells in columns 0 and 2.
		if (applyButton != null) {
			form.addBlankCellWithTextHeight(0, row++);
			form.addBlankCell(0, row, false);
			form.addComponent(1, row, applyButton, false);
			form.addBlankCell(2, row++, true);
		}
		
		// Only the three text fields get the listener; the type combo does not.
		if (keyListener != null) {
			nameField.addKeyListener(keyListener);
			submitCommandField.addKeyListener(keyListener);
			killCommandField.addKeyListener(keyListener);
		}
		
		add(form, BorderLayout.CENTER);
	}
	
	/**
	 * The label, when given, takes the given column and the field the next one (label 0, field 1).
	 * The tooltip is fetched from the defaults on every request, with isSubmitCommand choosing
	 * submit or kill text.
	 */
	private TextField createField(final boolean isSubmitCommand, 
			FormPanel form, int column, int row, String labelString, 
		String textString, HResource tipKey, boolean enabled, boolean wide) {
		
		JLabel newLabel = null;
		if (labelString != null) {
			newLabel = form.addLabel(column++, row, labelString);
		}
		
		TextField newField = new TextField(tipKey) {
			// The tooltip comes from the cluster configuration defaults.
			@Override
	        public String getToolTipText(MouseEvent event) {
	        	if (isSubmitCommand) {
	        		return ClusterConfigDefaults.getInstance().getSubmitCommandToolTip();	
	        	}
	        	return ClusterConfigDefaults.getInstance().getKillCommandToolTip();
	        }
		};
		
		form.setTextFieldValue(newField, textString, enabled);
		
		form.addComponent(column, row, newField, wide);
		
		if (newLabel != null) {
			newLabel.setHorizontalAlignment(SwingConstants.LEADING);
			newLabel.setLabelFor(newField);
		}
		
		return newField;
	}
	
	/**
	 * Gives true only when the owner is a ClusterConfigHost; a null owner gives false.
	 */
	private boolean isOwnerDialog() {
		if (owner == null) {
			return false;
		}
		
		return owner instanceof ClusterConfigHost;
	}
	
	/**
	 * Makes an exact, case-sensitive comparison of the stored name with the normalized field text.
	 * Callers pass the result to validateInput as addingCluster, so an unchanged name skips the
	 * availability check.
	 */
	public boolean isNamed(ClusterConfig clusterConfig) {
		if (clusterConfig != null) {
			return clusterConfig.getName().compareTo(getClusterName()) == 0;
		}
		return false;
	}

	/**
	 * Each getter returns the normalized field text, or an empty string if the field has not been
	 * built.
	 */
	public String getClusterName() {
		if (nameField != null) {
			return StringUtils3.normalize(nameField.getText());
		}

		return "";
	}

	public String getSubmitCommand() {
		if (submitCommandField != null) {
			return StringUtils3.normalize(submitCommandField.getText());
		}

		return "";
	}

	public String getKillCommand() {
		if (killCommandField != null) {
			return StringUtils3.normalize(killCommandField.getText());
		}

		return "";
	}

	public String getType() {
		if (typeField != null) {
			return StringUtils3.normalize(typeField.getSelectedText());
		}
		
		return "";
	}
	
	/**
	 * Prompts only when the old configuration is editable and differs from the fields; a return of
	 * 0 commits it as an edit. The new configuration is loaded whatever the answer or save result.
	 */
	public void switchTo(ClusterConfig newClusterConfig, ClusterConfig oldClusterConfig) {
		if (oldClusterConfig != null) {
			if (isModified(oldClusterConfig)) {
				if (Dialogs.showConfirmDialog(this,
					"Would you like to commit changes to the cluster configuration?", 
					"Changes Found in " + oldClusterConfig.getName(), 
					0) == 0) {
					
					saveConfig(oldClusterConfig, false);
				}
			}
		}
		
		if (newClusterConfig != null) {
			loadConfig(newClusterConfig, false);
		}
	}
	
	/**
	 * Every field is overwritten, and all four are locked when the configuration is not editable.
	 * The name gets focus and is selected only when editable and initiallySelected are both true.
	 */
	public void loadConfig(ClusterConfig clusterConfig, boolean initiallySelected) {
		if (clusterConfig == null) {
			return;
		}

		nameField.setText(clusterConfig.getName());
		submitCommandField.setText(clusterConfig.getSubmitCommand());
		killCommandField.setText(clusterConfig.getKillCommand());
		typeField.setSelectedItem(clusterConfig.getType());
		
		boolean isEnabled = clusterConfig.isEditable();
		nameField.setEditable(isEnabled);
		submitCommandField.setEditable(isEnabled);
		killCommandField.setEditable(isEnabled);
		typeField.setEnabled(isEnabled);
		
		if (isEnabled && initiallySelected) {
			nameField.requestFocus();
			nameField.selectAll();
		}
	}
	
	/**
	 * Checks name, submit and kill in that order and stops at the first empty one, showing at most
	 * one message. Uniqueness is checked only when addingCluster is false; the type is never
	 * checked.
	 */
	public boolean validateInput(boolean addingCluster, boolean syncing) {
		String clusterConfigName = getClusterName();
		if (StringUtils3.isEmpty(clusterConfigName)) {
			if (!syncing) {
				Dialogs.showMessageDialog(owner,
					"No cluster configuration name defined.\n\n"
					+ "Please enter a unique cluster configuration name",
					"Add Cluster Configuration", 0);
			}
			return false;
		}

		String submitCommand = getSubmitCommand();
		if (StringUtils3.isEmpty(submitCommand)) {
			if (!syncing) {
				Dialogs.showMessageDialog(owner,	"No submit command defined.\n\n"
					+ "Please enter a submit command for cluster configuration.",
					"Add Cluster Configuration", 0);
			}
			return false;
		}

		String killCommand = getKillCommand();
		if (StringUtils3.isEmpty(killCommand)) {
			if (!syncing) {
				Dialogs.showMessageDialog(owner,	"No kill command defined.\n\n"
					+ "Please enter a kill command for cluster configuration.",
					"Add Cluster Configuration", 0);
			}
			return false;
		}

		if (!addingCluster) {
			if (!ClusterConfigs.isNameAvailable(clusterConfigName)) {
				if (!syncing) {
					Dialogs.showMessageDialog(owner,
						"There is a same cluster configuration name, "
						+ clusterConfigName
						+ " already defined.\n\n"
						+ "Please enter a different name for cluster configuration.",
						"Add Cluster Configuration",
						0);
				}
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns true at the first field whose trimmed text differs from the stored value. For
	 * example, "  alpha " against "alpha" is unchanged, and an empty field always counts as
	 * unchanged. Null or read-only configurations are never modified, and the type is compared
	 * untrimmed.
	 */
	public boolean isModified(ClusterConfig clusterConfig) {
		if (clusterConfig != null) {
			if (clusterConfig.isEditable()) {
				if (nameField != null) {
					String value = nameField.getText().trim();
					if (StringUtils3.isNotEmpty(value)) {
						if (value.compareTo(clusterConfig.getName().trim()) != 0) {
							return true;
						}
					}
				}
				
				if (submitCommandField != null) {
					String value = submitCommandField.getText().trim();
					if (StringUtils3.isNotEmpty(value)) {
						if (value.compareTo(clusterConfig.getSubmitCommand().trim()) != 0) {
							return true;
						}
					}
				}

				if (killCommandField != null) {
					String value = killCommandField.getText().trim();
					if (StringUtils3.isNotEmpty(value)) {
						if (value.compareTo(clusterConfig.getKillCommand().trim()) != 0) {
							return true;
						}
					}
				}

				if (typeField != null) {
					String value = typeField.getSelectedText();
					if (StringUtils3.isNotEmpty(value)) {
						if (value.compareTo(clusterConfig.getType()) != 0)
						return true;
					}
				}
			}
		}
		
		return false;
	}

	public boolean saveConfig(ClusterConfig clusterConfig, boolean addingCluster) {
		if (clusterConfig == null) {
			return false;
		}

		// Reads trimmed text rather than the normalized getters; any empty field returns false
		// before anything is changed.
		String clusterConfigName = nameField.getText().trim();
		if (StringUtils3.isEmpty(clusterConfigName)) {
			return false;
		}

		String submitCommand = submitCommandField.getText().trim();
		if (StringUtils3.isEmpty(submitCommand)) {
			return false;
		}

		String killCommand = killCommandField.getText().trim();
		if (StringUtils3.isEmpty(killCommand)) {
			return false;
		}

		String type = typeField.getSelectedText();
		ClusterConfigDefaults configDefaults = ClusterConfigDefaults.getInstance();
		
		boolean nameChanged = false;
		boolean submitChanged = false;
		boolean killChanged = false;
		boolean typeChanged = false;

		nameChanged = (clusterConfigName.compareTo(clusterConfig.getName().trim()) != 0);
		
		// Only a new name is checked for availability; a taken name returns false with a message
		// and nothing sent.
		if (nameChanged) {
			if (!ClusterConfigs.isNameAvailable(clusterConfigName)) {
				Dialogs.showMessageDialog(owner, "There is a same cluster configuration name, " 
					+ clusterConfigName
					+ " already defined.\n\nPlease enter a different name for cluster configuration.",
					"Add Cluster Configuration", 0);
				return false;
			}
		}

		ArtifactRef selectedItem = new ArtifactRef();
		submitChanged = (submitCommand.compareTo(clusterConfig.getSubmitCommand().trim()) != 0);
		killChanged = (killCommand.compareTo(clusterConfig.getKillCommand().trim()) != 0);
		typeChanged = (type.compareTo(clusterConfig.getType()) != 0);

		// set modified flag
		if (!addingCluster) {
			// Edits mark the host modified at once; adds leave that to ApplyRunnable, which
			// reports the added configuration instead.
			if (owner instanceof ClusterConfigHost) {
				((ClusterConfigHost)owner).setModified(true);
			}
		}

		// Only a rename or type change builds the draft and runs the ApplyAction through a
		// TaskDialog. The callback follows up only when the name changed.
		if (nameChanged || typeChanged) {
			ApplyCallback applyCallback = new ApplyCallback(this, nameChanged, clusterConfigName,
				addingCluster, configDefaults, clusterConfig);

			ClusterConfigDraft clusterDraft = new ClusterConfigDraft(
				clusterConfigName, submitCommand, killCommand, type);

			ApplyAction newCluster = new ApplyAction(
				"Apply Cluster", 
				owner, clusterDraft, applyCallback);
			
			TaskDialog dd = new TaskDialog(owner, newCluster);
			dd.execute();
		}

		if (submitChanged) {
			// A new submit command "qsub" with name "c1" builds: set_property SUBMIT_CMD { qsub }
			// [get_cluster_configurations c1 ].
			StringBuilder str = new StringBuilder("set_property SUBMIT_CMD { ");
			str.append(submitCommand).append(" } ");
			str.append("[get_cluster_configurations ");
			str.append(clusterConfigName).append(" ]");

			String propertyCommand = str.toString();
			AppController.getInstance().runCommand(propertyCommand);
		}

		// Built the same way as the submit command, also addressing the configuration by the name
		// typed in the field.
		if (killChanged) {
			StringBuilder str = new StringBuilder("set_property KILL_CMD { ");
			str.append(killCommand).append(" } ");
			str.append("[get_cluster_configurations ");
			str.append(clusterConfigName).append(" ]");

			String propertyCommand = str.toString();
			AppController.getInstance().runCommand(propertyCommand);
		}

		// true means the changes were dispatched; the apply task and the commands report nothing
		// back here.
		return true;
	}
	
	/**
	 * The type selection is left as it is.
	 */
	public void clearFields() {
		nameField.setText("");
		submitCommandField.setText("");
		killCommandField.setText("");
	}
}
