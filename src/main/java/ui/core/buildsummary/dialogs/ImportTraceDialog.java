/*
 * Lets the user pick a .txt or .csv file and adds it to a run summary as its AI Engine event
 * trace. createContent builds a one-row form around the path field that okPressed later reads. On
 * OK, a failed putEventTrace shows a message and keeps the dialog open; success reloads the run's
 * reports, then closes the dialog.
 */
package ui.core.buildsummary.dialogs;

import java.awt.Component;
import java.io.File;

import ui.buildsummary.RunSummaryData;
import ui.buildsummary.RunSummaryReports;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.frmwork.resource.HResource;
import ui.utils.swing.Dialogs;

/**
 * Adds an AI Engine event trace (a text trace file) to a run summary, so that the run's trace can be
 * shown.
 */
@SuppressWarnings("serial")
public class ImportTraceDialog extends BaseDialog {
	public static final String DIALOG_TITLE = "Import AI Engine Trace";

	private final RunSummaryData runSummary;
	private PathChooserField traceField;

	public ImportTraceDialog(Component parent, RunSummaryData runSummary) {
		super(parent, DIALOG_TITLE);
		// getDescription reads runSummary, so it is set before the dialog is built.
		this.runSummary = runSummary;
		initDialog();
	}

	@Override
	protected String getDescription() {
		return "Choose the AI Engine event trace of the application run in '" + runSummary.getName() + "'.";
	}

	@Override
	protected Component createContent() {
		FormPanel panel = createFormPanel();
		traceField = new PathChooserField(this, "Choose file", "AI Engine Event Trace", false, (HResource) null,
				new String[] { "txt", "csv" });
		panel.addLabel(0, 0, "AI Engine Event Trace: ", traceField, null);
		panel.addComponent(1, 0, traceField, true);
		return panel;
	}

	@Override
	public void okPressed() {
		String path = traceField.getPath(true);
		// With no path chosen the dialog stays open and shows no message.
		if (path == null) {
			return;
		}
		File trace = new File(path);
		if (!RunSummaryReports.putEventTrace(runSummary.getRunSummary(), trace.toPath(), true)) {
			Dialogs.showMessage(this, "Unable to add '" + trace.getName() + "' to the run summary.", DIALOG_TITLE, 2);
			return;
		}
		// Reports are reloaded only once the trace was added, before the dialog closes.
		runSummary.loadReports();
		super.okPressed();
	}
}
