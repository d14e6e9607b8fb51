package ui.utils.swing.border;

import javax.swing.border.EmptyBorder;

/** A margin (empty border): top, left, bottom, right, in pixels. */
public class Margin extends EmptyBorder {

    private static final long serialVersionUID = 1L;

    public Margin(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
}
