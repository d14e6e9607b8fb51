package ui.texteditor.lsp4v;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.lsp4j.services.LanguageClient;

import com.sigasi.sdk.client.ProjectAwareLanguageServerProxy;

/**
 * One editor client's connection to a language server. The root path is the folder whose files the
 * sessions serve (the project's sources; the working folder until a project session sets it).
 */
public class LanguageServerSession {

    /** The root of the files the language server serves. */
    public static Path rootPath = Paths.get(System.getProperty("user.dir")).toAbsolutePath();

    private final LanguageServerHandle handle;
    private final LanguageClient client;

    public LanguageServerSession(LanguageServerHandle handle, LanguageClient client) {
        this.handle = handle;
        this.client = client;
    }

    public LanguageClient getClient() {
        return client;
    }

    /** The server proxy, or null while no server answers. */
    public ProjectAwareLanguageServerProxy getLanguageServer() {
        return handle.getLanguageServer();
    }

    /** Ends the session (and what its handle holds). */
    public void close() {
        handle.close();
    }
}
