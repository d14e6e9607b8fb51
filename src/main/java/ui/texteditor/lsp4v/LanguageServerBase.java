package ui.texteditor.lsp4v;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CompletableFuture;

/**
 * A language server the editors talk to: it is started and stopped as a whole, and each editor
 * client opens a session with it (through a starter, which knows the client).
 */
public abstract class LanguageServerBase {

    /** Starts the server; LanguageServerException when it cannot. */
    public abstract void start();

    /** Stops the server and frees what it holds. */
    public abstract void stop();

    /** Connects a client's session to the server. */
    protected abstract CompletableFuture<LanguageServerSession> connect(LanguageServerStarter starter);

    /** The server's input, for servers talked to through raw streams. */
    public abstract InputStream getInputStream();

    public abstract OutputStream getOutputStream();

    /** Opens a session of the starter's client with this server. */
    public CompletableFuture<LanguageServerSession> openSession(LanguageServerStarter starter) {
        return connect(starter);
    }
}
