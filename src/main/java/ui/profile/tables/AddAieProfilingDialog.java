/*
 * Runs a modal dialog that lets the user pick another run summary file and adds its AI Engine
 * profiling report to the current run summary data. On OK, validateInput checks the chosen path,
 * opens the summary and confirms an AIE_PROFILE report exists whose file is readable and
 * non-empty. Only then does onAccept add that report file and ask the owning view to reload its
 * profiles. Both steps share summaryFile, which validateInput sets and onAccept reads through
 * findAieReport, so validation must run first.
 */
package ui.profile.tables;

import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.Report.ReportType;
import com.xilinx.frank.frameworks.RunSummary;

import java.awt.Component;
import java.io.File;
import java.nio.file.Path;
import java.util.Collections;

import javax.swing.SwingUtilities;

import ui.dialog.BaseDialog;
import ui.dialog.DialogButtons.DialogOption;
import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.frmwork.resource.HResource;
import ui.frmwork.AppContext;
import ui.buildsummary.RunSummaryData;
import ui.utils.files.FileFilter2;

public class AddAieProfilingDialog extends BaseDialog {

	private static final String DIALOG_TITLE = "Add AI Engine Profiling Data";
	private static final String SUMMARY_FILE_LABEL = "Run summary file";
	private static final String PROFILE_FILE_LABEL = "AI Engine profiling file";

	/**
	 * Only the first extension is used to build the suffix that validateInput appends.
	 */
	protected static final String[] SUMMARY_EXTENSIONS = { "run_summary" };

	protected ProfileSummaryView owner;
	protected PathChooserField summaryField;
	protected RunSummaryData project;
	protected File summaryFile;

	public AddAieProfilingDialog(Component parent, ProfileSummaryView owner) {
		super(parent, DIALOG_TITLE, DialogOption.OK_CANCEL_OPTION);
		this.owner = owner;
		// The cast assumes the owning view always holds RunSummaryData, because reports are added
		// to it later.
		project = (RunSummaryData)this.owner.getSummaryData();
		init();
	}

	@Override
	protected String getDescription() {
		return "Add AI Engine profiling data from the specified run summary file.";
	}
	
	protected String getSummarySuffix() {
		return "." + SUMMARY_EXTENSIONS[0];
	}
	
	@Override
	protected Component createFieldPanel() {
		int row = 0;
		FormPanel panel = createFormPanel();
		String[] exts;
		FileFilter2 filter;
		
		// summary file
		exts = SUMMARY_EXTENSIONS;
		filter = new FileFilter2(exts, SUMMARY_FILE_LABEL);
		summaryField = new PathChooserField(panel, "Select Run summary file", "", "Run Summary File", false,
				Collections.singletonList(filter), (HResource) null);
		summaryField.setExtensions(exts);
		summaryField.setColumns(40);
		summaryField.setToolTipText("Specify the run summary file path");
		panel.addLabel(0, row, "Run summary file:", summaryField.getTextField(), null);
		panel.addComponent(1, row, summaryField, true);
		
		return panel;
	}
	
	/**
	 * The report is looked up again from summaryFile; validateInput has already shown it is not
	 * null. When addReportFile returns false, such as for the same report added twice, the user
	 * only gets a message.
	 */
	protected void onAccept() {
		// load the specified run summary file and find the aie profiling report in it
		Report report = findAieReport();
		boolean added = project.addReportFile(report.getReportFile());
		if (added) {
			// The reload is queued on the event thread so it runs after the dialog has finished
			// closing.
			SwingUtilities.invokeLater(() -> owner.reloadProfiles());
		} else {
			AppContext.showMessage("Specified profiling data is already present.", DIALOG_TITLE);
		}
	}
	
	/**
	 * The first failed check sets the only error shown. After the message, focus returns to the
	 * path field and false keeps the dialog open.
	 */
	protected boolean validateInput() {
		String error = "";
		String ext = getSummarySuffix();
		
		String filename = summaryField.getPathText();
		if (filename.isEmpty()) {
			error = "Please specify " + SUMMARY_FILE_LABEL.toLowerCase();
		} else {
			// A missing suffix is added to the text field before the file is read from it; for
			// example "run1" becomes "run1.run_summary".
			if (!filename.endsWith(ext)) {
				summaryField.getTextField().setText(filename + ext);
			}
			summaryFile = summaryField.getFile();
			// Adding the profile from the summary that is already loaded is refused before any
			// file checks are made.
			if (summaryFile.equals(project.getSummaryFile())) {
				error = "Can not add AI Engine profile data from the current run summary.";
			} else if (!summaryFile.exists()) {
				error = SUMMARY_FILE_LABEL + " '" + summaryFile.getPath() + "'\ndoes not exist";
			} else if (!summaryFile.canRead()) {
				error = SUMMARY_FILE_LABEL + " '" + summaryFile.getPath() + "'\ncan not be read";
			} else if (summaryFile.length() == 0) {
				error = SUMMARY_FILE_LABEL + " '" + summaryFile.getPath() + "'\nis empty";
			} else {
				// we can try to load the file and look for the profiling data
				new RunSummary(summaryFile.toPath());
				Report report = findAieReport();
				if (report == null) {
					error = SUMMARY_FILE_LABEL + " '" + summaryFile.getPath() + "'\ndoes not contain AI Engine profiling data";
				} else {
					Path profilePath = report.getReportFile();
					File profileFile = profilePath.toFile();
					if (!profileFile.exists()) {
						error = PROFILE_FILE_LABEL + " '" + profilePath + "'\ndoes not exist";
					} else if (!profileFile.canRead()) {
						error = PROFILE_FILE_LABEL + " '" + profilePath + "'\ncan not be read";
					} else if (profileFile.length() == 0) {
						error = PROFILE_FILE_LABEL + " '" + profilePath + "'\nis empty";
					}
				}
			}
		}
		// An empty error string means every check passed.
		if (!error.isEmpty()) {
			AppContext.showMessage(error, DIALOG_TITLE);
			summaryField.getTextField().requestFocus();
			return false;
		}
		
		return true;
	}

	private Report findAieReport() {
		// findAny returns the first AIE_PROFILE report that this sequential stream meets, or null
		// when the summary has none.
		return new RunSummary(summaryFile.toPath()).getReports().stream().filter(r -> r.getReportType() == ReportType.AIE_PROFILE).findAny().orElse(null);
	}

	@Override
	public void onOk() {
		// A validation failure returns before super.onOk, so the dialog stays open for the user to
		// correct the path.
		if (!validateInput()) {
			return;
		}
		onAccept();
		super.onOk();
	}
}
