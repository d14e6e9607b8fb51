package ui.frmwork;

import ui.views.BaseView;

/**
 * The Edit menu's copy, cut, paste, select-all and find on what a view shows: the view (or the
 * part of it in front) says which of them apply and carries them out.
 */
public interface EditActions {

  boolean canCopy();

  boolean canSelectAll();

  boolean canFind();

  boolean canCut();

  boolean canPaste();

  void copy();

  void selectAll();

  void cut();

  void paste();

  /** The view the edit actions act in. */
  BaseView getEditView();
}
