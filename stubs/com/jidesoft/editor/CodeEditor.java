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
        };
        textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        gutter.setEditable(false);
        gutter.setFocusable(false);
        gutter.setBackground(new Color(240, 240, 240));
        gutter.setFont(textArea.getFont());
        scrollPane = new JScrollPane(textArea);
        scrollPane.setRowHeaderView(gutter);
        add(scrollPane, BorderLayout.CENTER);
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

    public boolean isEditable() {
        return textArea.isEditable();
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
            Rectangle r = textArea.modelToView2D(textArea.getCaretPosition()).getBounds();
            textArea.scrollRectToVisible(r);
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
}
