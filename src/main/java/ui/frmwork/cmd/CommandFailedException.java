package ui.frmwork.cmd;

import ui.utils.AppEnvironment;

/**
 * A 'CommandFailedException' is thrown when a toplevel command fails.
 */
public class CommandFailedException extends Exception {

  private static final String failurePrefix = "Command failed:";

  /** 
   * Constructor
   * 
   * @param message exception message.
   */
  public CommandFailedException(String message) {
    super(message);

    // Print the exception with some highlights so it stands out on the console
    if (AppEnvironment.isGuiOrRobot()) {
      AppEnvironment.out(
          "******************************************************************************");
      AppEnvironment.out("CommandFailedException: " + message);
      AppEnvironment.out(
          "******************************************************************************");
    }

    // Always print error message to log file
    AppEnvironment.log("CommandFailedException: " + message);
  }

  /** 
   * Get the exception message.
   * 
   * @return the message after the "Command failed:" prefix without its last character
   *         (if the prefix is present), the full message otherwise
   */
  @Override
  public String getMessage() {
    // Strip message prefix
    String detailMsg = super.getMessage();
    // A null message stays null instead of reaching indexOf.
    if (detailMsg == null) {
        return null;
    }
    // Worked example: "Command failed: bad arg." gives " bad arg", the text after the prefix with
    // its leading space kept and its final character dropped.
    int prefixIndex = detailMsg.indexOf(failurePrefix);
    if (prefixIndex < 0) {
      return detailMsg;
    }
    return detailMsg.substring(prefixIndex + failurePrefix.length(), detailMsg.length() - 1);
  }
}
