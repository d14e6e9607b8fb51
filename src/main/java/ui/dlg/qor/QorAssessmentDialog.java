/*
 * Dialog that gathers settings for a QoR assessment run (path count, passing metrics, output file,
 * CSV export directory), checks the path count as it is edited, and on OK hands an AssessmentTask
 * to a TaskDialog. The task copies the path count and the enabled file and directory choices when
 * it is created, builds a report_qor_assessment command string, runs it through AppController, and
 * on success parses the returned text into per-category counts. The listener and spinner classes
 * of this package reach back into the dialog's package-private csvCheck, csvDirField and
 * validateInput. The view, assessments view and results database shared with the task are all
 * fixed in the constructor.
 */
package ui.dlg.qor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;

import ui.AppController;
import ui.data.common.ExecutionContext;
import ui.data.results.ResultsDatabase;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.PathChooserField;
import ui.dialog.TaskDialog;
import ui.dlg.output.OutputFilePanel;
import ui.frmwork.GuiCommand;
import ui.resource.PAResourceQtoS;
import ui.sdcobjects.DesignLocks;
import ui.utils.StringUtils3;
import ui.utils.files.FileNames;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.radio.RadioButton;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.spinner.NumberSpinner;
import ui.views.DesignView;
import ui.views.ViewType2;
import ui.views.qorassessment.QorAssessmentsView;
import ui.views.qorassessment.TileCounters;
import ui.frmwork.BackgroundTask;

public class QorAssessmentDialog extends BaseDialog
{
	/**
	 * Supplies the frame, design, project directory, view manager and the assessments view that
	 * results are shown in.
	 */
	private DesignView view;

	private NumberSpinner pathsField;



	private OutputFilePanel outputChooser;
	/**
	 * Results store for this design under the assessments results name; each successful run with
	 * non-blank output adds its report text here.
	 */
	private ResultsDatabase resultsDb;

	/**
	 * Bounds for the path count, assigned in buildSettingsPanel and read by validateInput for both
	 * the range check and its tooltip text.
	 */
	private int minPaths;
	private int maxPaths;
	private ResourceCheckBox outputFileCheck;
	private ResourceCheckBox passingMetricsCheck;

	private PathChooserField outputFileField;
	/**
	 * Package-private so AssessmentCsvListener can toggle the directory field from the checkbox
	 * state.
	 */
	PathChooserField csvDirField;
	ResourceCheckBox csvCheck;

	private RadioButton outputHelper;

	public QorAssessmentDialog(DesignView view) {
		super(view.getFrame(), GuiCommand.REPORT_QOR_ASSESSMENTS.getDisplayName(true));

		this.view = view;
		// The store is looked up and given its qor_assessments_ prefix before init() runs.
		resultsDb = ResultsDatabase.get(this.view.getDesign(), ViewType2.QOR_ASSESSMENTS_RESULTS.getName());
		resultsDb.setPrefix("qor_assessments_");

		init();
	}

	@Override
	protected String getDescription() {
		return "Report design and tool option changes to improve the quality of results (RQA)";
	}

	@Override
	protected Component createContent() {
		BorderPanel bp = new BorderPanel();
		bp.setLayout(new BorderLayout());
		bp.add(buildMainPanel());
		return bp;
	}

	protected JPanel buildMainPanel() {
		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(SwingUtils.emptyBorder(9, 9, 9, 9));
		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();

		int rowIndex = 0;
		// Weights of 1.0 in both directions let the single content panel take all extra space when
		// the dialog is resized.
		SwingUtils.setConstraints(gc, 0, rowIndex++, 0, 1, 21, 1);
		gc.insets.set(4, 0, 0, 0);
		gc.weightx = 1.0;
		gc.weighty = 1.0;

		JPanel panel = buildContentPanel();
		mainPanel.add(panel, gc);
		return mainPanel;
	}

	@Override
	public void onOpen() {
		super.onOpen();
	}

	private JPanel buildContentPanel()
	{
		FormPanel panel = new FormPanel(false, new Insets(0, 0, 0, 0));
		int rowIndex = 0;
		panel.addComponent(0, rowIndex++, buildSettingsPanel(), true);
		return panel;
	}

