package ui.utils;

/** Holds the stack of the place where it was made, to be logged (it is never thrown). */
public class StackTraceHolder extends Exception {

  private static final long serialVersionUID = 1L;

  public StackTraceHolder(String message) {
    super(message);
  }
}
