/*
 * Starts an external language server process, either through a shared server control or through a
 * private service provider, after choosing a cache directory for it. Cache directories live under
 * a configured root and are tracked in a JSON registry file, .cache, that records project path,
 * directory name and last-use time. A directory counts as in use while its .lock file holds a
 * timestamp less than one hour old. start picks or creates a cache, takes its lock, launches a
 * heartbeat thread that keeps the timestamp current, then launches the server; stop closes the
 * provider, deletes the lock and interrupts that thread.
 */
package ui.texteditor.lsp4v;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableList;
import com.sigasi.lcm.IProcessManager;
import com.sigasi.lcm.IProcessManagerListener;
import com.sigasi.sdk.client.LanguageServiceProviderProvider;
import com.sigasi.sdk.client.ProjectAwareLanguageServerProxy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.eclipse.lsp4j.services.LanguageClient;

import ui.frmwork.AppSettings;
import ui.texteditor.lsp4v.monaco.sigasi.SigasiLSPServerControl;
import ui.utils.AppEnvironment;
import ui.utils.files.FileNames;
import ui.views.editor.popup.EditorFontsAndColors;

public class SigasiServerManager extends LanguageServerBase {

    /**
     * Compared after integer division by BYTES_PER_MB (1,048,576), so a root holding 200.9 MB
     * counts as 200 and does not trigger the dialog.
     */
    private static BigInteger MAX_CACHE_SIZE_MB = BigInteger.valueOf(200);
    private static BigInteger BYTES_PER_MB = BigInteger.valueOf(1024 * 1024);

    private static int instanceCount = 0;
    /**
     * Entries at index 3 or later in the most-recent-first order are deleted when unlocked; the
     * three newest are always kept.
     */
    private final int keepCount = 3;
    /**
     * Seed directory copied into a cache directory that does not exist yet.
     */
    private final Optional<String> defaultCacheRoot;
    /**
     * When empty, no registry entry matches, so each start gets a brand-new cache directory.
     */
    private final Optional<String> projectPath;
    /**
     * Filled only on the non-shared path of start; while empty, getHandle falls back to the shared
     * server.
     */
    private Optional<LanguageServiceProviderProvider> serviceProvider = Optional.empty();
    /**
     * Volatile because the heartbeat thread reads it in its loop condition while stop clears it on
     * another thread; null tells the thread to end.
     */
    private volatile File lockFile;
    private Thread heartbeatThread;

    public SigasiServerManager(String projectPath) {
        defaultCacheRoot = Optional.of(AppSettings.getInstance().getResourceRoot("sigasi/cache") + "/sigasi/cache");
        this.projectPath = Optional.ofNullable(projectPath);
        // start runs inside the constructor, so defaultCacheRoot and projectPath must be assigned
        // first because getCacheDirectory reads both.
        start();
    }

    public SigasiServerManager() {
        this((String) null);
    }

