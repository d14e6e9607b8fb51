package ui.views.messages;

/** How the Messages view groups the messages of a group: by the file they name, or by message id. */
public enum GroupMode {
  groupFiles, groupMessages
}
