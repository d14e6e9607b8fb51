/*
 * Provides the log tab that MonitorPanel adds to its CodeView: a monospaced view with code folding
 * on, completion and inspection off, and drawing done by MonitorPainter. The back-reference to the
 * owning panel lets the painter recolor the panel's code editor, and lets the popup menu check the
 * context of the panel's view. A view that isn't editable gets a popup menu built here from save,
 * copy, selection, search, data and tool actions instead of the inherited one.
 */
package ui.views.log;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.CodeEditorPainter;

import java.awt.Font;

import javax.swing.JPopupMenu;

import ui.frmwork.resource.HResource;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.resource.PAResourceItoN;
import ui.texteditor.settings.TextEditorSettings;
import ui.utils.AppEnvironment;
import ui.utils.lnf.LnfMetrics;
import ui.views.ViewContext2;
import ui.views.container.ViewContainer;
import ui.views.editor.popup.CodeEditorView;
import ui.views.editor.popup.EditorCommandIds;
import ui.views.editor.popup.EditorCommands;

class MonitorEditor extends CodeEditorView {

	/**
	 * Set once by the constructor; MonitorPainter reaches the panel's CodeView through it.
	 */
	final MonitorPanel owner;
	
	MonitorEditor(MonitorPanel owner, ViewContext2 ctx, boolean monitor, HResource icon) {
		super(ctx, monitor, icon);
		this.owner = owner;
	}
	
	@Override
	public void addNotify() {
		super.addNotify();
		// Runs once the component is part of a displayable hierarchy; the visible lines are
		// recounted before the inherited scroll-bar flag is set.
		this.recalculateVisibleLines();
		this._scrollBarsInitialized = true;
	}
	
	@Override
	public Font getFont() {
		return LnfMetrics.getFont("Monospaced");
	}
	
	@Override
	protected boolean isCodeFoldingEnabled() {
		return true;
	}
	
	@Override
	public boolean hasCodeCompletion() {
		return false;
	}
	
	@Override
	public boolean hasCodeInspection() {
		return false;		
	}	
	
	@Override
	protected CodeEditorPainter createCodeEditorPainter(CodeEditor editor) {
		return new MonitorPainter(this, editor);
	}
	
	@Override
	public JPopupMenu getComponentPopupMenu() {
		if (isEditable()) {
			return super.getComponentPopupMenu();
		}
		
		ResourcePopupMenu popup = new ResourcePopupMenu();
		
		// Save As
		popup.add(new ResourceMenuItem(getCommandAction(EditorCommands.SAVE_AS), PAResourceItoN.LogMonitor_SAVE_AS));
		
		// Copy
		popup.add(new ResourceMenuItem(getCommandAction(EditorCommandIds.COPY), PAResourceItoN.LogMonitor_COPY));
		
		// Select All
		popup.add(new ResourceMenuItem(getCommandAction(EditorCommandIds.SELECT_ALL), PAResourceItoN.LogMonitor_SELECT_ALL));
		
		// Column selection
		popup.add(new ResourceMenuItem(getCommandAction(EditorCommandIds.COLUMN_SELECTION), PAResourceItoN.LogMonitor_COLUMN_SELECTION));
			
		// Find options
		if (!AppEnvironment.getTclFlag()) {
			// The search entries are left out when the Tcl flag is set.
			popup.addSeparator();
			popup.add(new ResourceMenuItem(getCommandAction(EditorCommandIds.FIND), PAResourceItoN.LogMonitor_FIND));
			popup.add(new ResourceMenuItem(getCommandAction(EditorCommands.FIND_IN_FILES), PAResourceItoN.LogMonitor_FIND_IN_FILES));
			popup.add(new ResourceMenuItem(getCommandAction(EditorCommands.REPLACE_IN_FILES), PAResourceItoN.LogMonitor_REPLACE_IN_FILES));
	    }
		popup.addSeparator();
		
		// Text Data Viewers
		if (!(owner.editor.getContext() instanceof ViewContainer)) {
			// Data viewers appear only when the context of the panel's view is not a
			// ViewContainer.
			addDataViewers(popup);
		}
		
		// Text Data Editors, Setup & Run commands
		if (TextEditorSettings.isDataEditingEnabled() && canEditData()) {
			// Data editors need both the global data-editing setting and this view's canEditData.
			addDataEditors(popup);
		}
		
		// Custom Tools
		addCustomTools(popup);
		
		// Finish
		return popup;
	}	

}		// End MonitorEditor

// End MonitorEditor.java