    @Override
    public void start() {
        // Stays null unless tracing is on or a session log4j config exists; null is passed on as
        // an empty Optional.
        File logToFile = null;
        String classpath;
        try {
            classpath = getClasspath();
        } catch (URISyntaxException e1) {
            throw new LanguageServerException();
        }

        if (AppEnvironment.isLspTraceEnabled()) {
            logToFile = new File("sigasi-trace.log");
        }
        Level level = AppEnvironment.isLspTraceEnabled() ? Level.TRACE : Level.OFF;

        LogManager.getRootLogger().setLevel(level);

        //must reset LogManager here in order to disable logging in this bundle
        if (!AppEnvironment.isLspTraceEnabled()) {
            java.util.logging.LogManager.getLogManager()
                    .reset();
        }

        String[] jvmArgs;
        // When a log4j.xml exists in the session temp directory, the server JVM is pointed at it
        // and the log goes beside it, replacing any trace log chosen above.
        if (new File(AppEnvironment.getSessionTempDir() + "log4j/log4j.xml").exists()) {
            jvmArgs = new String[] { "-Xmx5G", "-Xss4m",
                    "-Dlog4j.configuration=file:" + AppEnvironment.getSessionTempDir() + "log4j/log4j.xml" };
            logToFile = new File(AppEnvironment.getSessionTempDir() + "log4j/sigasi-trace.log");
        } else {
            jvmArgs = new String[] { "-Xmx5G", "-Xss4m" };
        }
        // The server runs on the same Java installation as this application.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";

        Duration startTimeout = Duration.of(10, ChronoUnit.SECONDS);
        Duration pollInterval = Duration.of(1, ChronoUnit.SECONDS);
        Duration stopTimeout = Duration.of(10, ChronoUnit.SECONDS);
        // Resolving the directory also updates the registry, prunes old caches and may show the
        // size dialog, all before any server starts.
        File cacheDir = getCacheDirectory();
        // A new cache is seeded from the default cache when that exists; if copying fails or there
        // is no seed, an empty directory is made instead.
        if (!cacheDir.exists()) {
            if (defaultCacheRoot.isPresent()) {
                File file = new File(defaultCacheRoot.get());
                if (file.exists()) {
                    try {
                        FileUtils.copyDirectory(file, cacheDir);
                    } catch (IOException e) {
                        cacheDir.mkdirs();
                    }
                } else {
                    cacheDir.mkdirs();
                }
            } else {
                cacheDir.mkdirs();
            }
        }
        // Catches a silent mkdirs failure, so no server is started without a cache directory.
        if (!cacheDir.exists()) {
            throw new LanguageServerException();
        }
        this.lockFile = new File(cacheDir, ".lock");
        if (!lockFile.exists()) {
            try {
                lockFile.createNewFile();
            } catch (IOException e) {
                if (AppEnvironment.isLspTraceEnabled()) {
                    AppEnvironment.debug(e);
                }
                throw new LanguageServerException();
            }
        }

        // Removes the lock when the JVM exits normally even if stop is never called.
        this.lockFile.deleteOnExit();

        // periodically refresh the lock timestamp so other instances see this cache as in use
        heartbeatThread = new Thread(() -> {
            // Runs until stop() clears lockFile. Rewriting every 5 minutes keeps the lock well
            // inside the one-hour freshness window. An interrupt ends the loop; other exceptions
            // are ignored so the loop continues.
            while (lockFile != null) {
                try {
                    // Inside the lambda, this is the manager, so this block shares a monitor with
                    // stop; the null recheck under the lock keeps Files.write, which creates
                    // missing files, from recreating a lock that stop has just deleted.
                    synchronized (this) {
                        File current = lockFile;
                        if (current == null) {
                            break;
                        }
                        // The file holds only the epoch-millisecond time, which isLockFresh parses
                        // from the first line.
                        Files.write(current.toPath(), Long.toString(System.currentTimeMillis())
                                .getBytes());
                    }
                    Thread.sleep(TimeUnit.MINUTES.toMillis(5));
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                }
            }
        });

        // As a daemon, the heartbeat alone does not keep the JVM alive.
        heartbeatThread.setDaemon(true);
        heartbeatThread.start();

        // In shared mode the server is started only if one is not already running, and
        // serviceProvider stays empty.
        if (ui.frmwork.AppSettings.isSharedLspServerEnabled()) {
            try {
                SigasiLSPServerControl.startLSPServerIfNotRunning(this, java, classpath, jvmArgs,
                        startTimeout, pollInterval,
                        stopTimeout,
                        new ProcessErrorListener(), Optional.ofNullable(logToFile), true, Optional.of(cacheDir));
            } catch (IOException e) {
                if (AppEnvironment.isLspTraceEnabled()) {
                    AppEnvironment.debug(e);
                }
                throw new LanguageServerException();
            }
        } else {
            try {
                serviceProvider = Optional.ofNullable(new LanguageServiceProviderProvider(java, classpath,
                        ImmutableList.copyOf(jvmArgs),
                        startTimeout,
                        pollInterval, stopTimeout, new ProcessErrorListener(),
                        Optional.ofNullable(logToFile), true,
                        Optional.of(cacheDir), true) {
                });
            } catch (IOException e) {
                if (AppEnvironment.isLspTraceEnabled()) {
                    AppEnvironment.debug(e);
                }
                throw new LanguageServerException();
            }
            SigasiProviderHolder.setProvider(serviceProvider.orElse(null));
        }
    }

