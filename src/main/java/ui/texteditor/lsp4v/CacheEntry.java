package ui.texteditor.lsp4v;

/**
 * An entry of the language-server cache registry (the ".cache" file, JSON): the project a cache
 * folder belongs to, the folder's name under the cache root, and when it was last used (ms).
 */
public class CacheEntry {

    public String projectPath;
    public String cachePath;
    public long lastUsed;

    /** For the JSON reader. */
    public CacheEntry() {
    }

    public CacheEntry(String projectPath, String cachePath, long lastUsed) {
        this.projectPath = projectPath;
        this.cachePath = cachePath;
        this.lastUsed = lastUsed;
    }
}
