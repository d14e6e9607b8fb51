// Stand-in for JIDE's search classes (com.jidesoft.search, commercial): the named list of matches of one search.
package com.jidesoft.search;

import java.util.ArrayList;
import java.util.List;

public class FindResults
{
    private final String _name;
    private final List<FindResult> _results = new ArrayList<FindResult>();

    public FindResults(String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public void addFindResult(FindResult result)
    {
        _results.add(result);
    }

    public FindResult getFindResultAt(int index)
    {
        return _results.get(index);
    }

    public int getNumberOfFindResults()
    {
        return _results.size();
    }

    /** Finds every occurrence of the text in the target's text (case ignored unless asked). */
    public static FindResults find(String name, FindAndReplaceTarget target, String text, boolean caseSensitive)
    {
        FindResults results = new FindResults(name);
        String content = target.getText();
        if (content == null || text == null || text.isEmpty())
            return results;
        String hay = caseSensitive ? content : content.toLowerCase();
        String needle = caseSensitive ? text : text.toLowerCase();
        for (int i = hay.indexOf(needle); i >= 0; i = hay.indexOf(needle, i + needle.length()))
        {
            int lineStart = content.lastIndexOf('\n', i - 1) + 1;
            int lineEnd = content.indexOf('\n', i);
            int line = 0;
            for (int k = content.indexOf('\n'); k >= 0 && k < i; k = content.indexOf('\n', k + 1))
                line++;
            results.addFindResult(new FindResult(i, i + needle.length(), line, content.substring(lineStart, lineEnd < 0 ? content.length() : lineEnd)));
        }
        return results;
    }
}
