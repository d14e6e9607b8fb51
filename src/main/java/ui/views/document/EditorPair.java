/*
 * Pairs a view with its editor document and exposes the inner text editor or Monaco editor as an
 * Optional, which is empty when the document is not an EditorView or MonacoEditorView, or when
 * that editor is null.
 */
package ui.views.document;

import java.util.Optional;

import ui.texteditor.lsp4v.monaco.ui.Monaco;
import ui.views.BaseView;
import ui.views.editor.popup.BaseEditor;

public class EditorPair {
	private final BaseView view;
	private final EditorDocument editor;

	public EditorPair(BaseView view, EditorDocument editor) {
		this.view = view;
		this.editor = editor;
	}

	public BaseView getView() {
		return view;
	}

	public EditorDocument getEditor() {
		return editor;
	}

	public Optional<BaseEditor> getTextEditor() {
		if (editor instanceof EditorView) {
			return Optional.ofNullable(((EditorView) editor).getTextEditor());
		}
		return Optional.empty();
	}

	public Optional<Monaco> getMonaco() {
		if (editor instanceof MonacoEditorView) {
			return Optional.ofNullable(((MonacoEditorView) editor).getMonaco());
		}
		return Optional.empty();
	}

}
