package ui.utils.swing.panels.basic;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A plain content panel of a form or view: border layout, no border of its own, and the background
 * of the panel it sits in (it is not opaque).
 */
public class BasicPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public BasicPanel() {
        super(new BorderLayout());
        setOpaque(false);
    }
}
