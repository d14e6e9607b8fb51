// Stand-in for JIDE's code editor component (com.jidesoft.editor.CodeEditor, commercial): a text
// area with a line-number gutter in a scroll pane, over a CodeEditorDocument. Writes are refused
// when isWritable()/isModifiable() say so.
package com.jidesoft.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.datatransfer.StringSelection;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class CodeEditor extends JComponent {

    protected final JTextArea textArea;
    protected final JScrollPane scrollPane;
    private final JTextArea gutter = new JTextArea();
    protected boolean _scrollBarsInitialized;
    private boolean lineNumberVisible = true;
    private boolean highlightCurrentLine;
    private int visibleLines;

    public CodeEditor() {
        setLayout(new BorderLayout());
        CodeEditorDocument document = new CodeEditorDocument();
        textArea = new JTextArea(document) {
            @Override
            public void replaceSelection(String content) {
                if (isWritable() && isModifiable()) {
                    super.replaceSelection(content);
                }
            }

            @Override
            protected void paintComponent(java.awt.Graphics g) {
                getPainter().paint(g);
                super.paintComponent(g);
            }

            /** The text is drawn in the editor's font (a subclass may give its own). */
            @Override
            public Font getFont() {
                Font f = CodeEditor.this.textArea == null ? null : CodeEditor.this.getFont();
                return f != null ? f : super.getFont();
            }
        };
        setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        gutter.setEditable(false);
        gutter.setFocusable(false);
        gutter.setBackground(new Color(240, 240, 240));
        gutter.setFont(textArea.getFont());
        scrollPane = new JScrollPane(textArea);
        scrollPane.setRowHeaderView(gutter);
        add(scrollPane, BorderLayout.CENTER);
        // a right click in the text shows the editor's popup menu (its getComponentPopupMenu)
        textArea.setInheritsPopupMenu(true);
        scrollPane.getViewport().setInheritsPopupMenu(true);
        scrollPane.setInheritsPopupMenu(true);
        document.addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                updateGutter();
            }

            public void removeUpdate(DocumentEvent e) {
                updateGutter();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        updateGutter();
    }

    private void updateGutter() {
        StringBuilder b = new StringBuilder();
        int lines = textArea.getLineCount();
        for (int i = 1; i <= lines; i++) {
            b.append(i).append('\n');
        }
        gutter.setText(b.toString());
    }

    public JTextArea getTextArea() {
        return textArea;
    }

    public CodeEditorDocument getDocument() {
        return (CodeEditorDocument) textArea.getDocument();
    }

    public String getText() {
        return textArea.getText();
    }

    public void setText(String text) {
        textArea.setText(text);
        textArea.setCaretPosition(0);
    }

    /** True when the text may be changed (false for a view of a read-only file). */
    public boolean isWritable() {
        return textArea.isEditable();
    }

    /** True when the text may be changed now. */
    public boolean isModifiable() {
        return true;
    }

    public void setEditable(boolean editable) {
        textArea.setEditable(editable);
    }

    /** True when the text may be edited: the text area is and the editor is writable. */
    public boolean isEditable() {
        return textArea.isEditable() && isWritable();
    }

    public void setLineNumberVisible(boolean visible) {
        lineNumberVisible = visible;
        scrollPane.setRowHeaderView(visible ? gutter : null);
    }

    public boolean isLineNumberVisible() {
        return lineNumberVisible;
    }

    /** Shows or hides the margin beside the text. */
    public void setMarginVisible(boolean visible) {
        textArea.setMargin(visible ? new java.awt.Insets(0, 4, 0, 0) : new java.awt.Insets(0, 0, 0, 0));
    }

    public void setHighlightCurrentLine(boolean highlight) {
        highlightCurrentLine = highlight;
        textArea.setSelectionColor(highlight ? new Color(220, 230, 255) : textArea.getSelectionColor());
    }

    public boolean isHighlightCurrentLine() {
        return highlightCurrentLine;
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);
        if (textArea != null && font != null) {
            textArea.setFont(font);
            gutter.setFont(font);
        }
    }

    /** Counts the lines the viewport shows. */
    public void recalculateVisibleLines() {
        int lineHeight = textArea.getFontMetrics(textArea.getFont()).getHeight();
        visibleLines = lineHeight == 0 ? 0 : scrollPane.getViewport().getExtentSize().height / lineHeight;
    }

    public int getVisibleLines() {
        return visibleLines;
    }

    /** Copies the selection (all text when nothing is selected) to the clipboard. */
    public void clipboardCopy() {
        String text = textArea.getSelectedText();
        if (text == null) {
            text = textArea.getText();
        }
        try {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
        } catch (IllegalStateException | java.awt.HeadlessException e) {
            // clipboard not available
        }
    }

    public void clearSelection() {
        int caret = textArea.getCaretPosition();
        textArea.select(caret, caret);
    }

    /** Moves the caret to the start; with select, selects up to where it was. */
    public void moveToDocumentStart(boolean select) {
        if (select) {
            textArea.moveCaretPosition(0);
        } else {
            textArea.setCaretPosition(0);
        }
    }

    public void scrollToCaret() {
        try {
            java.awt.geom.Rectangle2D r = textArea.modelToView2D(textArea.getCaretPosition());
            if (r != null) { // null before the text area is laid out
                textArea.scrollRectToVisible(r.getBounds());
            }
        } catch (BadLocationException e) {
            // caret outside the text: nothing to show
        }
    }

    public int getCaretPosition() {
        return textArea.getCaretPosition();
    }

    public void setCaretPosition(int position) {
        textArea.setCaretPosition(Math.max(0, Math.min(position, textArea.getDocument().getLength())));
    }

    public String getSelectedText() {
        return textArea.getSelectedText();
    }

    // ---- painter, colours and features -----------------------------------------------------------

    private CodeEditorPainter painter;
    private Color findHighlightColor = Color.YELLOW;
    private Color lineHighlightColor = new Color(232, 242, 254);
    private Color matchingWordHighlightColor = new Color(236, 236, 236);

    /** Makes the painter of the text area (subclasses give their own). */
    protected CodeEditorPainter createCodeEditorPainter(CodeEditor editor) {
        return new CodeEditorPainter(editor);
    }

    public CodeEditorPainter getPainter() {
        if (painter == null) {
            painter = createCodeEditorPainter(this);
        }
        return painter;
    }

    public void setSelectionColor(Color color) {
        textArea.setSelectionColor(color);
    }

    public void setFindHighlightColor(Color color) {
        findHighlightColor = color;
    }

    public Color getFindHighlightColor() {
        return findHighlightColor;
    }

    public void setLineHighlightColor(Color color) {
        lineHighlightColor = color;
    }

    public Color getLineHighlightColor() {
        return lineHighlightColor;
    }

    public void setMatchingWordHighlightColor(Color color) {
        matchingWordHighlightColor = color;
    }

    public Color getMatchingWordHighlightColor() {
        return matchingWordHighlightColor;
    }

    public void setCaretColor(Color color) {
        textArea.setCaretColor(color);
    }

    /** Whether regions of the text can be folded. */
    protected boolean isCodeFoldingEnabled() {
        return false;
    }

    public boolean hasCodeCompletion() {
        return false;
    }

    public boolean hasCodeInspection() {
        return false;
    }

    // ---- selection and caret ---------------------------------------------------------------------

    private final SelectionModel selectionModel = new SelectionModel() {
        public boolean hasSelection() {
            return textArea.getSelectionStart() != textArea.getSelectionEnd();
        }

        public int getSelectionStart() {
            return textArea.getSelectionStart();
        }

        public int getSelectionEnd() {
            return textArea.getSelectionEnd();
        }
    };

    private final com.jidesoft.editor.caret.CaretModel caretModel = new com.jidesoft.editor.caret.CaretModel() {
        public int getOffset() {
            return textArea.getCaretPosition();
        }

        public com.jidesoft.editor.caret.CaretPosition getModelPosition() {
            int offset = textArea.getCaretPosition();
            int line = lineOf(offset);
            return new com.jidesoft.editor.caret.CaretPosition(line, offset - getLineStartOffset(line));
        }
    };

    public SelectionModel getSelectionModel() {
        return selectionModel;
    }

    public com.jidesoft.editor.caret.CaretModel getCaretModel() {
        return caretModel;
    }

    public int getSelectionStart() {
        return textArea.getSelectionStart();
    }

    public int getSelectionEnd() {
        return textArea.getSelectionEnd();
    }

    /** The line (from 0) of the selection's start. */
    public int getSelectionStartLine() {
        return lineOf(textArea.getSelectionStart());
    }

    public int getSelectionEndLine() {
        return lineOf(textArea.getSelectionEnd());
    }

    /** The offset where a line (from 0) starts. */
    public int getLineStartOffset(int line) {
        try {
            return textArea.getLineStartOffset(line);
        } catch (BadLocationException e) {
            throw new IllegalArgumentException("no line " + line, e);
        }
    }

    public int getLineCount() {
        return textArea.getLineCount();
    }

    private int lineOf(int offset) {
        try {
            return textArea.getLineOfOffset(offset);
        } catch (BadLocationException e) {
            return 0;
        }
    }
}
