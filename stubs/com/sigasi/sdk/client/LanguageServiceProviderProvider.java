// Stand-in for the HDL language-server SDK's server launcher (com.sigasi, not served). It starts the
// language server as a java process: the main class is the Main-Class of the first jar of the
// class path folder (a class path "dir/*"); the server's cache folder is passed as -Dcache.dir.
// Each client gets its own LSP connection (lsp4j) over a process of its own; the process is
// watched every poll interval and a failure is reported to the listener. Without a jar that names
// a main class the constructor throws IOException.
package com.sigasi.sdk.client;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;

import org.eclipse.lsp4j.jsonrpc.Launcher;
import org.eclipse.lsp4j.launch.LSPLauncher;
import org.eclipse.lsp4j.services.LanguageClient;
import org.eclipse.lsp4j.services.LanguageServer;

import com.google.common.collect.ImmutableList;
import com.sigasi.lcm.IProcessManager;
import com.sigasi.lcm.IProcessManagerListener;

public class LanguageServiceProviderProvider implements IProcessManager, AutoCloseable {

    private final List<String> command = new ArrayList<>();
    private final Duration startTimeout;
    private final Duration pollInterval;
    private final Duration stopTimeout;
    private final IProcessManagerListener listener;
    private final Optional<File> logToFile;
    private final Optional<File> cacheDir;
    private final List<Process> processes = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    public LanguageServiceProviderProvider(String java, String classpath, ImmutableList<String> jvmArgs,
            Duration startTimeout, Duration pollInterval, Duration stopTimeout, IProcessManagerListener listener,
            Optional<File> logToFile, boolean redirectErrors, Optional<File> cacheDir, boolean projectAware)
            throws IOException {
        this.startTimeout = startTimeout;
        this.pollInterval = pollInterval;
        this.stopTimeout = stopTimeout;
        this.listener = listener;
        this.logToFile = redirectErrors ? logToFile : Optional.empty();
        this.cacheDir = cacheDir;
        command.add(java);
        command.addAll(jvmArgs);
        cacheDir.ifPresent(d -> command.add("-Dcache.dir=" + d.getAbsolutePath()));
        command.add("-cp");
        command.add(classpath);
        command.add(mainClassOf(classpath));
    }

    private static String mainClassOf(String classpath) throws IOException {
        File dir = new File(classpath.endsWith("*") ? classpath.substring(0, classpath.length() - 1) : classpath);
        File[] jars = dir.isDirectory() ? dir.listFiles((d, n) -> n.endsWith(".jar")) : null;
        if (jars != null) {
            java.util.Arrays.sort(jars);
            for (File jar : jars) {
                try (JarFile j = new JarFile(jar)) {
                    String main = j.getManifest() == null ? null : j.getManifest().getMainAttributes().getValue("Main-Class");
                    if (main != null && !main.isEmpty()) {
                        return main;
                    }
                }
            }
        }
        throw new IOException("no language server in " + dir);
    }

    /** Starts a server process for a client and connects the client to it. */
    public CompletableFuture<LanguageServiceProvider> getLanguageServiceProvider(LanguageClient client) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                ProcessBuilder pb = new ProcessBuilder(command);
                if (logToFile.isPresent()) {
                    pb.redirectError(ProcessBuilder.Redirect.appendTo(logToFile.get()));
                } else {
                    pb.redirectError(ProcessBuilder.Redirect.DISCARD);
                }
                Process process = pb.start();
                if (process.waitFor(Math.min(startTimeout.toMillis(), 200), TimeUnit.MILLISECONDS)) {
                    throw new IOException("the language server ended at its start (exit " + process.exitValue() + ")");
                }
                processes.add(process);
                watch(process);
                Launcher<LanguageServer> launcher = LSPLauncher.createClientLauncher(client, process.getInputStream(),
                        process.getOutputStream());
                launcher.startListening();
                String root = cacheDir.map(File::getAbsolutePath).orElse("");
                ProjectAwareLanguageServerProxy proxy = new ProjectAwareLanguageServerProxy(launcher.getRemoteProxy(), root);
                return new LanguageServiceProvider() {
                    public ProjectAwareLanguageServerProxy getLanguageServer() {
                        return proxy;
                    }

                    public void close() {
                        stopProcess(process, proxy.getServer());
                    }
                };
            } catch (IOException | InterruptedException e) {
                throw new java.util.concurrent.CompletionException(e);
            }
        });
    }

    private void watch(Process process) {
        Thread t = new Thread(() -> {
            while (!closed && processes.contains(process)) {
                try {
                    if (process.waitFor(pollInterval.toMillis(), TimeUnit.MILLISECONDS) && processes.contains(process)) {
                        processes.remove(process);
                        listener.unrecoverableErrorOccurred(this,
                                new IOException("the language server ended (exit " + process.exitValue() + ")"));
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "language server watch");
        t.setDaemon(true);
        t.start();
    }

    private void stopProcess(Process process, LanguageServer server) {
        processes.remove(process);
        try {
            server.shutdown().get(stopTimeout.toMillis(), TimeUnit.MILLISECONDS);
            server.exit();
            process.waitFor(stopTimeout.toMillis(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // the server does not answer: it is stopped below
        }
        process.destroyForcibly();
    }

    @Override
    public boolean isRunning() {
        for (Process p : processes) {
            if (p.isAlive()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void stop() {
        close();
    }

    /** Stops every server process it started. */
    @Override
    public void close() {
        closed = true;
        for (Process p : processes) {
            processes.remove(p);
            p.destroy();
        }
    }
}
