package ui.utils.swing.text;

import javax.swing.JFormattedTextField;

/**
 * The formatted text fields of the application (the base of {@link BaseTextField}, so of the range,
 * number and resource text fields). Panels tell the fields whose text they verify and send apart from
 * other components by this type.
 */
public class FormattedTextField extends JFormattedTextField {

    private static final long serialVersionUID = 1L;

    public FormattedTextField() {
        super();
    }
}
