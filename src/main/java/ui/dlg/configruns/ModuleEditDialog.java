/*
 * Collects the settings of one reconfigurable module in a form and returns them through getters.
 * The two constructors differ in what they preload: a name and description, or those plus the
 * definition and check box states of an existing module. Source files are loaded separately
 * through setSourceFiles. onOk checks the name and definition before it sets okPressed.
 */
package ui.dlg.configruns;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dlg.common.chooser.FileChooser;
import ui.utils.files.FileFilter2;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/**
 * Adds or edits a reconfigurable module: its name, the partition definition it belongs to (fixed
 * when editing), its source files, whether it is a top-level module, a description, and whether
 * the sources are copied into the project, DRC checks run and the module is added to the project.
 */
public class ModuleEditDialog extends BaseDialog {
	private static final long serialVersionUID = 1L;

	private final JTextField nameField = new JTextField(24);
	private final JComboBox<PartitionDefinition> partitionDefCombo;
	private final JTextField descriptionField = new JTextField(24);
	/**
	 * Backs the sources list in the form; getSourceFiles and setSourceFiles copy out of and into
	 * it.
	 */
	private final DefaultListModel<File> files = new DefaultListModel<>();
	private final JCheckBox topLevelBox = new JCheckBox("Top-level module of the partition");
	private final JCheckBox copySourcesBox = new JCheckBox("Copy sources into project", true);
	private final JCheckBox runDrcBox = new JCheckBox("Run DRC checks", true);
	private final JCheckBox addToProjectBox = new JCheckBox("Add to project", true);
	/**
	 * Set only by onOk after both checks pass, so it stays false when the dialog is cancelled.
	 */
	private boolean okPressed;

	/** A dialog for a new module. */
	public ModuleEditDialog(ViewContext view, boolean isNew, String name, String description, List<PartitionDefinition> partitionDefs) {
		super(view == null ? null : view.getParentComponent(), isNew ? "Add Reconfigurable Module" : "Edit Reconfigurable Module");
		// The combo holds a snapshot array of the definitions and selects the first one, if any,
		// so later changes to the list do not show here.
		partitionDefCombo = new JComboBox<>(partitionDefs.toArray(new PartitionDefinition[0]));
		nameField.setText(name == null ? "" : name);
		descriptionField.setText(description == null ? "" : description);
		initDialog();
	}

	/** A dialog for an existing module. */
	public ModuleEditDialog(ViewContext view, ModuleAssociation association, List<PartitionDefinition> partitionDefs) {
		this(view, false, association.getName(), association.getDescription(), partitionDefs);
		// There is no break, so with two definitions of the same name the last one is selected;
		// with none matching, the first definition stays selected.
		for (PartitionDefinition d : partitionDefs) {
			if (d.getName().equals(association.getPartitionDefName())) {
				partitionDefCombo.setSelectedItem(d);
			}
		}
		topLevelBox.setSelected(association.isTopLevel());
		copySourcesBox.setSelected(association.isCopySources());
		runDrcBox.setSelected(association.isRunDrcChecks());
		addToProjectBox.setSelected(association.isAddToProject());
	}

	/** The dialog's header text. */
	@Override
	protected String resolveDescription() {
		return "Specify the module name, its partition definition and its source files.";
	}

	/** The module's description as entered. */
	@Override
	public String getDescription() {
		return descriptionField.getText().trim();
	}

	@Override
	protected Component createContentPanel() {
		// Column 0 holds the labels and column 1 the fields in rows 0 to 3; the four check boxes
		// take rows 4 to 7 of column 1 without labels.
		FormPanel form = new FormPanel(false);
		form.addLabel(0, 0, "Module name:");
		form.addComponent(1, 0, nameField, true);
		form.addLabel(0, 1, "Partition definition:");
		form.addComponent(1, 1, partitionDefCombo, true);
		form.addLabel(0, 2, "Description:");
		form.addComponent(1, 2, descriptionField, true);
		JPanel filePanel = new JPanel(new BorderLayout(4, 4));
		filePanel.add(new JScrollPane(new JList<>(files)), BorderLayout.CENTER);
		JButton add = new JButton("Add Files...");
		add.addActionListener(e -> {
			String f = FileChooser.chooseFile(this, "Add Sources", new ArrayList<FileFilter2>(), null, false);
			// File equality compares paths, so choosing the same file twice adds it once; a null
			// path means no file was chosen.
			if (f != null && !files.contains(new File(f))) {
				files.addElement(new File(f));
			}
		});
		filePanel.add(add, BorderLayout.SOUTH);
		form.addLabel(0, 3, "Sources:");
		form.addComponent(1, 3, filePanel, true);
		form.addComponent(1, 4, topLevelBox, true);
		form.addComponent(1, 5, copySourcesBox, true);
		form.addComponent(1, 6, runDrcBox, true);
		form.addComponent(1, 7, addToProjectBox, true);
		return form;
	}

	/** Editing: the partition definition of a module cannot change. */
	public void setEditMode() {
		// Neither constructor calls this, so the combo stays enabled until a caller does.
		partitionDefCombo.setEnabled(false);
	}

	@Override
	public void onOk() {
		// The trimmed name must start with a letter or underscore and go on with letters, digits
		// or underscores: rm_1 passes, while 1rm, my-rm and an empty name are refused.
		if (!getModuleName().matches("[A-Za-z_][A-Za-z0-9_]*")) {
			Dialogs.showMessage(this, "'" + getModuleName() + "' is not a valid module name.", getTitle(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Empty when nothing is selected, as with no definitions at all, or when the selected
		// definition's name is empty.
		if (getPartitionDefName().isEmpty()) {
			Dialogs.showMessage(this, "Please choose a partition definition.", getTitle(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Each early return above skips super.onOk and leaves okPressed false.
		okPressed = true;
		super.onOk();
	}

	public boolean isOkPressed() {
		return okPressed;
	}

	public String getModuleName() {
		return nameField.getText().trim();
	}

	public String getPartitionDefName() {
		Object o = partitionDefCombo.getSelectedItem();
		// The combo holds PartitionDefinition objects, whose toString is the definition name.
		return o == null ? "" : o.toString();
	}

	public ArrayList<File> getSourceFiles() {
		// A new list on each call, so callers can change it without touching the dialog's list.
		ArrayList<File> out = new ArrayList<>();
		for (int i = 0; i < files.size(); i++) {
			out.add(files.get(i));
		}
		return out;
	}

	public void setSourceFiles(ArrayList<File> sources) {
		files.clear();
		if (sources != null) {
			for (File f : sources) {
				files.addElement(f);
			}
		}
	}

	public boolean isTopLevel() {
		return topLevelBox.isSelected();
	}

	public boolean isCopySources() {
		return copySourcesBox.isSelected();
	}

	public boolean isRunDrcChecks() {
		return runDrcBox.isSelected();
	}

	public boolean isAddToProject() {
		return addToProjectBox.isSelected();
	}
}
