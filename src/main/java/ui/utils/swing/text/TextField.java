package ui.utils.swing.text;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.DocumentFilter;
import javax.swing.text.Highlighter;

import ui.frmwork.resource.HResource;

/**
 * The text field of forms. Besides the resource it can restrict what may be typed (a set of allowed
 * characters, a maximum length, or the shape of a number), show a grey placeholder while empty,
 * hide its border, hold small components at its right end, and read its text as a number.
 */
public class TextField extends BaseTextField {

    private static final long serialVersionUID = 1L;

    private String allowedChars;
    private boolean allowedCharsIgnoreCase;
    private int maxLength = -1;
    private String placeholder;
    private boolean customMargin;
    private Border savedBorder;
    private Highlighter savedHighlighter;
    private JComponent trailing;

    public TextField(HResource resource) {
        super(resource);
        ((AbstractDocument) getDocument()).setDocumentFilter(new InputFilter());
    }

    public TextField(String text, HResource resource) {
        this(resource);
        setText(text);
    }

    /** An empty field wide enough for a number of columns. */
    public TextField(int columns, HResource resource) {
        this(resource);
        setColumns(columns);
    }

    /** Only the given characters may be typed; with {@code ignoreCase} their other case is accepted too. */
    public void setAllowedChars(String chars, boolean ignoreCase) {
        allowedChars = chars;
        allowedCharsIgnoreCase = ignoreCase;
    }

    /** At most this many characters; a negative value removes the limit. */
    public void setMaxLength(int length) {
        maxLength = length;
    }

    /**
     * Input shaped like the template: no longer than it and, for {@code numeric}, only digits, the
     * grouping separator and a leading minus sign when the template has one.
     */
    public void setInputTemplate(String template, boolean numeric) {
        if (template == null) return;
        int len = template.length();
        if (numeric) {
            boolean negative = template.startsWith("-");
            setAllowedChars("0123456789," + (negative ? "-" : ""), false);
            // room for grouping separators
            maxLength = len + (len - (negative ? 1 : 0)) / 3;
            setHorizontalAlignment(TRAILING);
        } else {
            maxLength = len;
        }
        if (getColumns() == 0) setColumns(len);
    }

    public void setPlaceholder(String text) {
        placeholder = text;
        repaint();
    }

    public String getPlaceholder() {
        return placeholder;
    }

    private JComponent labelComponent;

    /** Records the label that names this field. */
    public void setLabelComponent(JComponent label) {
        labelComponent = label;
    }

    /** The label that names this field (set by the label, or tied by JLabel.setLabelFor), or null. */
    public JComponent getLabel() {
        if (labelComponent != null) return labelComponent;
        Object label = getClientProperty("labeledBy");
        return label instanceof JComponent ? (JComponent) label : null;
    }

    /** The text as an integer (grouping separators allowed); 0 when it is not a number. */
    public int getIntValue() {
        String s = getText() == null ? "" : getText().trim();
        if (s.isEmpty()) return 0;
        try {
            return Integer.parseInt(s.replace(",", ""));
        } catch (NumberFormatException e) {
            try {
                Number n = NumberFormat.getIntegerInstance().parse(s);
                if (n.doubleValue() > Integer.MAX_VALUE || n.doubleValue() < Integer.MIN_VALUE) return 0;
                return n.intValue();
            } catch (ParseException e2) {
                return 0;
            }
        }
    }

    /**
     * Shows a value as text (empty for null); with showStart the caret goes to the start, so a long
     * value shows its beginning.
     */
    public void setValue(Object value, boolean showStart) {
        setText(value == null ? "" : String.valueOf(value));
        if (showStart) {
            setCaretPosition(0);
        }
    }

    public Border getDefaultBorder() {
        Border b = UIManager.getBorder("TextField.border");
        return b != null ? b : BorderFactory.createLineBorder(Color.GRAY);
    }

    /** Hides the border (keeping its space) or shows it again. */
    public void setBorderVisible(boolean visible) {
        Border current = getBorder();
        if (visible) {
            if (savedBorder != null) {
                setBorder(savedBorder);
                savedBorder = null;
            }
        } else if (savedBorder == null && current != null) {
            savedBorder = current;
            Insets i = current.getBorderInsets(this);
            setBorder(BorderFactory.createEmptyBorder(i.top, i.left, i.bottom, i.right));
        }
    }

    /** Whether the text can be selected (and the field focused). */
    public void setSelectable(boolean selectable) {
        if (!selectable) {
            if (getHighlighter() != null) savedHighlighter = getHighlighter();
            setHighlighter(null);
            setFocusable(false);
        } else {
            setHighlighter(savedHighlighter != null ? savedHighlighter : new DefaultHighlighter());
            setFocusable(true);
        }
    }

    /** Places a small component (a button, an icon) inside the field at its right end. */
    public void addTextComponent(Component c) {
        if (trailing == null) {
            trailing = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 1, 0));
            trailing.setOpaque(false);
            setLayout(new BorderLayout());
            add(trailing, BorderLayout.EAST);
        }
        trailing.add(c);
        revalidate();
    }

    @Override
    public void setMargin(Insets m) {
        customMargin = m != null && !(m instanceof UIResource);
        super.setMargin(m);
    }

    public boolean hasCustomMargin() {
        return customMargin;
    }

    @Override
    public Insets getMargin() {
        Insets m = super.getMargin();
        if (trailing != null && m != null) {
            return new Insets(m.top, m.left, m.bottom, m.right + trailing.getPreferredSize().width);
        }
        return m;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (placeholder != null && !placeholder.isEmpty() && getText().isEmpty() && !hasFocus()) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setColor(Color.GRAY);
            g2.setFont(getFont().deriveFont(java.awt.Font.ITALIC));
            Insets in = getInsets();
            int y = in.top + g2.getFontMetrics().getAscent() + Math.max(0, (getHeight() - in.top - in.bottom - g2.getFontMetrics().getHeight()) / 2);
            g2.drawString(placeholder, in.left, y);
            g2.dispose();
        }
    }

    /** Keeps typed and pasted text within the allowed characters and the length limit. */
    private class InputFilter extends DocumentFilter {
        @Override
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
            replace(fb, offset, 0, text, attr);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            if (text == null) {
                super.replace(fb, offset, length, null, attrs);
                return;
            }
            StringBuilder accepted = new StringBuilder();
            for (char ch : text.toCharArray()) {
                if (allowed(ch)) accepted.append(ch);
            }
            if (maxLength >= 0) {
                int room = maxLength - (fb.getDocument().getLength() - length);
                if (room < accepted.length()) accepted.setLength(Math.max(0, room));
            }
            super.replace(fb, offset, length, accepted.toString(), attrs);
        }

        private boolean allowed(char ch) {
            if (allowedChars == null) return true;
            if (allowedChars.indexOf(ch) >= 0) return true;
            return allowedCharsIgnoreCase && (allowedChars.indexOf(Character.toLowerCase(ch)) >= 0
                    || allowedChars.indexOf(Character.toUpperCase(ch)) >= 0);
        }
    }
}
