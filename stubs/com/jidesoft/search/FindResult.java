// Stand-in for JIDE's search classes (com.jidesoft.search, commercial): one match: its range and line.
package com.jidesoft.search;

public class FindResult
{
    private final int _start;
    private final int _end;
    private final int _line;
    private final String _lineText;

    public FindResult(int start, int end, int line, String lineText)
    {
        _start = start;
        _end = end;
        _line = line;
        _lineText = lineText;
    }

    public int getStart() { return _start; }
    public int getEnd() { return _end; }
    public int getLine() { return _line; }
    public String getLineText() { return _lineText; }
}
