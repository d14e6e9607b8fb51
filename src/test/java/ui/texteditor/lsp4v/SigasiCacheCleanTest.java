/*
 * Builds four cache folders under a temporary root. Three have a .lock file holding either a
 * millisecond time stamp or unreadable text, and one has no lock at all. The test points the
 * SIGASI_CACHE_DIR setting at the root, runs SigasiServerManager.cleanUnlockedCaches, and checks
 * that only the folder locked 59 minutes ago survives. The setting is put back in a finally block,
 * so later tests see the old value even if cleaning throws.
 */
package ui.texteditor.lsp4v;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import ui.frmwork.AppSettings;

/** Clearing the language server caches keeps only those whose lock was renewed within the hour. */
class SigasiCacheCleanTest {

  @Test
  void onlyFreshlyLockedCachesStay() throws Exception {
    File root = Files.createTempDirectory("p10_lsp").toFile();
    long now = System.currentTimeMillis();
    // 59 and 61 minutes sit one minute on either side of the one-hour limit, which pins the
    // boundary while leaving slack for the time that passes before cleaning runs.
    File fresh = cache(root, "cache-1", String.valueOf(now - TimeUnit.MINUTES.toMillis(59)));
    File stale = cache(root, "cache-2", String.valueOf(now - TimeUnit.MINUTES.toMillis(61)));
    File garbled = cache(root, "cache-3", "not a time");
    File unlocked = new File(root, "cache-4");
    unlocked.mkdirs();
    String old = AppSettings.getInstance().getString("SIGASI_CACHE_DIR", null);
    AppSettings.getInstance().setString("SIGASI_CACHE_DIR", root.getPath());
    try {
      SigasiServerManager.cleanUnlockedCaches();
    } finally {
      AppSettings.getInstance().setString("SIGASI_CACHE_DIR", old);
    }
    assertTrue(fresh.isDirectory());
    assertFalse(stale.exists());
    assertFalse(garbled.exists(), "an unreadable lock counts as free");
    assertFalse(unlocked.exists());
  }

  /**
   * Creates root/name with a .lock file whose whole content is the given string, and returns that
   * folder.
   */
  private static File cache(File root, String name, String lock) throws Exception {
    File dir = new File(root, name);
    dir.mkdirs();
    Files.writeString(new File(dir, ".lock").toPath(), lock);
    return dir;
  }
}
