package ui.pdm.actions.dialogs.files;

import java.awt.Window;
import java.util.List;

import ui.generic.model.ComponentSpec;
import ui.utils.files.FileFilter2;

/** Imports a file into a report section: the user picks an existing file. */
public class ImportFileDialog extends FileActionDialog {

	public ImportFileDialog(Window owner, ComponentSpec.ItemSpec item) {
		super(owner, item);
	}

	@Override
	protected String getDefaultTitle() {
		return "Import File";
	}

	@Override
	protected String chooseFile(Window owner, String title, List<FileFilter2> filters) {
		return choose(owner, title, filters, false);
	}
}