	/**
	 * Builds one form: path count row, passing-metrics checkbox, output file panel, then the CSV
	 * checkbox and directory field sharing a row.
	 */
	private JPanel buildSettingsPanel()
	{
		String label = "Number of paths for assessment analysis";
		minPaths = 1;
		maxPaths = 2000000000;
		// Model starts at minPaths * 100 = 100 and allows 1 to 2,000,000,000 in steps of 1, which
		// fits in an int.
		pathsField = new AssessmentPathsSpinner( this,new SpinnerNumberModel(minPaths * 100, minPaths, maxPaths, 1), PAResourceQtoS.ReportQorAssessmentsDialog_NUMBER_OF_PATHS_FOR_ASSESSMENT_ANALYSIS);

		// Validation is triggered both by this value listener and by the spinner's own onChange
		// override.
		pathsField.addValueListener(new AssessmentPathsListener(this));

		RecordableLabel maxPathsLabel = new RecordableLabel(label + ": ");
		FormPanel subPanel = new FormPanel(SwingUtils.defaultBorder());
		int rowIndex = 0;
		subPanel.addComponent(0, rowIndex, maxPathsLabel, false);
		subPanel.addComponent(1, rowIndex++, pathsField, true);


		String metricsLabel = "Report passing metrics";
		passingMetricsCheck = new ResourceCheckBox(metricsLabel, false, PAResourceQtoS.ReportQorAssessmentsDialog_REPORT_PASSING_METRICS);
		passingMetricsCheck.addItemListener(new AssessmentMetricsListener(this));

		subPanel.addComponent(0, rowIndex++, passingMetricsCheck, false);

		outputChooser = new OutputFilePanel(this.view);
		outputChooser.setBorder(SwingUtils.defaultBorder());
		subPanel.addComponent(0, rowIndex++, outputChooser, true);

		outputFileCheck = outputChooser.getOutputFileCheck();
		outputFileField = outputChooser.getOutputFileField();
		// Default report location is qor_report.txt in the project directory, used only if the
		// output file checkbox is ticked.
		outputFileField.setPath(this.view.getProject().getDirectory() + FileNames.SEPARATOR + "qor_report.txt");
		outputFileField.setTitle("Select output file for methodology results");
		outputHelper = outputChooser.getOptionButton();
		// Only the output file choice of the shared OutputFilePanel is used here, so its option
		// button and option panel are hidden.
		outputHelper.setVisible(false);
		outputChooser.getOptionPanel().setVisible(false);

		csvCheck = new ResourceCheckBox("Export timing paths as csv files to directory:", false,PAResourceQtoS.ReportQorAssessmentsDialog_EXPORT_TIMING_PATHS_AS_CSV_FILES_TO_DIRECTORY);
		csvCheck.addItemListener(new AssessmentCsvListener(this));
		csvCheck.setMnemonic('W');
		String title = "Export timing paths as csv files to directory:";
		csvDirField = new PathChooserField(this.view.getFrame(), title, "", false, true,
				PAResourceQtoS.ReportQorAssessmentsDialog_EXPORT_TIMING_PATHS_AS_CSV_FILES_TO_DIRECTORY);
		// The checkbox starts unselected, so the directory field starts disabled until
		// AssessmentCsvListener enables it.
		csvDirField.setEnabled(csvCheck.isSelected());
		subPanel.addComponent(0, rowIndex, csvCheck, false);
		subPanel.addComponent(1, rowIndex++, csvDirField, true);


		return subPanel;
	}

	/**
	 * Returns whether the typed path count is a whole number within minPaths..maxPaths, and
	 * colours the field, sets its tooltip and enables OK to match.
	 */
	final boolean validateInput() {
		boolean isValid = true;


		Integer objValue = null;
		try {
			// The raw text is parsed through the field's formatter rather than read from the
			// spinner, so text not yet committed is checked too; unparsable text such as "abc"
			// ends up in one of the two catch blocks.
			objValue = Integer.valueOf(pathsField.getTextField().getFormatter()
					.stringToValue(this.pathsField.getTextField().getText()).toString());
		} catch (NumberFormatException ex) {
			isValid = false;
		} catch (ParseException pex) {
			isValid = false;
		}
		// Range check only applies when parsing succeeded; for example "0" parses to 0, which is
		// below 1, so the field turns red and OK is disabled.
		if ((objValue != null) && (
				(objValue.intValue() > maxPaths) || (objValue.intValue() < minPaths))) {
			isValid = false;
		}




		if (!isValid) {
			pathsField.getTextField().setForeground(Color.RED);
			pathsField.setToolTipText("Please enter a value between " + minPaths + " and " + maxPaths);
		} else {
			pathsField.getTextField().setForeground(Color.BLACK);
			pathsField.setToolTipText(null);
		}
		// Disabling OK keeps onOk, and so the task, from running with an out-of-range count.
		getOkButton().setEnabled(isValid);
		return isValid;
	}

	@Override
	public void onOk() {
		// The task is constructed here, before super.onOk(), so it captures the dialog's current
		// choices.
		AssessmentTask task = new AssessmentTask();
		new TaskDialog(view.getFrame(), task).start();
		super.onOk();
	}

