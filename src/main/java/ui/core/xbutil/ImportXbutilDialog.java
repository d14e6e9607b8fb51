/*
 * Takes an xbutil/xsdb JSON output file and either attaches it to existing RunSummaryData, or,
 * when no data is given, also asks for a compile summary and a run_summary name, then creates and
 * opens that summary. okPressed runs three validations in a fixed order, and any of them can keep
 * the dialog open. The run summary step depends on the JSON file that the first step sets.
 */
package ui.core.xbutil;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.Collections;

import ui.aie.graph.SummaryFiles;
import ui.buildsummary.RunSummaryData;
import ui.frmwork.AppContext;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.files.FileNames;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;

public class ImportXbutilDialog extends BaseDialog {
	private static String DIALOG_TITLE = "Import Xbutil/Xsdb JSON Output";

	private PathChooserField xbutilJsonField;
	private PathChooserField compileSummaryField;
	private PathChooserField runSummaryField;

	private Component parent;

	private File xbutilJsonFile;
	private File compileSummaryFile;
	private File runSummaryFile;
	private RunSummaryData runSummaryData;

	public ImportXbutilDialog(Component parent) {
		this(parent, null);
	}

	public ImportXbutilDialog(Component parent, RunSummaryData runSummaryData) {
		super(parent, DIALOG_TITLE);
		this.runSummaryData = runSummaryData;
		this.parent = parent;
		initDialog();
		// The width is fixed at 600 scaled units, and the height comes from the base preferred
		// size.
		getContentPane().setPreferredSize(new Dimension(SwingUtils.scale(600.0f), super.getPreferredSize().height));
	}

	@Override
	protected String getDescription() {
		if (runSummaryData == null) {
			return "Create a new run_summary file that refers to xbutil or xsdb output JSON file.<br> AI Engine status and events from this JSON file are shown in Array/Graph views.";
		}
		return "Update summary with xbutil or xsdb output JSON file.<br> AI Engine status and events from this JSON file are shown in Array/Graph views.";
	}

	@Override
	protected Component createContent() {
		FormPanel panel = createFormPanel();
		int rowIdx = 0;
		String[] exts = new String[] { "json" };

		HResourceUtils.ms_tipUseCaption = "Xbutil Output JSON File:";
		xbutilJsonField = new PathChooserField(this, "Choose Xbutil/Xsdb JSON output file", "Xbutil/Xsdb JSON Output File", false, (HResource) null, exts);
		panel.addLabel(0, rowIdx, "Xbutil/Xsdb JSON Output File: ", xbutilJsonField, null);
		panel.addComponent(1, rowIdx++, xbutilJsonField, true);

		// The compile summary and run summary fields exist only in create mode. Their validation
		// methods return early in update mode, so these fields are never read when they are null.
		if (runSummaryData == null) {
			exts = new String[] { "aiecompile_summary" };
			compileSummaryField = new PathChooserField(this, "Choose file", "AI Engine Compile Summary", false, (HResource) null, exts);
			panel.addLabel(0, rowIdx, "AI Engine Compile Summary: ", compileSummaryField, null);
			panel.addComponent(1, rowIdx++, compileSummaryField, true);

			exts = new String[] { "run_summary" };
			runSummaryField = new PathChooserField(this, "Choose file", "Run Summary", true, (HResource) null, exts);
			panel.addLabel(0, rowIdx, "Run Summary: ", runSummaryField, null);
			panel.addComponent(1, rowIdx, runSummaryField, true);
			// The default name has no folder; validateRunSummary later places such a bare name
			// beside the JSON file.
			runSummaryField.getTextField().setText("aiestatus.run_summary");
		}

		return panel;
	}

	@Override
	public void okPressed() {
		if (!validateXbutilFile()) {
			return;
		}

		if (!validateCompileSummary()) {
			return;
		}

		if (!validateRunSummary()) {
			return;
		}
		// In update mode the dialog closes before the JSON file is attached. In create mode,
		// checkSummaryFiles must pass before the dialog closes and the summary opens.
		if (runSummaryData != null) {
			super.okPressed();
			updateSummary();
		} else {
			if (checkSummaryFiles()) {
				super.okPressed();
				openSummary();
			} else {
				return;
			}
		}
	}

	private boolean validateXbutilFile() {
		StringBuilder message = new StringBuilder();
		StringBuilder title = new StringBuilder();
		String filepath = xbutilJsonField.getPath(true);
		// A null path ends validation without a message from this method.
		if (filepath == null) {
			return false;
		}

		if (SummaryFiles.checkXbutilFile(filepath, message, title)) {
			xbutilJsonFile = new File(filepath);
			return true;
		}

		// checkXbutilFile may fill message and title on failure, and a dialog is shown only when a
		// message was written.
		if (message.length() > 0) {
			Dialogs.showMessage(this, message.toString(), title.toString(), 2);
		}

		return false;

	}

	private boolean validateCompileSummary() {
		if (runSummaryData != null) {
			return true;
		}
		String filepath = compileSummaryField.getPath(true);
		if (filepath == null) {
			return false;
		}
		compileSummaryFile = new File(filepath);
		return true;
	}

	private boolean validateRunSummary() {
		if (runSummaryData != null) {
			return true;
		}
		String textFieldPath = runSummaryField.getTextField().getText();
		String filepath = textFieldPath;

		// Text that contains "/" or is empty is replaced by the chooser's getPath(false) result.
		// Other text is used as it is typed.
		if ((filepath.contains("/")) || filepath.isEmpty()) {
			filepath = runSummaryField.getPath(false);
		}

		if (filepath != null) {

			// For example, "aiestatus" becomes "aiestatus.run_summary". With the JSON file at
			// /data/out.json, it then becomes /data/aiestatus.run_summary.
			if (!filepath.endsWith(".run_summary")) {
				filepath += ".run_summary";
			}
			if (!filepath.contains("/")) {
				filepath = xbutilJsonFile.getParentFile().getAbsolutePath() + "/" + filepath;
			}
			runSummaryFile = new File(filepath);

			// If confirmFile declines the target path, OK stops and the dialog stays open.
			if (!FileNames.confirmFile(this, DIALOG_TITLE, runSummaryFile.getAbsolutePath())) {
				return false;
			}

			return true;
		}

		return false;
	}

	private boolean checkSummaryFiles() {
		StringBuilder message = new StringBuilder();
		StringBuilder title = new StringBuilder();
		if (SummaryFiles.checkSummary(runSummaryFile, xbutilJsonFile, compileSummaryFile, message, title)) {
			return true;
		}
		// A failed check that wrote no message is still treated as success, so the dialog closes
		// and the summary is opened.
		if (message.length() > 0) {
			Dialogs.showMessage(this, message.toString(), title.toString(), 2);
			return false;
		}
		return true;
	}

	private void openSummary() {
		// Opens the run summary by its absolute path as a one-element list.
		AppContext.openFiles(Collections.singletonList(runSummaryFile.getAbsolutePath()), false);
	}

	private void updateSummary() {
		runSummaryData.attachXbutil(xbutilJsonFile);
	}

}
