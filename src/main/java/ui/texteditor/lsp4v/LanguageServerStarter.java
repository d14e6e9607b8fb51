package ui.texteditor.lsp4v;

import java.util.concurrent.CompletableFuture;

import org.eclipse.lsp4j.services.LanguageClient;

/**
 * Opens an editor client's session with a language server: it knows the client that gets the
 * server's messages (diagnostics, logs).
 */
public class LanguageServerStarter {

    private final LanguageClient client;

    public LanguageServerStarter(LanguageClient client) {
        this.client = client;
    }

    public LanguageClient getClient() {
        return client;
    }

    /** A session of the client with the server a manager runs. */
    public CompletableFuture<LanguageServerSession> connect(SigasiServerManager manager) {
        return manager.getHandle(client).thenApply(handle -> new LanguageServerSession(handle, client));
    }
}
