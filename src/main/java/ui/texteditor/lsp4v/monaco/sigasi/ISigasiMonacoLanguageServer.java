package ui.texteditor.lsp4v.monaco.sigasi;

/** The HDL language server the Monaco editors share (its find-usages and definitions). */
public interface ISigasiMonacoLanguageServer {
}
