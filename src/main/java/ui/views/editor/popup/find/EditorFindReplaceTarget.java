package ui.views.editor.popup.find;

import javax.swing.text.BadLocationException;

import com.jidesoft.search.FindAndReplaceTarget;

import ui.views.base.DiagramViewBase;
import ui.views.editor.popup.BaseEditor;

/**
 * What Find/Replace of a code editor works on: the editor's text; a found range is selected and
 * scrolled to, a replacement goes into the editor's document (refused when the editor is read-only).
 * The diagram view is the document view the editor's tab is in (null for a floating editor).
 */
public class EditorFindReplaceTarget implements FindAndReplaceTarget {

    private final BaseEditor editor;
    private final DiagramViewBase documentView;

    public EditorFindReplaceTarget(BaseEditor editor, DiagramViewBase documentView) {
        this.editor = editor;
        this.documentView = documentView;
    }

    public DiagramViewBase getDocumentView() {
        return documentView;
    }

    @Override
    public String getText() {
        return editor.getText();
    }

    @Override
    public void highlight(int start, int end) {
        editor.getTextArea().select(start, end);
        editor.scrollToCaret();
    }

    @Override
    public void replace(int start, int end, String replacement) {
        if (!editor.isWritable() || !editor.isModifiable()) {
            return;
        }
        try {
            editor.getDocument().remove(start, end - start);
            editor.getDocument().insertString(start, replacement, null);
        } catch (BadLocationException e) {
            throw new IllegalArgumentException("no text at " + start + ".." + end, e);
        }
    }

    @Override
    public int getCaretPosition() {
        return editor.getCaretPosition();
    }
}