    /**
     * Reads the registry, reuses an unlocked entry for this project or adds a new one, deletes
     * unlocked entries beyond the three most recent, writes the registry back and returns the
     * chosen directory. Example: existing entries last used at 50, 40, 30 and 20, plus a new one
     * at 60, sort as 60, 50, 40, 30, 20, so the caches at 30 and 20 are deleted if their locks are
     * stale.
     */
    private File getCacheDirectory() {
        String cacheRoot = ui.frmwork.AppSettings.getSigasiCacheDir();
        File cacheRootFile = new File(cacheRoot);
        if (!cacheRootFile.exists()) {
            cacheRootFile.mkdirs();
        }
        File cacheRegistryFile = new File(cacheRootFile, ".cache");
        List<CacheEntry> cacheRegistry;
        if (!cacheRegistryFile.exists()) {
            cacheRegistry = new ArrayList<>();
        } else {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                // An unreadable or malformed registry is treated as empty, so directories it
                // listed are neither reused nor pruned.
                cacheRegistry = objectMapper.readValue(cacheRegistryFile,
                        new TypeReference<List<CacheEntry>>() {
                        });
            } catch (IOException e) {
                cacheRegistry = new ArrayList<>();
                if (AppEnvironment.isLspTraceEnabled()) {
                    AppEnvironment.debug(e);
                }
            }
        }
        Optional<CacheEntry> owned;
        if (projectPath.isPresent()) { //if there is a project, see if we own a cache for it
            owned = cacheRegistry.stream()
                    .filter(this::matchesProject)
                    .filter((entry) -> isCacheFree(cacheRoot, entry))
                    .findAny();
        } else { //otherwise make a new empty cache (owned by us) see below
            owned = Optional.empty();
        }
        long now = System.currentTimeMillis();
        if (!owned.isPresent()) { //if we don't have one, grab a new one and remember it
            // Named from the current milliseconds; the directory itself is created later by start.
            owned = Optional.of(new CacheEntry(projectPath.orElse(""), "cache-" + now, now));
            cacheRegistry.add(owned.get());
        } else { //or update the current one
            // Moves this entry to the front of the most-recent-first order used for pruning below.
            owned.get().lastUsed = now;
        }

