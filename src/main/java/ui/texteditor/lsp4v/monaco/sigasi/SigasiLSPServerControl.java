package ui.texteditor.lsp4v.monaco.sigasi;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.lsp4j.MessageActionItem;
import org.eclipse.lsp4j.MessageParams;
import org.eclipse.lsp4j.PublishDiagnosticsParams;
import org.eclipse.lsp4j.ShowMessageRequestParams;
import org.eclipse.lsp4j.services.LanguageClient;

import com.google.common.collect.ImmutableList;
import com.sigasi.lcm.IProcessManagerListener;
import com.sigasi.sdk.client.LanguageServiceProvider;
import com.sigasi.sdk.client.LanguageServiceProviderProvider;
import com.sigasi.sdk.client.ProjectAwareLanguageServerProxy;

import ui.utils.AppEnvironment;

/**
 * The HDL language server shared by all editors (when the shared-server setting is on): started
 * once, by the first manager that needs it, and reached by everyone through
 * {@link #getISigasiLanguageServer()}.
 */
public final class SigasiLSPServerControl {

    private static LanguageServiceProviderProvider launcher;
    private static LanguageServiceProvider shared;
    private static Object owner;

    private SigasiLSPServerControl() {
    }

    /** The shared server as the Monaco editors use it. */
    private static final class SharedServer extends ProjectAwareLanguageServerProxy implements ISigasiMonacoLanguageServer {
        SharedServer(ProjectAwareLanguageServerProxy proxy) {
            super(proxy.getServer(), proxy.getProjectRoot());
        }
    }

    /**
     * Starts the shared server unless it runs; IOException when it cannot be started.
     *
     * @param manager who asks (the first one owns the server)
     */
    public static synchronized void startLSPServerIfNotRunning(Object manager, String java, String classpath,
            String[] jvmArgs, Duration startTimeout, Duration pollInterval, Duration stopTimeout,
            IProcessManagerListener listener, Optional<File> logToFile, boolean redirectErrors, Optional<File> cacheDir)
            throws IOException {
        if (launcher != null && launcher.isRunning()) {
            return;
        }
        launcher = new LanguageServiceProviderProvider(java, classpath, ImmutableList.copyOf(jvmArgs), startTimeout,
                pollInterval, stopTimeout, listener, logToFile, redirectErrors, cacheDir, true);
        owner = manager;
        CompletableFuture<LanguageServiceProvider> provider = launcher.getLanguageServiceProvider(new LogClient());
        try {
            shared = provider.get(startTimeout.toMillis(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            launcher.close();
            launcher = null;
            throw new IOException("the shared language server did not start", e);
        }
    }

    /** The shared server, empty while none runs. */
    public static synchronized Optional<ISigasiMonacoLanguageServer> getISigasiLanguageServer() {
        if (shared == null || launcher == null || !launcher.isRunning()) {
            return Optional.empty();
        }
        return Optional.of(new SharedServer(shared.getLanguageServer()));
    }

    /** Stops the shared server (only its owner may). */
    public static synchronized void stop(Object manager) {
        if (launcher != null && manager == owner) {
            shared.close();
            launcher.close();
            launcher = null;
            shared = null;
        }
    }

    /** The shared server's messages go to the log. */
    private static final class LogClient implements LanguageClient {
        @Override
        public void telemetryEvent(Object object) {
        }

        @Override
        public void publishDiagnostics(PublishDiagnosticsParams diagnostics) {
        }

        @Override
        public void showMessage(MessageParams messageParams) {
            AppEnvironment.log("Language server: " + messageParams.getMessage());
        }

        @Override
        public CompletableFuture<MessageActionItem> showMessageRequest(ShowMessageRequestParams requestParams) {
            AppEnvironment.log("Language server: " + requestParams.getMessage());
            return CompletableFuture.completedFuture(null);
        }

        @Override
        public void logMessage(MessageParams message) {
            AppEnvironment.log("Language server: " + message.getMessage());
        }
    }
}
