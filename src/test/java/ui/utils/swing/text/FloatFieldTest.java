/*
 * Checks that the float 0.1 shows in the text field as "0.1", not as a longer decimal expansion.
 */
package ui.utils.swing.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FloatFieldTest {

    @Test
    void fractionalFloatShowsAsWritten() {
        FloatField field = new FloatField(0.1f, 8, true, null);
        assertEquals("0.1", field.getTextField().getText());
    }
}
