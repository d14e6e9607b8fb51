package ui.session;

import ui.utils.AppEnvironment;

/**
 * The end of a sprite test run (a start-up smoke test): the program reports the result and exits
 * with 0, or -1 when it failed.
 */
public final class SpriteTestMode {

  private SpriteTestMode() {
  }

  /**
   * @param failed whether the run found an error
   */
  public static void finish(boolean failed) {
    AppEnvironment.out("Sprite test mode finished " + (failed ? "with errors" : "without errors"));
    AppEnvironment.exitWithCodeAndCleanup(failed ? -1 : 0, true);
  }
}