        List<CacheEntry> excessCaches = cacheRegistry.stream()
                .sorted(this::compareByLastUsed)
                .collect(Collectors.toList());
        for (int i = keepCount; i < excessCaches.size(); ++i) { //clean up excess caches
            CacheEntry delete = excessCaches.get(i);
            // An entry leaves the registry only when its directory is really gone, so a failed
            // delete is retried on a later start.
            if (isCacheFree(cacheRoot, delete)) {
                File excessCache = new File(cacheRoot, delete.cachePath);
                try {
                    FileUtils.deleteDirectory(excessCache);
                } catch (IOException e) {
                    // Falls back to a forced delete when the ordinary recursive delete throws.
                    FileNames.forceDelete(excessCache);
                }
                if (!excessCache.exists()) {
                    cacheRegistry.remove(delete);
                }
            }
        }

        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // A write failure is only logged; the chosen directory is still returned and used.
            objectMapper.writeValue(cacheRegistryFile, cacheRegistry);
        } catch (IOException e) {
            if (AppEnvironment.isLspTraceEnabled()) {
                AppEnvironment.debug(e);
            }
        }

        // The check runs only when the cache root is the default location, and it measures every
        // cache under that root, not just this one.
        if (ui.frmwork.AppSettings.isCacheSizeCheckEnabled()) {
            String defaultPath = EditorFontsAndColors.getInstance().getDefaultCacheDir();
            File defaultPathFile = new File(defaultPath);
            File preferredCacheFile = new File(cacheRoot);
            if (preferredCacheFile.equals(defaultPathFile)) {
                BigInteger size = FileUtils.sizeOfDirectoryAsBigInteger(new File(cacheRoot));
                size = size.divide(BYTES_PER_MB);
                if (size.compareTo(MAX_CACHE_SIZE_MB) > 0) {
                    // Clear on the dialog deletes every cache directory under the root that lacks
                    // a fresh lock.
                    new CacheSizeDialog(() -> cleanUnlockedCaches(), size).showDialog();
                }
            }
        }
        // The cache path is resolved relative to the root, because entries store only the
        // directory name.
        return new File(cacheRoot, owned.get().cachePath);
    }

    /**
     * Deletes each subdirectory of the cache root whose .lock is missing, empty, unparsable or
     * over an hour old. The registry file is not touched, so removed entries stay listed until a
     * later prune drops them.
     */
    public static void cleanUnlockedCaches() {
        String cacheRoot = ui.frmwork.AppSettings.getSigasiCacheDir();
        File cacheRootFile = new File(cacheRoot);

        if (!cacheRootFile.exists() || !cacheRootFile.isDirectory()) {
            return;
        }
        for (File file : cacheRootFile.listFiles()) {
            if (file.isDirectory()) {
                if (!isLockFresh(new File(file, ".lock"))) {
                    try {
                        FileUtils.deleteDirectory(file);
                    } catch (IOException e) {
                        FileNames.forceDelete(file);
                    }
                }
            }
        }
    }

    /**
     * Uses exact string equality of project paths; with no project, nothing matches.
     */
    private boolean matchesProject(CacheEntry entry) {
        if (projectPath.isPresent()) {
            return projectPath.get()
                    .equals(entry.projectPath);
        }
        return false;
    }

    /**
     * A cache is free when the .lock inside its directory is not fresh, which includes a directory
     * that no longer exists.
     */
    private boolean isCacheFree(String cacheRoot, CacheEntry entry) {
        File locked = new File(cacheRoot, entry.cachePath);
        File lockFile = new File(locked, ".lock");
        return !isLockFresh(lockFile);
    }

    private int compareByLastUsed(CacheEntry entry1, CacheEntry entry2) {
        //reverse order to sort by most recent first
        return Long.compare(entry2.lastUsed, entry1.lastUsed);
    }

    /**
     * Fresh means the first line parses as epoch milliseconds less than one hour before now: a
     * stamp 59 minutes old is fresh, 61 minutes old is not. A stamp in the future gives a negative
     * difference and counts as fresh.
     */
    private static boolean isLockFresh(File file) {
        if (!file.exists()) {
            return false;
        }
        try {
            List<String> dates = Files.readAllLines(file.toPath());
            if (dates.isEmpty()) {
                return false;
            }
            Long lastUpdated = Long.valueOf(dates.get(0));
            long diff = System.currentTimeMillis() - lastUpdated;
            long oneHour = TimeUnit.HOURS.toMillis(1);
            return oneHour > diff;
        } catch (IOException | NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void stop() {
        // In shared mode there is no provider, so only the lock and heartbeat are handled here.
        if (serviceProvider.isPresent()) {
            serviceProvider.get()
                    .close();
            serviceProvider = Optional.empty();
        }

        // Deleting under the heartbeat's monitor and nulling the field means the heartbeat cannot
        // rewrite the lock afterwards.
        synchronized (this) {
            if (lockFile != null) {
                lockFile.delete();
                lockFile = null;
            }
        }
        if (heartbeatThread != null) {
            // The interrupt wakes the heartbeat from its five-minute sleep so it exits at once.
            heartbeatThread.interrupt();
        }
    }

    @Override
    protected CompletableFuture<LanguageServerSession> connect(LanguageServerStarter starter) {
        // Delegates the session setup to the starter, passing this manager.
        return starter.connect(this);
    }

    @Override
    public InputStream getInputStream() {
        throw new UnsupportedOperationException();
    }

    @Override
    public OutputStream getOutputStream() {
        throw new UnsupportedOperationException();
    }

    private String getClasspath() throws URISyntaxException {
        // A Java wildcard classpath that takes every jar in lib/sigasi under the install root.
        return AppSettings.getInstance().getInstallRoot("") + "/lib/sigasi/*";
    }

    private static class ProcessErrorListener implements IProcessManagerListener {

        @Override
        public void unrecoverableErrorOccurred(IProcessManager manager, Throwable error) {
            // Unrecoverable server process errors are only printed to standard error.
            error.printStackTrace();
        }
    }

    /**
     * With a private provider, requests a per-client provider and wraps it, wrapping on the common
     * pool via thenApplyAsync, so that close releases it. Otherwise it returns an already
     * completed handle over the shared server whose close does nothing.
     */
    CompletableFuture<LanguageServerHandle> getHandle(LanguageClient client) {
        return serviceProvider.<CompletableFuture<LanguageServerHandle>>map((languageServiceProvider) -> languageServiceProvider.getLanguageServiceProvider(client)
                .thenApplyAsync((provider) -> new LanguageServerHandle() {
                    @Override
                    @SuppressWarnings("synthetic-access")
                    public ProjectAwareLanguageServerProxy getLanguageServer() {
                        return provider.getLanguageServer();
                    }

                    @Override
                    @SuppressWarnings("synthetic-access")
                    public void close() {
                        provider.close();
                    }
                }))
                .orElseGet(() -> CompletableFuture.completedFuture(new LanguageServerHandle() {
                    @Override
                    public ProjectAwareLanguageServerProxy getLanguageServer() {
                        // Returns null when no shared server is running or it is not a
                        // project-aware proxy.
                        Optional<?> languageServer = SigasiLSPServerControl.getISigasiLanguageServer();
                        if (languageServer.isPresent() && languageServer.get() instanceof ProjectAwareLanguageServerProxy) {
                            return (ProjectAwareLanguageServerProxy) languageServer.get();
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void close() {
                    }
                }));
    }

}
