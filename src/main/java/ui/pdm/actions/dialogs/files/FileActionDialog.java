package ui.pdm.actions.dialogs.files;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import ui.dialog.TaskDialog;
import ui.dlg.common.chooser.FileChooser;
import ui.generic.model.ComponentSpec;
import ui.pdm.calculation.incremental.IncrementalCalculation;
import ui.utils.StringUtils3;
import ui.utils.files.FileFilter2;
import ui.views.ViewContext2;

/**
 * A report section's file action (import or export): the user picks the file, then the engine
 * carries out the menu item's action (its item key) with the file as parameter.
 */
abstract class FileActionDialog {

	private final Window owner;
	private final ComponentSpec.ItemSpec item;

	FileActionDialog(Window owner, ComponentSpec.ItemSpec item) {
		this.owner = owner;
		this.item = item;
	}

	/** Picks the file (null: cancelled). */
	protected abstract String chooseFile(Window owner, String title, List<FileFilter2> filters);

	protected String getTitle() {
		return item != null && StringUtils3.hasText(item.getText()) ? item.getText() : getDefaultTitle();
	}

	protected abstract String getDefaultTitle();

	public void execute() {
		if (item == null || !item.hasItemKey()) {
			return;
		}
		String path = chooseFile(owner, getTitle(), new ArrayList<FileFilter2>());
		if (!StringUtils3.hasText(path)) {
			return;
		}
		ViewContext2 view = null;
		IncrementalCalculation task = new IncrementalCalculation(view, item.getItemKey(), path, getTitle());
		new TaskDialog(owner, task, false, false).start();
	}

	static String choose(Window owner, String title, List<FileFilter2> filters, boolean save) {
		return FileChooser.selectFile(owner, title, null, "", save);
	}
}
