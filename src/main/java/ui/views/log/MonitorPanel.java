/*
 * Runs an experiment or simulation through an ExperimentRunner and shows its output as a growing
 * log in a code editor placed in a JPanel. Each constructor sets the mode, builds the editor and
 * only then starts the runner, because starting clears the editor that the output goes into. The
 * runner sends text to outputListener, which trims the document to character and line limits,
 * appends the text, tells the OutputListener about first output and scrolls to the caret. Starting
 * again stops the previous runner, and cleanup drops the listener and the runner.
 */
package ui.views.log;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import ui.data.design.FileSet;
import ui.data.Design;
import ui.data.experiment.ExperimentNode;
import ui.data.experiment.ExperimentRunner;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.StringUtils3;
import ui.utils.perf.timing.ActivityTracker;
import ui.views.ViewContext2;
import ui.views.document.CodeView;
import ui.views.document.EditorView;
import ui.views.editor.popup.BaseEditor;

public class MonitorPanel {
	private static final int MAX_CHARS = 5000000;			// Must trim output when it's larger than 5 megabytes of characters
	private static final int TRIM_CHARS = 1000000;			// After trimming, leave off after 1 megabyte of characters
	private static final int MAX_LINES = 20000;				// Must trim output when it's larger than 20,000 lines
	
	private ExperimentRunner.Printer outputListener = new ExperimentRunner.Printer() {
		@Override
		public void print(String text) {
			// The returned text is what gets appended, so trimming can shorten the incoming chunk
			// as well as the document.
			text = trimOutput(text);					// Trim down output text if necessary
			BaseEditor editor = MonitorPanel.this.editor.getCodeEditor();
			if (editor == null) {
				return;
			}
			// Fires whenever a chunk arrives while the runner has an experiment and the document
			// is empty: the first chunk after a start, and also chunks that arrive after
			// trimOutput has cleared the document.
			if (getExperiment() != null && editor.getDocumentLength() == 0) {
				if (listener != null) {
					listener.onFirstOutput(MonitorPanel.this);
				}
			}
			if (StringUtils3.hasText(text)) {
				try {
					editor.append(text);
				} catch (Exception e) {}			// Failed appends are skipped
			}
			// Queued on the Swing event thread, so scrolling happens later, and whether or not the
			// append succeeded.
			SwingUtilities.invokeLater(() -> editor.scrollToCaret());
		}
	};
	
	public interface OutputListener {
		void onFirstOutput(MonitorPanel target);
	}
	
	private ExperimentRunner.Mode mode;
	private Project project;
	CodeView editor;
	private JPanel panel = new JPanel(new BorderLayout());
	protected JideButton button;
	
	private ExperimentRunner runner;
	private boolean logAll;
	private OutputListener listener;
	
	public MonitorPanel(ViewContext2 ctx, Project project, Design design, OutputListener lis) {
		this(ctx, project, null, design, lis, false);
	}
	
	public MonitorPanel(ViewContext2 ctx, Project project, ExperimentNode node, Design design, OutputListener lis, boolean logAll) {
		this.project = project;
		this.logAll = logAll;
		this.listener = lis;
		// Synthesis designs get SYNTHESIS mode and all other designs IMPLEMENTATION; the FileSet
		// constructor uses SIMULATION.
		this.mode = design.isSynthesis() ? ExperimentRunner.Mode.SYNTHESIS : ExperimentRunner.Mode.IMPLEMENTATION;
		initEditor(ctx);
		this.startRun(node, design);
	}
	
	public MonitorPanel(ViewContext2 ctx, Project project, FileSet set, OutputListener lis) {
		this.project = project;
		this.listener = lis;
		this.mode = ExperimentRunner.Mode.SIMULATION;
		initEditor(ctx);
		this.startSimulation(set);
	}
	
	private void initEditor(ViewContext2 ctx) {					// Constructor assistant
		this.editor = new CodeView(ctx, "", false, false, false);
		
		String tabName = "Monitor";
		// addTab reads the context of this.editor, so the CodeView must be assigned before this
		// call.
		addTab(tabName, PAResourceItoN.LogMonitor_MONITOR);
		
		final BaseEditor codeEditor = editor.getCodeEditor();
		codeEditor.getDocument().getUndoManager().setLimit(0);
		codeEditor.setMarginVisible(false);
		codeEditor.setLineNumberVisible(false);
		codeEditor.updateSettings();
		
		this.panel.add(codeEditor, BorderLayout.CENTER);
	}
	
	private void addTab(String tabName, HResource icon) {
		BaseEditor editor = new MonitorEditor(this, this.editor.getContext(), true, icon);
		
		editor.setName(tabName);
		editor.setFileName("");
		editor.setLineHighlight(true);
		this.editor.addEditor(editor);
	}
	
