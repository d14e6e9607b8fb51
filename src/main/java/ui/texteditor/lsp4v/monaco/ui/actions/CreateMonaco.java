/*
 * Builds editor commands for one Monaco editor, each a MonacoAction that copies the display keys
 * of a template action and runs one Monaco method. Save, undo and redo also register a change
 * listener on the editor, so their enabled state is recomputed each time the editor fires its
 * change listeners (text edits, loads, saves, undo and redo).
 */
package ui.texteditor.lsp4v.monaco.ui.actions;

import javax.swing.AbstractAction;
import javax.swing.Action;

import ui.icon.Icons;

import ui.texteditor.lsp4v.monaco.ui.Monaco;

/** Builds the toolbar actions of a Monaco editor from the editor command templates. */
public final class CreateMonaco {

	private CreateMonaco() {
	}

	/** Gives an action without an icon the icon of its command, so its toolbar button shows. */
	private static MonacoAction withIcon(MonacoAction action, Icons icon) {
		// The template's icon wins; the fallback is used only when the template has none or no
		// template was given, since MonacoAction copies nothing from a null template.
		if (action.getValue(Action.SMALL_ICON) == null) {
			action.putValue(Action.SMALL_ICON, icon.getIcon());
		}
		return action;
	}

	/** Save; enabled only while the editor has unsaved changes. */
	public static MonacoAction saveAction(Monaco monaco, AbstractAction template) {
		MonacoAction action = withIcon(new MonacoAction(monaco, template, monaco::save), Icons.SAVE);
		// Set now because the listener runs only on later changes; a freshly loaded file equals
		// its saved text, so Save starts disabled.
		action.setEnabled(monaco.isDirty());
		monaco.addChangeListener(() -> action.setEnabled(monaco.isDirty()));
		return action;
	}

	public static MonacoAction undoAction(Monaco monaco, AbstractAction template) {
		MonacoAction action = withIcon(new MonacoAction(monaco, template, monaco::undo), Icons.UNDO);
		// Loading clears the undo manager's edits, so after a load or reload Undo starts disabled
		// until the next edit.
		action.setEnabled(monaco.canUndo());
		monaco.addChangeListener(() -> action.setEnabled(monaco.canUndo()));
		return action;
	}

	public static MonacoAction redoAction(Monaco monaco, AbstractAction template) {
		MonacoAction action = withIcon(new MonacoAction(monaco, template, monaco::redo), Icons.REDO);
		action.setEnabled(monaco.canRedo());
		monaco.addChangeListener(() -> action.setEnabled(monaco.canRedo()));
		return action;
	}

	public static MonacoAction findAction(Monaco monaco, AbstractAction template) {
		return withIcon(new MonacoAction(monaco, template, monaco::find), Icons.FIND);
	}

	public static MonacoAction cutAction(Monaco monaco, AbstractAction template) {
		return withIcon(new MonacoAction(monaco, template, monaco::cut), Icons.CUT);
	}

	public static MonacoAction copyAction(Monaco monaco, AbstractAction template) {
		return withIcon(new MonacoAction(monaco, template, monaco::copy), Icons.COPY);
	}

	public static MonacoAction pasteAction(Monaco monaco, AbstractAction template) {
		return withIcon(new MonacoAction(monaco, template, monaco::paste), Icons.PASTE);
	}

	public static MonacoAction deleteAction(Monaco monaco, AbstractAction template) {
		return withIcon(new MonacoAction(monaco, template, monaco::deleteSelection), Icons.DELETE);
	}

	/**
	 * These three get no fallback icon, so they show only whatever icon the template carries.
	 */
	public static MonacoAction lineCommentsAction(Monaco monaco, AbstractAction template) {
		return new MonacoAction(monaco, template, monaco::toggleLineComments);
	}

	public static MonacoAction columnSelectionAction(Monaco monaco, AbstractAction template) {
		return new MonacoAction(monaco, template, monaco::toggleColumnSelection);
	}

	public static MonacoAction reformatCodeAction(Monaco monaco, AbstractAction template) {
		return new MonacoAction(monaco, template, monaco::reformat);
	}
}
