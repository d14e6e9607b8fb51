// Stand-in for JIDE's code editor painter (com.jidesoft.editor.CodeEditorPainter, commercial): what
// paints a CodeEditor's text area. The stand-in gives the text area the painter's background and
// foreground (when set) each time it is painted; the text itself is painted by the text area.
package com.jidesoft.editor;

import java.awt.Color;
import java.awt.Graphics;

public class CodeEditorPainter {

    protected final CodeEditor codeEditor;
    private Color background;
    private Color foreground;

    public CodeEditorPainter(CodeEditor codeEditor) {
        this.codeEditor = codeEditor;
    }

    public CodeEditor getCodeEditor() {
        return codeEditor;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public Color getBackground() {
        return background;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public Color getForeground() {
        return foreground;
    }

    /** Called before the text area paints: applies the painter's colours to it. */
    public void paint(Graphics g) {
        if (background != null && !background.equals(codeEditor.getTextArea().getBackground())) {
            codeEditor.getTextArea().setBackground(background);
        }
        if (foreground != null && !foreground.equals(codeEditor.getTextArea().getForeground())) {
            codeEditor.getTextArea().setForeground(foreground);
        }
    }
}
