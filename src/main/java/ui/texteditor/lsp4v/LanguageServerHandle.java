/*
 * Wraps a project-aware language server proxy together with a close operation.
 */
package ui.texteditor.lsp4v;

import com.sigasi.sdk.client.ProjectAwareLanguageServerProxy;

public interface LanguageServerHandle {
    ProjectAwareLanguageServerProxy getLanguageServer();

    void close();
}
