// Stand-in for JIDE's search classes (com.jidesoft.search, commercial): the text a find/replace works on.
package com.jidesoft.search;

public interface FindAndReplaceTarget
{
    /** The text searched. */
    String getText();

    /** Selects (shows) the found range. */
    void highlight(int start, int end);

    /** Replaces a range of the text. */
    void replace(int start, int end, String replacement);

    /** Where a search starts (the caret). */
    int getCaretPosition();
}
