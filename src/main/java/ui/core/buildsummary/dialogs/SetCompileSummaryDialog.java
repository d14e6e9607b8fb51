package ui.core.buildsummary.dialogs;

import java.awt.Component;
import java.io.File;
import java.nio.file.Path;

import ui.buildsummary.RunSummaryData;
import ui.buildsummary.RunSummaryReports;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.frmwork.resource.HResource;
import ui.utils.swing.Dialogs;

/**
 * Sets the AI Engine compile summary of a run: the run summary then refers to the compiler's work
 * folder (taken from the chosen compile summary's build folder), so that all AI Engine reports of the
 * run can be shown.
 */
@SuppressWarnings("serial")
public class SetCompileSummaryDialog extends BaseDialog {
	public static final String DIALOG_TITLE = "Set AI Engine Compile Summary";

	private final RunSummaryData runSummary;
	private PathChooserField summaryField;

	public SetCompileSummaryDialog(RunSummaryData runSummary) {
		super((Component) null, DIALOG_TITLE);
		this.runSummary = runSummary;
		initDialog();
	}

	@Override
	protected String getDescription() {
		return "Choose the AI Engine compile summary of the application run in '" + runSummary.getName() + "'.";
	}

	@Override
	protected Component createContent() {
		FormPanel panel = createFormPanel();
		summaryField = new PathChooserField(this, "Choose file", "AI Engine Compile Summary", false, (HResource) null,
				new String[] { "aiecompile_summary", "compile_summary" });
		panel.addLabel(0, 0, "AI Engine Compile Summary: ", summaryField, null);
		panel.addComponent(1, 0, summaryField, true);
		return panel;
	}

	@Override
	public void okPressed() {
		String path = summaryField.getPath(true);
		if (path == null) {
			return;
		}
		File file = new File(path);
		Path buildDir = file.getAbsoluteFile().getParentFile().toPath();
		if (RunSummaryReports.findOrAddCompilerWorkdir(runSummary.getRunSummary(), buildDir, true).isEmpty()) {
			Dialogs.showMessage(this, "The compile summary '" + file.getName() + "' names no AI Engine compiler work folder that exists.",
					DIALOG_TITLE, 2);
			return;
		}
		runSummary.loadReports();
		super.okPressed();
	}
}
