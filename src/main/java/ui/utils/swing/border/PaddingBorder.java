package ui.utils.swing.border;

import javax.swing.border.EmptyBorder;

/** Empty space around a component: top, left, bottom, right, in pixels. */
public class PaddingBorder extends EmptyBorder {

    private static final long serialVersionUID = 1L;

    public PaddingBorder(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
}