	/**
	 * Runs the assessment command and turns its text output into a TileCounters result for the
	 * assessments view.
	 */
	private class AssessmentTask extends BackgroundTask {
		private TileCounters pendingResult;
		/**
		 * Shadows the dialog's upper bound: here it holds the path count chosen by the user, not
		 * the limit.
		 */
		private int maxPaths;


		private String outputFile = "";
		private String csvDir = "";

		/**
		 * Copies the path count and, only for ticked checkboxes, the output file and CSV
		 * directory; an unticked option leaves its string empty so execute omits the flag.
		 */
		AssessmentTask() {
			maxPaths=pathsField.getIntValue();

			if ((outputFileCheck != null) && (outputFileCheck.isSelected())) {
				outputFile = outputFileField.getPath();
			}

			if ((csvCheck != null) && (csvCheck.isSelected())) {
				csvDir = csvDirField.getPath();
			}
		}


		@Override
		public String getTitle() {
			return QorAssessmentDialog.this.getTitle();
		}

		@Override
		public String getMessage() {
			return GuiCommand.REPORT_QOR_ASSESSMENTS.getLabel() + "...";
		}

		@Override
		public boolean isCancellable() {
			return false;
		}

		@Override
		public void execute()

		{
			ExecutionContext ctx = AppController.getExecutionContext();

			// With 100 paths, passing metrics ticked and output file /p/qor_report.txt the command
			// becomes "report_qor_assessment -exclude_methodology_checks -name qor_assessments
			// -max_paths 100 -full_assessment_details  -file {/p/qor_report.txt}".
			String command = "report_qor_assessment -exclude_methodology_checks";


			String param = " -name qor_assessments";
			command = command + param + " -max_paths " + this.maxPaths;

			// Unlike the values copied in the constructor, this checkbox is read when the task
			// executes.
			if (passingMetricsCheck.isSelected()) {
				param = " -full_assessment_details ";
				command = command + param;
			}

			if (StringUtils3.isNotEmpty(outputFile)) {
				param = " -file {" + this.outputFile + "}";
				command = command + param;
			}
			if (StringUtils3.isNotEmpty(csvDir)) {
				param = " -csv_output_dir {" + this.csvDir + "}";
				command = command + param;
			}


			AppController ctrl = AppController.getInstance();
			DesignLocks.refresh(QorAssessmentDialog.this.view.getDesign());
			// A non-zero return from execute marks the context FAILED; only a zero return leads to
			// storing the command's result text.
			ctx.setState(ctrl.execute(command) != 0 ? ExecutionContext.FAILED : ExecutionContext.SUCCEEDED);
			if (ctx.getState() != ExecutionContext.FAILED) {
				storeResult(ctrl.getResult());
			}
		}

		/** Stores the assessment the command reported (its text), counting its findings per category; none when empty. */
		private void storeResult(String text) {
			// Blank output adds nothing to the store and leaves pendingResult null, so onFinished
			// will not select or show anything.
			if (text.trim().isEmpty()) {
				return;
			}
			pendingResult = new TileCounters(resultsDb.add(text));
			// Counts table rows by their second cell: "| Timing | x |" splits into "", " Timing ",
			// " x ", giving one count for Timing, while the header row whose second cell is
			// Category is skipped.
			for (String line : text.split("\n")) {
				String[] cells = line.split("\\|");
				if (cells.length > 2 && !cells[1].trim().equals("Category")) {
					pendingResult.count(cells[1].trim(), 1);
				}
			}
		}



		@Override
		public void onFinished(int taskResult)

		{
			// On any non-failed result the user is told when the assessments view holds no results
			// at all, before any new selection is made.
			if (taskResult != ExecutionContext.FAILED)
			{


					QorAssessmentsView resultsView = QorAssessmentDialog.this.view.getAssessmentsView();
					if (!resultsView.hasResults())
					{
						Dialogs.showMessage(view.getFrame(), "No assessments available.", "Assessments", 1);
					}


				// Only a run that produced non-blank output selects its entry and brings the
				// assessments results view forward.
				if (pendingResult != null) {
					resultsView.select(pendingResult.getSelection());
					view.getViewManager().showView(ViewType2.QOR_ASSESSMENTS_RESULTS, true);
				}
			}
			// Cleared on every path so a later run of the same task object starts without a stale
			// result.
			pendingResult = null;
		}


		@Override
		public boolean showsProgress() {

			return true;
		}

		@Override
		public boolean runsInBackground() {

			return false;
		}
	}
}
