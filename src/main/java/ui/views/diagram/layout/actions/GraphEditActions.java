package ui.views.diagram.layout.actions;

/**
 * The edit actions of a graph view (the toolbar's undo/redo/delete and refresh), answered by the
 * view's controller.
 */
public interface GraphEditActions {

    boolean canUndo();

    boolean canRedo();

    boolean canDelete();

    void undo();

    void redo();

    /** Repaints the view from the current graph. */
    void refreshView();

    /** Forgets the undo history. */
    void clearHistory();

    /** Records the pending changes as one undoable step. */
    void flushChanges();
}
