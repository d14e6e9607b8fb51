/*
 * Holds the basic editing commands as shared Action constants, each an EditorCommands.Command made
 * from a command key and a menu name. Performing one runs the action stored under its key in the
 * action map of the editor the event came from. Some names share one instance.
 */
package ui.views.editor.popup;

import javax.swing.Action;

/**
 * The basic editing commands (copy, select all, find, undo...) as actions dispatched to the editor
 * they are fired from (see EditorCommands.Command); BaseEditor's action map holds their keys.
 */
public final class EditorCommandIds {

    public static final Action COPY = new EditorCommands.Command("copy", "Copy");
    public static final Action SELECT_ALL = new EditorCommands.Command("select-all", "Select All");
    /**
     * This is a separate object from EditorCommands.FIND, though both use the key "find".
     * Performed, it runs whatever the editor maps to "find", which may be EditorCommands.FIND
     * calling editor.find().
     */
    public static final Action FIND = new EditorCommands.Command("find", "Find");
    public static final Action COLUMN_SELECTION = new EditorCommands.Command("column-selection", "Column Selection");
    /**
     * This is the same instance as COPY, so enabling one enables both. COMMAND_FIND and
     * COMMAND_COLUMN_SEL_TOGGLE share their instances in the same way.
     */
    public static final Action COMMAND_COPY = COPY;
    public static final Action COMMAND_CUT = new EditorCommands.Command("cut", "Cut");
    public static final Action COMMAND_PASTE = new EditorCommands.Command("paste", "Paste");
    public static final Action COMMAND_DELETE = new EditorCommands.Command("delete", "Delete");
    public static final Action COMMAND_UNDO = new EditorCommands.Command("undo", "Undo");
    public static final Action COMMAND_REDO = new EditorCommands.Command("redo", "Redo");
    public static final Action COMMAND_SAVE = new EditorCommands.Command("save", "Save");
    public static final Action COMMAND_FIND = FIND;
    public static final Action COMMAND_LINE_COMMENTS = new EditorCommands.Command("line-comments", "Toggle Line Comments");
    public static final Action COMMAND_REFORMAT_CODE = new EditorCommands.Command("reformat-code", "Reformat Code");
    public static final Action COMMAND_COLUMN_SEL_TOGGLE = COLUMN_SELECTION;

    private EditorCommandIds() {
    }
}
