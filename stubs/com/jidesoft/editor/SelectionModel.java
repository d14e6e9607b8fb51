// Stand-in for JIDE's code editor selection model (com.jidesoft.editor.SelectionModel, commercial):
// the selected range of a CodeEditor's text.
package com.jidesoft.editor;

public interface SelectionModel {

    boolean hasSelection();

    int getSelectionStart();

    int getSelectionEnd();
}
