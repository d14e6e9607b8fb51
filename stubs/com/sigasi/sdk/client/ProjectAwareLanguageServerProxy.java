// Stand-in for the HDL language-server SDK's ProjectAwareLanguageServerProxy (com.sigasi, not
// served): the client-side handle of a running language server for one project, through which
// the editor talks LSP to it.
package com.sigasi.sdk.client;

import org.eclipse.lsp4j.services.LanguageServer;

public class ProjectAwareLanguageServerProxy
{
	private final LanguageServer server;
	private final String projectRoot;

	public ProjectAwareLanguageServerProxy(LanguageServer server, String projectRoot)
	{
		this.server = server;
		this.projectRoot = projectRoot;
	}

	/** The language server the requests go to. */
	public LanguageServer getServer()
	{
		return server;
	}

	/** The root directory of the project the server serves. */
	public String getProjectRoot()
	{
		return projectRoot;
	}
}
