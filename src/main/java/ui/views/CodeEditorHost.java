package ui.views;

import ui.frmwork.resource.HResource;
import ui.views.editor.popup.BaseEditor;

/**
 * A code editor that hosts a file of a view (the editors of the code views: language-aware editors
 * of source files). Views hand it out as their code editor; the GUI test robot finds the editor a
 * component belongs to by this class.
 */
public class CodeEditorHost extends BaseEditor {

    public CodeEditorHost() {
        super();
    }

    public CodeEditorHost(boolean inCodeView) {
        super(inCodeView);
    }

    public CodeEditorHost(ViewContext2 viewContext, boolean inCodeView, HResource resource) {
        super(viewContext, inCodeView, resource);
    }
}
