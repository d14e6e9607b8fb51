package ui.pdm.actions.dialogs.files;

import java.awt.Window;
import java.util.List;

import ui.generic.model.ComponentSpec;
import ui.utils.files.FileFilter2;

/** Exports a report section to a file: the user names the file to write. */
public class ExportFileDialog extends FileActionDialog {

	public ExportFileDialog(Window owner, ComponentSpec.ItemSpec item) {
		super(owner, item);
	}

	@Override
	protected String getDefaultTitle() {
		return "Export File";
	}

	@Override
	protected String chooseFile(Window owner, String title, List<FileFilter2> filters) {
		return choose(owner, title, filters, true);
	}
}
