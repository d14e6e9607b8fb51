/*
 * Paints the monitor's log editor in the colors stored under the log keys of the application
 * settings. Every paint reads those colors again and applies background and foreground to the
 * painter. It applies the selection, highlight and caret colors to the owning panel's code editor
 * and only then lets the inherited painter draw, so a changed setting shows at the next repaint.
 */
package ui.views.log;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.CodeEditorPainter;

import java.awt.Color;
import java.awt.Graphics;

import ui.frmwork.AppSettings;

class MonitorPainter extends CodeEditorPainter {
	final MonitorEditor monitorEditor;
	
	MonitorPainter(MonitorEditor monitorEditor, CodeEditor textEditor) {
		super(textEditor);
		this.monitorEditor = monitorEditor;
	}
	
	@Override
	public void paint(Graphics g) {
		final AppSettings settings = AppSettings.getInstance();
		final Color background = settings.getColor(AppSettings.ColorKey.LOG_BACKGROUND);
		final Color foreground = settings.getColor(AppSettings.ColorKey.LOG_FOREGROUND);
		final Color select = settings.getColor(AppSettings.ColorKey.LOG_SELECTION_BACKGROUND);
		final Color find = settings.getColor(AppSettings.ColorKey.LOG_FIND_HIGHLIGHT_BACKGROUND);
		final Color lineHighlight = settings.getColor(AppSettings.ColorKey.LOG_LINE_HIGHLIGHT);
		final Color matchingWordHighlight = settings.getColor(AppSettings.ColorKey.LOG_MATCHING_WORD_HIGHLIGHT_BACKGROUND);
		final Color caret = settings.getColor(AppSettings.ColorKey.LOG_CURSOR_COLOR);

		this.setBackground(background);
		this.setForeground(foreground);
		
		// These colors go to the code editor reached through the owning MonitorPanel's CodeView,
		// not to the CodeEditor given to the constructor.
		monitorEditor.owner.editor.getCodeEditor().setSelectionColor(select);
		monitorEditor.owner.editor.getCodeEditor().setFindHighlightColor(find);
		monitorEditor.owner.editor.getCodeEditor().setLineHighlightColor(lineHighlight);
		monitorEditor.owner.editor.getCodeEditor().setMatchingWordHighlightColor(matchingWordHighlight);
		monitorEditor.owner.editor.getCodeEditor().setCaretColor(caret);
		
		super.paint(g);
	}
	
}		// End MonitorPainter

// End MonitorPainter.java