	private String trimOutput(String strOut) {
		int docLength = editor.getCodeEditor().getDocumentLength();
		
		try {												// If too many characters, trim characters from the start of the document
			if (docLength+strOut.length() > MAX_CHARS) {
				// Example: 4,800,000 chars held and 300,000 arriving make 5,100,000, so discard is
				// 5,100,000 - 5,000,000 + 1,000,000 = 1,100,000; that is below the length, so
				// 3,700,000 chars go from the start and 1,100,000 remain.
				int discard = (docLength + strOut.length()) - MAX_CHARS + TRIM_CHARS;
				if (discard >= docLength) {
					editor.getCodeEditor().getDocument().remove(0, docLength);
				} else {
					editor.getCodeEditor().getDocument().remove(0, docLength-discard);
				}
				ActivityTracker.setActive(false);
			}
			final int lineCount = editor.getCodeEditor().getLineCount();									// If too many lines, trim output down to about 10,000 lines (As soon as it is more than 20,000 lines)
			final int newLines = StringUtils3.countChar(strOut, '\n');
			if (lineCount + newLines > MAX_LINES) {
				final int removeLines = lineCount + newLines - MAX_LINES + 10000;
				// When as many or more lines must go than the document holds, the document is cleared and
				// leading lines of the incoming text are cut too.
				if (removeLines >= lineCount) {
					editor.getCodeEditor().getDocument().remove(0, editor.getCodeEditor().getDocumentLength());
					// This difference counts lines: 100 lines held and 30,000 newlines arriving
					// give removeLines 20,100, so the text is cut just after its 20,000th newline;
					// a difference of zero leaves deletePos at -1 and keeps the whole text.
					final int charsToRemove = removeLines - lineCount;
					int deletePos = -1;
					for (int i=0; i < charsToRemove; i++) {
						deletePos = strOut.indexOf('\n', deletePos+1);
					}
					strOut = strOut.substring(deletePos+1);
				} else {
					final int deletePos = editor.getCodeEditor().getDocument().getLineStartOffset(lineCount - removeLines);
					// The removal length stops one character short of that line's start offset.
					editor.getCodeEditor().getDocument().remove(0, deletePos-1);
				}
			}
		} catch (BadLocationException e) {
			// On a bad offset the trace is printed, and the text as trimmed so far is still
			// returned and appended.
			e.printStackTrace();
		}
		
		return strOut;
	}
	
	public ExperimentRunner.Mode getMode() {
		return mode;
	}
	
	public Design getExperiment() {
		if (this.runner == null) {
			return null;
		}
		return runner.getExperiment();
	}
	
	public ExperimentRunner getRunner() {							// May return null
		return runner;
	}
	
	public String getName() {
		return this.mode.getName();
	}
	
	public EditorView getEditor() {
		return this.editor;
	}
	
	public JPanel getPanel() {
		return panel;
	}
	
	public boolean isEmpty() {
		return (editor.getCodeEditor().getDocumentLength() == 0);
	}
	
	public boolean canSaveLog() {
		return (runner != null && !isEmpty() && runner.canSaveLog());
	}
	
	public String getSelectedText() {
		return editor.getCodeEditor().getSelectedText();
	}
	
	public boolean canAbort() {
		return runner != null && runner.canAbort();
	}
	
	public void setSuspended(boolean suspend) {
		if (this.runner != null) {
			this.runner.setSuspended(suspend);
		}
	}
	
	void attachExperiment(Design newExperiment) {
		this.startRun(null, newExperiment);
	}
	
	void startRun(ExperimentNode node, Design experiment) {
		editor.getCodeEditor().setText("");
		editor.getCodeEditor().getDocument().getUndoManager().setLimit(0);
		// The old runner is stopped before it is replaced, because the new runner prints through
		// the same outputListener into the same document; the undo limit is set to zero again
		// after the text is cleared.
		if (this.runner != null) {
			this.runner.stop();
		}
		this.runner = new ExperimentRunner(project, node, experiment, null, outputListener, logAll);
	}
	
	void startSimulation(FileSet set) {
		if (set.getSimulator().isAvailable()) {
			editor.getCodeEditor().setText("");
			editor.getCodeEditor().getDocument().getUndoManager().setLimit(0);
			if (this.runner != null) {
				this.runner.stop();
			}
			this.runner = new ExperimentRunner(project, set, outputListener);
		}
	}
	
	public void cleanup() {
		editor.cleanup();
		// With the listener cleared, later output no longer notifies anyone. Dropping the runner
		// makes getRunner and getExperiment return null and makes canAbort and canSaveLog false.
		this.listener = null;
		if (runner != null) {
			runner.cleanup();
			runner = null;
		}
	}

}		// End MonitorPanel

// End MonitorPanel.java
