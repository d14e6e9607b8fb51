package ui.frmwork;

/** A document with the edit operations of the window's Edit menu (undo, redo and the clipboard). */
public interface Operable {

  boolean canUndo();

  boolean canRedo();

  boolean canCut();

  boolean canCopy();

  boolean canPaste();

  void undo();

  void redo();
}
