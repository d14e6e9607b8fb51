// Stand-in for JIDE's code editor document (com.jidesoft.editor, commercial): the text of a code
// editor, with the undo manager that records its edits.
package com.jidesoft.editor;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.undo.UndoManager;

public class CodeEditorDocument extends PlainDocument {

    private final UndoManager undoManager = new UndoManager();

    public CodeEditorDocument() {
        addUndoableEditListener(undoManager);
    }

    public UndoManager getUndoManager() {
        return undoManager;
    }

    /** The offset where a line (from 0) starts. */
    public int getLineStartOffset(int line) throws BadLocationException {
        Element root = getDefaultRootElement();
        if (line < 0 || line >= root.getElementCount()) {
            throw new BadLocationException("No such line", line);
        }
        return root.getElement(line).getStartOffset();
    }
}
