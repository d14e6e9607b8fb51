package ui.views.messages;

/**
 * What a Messages view shows: every message of the project (ALL), the messages of one run (RUN),
 * or the messages of given message sources (HANDLE_LIST).
 */
public enum ViewMode {
  ALL, RUN, HANDLE_LIST
}
