// Stand-in for JIDE's document pane of code editors (com.jidesoft.editor.CodeEditorDocumentPane,
// commercial): a DocumentPane whose documents are code editors; the document tabs and groups are
// the DocumentPane stand-in's.
package com.jidesoft.editor;

import com.jidesoft.document.DocumentPane;

public class CodeEditorDocumentPane extends DocumentPane {

    public CodeEditorDocumentPane() {
        super();
    }
}
