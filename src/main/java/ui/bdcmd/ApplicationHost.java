package ui.bdcmd;

import ui.AppController;

/**
 * The application as the design commands see it: the controller that runs their Tcl commands and
 * groups them. A transaction or batch makes a series of commands one change of a design (one undo
 * step, one refresh at the end); a group is a series of commands shown as one journal entry.
 */
public interface ApplicationHost {

  /** The running application's host (the Tcl controller). */
  static ApplicationHost getInstance() {
    return AppController.getInstance();
  }

  /** Starts a transaction on a project's design (nests). */
  void beginTransaction(Object project, Object design);

  void endTransaction();

  /** Starts a batch of commands on a project's design: a transaction that listeners hear as one change. */
  default void beginBatch(Object project, Object design) {
    beginTransaction(project, design);
  }

  /** Ends the batch started by beginBatch(project, design). */
  void endBatch();

  /** Whether a batch (or transaction) is open. */
  boolean isBatchActive();

  /** Starts a group of commands on a model (a project holder): one journal entry and one undo step. */
  void beginGroup(Object model);

  void endGroup();

  boolean isGroupActive();

  void addCommandListener(AppController.CommandListener listener);

  void removeCommandListener(AppController.CommandListener listener);
}
