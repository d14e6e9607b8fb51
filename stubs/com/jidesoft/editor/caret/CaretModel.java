// Stand-in for JIDE's code editor caret model (com.jidesoft.editor.caret.CaretModel, commercial):
// where the caret of a CodeEditor is, as an offset and as a line/column position.
package com.jidesoft.editor.caret;

public interface CaretModel {

    int getOffset();

    /** The caret's line and column (both from 0). */
    CaretPosition getModelPosition();
}
