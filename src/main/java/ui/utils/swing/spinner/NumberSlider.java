package ui.utils.swing.spinner;

import javax.swing.SpinnerNumberModel;

import ui.frmwork.resource.HResource;

/**
 * A number field with up and down arrows for a signed decimal value (such as a time offset): any
 * value, in steps of one.
 */
public class NumberSlider extends NumberSpinner {

    private static final long serialVersionUID = 1L;

    public NumberSlider(HResource resource) {
        super(new SpinnerNumberModel(0.0, -Double.MAX_VALUE, Double.MAX_VALUE, 1.0), resource);
    }

    /** The width of the text field, in characters. */
    public void setTextColumns(int columns) {
        setColumns(columns);
    }

}
