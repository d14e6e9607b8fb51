package ui.utils.swing;

import javax.swing.JLabel;

/**
 * A field label that explains its field: the hint shows as the label's tool tip, and the label
 * carries a question-mark cue after its text.
 */
public class HintLabel extends JLabel {

    private static final long serialVersionUID = 1L;

    private final String hint;

    public HintLabel(String text, String hint) {
        super(hint == null || hint.isEmpty() ? text : text + " (?)");
        this.hint = hint;
        setToolTipText(hint);
    }

    public String getHint() {
        return hint;
    }
}
