// Stand-in for JIDE's code editor caret position (com.jidesoft.editor.caret.CaretPosition,
// commercial): a line and a column, both counted from 0.
package com.jidesoft.editor.caret;

public class CaretPosition {

    public int line;
    public int column;

    public CaretPosition(int line, int column) {
        this.line = line;
        this.column = column;
    }

    @Override
    public String toString() {
        return line + ":" + column;
    }
}
