package ui.utils.swing.panel.toolbar;

import java.awt.BorderLayout;

import ui.utils.swing.panel.BorderPanel;

/**
 * Two tool bars that take turns: the left bar (a link that opens the group) shows at first, and
 * hide() hides the bar that shows and shows the other one. setVisible still hides the whole group.
 */
public class ToolBarGroup extends BorderPanel {

    private static final long serialVersionUID = 1L;

    private final BorderPanel leftBar = new BorderPanel();
    private final BorderPanel rightBar = new BorderPanel();
    private boolean rightShown;
    private boolean hidingGroup;

    public ToolBarGroup() {
        super(new BorderLayout());
        add(leftBar, BorderLayout.WEST);
        add(rightBar, BorderLayout.CENTER);
        refresh();
    }

    public BorderPanel getLeftBar() {
        return leftBar;
    }

    public BorderPanel getRightBar() {
        return rightBar;
    }

    public boolean isRightBarShown() {
        return rightShown;
    }

    /** Shows the bar of the current turn and lays the group out again. */
    public void refresh() {
        leftBar.setVisible(!rightShown);
        rightBar.setVisible(rightShown);
        revalidate();
        repaint();
    }

    /** Hides the bar that shows and shows the other one. */
    @Override
    @SuppressWarnings("deprecation")
    public void hide() {
        if (hidingGroup) {
            super.hide();
            return;
        }
        rightShown = !rightShown;
        refresh();
    }

    @Override
    public void setVisible(boolean visible) {
        hidingGroup = true;
        try {
            super.setVisible(visible);
        } finally {
            hidingGroup = false;
        }
    }
}
