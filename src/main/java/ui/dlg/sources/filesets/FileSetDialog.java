package ui.dlg.sources.filesets;

import java.awt.Component;

import ui.AppController;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.project.Project;
import ui.utils.swing.Dialogs;
import ui.utils.swing.text.TextField;

/**
 * Asks the name of a new file set for files of a type that no set takes yet (a constraint set for
 * ncf/ucf/xdc files, else a source set) and creates it with create_fileset.
 */
public class FileSetDialog extends BaseDialog
{
	private static final long serialVersionUID = 1L;

	private final boolean constraints;
	private TextField nameField;

	private FileSetDialog(String fileType, String title)
	{
		super(null, title);
		this.constraints = "ncf".equalsIgnoreCase(fileType) || "ucf".equalsIgnoreCase(fileType) || "xdc".equalsIgnoreCase(fileType);
	}

	/**
	 * Asks for the new set and creates it.
	 *
	 * @return whether a set was created (false when cancelled or when the command failed)
	 */
	public static boolean showFileSetDialog(Project project, String fileType, String title)
	{
		FileSetDialog dialog = new FileSetDialog(fileType, title);
		dialog.showDialog();
		return dialog.isConfirmed() && dialog.createFileSet();
	}

	@Override
	protected String getDescription()
	{
		return "No " + (constraints ? "constraint" : "source") + " set takes these files. Enter a name for a new one.";
	}

	@Override
	protected Component createContent()
	{
		FormPanel form = new FormPanel();
		form.addLabel(0, 0, (constraints ? "Constraint" : "Source") + " set name: ");
		nameField = new TextField(constraints ? "constrs_2" : "sources_2", null);
		nameField.setColumns(20);
		form.addComponent(1, 0, nameField, true);
		return form;
	}

	@Override
	public void onOk()
	{
		String name = getSetName();
		if(name.isEmpty() || !name.matches("[A-Za-z_][A-Za-z0-9_]*"))
		{
			Dialogs.showError(this, "'" + name + "' is not a valid file set name.", getTitle(), javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}
		super.onOk();
	}

	private String getSetName()
	{
		return nameField != null ? nameField.getText().trim() : "";
	}

	private boolean createFileSet()
	{
		String command = "create_fileset " + (constraints ? "-constrset " : "-srcset ") + getSetName();
		return AppController.getInstance().execute(command) == 0;
	}
}
