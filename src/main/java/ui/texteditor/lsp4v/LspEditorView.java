package ui.texteditor.lsp4v;

import ui.frmwork.resource.HResource;
import ui.views.ViewContext2;
import ui.views.CodeEditorHost;

/**
 * A code editor whose language features (definitions, usages) come from a language server for
 * the file's language; it knows the language id the server is asked for.
 */
public class LspEditorView extends CodeEditorHost {

    public LspEditorView() {
        super();
    }

    public LspEditorView(boolean inCodeView) {
        super(inCodeView);
    }

    public LspEditorView(ViewContext2 viewContext, boolean inCodeView, HResource resource) {
        super(viewContext, inCodeView, resource);
    }

    /** The language id of the file for the language server ("text" when it has none). */
    public String getLanguageId() {
        return getLanguage(getFile());
    }

    /** True when the file's language has a language server (HDL files). */
    public boolean hasLanguageServer() {
        String id = getLanguageId();
        return id.equals("verilog") || id.equals("systemverilog") || id.equals("vhdl");
    }
}
