package ui.texteditor.lsp4v;

/** A language server could not be started or reached; the editor works without its features. */
public class LanguageServerException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public LanguageServerException() {
        super("The language server could not be started.");
    }

    public LanguageServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
