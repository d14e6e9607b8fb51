/*
 * Contract for an editor tab's view: text, file, line navigation, title, highlighter, dirty and
 * save state, editability and copying; renaming defaults to retitling with the new name.
 */
package ui.views.document;

import java.io.File;

import ui.icon.Icons;

public interface EditorDocument {
    void setText(String text);

    void refresh();

    File getFile();

    void gotoLine(int line);

    void setTitle(String name);

    void setHighlighter(Icons language);

    String getDisplayName();

    boolean isDirty();

    void save();

    boolean canEdit();

    EditorDocument copyView();

    /** The file was renamed: the tab follows the new name. */
    default void renameFile(String newFileName) {
        setTitle(newFileName);
    }
}
