/*
 * Dialog that gathers settings for a QoR suggestions run (path count, maximum strategies,
 * report-all flag, output file, CSV export directory), checks the path count as it is edited, and
 * on OK hands a SuggestionsTask to a TaskDialog. The task copies the path count and enabled file
 * and directory choices when created, reads the strategy count and report-all flag when it
 * executes, and builds a report_qor_suggestions command with double-quoted, escaped paths. On
 * success the command's result is treated as a file path, read into SuggestionData and stored with
 * per-key row counts, then selected in the suggestions view. SuggestionsCsvListener,
 * SuggestionsPathsListener and SuggestionsPathsSpinner reach back into the package-private
 * csvCheck, csvDirField and validateInput.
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
import ui.views.qorsuggestion.QorSuggestionsView;
import ui.views.qorsuggestion.SuggestionData;
import ui.views.qorsuggestion.SuggestionResult;
import ui.frmwork.BackgroundTask;

public class QorSuggestionsDialog extends BaseDialog
{
	/**
	 * Supplies the frame, design, project directory and the suggestions view that results are
	 * selected in.
	 */
	private DesignView view;

	private NumberSpinner pathsField;

	/**
	 * Maximum number of strategies; read only when the task executes, not when it is created.
	 */
	private NumberSpinner strategiesField;

	private OutputFilePanel outputChooser;
	/**
	 * Results store for this design under the suggestions results name; each successful run whose
	 * data has keys adds it here.
	 */
	private ResultsDatabase resultsDb;

	/**
	 * Bounds for the path count, assigned in buildSettingsPanel and read by validateInput for both
	 * the range check and its tooltip text.
	 */
	private int minPaths;
	private int maxPaths;
	private ResourceCheckBox outputFileCheck;


	private PathChooserField outputFileField;
	/**
	 * Package-private so SuggestionsCsvListener can toggle the directory field from the checkbox
	 * state.
	 */
	PathChooserField csvDirField;
	ResourceCheckBox csvCheck;
	private ResourceCheckBox allSuggestionsCheck;


	private RadioButton outputHelper;

	public QorSuggestionsDialog(DesignView view) {
		super(view.getFrame(), GuiCommand.REPORT_QOR_SUGGESTIONS.getDisplayName(true));

		this.view = view;
		// The store is looked up and given its qor_suggestions_ prefix before init() runs.
		resultsDb = ResultsDatabase.get(this.view.getDesign(), ViewType2.QOR_SUGGESTIONS_RESULTS.getName());
		resultsDb.setPrefix("qor_suggestions_");

		init();
	}

	@Override
	protected String getDescription() {
		return "Report design and tool option changes to improve the quality of results (QoR)";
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
	 * Builds one form: path count, strategy count, report-all checkbox, output file panel, then
	 * the CSV checkbox and directory field sharing a row.
	 */
	private JPanel buildSettingsPanel()
	{
		String label = "Number of paths for suggestion analysis";
		minPaths = 1;
		maxPaths = 2000000000;
		// Model starts at minPaths * 100 = 100 and allows 1 to 2,000,000,000 in steps of 1, which
		// fits in an int.
		pathsField = new SuggestionsPathsSpinner( this,new SpinnerNumberModel(minPaths * 100, minPaths, maxPaths, 1),
				PAResourceQtoS.ReportQorSuggestionsDialog_NUMBER_OF_PATHS_FOR_SUGGESTION_ANALYSIS);

		pathsField.addValueListener(new SuggestionsPathsListener(this));

		RecordableLabel maxPathsLabel = new RecordableLabel(label + ": ");
		FormPanel subPanel = new FormPanel(SwingUtils.defaultBorder());
		int rowIndex = 0;
		subPanel.addComponent(0, rowIndex, maxPathsLabel, false);
		subPanel.addComponent(1, rowIndex++, pathsField, true);


		RecordableLabel strategiesLabel = new RecordableLabel("Maximum Number of Strategies to suggest: ");
		label = "Maximum Number of Strategies to suggest";

		// Strategy count defaults to 3 within 1..55; it has no extra listener, so validateInput
		// never checks it.
		strategiesField = new NumberSpinner(new SpinnerNumberModel(3, 1, 55, 1),
				PAResourceQtoS.ReportQorSuggestionsDialog_MAXIMUM_NUMBER_OF_STRATEGIES_TO_SUGGEST);
		subPanel.addComponent(0, rowIndex, strategiesLabel, false);
		subPanel.addComponent(1, rowIndex++, strategiesField, true);


		String allLabel = "Report all suggestions";
		allSuggestionsCheck = new ResourceCheckBox(allLabel, false, PAResourceQtoS.ReportQorSuggestionsDialog_REPORT_ALL_SUGGESTIONS);

		subPanel.addComponent(0, rowIndex++, allSuggestionsCheck, false);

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

		csvCheck = new ResourceCheckBox("Export timing paths as csv files to directory:", false,PAResourceQtoS.ReportQorSuggestionsDialog_EXPORT_TIMING_PATHS_AS_CSV_FILES);
		csvCheck.addItemListener(new SuggestionsCsvListener(this));
		csvCheck.setMnemonic('W');
		String title = "Export timing paths as csv files to directory:";
		csvDirField = new PathChooserField(this.view.getFrame(), title, "", false, true,
				PAResourceQtoS.ReportQorSuggestionsDialog_EXPORT_TIMING_PATHS_AS_CSV_FILES);
		// The checkbox starts unselected, so the directory field starts disabled until
		// SuggestionsCsvListener enables it.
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
			// Parsing the raw text through the formatter checks what is typed even before the
			// spinner commits it; text such as "abc" falls into one of the catch blocks.
			objValue = Integer.valueOf(pathsField.getTextField().getFormatter()
					.stringToValue(this.pathsField.getTextField().getText()).toString());
		} catch (NumberFormatException ex) {
			isValid = false;
		} catch (ParseException pex) {
			isValid = false;
		}
		// Only applied when parsing succeeded; "0" parses to 0, below 1, so the field turns red
		// and OK is disabled.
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
		getOkButton().setEnabled(isValid);
		return isValid;
	}

	@Override
	public void onOk() {
		// The task is constructed before super.onOk(), so it captures the dialog's current
		// choices.
		SuggestionsTask task = new SuggestionsTask();
		new TaskDialog(view.getFrame(), task).start();
		super.onOk();
	}

	/**
	 * Runs the suggestions command, loads the report file it names, and holds the resulting
	 * SuggestionResult for onFinished.
	 */
	private class SuggestionsTask extends BackgroundTask {
		private SuggestionResult pendingResult;
		/**
		 * Shadows the dialog's upper bound: here it holds the path count chosen by the user, not
		 * the limit.
		 */
		private int maxPaths;
		private boolean reportFlag;

		private String outputFile = "";
		private String csvDir = "";

		/**
		 * Copies the path count and, only for ticked checkboxes, the output file and CSV
		 * directory; unticked options stay empty so execute omits their flags.
		 */
		SuggestionsTask() {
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
			return QorSuggestionsDialog.this.getTitle();
		}

		@Override
		public String getMessage() {
			return GuiCommand.REPORT_QOR_SUGGESTIONS.getLabel() + "...";
		}

		@Override
		public boolean isCancellable() {
			return false;
		}

		@Override
		public void execute()

		{
			ExecutionContext ctx = AppController.getExecutionContext();

			// With 100 paths, no options ticked and 3 strategies the command is
			// "report_qor_suggestions -name qor_suggestions -max_paths 100 -max_strategies 3";
			// ticked options are inserted before -max_strategies.
			String command = "report_qor_suggestions";


			String param = " -name qor_suggestions";
			command = command + param + " -max_paths " + this.maxPaths;

			// This checkbox is read at execution time, not captured in the constructor.
			if (allSuggestionsCheck.isSelected()) {
				param = " -report_all_suggestions ";
				command = command + param;
			}

			if (StringUtils3.isNotEmpty(outputFile)) {
				param = " -file " + quotePath(this.outputFile);
				command = command + param;
			}
			if (StringUtils3.isNotEmpty(csvDir)) {
				param = " -csv_output_dir " + quotePath(this.csvDir);
				command = command + param;
			}
			// Always appended last, so every command carries a strategy count.
			int maxStrategies =strategiesField.getIntValue();
			command = command + " -max_strategies " + maxStrategies;
			AppController ctrl = AppController.getInstance();
			DesignLocks.refresh(QorSuggestionsDialog.this.view.getDesign());
			// A non-zero return marks the context FAILED; only a zero return leads to reading the
			// report file.
			ctx.setState(ctrl.execute(command) != 0 ? ExecutionContext.FAILED : ExecutionContext.SUCCEEDED);
			if (ctx.getState() != ExecutionContext.FAILED) {
				storeResult(ctrl.getResult());
			}
		}

		/** Wraps a path in double quotes as one command word, escaping characters special to the command line. */
		private String quotePath(String path) {
			// For the path C:\a "b" the result is "C:\\a \"b\"", one backslash added before each
			// backslash, quote, dollar sign or square bracket.
			StringBuilder sb = new StringBuilder("\"");
			for (char c : path.toCharArray()) {
				if (c == '\\' || c == '"' || c == '$' || c == '[' || c == ']') {
					sb.append('\\');
				}
				sb.append(c);
			}
			return sb.append('"').toString();
		}

		/** Stores the report the command wrote (its result is the file) when it has tables. */
		private void storeResult(String file) {
			try {
				// The result string is trimmed first, so surrounding whitespace or a trailing
				// newline does not become part of the file name.
				SuggestionData data = SuggestionData.read(new java.io.File(file.trim()));
				// A report with no keys adds nothing to the store and leaves pendingResult null.
				if (data.getKeys().isEmpty()) {
					return;
				}
				pendingResult = new SuggestionResult(resultsDb.add(data));
				for (String key : data.getKeys()) {
					// Each key is counted once with its number of rows, for example a key with 4
					// rows adds 4 under that key.
					pendingResult.count(key, data.getRowsInfo(key).size());
				}
			} catch (java.io.IOException e) {
				// A report file that cannot be read turns an otherwise successful run into FAILED.
				ExecutionContext ctx = AppController.getExecutionContext();
				ctx.setState(ExecutionContext.FAILED);
			}
		}



		@Override
		public void onFinished(int taskResult)
		{
			// The suggestions view is given this design view, then the user is told if it holds no
			// results at all.
			if (taskResult != ExecutionContext.FAILED) {

					QorSuggestionsView resultsView = QorSuggestionsDialog.this.view.getSuggestionsView();
					resultsView.setDesignView(view);
					if (!resultsView.hasResults())
					{
						Dialogs.showMessage(view.getFrame(), "No suggestions available.", "Suggestions", 1);
					}


				// Only a run that stored data selects it; unlike the assessments dialog, the
				// results view is not brought forward here.
				if (pendingResult != null) {
					resultsView.select(pendingResult.getSelection());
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
