package ui.frmwork.validation;

/**
 * Checks the names the user gives to project objects (file sets, designs...): a name starts with a
 * letter and holds only letters, digits and '_'. When a name is not valid, the reason is appended
 * to the error buffer as a sentence, ready to be followed by what the name was for.
 */
public final class NameValidator {

    private NameValidator() {
    }

    /** True when the name is valid; otherwise false with the reason appended to error (when given). */
    public static boolean checkName(String name, StringBuffer error) {
        String reason = null;
        if (name == null || name.trim().isEmpty()) {
            reason = "The name is empty.";
        } else if (!Character.isLetter(name.charAt(0))) {
            reason = "The name must start with a letter.";
        } else {
            for (int i = 1; i < name.length(); i++) {
                char c = name.charAt(i);
                if (!Character.isLetterOrDigit(c) && c != '_') {
                    reason = "The name may only hold letters, digits and '_' (found '" + c + "').";
                    break;
                }
            }
        }
        if (reason != null && error != null) {
            error.append(reason);
        }
        return reason == null;
    }
}
