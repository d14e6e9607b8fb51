/*
 * Dialog that collects a project name and folder, checks that the resulting project file can be
 * written, and then saves the project there inside a task dialog. The project fields are created
 * before buildContent runs. prepareLayout either reports an unwritable path or starts the save.
 */
package ui.h.l.project;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.dlg.project.ProjectFields;
import ui.pdm.tasks.project.SaveProjectTask;
import ui.pdm.project.ProjectManager;
import ui.utils.files.FileNames;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.views.ViewContext2;

public class SaveProjectAsDialog extends BaseDialog {
	private static final String TITLE = "Save Project As";
	private ProjectFields chooser;
	private ResourceCheckBox filePanel;
	private ViewContext2 view;

	public SaveProjectAsDialog(Component parent, ViewContext2 view) {
		super(parent, TITLE);
		this.view = view;
		chooser = new ProjectFields(parent, "Save Project As", true);
		buildContent();
	}

	@Override
	protected String resolveDescription() {
		return "Save this project to a new name and location.";
	}

	@Override
	protected Component createBodyComponent() {
		FormPanel panel = createDefaultPanel();
		chooser.addPanel(panel, 0, 0);
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(panel, BorderLayout.CENTER);
		return mainPanel;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d2 = super.getPreferredSize();
		// The width is fixed at 550 passed through SwingUtils.scaled, while the height stays the
		// base preferred height.
		d2.width = SwingUtils.scaled(550f);
		return d2;
	}

	@Override
	public void prepareLayout() {
		// Invalid or unready input returns without calling super.prepareLayout, so nothing is
		// saved and the dialog stays as it is.
		if (!chooser.validateInput(true)) {
			return;
		}
		if (!chooser.isReady()) {
			return;
		}
		String name = chooser.getFileName();
		String folder = chooser.getFolder(true);
		String filename = ProjectManager.buildProjectFileName(folder, name);
		// An unwritable path only shows an error, and the base step and the save are both skipped.
		if (!FileNames.isWritable(filename)) {
			String msg = filename
					+ " is not writable.\nPlease check your file and folder access permission settings.";
			Dialogs.showMessage(view.getWindow(), msg,
					"Save Project As", JOptionPane.ERROR_MESSAGE);
		} else {
			// The base step runs first, then the save runs in a task dialog with the checked file
			// name.
			super.prepareLayout();
			SaveProjectTask task = new SaveProjectTask(view, filename);
			new TaskDialog(view.getWindow(), task).execute();
		}
	}
}
