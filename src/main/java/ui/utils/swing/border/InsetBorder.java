package ui.utils.swing.border;

import javax.swing.border.EmptyBorder;

/** Empty inset around a component: top, left, bottom, right, in pixels. */
public class InsetBorder extends EmptyBorder {

    private static final long serialVersionUID = 1L;

    public InsetBorder(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
}
