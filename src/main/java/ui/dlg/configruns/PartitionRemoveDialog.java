/*
 * Asks whether to remove a reconfigurable module and whether its source files go too. The check
 * box starts from the caller's deleteFiles value, and the answers are read after the dialog
 * closes.
 */
package ui.dlg.configruns;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import ui.dialog.BaseDialog;
import ui.views.ViewContext;

/** Confirms the removal of a reconfigurable module, optionally with its source files on disk. */
public class PartitionRemoveDialog extends BaseDialog {
	private static final long serialVersionUID = 1L;

	private final JCheckBox deleteFilesBox;
	private boolean okPressed;

	public PartitionRemoveDialog(ViewContext view, boolean deleteFiles) {
		super(view == null ? null : view.getParentComponent(), "Remove Reconfigurable Module");
		deleteFilesBox = new JCheckBox("Also delete the module's source files from disk", deleteFiles);
		initDialog();
	}

	@Override
	protected String resolveDescription() {
		return "Remove the reconfigurable module from the project?";
	}

	@Override
	protected Component createContentPanel() {
		JPanel panel = new JPanel();
		panel.add(deleteFilesBox);
		return panel;
	}

	@Override
	public void onOk() {
		okPressed = true;
		super.onOk();
	}

	public boolean isOkPressed() {
		return okPressed;
	}

	public boolean isDeleteFiles() {
		// Gives false on cancel even with the box ticked, since okPressed is set only in onOk.
		return okPressed && deleteFilesBox.isSelected();
	}
}
