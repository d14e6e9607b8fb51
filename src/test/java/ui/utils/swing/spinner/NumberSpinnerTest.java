/*
 * Checks the value a NumberSlider made with a null argument gives after an int is set; 5 stepping
 * to 6.0 means a step of one.
 */
package ui.utils.swing.spinner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NumberSpinnerTest {

    @Test
    void arrowStepsAfterIntValueOnDecimalModel() {
        NumberSlider slider = new NumberSlider(null);
        slider.setValue(5);
        assertEquals(6.0, ((Number) slider.getNextValue()).doubleValue());
    }
}
