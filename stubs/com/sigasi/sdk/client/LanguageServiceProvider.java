// Stand-in for the HDL language-server SDK's per-client provider (com.sigasi, not served): one
// client's connection to the running language server.
package com.sigasi.sdk.client;

public interface LanguageServiceProvider {

    ProjectAwareLanguageServerProxy getLanguageServer();

    /** Ends the client's connection (the server keeps running for others). */
    void close();
}
