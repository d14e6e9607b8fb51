package ui.frmwork.cmd;

/**
 * Runs a handler's command in place: for a handler that passes its own run on to another one,
 * whose checks, "Run Command" log line and usage count its own execute has already done.
 */
public final class CommandRunner {

  private CommandRunner() {
  }

  /** Runs the handler's command (its run), without a second log line or usage count. */
  public static void run(CommandHandler handler) {
    handler.run();
  }
}
