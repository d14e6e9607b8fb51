package ui.frmwork;

/** A document with a view that the workspace's toggle action switches (e.g. a table and a chart). */
public interface Toggleable {

  /** Whether the document's switchable view is toggled now (the toggle action is offered then). */
  boolean isToggled();

  /** Switches the document's view. */
  void toggle();
}
