package ui.utils;

/**
 * A command could not be done: its message is shown to the user under a title, and an action to
 * set things right may be run.
 */
public class ActionException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  private final String title;
  private final transient Runnable errorAction;

  public ActionException(String title, String message) {
    this(title, message, null);
  }

  public ActionException(String title, String message, Runnable errorAction) {
    super(message);
    this.title = title;
    this.errorAction = errorAction;
  }

  public String getTitle() {
    return title;
  }

  /** The action to run after the error, or null. */
  public Runnable getErrorAction() {
    return errorAction;
  }
}
